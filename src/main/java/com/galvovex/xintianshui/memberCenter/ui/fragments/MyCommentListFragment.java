/*
 * Lists the user's MyComment entries and opens the commented content when a row is tapped. The
 * fragment gives BaseListFragment an OrdersPresenter, a CommentAdapter2 over the fragment's items
 * list, and an empty-state icon and text, and it resets the presenter's paging on every resume.
 * Each row shows the fragment's account nickname and avatar, the comment time and text, and a
 * "[原文]" label with the related topic. Clicks switch on the entry's article type to choose a
 * gallery, video, activity, ask-gov, question or default news detail screen. These codes (1, 2,
 * 101, 102, 103, 6) differ from the type codes the collection list uses.
 */
package com.galvovex.xintianshui.memberCenter.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galvovex.lib_framework.utils.StringUtils2;
import com.galvovex.xintianshui.R;
import com.galvovex.xintianshui.askgov.bean.AskGovBean;
import com.galvovex.xintianshui.bean.Column;
import com.galvovex.xintianshui.campaign.bean.ActivityBean;
import com.galvovex.xintianshui.campaign.ui.NewsActivityDetailActivity;
import com.galvovex.xintianshui.memberCenter.presenter.BasePagedPresenter;
import com.galvovex.xintianshui.memberCenter.presenter.OrdersPresenter;
import com.galvovex.xintianshui.memberCenter.beans.MyComment;
import com.galvovex.xintianshui.newsdetail.ImageViewActivity;
import com.galvovex.xintianshui.newsdetail.NewsDetailService;
import com.galvovex.xintianshui.question.bean.QuestionListBean;
import com.galvovex.xintianshui.question.ui.QuestionDetailActivity;
import com.galvovex.xintianshui.util.RoundCornerImageView;

import java.util.List;

/**
 * Reuses BaseListFragment's paging and the shared fields context, app, activity, account, column,
 * presenter and items.
 */
public class MyCommentListFragment extends BaseListFragment {

    @Override
    protected BasePagedPresenter createPresenter() {
        // Builds the presenter from the fragment's context, this fragment and the app object.
        return new OrdersPresenter(context, this, app);
    }

    @Override
    public void onResume() {
        super.onResume();
        // super.onResume runs first. presenter.resetPage() is then called every time the fragment
        // becomes visible again, not only the first time.
        presenter.resetPage();
    }

    @Override
    protected BaseAdapter createAdapter() {
        // The adapter holds the fragment's items list by reference.
        return new CommentAdapter2(context, items);
    }

    @Override
    protected int getEmptyIconRes() {
        return R.drawable.comment_no_data;
    }

    @Override
    public String getEmptyText() {
        return "您还没有发表过评论";
    }

    /**
     * Child view references stored in each row's tag. The divider and greatText views are looked
     * up but not set in getView.
     */
    class CommentViewHolder {
        TextView author;// 用户名
        TextView time;// 评论时间
        TextView content;// 评论内容
        TextView greatText;// 赞的数量
        TextView relateArticle;// 关联的稿件
        View divider;//分割线
        RoundCornerImageView userPhoto;// 用户头像
    }

    /**
     * The constructor's context argument is not stored. Row inflation uses the fragment's context.
     */
    class CommentAdapter2 extends BaseAdapter {
        private List<MyComment.ListEntity> items;

        public CommentAdapter2(Context context, List<MyComment.ListEntity> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            // A null list reports zero rows, so getView is not called on it.
            return items == null ? 0 : items.size();
        }

