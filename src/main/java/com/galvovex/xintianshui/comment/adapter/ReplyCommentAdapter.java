/*
 * Fills a list with at most the first three reply comments. Each row shows the masked author name,
 * the content, a relative time, a report button and a like control. Whether a comment is liked
 * comes from a local CommentActionHandler store keyed by comment id, not from the server count. A
 * like tap posts an event to the server; a "true" reply raises the count, plays an animation on
 * the row and saves the comment locally, so later binds show it as liked. A report tap opens the
 * report screen when signed in and the login screen otherwise.
 */
package com.galvovex.xintianshui.comment.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galvovex.lib_framework.utils.DateUtils;
import com.galvovex.xintianshui.R;
import com.galvovex.xintianshui.ReaderApplication;
import com.galvovex.xintianshui.comment.bean.Comment;
import com.galvovex.xintianshui.core.network.api.ApiClient;
import com.galvovex.xintianshui.digital.callback.RequestCallback;
import com.galvovex.xintianshui.memberCenter.ui.NewLoginActivity;
import com.galvovex.xintianshui.newsdetail.ReportActivity;
import com.galvovex.xintianshui.provider.CommentActionHandler;
import com.galvovex.xintianshui.util.CommonUtil;
import com.galvovex.xintianshui.util.ProcessUtil;
import com.galvovex.xintianshui.widget.TypefaceTextView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * @description 评论列表适配器
 */
public class ReplyCommentAdapter extends BaseAdapter {
    /**
     * Used to inflate rows, show toasts and start activities.
     */
    private Context context;

    /**
     * Appends to the same list that the constructor received. Rows past the third never appear,
     * because getCount is capped.
     */
    public void addComments(ArrayList<Comment> addList) {
        this.comments.addAll(addList);
        notifyDataSetChanged();
    }

    /**
     * The constructor replaces this list with the caller's own list object, so the caller and this
     * adapter share one list.
     */
    private ArrayList<Comment> comments = new ArrayList<Comment>();
    private ArrayList<Comment> pendingComments = new ArrayList<Comment>();
    private RelativeSizeSpan sizeSpan;
    private ForegroundColorSpan timeColorSpan, nameColorSpan, contentColorSpan;
    private String rootId, commentLabel = "评论";
    /**
     * findComment decides which like icon a row shows. saveComment records a comment after the
     * server accepts a like.
     */
    private CommentActionHandler likeStore;
    /*用于点赞动画*/
    private Animation likeAnimation;
    private boolean isRefreshing = false;
    private boolean showHeader = true;

    public ReplyCommentAdapter(Context context, ArrayList<Comment> comments) {
        this.comments = comments;
        this.context = context;
        likeStore = new CommentActionHandler(context);
        this.rootId = rootId;
        likeAnimation = AnimationUtils.loadAnimation(context, R.anim.dianzan);
        initSpans();
    }

    private void initSpans() {
        nameColorSpan = new ForegroundColorSpan(Color.rgb(19, 175, 253));// 作者
        contentColorSpan = new ForegroundColorSpan(Color.rgb(51, 51, 51));// 内容
        timeColorSpan = new ForegroundColorSpan(Color.rgb(153, 153, 153));// 时间
        sizeSpan = new RelativeSizeSpan(0.9f); // 0.9表示原尺寸的90%，即字体大小为原文本字体的90%
    }

    @Override
    public int getCount() {
        // Capped at three rows: 5 comments give 3 rows, 2 comments give 2 rows, and an empty list
        // gives 0.
        return comments.size() <= 3 ? comments.size() : 3;
    }

