/*
 * Shows one column's interaction posts in a ListViewOfNews, with pull refresh, load-more and a
 * floating button for adding a post. handleArguments reads the Column, and loadData creates a
 * NewsListPresenter with this fragment as its view. The PagedListView callbacks are where results
 * land: showItems replaces newsItems, appendItems adds to it, setLastDocId records the paging
 * position, and finishLoading hides the progress bar. refreshAdapter either pushes newsItems into
 * the adapter or builds the adapter on first data, choosing its type from the column's style
 * index. A sticky scroll-to-top event is received on the main thread and then removed.
 */
package com.galvovex.xintianshui.home.ui.newsFragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.BaseAdapter;

import butterknife.Bind;

import com.galvovex.mobile.common.InfoHelper;
import com.galvovex.xintianshui.R;
import com.galvovex.xintianshui.base.NewsListBaseFragment;
import com.galvovex.xintianshui.bean.Column;
import com.galvovex.xintianshui.home.bean.InteractionBean;
import com.galvovex.xintianshui.home.callback.PagedListView;
import com.galvovex.xintianshui.home.column.NewsListPresenter;
import com.galvovex.xintianshui.activity.BaoLiaoActivity;
import com.galvovex.xintianshui.home.ui.adapter.InteractionAdapter;
import com.galvovex.xintianshui.home.ui.adapter.PaikeInteractionAdapter;
import com.galvovex.xintianshui.memberCenter.event.MemberEvents;
import com.galvovex.xintianshui.memberCenter.ui.NewLoginActivity;
import com.galvovex.xintianshui.util.ProcessUtil;
import com.galvovex.xintianshui.util.ToastUtil;
import com.galvovex.xintianshui.welcome.presenter.BasePresenter;
import com.galvovex.xintianshui.widget.ListViewOfNews;

