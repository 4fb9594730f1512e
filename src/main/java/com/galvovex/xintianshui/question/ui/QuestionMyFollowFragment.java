/*
 * Shows question topics in a paged list fragment, with LatestQuestionPresenter as the paging
 * presenter and MyQuestionAdapter drawing each entry of the items list inherited from
 * BaseListFragment. Rows are recycled through a holder kept in the view tag. Each row shows the
 * title, follower and asker counts, an open or closed status, a group label and the answerer.
 * Tapping a row opens the topic detail route on the Flutter launcher with the entry's file id.
 */
package com.galvovex.xintianshui.question.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galvovex.xintianshui.R;
import com.galvovex.xintianshui.memberCenter.presenter.BasePagedPresenter;
import com.galvovex.xintianshui.memberCenter.ui.fragments.BaseListFragment;
import com.galvovex.xintianshui.question.presenter.LatestQuestionPresenter;
import com.galvovex.xintianshui.question.bean.QuestionListBean;
import com.galvovex.xintianshui.widget.FollowButton;

import java.util.List;

public class QuestionMyFollowFragment extends BaseListFragment {

    @Override
    protected BasePagedPresenter createPresenter() {
        return new LatestQuestionPresenter(context, this, app);
    }

    @Override
    protected BaseAdapter createAdapter() {
        // The adapter gets the fragment's own items list, so it reads the same entries the
        // fragment holds.
        return new MyQuestionAdapter(context, items);
    }

    @Override
    protected int getEmptyIconRes() {
        return R.drawable.empty_my_question;
    }

    @Override
    public String getEmptyText() {
        return "暂无内容";
    }

    public class MyQuestionAdapter extends BaseAdapter {
        protected List<QuestionListBean> items;
        protected Context context;

        public MyQuestionAdapter(Context context, List<QuestionListBean> items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public int getCount() {
            // A null list counts as empty, so the list asks for no rows.
            return items != null ? items.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            QuestionViewHolder holder = null;

            int type = getItemViewType(position);

            // A null convertView means a new row: inflate it with the fragment's context and store
            // a fresh holder in its tag. Otherwise the stored holder is reused, so each view below
            // is set again on every call to keep the previous entry's values from showing.
            if (convertView == null) {
                convertView = LayoutInflater.from(QuestionMyFollowFragment.this.context).inflate(R.layout.question_myfollow_list_item, parent, false);
                holder = new QuestionViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (QuestionViewHolder) convertView.getTag();
            }
            QuestionListBean questionListBean = items.get(position);
            String icon_url = questionListBean.getFirstImageUrl();
            holder.titile.setText(questionListBean.getTitle());
            // setOnClickListener replaces the listener a recycled row already had. The tap then
            // uses this call's position, and the list is read at tap time.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the Flutter launcher at its topic_detail route, passing the file id as
                    // text (for example 88 becomes "88") and isSub set to true. The hosting
                    // activity is given as the navigation context.
                    ARouter.getInstance().build("/flutter/launcher")
                            .withString("initial_route", "topic_detail")
                            .withString("topicID", items.get(position).getFileId() + "")
                            .withBoolean("isSub", true)
                            .navigation(getActivity());
                }
            });
            // Counts are joined to a suffix. For example, 5 attentions shows as "5人关注" and 12
            // question counts as "12人提问".
            holder.follow_count.setText(questionListBean.getAttentions() + "人关注");
            holder.question_count.setText(questionListBean.getQuestionCounts() + "人提问");
            // Both branches write the status, so a recycled row always shows this entry's open or
            // closed state.
            if (questionListBean.isQuestionClosed()) {
                holder.status.setText("已结束");
            } else {
                holder.status.setText("提问进行中");
            }
            holder.tag.setText(questionListBean.getGroup());
            holder.userName.setText(questionListBean.getAnswerer());

            return convertView;
        }

        /**
         * Row views are filled by ButterKnife.bind in the constructor, and the holder is reached
         * again later through the row's tag.
         */
        class QuestionViewHolder {
            @Bind(R.id.question_follow_btn)
            FollowButton follow_btn; // 关注按钮
            @Bind(R.id.question_status)
            TextView status; // 提问状态
            @Bind(R.id.question_tag)
            TextView tag; // 标签
            @Bind(R.id.question_title)
            TextView titile; // 标题
            @Bind(R.id.question_follow_count)
            TextView follow_count; // 关注人数
            @Bind(R.id.question_question_count)
            TextView question_count; // 提问人数
            @Bind(R.id.question_user)
            TextView userName; // 回答人姓名

            QuestionViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }


}
