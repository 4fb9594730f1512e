package com.galvovex.xintianshui.base;

import android.os.Bundle;
import android.view.View;

import com.galvovex.xintianshui.R;
import com.galvovex.xintianshui.memberCenter.beans.Account;
import com.galvovex.xintianshui.widget.ListViewOfNews;
import com.galvovex.xintianshui.widget.LoadMoreFooter;

/**
 * Base of the paged list screens that are activities. After its views are set up it loads the first page
 * (loadFirstPage). The list view handed to bindListView (or initListView) refreshes on pull, which asks the
 * listener for the first page again and lets that page replace the list, and asks it for the next page at the
 * bottom while updateLoadState(true) says there is one. Subclasses name the same hooks in several ways; each name
 * is called where its idea belongs.
 */
public abstract class NewsListBaseActivity extends BaseActivity {

    /** The list's requests and load events. Every method has a default, so implementors override what they use. */
    public interface ListLoadListener {
        default void onRefresh() {
            onListRefresh();
        }

        default void onListRefresh() {
            onRetryFirstPage();
        }

        default void onRetryFirstPage() {
        }

        default void onLoadMore() {
            loadMore();
        }

        default void loadMore() {
        }

        default void onLoadFinished() {
            onListLoaded();
        }

        default void onListLoaded() {
        }
    }

    protected final String TAG = getClass().getSimpleName();
    public boolean isFirstLoad = true;
    public boolean isRefresh;
    public boolean hasMore = true, mHasMore = true;
    private ListViewOfNews listView;
    private ListLoadListener listener;
    private LoadMoreFooter footer;

    @Override
    protected void handleIntentExtras(Bundle bundle) {
        handleExtras(bundle);
        readArguments(bundle);
        parseArguments(bundle);
    }

    protected void handleExtras(Bundle bundle) {
    }

    protected void readArguments(Bundle bundle) {
    }

    protected void parseArguments(Bundle bundle) {
    }

    @Override
    protected void initViews() {
        setupViews();
        initData();
        loadFirstPage();
    }

    protected void setupViews() {
    }

    protected void initData() {
    }

    /** Loads the first page, once the views are set up. */
    protected void loadFirstPage() {
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected String getHomeTitle() {
        return getTitleText();
    }

    protected String getTitleText() {
        return "";
    }

    @Override
    protected boolean hasBackButton() {
        return false;
    }

    protected boolean saveUsageDuration() {
        return false;
    }

    protected boolean hasTitleBar() {
        return isTitleEnabled() && isToolbarVisible();
    }

    protected boolean isTitleEnabled() {
        return true;
    }

    protected boolean isToolbarVisible() {
        return true;
    }

    protected boolean showBackButton() {
        return isBackEnabled();
    }

    protected boolean isBackEnabled() {
        return true;
    }

    protected boolean hasSearchBar() {
        return isSearchEnabled();
    }

    protected boolean isSearchEnabled() {
        return false;
    }

    protected boolean isSwipeEnabled() {
        return true;
    }

    protected boolean hasHeader() {
        return shouldShowHeader();
    }

    protected boolean shouldShowHeader() {
        return false;
    }

    protected boolean hasEmptyView() {
        return false;
    }

    protected boolean isPullToRefreshEnabled() {
        return isRefreshEnabled();
    }

    protected boolean isRefreshEnabled() {
        return true;
    }

    protected boolean isLoadMoreEnabled() {
        return hasLoadMore();
    }

    protected boolean hasLoadMore() {
        return true;
    }

    /** Wires the list: a pull asks the listener for the first page, the bottom for the next one while there is one. */
    public void bindListView(ListViewOfNews list, final ListLoadListener loadListener) {
        listView = list;
        listener = loadListener;
        if (isPullToRefreshEnabled()) {
            list.setonRefreshListener(new ListViewOfNews.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    isRefresh = true;
                    hasMore = mHasMore = true;
                    listener.onRefresh();
                }
            });
        }
        if (isLoadMoreEnabled()) {
            footer = new LoadMoreFooter(this);
            footer.setTextView(getString(R.string.newslist_more_loading_text));
            footer.setProgressVisibility(View.VISIBLE);
            footer.setVisibility(View.GONE);
            list.addFooterView(footer);
            list.setOnGetBottomListener(new ListViewOfNews.OnGetBottomListener() {
                @Override
                public void onGetBottom() {
                    if (hasMore && mHasMore) {
                        isRefresh = false;
                        listener.onLoadMore();
                    }
                }
            });
        }
    }

    public void initListView(ListViewOfNews list, ListLoadListener loadListener) {
        bindListView(list, loadListener);
    }

    /** A page has arrived: records whether another follows and closes the list's open request. */
    public void updateLoadState(boolean more) {
        hasMore = mHasMore = more;
        isFirstLoad = false;
        showLoadMoreFooter(false);
        if (listView != null) {
            listView.onRefreshComplete();
        }
        if (listener != null) {
            listener.onLoadFinished();
        }
    }

    public void showLoadMoreFooter(boolean show) {
        if (footer != null) footer.setVisibility(show ? View.VISIBLE : View.GONE);
        if (!show && listView != null) listView.onGetBottomComplete();
    }

    public Account getAccountInfo() {
        return getLoginAccount();
    }
}