import java.util.ArrayList;
import java.util.List;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InteractionListFragment extends NewsListBaseFragment implements NewsListBaseFragment.NewsListCallback ,PagedListView{
    @Bind(R.id.newslist_fragment)
    ListViewOfNews newsListFragment;
    @Bind(R.id.pro_newslist)
    MaterialProgressBar proNewslist;
    @Bind(R.id.add_btn)
    FloatingActionButton addBtn;
    /**
     * Stays null until refreshAdapter first runs from showItems, or from appendItems with items,
     * and builds it.
     */
    private BaseAdapter adapter = null;
    private BasePresenter presenter;
    private Column column = null;
    private int lastDocId = 0;
    /**
     * The one list given to the adapter; showItems and appendItems change it in place.
     */
    private List<InteractionBean> newsItems = new ArrayList<>();
    /**
     * Numeric column style: an empty style gives 0, and a non-numeric style throws
     * NumberFormatException in handleArguments.
     */
    private int columnStyleCode;
    /**
     * Set by a pull refresh and cleared only when showItems shows the toast for style "214".
     */
    private boolean pendingRefresh = false;

    @Override
    protected int getLayoutId() {
        return R.layout.news_column_list_fragment;
    }

    @Override
    protected boolean allowPullRefresh() {
        return true;
    }

    @Override
    protected boolean isLazyLoad() {
        return true;
    }

    @Override
    protected void onFragmentVisible() {
        ProcessUtil.printInfo(tag, tag + "-onUserVisible-");
    }

    @Override
    protected void onFragmentInvisible() {
        ProcessUtil.printInfo(tag, tag + "-onUserInvisible-");
    }

    @Override
    public void setRefreshing(boolean isRefresh, boolean isLoadMore) {
        // refreshing and loadingMore live in the base class. A true refresh flag starts the list's
        // refresh animation, while false leaves it as it is.
        this.refreshing = isRefresh;
        if (isRefresh) {
            newsListFragment.startRefresh();
        }
        this.loadingMore = isLoadMore;
    }

    @Override
    public void setLastDocId(int docId) {
        // The given id is stored as lastDocId, which requestNextPage then passes to loadMore.
        this.lastDocId = docId;

    }

    @Override
    public void showItems(List items) {
        ProcessUtil.printInfo(tag, tag + "-getNewData-" + items.size());
        newsItems.clear();
        newsItems.addAll(items);
        refreshAdapter();
        refreshing=false;
        newsListFragment.stopRefresh();
        // The toast follows only a pull refresh on a column whose style is "214"; for other styles
        // pendingRefresh stays true.
        if(pendingRefresh&&column.getColumnStyle().equalsIgnoreCase("214")){
            pendingRefresh=false;
            ToastUtil.showCustomToast(context,null,"已为您加载了最新数据");
        }
    }

    @Override
    public void appendItems(List items) {
        // An empty page changes nothing. When the base class's replaceList is set, a non-empty
        // page replaces the current items instead of adding to them.
        if (items.size() > 0) {
            ProcessUtil.printInfo(tag, tag + "-getNextData-" + items.size());
            if (replaceList) {
                newsItems.clear();
            }
            newsItems.addAll(items);
            refreshAdapter();
        }
    }

    @Override
    public void showHasMore(boolean hasMore) {
        // hasMore is stored as loadingMore and passed to the base class's updateLoadingView.
        this.loadingMore=hasMore;
        updateLoadingView(hasMore);
    }

    @Override
    public void finishLoading() {
        // proNewslist is null once the views are unbound, and the check skips it then.
        if(proNewslist!=null){
            proNewslist.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRefresh() {
        pendingRefresh=true;
        ((NewsListPresenter)presenter).refresh(0);
    }

    @Override
    public void onLoadMore() {
        // Without a network connection the next page is not requested, and the refresh indicator
        // is stopped instead.
        if (InfoHelper.checkNetWork(context)) {
            requestNextPage();
        }else{
            newsListFragment.stopRefresh();
        }
    }

    @Override
    public void showError(String errMsg) {

    }

    @Override
    public void showWarning(String msg) {

    }

    @Override
    protected void handleArguments(Bundle args) {
        column = (Column) args.getSerializable("column");

        // column must be non-null with a non-null style, and an empty style selects code 0.
        if(column.getColumnStyle().equalsIgnoreCase("")){
            columnStyleCode = 0;
        }else{
            columnStyleCode = Integer.parseInt(column.getColumnStyle());
        }
        ProcessUtil.printInfo(tag, tag + "--columnStyle:" + columnStyleCode);
    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        addBtn.setVisibility(View.VISIBLE);
        addBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only for a signed-in reader does the add button open the submit screen with the
                // column. Otherwise it opens login.
                if (application.loggedIn){
                    Intent intent = new Intent();
                    intent.setClass(context, BaoLiaoActivity.class);
                    Bundle bundle = new Bundle();
                    intent.putExtras(bundle);
                    intent.putExtra("column",column);
                    startActivity(intent);
                }else{
                    Intent intent = new Intent();
                    intent.setClass(context, NewLoginActivity.class);
                    startActivity(intent);
                }
            }
        });
        // Registration here pairs with unregister in onDestroy; a pending sticky event is
        // delivered as soon as registration happens.
        EventBus.getDefault().register(this);
        // Hands the list and this fragment, as the NewsListCallback supplying onRefresh and
        // onLoadMore, to the base class.
        bindListView(newsListFragment,this);
        newsListFragment.setHeaderDividersEnabled(false);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showNetError() {

    }

    private void setupAdapter() {
        // The adapter is built from newsItems; if createAdapter returned null the list gets no
        // adapter, but the column id is still passed to setDateByColumnId.
        adapter = createAdapter();
        if (adapter != null) {
            newsListFragment.setAdapter(adapter);
        }
        newsListFragment.setDateByColumnId(column.getColumnId());
    }

    private void refreshAdapter() {
        // After the first call builds the adapter, later calls hand newsItems to it through
        // setItems and redraw.
        if (adapter != null) {
            ((InteractionAdapter) adapter).setItems(newsItems);
            adapter.notifyDataSetChanged();
        } else {
            setupAdapter();
        }
    }

    private BaseAdapter createAdapter() {
        ProcessUtil.printInfo(tag, tag + "-currentColumn-" + column.toString());
        // Style index 5001 picks PaikeInteractionAdapter; any other index gets InteractionAdapter.
        if (column.getColumnStyleIndex() == 5001) {
            return new PaikeInteractionAdapter(context, newsItems, column);
        } else {
            return new InteractionAdapter(context, newsItems, column);
        }
    }

    /**
     * Passes the last doc id and the current item count twice, so lastDocId 812 with 20 items
     * sends loadMore(812, 20, 20).
     */
    private void requestNextPage() {
        ProcessUtil.printInfo(tag, tag + "-getNextData-thisLastdocID:" + lastDocId);
        ((NewsListPresenter) presenter).loadMore(lastDocId, newsItems.size(), newsItems.size());
    }

    @Override
    protected void loadData() {
        // The presenter gets this fragment as its view, plus the column to load and the
        // application.
        presenter = new NewsListPresenter(context, this, column, application);
        presenter.release();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void ListViewToTop(MemberEvents.ListScrollToTopEvent listScrollToTopEvent) {
        ProcessUtil.printInfo(tag, tag + "-ListViewToTop-" + listScrollToTopEvent.value);
        // Removing the sticky event stops it from reaching the next registration again; the
        // handler otherwise only logs its value.
        EventBus.getDefault().removeStickyEvent(listScrollToTopEvent);
    }
}
