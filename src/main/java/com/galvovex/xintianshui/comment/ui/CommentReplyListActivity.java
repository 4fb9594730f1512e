/*
 * Shows the replies to one parent comment passed in through the launch extras, and lets a
 * logged-in user reply to it. initViews reads the extras, builds the adapter and presenter and
 * requests page 0. Scrolling to the footer requests the next page while the last setMoreState said
 * more remain, and onRepliesLoaded appends each page to the shared replies list. Tapping the
 * comment bar, or a row reporting state 1, opens the reply sheet aimed at the parent comment. The
 * activity stays registered with the default EventBus for its lifetime and closes when a
 * ReplyAdapter is posted.
 */
package com.galvovex.xintianshui.comment.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.galvovex.xintianshui.R;
import com.galvovex.xintianshui.ReaderApplication;
import com.galvovex.xintianshui.base.CommentBaseActivity;
import com.galvovex.xintianshui.comment.adapter.ReplyAdapter;
import com.galvovex.xintianshui.comment.bean.Comment;
import com.galvovex.xintianshui.comment.presenter.CommentListPresenter;
import com.galvovex.xintianshui.comment.presenter.CommentSubmitPresenter;
import com.galvovex.xintianshui.comment.view.CommentView;
import com.galvovex.xintianshui.memberCenter.ui.NewLoginActivity;
import com.galvovex.xintianshui.util.OnViewClickListener;
import com.galvovex.xintianshui.util.ToastUtil;
import com.galvovex.xintianshui.widget.LoadMoreFooter;

