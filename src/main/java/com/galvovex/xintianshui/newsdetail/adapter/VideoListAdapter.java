/*
 * Feeds a ListView on a video detail page with one mixed list. The list holds an optional
 * abstract/info row, a header for recommended videos, the videos, a header for comments, then the
 * comments. getCount, getItem and getItemViewType each map a position onto that order from the
 * same two inputs: whether abstractText or infoText is non-blank, and videoCount. getView inflates
 * one of four layouts for the five view types and fills it through ButterKnife holders. It loads
 * images with Glide according to flags in app.configManager, and sends comment likes through
 * ApiClient, recording liked comments with CommentActionHandler.
 */
package com.galvovex.xintianshui.newsdetail.adapter;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.galvovex.lib_framework.utils.DateUtils;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.xintianshui.R;
import com.galvovex.xintianshui.ReaderApplication;
import com.galvovex.xintianshui.comment.adapter.ReplyCommentAdapter;
import com.galvovex.xintianshui.comment.bean.Comment;
import com.galvovex.xintianshui.core.network.api.ApiClient;
import com.galvovex.xintianshui.digital.callback.RequestCallback;
import com.galvovex.xintianshui.newsdetail.bean.VideoRecommendBean;
import com.galvovex.xintianshui.newsdetail.view.NewsDetailView;
import com.galvovex.xintianshui.provider.CommentActionHandler;
import com.galvovex.xintianshui.util.CommonUtil;
import com.galvovex.xintianshui.util.RoundCornerImageView;
import com.galvovex.xintianshui.view.NonScrollListView;
import com.galvovex.xintianshui.widget.TypefaceTextView;

import java.util.HashMap;
import java.util.List;

public class VideoListAdapter extends BaseAdapter {
    /**
     * Size of videos as of the constructor or the last setItems call. The position arithmetic in
     * getItem and getItemViewType uses this cached value rather than videos.size().
     */
    private int videoCount = 0;
    private Context context;
    private List<Comment> comments;
    private List<VideoRecommendBean> videos;
    private LayoutInflater inflater;
    private NewsDetailView newsView;
    private String abstractText;
    private String infoText;

    private ReaderApplication app;
    private Animation likeAnimation;
    private CommentActionHandler commentActionHandler;

    /**
     * Either list may be null, and getCount then counts it as empty. The application context must
     * be a ReaderApplication for the cast below to succeed. The like animation is loaded once here
     * and shared by every comment row.
     */
    public VideoListAdapter(Context context,
                            List<VideoRecommendBean> videos,
                            List<Comment> comments,
                            NewsDetailView newsDetailView,
                            String abstractText,
                            String infoText) {
        this.context = context;
        this.comments = comments;
        this.videos = videos;
        if (this.videos != null) {
            videoCount = videos.size();
        }
        this.abstractText = abstractText;
        this.infoText = infoText;
        app = (ReaderApplication) context.getApplicationContext();
        commentActionHandler = new CommentActionHandler(context);
        likeAnimation = AnimationUtils.loadAnimation(context,
                R.anim.dianzan);
        newsView = newsDetailView;
        inflater = LayoutInflater.from(context);

    }

    /**
     * 设置视频推荐列表
     */
    public void setItems(List videos){
        // Nothing here notifies the ListView, so the caller has to call notifyDataSetChanged for
        // the new videos to appear.
        this.videos = videos;
        if (this.videos != null){
            videoCount = videos.size();
        }
    }

    /**
     * 设置摘要，详细内容
     */
    public void setHeader(String abstractText, String infoText){
        // Turning the header text from blank to non-blank, or back, adds or removes the row at
        // position 0 and shifts every other row by one. The list needs notifyDataSetChanged to
        // redraw correctly after that.
        this.abstractText = abstractText;
        this.infoText = infoText;
    }

    /**
     * Counts the videos, the comments, one info row when either text is non-blank, and two fixed
     * rows for the recommend and comment headers. For example, 3 videos, 4 comments and a
     * non-blank abstract give 3+4+1+2 = 10. The two header rows are counted even when both lists
     * are empty or null.
     */
    @Override
    public int getCount() {
        int sum = 0;
        if (videos != null) {
            sum += videos.size();
        }
        if (comments != null) {
            sum += comments.size();
        }
        if (!StringUtils.isBlank(abstractText) || !StringUtils.isBlank(infoText)){
            sum += 1;
        }

        return sum+2;
    }

