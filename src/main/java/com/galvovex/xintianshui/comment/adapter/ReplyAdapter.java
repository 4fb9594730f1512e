/*
 * Fills a ListView with replies under one parent comment. Position 0 is a header row that shows
 * the parent comment together with the article image and title, and each later position shows one
 * reply from the comments list. getItemViewType chooses between the two layouts; getView inflates
 * a row or reuses one through its holder tag and then fills it in, and loadUserPhoto sets the
 * avatars. A praise tap starts PraiseTask, which sends the request off the main thread, updates
 * the row, records the comment through commentStore and broadcasts "commentPraise". isReply and
 * replyPosition are set by the click just before the task starts and are read when its result
 * arrives.
 */
package com.galvovex.xintianshui.comment.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.galvovex.lib_framework.utils.DateUtils;
import com.galvovex.xintianshui.R;
import com.galvovex.xintianshui.ReaderApplication;
import com.galvovex.xintianshui.activity.ImageGalleryActivity;
import com.galvovex.xintianshui.api.ApiClient;
import com.galvovex.xintianshui.base.CommentBaseActivity;
import com.galvovex.xintianshui.comment.bean.Comment;
import com.galvovex.xintianshui.memberCenter.beans.Account;
import com.galvovex.xintianshui.memberCenter.ui.NewLoginActivity;
import com.galvovex.xintianshui.newsdetail.ReportActivity;
import com.galvovex.xintianshui.newsdetail.adapter.LiveGridImageAdapter;
import com.galvovex.xintianshui.provider.CommentActionHandler;
import com.galvovex.xintianshui.campaign.ui.OrderConfirmGridView;
import com.galvovex.xintianshui.util.OnViewClickListener;
import com.galvovex.xintianshui.util.RoundCornerImageView;
import com.galvovex.xintianshui.welcome.beans.ConfigResponse;
import com.galvovex.xintianshui.widget.TypefaceTextView;

import java.util.ArrayList;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.greenrobot.eventbus.EventBus;

public class ReplyAdapter extends BaseAdapter {

	/**
	 * Android requires view types to run from 0 to getViewTypeCount() minus 1, and these two
	 * values fill that range exactly.
	 */
	private final static int TYPE_TOP = 0;
	private final static int TYPE_NORMAL = 1;
	/**
	 * Replies in display order; the reply at index i appears at list position i + 1, because
	 * position 0 is taken by the header.
	 */
	private ArrayList<Comment> comments;
	private ReaderApplication application;

	private Activity activity;
	private Animation praiseAnimation;
	private CommentActionHandler commentStore;
	private OnViewClickListener actionHandler;

	/**
	 * Article image and title, shown only in the header row.
	 */
	private String imageUrl, title;
	private Comment topComment;
	private ConfigResponse.Discuss discuss = null;
	/**
	 * The header praise click sets this to false and a reply praise click sets it to true;
	 * onPraiseResult sends it as the "isReply" extra.
	 */
	private boolean isReply = false;//评论：0    回复：1

	/**
	 * Holds the list position of the reply, which is its index + 1, not its index in comments. A
	 * header praise leaves this unchanged, so the value from the last reply praise is still in
	 * place.
	 */
	private int replyPosition;//点赞时回复的位置


	/**
	 * One praise animation is loaded here and shared by every row. discuss is read only when
	 * siteConfig has been loaded; otherwise it stays null.
	 */
	public ReplyAdapter(Activity context, ArrayList<Comment> comments,Comment topcComment, String imageUrl, String title, OnViewClickListener actionHandler) {
		this.activity = context;
		this.comments = comments;
		praiseAnimation = AnimationUtils.loadAnimation(context, R.anim.dianzan);
		commentStore = new CommentActionHandler(context);
		this.application = (ReaderApplication) context.getApplication();
		this.imageUrl = imageUrl;
		this.title = title;
		this.actionHandler = actionHandler;
		this.topComment = topcComment;
		if (ReaderApplication.getInstance2().siteConfig != null) {
			discuss = ReaderApplication.getInstance2().siteConfig.getDiscuss();
		}
	}

	/**
	 * This only swaps the list reference; the ListView does not redraw until notifyDataSetChanged
	 * is called on this adapter.
	 */
	public void setComments(ArrayList<Comment> comments) {
		this.comments = comments;
	}