import java.util.ArrayList;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CommentReplyListActivity extends
        CommentBaseActivity implements CommentView, OnViewClickListener {

    private String newsId;
    private int type;
    @Bind(R.id.comment_back)
    View backBtn;
    @Bind(R.id.content_init_progressbar)
    MaterialProgressBar contentInitProgressbar;
    @Bind(R.id.reply_list)
    ListView replyList;
    @Bind(R.id.comment_layout)
    RelativeLayout comment_layout;
    private String imageUrl;
    private String title;
    private Comment parentComment;
    private LoadMoreFooter footer;
    private CommentListPresenter presenter;
    private int pageIndex;
    private int source;
    private String lastCommentId;
    private boolean hasMore = true;
    private ReplyAdapter replyAdapter;

    private ArrayList<Comment> replies = new ArrayList<>();
    /**
     * Set in loadArguments and read in initViews, so the base class must call loadArguments first.
     */
    Bundle extras;
    private boolean isPdf;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy; EventBus rejects registering the same subscriber
        // twice.
        EventBus.getDefault().register(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.comment_reply_list_activity;
    }

    @Override
    protected void initListeners() {
        backBtn.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
               finish();
            }
        });
        comment_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Logged-out users get a toast and the login screen instead of the reply sheet.
                if (ReaderApplication.loggedIn){
                    Bundle bundle = new Bundle();
                    // The parent comment's id fills both parentID and newsid, and its unmasked
                    // user name becomes the hint.
                    bundle.putInt("parentID", parentComment.getId());
                    bundle.putInt("type", 0);
                    bundle.putInt("newsid", parentComment.getId());
                    bundle.putString("hintText", "" + parentComment.getUserName());
                    // Extras are set before initBottomSheet so the sheet is prepared with this
                    // reply target before commentPopup shows.
                    setExtras(bundle);
                    initBottomSheet(true);
                    commentPopup.show();
                } else {
                    ToastUtil.showShortToast(activityContext, "");
                    Intent intent = new Intent(activityContext, NewLoginActivity.class);
                    startActivity(intent);
                }
            }
        });
        footer = new LoadMoreFooter(this);
        footer.setTextView("");
        footer.setGravity(Gravity.CENTER);
        footer.setBackgroundResource(R.drawable.list_footer_view_bg);
        footer.setVisibility(View.GONE);
        replyList.addFooterView(footer);
        replyList.setHeaderDividersEnabled(false);
        replyList.setDivider(null);
        replyList.setDividerHeight(0);
        replyList.setOnScrollListener(new AbsListView.OnScrollListener(){

            @Override
            public void onScrollStateChanged(AbsListView view,
                                             int scrollState) {
                // Fires when scrolling stops with the last adapter position, the footer, on
                // screen: with 20 replies getCount is 21 and the last visible position must be 20.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                        && view.getLastVisiblePosition() == (view.getCount() - 1)) {
                    // hasMore starts true, so the first bottom reach asks for page 1 even before
                    // setMoreState has run.
                    if (hasMore) {
                        loadMoreReplies();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
            }
        });
    }

    @Override
    protected void initViews() {
        // parentId, rootId and commentType are inherited fields; rootId takes the news id string
        // and commentType the type as text.
        parentId = extras.getInt("parentId");
        isPdf = extras.getBoolean("isPdf", false);
        source = extras.getInt("source");
        newsId = extras.getString("theNewsID");
        rootId = newsId;
        type = extras.getInt("type");
        commentType = "" + type;
        // Set after reading source, so a PDF always overrides it with 3.
        if (isPdf) // PDF 的评论需要传 source=3
        {
            source = 3;
        }
        imageUrl = extras.getString("imageUrl");
        title = extras.getString("title");
        // Both click handlers dereference parentComment, so the extras must carry it.
        parentComment = (Comment) extras.getSerializable("parentComment");

        replyAdapter = new ReplyAdapter(this, replies, parentComment, imageUrl, title, this);
        replyList.setAdapter(replyAdapter);

        presenter = new CommentListPresenter(this);
        presenter.release();

        commentPresenter = new CommentSubmitPresenter(this, app);
        // pageIndex is still 0 here, so this fetches the first page.
        requestReplies();
    }

    private void requestReplies() {
        presenter.loadReplies(presenter.buildReplyUrl(parentId, pageIndex, source));
    }

    private void loadMoreReplies() {
        // Advances the page before requesting it: after page 0, the first call asks for page 1.
        pageIndex++;
        requestReplies();
    }

    @Override
    public void onHotCommentsLoaded(ArrayList<Comment> data) {

    }

    @Override
    protected void loadArguments(Bundle bundle) {
        extras = bundle;
    }

    @Override
    public void showLoading() {
        contentInitProgressbar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        contentInitProgressbar.setVisibility(View.GONE);
    }

    @Override
    public void showError(String errorMessage) {

    }

    @Override
    public void showException(String errorMessage) {

    }

    @Override
    public void onNormalCommentsLoaded(ArrayList<Comment> data) {

    }

    @Override
    public void onRepliesLoaded(ArrayList<Comment> data) {
        // Each page is appended to the same list the adapter holds; a null page leaves the list
        // and the screen unchanged.
        if (data != null) {
            replies.addAll(data);
            replyAdapter.setComments(replies);
            replyAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setMoreState(boolean more, String commentId) {
        // Controls whether the scroll listener asks for another page.
        this.hasMore = more;
        this.lastCommentId = commentId;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread whenever any ReplyAdapter object is posted to the default bus, and
     * simply closes the screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void finishSelf(ReplyAdapter replyAdapter){
        finish();
    }

    @Override
    protected String getHomeTitle() {
        return null;
    }

    @Override
    protected boolean hasBackButton() {
        return false;
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    public void showNetError() {

    }

    @Override
    public void onViewClick(int state, int position, View view) {
        // Only state 1 opens the reply sheet, built the same way as the comment-bar tap; other
        // states are ignored.
        if(state == 1){
            Bundle bundle = new Bundle();
            bundle.putInt("parentID", parentComment.getId());
            bundle.putInt("type", 0);
            bundle.putInt("newsid", parentComment.getId());
            bundle.putString("hintText", "" + parentComment.getUserName());
            setExtras(bundle);
            initBottomSheet(true);
            commentPopup.show();
        }
    }
}
