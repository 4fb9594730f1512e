/*
 * Shows a pull-to-refresh list of activity items for one column, which arrives in the arguments as
 * a serialized Column. initViewsAndEvents prepares the list view and starts loading, and the
 * presenter answers through the ActivityListView callbacks. showActivityList replaces itemList and
 * appendActivityList adds a page to it; both end in refreshAdapter, which creates the
 * ActivityAdapter on first data and after that only hands it the list and notifies it. Pulling
 * down resets paging to page 0, and pulling up asks for the next page only while hasMore is set
 * and the network check passes.
 */
package com.galvovex.xintianshui.campaign.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;

import butterknife.Bind;

import com.galvovex.mobile.common.InfoHelper;
import com.galvovex.xintianshui.R;
import com.galvovex.xintianshui.base.NewsListBaseFragment;
import com.galvovex.xintianshui.bean.Column;
import com.galvovex.xintianshui.campaign.adapter.ActivityAdapter;
import com.galvovex.xintianshui.campaign.bean.ActivityListBean;
import com.galvovex.xintianshui.campaign.contract.ActivityListView;
import com.galvovex.xintianshui.campaign.presenter.NewsActivityListPresenterImpl;
import com.galvovex.xintianshui.memberCenter.event.FontChangeEvent;
import com.galvovex.xintianshui.util.ProcessUtil;
import com.galvovex.xintianshui.widget.ListViewOfNews;

import java.util.ArrayList;
import java.util.List;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 新闻页-该篇活动
 */

public class SideNewsActivityFragment extends NewsListBaseFragment implements
        NewsListBaseFragment.NewsListCallback, ActivityListView {


    @Bind(R.id.activitylist_fragment)
    ListViewOfNews dataView;

    @Bind(R.id.pro_newslist)
    MaterialProgressBar progressView;

    private BaseAdapter adapter = null;

    /**
     * Backing list shared with the adapter; it is cleared and refilled in place and never
     * replaced, so the adapter keeps seeing the same instance.
     */
    private List<ActivityListBean.ListBean> itemList = new ArrayList<ActivityListBean.ListBean>();
    private Column column;

    private NewsActivityListPresenterImpl presenter;

    private boolean isRefreshing = false;
    /**
     * Page last requested: onRefresh resets it to 0 and onLoadMore pre-increments it, so the first
     * load-more asks for page 1, the next for page 2.
     */
    private int currentPage;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_silde_news_acitivity;
    }

    @Override
    protected void initPresenter() {
        // The presenter receives column as it stands at this moment, so readArguments must already
        // have stored it for the presenter to get a non-null column.
        presenter = new NewsActivityListPresenterImpl(this, app, column);
        presenter.release();
    }

    @Override
    protected boolean isLazyLoad() {
        return true;
    }

    @Override
    protected boolean isCacheEnabled()  {
        return true;
    }

    @Override
    protected void onUserVisible() {
        ProcessUtil.printInfo(TAG, TAG + "-onUserVisible-");
    }

    @Override
    protected void onUserInvisible() {
        ProcessUtil.printInfo(TAG, TAG + "-onUserInvisible-");
    }


    @Override
    protected void initViewsAndEvents() {

        setListView(dataView, this);
        dataView.setDividerHeight(0);
        dataView.setHeaderDividersEnabled(false);
        dataView.setBackgroundResource(R.color.white);

        startLoadData();
    }


    @Override
    protected void readArguments(Bundle paramBundle) {
        //每个列表里面的子频道
        column = (Column) paramBundle.getSerializable("column");
        ProcessUtil.printInfo(TAG, TAG + "--columnStyle:" + column);
    }

    @Override
    public void finishLoading() {
        // The null check covers the case where unbind has already cleared the bound view.
        if (progressView != null) {
            progressView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showNetError() {

    }

    /**
     * Creates the adapter over itemList and attaches it, then gives the list view the column ID;
     * column must be non-null here or getColumnId throws.
     */
    private void setupAdapter() {
        adapter = createAdapter();
        if (adapter != null) {
            dataView.setAdapter(adapter);
        }

        //设置dataView对应展示的栏目ID
        dataView.setDateByColumnId(column.getColumnId());
    }

    private BaseAdapter createAdapter() {
        return new ActivityAdapter(mContext, itemList, column);
    }

    /**
     * Only the first call builds the adapter; later calls pass itemList again and notify, so the
     * list view keeps the same adapter.
     */
    private void refreshAdapter() {
        if (adapter != null) {
            ((ActivityAdapter) adapter).setItems(itemList);
            adapter.notifyDataSetChanged();
        } else {
            setupAdapter();
        }
    }


    @Override
    public void setLoadingState(boolean loadingState, boolean loadMoreState) {
        isLoading = loadingState;

        // A false state does not hide the indicator here; it is hidden only by onRefreshComplete.
        if (isLoading) {
            dataView.showRefreshing();
        }
        hasMore = loadMoreState;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showError(String errormsg) {

    }

    @Override
    public void showWarning(String warnmgs) {

    }

    @Override
    public void showActivityList(List<ActivityListBean.ListBean> activitylist) {
        ProcessUtil.printInfo(TAG, TAG + "-getNewData-" + activitylist.size());
        // Replaces the whole list: a 20-item list followed by a 5-item response leaves 5 items. It
        // then clears the loading flag and ends the pull-to-refresh animation.
        itemList.clear();
        itemList.addAll(activitylist);
        refreshAdapter();
        isLoading = false;
        dataView.onRefreshComplete();
    }

    @Override
    public void appendActivityList(List<ActivityListBean.ListBean> activitylist) {
        // An empty page changes nothing; in refresh mode a page replaces the old items instead of
        // extending them.
        if (activitylist.size() > 0) {
            ProcessUtil.printInfo(TAG, TAG + "-getNextData-" + activitylist.size());
            if (isRefreshMode) {
                itemList.clear();
            }
            itemList.addAll(activitylist);
            refreshAdapter();
        }
    }

    @Override
    public void setLoading(boolean loadMoreState) {
        // Stores whether more pages exist and passes the same flag to showLoadMoreFooter.
        hasMore = loadMoreState;
        showLoadMoreFooter(loadMoreState);
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        isRefreshing = true;
        currentPage = 0;
        presenter.refresh();
    }

    /**
     * 上拉加载
     */
    @Override
    public void onLoadMore() {
        // Without network or further pages no request is made; the animation is just ended and
        // currentPage stays unchanged.
        if (InfoHelper.checkNetWork(mContext) && hasMore) {
            presenter.loadMore(++currentPage);
        } else {
            dataView.onRefreshComplete();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshType(FontChangeEvent fontChangeEvent) {
        // Redraws existing rows in place only for events whose type is 2; other types are ignored,
        // and so is a fragment that has no adapter yet.
        if (fontChangeEvent.type == 2 && adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