	@Override
	public int getCount() {
		// The extra row is the header. For example, 3 replies give 4 rows, and an empty list still
		// gives 1 row, the header.
		return comments.size() + 1;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		int itemViewType = getItemViewType(position);

		ViewHolder holder = null;
		TopHolder topHolder = null;

		// A recycled view is reused only when it carries a holder tag. ListView hands back views
		// of the same type, so the cast that follows matches itemViewType.
		if (convertView == null || convertView.getTag() == null) {
			switch (itemViewType) {
				case TYPE_TOP:
					convertView = View.inflate(activity, R.layout.xdkb_soncomment_list_top_item, null);
					holder = null;
					topHolder = new TopHolder(convertView);
					convertView.setTag(topHolder);
					break;
				case TYPE_NORMAL:
					convertView = View.inflate(activity, R.layout.xdkb_soncomment_list_item, null);
					holder = new ViewHolder(convertView);
					topHolder = null;
					convertView.setTag(holder);
					break;
				default:
					break;
			}
		} else {
			switch (itemViewType) {
				case TYPE_TOP:
					holder = null;
					topHolder = (TopHolder) convertView.getTag();

					break;
				case TYPE_NORMAL:
					holder = (ViewHolder) convertView.getTag();
					topHolder = null;
					break;
				default:
					break;
			}
		}

		final Comment comment;
		switch (itemViewType) {
			case TYPE_TOP:
				final TopHolder finalHolderTop = topHolder;
				comment = topComment;

				// When isSetOpen is on, the article image is loaded only on Wi-Fi, and otherwise
				// the row shows the default drawable. When it is off, the image always loads.
				if (application.configManager.isSetOpen) {
					if (application.configManager.isConnWIFI) {

						Glide.with(activity).load(imageUrl).centerCrop().crossFade()
								.diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.list_image_default).into(finalHolderTop.newsImg);
					} else {
						topHolder.newsImg.setImageResource(R.drawable.list_image_default);
					}
				} else {

					Glide.with(activity).load(imageUrl).centerCrop().crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.list_image_default).into(finalHolderTop.newsImg);

				}
				topHolder.newsTitle.setText(title);
				// Rows are recycled, so both praise icons are reset to the not-praised state
				// before this comment's state is applied.
				topHolder.greatView.setVisibility(View.VISIBLE);
				topHolder.greatCancleView.setVisibility(View.GONE);

