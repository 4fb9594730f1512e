/*
 * Shows a paged news list for one column and lets the user subscribe to that column or cancel it.
 * parseArguments fills attId, columnName, fromSubscribe and column, and setupViews reads them, so
 * the arguments must be parsed before the views are set up. HomeColumnPresenter loads pages and
 * reports back through showItems, showStatus, showLoading and the error methods.
 * ColumnSubscribePresenter is attached to this activity, and its results come back through
 * onColumnClick. The requesting flag allows one subscription request at a time: onClick sets it
 * and onColumnClick clears it.
 */
package com.galvovex.xintianshui.home.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.galvovex.mobile.common.StringUtils;
import com.galvovex.xintianshui.R;
import com.galvovex.xintianshui.base.NewsListBaseActivity;
import com.galvovex.xintianshui.bean.Column;
import com.galvovex.xintianshui.home.callback.ColumnClickListener;
import com.galvovex.xintianshui.home.callback.MapListView;
import com.galvovex.xintianshui.home.column.ColumnSubscribePresenter;
import com.galvovex.xintianshui.home.column.HomeColumnPresenter;
import com.galvovex.xintianshui.home.ui.adapter.NewsListAdapter;
import com.galvovex.xintianshui.memberCenter.beans.Account;
import com.galvovex.xintianshui.util.CommonUtil;
import com.galvovex.xintianshui.util.OnViewClickListener;
import com.galvovex.xintianshui.util.ToastUtil;
import com.galvovex.xintianshui.widget.ListViewOfNews;

