/*
 * Shows a paged list of comments for one news item and lets the user reply to a comment.
 * readArguments reads the news id, type and source, and initViewsAndEvents builds the footer, the
 * adapter and the list listeners. loadInitialData then creates the presenter and requests page 0.
 * The presenter reports back through showLoading, hideLoading, onNormalCommentsLoaded and
 * setMoreState. Pull-to-refresh resets the paging and replaces the list, while reaching the bottom
 * appends the next page only while setMoreState has said more is available.
 */
package com.galvovex.xintianshui.newsdetail;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.galvovex.xintianshui.R;
import com.galvovex.xintianshui.base.CommentBaseFragment;
import com.galvovex.xintianshui.comment.presenter.CommentListPresenter;
import com.galvovex.xintianshui.comment.presenter.CommentSubmitPresenter;
import com.galvovex.xintianshui.comment.bean.Comment;
import com.galvovex.xintianshui.comment.view.CommentView;
import com.galvovex.xintianshui.memberCenter.beans.Account;
import com.galvovex.xintianshui.newsdetail.adapter.LiveCommentAdapter;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.xintianshui.util.ProcessUtil;
import com.galvovex.xintianshui.widget.ListViewOfNews;
import com.galvovex.xintianshui.widget.LoadMoreFooter;

import java.util.ArrayList;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

/**
 * 存放新闻评论内容的Fragment。通过传递新闻ID信息，获取新闻评论内容并显示。
 */
