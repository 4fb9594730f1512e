/*
 * Shows a news item's comments as one list, with hot comments first and normal comments after. Hot
 * and normal comments are requested separately through CommentListPresenter, and each callback
 * sets its own flag. Whichever callback arrives second merges the two lists, hands the result to
 * CommentAdapter and clears both flags for the next round. Pull-to-refresh clears everything and
 * repeats both requests, while reaching the bottom requests only the next normal page and appends
 * it directly to the merged list. A receiver registered with the layout raises praise counts in
 * place when a commentPraise broadcast arrives.
 */
package com.galvovex.xintianshui.comment.ui;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.galvovex.xintianshui.R;
import com.galvovex.xintianshui.base.CommentBaseFragment;
import com.galvovex.xintianshui.comment.adapter.CommentAdapter;
import com.galvovex.xintianshui.comment.bean.Comment;
import com.galvovex.xintianshui.comment.presenter.CommentListPresenter;
import com.galvovex.xintianshui.comment.presenter.CommentSubmitPresenter;
import com.galvovex.xintianshui.comment.view.CommentView;
import com.galvovex.xintianshui.memberCenter.beans.Account;
import com.galvovex.xintianshui.util.CommonUtil;
import com.galvovex.xintianshui.util.ProcessUtil;
import com.galvovex.xintianshui.widget.ListViewOfNews;
import com.galvovex.xintianshui.widget.LoadMoreFooter;

import java.util.ArrayList;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

/**
 * 评论页面
 */