				if (comment != null) {
					topHolder.userName.setText(comment.getUserName());

					if(comment.getIsWonderful() == 1){
						topHolder.tv_CommentInfo_Good.setVisibility(View.VISIBLE);
					}else{
						topHolder.tv_CommentInfo_Good.setVisibility(View.GONE);
					}

					topHolder.time.setText(DateUtils.formatRelative(DateUtils.parseToMillis(null, comment.getCreated())));
					loadUserPhoto(comment,topHolder.userPhoto);
					// A count of zero hides the number entirely instead of showing "0".
					if (comment.getCountPraise() == 0) {
						topHolder.praiseCount.setVisibility(View.GONE);
					} else {
						topHolder.praiseCount.setVisibility(View.VISIBLE);
						topHolder.praiseCount.setText("" + comment.getCountPraise());
					}

					topHolder.commentContent.setText(comment.getContent());
					// A stored record means this device has already praised the comment, so the
					// filled icon is shown with the stored count.
					Comment commentRecord = commentStore.findComment(comment.getId());
					if (commentRecord != null) {
						topHolder.greatView.setVisibility(View.GONE);
						topHolder.greatCancleView.setVisibility(View.VISIBLE);
						topHolder.praiseCount.setText(commentRecord.getCountPraise() + "");
					}
				}
				// Replying goes to the action handler only when ReaderApplication.loggedIn is
				// true; otherwise the login screen opens.
				topHolder.text_reply.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(ReaderApplication.loggedIn){
							// The header row always reports position 0 to the listener, with 1 as
							// the action code.
							actionHandler.onViewClick(1, position, v);
						}else{
							Intent toLoginIntent = new Intent(activity, NewLoginActivity.class);
							activity.startActivity(toLoginIntent);
						}
					}
				});
				final TopHolder finalTopHolder = topHolder;
				// The count view is tagged with the comment so that PraiseTask can tell whether
				// this row still shows the same comment when the request finishes.
				topHolder.praiseCount.setTag(comment);
				topHolder.priseBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Whether the comment is already praised is read from the icons'
						// visibility, not from commentStore.
						if (finalTopHolder.greatCancleView.getVisibility() == View.VISIBLE || finalTopHolder.greatView.getVisibility() == View.GONE) {
							Toast.makeText(activity, "您已经点过赞了！", Toast.LENGTH_SHORT).show();
							return;
						}
						isReply = false;

						// Hides the floating newDianzan label one second after the tap, whether or
						// not the request has returned by then.
						new Handler().postDelayed(new Runnable() {
							public void run() {
								finalTopHolder.newDianzan.setVisibility(View.GONE);
							}
						}, 1000);
						new PraiseTask(comment, finalTopHolder.praiseCount, finalTopHolder.greatView, finalTopHolder.greatCancleView, finalTopHolder.newDianzan).execute();

					}


				});
				topHolder.jubaoBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (ReaderApplication.loggedIn) {
							// The report screen receives the comment's commentId as "rootID", and
							// sourceType is 0 for both header and reply rows.
							activity.startActivity(new Intent(activity, ReportActivity.class).putExtra("rootID", comment.getCommentId() + "").putExtra("sourceType", 0));
						} else {
							Intent toLoginIntent = new Intent(activity, NewLoginActivity.class);
							activity.startActivity(toLoginIntent);
						}
					}
				});
				topHolder.backToArticle.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Posts this adapter object itself as the event, so subscribers react to
						// its type; the post carries no other data.
						EventBus.getDefault().post(ReplyAdapter.this);
					}
				});
				// Attachment URLs are collected for the grid and for the gallery. The grid has at
				// most 3 columns, and fewer than 3 images get a taller ratio. For example, 2
				// images give 2 columns at 1.5, and 5 images give 3 columns at 1.0.
				final ArrayList<Comment.Attachment> attachments = comment.getAttachments();
				final ArrayList<String> list = new ArrayList<>();

				int columns = attachments.size()<3?attachments.size():3;
				float ratio = attachments.size()<3?1.5f:1f;
				for (int i = 0; i < attachments.size(); i++) {
					list.add(attachments.get(i).url);
				}
				topHolder.imgGrid.setNumColumns(columns);
				topHolder.imgGrid.setAdapter(new LiveGridImageAdapter(activity,list, ratio));
				// The gallery receives every URL along with the tapped index, so the user can page
				// through all of this comment's images.
				topHolder.imgGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						Intent intent = new Intent(activity, ImageGalleryActivity.class);
						intent.putStringArrayListExtra("urls", list);
						Log.d("test",list.size()+"");
						intent.putExtra("position", position);
						activity.startActivity(intent);
					}
				});
				break;
			case TYPE_NORMAL:

				final ViewHolder finalHolder = holder;

				// Converts the list position to a reply index: position 1 maps to reply 0, the
				// only row that shows the reply-section layout.
				int newPosition = position - 1;

				if (newPosition == 0) {
					holder.ll_newcomment_Reply.setVisibility(View.VISIBLE);
				}else {
					holder.ll_newcomment_Reply.setVisibility(View.GONE);
				}
				// position is always at least 1 on this branch, so newPosition ranges from 0 to
				// comments.size() minus 1, which matches getCount.
				comment = comments.get(newPosition);
				// Praise icons are reset for the recycled row before the stored praise state is
				// applied.
				holder.greatView.setVisibility(View.VISIBLE);
				holder.greatCancleView.setVisibility(View.GONE);
				loadUserPhoto(comment,holder.userPhoto);

				if (comment != null) {
					holder.userName.setText(comment.getUserName());
					holder.time.setText(DateUtils.formatRelative(DateUtils.parseToMillis(null, comment.getCreated())));

					loadUserPhoto(comment,holder.userPhoto);
					holder.praiseCount.setTag(comment);

					if (comment.getCountPraise() == 0) {
						holder.praiseCount.setVisibility(View.GONE);
					} else {
						holder.praiseCount.setVisibility(View.VISIBLE);
						holder.praiseCount.setText("" + comment.getCountPraise());
					}

					holder.commentContent.setText(comment.getContent());

					Comment commentRecord = commentStore.findComment(comment.getId());
					if (commentRecord != null) {
						holder.greatView.setVisibility(View.GONE);
						holder.greatCancleView.setVisibility(View.VISIBLE);
					}
				}
				holder.priseBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// When the reply is already praised, the toast is shown and the label is
						// hidden after one second, and no request is sent.
						if (finalHolder.greatCancleView.getVisibility() == View.VISIBLE || finalHolder.greatView.getVisibility() == View.GONE) {
							Toast.makeText(activity, "您已经点过赞了！", Toast.LENGTH_SHORT).show();
							new Handler().postDelayed(new Runnable() {
								public void run() {
									finalHolder.newDianzan.setVisibility(View.GONE);
								}
							}, 1000);
							return;
						}
						// Sets the position and the flag before the task starts, because
						// onPraiseResult reads them only when the response arrives.
						replyPosition = position;
						isReply = true;
						new PraiseTask(comment, finalHolder.praiseCount, finalHolder.greatView, finalHolder.greatCancleView, finalHolder.newDianzan).execute();

						new Handler().postDelayed(new Runnable() {
							public void run() {
								finalHolder.newDianzan.setVisibility(View.GONE);
							}
						}, 1000);
					}
				});
				holder.jubaoBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (ReaderApplication.loggedIn) {
							activity.startActivity(new Intent(activity, ReportActivity.class).putExtra("rootID", comment.getCommentId() + "").putExtra("sourceType", 0));
						} else {
							Intent toLoginIntent = new Intent(activity, NewLoginActivity.class);
							activity.startActivity(toLoginIntent);
						}
					}
				});
				break;
			default:
				break;
		}
		return convertView;
	}

	/**
	 * The avatar follows the same image-loading switches as the article image.
	 */
	private void loadUserPhoto(Comment comment,RoundCornerImageView userPhoto) {
		// A comment whose user ID is -100 takes the site's default icon instead of its own. If
		// siteConfig or its discuss part is null, the lookup throws, and the catch falls back to
		// the comment's own icon.
		String url = null;
		try {
			url = comment.getUserIcon();
			// comments with user id -100 use the site's default icon
			if (comment.getUserID() == -100) {
				url = application.siteConfig.getDiscuss().defaultIcon;
			}
		} catch (Exception e) {
			url =comment.getUserIcon();
		}
		// Wi-Fi mode loads the image with a listener, the no-Wi-Fi case shows only the default
		// head drawable, and the off mode always loads. Avatars skip the disk cache, and
		// comment_icon_head serves as both placeholder and error image.
		if (ReaderApplication.getInstance2().configManager.isSetOpen) {
			if (ReaderApplication.getInstance2().configManager.isConnWIFI) {
				Glide
						.with(activity)
						.load(url)
						.asBitmap()
						.listener(new RequestListener<String, Bitmap>() {

							@Override
							public boolean onException(Exception e, String model,
											 Target<Bitmap> target,
											 boolean isFirstResource) {
								// Logs the failing URL; returning false lets Glide go on to show
								// the error drawable.
								Log.w("IMGURL", model);
								return false;
							}

							@Override
							public boolean onResourceReady(Bitmap resource,
											 String model,
											 Target<Bitmap> target,
											 boolean isFromMemoryCache,
											 boolean isFirstResource) {
								return false;
							}

						}).diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.drawable.comment_icon_head)
						.error(R.drawable.comment_icon_head).centerCrop().into(userPhoto);
			} else {
				userPhoto.setImageResource(R.drawable.comment_icon_head);
			}
		} else {
			Glide.with(activity).load(url).asBitmap()
					.diskCacheStrategy(DiskCacheStrategy.NONE)
					.placeholder(R.drawable.comment_icon_head).error(R.drawable.comment_icon_head).centerCrop().into(userPhoto);
		}
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public int getItemViewType(int position) {
		// Only position 0 is the header; every other position is a reply.
		if (position == 0) {
			return TYPE_TOP;
		}
		return TYPE_NORMAL;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	/**
	 * Its fields are filled by ButterKnife.bind in the constructor, through
	 * ReplyAdapter$ViewHolder$$ViewBinder, and getView stores the holder as the row's tag.
	 */
	class ViewHolder {
		@Bind(R.id.newcomment_user_photo) RoundCornerImageView userPhoto;
		@Bind(R.id.text_newcomment_author) TextView userName;
		@Bind(R.id.text_newcomment_time) TextView time;
		@Bind(R.id.newcomment_great_count) TextView praiseCount;                         //点赞数量
		@Bind(R.id.comment_prise_fl) FrameLayout priseBtn;
		@Bind(R.id.newcomment_great_image) ImageView greatView;
		@Bind(R.id.newcomment_great_cancle_image) ImageView greatCancleView;
		@Bind(R.id.text_newcomment_content) TextView commentContent;
		@Bind(R.id.dianzan_tv) TextView newDianzan;
		@Bind(R.id.new_divider) View new_divider;
		@Bind(R.id.more_jubao) View jubaoBtn;
		@Bind(R.id.ll_newcomment_Reply)  LinearLayout ll_newcomment_Reply;

		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}


	/**
	 * Bound the same way through the TopHolder binder; it adds the article image, title, back
	 * link, reply button, image grid and the wonderful-comment marker.
	 */
	class TopHolder {
		@Bind(R.id.newcomment_user_photo) RoundCornerImageView userPhoto;
		@Bind(R.id.text_newcomment_author) TextView userName;
		@Bind(R.id.text_newcomment_time) TextView time;
		@Bind(R.id.newcomment_great_count) TextView praiseCount;
		@Bind(R.id.comment_prise_fl) FrameLayout priseBtn;
		@Bind(R.id.newcomment_great_image) ImageView greatView;
		@Bind(R.id.newcomment_great_cancle_image) ImageView greatCancleView;
		@Bind(R.id.text_newcomment_content) TextView commentContent;
		@Bind(R.id.dianzan_tv) TextView newDianzan;
		@Bind(R.id.more_jubao) View jubaoBtn;
		@Bind(R.id.text_reply) TypefaceTextView text_reply;
		@Bind(R.id.news_content_img) ImageView newsImg;
		@Bind(R.id.news_content_title) TextView newsTitle;
		@Bind(R.id.back_to_article) View backToArticle;
		@Bind(R.id.comment_img_grid) OrderConfirmGridView imgGrid;
		@Bind(R.id.tv_CommentInfo_Good) TypefaceTextView tv_CommentInfo_Good;
		TopHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}


	/**
	 * Holds the views of the row that was tapped. Because rows are recycled, onPraiseResult
	 * changes them only if the count view's tag is still this comment.
	 */
	class PraiseTask extends AsyncTask<Void, Void, Map<String, String>> {

		private TextView praiseCount;

		private Comment comment;

		private ImageView greatView, greatCancleView;
		private TextView newDianzan;

		public PraiseTask(Comment comment, TextView praiseCount,
		                  ImageView greatView, ImageView greatCancleView, TextView newDianzan) {
			this.comment = comment;
			this.praiseCount = praiseCount;
			this.greatView = greatView;
			this.greatCancleView = greatCancleView;
			this.newDianzan = newDianzan;
		}

		/**
		 * Runs on the background thread. The activity must be a CommentBaseActivity for the cast
		 * to work, and without a login account the request is sent with userID "0".
		 */
		protected Map<String, String> requestPraise(Void... params) {
			Account user = ((CommentBaseActivity) activity).getLoginAccount();
			String userId = "0";
			if (user != null) {
				userId = user.getMember().getUserid();
			}
			ArrayList<NameValuePair> values = new ArrayList<NameValuePair>();
			String contentId = "" + comment.getId();
			values.add(new BasicNameValuePair("id", contentId));
			values.add(new BasicNameValuePair("type", "1"));
			values.add(new BasicNameValuePair("eventType", "1"));
			values.add(new BasicNameValuePair("userID", userId));
			values.add(new BasicNameValuePair("userOtherID",
					application.androidId));
			values.add(new BasicNameValuePair("siteID", String
					.valueOf(ReaderApplication.siteId)));
			return ApiClient.request(application.serverUrl, values);
		}

		/**
		 * Runs on the UI thread. Only a "success" value of "true" counts as success; the count is
		 * then raised locally by one, for example from 4 to 5, without being read back from the
		 * server.
		 */
		protected void onPraiseResult(Map<String, String> respMap) {
			if (respMap.get("success").equals("true")) {

				int praiseCountValue = comment.getCountPraise() + 1;
				comment.setCountPraise(praiseCountValue);
				if (praiseCount != null && praiseCount.getTag() == comment) {
					greatView.setVisibility(View.GONE);
					greatCancleView.setVisibility(View.VISIBLE);
					newDianzan.setVisibility(View.VISIBLE);
					newDianzan.startAnimation(praiseAnimation);
					if (praiseCount.getVisibility() == View.GONE) {
						praiseCount.setVisibility(View.VISIBLE);
					}
					praiseCount.setText(praiseCountValue + "");
				}
				// Saving the comment lets later binds find a record for it and show the row as
				// already praised.
				commentStore.saveComment(comment);

				Bundle bundle = new Bundle();
				bundle.putInt("parentCommentId",topComment.getCommentId());
				bundle.putInt("commentReplyPosin",replyPosition);     //获取点赞的position
				bundle.putInt("commentId", comment.getId());
				bundle.putBoolean("isReply",isReply);     //false 评论    true 回复

				// Sends the parent comment id, the praised comment id, the list position and the
				// reply flag, so that other screens can update their own copies of the count.
				activity.sendBroadcast(new Intent("commentPraise").putExtras(bundle));
			} else {
				Toast.makeText(activity, "操作失败！请稍后重试", Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		protected Map<String, String> doInBackground(Void... params) {
			// doInBackground runs off the main thread, so the network call here does not block the
			// UI.
			return requestPraise(params);
		}

		@Override
		protected void onPostExecute(Map<String, String> result) {
			// onPostExecute runs on the main thread, which is why all view changes happen inside
			// onPraiseResult.
			onPraiseResult(result);
		}

	}
}