public class LiveCommentListFragment extends CommentBaseFragment
        implements CommentView, LiveCommentAdapter.OnReplyClickListener,
        ListViewOfNews.OnRefreshListener, ListViewOfNews.OnGetBottomListener {

    @Bind(R.id.comment_list)
    ListViewOfNews lvCommentList;

    @Bind(R.id.content_init_progressbar)
    MaterialProgressBar contentInitProgressbar;
    @Bind(R.id.tv_no_data)
    TextView nodataTextView;
    /**
     * Taken from setMoreState and reset to "0" on refresh.
     */
    private String lastCommentId = "0";
    private CommentListPresenter loader = null;
    private String userId = "0";
    private Account account;
    private Boolean isInput;
    /**
     * Overridden to 3 whenever the isPdf argument is true.
     */
    private int source = 0;
    private boolean canReply;
    private int newsId, type;
    private String title,imageUrl;
    // 评论列表
    private ArrayList<Comment> comments = new ArrayList<Comment>();

    private LiveCommentAdapter adapter;

    private boolean debugLog = false;
    private boolean dataLoaded = false;//是否已经加载完毕

    /**
     * Set only by setMoreState; when true, onGetBottom requests another page and showLoading shows
     * the loading text in the footer.
     */
    private boolean loadingMore = false; // 是否正在加载更多
    /**
     * True means the next non-empty batch replaces the list; onGetBottom sets it false so batches
     * are appended.
     */
    private boolean refreshing = true;
    private boolean loadMoreRequested = false;
    /**
     * True only from loadInitialData until the first hideLoading, so the centre progress bar
     * appears for the first load alone.
     */
    private boolean initializing = false;

    private boolean replyDisabled;//是否禁止回复
    private boolean isPdf;
    private LoadMoreFooter loadMoreFooter = null;
    /**
     * Grows by the current list size on each bottom request; requestComments uses page, not this
     * value.
     */
    private int offset;
    private int preloadCount = 3;
    // 每页评论数
    private int pageSize = 20;
    /**
     * Zero-based page index passed to the URL builder; after two bottom requests with more data
     * available it is 2.
     */
    private int page = 0;

    @Override
    public void showLoading() {
        // Needs loadMoreFooter from initViewsAndEvents; the footer progress is shown on every
        // call.
        if (initializing) {
            contentInitProgressbar.setVisibility(View.VISIBLE);
        }
        if (loadingMore) {
            loadMoreFooter.setTextView(context.getString(R.string.newslist_more_loading_text));
        }
        loadMoreFooter.setProgressVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        // Clearing the flag keeps later page loads from showing the centre bar.
        initializing = false;
        contentInitProgressbar.setVisibility(View.GONE);
    }

    @Override
    protected void readArguments(Bundle b) {
        newsId = b.getInt("newsid");
        canReply = b.getBoolean("canReply", true);
        isPdf = b.getBoolean("isPdf", false);
        source = b.getInt("source", 0);
        if(isPdf){
            source = 3;
        }
        type = b.getInt("type");
        isInput = b.getBoolean("isInput", false);
        imageUrl = b.getString("imageUrl");
        title = b.getString("title");
    }

    @Override
    protected void loadInitialData() {
        refreshing = true;
        loader = new CommentListPresenter(this);
        loader.release();
        // Set before the request so that a showLoading call during it shows the centre bar.
        initializing = true;
        requestComments();
    }

    @Override
    protected void onPostFailed() {
    }

    @Override
    protected void initViewsAndEvents() {
        account = this.getAccount();
        if (account!=null){
            // userId stays "0" when no account is available.
            userId = account.getMember().getUserid()+"";
        }

        loadMoreFooter = new LoadMoreFooter(context);
        loadMoreFooter.setTextView(context.getString(R.string.newslist_more_text));
        loadMoreFooter.setGravity(Gravity.CENTER);
        loadMoreFooter.setBackgroundResource(R.drawable.list_footer_view_bg);

        // The adapter shares the comments list, so later changes to it show after
        // notifyDataSetChanged.
        adapter = new LiveCommentAdapter(context, comments, this);
        lvCommentList.setAdapter(adapter);
        //设定事件
        lvCommentList.setonRefreshListener(this);
        lvCommentList.setOnGetBottomListener(this);
        submitPresenter = new CommentSubmitPresenter(this,application);
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.live_comment_list;
    }

    @Override
    public void onRepliesLoaded(ArrayList<Comment> commentList) {

    }

    @Override
    public void onNormalCommentsLoaded(ArrayList<Comment> commentList) {
        // 数据加载结束后，隐藏列表的刷新图及加载框，显示评论
        lvCommentList.onRefreshComplete();
        this.hideLoading();
        // Worked example for a non-empty batch: with 20 shown and refreshing false, 20 more give
        // 40; with refreshing true the list becomes just the new 20. An empty or null batch shows
        // the no-data text without touching the list.
        if (commentList != null && commentList.size() > 0) {
            // 隐藏nodata
            nodataTextView.setVisibility(View.GONE);
            if (refreshing ) {//刷新
                comments.clear();
            }
            comments.addAll(commentList);
            dataLoaded = true;
            if (dataLoaded&&debugLog) {
                ProcessUtil.printInfo(logTag, logTag + "AAA-getNomalCommentsData-0-" + comments.size());
                ProcessUtil.printInfo(logTag, logTag + "AAA-getNomalCommentsData-1-" + comments.size());
            }
        } else {
            //显示nodata
            contentInitProgressbar.setVisibility(View.GONE);
            nodataTextView.setVisibility(View.VISIBLE);
        }

        // Called in both branches so the adapter always reflects the list after a load.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showError(String errorMsg) {

    }

    @Override
    public void onHotCommentsLoaded(ArrayList<Comment> hotCommentList) {

    }

    @Override
    public void showException(String message) {

    }

    @Override
    public void setMoreState(boolean loading, String lastId) {
        // true adds the footer with loading text and allows the next bottom request; false removes
        // the footer.
        loadingMore = loading;
        lastCommentId = lastId;
        // 显示或取消"更多"
        showLoadMoreFooter(loading);
    }

    @Override
    public void onRefresh() {
        refreshing = true;
        loadMoreRequested = false;
        // Resets every paging value so the request below fetches page 0.
        offset = 0;
        lastCommentId = "0";
        page = 0;
        // The old comments are cleared at once, so they do not stay visible while the request
        // runs.
        if (comments!=null&&comments.size()>0){
            comments.clear();
            adapter.notifyDataSetChanged();
        }
        requestComments();
    }

    /**
     * Reaching the bottom switches to append mode. A further page is requested only while the
     * presenter has reported more data through setMoreState, so bottom events after the last
     * page request nothing.
     */
    @Override
    public void onGetBottom() {
        refreshing = false;
        loadMoreRequested = true;
        if (loadingMore) {
            // Worked example: with 20 comments loaded, page goes from 0 to 1 and offset becomes
            // 20.
            page++;
            offset += comments.size();
            requestComments();
        }
    }

    @Override
    public void showNetError() {

    }

    private void showLoadMoreFooter(boolean show) {
        if (show) {
            loadMoreFooter.setTextView(context.getString(R.string.newslist_more_loading_text));
            // 防止添加多个Footer
            if (lvCommentList.getFooterViewsCount() == 1) return;
            lvCommentList.addFooterView(loadMoreFooter);
        } else {
            lvCommentList.removeFooterView(loadMoreFooter);
        }
    }

    /**
     * 请求评论列表
     */
    private void requestComments() {
        // 根据新闻ID、类型、来源和页数取得评论
        String url = loader.buildFlatCommentViewUrl(newsId, type, source, page);
        // loader must exist, so loadInitialData has to run first and no request may follow
        // onDetach.
        loader.loadMoreComments(url);
    }

    /**
     * 点击评论的回复按钮，准备回复这个评论
     *
     * @param item 点击评论的回复按钮所对应的评论实例
     */
    @Override
    public void onReplyClick(Object item) {
        if (replyDisabled) {//不能回复
            return;
        }
        Comment comment = (Comment) item;
        // The message is the reply marker plus the decoded author name, and the clicked comment's
        // id is passed with the news id.
        String m = "回复 " + StringUtils.decode(comment.getUserName());
        postComment(comment.getId(), "" + newsId, "0", m);//评论内容
        setInputEnabled(true);
        commentView.clearInput();//清空输入框
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Detaches the presenter before dropping it; any later requestComments call would then
        // fail.
        loader.detach();
        loader = null;
    }

    /**
     * Once set, onReplyClick ignores every later click; nothing shown here clears the flag.
     */
    public  void disableReply(){
        replyDisabled =true;
    }
}