    @Override
    public Object getItem(int i) {
        return comments.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row id is just the position.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A passed-in view is reused only if its tag holds a holder; otherwise a new row is
        // inflated and the holder is stored as its tag.
        if (view == null || view.getTag() == null) {
            view = LayoutInflater.from(context).inflate(R.layout.xdkb_replycomment_list_item, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        final Comment comment = comments.get(position);

        // The user name goes through CommonUtil.maskPhone, and a colon is added after it.
        holder.textNewcommentAuthor.setText(CommonUtil.maskPhone(comment.getUserName()) + ":");
        holder.textNewcommentContent.setText(comment.getContent());
        // The created text is parsed to milliseconds and then formatted as a time relative to now.
        holder.textNewcommentTime.setText(DateUtils.formatRelative(DateUtils.parseToMillis(null, comment.getCreated())));
        // The listener is replaced on every bind, so a reused row reports the comment it shows
        // now.
        holder.tv_CommentReply_Report.setOnClickListener(v -> {
            onReportClick(comment, v);
        });

        // 绑定对应评论的点赞状态
        final Comment commentLocal = likeStore.findComment(comment.getId());
        // The icon state below comes from the local store, while the count comes from the comment
        // itself.
        int priseCount = comment.getCountPraise();
        if (commentLocal != null) {
            holder.iv_CommentReply_LikeNor.setVisibility(View.GONE);
            holder.iv_CommentReply_LikeSe.setVisibility(View.VISIBLE);
        } else {
            holder.iv_CommentReply_LikeNor.setVisibility(View.VISIBLE);
            holder.iv_CommentReply_LikeSe.setVisibility(View.GONE);
        }

        // A count of zero hides the number rather than showing "0".
        if (priseCount == 0) {
            holder.tv_CommentReply_LikeCount.setVisibility(View.GONE);
        } else {
            holder.tv_CommentReply_LikeCount.setVisibility(View.VISIBLE);
            holder.tv_CommentReply_LikeCount.setText(String.valueOf(priseCount));
        }

        // 点击赞模块, 检查是否存在此条评论的赞
        holder.fl_CommentReply_Like.setTag(comment);
        // The frame is disabled at the start of each tap. It is enabled again in the already-liked
        // branch, on success and on failure, which stops a second request while one is pending.
        holder.fl_CommentReply_Like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.fl_CommentReply_Like.setEnabled(false);

                // The liked icon is visible either because the store had the comment at bind time
                // or because an earlier like succeeded on this row.
                if (holder.iv_CommentReply_LikeSe.getVisibility() == View.VISIBLE) {
                    Toast.makeText(context, "您已经点过赞了！", Toast.LENGTH_SHORT).show();
                    holder.fl_CommentReply_Like.setEnabled(true);
                } else {
                    // The request sends the comment author's user ID and the comment's id.
                    ApiClient.getInstance().post(getAddressUrl(),
                            buildLikeParams("" + comment.getUserID(), "" + comment.getId()),
                            new RequestCallback<String>() {
                                @Override
                                public void onSuccess(String response) {
                                    ProcessUtil.printError("点赞", response);
                                    // Only the exact body "true" counts as success; any other
                                    // reply shows the failure toast.
                                    if (response.equals("true")) {
                                        // The model's count is raised even if the row has been
                                        // reused, so the next bind of this comment shows the new
                                        // value.
                                        comment.setCountPraise(comment.getCountPraise() + 1);
                                        // The row is updated only while it still shows this comment.
                                        if (holder.tv_CommentReply_LikeCount != null
                                                && holder.fl_CommentReply_Like.getTag() == comment) {
                                            holder.iv_CommentReply_LikeNor.setVisibility(View.GONE);
                                            holder.iv_CommentReply_LikeSe.setVisibility(View.VISIBLE);
                                            if (likeAnimation != null)
                                                likeAnimation.cancel();
                                            holder.tv_CommentReply_LikeTV.setVisibility(View.VISIBLE);
                                            holder.tv_CommentReply_LikeTV.startAnimation(likeAnimation);

                                            // The count was hidden if it was zero before. For
                                            // example, 0 becomes 1, so the text must be shown
                                            // again to display "1".
                                            if (holder.tv_CommentReply_LikeCount.getVisibility() == View.GONE)
                                                holder.tv_CommentReply_LikeCount.setVisibility(View.VISIBLE);
                                            holder.tv_CommentReply_LikeCount.setText("" + comment.getCountPraise());

                                            // The animated label is hidden again 1000 ms after it
                                            // appears.
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    holder.tv_CommentReply_LikeTV.setVisibility(View.GONE);
                                                }
                                            }, 1000);

                                        }

                                        // The comment is saved even when the row no longer shows
                                        // it, so any later bind draws the liked icon.
                                        likeStore.saveComment(comment);
                                    } else// 如果是赞失败
                                    {
                                        Toast.makeText(context, "操作失败！请稍后重试", Toast.LENGTH_SHORT).show();
                                    }

                                    holder.fl_CommentReply_Like.setEnabled(true);// 赞操作完成

                                }

                                @Override
                                public void onFail(String err) {
                                    Log.i("AAA", "prise-onFail-0:" + err);
                                    Toast.makeText(context, "操作失败！请稍后重试", Toast.LENGTH_SHORT).show();
                                    holder.fl_CommentReply_Like.setEnabled(true);
                                }

                                @Override
                                public void onStart() {

                                }
                            });
                }
            }
        });

        return view;
    }

    /**
     * ButterKnife.bind fills these fields from the row using the ids in the annotations, and
     * getView keeps the holder as the row's tag.
     */
    static class ViewHolder {
        @Bind(R.id.text_newcomment_author)
        TextView textNewcommentAuthor;
        @Bind(R.id.text_newcomment_content)
        TextView textNewcommentContent;
        @Bind(R.id.text_newcomment_time)
        TextView textNewcommentTime;
        @Bind(R.id.tv_CommentReply_Report)
        TypefaceTextView tv_CommentReply_Report;
        @Bind(R.id.fl_CommentReply_Like)
        FrameLayout fl_CommentReply_Like;
        @Bind(R.id.iv_CommentReply_LikeNor)
        ImageView iv_CommentReply_LikeNor;
        @Bind(R.id.iv_CommentReply_LikeSe)
        ImageView iv_CommentReply_LikeSe;
        @Bind(R.id.tv_CommentReply_LikeCount)
        TypefaceTextView tv_CommentReply_LikeCount;
        @Bind(R.id.tv_CommentReply_LikeTV)
        TypefaceTextView tv_CommentReply_LikeTV;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Signed in, this opens the report screen for the comment with sourceType 0; otherwise it
     * opens the login screen.
     */
    private void onReportClick(Comment comment, View v) {

        // The decision rests only on the static ReaderApplication.loggedIn flag.
        if (ReaderApplication.loggedIn) {
            // The rootID extra is getCommentId() turned into text, not the getId() value that
            // likes and the local store use.
            context.startActivity(new Intent(context, ReportActivity.class)
                    .putExtra("rootID", "" + comment.getCommentId())
                    .putExtra("sourceType", 0));
        } else {
            Intent intent = new Intent(context, NewLoginActivity.class);
            context.startActivity(intent);
        }
    }

    /**
     * Builds a raw map of text values. type and eventType are fixed at "1", and userOtherID is the
     * application's androidId.
     */
    private HashMap buildLikeParams(String userID, String commentID) {
        HashMap params = new HashMap();

        params.put("id", commentID);          //评论ID
        params.put("type", "1");
        params.put("eventType", "1");
        params.put("userID", userID);
        params.put("userOtherID", ReaderApplication.getInstance2().androidId);
        // The site id is taken from ReaderApplication.defaultSiteId and sent as text.
        params.put("siteID", String.valueOf("" + ReaderApplication.defaultSiteId));

        return params;
    }

    /**
     * "event" is appended directly to the app_global_address string resource, so that value must
     * already end with any separator the path needs.
     */
    private String getAddressUrl() {
        return ReaderApplication.getInstance2().getResources().getString(R.string.app_global_address) + "event";
    }
}
