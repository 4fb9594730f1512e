/*
 * Shows the member's subscribed columns as a two-row list: a header row that opens
 * AddSubscribeColumnActivity, and a row holding a LinearLayoutForListView of column articles. A
 * ColumnSubscribePresenter is created on first visibility from the column id, deviceId and uid,
 * and it is started each time the second row is built. It reports back through SubscribeView:
 * showColumnList stores the columns on the application, showCategoryMap stores the article map,
 * and showInsertModules builds a SubscribeItemAdapter from both. The application's
 * subscriptionsChanged flag triggers a reload on return to view, and pull-to-refresh clears the
 * shared column list before refreshing.
 */
package com.galvovex.xintianshui.home.ui.newsFragments;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.galvovex.xintianshui.R;
import com.galvovex.xintianshui.ReaderApplication;
import com.galvovex.xintianshui.base.NewsListBaseFragment;
import com.galvovex.xintianshui.bean.Column;
import com.galvovex.lib_framework.storage.cache.CacheManager;
import com.galvovex.xintianshui.home.bean.InsertModuleBean;
import com.galvovex.xintianshui.home.callback.SubscribeView;
import com.galvovex.xintianshui.home.column.ColumnSubscribePresenter;
import com.galvovex.xintianshui.home.ui.AddSubscribeColumnActivity;
import com.galvovex.xintianshui.home.ui.adapter.SubscribeItemAdapter;
import com.galvovex.xintianshui.memberCenter.beans.Account;
import com.galvovex.xintianshui.subscribe.bean.DynamicBean;
import com.galvovex.xintianshui.subscribe.bean.XYSelfMediaBean;
import com.galvovex.xintianshui.util.CommonUtil;
import com.galvovex.xintianshui.util.OnViewClickListener;
import com.galvovex.xintianshui.view.NfProgressBar;
import com.galvovex.xintianshui.widget.LinearLayoutForListView;
import com.galvovex.xintianshui.widget.ListViewOfNews;

