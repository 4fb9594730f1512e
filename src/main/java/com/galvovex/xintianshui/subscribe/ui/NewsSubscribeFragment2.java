/*
 * Shows a subscription column that combines subscribed self-media articles, inserted modules and a
 * paged feed of followed accounts' dynamics. getBundleExtras reads the column, initViewsAndEvents
 * registers for events and reads the user id, and onFirstUserVisible creates the presenter and
 * starts the loads. The presenter answers through the show* callbacks, and showInsertModules
 * pushes the gathered data into one SubscribeAdapter. The column and self-media lists are kept on
 * app, so they are shared with other screens. onRefresh, onLoadMore, onResume, onCancelSubscribe,
 * onDynamicRefresh and reloadColumns all use subscribePresenter, which exists only after the first
 * visible call.
 */
package com.galvovex.xintianshui.subscribe.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import butterknife.Bind;

import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.xintianshui.R;
import com.galvovex.xintianshui.ReaderApplication;
import com.galvovex.xintianshui.base.NewsListBaseFragment;
import com.galvovex.xintianshui.bean.Column;
import com.galvovex.lib_framework.storage.cache.CacheManager;
import com.galvovex.xintianshui.home.bean.InsertModuleBean;
import com.galvovex.xintianshui.home.callback.SubscribeView;
import com.galvovex.xintianshui.memberCenter.beans.Account;
import com.galvovex.xintianshui.memberCenter.event.MemberEvents;
import com.galvovex.xintianshui.subscribe.adapter.SubscribeAdapter;
import com.galvovex.xintianshui.subscribe.bean.DynamicBean;
import com.galvovex.xintianshui.subscribe.bean.XYSelfMediaBean;
import com.galvovex.xintianshui.subscribe.presenter.SelfMediaSubscribePresenter;
import com.galvovex.xintianshui.util.CommonUtil;
import com.galvovex.xintianshui.util.OnViewClickListener;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.xintianshui.util.ToastUtil;
import com.galvovex.xintianshui.widget.ListViewOfNews;

