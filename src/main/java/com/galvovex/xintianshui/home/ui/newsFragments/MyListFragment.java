/*
 * Shows a list whose content depends on a type argument, driven by a presenter that calls back
 * showItems, appendItems, setLastDocId and showHasMore. Fetched items accumulate in the rows list,
 * and the adapter is created on the first refreshAdapter call and only notified after that.
 * Pull-to-refresh and load-more go through the presenter, cast to NewsListPresenter, with
 * load-more paging on lastDocId and the row count. A floating button opens BaoLiaoActivity with
 * the same type. The fragment registers with EventBus in initViewsAndEvents and unregisters in
 * onDestroy, and it consumes sticky scroll-to-top events.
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
import com.galvovex.xintianshui.home.callback.PagedListView;
import com.galvovex.xintianshui.home.column.InteractionPresenter;
import com.galvovex.xintianshui.home.column.NewsListPresenter;
import com.galvovex.xintianshui.activity.BaoLiaoActivity;
import com.galvovex.xintianshui.home.ui.adapter.InteractionAdapter;
import com.galvovex.xintianshui.home.ui.adapter.NewsAdapter;
import com.galvovex.xintianshui.util.ProcessUtil;
import com.galvovex.xintianshui.welcome.presenter.BasePresenter;
import com.galvovex.xintianshui.widget.ListViewOfNews;

import java.util.ArrayList;
import java.util.List;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.galvovex.xintianshui.memberCenter.event.MemberEvents;

public class MyListFragment extends NewsListBaseFragment implements NewsListBaseFragment.NewsListCallback,PagedListView
{
    @Bind(R.id.newslist_fragment)
    ListViewOfNews newsListFragment;
    @Bind(R.id.pro_newslist)
    MaterialProgressBar proNewslist;
    @Bind(R.id.add_btn)
    FloatingActionButton addBtn;
    /**
     * Read from the "type" argument, and 0 when the key is absent. It is passed to the presenter,
     * the adapter and the add button's intent.
     */
    int type;

    /**
     * It is created as an InteractionPresenter, but onRefresh and loadNextPage cast it to
     * NewsListPresenter, so the instance must be of that type.
     */
    private BasePresenter presenter;
    private BaseAdapter adapter = null;
    private int columnStyle;
    /**
     * Set through setLastDocId and handed to loadMore as the paging anchor.
     */
    private int lastDocId = 0;

    /**
     * Cleared and refilled in place and never reassigned, so the list handed to the adapter stays
     * the one being updated.
     */
    private List rows = new ArrayList();
    private boolean isRefreshing = false;

    @Override
    public void finishLoading(){
        // The bar is null after unbind, so this guard stops a late callback from throwing.
        if(proNewslist != null){
            proNewslist.setVisibility(View.GONE);
        }
    }
    @Override
    protected void readArguments(Bundle args) {
        type =args.getInt("type");
        ProcessUtil.printInfo(TAG,TAG+"--columnStyle:"+columnStyle);
    }
    @Override
    protected void initData() {
        // The presenter receives this fragment as its view, so its results come back through the
        // callbacks below.
        presenter = new InteractionPresenter(context,this,type,app);
        presenter.release();
    }

    @Override
    protected void onUserVisible() {
        ProcessUtil.printInfo(TAG,TAG+"-onUserVisible-");
    }

    @Override
    protected void onUserInvisible() {
        ProcessUtil.printInfo(TAG,TAG+"-onUserInvisible-");
    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        addBtn.setVisibility(View.VISIBLE);
        addBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(context, BaoLiaoActivity.class);
                Bundle bd = new Bundle();
                intent.putExtras(bd);
                intent.putExtra("type",type);
                startActivity(intent);
            }
        });
        // Registration here is paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        bindListView(newsListFragment, this);
        newsListFragment.setHeaderDividersEnabled(false);
    }
    @Override
    public void showError(String info) {
    }

    @Override
    public void showWarning(String warning) {
    }
    @Override
    public void showLoading() {
    }

    @Override
    public void setRefreshing(boolean active,boolean refresh) {
        // refreshing and loadingMore are flags of the base class. Only an active refresh starts
        // the list's indicator.
        refreshing = active;
        if(active){
            newsListFragment.startRefresh();
        }
        loadingMore = refresh;
    }


    @Override
    public void showItems(List items) {
        ProcessUtil.printInfo(TAG,TAG+"-getNewData-"+items.size());
        // A full refresh replaces all rows. The first call creates and attaches the adapter
        // through refreshAdapter.
        rows.clear();
        rows.addAll(items);
        refreshAdapter();
        // The flag is reset and the indicator closed only after the new rows are in place.
        refreshing = false;
        newsListFragment.finishRefresh();
    }

    @Override
    public void setLastDocId(int docId) {
        lastDocId = docId;
    }

    @Override
    public void showNetError() {

    }

    @Override

    public void showHasMore(boolean hasMore) {
        loadingMore = hasMore;

        // The base class's load-more footer follows whether the presenter reports further pages.
        showLoadMore(loadingMore);
    }

    @Override
    public void appendItems(List items) {
        // An empty page changes nothing. With the base class's clearOnLoad set, a non-empty page
        // replaces the rows instead of extending them.
        if(items.size()>0){
            ProcessUtil.printInfo(TAG,TAG+"-getNextData-"+items.size());
            if (clearOnLoad){
                rows.clear();
            }
            rows.addAll(items);
            refreshAdapter();
        }
    }

    @Override
    protected boolean isPullToRefreshEnabled() {
        return true;
    }

    @Override
    protected boolean isLoadMoreEnabled() {
        return true;
    }
    @Override
    public void onRefresh() {
        // A refresh restarts from offset 0 through the presenter.
        isRefreshing = true;
        ((NewsListPresenter) presenter).refresh(0);

    }

    @Override
    public void onLoadMore() {
        if (InfoHelper.checkNetWork(context)) {
            //上拉加载
            loadNextPage();
        } else {
            // Without a network connection no request is sent, and the indicator is closed at
            // once.
            newsListFragment.finishRefresh();//没有网络连接直接关闭刷新
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.news_column_list_fragment;
    }

    private void initAdapter() {
        adapter = createAdapter();
        if (adapter != null) {
            newsListFragment.setAdapter(adapter);
        }
    }

    private void refreshAdapter() {
        // The adapter is notified once it exists; on the first call it is created and attached
        // instead.
        if (adapter != null){
            if (adapter instanceof InteractionAdapter) {
                ((InteractionAdapter) adapter).setItems(rows);
            }
            adapter.notifyDataSetChanged();
        }else
            initAdapter();
    }

    private BaseAdapter createAdapter() {
        if(type == 5001){
            // The type is passed both as a string and as an int.
            return new NewsAdapter(activity,rows,type+"",type);
        }else{
            return new NewsAdapter(activity,rows,type+"",type);
        }
    }

    private void loadNextPage() {
        // For example, with 20 rows loaded and lastDocId 57, the call becomes loadMore(57, 20,
        // 20).
        ProcessUtil.printInfo(TAG,TAG+"-getNextData-thisLastdocID:"+lastDocId);
        ((NewsListPresenter) presenter).loadMore(lastDocId,rows.size(),rows.size());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops events from reaching a destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void ListViewToTop(MemberEvents.ListScrollToTopEvent listScrollToTopEvent) {
        ProcessUtil.printInfo(TAG,TAG+"-ListViewToTop-"+listScrollToTopEvent.value);
        // Removing the sticky event keeps it from being delivered again on the next registration.
        // The event is only logged here.
        EventBus.getDefault().removeStickyEvent(listScrollToTopEvent);
    }

}