        @Override
        public Object getItem(int position) {
            // Unlike the collection adapter, this returns the actual entry and will throw for an
            // out-of-range position.
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            // A non-null view is a recycled row whose holder is read back from its tag. Otherwise
            // a row is inflated and its views cached.
            CommentViewHolder holder = null;
            if (view != null) {
                holder = (CommentViewHolder) view.getTag();
            } else {
                holder = new CommentViewHolder();
                // Inflated with a null parent, so the root layout's LayoutParams from XML are not
                // applied.
                view = View.inflate(context, R.layout.mycomment_listview_item, null);
                holder.author = (TextView) view.findViewById(R.id.mycomment_author);
                holder.time = (TextView) view.findViewById(R.id.mycomment_time);
                holder.content = (TextView) view.findViewById(R.id.mycomment_content);
                holder.divider = (View) view.findViewById(R.id.mycomment_divider);
                holder.greatText = (TextView) view.findViewById(R.id.mycomment_great_text);
                holder.userPhoto = (RoundCornerImageView) view.findViewById(R.id.mycomment_user_photo);
                holder.relateArticle = (TextView) view.findViewById(R.id.mycomment_relate_article);
                view.setTag(holder);
            }
            // Author name and avatar come from the fragment-level account, so they are the same
            // on every row. Both are skipped when account or its member is null.
            if (account != null && account.getMember() != null) {
                holder.author.setText(account.getMember().getNickname());
                // Same image rules as other lists: with isSetOpen set, the avatar loads
                // only on Wi-Fi (isConnWIFI), otherwise the userphoto drawable is shown.
                if (app.configManager.isSetOpen) {
                    if (app.configManager.isConnWIFI)
                        Glide.with(activity).load(account.getMember().getHead()).asBitmap().placeholder(R.drawable.userphoto).into(holder.userPhoto);
                    else
                        holder.userPhoto.setImageResource(R.drawable.userphoto);
                } else {
                    Glide.with(activity).load(account.getMember().getHead()).asBitmap().placeholder(R.drawable.userphoto).into(holder.userPhoto);
                }
            }

            // Final so the click listener can capture this entry.
            final MyComment.ListEntity entry = this.items.get(position);
            if (entry != null) {
                String created = entry.getCreated();
                // The raw created string goes through StringUtils2.formatTime without a blank
                // check, unlike the collection list.
                holder.time.setText(StringUtils2.formatTime(created));
                holder.content.setText(entry.getContent());
                String topic = entry.getTopic();
                // Both null and "" become "", so the label never shows the text "null".
                if (TextUtils.isEmpty(topic)) {
                    topic = "";
                }
                // Example: topic "Budget" gives "[原文]  Budget", and a missing topic gives "[原文]  "
                // with the two spaces still there.
                holder.relateArticle.setText("[原文]  " + topic);
            }

            // A new listener is set on each bind and replaces the recycled row's old one.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    // The Column is created lazily and shared by every click. The 101 branch uses
                    // its own Column with style 222.
                    if (column == null)
                        column = new Column();
                    int articleType = entry.getArticleType();
                    // Any code not listed below, including 0, falls to the default news-detail
                    // branch. Only 6 does nothing.
                    switch (articleType) {
                        case 6:
                            // type 6 opens nothing
                            break;
                        case 1:
                            // Column id and parent column id are both -1 here, so the gallery is
                            // opened by news id alone.
                            bundle.putInt("column_id", -1);
                            bundle.putInt("theParentColumnId", -1);
                            bundle.putInt("news_id", entry.getArticleID());
                            intent.putExtras(bundle);
                            intent.setClass(context, ImageViewActivity.class);
                            context.startActivity(intent);
                            break;
                        case 2:
                            bundle.putInt("theNewsID", entry.getArticleID());
                            bundle.putSerializable("column", column);
                            // fullNodeName comes from the shared Column, which is a fresh Column
                            // unless something else has set its path.
                            bundle.putString("fullNodeName", column.getFullNodeName());
                            bundle.putInt("news_id", entry.getArticleID());
                            bundle.putString("detailType", "video");
                            intent.putExtras(bundle);
                            intent.setClass(context, NewsDetailService.NewsDetailActivity.class);
                            context.startActivity(intent);
                            break;
                        case 102:
                            // Only the topic and article id are copied into the ActivityBean.
                            ActivityBean activityBean = new ActivityBean();
                            activityBean.setTitle(entry.getTopic());
                            activityBean.setFileId(entry.getArticleID());
                            bundle.putSerializable("data", activityBean);
                            bundle.putInt("theNewsID", entry.getArticleID());
                            intent.putExtras(bundle);
                            intent.setClass(context, NewsActivityDetailActivity.class);
                            context.startActivity(intent);
                            break;
                        case 101:
                            // Same set of extras as the collection list's type 5, but the title
                            // comes from the topic and no image URL is set.
                            Column askGovColumn = new Column();
                            askGovColumn.setColumnStyle(222);
                            AskGovBean askGovBean = new AskGovBean();
                            askGovBean.setFileId(entry.getArticleID());
                            askGovBean.setGroupId(-1);
                            askGovBean.setTitle(entry.getTopic());
                            bundle.putSerializable("askGovBean", askGovBean);
                            bundle.putSerializable("column", askGovColumn);
                            bundle.putString("articleType", "101");
                            intent.putExtras(bundle);
                            intent.setClass(context, NewsDetailService.NewsDetailActivity.class);
                            context.startActivity(intent);
                            break;
                        case 103:
                            // The question screen is started through QuestionDetailActivity.start
                            // with a bean holding only the title and file id.
                            QuestionListBean questionListBean = new QuestionListBean();
                            questionListBean.setTitle(entry.getTopic());
                            questionListBean.setFileId(entry.getArticleID());
                            QuestionDetailActivity.start(context, questionListBean);
                            break;
                        default:
                            // The default branch matches the collection list's plain-article
                            // extras, but has no fullNodeName or leftImageUrl.
                            bundle.putInt("column_id", -1);
                            bundle.putInt("news_id", entry.getArticleID());
                            bundle.putString("theTitle", entry.getTopic());
                            bundle.putBoolean("isPdf", false);
                            bundle.putSerializable("column", column);
                            intent.putExtras(bundle);
                            intent.setClass(context, NewsDetailService.NewsDetailActivity.class);
                            context.startActivity(intent);
                            break;

                    }
                }
            });

            // The row is returned with its holder data and click target updated for this position.
            return view;
        }
    }
}