import java.util.ArrayList;
import java.util.HashMap;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class HomeColumnNewsListActivity extends NewsListBaseActivity implements NewsListBaseActivity.ListLoadListener, MapListView, ColumnClickListener, OnViewClickListener {
    private String logTag = "HomeColumnNewsListActivity";
    @Bind(R.id.lv_home_service_newlist)
    ListViewOfNews lvHomeColumnNewlist;
    @Bind(com.galvovex.lib_framework.R.id.fr_right_subscribe)
    FrameLayout fr_subscribe;
    @Bind(R.id.img_right_add)
    ImageView imgAddSubscirbe;
    @Bind(R.id.img_right_cancel)
    ImageView imgCancleSubscribe;
    @Bind(R.id.content_init_progressbar)
    MaterialProgressBar contentInitProgressbar;

    /**
     * attId stays 0 when the bundle has no thisAttID. It is the column id for every page request
     * and for the adapter.
     */
    private int attId = 0;// 栏目Id
    /**
     * This list is passed to the adapter both when it is created and on every refresh, so the
     * adapter always shows this list.
     */
    private ArrayList<HashMap<String, String>> newsList = new ArrayList<HashMap<String, String>>();// 新闻列表内容数据，键值对，HashMap
    /**
     * pageIndex holds whatever the presenter last reported in showStatus, and onLoadMore sends it
     * back.
     */
    private int pageIndex = 0;
    /**
     * userId "0" and an empty nickname remain when there is no logged-in member.
     */
    private String userId = "0";
    private String nickname = "";
    private HomeColumnPresenter presenter;
    private String columnName;
    private NewsListAdapter adapter;
    private ColumnSubscribePresenter subscribePresenter;//订阅
    private boolean fromSubscribe;
    private String deviceId;
    private Column column;
    private boolean requesting = false;//是否正在订阅

    /**
     * A second tap while a request is pending only shows a wait toast. app.subscriptionsChanged is
     * set before the outcome is known, so it stays true even if the request fails.
     */
    @OnClick(value = {R.id.img_right_add, R.id.img_right_cancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_right_add:
                if (!requesting) {
                    requesting = true;
                    app.subscriptionsChanged = true;
                    subscribePresenter.subscribeColumn(column, userId, nickname, deviceId);
                } else {
                    ToastUtil.showShortToast(activityContext, "正在请求请稍候");
                }
                break;
            case R.id.img_right_cancel:
                if (!requesting) {
                    requesting = true;
                    app.subscriptionsChanged = true;
                    subscribePresenter.unsubscribeColumn(column, userId, deviceId);
                } else {
                    ToastUtil.showShortToast(activityContext, "正在请求请稍候");
                }
                break;
        }
    }

    @Override
    protected String getHomeTitle() {
        return columnName;
    }


    @Override
    protected boolean shouldShowHeader() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.home_service_newlist_activity;
    }


    @Override
    protected void setupViews() {
        // If either the account or its member is null, the default userId and nickname are kept.
        Account account = getLoginAccount();
        if (account != null) {
            Account.MemberEntity member = account.getMember();
            if (member != null) {
                userId = member.getUid();
                nickname = member.getNickname();
            }

        }


        deviceId = CommonUtil.getOtherUserId(activityContext);
        // The subscribe frame shows only when the screen was opened from subscriptions and a
        // Column was passed. The else branch below hides it again when column is null.
        if (fromSubscribe) {
            fr_subscribe.setVisibility(View.VISIBLE);
        } else {
            fr_subscribe.setVisibility(View.GONE);
        }
        if (column != null) {
            // Membership in app.allColumns decides the buttons: a column already there shows
            // cancel, and any other column shows add.
            if (app.allColumns != null && app.allColumns.size() > 0 && app.allColumns.contains(column)) {
                imgAddSubscirbe.setVisibility(View.GONE);
                imgCancleSubscribe.setVisibility(View.VISIBLE);
            } else {
                imgAddSubscirbe.setVisibility(View.VISIBLE);
                imgCancleSubscribe.setVisibility(View.GONE);
            }
        } else {
            fr_subscribe.setVisibility(View.GONE);
        }


        bindListView(lvHomeColumnNewlist, this);
        presenter = new HomeColumnPresenter(this);
        // Attaching this activity makes it the receiver of subscription results in onColumnClick.
        subscribePresenter = new ColumnSubscribePresenter(activityContext, app);
        subscribePresenter.attachView(this);
    }

    @Override
    protected boolean isSwipeEnabled() {
        return false;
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
    public void onViewClick(int position, int channelType, View view) {
    }

    @Override
    protected void loadFirstPage() {
        // The first page is always requested with page index 0 and offset 0.
        presenter.loadMoreArticles(attId, 0, 0);
    }

    @Override
    protected void parseArguments(Bundle bundle) {
        // thisAttID arrives as a String and is parsed. A non-numeric value makes Integer.parseInt
        // throw NumberFormatException.
        attId = bundle.containsKey("thisAttID") ? Integer.parseInt(bundle
                .getString("thisAttID")) : 0;
        columnName = bundle.getString("columnName");
        fromSubscribe = bundle.containsKey("isFromSubscribe") ? bundle.getBoolean("isFromSubscribe") : false;
        column = bundle.containsKey("column") ? (Column) bundle.getSerializable("column") : null;
    }

    @Override
    public void showItems(ArrayList<HashMap<String, String>> newsArticles) {
        // A refresh replaces the list, while any other load appends to it. For example, 20 items
        // plus a 20-item page gives 40.
        if(isRefresh){
            newsList.clear();
        }
        newsList.addAll(newsArticles);
        // The adapter is created only when the first data arrives, through refreshAdapter.
        refreshAdapter();
        lvHomeColumnNewlist.finishLoad();
    }

    private NewsListAdapter createAdapter() {
        Log.i(activityName, activityName + "-currentColumn-" + attId);
        return new NewsListAdapter(this, newsList, attId, columnName,
                0, attId, 0, null, HomeColumnNewsListActivity.this);
    }

    private void bindAdapter() {
        adapter = createAdapter();
        if (adapter != null) {
            lvHomeColumnNewlist.setAdapter(adapter);
        }
        // Because bindAdapter runs only while adapter is null, the list's column id is set once.
        lvHomeColumnNewlist.setDateByColumnId(attId);
    }

    private void refreshAdapter() {
        if (adapter != null) {
            adapter.setDataWithColumn(newsList, null);
            adapter.notifyDataSetChanged();
        } else {
            bindAdapter();
        }
    }

    @Override
    public void showStatus(boolean hasMoreList, int nextPageIndex) {
        // hasMore gates onLoadMore, and updateLoadState lets the base class reflect whether more
        // pages exist.
        hasMore = hasMoreList;
        pageIndex = nextPageIndex;
        updateLoadState(hasMoreList);
    }

    @Override
    public void showLoading() {
        // The full-screen progress bar appears only for the first load. Later loads leave it
        // hidden.
        if (isFirstLoad) {
            contentInitProgressbar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void finishLoading() {
        contentInitProgressbar.setVisibility(View.GONE);
    }


    @Override
    public void showWarning(String message) {
        // The message argument is not used. Every failure path shows the same generic toast and
        // hides the progress bar.
        ToastUtil.showShortToast(activityContext, "加载失败，请稍后重试");
        contentInitProgressbar.setVisibility(View.GONE);
    }

    @Override
    public void showNetError() {
        String msg = "加载失败，请稍后重试";
        ToastUtil.showShortToast(activityContext, msg);
        contentInitProgressbar.setVisibility(View.GONE);
    }

    @Override
    public void showError(String message) {
        ToastUtil.showShortToast(activityContext, "加载失败，请稍后重试");
        contentInitProgressbar.setVisibility(View.GONE);
    }

    @Override
    public void onRetryFirstPage() {
        // A retry repeats exactly the first-page request.
        presenter.loadMoreArticles(attId, 0, 0);
    }

    @Override
    public void onLoadMore() {
        // The offset is the number of items already held. After two 20-item pages, for example, it
        // asks for the stored pageIndex with offset 40. When hasMore is false, nothing is
        // requested.
        if (hasMore) presenter.loadMoreArticles(attId, pageIndex, newsList.size());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detach();
    }

    /**
     * 处理订阅、取消订阅回调的结果
     */
    @Override
    public void onColumnClick(String action, Column selectedColumn, HashMap<String,String> result) {
        // A null or empty result shows a generic failure toast. A result without a success key
        // shows nothing. In both cases requesting is still cleared below.
        if (null != result && result.size() > 0) {
            if (result.containsKey("success")) {
                String success = result.get("success");
                // Only the exact string "true" counts as success. Any other value gives the
                // failure toast for the action.
                if (!StringUtils.isBlank(success) && "true".equals(success)) {
                    if ("Add".equals(action)) {
                        ToastUtil.showShortToast(activityContext, "订阅成功");
                        imgAddSubscirbe.setVisibility(View.GONE);
                        imgCancleSubscribe.setVisibility(View.VISIBLE);
                        Log.i(logTag, "订阅: tempColumn:" + column);
                        // The activity's own column is added or removed, not the selectedColumn
                        // parameter. This keeps app.allColumns consistent with the check in
                        // setupViews.
                        app.allColumns.add(column);
                    } else if ("Cancle".equals(action)) {
                        ToastUtil.showShortToast(activityContext, "取消订阅成功");
                        imgAddSubscirbe.setVisibility(View.VISIBLE);
                        imgCancleSubscribe.setVisibility(View.GONE);
                        Log.i(logTag, "取消订阅: tempColumn:" + column);
                        app.allColumns.remove(column);
                    }
                    Log.i(logTag, "readApp.subscribeColumn:" + app.allColumns);
                } else {
                    if ("Add".equals(action)) {
                        ToastUtil.showShortToast(activityContext, "订阅失败，请重试");
                    } else if ("Cancle".equals(action)) {
                        ToastUtil.showShortToast(activityContext, "取消订阅失败，请重试");
                    }
                }
            }
        } else {
            ToastUtil.showShortToast(activityContext, "请求失败");
        }
        // requesting is cleared on every path, so the next tap can start a new request.
        requesting = false;

    }
}