import java.util.ArrayList;
import java.util.HashMap;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class NewsSubscribeFragment extends NewsListBaseFragment implements NewsListBaseFragment.NewsListCallback, SubscribeView, OnViewClickListener {

    /**
     * Read from the "thisAttID" argument and passed to AddSubscribeColumnActivity as
     * "theParentColumnId".
     */
    private int attId;//订阅频道的ID
    /**
     * Required, because onFirstUserVisible reads its column id.
     */
    private Column column;//订阅的栏目
    private String deviceId;


    @Bind(R.id.subscribe_main_newslist)
    ListViewOfNews subscribeListFragment;
    @Bind(R.id.pro_newslist)
    MaterialProgressBar proNewslist;

    private String logTag = "NewsSubscribeFragment";
    private ColumnSubscribePresenter loader;
    private SubscribeAdapter adapter;
    /**
     * noDataView, progressBar and columnListView stay null until SubscribeAdapter builds its
     * second row, which is also what starts the presenter's load.
     */
    private TextView noDataView;
    private NfProgressBar progressBar;

    private LinearLayoutForListView columnListView;
    private ArrayList<InsertModuleBean> insertModules;

    public CacheManager cache = CacheManager.getInstance(ReaderApplication.instance2);//初始化新闻缓存类
    private HashMap<Integer, Object> extraData = new HashMap<>();
    /**
     * Set by showCategoryMap and read by showInsertModules, so the articles shown are those of the
     * latest map received before the modules.
     */
    private HashMap<Integer, ArrayList<HashMap<String, String>>> columnArticles = new HashMap<>();

    /**
     * Stays "0" while nobody is signed in; it is refreshed from the account before each presenter
     * load started here.
     */
    private String uid = "0";//用户ID


    @Override
    public void showLoading() {
        proNewslist.setVisibility(View.VISIBLE);
    }

    @Override
    public void finishLoading() {
        proNewslist.setVisibility(View.GONE);
    }

    @Override
    protected void onUserVisible() {
        Log.i(logTag, "onUserVisible: ");

        // The flag lives on the application and is cleared here, so one change causes one reload.
        // Without a presenter yet, the flag is still cleared and nothing loads.
        if (app.subscriptionsChanged) {
            app.subscriptionsChanged = false;
            if (loader != null) {
                Account account = getAccount();
                if (account != null) {
                    Account.MemberEntity member = account.getMember();
                    if (member != null) {
                        uid = member.getUid();
                    }
                }
                loader.loadData();
            }
        }
    }

    @Override
    protected void onUserInvisible() {
        Log.i(logTag, "onUserInvisible: ");
    }

    @Override
    protected int getLayoutId() {
        Log.i(logTag, "getContentViewLayoutID: ");
        return R.layout.newssubscribcolumn;
    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        Log.i(logTag, "initViewsAndEvents: ");
        setupListView(subscribeListFragment, this);
        subscribeListFragment.setHeaderDividersEnabled(false);

        Account account = getAccount();
        if (account != null) {
            Account.MemberEntity member = account.getMember();
            if (member != null) {
                uid = member.getUid();
            }
        }
        // deviceId and uid are read here and passed to the presenter when onFirstUserVisible creates
        // it.
        deviceId = CommonUtil.getOtherUserId(context);
    }

    @Override
    protected void readArguments(Bundle arguments) {
        Log.i(logTag, "getBundleExtras: ");
        if (null != arguments) {
            attId = arguments.getInt("thisAttID");
            column = (Column) arguments.getSerializable("column");
        }
    }

    @Override
    protected void onFirstUserVisible() {
        Log.i(logTag, "onFirstUserVisible: ");
        // The adapter is set before loader is created, yet its second row calls loader.loadData
        // when the list lays it out, so it depends on loader being assigned by then.
        adapter = new SubscribeAdapter();
        if (adapter != null) {
            subscribeListFragment.setAdapter(adapter);
        }
        loader = new ColumnSubscribePresenter(context, this, column.getColumnId(), deviceId, uid, app);
    }

    @Override
    public void showColumnList(ArrayList<Column> mNetList) {
        // Stored on the application, so clearing it on pull-to-refresh affects every reader of
        // app.allColumns.
        app.allColumns = mNetList;
    }

    @Override
    public void showCategoryMap(HashMap<Integer, ArrayList<HashMap<String, String>>> map) {
        Log.i(logTag, "getSubscribeColumnArticalsList: columnArticles:" + map);
        columnArticles = map;
    }

    @Override
    public void onPullToRefresh() {
        // uid is refreshed next, then refreshList receives the list view itself.
        app.allColumns.clear();
        Account account = getAccount();
        if (account != null) {
            Account.MemberEntity member = account.getMember();
            if (member != null) {
                uid = member.getUid();
            }
        }
        loader.refreshList(subscribeListFragment);
    }

    @Override
    public void showInsertModules(ArrayList<InsertModuleBean> modules) {
        finishLoading();
        insertModules = modules;
        // Articles are shown when app.allColumns is set and the map has entries, or when at least
        // one module arrived. For example, an empty map with two modules still shows the list with
        // just the modules.
        if ((app.allColumns != null && columnArticles != null && columnArticles.size() > 0) || (modules != null && modules.size() > 0)) {
            SubscribeItemAdapter itemAdapter = new SubscribeItemAdapter(context, app, attId, column, this);
            itemAdapter.setColumnArticles(columnArticles);
            itemAdapter.setInsertModules(insertModules);
            // The item adapter is attached only once the second row has been built.
            if (columnListView != null) {
                columnListView.setAdapter(itemAdapter);
                noDataView.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                columnListView.setVisibility(View.VISIBLE);
            }

        } else {
            // Otherwise the no-data text takes the list's place.
            noDataView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            columnListView.setVisibility(View.GONE);
        }

    }

    /**
     * No paging: the list holds only its two fixed rows.
     */
    @Override
    public void onLoadMoreRequested() {

    }


    @Override
    public void showSelfMedia(ArrayList<XYSelfMediaBean.XYEntity> selfMediaBeen) {
    }



    private class SubscribeAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Always two rows: 0 is the add-subscription header and 1 is the article container.
            return 2;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // convertView is never reused; each call inflates a new row.
            if (position == 0) {
                convertView = View.inflate(context, R.layout.subscribe_top_add, null);
                LinearLayout checkColumnLL = (LinearLayout) convertView.findViewById(R.id.subscribe_add);
                checkColumnLL.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, AddSubscribeColumnActivity.class);
                        Bundle b = new Bundle();
                        b.putInt("theParentColumnId", attId);
                        intent.putExtras(b);
                        startActivity(intent);
                    }
                });
            } else {
                convertView = View.inflate(context, R.layout.subscribe_listview, null);
                columnListView = (LinearLayoutForListView) convertView.findViewById(R.id.subscribe_columnitem_LV);
                noDataView = (TextView) convertView.findViewById(R.id.subscribe_no);
                progressBar = (NfProgressBar) convertView.findViewById(R.id.subscribe_list_progressbar);
                // Each time row 1 is built, the fields are rebound to the new views and the
                // presenter loads again, so its callbacks update the row now on screen.
                loader.loadData();
            }

            return convertView;
        }
    }

    @Override
    protected boolean isHeaderEnabled() {
        return true;
    }

    @Override
    protected boolean isCacheEnabled() {
        return false;
    }

    /**
     * The remaining SubscribeView and OnViewClickListener callbacks are empty, so their results
     * leave this screen unchanged.
     */
    @Override
    public void showResult(String thisCatID, String thisCount, int currentID) {

    }

    @Override
    public void showDynamic(DynamicBean dynamic) {

    }

    @Override
    public void showError(String msg) {

    }

    @Override
    public void showWarning(String msg) {

    }

    @Override
    public void showNetError() {

    }

    @Override
    public void onViewClick(int position, int cmd, View view) {

    }

}