    /**
     * Header rows (info, recommend header and comment header) have no item and return null. Only
     * video and comment positions return data, and getView casts the result only in those two
     * cases.
     */
    @Override
    public Object getItem(int position) {
        // With both texts blank and videoCount 3, position 0 is the recommend header and positions
        // 1..3 map to videos 0..2. Position 4 is the comment header, and positions from 5 on map
        // to comments from index 0 (5-2-3).
        if(StringUtils.isBlank(abstractText) && StringUtils.isBlank(infoText)) {
            if (position == 0) {
                return null;
            } else if (position - 1 < videoCount) {
                return videos.get(position - 1);
            } else if (position-videoCount-1==0){
                return null;
            }else {
                return comments.get(position - 2 - videoCount);
            }
        }else {
            if (position == 0) {
                return null;
            }
            // With the info row at position 0, every index shifts by one. For videoCount 3,
            // positions 2..4 give videos 0..2, position 5 is the comment header (5-3-2 = 0), and
            // position 6 gives comment 0 (6-3-3).
            if (position==1) {
                return null;
            } else if (position - 2 < videoCount) {
                return videos.get(position - 2);
            } else if (position-videoCount-2==0){
                return null;
            }else {
                return comments.get(position - 3 - videoCount);
            }
        }

    }

    /**
     * Every row reports id 0, so the ListView gets no distinct ids to tell rows apart.
     */
    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Must cover every value getItemViewType returns (0 to 4). ListView keeps its recycled views
     * per type and indexes that store by these values.
     */
    @Override
    public int getViewTypeCount() {
        return 5;
    }

    /**
     * 0: 推荐头部，1: 推荐视频，2: 评论头部，3: 评论，4: 摘要信息
     */
    @Override
    public int getItemViewType(int position) {
        // Mirrors getItem's position arithmetic branch for branch. Changing one without the other
        // would make getView cast the wrong item or holder.
        if(StringUtils.isBlank(abstractText) && StringUtils.isBlank(infoText)) {
            if (position == 0) {
                return 0;
            } else if (position - 1 < videoCount) {
                return 1;
            } else if (position-videoCount-1==0){
                return 2;
            }else {
                return 3;
            }
        }else {
            if(position==0){
                return 4;
            }
            if (position == 1) {
                return 0;
            } else if (position - 2 < videoCount) {
                return 1;
            } else if (position - videoCount - 2 == 0) {
                return 2;
            } else {
                return 3;
            }
        }
    }