public class CommentListFragment extends CommentBaseFragment
		implements CommentAdapter.ReplyListener, CommentView,
		ListViewOfNews.OnRefreshListener, ListViewOfNews.OnGetBottomListener {

	@Bind(R.id.comment_list)
	ListViewOfNews lvCommentList;
	@Bind(R.id.content_init_progressbar)
	MaterialProgressBar contentInitProgressbar;
	@Bind(R.id.tv_no_data)
	TextView nodataTextView;

	private int discussClosed;
	private int newsId;
	private int type;
	private Boolean isInput;

	/**
	 * Set from setMoreState after each page and reset to "0" on refresh.
	 */
	private String lastCommentId = "0";
	private int source = 0;
	private boolean isPdf;
	private String imageUrl;
	private String title;

	/**
	 * 当前登录的用户id
	 */
	private String userId = "";

	/**
	 * 是否允许评论
	 */
	private boolean canReply;

	/**
	 * 是否有更多评论
	 */
	private boolean hasMore = false;
	/**
	 * 是否加载过热门评论
	 */
	private boolean hasHotData = false;
	/**
	 * 是否加载过普通评论
	 */
	private boolean hasNormalData = false;
	/**
	 * 是否刷新
	 */
	private boolean isRefresh = true;

	private boolean isLoadingMore = false;
	/**
	 * 是否首次加载
	 */
	private boolean isFirstLoad = false;

	// 评论presenter
	private CommentListPresenter presenter = null;

	// 加载更多footer
	private LoadMoreFooter footerView = null;
	// 评论列表adapter
	private CommentAdapter commentAdapter;

	// 用户信息
	private Account account;

	// 请求服务端数据使用
	private int hotCount = 0; // 热门评论数
	private int configuredHotCount = 0;
	/**
	 * Grows by the size of normalComments on each bottom reach and is sent only with the
	 * hot-comment request, not with the normal one.
	 */
	private int pageOffset; // 普通评论偏移量
	/**
	 * Page index sent with normal-comment requests: 0 after a refresh or an empty page, plus one
	 * for each non-empty page received.
	 */
	private int normalPageCount= 0; // 普通评论页数

	// 全部评论列表
	private ArrayList<Comment> comments = new ArrayList<>();
	// 热门评论列表
	private ArrayList<Comment> hotComments = new ArrayList<>();
	// 普通评论列表
	private ArrayList<Comment> normalComments = new ArrayList<>();

	@Override
	protected void readArguments(Bundle arguments) {
		newsId = arguments.getInt("newsid");
		canReply = arguments.getBoolean("canReply", true);
		isPdf = arguments.getBoolean("isPdf", false);
		source = arguments.getInt("source", 0);
		discussClosed = arguments.getInt("discussClosed", discussClosed);
		if (isPdf) // PDF 的评论需要传 source=3
		{
			source = 3;
		}
		type = arguments.getInt("type");
		isInput = arguments.getBoolean("isInput", false);
		imageUrl = arguments.getString("imageUrl");
		title = arguments.getString("title");
	}

	@Override
	protected int getContentLayoutId() {
		// Paired with unregisterReceiver in onDestroy; unregistering a receiver that was never
		// registered throws IllegalArgumentException.
		getActivity().registerReceiver(praiseReceiver, new IntentFilter("commentPraise"));
		return R.layout.comment_list;
	}

	@Override
	protected void initData() {
		// isRefresh starts true so the first two callbacks clear the lists before filling them,
		// and isFirstLoad lets showLoading show the centred spinner; the list itself only appears
		// once both requests have answered.
		isRefresh = true;
		presenter = new CommentListPresenter(this);
		presenter.release();
		isFirstLoad = true;
		requestNormalComments();
		requestHotComments();
	}

	@Override
	protected void initViewsAndEvents() {
		// 获取账户信息
		account = getAccountInfo();
		if (account != null) {
			// userId stays empty for a logged-out user; it is sent with hot-comment requests and
			// passed to the adapter.
			userId = account.getMember().getUserid() + "";
		}
		footerView = new LoadMoreFooter(context);
		footerView.setTextView(context.getString(R.string.newslist_more_text));
		footerView.setGravity(Gravity.CENTER);
		footerView.setBackgroundResource(R.drawable.list_footer_view_bg);

		commentAdapter = new CommentAdapter(context, comments, hotCount, configuredHotCount, userId, this, imageUrl, title, discussClosed);
		lvCommentList.setAdapter(commentAdapter);
		lvCommentList.setonRefreshListener(this);
		lvCommentList.setOnGetBottomListener(this);
		submitPresenter = new CommentSubmitPresenter(this, application);
	}

	@Override
	public void showNetError() {

	}


	@Override
	public void showLoading() {
		// The centred spinner only appears before the first merge; later loads show progress only
		// in the footer.
		if (isFirstLoad) {
			contentInitProgressbar.setVisibility(View.VISIBLE);
		}

		if(hasMore) {
			footerView.setTextView(context.getString(R.string.newslist_more_loading_text));
		}
		footerView.setProgressVisibility(View.VISIBLE);
	}

	@Override
	public void hideLoading() {
		contentInitProgressbar.setVisibility(View.GONE);
	}

	@Override
	public void showError(String errorMessage) {
	}

	@Override
	protected void onUserInvisible() {

	}

	@Override
	protected void onUserVisible() {

	}

	@Override
	public void showException(String errorMessage) {

	}

	@Override
	public void onHotCommentsLoaded(ArrayList<Comment> data) {
		hasHotData = true;
		// A refresh discards earlier hot comments and the merged list; otherwise new hot comments
		// are added to those already kept.
		if (isRefresh) {
			hotComments.clear();
			comments.clear();
		}

		if(data != null) {
			hotComments.addAll(data);
		}

		// hotCount bounds the loop in mergeComments, so it must equal hotComments.size() before a
		// merge.
		hotCount = hotComments.size();

		// Only the second of the two responses merges; mergeComments and showComments then clear
		// both flags, so the next pair waits again.
		if (hasNormalData && hasHotData) {
			ProcessUtil.printInfo(logTag, logTag + "AAA-getHotCommentsData-0-" +
					comments.size());
			comments = mergeComments(hotComments, normalComments);
			ProcessUtil.printInfo(logTag, logTag + "AAA-getHotCommentsData-1-" +
					comments.size());

			showComments(comments);

			if(comments != null && comments.size() > 0) {
				commentAdapter.notifyDataSetChanged();
			} else {
				lvCommentList.setVisibility(View.GONE);
				contentInitProgressbar.setVisibility(View.GONE);
				nodataTextView.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void onNormalCommentsLoaded(ArrayList<Comment> data) {
		hasNormalData = true;
		// Ends the pull-to-refresh animation as soon as normal comments arrive, whether or not the
		// hot ones have.
		lvCommentList.onRefreshComplete();

		if (isRefresh) {
			normalPageCount = 0;
			normalComments.clear();
			comments.clear();
		}

		// On refresh the page becomes normalComments; on load-more it is appended straight to
		// comments and pushed to the adapter without touching normalComments. Example: after a
		// refresh with 3 hot and 20 normal, a next page of 20 makes comments 43 long while
		// normalComments stays at 20.
		if(data != null && data.size() > 0) {
			normalPageCount++;
			if(isRefresh) {
				normalComments.addAll(data);
			}

			if(isLoadingMore) { // 加载更多
				isLoadingMore = false;
				comments.addAll(data);
				commentAdapter.updateComments(comments, hotComments.size());
			}
		} else {
			// A null or empty page, including an empty load-more page, resets the page index to 0
			// and shows the no-data text.
			normalPageCount = 0;
			contentInitProgressbar.setVisibility(View.GONE);
			nodataTextView.setVisibility(View.VISIBLE);
		}

		// During load-more hasHotData is still false from the last merge, so this block is skipped
		// and the appended page stays in comments.
		if (hasNormalData && hasHotData) {
			ProcessUtil.printInfo(logTag, logTag + "AAA-getNomalCommentsData-0-" +
					comments.size());
			comments = mergeComments(hotComments, normalComments);
			ProcessUtil.printInfo(logTag, logTag + "AAA-getNomalCommentsData-1-" +
					comments.size());
			showComments(comments);

			if(comments != null && comments.size() > 0) {
				commentAdapter.notifyDataSetChanged();
			} else {
				lvCommentList.setVisibility(View.GONE);
				contentInitProgressbar.setVisibility(View.GONE);
				nodataTextView.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void onRepliesLoaded(ArrayList<Comment> data) {

	}

	/**
	 * Builds a new list rather than editing the fields, so the caller reassigns comments; it also
	 * reveals the list on the first merge and ends any refresh animation.
	 */
	private ArrayList<Comment> mergeComments(ArrayList<Comment> hotComments,
	                                         ArrayList<Comment> normalComments) {
		hasNormalData = false;
		hasHotData = false;

		if (isFirstLoad) {
			lvCommentList.setVisibility(View.VISIBLE);
			contentInitProgressbar.setVisibility(View.GONE);
			nodataTextView.setVisibility(View.GONE);
			isFirstLoad = false;
		}

		if (isRefresh) {
			lvCommentList.onRefreshComplete();
		}

		ArrayList<Comment> returnList = new ArrayList<>();
		// 前半部分放入热评
		for (int i = 0; i < hotCount; i++) {
			hotComments.get(i).setIsHotComment(true);
			returnList.add(hotComments.get(i));
		}
		returnList.addAll(normalComments);
		return returnList;
	}

	@Override
	public void setMoreState(boolean more, String cid) {
		hasMore = more;
		lastCommentId = cid;
		updateFooter(more);
	}

	/**
	 * 刷新评论列表控件
	 */
	private void showComments(ArrayList<Comment> data) {
		hasNormalData = false;
		hasHotData = false;

		// Clearing isRefresh makes later callbacks append instead of clearing the lists, until the
		// next onRefresh.
		isRefresh = false;
		ProcessUtil.printInfo(logTag, logTag + ":mCommentData:" + data.size());
		commentAdapter.updateComments(data, hotComments.size());

	}

	@Override
	public void onRefresh() {
		// Resets all paging state before requesting both lists again; the hot request is sent
		// first, but either response may come back first.
		isRefresh = true;
		isLoadingMore = false;
		pageOffset = 0;
		normalPageCount = 0;
		lastCommentId = "0";
		requestHotComments();
		requestNormalComments();
	}

	@Override
	public void onGetBottom() {
		isRefresh = false;
		isLoadingMore = true;
		if (hasMore) {
			// normalComments holds only the refreshed first page, so each call adds the same
			// amount: with 20 there, the offset goes 20, 40, 60.
			pageOffset += normalComments.size();
			requestNormalComments();
		}
	}

	/**
	 * 更新加载更多状态
	 */
	private void updateFooter(boolean loading) {
		if (loading) { // 加载中
			footerView.setTextView(context
					.getString(R.string.newslist_more_loading_text));
			// Keeps the footer from being added twice when setMoreState reports more pages
			// repeatedly.
			if (lvCommentList.getFooterViewsCount() != 1) {
				lvCommentList.addFooterView(footerView);
			}
		} else { // 已加载完成
			lvCommentList.removeFooterView(footerView);
		}
	}

	/**
	 * 请求热门评论
	 */
	private void requestHotComments() {
		presenter.loadCommentList(
				CommentListPresenter.buildHotCommentsUrl(newsId, type, userId, pageOffset, 3, source));
	}

	/**
	 * 请求普通评论
	 */
	private void requestNormalComments() {
		presenter.loadMoreComments(presenter.buildCommentViewUrl(newsId, type, source, normalPageCount));
	}

	@Override
	public void onReply(Object item) {
		Comment comment = (Comment) item;
		int parentID = comment.getId();
		// The replied-to user's name goes through CommonUtil.maskPhone before it becomes the input
		// hint.
		String hintText = "" + CommonUtil.maskPhone(comment.getUserName());

		// 父评论时，commentid = 根评论id
		commitParentComment(parentID, parentID + "", "0", hintText);
		// Sets up the bottom sheet for a reply, then shows commentPopup; both are inherited
		// members.
		showBottomSheet(true);
		commentPopup.show();
	}

	@Override
	public void onDetach() {
		super.onDetach();
		presenter.detach();
		// Any later call to requestHotComments or requestNormalComments would dereference a null
		// presenter, so no refresh or bottom callback may run after detach.
		presenter = null;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		getActivity().unregisterReceiver(praiseReceiver);
	}

	/**
	 * 评论点赞结果监听
	 */
	private CommentPraiseReceiver praiseReceiver = new CommentPraiseReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {

			super.onReceive(context, intent);
			if (intent.getAction().equals("commentPraise")) {
				Bundle bundle = intent.getExtras();
				boolean isReply = bundle.getBoolean("isReply", false);
				int commentId = bundle.getInt("commentId");

				// Every entry whose getCommentId equals the broadcast id gains one praise, so a
				// count of 5 becomes 6; the loop walks the whole list and does not stop at the
				// first match.
				if (!isReply) { // 是普通评论
					for (int i = 0; i < comments.size(); i++) {
						if (comments.get(i).getCommentId() == commentId) {
							comments.get(i).setCountPraise(
									comments.get(i).getCountPraise() + 1);
						}
					}
					commentAdapter.notifyDataSetChanged();
				} else { // 是回复则更新当前列表数据源并刷新
					// Replies are matched by getId inside the getTopDiscuss list of the parent
					// found by getId; a missing parentCommentId defaults to 0.
					int parentCommentId = bundle.getInt("parentCommentId", 0);
					for (int i = 0; i < comments.size(); i++) {
						if (comments.get(i).getId() == parentCommentId) {
							for (int j = 0; j < comments.get(i).getTopDiscuss()
									.size(); j++) {
								if (comments.get(i).getTopDiscuss().get(j).getId() == commentId) {
									int praise = comments.get(i).getTopDiscuss()
											.get(j).getCountPraise();
									comments.get(i).getTopDiscuss().get(j)
											.setCountPraise(praise + 1);
								}
							}
						}
					}
					commentAdapter.notifyDataSetChanged();
				}
			}
		}
	};
}
