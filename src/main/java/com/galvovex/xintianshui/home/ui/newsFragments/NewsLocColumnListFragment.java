/*
 * Lists one column's news through a NewsListPresenter2 that is created on first visibility. The
 * presenter reports back through HomeView. Both showHomeData variants replace the list via
 * refreshItems, appendItems adds pages, setLastDocId records the load-more cursor and showHasMore
 * drives the footer. All of these write into the single items list, which the adapter built on
 * first data keeps using. Pull-to-refresh and load-more go back to the presenter, and load-more is
 * skipped without network.
 */
package com.galvovex.xintianshui.home.ui.newsFragments;

import android.os.Bundle;
import android.view.View;

import butterknife.Bind;

import com.galvovex.mobile.common.InfoHelper;
import com.galvovex.xintianshui.R;
import com.galvovex.xintianshui.base.NewsListBaseFragment;
import com.galvovex.xintianshui.bean.Column;
import com.galvovex.xintianshui.home.bean.InsertModuleBean;
import com.galvovex.xintianshui.home.callback.HomeView;
import com.galvovex.xintianshui.home.column.NewsListPresenter2;
import com.galvovex.xintianshui.home.ui.adapter.NewsListAdapter;
import com.galvovex.xintianshui.util.OnViewClickListener;
import com.galvovex.xintianshui.util.ProcessUtil;
import com.galvovex.xintianshui.welcome.presenter.BasePresenter;
import com.galvovex.xintianshui.widget.ListViewOfNews;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

/**
 * Column list filled by NewsListPresenter2. showHomeData delivers a full replacement, and
 * appendItems delivers further pages to append.
 */
public class NewsLocColumnListFragment extends NewsListBaseFragment implements NewsListBaseFragment.NewsListCallback, HomeView, OnViewClickListener {

    @Bind(R.id.newslist_fragment)
    ListViewOfNews newsListFragment;
    @Bind(R.id.pro_newslist)
    MaterialProgressBar proNewslist;
    private String logTag = "NewsLocColumnListFragment";
    private NewsListAdapter adapter = null;
    private Column column = null;
    private String columnName = "";
    protected int parentColumnId = 0;
    /**
     * Passed to the adapter and never changed in this class.
     */
    private int pageIndex = 0;
    /**
     * Cursor for load-more, set by the presenter through setLastDocId; it is 0 until then.
     */
    private int lastDocId = 0;//新闻id
    private int styleType;


    private ArrayList<HashMap<String, String>> items = new ArrayList<>();
    private BasePresenter presenter;


    @Override
    public void finishLoading() {
        proNewslist.setVisibility(View.GONE);
    }

    @Override
    protected void readArguments(Bundle bundle) {
        column = (Column) bundle.getSerializable("column");
        // A missing key gives 0.
        parentColumnId = bundle.containsKey("theParentColumnID") ? bundle.getInt("theParentColumnID") : 0;
        ProcessUtil.printInfo(logTag, "theParentColumnId:" + parentColumnId);
        columnName = column.getColumnName();
        // The column argument is required. An empty style maps to 0; otherwise it must be an
        // integer string, e.g. "203" gives 203, and any other text throws NumberFormatException.
        if (column.getColumnStyle().equalsIgnoreCase("")) {
            styleType = 0;
        } else {
            styleType = Integer.parseInt(column.getColumnStyle());
        }
    }

    @Override
    protected void onFirstUserVisible() {
        // The presenter exists only after first visibility. onPullToRefresh and loadNextPage cast
        // it to NewsListPresenter2, so they need this step to have run.
        presenter = new NewsListPresenter2(context, this, column, parentColumnId, app);
        presenter.release();
    }

    @Override
    protected void onUserVisible() {
        ProcessUtil.printInfo(tag, tag + "-onUserVisible-");
    }

    @Override
    protected void onUserInvisible() {
        ProcessUtil.printInfo(tag, tag + "-onUserInvisible-");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.news_column_list_fragment;
    }

    @Override
    protected boolean isHeaderEnabled() {
        return true;
    }

