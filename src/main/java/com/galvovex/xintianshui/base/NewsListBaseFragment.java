package com.galvovex.xintianshui.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.galvovex.xintianshui.R;
import com.galvovex.xintianshui.ReaderApplication;
import com.galvovex.xintianshui.memberCenter.beans.Account;
import com.galvovex.xintianshui.util.ToastUtil;
import com.galvovex.xintianshui.widget.ListViewOfNews;
import com.galvovex.xintianshui.widget.LoadMoreFooter;

/**
 * Base of the paged list screens. Once its views are bound the first page is loaded (at once, or when the fragment
 * is first shown if it loads lazily). The list view handed to setupListView (or one of its other names) refreshes
 * on pull, which asks the callback for the first page again and lets that page replace the list, and asks the
 * callback for the next page when its bottom is reached, as long as setHasMore(true) says there is one. The
 * subclasses name the same hooks in several ways; each name is called where its idea belongs.
 */
public abstract class NewsListBaseFragment extends BaseFragment {

    /** The list's requests and load events. Every method has a default, so implementors override what they use. */
    public interface NewsListCallback {
        default void onRefresh() {
            onPullToRefresh();
        }

        default void onPullToRefresh() {
            refreshData();
        }

        default void refreshData() {
        }

        default void onLoadMore() {
            onLoadMoreRequested();
        }

        default void onLoadMoreRequested() {
        }

        default void onLoadStart() {
        }

        default void onLoadComplete() {
        }

        default void onLoadEnd() {
        }

        default void onLoadFailed(String info) {
        }

        default void onNoMoreData() {
        }

        default void onStatusChanged(String status) {
        }

        default void onRefreshStart() {
        }

        default void onRefreshEnd() {
        }
    }

    protected final String TAG = getClass().getSimpleName();
    protected final String logTag = TAG;
    public ReaderApplication app;
    public Activity mActivity;
    public Context mContext;
    public Account loginInfo;
    public boolean loginChanged;
    public ListViewOfNews newsListView;
    private NewsListCallback callback;
    private LoadMoreFooter footer;
    private boolean firstLoadDone;

