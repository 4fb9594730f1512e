/*
 * Binds a list of Comment objects to comment rows and adds a section header, replies, praise
 * (like) handling, reporting, replying and an image grid to each row. getView reuses rows through
 * the tagged ViewHolder. It resets every view whose visibility depends on the comment, then wires
 * click handlers that capture that comment. hotCount splits the list into a leading "hot" block
 * and a following "latest" block. It is set in the constructor and recomputed by updateComments. A
 * praise is sent to the server, and on success is recorded in CommentActionHandler and in
 * SharedPreferences, so later binds show the row as already praised.
 */
package com.galvovex.xintianshui.comment.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.lib_framework.utils.DateUtils;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.xintianshui.R;
import com.galvovex.xintianshui.ReaderApplication;
import com.galvovex.xintianshui.activity.ImageGalleryActivity;
import com.galvovex.xintianshui.comment.bean.Comment;
import com.galvovex.xintianshui.comment.ui.CommentReplyListActivity;
import com.galvovex.xintianshui.core.network.api.ApiClient;
import com.galvovex.xintianshui.digital.callback.RequestCallback;
import com.galvovex.xintianshui.memberCenter.ui.NewLoginActivity;
import com.galvovex.xintianshui.newsdetail.ReportActivity;
import com.galvovex.xintianshui.newsdetail.adapter.LiveGridImageAdapter;
import com.galvovex.xintianshui.provider.CommentActionHandler;
import com.galvovex.xintianshui.util.ToastUtil;
import com.galvovex.xintianshui.campaign.ui.OrderConfirmGridView;
import com.galvovex.xintianshui.util.RoundCornerImageView;
import com.galvovex.xintianshui.view.NonScrollListView;
import com.galvovex.xintianshui.welcome.beans.ConfigResponse;
import com.galvovex.xintianshui.widget.TypefaceTextView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * 评论的原始数据Adapter
 */
public class CommentAdapter extends BaseAdapter{
    /**
     * The constructor stores the caller's list reference rather than a copy. updateComments clears
     * and refills this same list, so the caller's list changes too.
     */
    private ArrayList<Comment> comments=new ArrayList<Comment>();							// 评论模型
    private String commentLabel = "评论";
    private boolean isLoaded=false;
    private Context context;
    /**
     * Local record of comments this device has praised. findComment picks the praised or unpraised
     * icon at bind time, and saveComment adds an entry after a successful praise.
     */
    private CommentActionHandler praiseStore;
    private String userId;
    private ReplyListener replyListener;
    /**
     * The reply button calls replyListener only while this is true. No method shown here sets it
     * to false.
     */
    private boolean replyEnabled = true;
    /**
     * One Animation instance is shared by all rows, so it is cancelled before every reuse.
     */
    private Animation praiseAnimation;

    /**
     * Number of leading rows treated as hot comments, where 0 means no hot section. The row at
     * this index gets the "最新评论" header.
     */
    private int hotCount ;
    private int configuredHotCount; // 保存配置的热点评论数
    /**
     * Filled from the minPraise argument. updateComments compares the list size against it to
     * decide whether a hot section is shown.
     */
    private int minHotSize;

    /**
     * 0 allows replying. Any other value makes the reply button show a "禁止评论" toast.
     */
    private int commentStatus;
    private String title,imageUrl;
    public CommentAdapter(Context  context, ArrayList<Comment> comments, int hotCount, int minPraise, String userId, ReplyListener replyListener, String imageUrl, String title, int commentStatus){
        this.context=context;
        this.comments = comments;
        this.hotCount = hotCount;
        this.configuredHotCount = hotCount;
        this.minHotSize=minPraise;
        praiseStore=new CommentActionHandler(context);
        this.userId = userId;
        this.replyListener = replyListener;
        praiseAnimation = AnimationUtils.loadAnimation(context, R.anim.dianzan);

        // The hot section is kept only if the list has at least hotCount items. For example,
        // hotCount 5 with 3 comments gives 0 and no "热门评论" header. This uses a different threshold
        // from updateComments, which checks minHotSize.
        if (comments != null && comments.size() >= hotCount) {
            this.hotCount = hotCount;
        }else {
            this.hotCount = 0;
        }
        this.imageUrl = imageUrl;
        this.title = title;

        this.commentStatus=commentStatus;
    }