    @Override
    protected boolean isCacheEnabled() {
        return true;
    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        setupListView(newsListFragment, this);
        newsListFragment.setHeaderDividersEnabled(false);
    }

    public void refreshItems(ArrayList<HashMap<String, String>> newItems) {
        ProcessUtil.printInfo(tag, tag + "-getNewData-" + newItems.size());
        // Clearing and refilling keeps the same list object the adapter already holds.
        items.clear();
        items.addAll(newItems);
        refreshAdapter();
        // refreshing is a base-class flag; resetting it and ending the list's refresh header marks
        // the pull-to-refresh as done.
        refreshing = false;
        newsListFragment.onRefreshComplete();

    }

    @Override
    public void showHomeData(ArrayList<HashMap<String, String>> listItems, ArrayList<HashMap<String, String>> sliderMaps) {
        refreshItems(listItems);
    }

    @Override
    public void showHomeDataWithModules(ArrayList<HashMap<String, String>> listItems, ArrayList<HashMap<String, String>> sliderMaps, List<InsertModuleBean> modules) {
        refreshItems(listItems);
    }

    @Override
    public void setLastDocId(int docId) {
        lastDocId = docId;
    }

    @Override
    public void showHasMore(boolean hasMore) {
        // The base-class loading flag is set to hasMore before updateLoading receives the same
        // value.
        loading = hasMore;
        updateLoading(hasMore);
    }

    @Override
    public void appendItems(ArrayList<HashMap<String, String>> listItems) {
        // An empty page changes nothing, even while reloading. When the base-class reloading flag
        // is set, the page replaces the old items instead of extending them.
        if (listItems.size() > 0) {
            ProcessUtil.printInfo(tag, tag + "-getNextData-" + listItems.size());
            if (reloading) {
                items.clear();
            }
            items.addAll(listItems);
            refreshAdapter();
        }
    }

    @Override
    public void onPullToRefresh() {
        ((NewsListPresenter2) presenter).reload();
    }

    @Override
    public void onLoadMoreRequested() {
        // Without network no request is made; onRefreshComplete only ends the list's pending
        // state.
        if (InfoHelper.checkNetWork(context)) {
            loadNextPage();
        } else {
            newsListFragment.onRefreshComplete();
        }
    }

    private void initAdapter() {
        adapter = buildAdapter();
        if (adapter != null) {
            newsListFragment.setAdapter(adapter);
        }
        // The column id reaches setDateByColumnId only here, on first adapter set-up.
        newsListFragment.setDateByColumnId(column.getColumnId());
    }

    private void refreshAdapter() {
        // The first call builds the adapter over items. Later calls hand it the same list with the
        // column and then notify it.
        if (adapter != null) {
            adapter.setDataWithColumn(items, column);
            adapter.notifyDataSetChanged();
        } else {
            initAdapter();
        }
    }

    private NewsListAdapter buildAdapter() {
        ProcessUtil.printInfo(tag, tag + "-currentColumn-" + column.toString());
        // Top count, pageIndex 0 and styleType from readArguments reach the adapter once; later
        // data arrives only through setDataWithColumn.
        return new NewsListAdapter(activity, items, parentColumnId, columnName, column.getColumnTopNum(), pageIndex, styleType, column, this);
    }

    // 加载下页数据
    private void loadNextPage() {
        // Asks the presenter for the page after lastDocId, as last reported through setLastDocId.
        ProcessUtil.printInfo(tag, tag + "-getNextData-" + "thisLastdocID:" + lastDocId);
        ((NewsListPresenter2) presenter).loadMore(lastDocId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }




    /**
     * These view and click callbacks do nothing, so loading, errors, warnings and item clicks
     * produce no change in this fragment.
     */
    @Override
    public void showLoading() {
    }

    @Override
    public void showNetError() {
    }

    @Override
    public void showError(String msg) {

    }

    @Override
    public void showWarning(String msg) {

    }

    @Override
    public void onViewClick(int position, int cmd, View view) {

    }

}