    // State of the current request: a refresh (first page again, which replaces the list) or a further page.
    public boolean refreshing, isRefreshing, isRefresh, isRefreshMode, reloading, clearOnLoad, replaceList;
    public boolean loading, isLoading, isLoadMore, loadingMore;
    public boolean hasMore = true, hasMoreData = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = application;
        mActivity = activity;
        mContext = context;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        initPresenter();
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return getContentViewLayoutId();
    }

    protected int getContentViewLayoutId() {
        return 0;
    }

    @Override
    protected void handleArguments(Bundle bundle) {
        readArguments(bundle);
        getBundleExtras(bundle);
        initArguments(bundle);
        restoreArguments(bundle);
    }

    protected void readArguments(Bundle bundle) {
    }

    protected void getBundleExtras(Bundle bundle) {
    }

    protected void initArguments(Bundle bundle) {
    }

    protected void restoreArguments(Bundle bundle) {
    }

    /** Makes the presenter, once the views are bound and before they are set up. */
    protected void initPresenter() {
    }

    @Override
    protected void initViewsAndEvents() {
    }

    /** The first load: called once the views exist, and waits for the first showing when the fragment loads lazily. */
    @Override
    protected void loadData() {
        if (firstLoadDone || getView() == null || (isLazyLoad() && !getUserVisibleHint())) {
            return;
        }
        firstLoadDone = true;
        initData();
        loadColumnData();
        onFirstUserVisible();
        onFirstVisible();
        onFirstShow();
        onPageReady();
    }

    protected void initData() {
    }

    protected void loadColumnData() {
    }

    protected void onFirstUserVisible() {
    }

    protected void onFirstVisible() {
    }

    protected void onFirstShow() {
    }

    protected void onPageReady() {
    }

    protected void onRestore() {
    }

    @Override
    protected void onFragmentVisible() {
        onUserVisible();
        onVisible();
    }

    @Override
    protected void onFragmentInvisible() {
        onUserInvisible();
        onInvisible();
        onPageInvisible();
    }

    protected void onUserVisible() {
    }

    protected void onUserInvisible() {
    }

    protected void onVisible() {
    }

    protected void onInvisible() {
    }

    protected void onPageInvisible() {
    }

    protected boolean isLazyLoad() {
        return supportsLazyLoad() && !isEagerLoad();
    }

    protected boolean supportsLazyLoad() {
        return true;
    }

    protected boolean isEagerLoad() {
        return false;
    }

    protected boolean isPullToRefreshEnabled() {
        return isSwipeRefreshEnabled() && isSwipeEnabled() && isPullRefreshEnabled() && isRefreshEnabled()
                && allowPullRefresh();
    }

    protected boolean isSwipeRefreshEnabled() {
        return true;
    }

    protected boolean isSwipeEnabled() {
        return true;
    }

    protected boolean isPullRefreshEnabled() {
        return true;
    }

    protected boolean isRefreshEnabled() {
        return true;
    }

    protected boolean allowPullRefresh() {
        return true;
    }

    protected boolean isLoadMoreEnabled() {
        return true;
    }

    protected boolean isHeaderEnabled() {
        return false;
    }

    protected boolean isCacheEnabled() {
        return isCacheable();
    }

    protected boolean isCacheable() {
        return false;
    }

    /** Wires the list: a pull asks callback for the first page, the bottom for the next one while there is one. */
    public void setupListView(ListViewOfNews listView, final NewsListCallback callback) {
        newsListView = listView;
        this.callback = callback;
        if (isPullToRefreshEnabled()) {
            listView.setonRefreshListener(new ListViewOfNews.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    requestFirstPage();
                }
            });
        }
        if (isLoadMoreEnabled()) {
            footer = new LoadMoreFooter(context);
            footer.setTextView(context.getString(R.string.newslist_more_loading_text));
            footer.setProgressVisibility(View.VISIBLE);
            footer.setVisibility(View.GONE);
            listView.addFooterView(footer);
            listView.setOnGetBottomListener(new ListViewOfNews.OnGetBottomListener() {
                @Override
                public void onGetBottom() {
                    requestNextPage();
                }
            });
        }
    }

    public void initListView(ListViewOfNews listView, NewsListCallback callback) {
        setupListView(listView, callback);
    }

    public void bindListView(ListViewOfNews listView, NewsListCallback callback) {
        setupListView(listView, callback);
    }

    public void bindNewsList(ListViewOfNews listView, NewsListCallback callback) {
        setupListView(listView, callback);
    }

    public void setListView(ListViewOfNews listView, NewsListCallback callback) {
        setupListView(listView, callback);
    }

    /** Loads the first page, showing the list's refreshing header. */
    public void startLoadData() {
        if (newsListView != null) newsListView.showRefreshing();
        requestFirstPage();
    }

    private void setRefreshMode(boolean refresh) {
        refreshing = isRefreshing = isRefresh = isRefreshMode = reloading = clearOnLoad = replaceList = refresh;
        isLoadMore = loadingMore = !refresh;
        loading = isLoading = true;
    }

    private void requestFirstPage() {
        if (callback == null) return;
        setRefreshMode(true);
        hasMore = hasMoreData = true;
        callback.onRefreshStart();
        callback.onLoadStart();
        callback.onRefresh();
    }

    private void requestNextPage() {
        if (callback == null || !hasMore || !hasMoreData) {
            return;
        }
        setRefreshMode(false);
        callback.onLoadStart();
        callback.onLoadMore();
    }

    /** Says whether a further page exists; without one the bottom asks for nothing and the footer hides. */
    public void setHasMore(boolean more) {
        hasMore = hasMoreData = more;
        loading = isLoading = false;
        showLoadMore(false);
        if (newsListView != null) {
            newsListView.onGetBottomComplete();
        }
        if (callback != null) {
            callback.onLoadEnd();
            if (!more) callback.onNoMoreData();
        }
    }

    /** Shows or hides the footer's "loading" row. */
    public void showLoadMore(boolean show) {
        if (footer != null) footer.setVisibility(show ? View.VISIBLE : View.GONE);
        if (!show && newsListView != null) newsListView.onGetBottomComplete();
    }

    /** The footer as a list sets it by whether a further page exists; without one the bottom asks for nothing until the next refresh. */
    public void showLoadMoreFooter(boolean more) {
        hasMore = hasMoreData = more;
        showLoadMore(more);
    }

    public void showFooter(boolean show) {
        showLoadMoreFooter(show);
    }

    public void updateLoading(boolean show) {
        showLoadMoreFooter(show);
    }

    public void updateLoadingView(boolean show) {
        showLoadMoreFooter(show);
    }

    public void showLoadingView(boolean show) {
        showLoadMoreFooter(show);
    }

    // The screen states a presenter reports: loading ends, and a failed load ends it and tells the reader why.
    @Override
    public void showLoading() {
    }

    @Override
    public void finishLoading() {
        if (newsListView != null) newsListView.onRefreshComplete();
        showLoadMore(false);
    }

    @Override
    public void showError(String msg) {
        finishLoading();
        if (callback != null) callback.onLoadFailed(msg);
        if (msg != null && !msg.isEmpty()) ToastUtil.showShortToast(context, msg);
    }

    @Override
    public void showWarning(String msg) {
        showError(msg);
    }

    @Override
    public void showNetError() {
        showError("网络不可用，请检查网络设置");
    }

    public Account getLoginAccount() {
        return getAccount();
    }

    public Account getLoginInfo() {
        return getAccount();
    }
}
