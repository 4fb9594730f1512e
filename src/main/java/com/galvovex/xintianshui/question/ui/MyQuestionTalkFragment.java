/*
 * Lists the user's discussion topics in BaseListFragment's paged list. createPresenter supplies a
 * ReplyQuestionPresenter, and createAdapter hands the inherited items list to MyTalkAdapter, which
 * reads QuestionListBean entries from that same list. Each row shows the title, the publish time
 * and a review-status label. Tapping a row starts the Flutter topic-detail route, passing the
 * topic id and whether SubscriptionStore already holds that id.
 */
package com.galvovex.xintianshui.question.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galvovex.xintianshui.R;
import com.galvovex.xintianshui.memberCenter.presenter.BasePagedPresenter;
import com.galvovex.xintianshui.memberCenter.ui.fragments.BaseListFragment;
import com.galvovex.xintianshui.question.presenter.ReplyQuestionPresenter;
import com.galvovex.xintianshui.question.presenter.SubscriptionStore;
import com.galvovex.xintianshui.question.bean.QuestionListBean;
import com.galvovex.xintianshui.widget.TypefaceTextViewInCircle;

import java.util.List;

public class MyQuestionTalkFragment extends BaseListFragment {

    @Override
    protected BasePagedPresenter createPresenter() {
        // The presenter is built from the fragment's context and app, with this fragment as its
        // view.
        return new ReplyQuestionPresenter(context, this, app);
    }

    @Override
    protected BaseAdapter createAdapter() {
        // The adapter shares the base fragment's items list, so later changes to it appear after
        // the adapter is notified.
        return new MyTalkAdapter(context, items);
    }

    @Override
    protected int getEmptyIconRes() {
        return R.drawable.empty_my_question;
    }

    @Override
    public String getEmptyText() {
        return "暂无内容";
    }

    public class MyTalkAdapter extends BaseAdapter {
        private Context context;
        private List<QuestionListBean> talkList;

        /**
         * The list reference is stored as given, so the count and the row contents follow the
         * shared list.
         */
        public MyTalkAdapter(Context context, List<QuestionListBean> data) {
            this.context = context;
            this.talkList = data;
        }

        @Override
        public int getCount() {
            return talkList.size();
        }

        @Override
        public Object getItem(int position) {
            return talkList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids equal positions, so they are not stable across inserts or removals.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // convertView is ignored, and every call inflates and binds a new row. No label state
            // can leak between positions.
            View view = LayoutInflater.from(context).inflate(R.layout.my_question_talk_list_item, parent, false);
            MyQuestionTalkHolder holder = new MyQuestionTalkHolder(view);
            view.setTag(holder);
            holder.mMyQuestionTitle.setText(talkList.get(position).getTitle());
            holder.mMyQuestionTime.setText(talkList.get(position).getPubtime());

            // Navigation goes through "/flutter/launcher" with initial_route "topic_detail". The
            // file id is sent both as topicID and as the SubscriptionStore key, each converted to
            // a string with + "". isSub is read when the row is tapped, so a subscription made
            // after the list was drawn is still reflected. The activity is passed to navigation.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ///  讨论话题
                    ARouter.getInstance().build("/flutter/launcher")
                            .withString("initial_route", "topic_detail")
                            .withString("topicID", talkList.get(position).getFileId() + "")
                            .withBoolean("isSub", SubscriptionStore.INSTANCE.containsSubId(talkList.get(position).getFileId() + ""))
                            .navigation(getActivity());
                }
            });

            //0，待审；1，已审 2，审核未通过
            if ("0".equals(talkList.get(position).getStatus())) {
                // Status is a string compared constant-first, so a null status matches no branch
                // instead of throwing. "0", "1" and "2" give pending, reviewed and rejected. Any
                // other value leaves the label as inflated.
                holder.mMyQuestionStatus.setText("待审");
                holder.mMyQuestionStatus.setBackground(context.getResources().getDrawable(R.drawable.bg_corner_inner_blue));
            } else if ("1".equals(talkList.get(position).getStatus())) {
                holder.mMyQuestionStatus.setText("已审");
                holder.mMyQuestionStatus.setBackground(context.getResources().getDrawable(R.drawable.bg_corner_inner_orange));
            } else if ("2".equals(talkList.get(position).getStatus())) {
                holder.mMyQuestionStatus.setText("审核未通过");
                holder.mMyQuestionStatus.setBackground(context.getResources().getDrawable(R.drawable.bg_corner_inner_gray));
            }
            return view;
        }

        class MyQuestionTalkHolder {
            @Bind(R.id.my_question_common_item_title)
            TypefaceTextViewInCircle mMyQuestionTitle;
            @Bind(R.id.my_question_common_item_time)
            TypefaceTextViewInCircle mMyQuestionTime;
            @Bind(R.id.my_question_common_item_status)
            TypefaceTextViewInCircle mMyQuestionStatus;

            /**
             * Binding in the constructor fills all three fields before getView uses them.
             */
            MyQuestionTalkHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
}