    /**
     * ListView hands back a convertView only from a row of the same view type, which is why each
     * case can cast getTag() to its holder without checking. The first switch runs only when a new
     * view is needed. The second switch refills the row's content on every call.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            switch (getItemViewType(position)) {
                case 0:
                    // Types 0 and 1 share one layout and one holder. The header row differs only
                    // in which parts the binding switch makes visible.
                    convertView = LayoutInflater.from(context).inflate(R.layout.video_list_recommend_item, parent, false);
                    RecommendViewHolder headerHolder = new RecommendViewHolder(convertView);
                    convertView.setTag(headerHolder);
                    break;
                case 1:
                    convertView = LayoutInflater.from(context).inflate(R.layout.video_list_recommend_item, parent, false);
                    RecommendViewHolder holder = new RecommendViewHolder(convertView);
                    convertView.setTag(holder);
                    break;
                // The comment header shows only static layout content, so it gets no holder or
                // tag, and the binding switch does nothing for it.
                case 2:
                    convertView = LayoutInflater.from(context).inflate(R.layout.xdkb_comment_list_header, parent, false);
                    break;
                case 3:
                    convertView = LayoutInflater.from(context).inflate(R.layout.xdkb_newcomment_list_item, parent, false);
                    CommentViewHolder viewHolder = new CommentViewHolder(convertView);
                    convertView.setTag(viewHolder);
                    break;
                case 4:
                    convertView = LayoutInflater.from(context).inflate(R.layout.video_list_recommend_header_info, parent, false);
                    RecommendHeaderInfo tmpHolder = new RecommendHeaderInfo(convertView);
                    convertView.setTag(tmpHolder);
                    break;
            }
        }


        switch (getItemViewType(position)) {
            case 0:
                RecommendViewHolder tmpHolder = (RecommendViewHolder) convertView.getTag();
                // The recommend header reuses the video row layout: it shows the flCommentHead
                // area, hides the video content and binds no item data.
                tmpHolder.flCommentHead.setVisibility(View.VISIBLE);
                tmpHolder.content.setVisibility(View.GONE);
                break;
            case 1:
                tmpHolder = (RecommendViewHolder) convertView.getTag();
                // getItem returns a VideoRecommendBean for every type 1 position, so this cast
                // matches the type mapping.
                final VideoRecommendBean video = (VideoRecommendBean) getItem(position);
                tmpHolder.title.setText(video.title);
                String source = video.source;
                // A blank source falls back to the app name string for the first detail line.
                if (StringUtils.isBlank(source)) {
                    source = context.getResources().getString(R.string.app_name);
                }
                tmpHolder.detail0.setText(source);
                tmpHolder.detail0.setVisibility(View.VISIBLE);
                String time = DateUtils.formatRelative(DateUtils.parseToMillis(null,video.publishtime));
                tmpHolder.detail1.setText(time);
                tmpHolder.detail1.setVisibility(View.VISIBLE);
                tmpHolder.flCommentHead.setVisibility(View.GONE);

                // Off Wi-Fi, the thumbnail frame is hidden and the image is reset to the
                // placeholder, so a recycled row does not keep another video's picture. On Wi-Fi,
                // the frame is hidden only when picS is empty.
                if(app.configManager.isConnWIFI){
                    if(TextUtils.isEmpty(video.picS)){
                        tmpHolder.recommend_fl.setVisibility(View.GONE);
                    }else{
                        tmpHolder.recommend_fl.setVisibility(View.VISIBLE);
                        Glide.with(this.context).load(video.picS).asBitmap().placeholder(R.drawable.list_image_default)
                                .error(R.drawable.list_image_default).centerCrop().into(tmpHolder.imageView);
                    }
                }else{
                    tmpHolder.imageView.setImageResource(R.drawable.list_image_default);
                    tmpHolder.recommend_fl.setVisibility(View.GONE);
                }
                // A new listener replaces the previous one on every bind, so a click always
                // reports the video this row currently shows. The listener passes relId and picS
                // to newsView.showError.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        newsView.showError(video.relId, video.picS);
                    }
                });
                break;
            case 2:
                break;
            case 4:
                RecommendHeaderInfo headerInfo = (RecommendHeaderInfo) convertView.getTag();
                // Each text is set on every bind. A blank value clears whatever the TextView
                // already held.
                if (headerInfo.abstractTextView!=null){
                    headerInfo.abstractTextView.setText(StringUtils.isBlank(abstractText) ? "" : abstractText);
                }

                if (headerInfo.infoTextView!=null){
                    headerInfo.infoTextView.setText(StringUtils.isBlank(infoText) ? "" : infoText);
                }
                break;
            case 3:
                CommentViewHolder viewHolder = (CommentViewHolder) convertView.getTag();
                // The row takes its author, content, replies, like state, time and avatar from the
                // Comment at this position. The more-reply and reply texts are hidden on every
                // bind.
                final Comment comment = (Comment) getItem(position);
                if (position == videoCount) {
                    viewHolder.flCommentHead.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.flCommentHead.setVisibility(View.GONE);
                }

                viewHolder.moreReplyText.setVisibility(View.GONE);
                viewHolder.textReply.setVisibility(View.GONE);

                // The author name is passed through CommonUtil.maskPhone before it is shown.
                viewHolder.textNewcommentAuthor.setText(CommonUtil.maskPhone(comment.getUserName()));
                viewHolder.textNewcommentContent.setText(comment.getContent());
                // Without top replies, the nested list is hidden. Otherwise a new
                // ReplyCommentAdapter is built for the replies on every bind.
                if (comment.getTopDiscuss() == null) {
                    viewHolder.replyLv.setVisibility(View.GONE);
                } else {
                    viewHolder.replyLv.setVisibility(View.VISIBLE);
                    ReplyCommentAdapter replyCommentAdapter = new ReplyCommentAdapter(context, comment.getTopDiscuss());
                    viewHolder.replyLv.setAdapter(replyCommentAdapter);
                    Log.d("getTopDiscuss","getTopDiscuss-size:"+ comment.getTopDiscuss().toString());
                    comment.getTopDiscuss().size();
                }
                // A comment found in commentActionHandler is treated as already liked. The row
                // then shows the liked icon and uses the stored praise count instead of the count
                // from the list.
                Comment commentRet = commentActionHandler.findComment(comment.getId());
                int commentCount;
                if (commentRet != null) {
                    viewHolder.newcommentGreatImage.setVisibility(View.GONE);
                    viewHolder.newcommentGreatCancleImage.setVisibility(View.VISIBLE);
                    commentCount = commentRet.getCountPraise();
                } else {
                    viewHolder.newcommentGreatImage.setVisibility(View.VISIBLE);
                    viewHolder.newcommentGreatCancleImage.setVisibility(View.GONE);
                    commentCount = comment.getCountPraise();
                }
                viewHolder.newcommentGreatCount.setText(String.valueOf(commentCount));
                String timeStr = DateUtils.formatRelative(DateUtils.parseToMillis(null,comment.getCreated()));
                viewHolder.textNewcommentTime.setText(timeStr);

                // When isSetOpen is off, avatars always load. When it is on, they load only over
                // Wi-Fi; otherwise the default head icon is set, which also replaces a recycled
                // row's picture.
                if(app.configManager.isSetOpen){
                    if(app.configManager.isConnWIFI){
                        Glide.with(this.context).load(comment.getUserIcon()).asBitmap().placeholder(R.drawable.comment_icon_head)
                                .error(R.drawable.comment_icon_head).centerCrop().into(viewHolder.newcommentUserPhoto);
                    }else{
                        viewHolder.newcommentUserPhoto.setImageResource(R.drawable.comment_icon_head);
                    }
                }else{
                    Glide.with(this.context).load(comment.getUserIcon()).asBitmap().placeholder(R.drawable.comment_icon_head)
                            .error(R.drawable.comment_icon_head).centerCrop().into(viewHolder.newcommentUserPhoto);
                }

                // The shared animation is cancelled and dianzanTv is hidden, so a recycled row
                // does not carry on a like effect started for an earlier comment.
                if(likeAnimation!=null){
                    likeAnimation.cancel();
                }

                viewHolder.dianzanTv.setVisibility(View.GONE);

                final CommentViewHolder finalViewHolder = viewHolder;
                // Tagging the like frame with this Comment lets the asynchronous callback check
                // later whether the row still shows the same comment.
                viewHolder.commentPriseFl.setTag(comment);
                viewHolder.commentPriseFl.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(final View v) {
                        // A row already in the liked state only shows a toast and sends no
                        // request.
                        if (finalViewHolder.newcommentGreatCancleImage.getVisibility() == View.VISIBLE) {
                            Toast.makeText(context, "您已经点过赞了！", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        Log.i("AAA", "prise--0:");
                        // The request goes out with user id "0" unless loggedIn is on. A failed
                        // account lookup is logged and keeps "0".
                        String user_id = "0";
                        if (ReaderApplication.loggedIn){
                            try {
                                user_id = app.getAccount().getMember().getUid();
                            }catch (Exception e){
                                Log.e("TAG",e.getMessage());
                            }
                        }
                        // The request carries the comment id, type and eventType both set to "1",
                        // the user id, the device's androidId and the site id, as built in
                        // buildCommentParams.
                        ApiClient.getInstance().post(getCommentUrl(), buildCommentParams(user_id, "" +comment.getId()),
                                new RequestCallback<String>() {

                                    @Override
                                    public void onSuccess(String result) {
                                        Log.i("AAA", "prise-onSuccess:" + result);
                                        // Only a response body of exactly "true" counts as
                                        // success. Any other body shows the failure toast and
                                        // leaves the count unchanged.
                                        if (result.equals("true")) {
                                            int count = comment.getCountPraise() + 1;
                                            comment.setCountPraise(count);
                                            // The row may have been recycled for another comment
                                            // while the request ran. This check limits the icon,
                                            // animation and count update to a row that still shows
                                            // this comment. The Comment's own count and its saved
                                            // copy are updated either way.
                                            if (finalViewHolder.newcommentGreatCount != null
                                                    && finalViewHolder.commentPriseFl.getTag() == comment) {
                                                finalViewHolder.newcommentGreatImage.setVisibility(View.GONE);
                                                finalViewHolder.newcommentGreatCancleImage.setVisibility(View.VISIBLE);
                                                if (likeAnimation!=null) {
                                                    likeAnimation.cancel();
                                                }
                                                finalViewHolder.dianzanTv.setVisibility(View.VISIBLE);
                                                finalViewHolder.dianzanTv.startAnimation(likeAnimation);
                                                finalViewHolder.newcommentGreatCount.setText(count + "");
                                                // The like text stays visible for 1000 ms and is
                                                // then hidden again.
                                                new Handler().postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        finalViewHolder.dianzanTv.setVisibility(View.GONE);
                                                    }
                                                }, 1000);
                                            }
                                            // Saving the comment is what makes findComment return
                                            // it on later binds, so the row keeps its liked state
                                            // and new count after scrolling.
                                            commentActionHandler.saveComment(comment);
                                        } else {
                                            Toast.makeText(context, "操作失败！请稍后重试", Toast.LENGTH_SHORT).show();
                                        }
                                    }

                                    @Override
                                    public void onFail(String result) {
                                        Log.i("AAA", "prise-onFail-0:" + result);
                                        Toast.makeText(context, "操作失败！请稍后重试", Toast.LENGTH_SHORT).show();
                                    }

                                    @Override
                                    public void onStart() {
                                    }
                                });
                    }
                });
                break;
        }
        return convertView;
    }

    /**
     * Holder shared by the recommend header row (type 0) and the video rows (type 1). It is
     * created once for each inflated row and stored in that row's tag.
     */
    class RecommendViewHolder {
        @Bind(R.id.recommend_video_item_title)
        TextView title;
        @Bind(R.id.recommend_video_item_image)
        ImageView imageView;
        @Bind(R.id.recommend_fl)
        FrameLayout recommend_fl;
        @Bind(R.id.detail0)
        TextView detail0;
        @Bind(R.id.detail1)
        TextView detail1;
        @Bind(R.id.detail2)
        TextView detail2;
        @Bind(R.id.detail3)
        TextView detail3;
        @Bind(R.id.fl_comment_head)
        View flCommentHead;
        @Bind(R.id.video_list_recommend_content)
        View content;

        RecommendViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }

    /**
     * Holder for a comment row, created once for each inflated xdkb_newcomment_list_item view and
     * kept in its tag. The like callback keeps a reference to it after getView returns.
     */
    class CommentViewHolder {
        @Bind(R.id.fl_comment_head)
        View flCommentHead;
        @Bind(R.id.comment_list_header)
        TextView commentListHeader;
        @Bind(R.id.newcomment_user_photo)
        RoundCornerImageView newcommentUserPhoto;
        @Bind(R.id.text_newcomment_author)
        TypefaceTextView textNewcommentAuthor;
        @Bind(R.id.text_newcomment_time)
        TypefaceTextView textNewcommentTime;
        @Bind(R.id.newcomment_great_image)
        ImageView newcommentGreatImage;
        @Bind(R.id.newcomment_great_cancle_image)
        ImageView newcommentGreatCancleImage;
        @Bind(R.id.comment_prise_fl)
        FrameLayout commentPriseFl;
        @Bind(R.id.newcomment_great_count)
        TypefaceTextView newcommentGreatCount;
        @Bind(R.id.text_newcomment_content)
        TypefaceTextView textNewcommentContent;
        @Bind(R.id.dianzan_tv)
        com.galvovex.xintianshui.widget.TypefaceTextView dianzanTv;
        @Bind(R.id.reply_lv)
        NonScrollListView replyLv;
        @Bind(R.id.more_reply_text)
        TypefaceTextView moreReplyText;
        @Bind(R.id.text_reply)
        TypefaceTextView textReply;

        CommentViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }

    /**
     * Holder for the abstract/info row at position 0, which exists only while abstractText or
     * infoText is non-blank.
     */
    class RecommendHeaderInfo{
        @Bind(R.id.video_detail_abstract)
        TextView abstractTextView;
        @Bind(R.id.video_detail_info)
        TextView infoTextView;
        @Bind(R.id.video_detail_abstract_bg)
        LinearLayout abstractTextBg;
        RecommendHeaderInfo(View view) {
            ButterKnife.bind(this, view);
        }

    }

    /**
     * The like endpoint is the app_global_address string with "event" appended, read from
     * resources on every call.
     */
    private String getCommentUrl(){
        return ReaderApplication.getInstance2().getResources().getString(
                R.string.app_global_address) + "event";
    }

    /**
     * Builds the form fields for the like request. Every value is a string, including siteID,
     * which is built by concatenating ReaderApplication.siteId onto an empty string.
     */
    private HashMap buildCommentParams(String userId,String discussId){
        HashMap params = new HashMap();
        params.put("id", discussId);//评论序列号
        params.put("type", "1");
        params.put("eventType", "1");
        params.put("userID", userId);
        params.put("userOtherID", ReaderApplication.getInstance2().androidId);
        params.put("siteID", String.valueOf("" + ReaderApplication.siteId));

        return params;
    }

}