    /**
     * Replaces the list contents in place, then recomputes hotCount. With minHotSize 10, a list of
     * 8 gives hotCount 0, while a list of 12 uses the passed hotCount. notifyDataSetChanged then
     * rebinds the visible rows.
     */
    public void updateComments(ArrayList<Comment> list, int hotCount) {
        Log.d("评论长度",list.size()+"");
        comments.clear();
        comments.addAll(list);

        this.configuredHotCount = hotCount;
        if (comments != null && comments.size() < minHotSize) {
            this.hotCount = 0;
        }else {
            this.hotCount = configuredHotCount;
        }
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return comments.size();
    }
    @Override
    public Object getItem(int position) {
        return comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so ids are not stable when updateComments reorders or replaces
        // the items.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled view that carries no ViewHolder tag is inflated again rather than reused.
        if(convertView==null||convertView.getTag()==null){
            convertView= LayoutInflater.from(context).inflate(R.layout.xdkb_newcomment_list_item,parent,false);
            holder=new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder=(ViewHolder) convertView.getTag();
        }

        final Comment comment =comments.get(position);
        // The discuss config may be missing. In that case the userID -100 substitutions below for
        // name and icon are skipped.
        ConfigResponse.Discuss config = null;
        if (ReaderApplication.getInstance2().siteConfig != null){
            config = ReaderApplication.getInstance2().siteConfig.getDiscuss();
        }
        // Each branch sets both the header and the divider, because a recycled row keeps its old
        // visibility. With hotCount 3: row 0 gets "热门评论" with no divider, rows 1 and 2 get no
        // header, and row 3 gets "最新评论" with a divider. With hotCount 0, only row 0 gets "最新评论".
        if (position == 0 && hotCount > 0) {
            holder.v_Comment_NewsDivi.setVisibility(View.GONE);
            holder.flCommentHead.setVisibility(View.VISIBLE);
            holder.commentListHeader.setText("热门评论");
        } else if (position == 0 && hotCount == 0) {
            holder.v_Comment_NewsDivi.setVisibility(View.GONE);
            holder.flCommentHead.setVisibility(View.VISIBLE);
            holder.commentListHeader.setText("最新评论");
        } else if (position == hotCount) {
            holder.v_Comment_NewsDivi.setVisibility(View.VISIBLE);
            holder.flCommentHead.setVisibility(View.VISIBLE);
            holder.commentListHeader.setText("最新评论");
        } else {
            holder.v_Comment_NewsDivi.setVisibility(View.GONE);
            holder.flCommentHead.setVisibility(View.GONE);
        }

        String commenterUserName = StringUtils.StringToString(comment.getUserName());
        // A userID of -100 is displayed with the configured default name instead of the comment's
        // own name.
        if (comment.getUserID() == -100 && config != null) {
            commenterUserName = config.getDefaultName();
        }
        if (comment.getUserID() == -100 && config != null) {
            holder.textNewcommentAuthor.setText(commenterUserName);
        } else if(!TextUtils.isEmpty(comment.getUserName()) && commenterUserName.contains("\\")){
            holder.textNewcommentAuthor.setText(StringUtils.decode(comment.getUserName()));
        } else {
            holder.textNewcommentAuthor.setText(comment.getUserName());
        }
        if (comment.getIsWonderful() == 1) {
            holder.tv_Comment_Good.setVisibility(View.VISIBLE);
        }else{
            holder.tv_Comment_Good.setVisibility(View.GONE);
        }
        holder.textNewcommentContent.setText(comment.getContent());
        // Reset on every bind, because a recycled row may still show "more" from an earlier
        // comment. It is made visible again below only when there are more than 3 replies.
        holder.moreReplyText.setVisibility(View.GONE);
        if (comment.getTopDiscuss() == null) {
            holder.replyLv.setVisibility(View.GONE);
        } else {
            holder.replyLv.setVisibility(View.VISIBLE);
            // A new reply adapter is built on every bind, from this comment's top replies.
            ReplyCommentAdapter topDis = new ReplyCommentAdapter(context, comment.getTopDiscuss());
            holder.replyLv.setAdapter(topDis);
            // Tapping any reply opens the reply list for the parent comment. The tapped reply's
            // position is not passed on.
            holder.replyLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(context, CommentReplyListActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("parentComment", comment);
                    bundle.putInt("parentId", comment.getId());
                    bundle.putInt("type", 0);
                    bundle.putString("imageUrl",imageUrl);
                    bundle.putString("title",title);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });
	        Log.d("getTopDiscuss", "getTopDiscuss-size:"+comment.getCountDiscuss());
        	Log.d("回复评论个数",comment.getContent()+"___"+comment.getTopDiscuss().size());
            // For example, 4 top replies show the "more" link, while 3 do not.
            if (comment.getTopDiscuss().size() > 3) {
                holder.moreReplyText.setVisibility(View.VISIBLE);
                holder.moreReplyText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, CommentReplyListActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("parentComment", comment);
                        bundle.putInt("parentId", comment.getId());
                        bundle.putInt("type", 0);
                        bundle.putString("imageUrl",imageUrl);
                        bundle.putString("title",title);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                });
            }
        }

        // Tapping the row itself also opens the reply list. Unlike the reply clicks above, it also
        // passes the article id as theNewsID.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CommentReplyListActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("parentComment", comment);
                bundle.putInt("parentId", comment.getId());
                bundle.putString("theNewsID",comment.getArticleId());
                bundle.putString("imageUrl",imageUrl);
                bundle.putString("title",title);
                bundle.putInt("type", 0);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });

        //点赞
        Comment praisedComment =praiseStore.findComment(comment.getId());
        // The shown count comes from the Comment object, which a successful praise below
        // increments in place. A count of 0 hides the number entirely.
        int praiseCount = comment.getCountPraise();
        // A comment found in the local store shows the cancel-style image. The click handler reads
        // that image's visibility as "already praised".
        if(praisedComment !=null)
        {
            holder.newcommentGreatImage.setVisibility(View.GONE);
            holder.newcommentGreatCancleImage.setVisibility(View.VISIBLE);

        }
        else
        {
            holder.newcommentGreatImage.setVisibility(View.VISIBLE);
            holder.newcommentGreatCancleImage.setVisibility(View.GONE);
        }
        if(praiseCount==0){
            holder.newcommentGreatCount.setVisibility(View.GONE);
        }else{
            holder.newcommentGreatCount.setVisibility(View.VISIBLE);
            holder.newcommentGreatCount.setText(String.valueOf(praiseCount));
        }
        // The created string is parsed to milliseconds and shown as relative time.
        long commentDate=DateUtils.parseToMillis(null,comment.getCreated());
        holder.textNewcommentTime.setText(DateUtils.formatRelative(commentDate));
        //加载评论用户头像显示
        if (ReaderApplication.getInstance2().configManager.isSetOpen) {
            if (ReaderApplication.getInstance2().configManager.isConnWIFI) {
                String userIcon = comment.getUserIcon();
                if (comment.getUserID() == -100 && config != null) {
                    userIcon = config.getDefaultIcon();
                }
                Glide.with(context)
                        .load(userIcon)
                        .asBitmap()
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .placeholder(R.drawable.comment_icon_head)
                        .error(R.drawable.comment_icon_head)
                        .centerCrop()
                        .into(holder.newcommentUserPhoto);
            } else {
                holder.newcommentUserPhoto.setImageResource(R.drawable.comment_icon_head);
            }
        } else {
            String userIcon = comment.getUserIcon();
            if (comment.getUserID() == -100 && config != null) {
                userIcon = config.getDefaultIcon();
            }
            Glide.with(context)
                    .load(userIcon)
                    .asBitmap()
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .placeholder(R.drawable.comment_icon_head)
                    .error(R.drawable.comment_icon_head)
                    .centerCrop()
                    .into(holder.newcommentUserPhoto);
        }
        // Stops the shared animation and hides the praise text, so a recycled row does not show an
        // animation left over from another comment.
        if (praiseAnimation != null) {
            praiseAnimation.cancel();
        }
        holder.dianzanTv.setVisibility(View.GONE);
        final ViewHolder holder1 = holder;
        // Records which comment this row shows. The praise callback compares this tag by reference
        // before touching the row's views.
        holder.commentPriseFl.setTag(comment);
        holder.commentPriseFl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Disabling the button blocks repeated taps while a request is in flight. Every
                // path re-enables it: the already-praised toast, both outcomes of onSuccess, and
                // onFail.
                holder1.commentPriseFl.setEnabled(false);
                if (holder1.newcommentGreatCancleImage.getVisibility() == View.VISIBLE) {
                    // 已经点过赞
                    Toast.makeText(context, "您已经点过赞了！", Toast.LENGTH_SHORT).show();
                    holder1.commentPriseFl.setEnabled(true);
                } else {
                    // 未点过
                    ApiClient.getInstance().post(getPraiseUrl(), buildPraiseParams(userId, "" + comment.getId()), new RequestCallback<String>() {
                      @Override
                      public void onSuccess(String result){
                        Log.i("AAA","prise-onSuccess:"+result);
                        // Only the exact string "true" counts as success. Any other response shows
                        // the failure toast and leaves the count unchanged.
                        if(result.equals("true")) {
                          // The count is stored on the Comment itself, so a later rebind shows the
                          // new number even if this row has since been recycled.
                          final int praiseCount = comment.getCountPraise() + 1;
                          comment.setCountPraise(praiseCount);
                          if(holder1.newcommentGreatCount != null){
                            // Appends the comment id to a comma-separated list under
                            // "commentPraise". For example, praising 12 and then 34 stores
                            // "12,34". commit writes synchronously.
                            SharedPreferences sharedPreferences = context.getSharedPreferences("commentPraise", Context.MODE_PRIVATE);
                            String lastCommentPriseId = sharedPreferences.getString("commentPraise",null);
                              if(StringUtils.isBlank(lastCommentPriseId)){
                                  sharedPreferences.edit().putString("commentPraise", comment.id+"").commit();
                              } else {
                                  sharedPreferences.edit().putString("commentPraise", lastCommentPriseId+","+comment.id).commit();
                              }
                              // The row is updated only while it still shows this comment.
                              if (holder1.commentPriseFl.getTag() == comment) {
                                  holder1.newcommentGreatImage.setVisibility(View.GONE);
                                  holder1.newcommentGreatCancleImage.setVisibility(View.VISIBLE);

                                  if (praiseAnimation != null) {
                                      praiseAnimation.cancel();
                                  }
                                  holder1.dianzanTv.setVisibility(View.VISIBLE);
                                  holder1.dianzanTv.startAnimation(praiseAnimation);

                                  if (holder1.newcommentGreatCount.getVisibility() == View.GONE) {
                                      holder1.newcommentGreatCount.setVisibility(View.VISIBLE);
                                  }
                                  holder1.newcommentGreatCount.setText(praiseCount + "");

                                  // Hides the praise text again 1000 ms after the animation
                                  // starts.
                                  Handler handler = new Handler();
                                  handler.postDelayed(new Runnable() {
                                      @Override
                                      public void run() {
                                          holder1.dianzanTv.setVisibility(View.GONE);
                                      }
                                  }, 1000);
                              }
                          }
                          // Saving here makes findComment return this comment on later binds, so
                          // the row keeps its praised state after scrolling.
                          praiseStore.saveComment(comment);
                        }else{
                            Toast.makeText(context,"操作失败！请稍后重试",Toast.LENGTH_SHORT).show();
                        }
                          holder1.commentPriseFl.setEnabled(true);

                      }

                      @Override
                      public void onFail(String result) {
                          Log.i("AAA","prise-onFail-0:"+result);
                          Toast.makeText(context,"操作失败！请稍后重试",Toast.LENGTH_SHORT).show();
                          holder1.commentPriseFl.setEnabled(true);
                      }

                      @Override
                      public void onComplete() {

                      }
                  });
                }
            }
        });

        // When logged in, opens the report screen with getCommentId, not getId, as rootID and
        // sourceType 0. Otherwise it opens the login screen. The comment is looked up by position
        // at click time.
        holder.tvCommentReprort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(ReaderApplication.loggedIn) {
                context.startActivity(
                        new Intent(context, ReportActivity.class)
                                .putExtra("rootID",comments.get(position).getCommentId()+"")
                                .putExtra("sourceType",0));
                }else {
                    Intent intent = new Intent(context, NewLoginActivity.class);
                    context.startActivity(intent);
                }
            }
        });

        // Not logged in opens login. When logged in, a commentStatus other than 0 shows a toast,
        // and otherwise the listener receives the comment while replyEnabled is true.
        holder.reply.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                if(ReaderApplication.loggedIn) {
                    if(commentStatus == 0) {
                        if (replyEnabled) {
                            replyListener.onReply(comment);
                        }
                    }else {
                        ToastUtil.showShortToast(context, "禁止评论");
                    }
                } else {
                    Intent intent = new Intent(context, NewLoginActivity.class);
                    context.startActivity(intent);
                }
            }
        });

        //图集
        ArrayList<Comment.Attachment> resourceList = comment.getAttachments();
        final ArrayList<String> imageUrls = new ArrayList<>();
        // At most 3 columns. Fewer than 3 images use scale 1.5, so 2 images give 2 columns at 1.5,
        // and 5 images give 3 columns at 1 with all 5 URLs in the adapter.
        int count = resourceList.size()<3?resourceList.size():3;
        float scale = resourceList.size()<3?1.5f:1f;

        for (int i = 0; i < resourceList.size(); i++) {
            imageUrls.add(resourceList.get(i).url);
        }
        holder.imgGrid.setNumColumns(count);
        holder.imgGrid.setAdapter(new LiveGridImageAdapter(context, imageUrls,scale));
        // The gallery gets every image URL plus the tapped index, so it can open on that image.
        holder.imgGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, ImageGalleryActivity.class);
                intent.putStringArrayListExtra("urls", imageUrls);
	            Log.d("test",""+imageUrls.size());
                intent.putExtra("position", position);
                context.startActivity(intent);
            }
        });

        return convertView;
    }

    /**
     * 获取点赞的URL
     */
    private String getPraiseUrl() {
        StringBuilder buffer = new StringBuilder();
        buffer.append(ReaderApplication.getInstance2().getResources().getString(R.string.app_global_address));
        buffer.append("event");

        return buffer.toString();
    }

    /**
     * 构建点赞的参数
     * @param commentId
     * @return
     */
    private HashMap buildPraiseParams(String loginUid, String commentId) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("id", commentId);
        params.put("type", "1");
        params.put("eventType", "1");
        params.put("userID",loginUid);
        params.put("userOtherID", ReaderApplication.getInstance2().androidId);
        params.put("siteID", String.valueOf(""+ReaderApplication.siteId));

        return params;
    }


    /**
     * Holds the views of one comment row, filled by CommentAdapter$ViewHolder$$ViewBinder when the
     * constructor calls ButterKnife.bind. getView stores it as the row's tag so that recycled rows
     * skip the lookups.
     */
    static class ViewHolder {
        @Bind(R.id.fl_comment_head)
        FrameLayout flCommentHead;
        @Bind(R.id.comment_list_header)
        TextView commentListHeader;
        @Bind(R.id.newcomment_user_photo)
        RoundCornerImageView newcommentUserPhoto;
        @Bind(R.id.text_newcomment_author)
        TextView textNewcommentAuthor;
        @Bind(R.id.text_newcomment_time)
        TextView textNewcommentTime;
        @Bind(R.id.newcomment_great_image)
        ImageView newcommentGreatImage;
        @Bind(R.id.newcomment_great_cancle_image)
        ImageView newcommentGreatCancleImage;
        @Bind(R.id.comment_prise_fl)
        FrameLayout commentPriseFl;
        @Bind(R.id.newcomment_great_count)
        TextView newcommentGreatCount;
        @Bind(R.id.dianzan_tv)
        TextView dianzanTv;
        @Bind(R.id.text_newcomment_content)
        TextView textNewcommentContent;
        @Bind(R.id.reply_lv)
        NonScrollListView replyLv;
        @Bind(R.id.more_reply_text)
        TextView moreReplyText;
        @Bind(R.id.comment_img_grid)
        OrderConfirmGridView imgGrid;
        @Bind(R.id.text_reply)
        TextView reply;
        @Bind(R.id.tv_Comment_Report)
        TypefaceTextView tvCommentReprort;
        @Bind(R.id.v_Comment_NewsDivi)
        View v_Comment_NewsDivi;
        @Bind(R.id.tv_Comment_Good)
        TypefaceTextView tv_Comment_Good;


        ViewHolder(View view) {
            // Fills every @Bind field from the row view, and throws if any of those ids is missing
            // from the layout.
            ButterKnife.bind(this, view);
        }
    }

    /**
     * The reply button calls onReply with the row's Comment, but only when logged in,
     * commentStatus is 0 and replies are enabled.
     */
    public interface ReplyListener {
        void onReply(Object item);
    }
}