import java.util.ArrayList;
import java.util.HashMap;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewsSubscribeFragment2 extends NewsListBaseFragment implements NewsListBaseFragment.NewsListCallback, SubscribeView, SubscribeAdapter.ActionListener, OnViewClickListener {

    @Bind(R.id.subscribe_main_newslist)     ListViewOfNews subscribeListFragment;
    @Bind(R.id.pro_newslist)
    MaterialProgressBar proNewslist;

    private String logTag = "NewsSubscribeFragment";
    public SubscribeAdapter adapter;
    private HashMap<Integer, Object> pendingCache = new HashMap<Integer, Object>();
    private Column column;
    private int attId;
    private String columnName;
    public CacheManager cacheManager = CacheManager.getInstance(ReaderApplication.instance2);
    /**
     * "-1" is the id sent when no logged-in member is found. onRefresh resets the id to this value
     * before it reads the account again.
     */
    private String userId = "-1";
    private String deviceId;
    /**
     * Replaced as a whole by showCategoryMap and handed to the adapter as its page data on each
     * render.
     */
    private HashMap<Integer, ArrayList<HashMap<String, String>>> columnArticles = new HashMap<Integer, ArrayList<HashMap<String, String>>>();
    /**
     * Kept between renders, so a render started from showDynamic with null modules still shows the
     * last modules received.
     */
    private ArrayList<InsertModuleBean> insertModules = new ArrayList<InsertModuleBean>();
    /**
     * Reset to 0 before every fresh dynamics load; onLoadMore advances it and sends the next page.
     */
    private int pageIndex = 0;//页码
    /**
     * Pages of dynamics are appended here by showDynamic. Each fresh load swaps in a new empty
     * list so that page 0 replaces the old items instead of adding to them.
     */
    private ArrayList<DynamicBean.ListBean> dynamicItems = new ArrayList<>();
    public SelfMediaSubscribePresenter subscribePresenter;
    /**
     * Stays true until showInsertModules first gets past its early return. While it is true,
     * onResume and reloadColumns start no reload.
     */
    private boolean firstLoad = true;
    private boolean isLoading = false;

    @Override
    protected boolean isEagerLoad() {
        return false;
    }

    @Override
    public void showError(String message) {

    }

    @Override
    public void showNetError() {

    }

    @Override
    public void showLoading() {
        proNewslist.setVisibility(View.VISIBLE);
    }

    @Override
    protected boolean supportsLazyLoad() {
        return true;
    }

    @Override
    public void finishLoading() {
        proNewslist.setVisibility(View.GONE);
    }

    @Override
    public void showWarning(String message) {

    }

    @Override
    protected void onUserVisible() {
        Log.i(logTag, "onUserVisible: ");
    }

    @Override
    protected void onUserInvisible() {
        Log.i(logTag, "onUserInvisible: ");
    }

    @Override
    protected int getContentViewLayoutId() {
        Log.i(logTag, "getContentViewLayoutID: ");
        return R.layout.newssubscribcolumn;
    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        Log.i(logTag, "initViewsAndEvents: ");
        // The subscription is sticky, so a login event posted earlier is delivered during this
        // call. onDestroy unregisters it.
        EventBus.getDefault().register(this);

        // Passes this fragment as the list callback, which is where onRefresh and onLoadMore come
        // from.
        setupListView(subscribeListFragment, this);

        subscribeListFragment.setHeaderDividersEnabled(false);
        subscribeListFragment.setDividerHeight(0);

        //get user info
        Account account = getLoginAccount();
        // If there is no account or no member, userId keeps its current value, which is "-1" on
        // first use.
        if (account != null) {
            Account.MemberEntity userEntity = account.getMember();
            if (userEntity != null) {
                userId = userEntity.getUserid();
            }
        }
        // A login told by a sticky event at registration is already in the account just read, so
        // no second refresh is due for it; its page 0 would be added to the first load's.
        refreshPending = false;
        // deviceId is sent along with every self-media request.
        deviceId = CommonUtil.getOtherUserId(activity);
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        Log.i(logTag, "getBundleExtras: ");
        if (extras != null) {
            // attId and the Column both come from the extras. columnName is taken from that
            // column.
            attId = extras.getInt("thisAttID");
            column = (Column) extras.getSerializable("column");
            columnName = column.getColumnName();
        }
    }

    @Override
    protected void onFirstUserVisible() {
        Log.i(logTag, "onFirstUserVisible: ");
        // The presenter is created here, on first visibility, and not in initViewsAndEvents.
        subscribePresenter = new SelfMediaSubscribePresenter(activity, app);
        subscribePresenter.setXyView(this);
        subscribePresenter.loadSubscribeXyArticles(userId, deviceId, column.getColumnId());

        pageIndex = 0;
        // On first show, dynamics page 0 is requested only when BaseApp.loggedIn is set. Without
        // it no dynamics are loaded until a refresh.
        if (BaseApp.loggedIn)
            subscribePresenter.loadAttentionArticles(userId, 0);
    }

    @Override
    public void onRefresh() {

        //此处需要清理maps
        app.allColumns.clear();
        app.subscribedMedia.clear();
        Account account = getLoginAccount();
        // The id is reset first, so if the user has logged out since the last load, the old id is
        // no longer sent.
        userId = "-1";
        if (account != null) {
            Account.MemberEntity userEntity = account.getMember();
            if (userEntity != null) {
                userId = userEntity.getUserid();
            }
        }
        dynamicItems = new ArrayList<>();
        // Self-media articles are reloaded, and dynamics restart at page 0. Unlike the first load,
        // page 0 is requested here whether or not the user is logged in.
        subscribePresenter.reloadSubscribeXyArticles(userId, deviceId, column.getColumnId());

        pageIndex = 0;
        subscribePresenter.loadAttentionArticles(userId, 0);
    }

    @Override
    public void onLoadMore() {
        Log.e(">>>>>上拉加载", ">>>>>上拉加载");
        // The index is pre-incremented, so after a page-0 load the requests go out for page 1,
        // then 2, and so on. showDynamic appends each page.
        subscribePresenter.loadAttentionArticles(userId, ++pageIndex);
    }

    @Override
    public void showColumnList(ArrayList<Column> columns) {
        // Stored on app so that other screens and the adapter, which is given app, see the same
        // list.
        app.allColumns = columns;
    }

    @Override
    public void showSelfMedia(ArrayList<XYSelfMediaBean.XYEntity> entities) {
        app.subscribedMedia = entities;
    }

    @Override
    public void showCategoryMap(HashMap<Integer, ArrayList<HashMap<String, String>>> articles) {
        Log.i(logTag, "getSubscribeColumnArticalsList: columnArticles:" + articles);
        columnArticles = articles;
    }

    @Override
    public void showInsertModules(ArrayList<InsertModuleBean> insertModules) {

        // The progress bar is hidden and pull-to-refresh is ended on every call, even when nothing
        // is rendered below.
        finishLoading();
        subscribeListFragment.onRefreshComplete();

        if (insertModules != null) {
            this.insertModules = insertModules;
        }

        // dynamicItems is only ever set to a list, so this returns only when app.subscribedMedia
        // is null and no insert modules are held. For example, null media with an empty module
        // list renders nothing.
        if ((app.subscribedMedia == null || dynamicItems == null)
                && (this.insertModules == null || this.insertModules.size() <= 0))
            return;

        // An existing adapter gets the new data and is redrawn. Otherwise a new one is built and
        // attached, and the list is made visible.
        if (adapter != null) {
            adapter.setListener(this);
            adapter.setPageData(columnArticles);
            adapter.setInsertModules(this.insertModules);
            adapter.setDynamicList(dynamicItems);
            adapter.notifyDataSetChanged();
        } else {
            adapter = new SubscribeAdapter(activity, app, attId, column, this, columnName);
            adapter.setListener(this);
            adapter.setPageData(columnArticles);
            adapter.setInsertModules(this.insertModules);
            adapter.setDynamicList(dynamicItems);
            if (subscribeListFragment != null) {
                subscribeListFragment.setAdapter(adapter);
                subscribeListFragment.setVisibility(View.VISIBLE);
            }
            adapter.notifyDataSetChanged();
        }

        firstLoad = false;
    }

    @Override
    public void showDynamic(DynamicBean dynamicBean) {
        // An empty or null page adds nothing, but the list is still re-rendered, passing null so
        // the cached modules are kept.
        if (dynamicBean != null && dynamicBean.getList() != null && dynamicBean.getList().size() > 0) {
            dynamicItems.addAll(dynamicBean.getList());
        }
        showInsertModules(null);
    }

    @Override
    public void showResult(String result, String action, int entityid) {
        if (StringUtils.isEmpty(result))
            return;
        // Only the exact result "true" removes the dynamic item and shows the success toast. Any
        // other non-empty result shows the failure toast.
        if (result.equals("true")) {
            if (adapter != null) {
                adapter.removeDynamicItem();
            }
            ToastUtil.showShortToast(getContext(), "关闭成功");
        } else {
            ToastUtil.showShortToast(getContext(), "关闭失败");
        }
    }

    @Override
    public void onViewClick(int oclickType, int position, View view) {
        // Click type 1 opens SubscriberDetailsActivity. The entity comes from the clicked view's
        // tag and is passed both as its xyID and as a serializable extra.
        if (oclickType == 1) {  //点击自媒体
            Intent intent = new Intent(activity, SubscriberDetailsActivity.class);
            Bundle b = new Bundle();
            XYSelfMediaBean.XYEntity entity = (XYSelfMediaBean.XYEntity) view.getTag();
            b.putString("xyID", entity.getXyID());
            b.putSerializable("entity", entity);
            intent.putExtras(b);
            activity.startActivity(intent);
        }
    }

    @Override
    public void onCancelSubscribe(int entityId, int position, String xyId) {
        subscribePresenter.closeXyArticle(userId, entityId, position, xyId);
    }

    @Override
    public void onDynamicRefresh() {
        // Reloads only the dynamics from page 0. Self-media articles and the shared app lists are
        // left as they are.
        dynamicItems = new ArrayList<>();
        pageIndex = 0;
        subscribePresenter.loadAttentionArticles(userId, 0);
    }

    private boolean refreshPending = false;

    @Override
    public void onResume() {
        super.onResume();

        // A pending login refresh waits until the presenter exists. Until then the else branch
        // does nothing, because firstLoad is still true, and the flag stays set for a later
        // resume.
        if (refreshPending && subscribePresenter != null) {
            onRefresh();
            refreshPending = false;
        } else {
            // After the first render, every resume without a pending refresh reloads dynamics page
            // 0 into a fresh list.
            if (!firstLoad) {
                dynamicItems = new ArrayList<>();
                pageIndex = 0;
                subscribePresenter.loadAttentionArticles(userId, 0);
            }
        }
        // The adapter is redrawn so that changes made elsewhere to the shared app lists, such as
        // subscriptions added on the search screen, show up.
        if (adapter != null) {
            Log.e(">>>>>>>刷新", ">>>>>>刷新adapter");
            adapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void refreshLoginInfo(MemberEvents.LoginStateEvent userEvent){
        loginChanged = true;
        // Only marks the refresh. onResume does the work.
        refreshPending = true;
        // Removing the sticky event stops it from being delivered again to the next subscriber
        // that registers.
        EventBus.getDefault().removeStickyEvent(userEvent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    public void reloadColumns() {
        // Does nothing before the first render. Unlike onRefresh, it keeps the previous userId
        // when no member is found.
        if (!firstLoad) {
            app.allColumns.clear();
            app.subscribedMedia.clear();
            Account account = getLoginAccount();
            if (account != null) {
                Account.MemberEntity userEntity = account.getMember();
                if (userEntity != null) {
                    userId = userEntity.getUserid();
                }
            }

            subscribePresenter.reloadSubscribeXyArticles(userId, deviceId, column.getColumnId());

            dynamicItems = new ArrayList<>();
            pageIndex = 0;
            subscribePresenter.loadAttentionArticles(userId, 0);
        }
    }
}
