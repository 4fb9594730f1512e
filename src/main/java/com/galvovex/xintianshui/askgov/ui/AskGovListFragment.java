/*
 * Shows the question list for one group and lets the user page through it, ask a question or jump
 * to a sub-group. initData creates an AskGovListPresenter and calls release to start the first
 * load. The presenter reports back through the AskGovView methods, which copy results into items
 * and push them to an AskGovAdapter created on first use. Pull-to-refresh goes to reload,
 * load-more goes to loadMore, and setLastFileId supplies the cursor. With the title-bar flag set,
 * a background task fetches sub-group columns, caches them and fills the tab bar.
 */
package com.galvovex.xintianshui.askgov.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.galvovex.mobile.common.InfoHelper;
import com.galvovex.xintianshui.BaseActivity;
import com.galvovex.xintianshui.R;
import com.galvovex.xintianshui.ReaderApplication;
import com.galvovex.xintianshui.api.ApiClient;
import com.galvovex.xintianshui.askgov.adapter.AskGovAdapter;
import com.galvovex.xintianshui.askgov.bean.AskGovBean;
import com.galvovex.xintianshui.askgov.presenter.AskGovListPresenter;
import com.galvovex.xintianshui.askgov.view.AskGovView;
import com.galvovex.xintianshui.base.NewsListBaseFragment;
import com.galvovex.xintianshui.bean.Column;
import com.galvovex.lib_framework.storage.cache.CacheManager;
import com.galvovex.xintianshui.memberCenter.event.FontChangeEvent;
import com.galvovex.xintianshui.memberCenter.ui.NewLoginActivity;
import com.galvovex.xintianshui.util.CommonUtil;
import com.galvovex.xintianshui.util.GsonUtil;
import com.galvovex.xintianshui.view.ThirdTabBarView;
import com.galvovex.xintianshui.welcome.presenter.BasePresenter;
import com.galvovex.xintianshui.widget.ListViewOfNews;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Map;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AskGovListFragment extends NewsListBaseFragment implements AskGovView,
        NewsListBaseFragment.NewsListCallback {

    @Bind(R.id.newslist_fragment)
    ListViewOfNews listView;


    @Bind(R.id.pro_newslist)
    MaterialProgressBar progressinner;

    @Bind(R.id.news_third_column)
    ThirdTabBarView thirdColumnBar;
    @Bind(R.id.third_column_bg)
    View thirdColumnLayout;

    @Bind(R.id.add_btn)
    TextView askBtn;
    /**
     * Read from the arguments and 0 when absent, which makes the list URL carry no group filter.
     */
    private int groupId;
    /**
     * Updated after each loaded page and passed to loadMore, so it becomes the next request's
     * lastFileId parameter.
     */
    private int lastFileId;
    /**
     * False when hosted by AskGovActivity, which also skips the sub-group column fetch.
     */
    private boolean showTitleBar;

    private BasePresenter presenter;
    private Column column;
    private AskGovAdapter adapter;
    private boolean firstLoad = true;

    private CacheManager cache;
    private Activity activity;

    private ArrayList<Column> columns;

    /**
     * Passed to the adapter. showList and appendList change this list in place and then call
     * updateAdapter.
     */
    private ArrayList<AskGovBean> items = new ArrayList<>();

    private boolean loadingMore = false;
    /**
     * An empty or null value shows the ask button. AskGovActivity sets a value, so the button is
     * hidden there.
     */
    private String addBtnSource = "";


    @Override
    protected int getLayoutId() {
        return R.layout.ask_gov_list_fragment;
    }

    @Override
    protected void initData() {
        activity = getActivity();
        cache = CacheManager.get(context);

        // groupId is captured here for the first load. Later loads pass groupId explicitly through
        // reload and loadMore.
        presenter = new AskGovListPresenter(context, this, app, groupId);
        // Starts the first page load; it does not release anything.
        presenter.release();

    }

    @Override
    protected void getBundleExtras(Bundle arguments) {
        groupId = arguments.getInt("groupId");
        addBtnSource = arguments.getString("add_btn");
        showTitleBar = arguments.getBoolean("isShowTitleBar");

        column = (Column) arguments.getSerializable("column");
    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        initListView(listView, this);
        if (!showTitleBar) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.BOTTOM | Gravity.LEFT; //左边和底部对齐
            params.setMargins(0, 0, 0, CommonUtil.dpToPx(context, 108.0F)); //带一些底边距

        }
        if (TextUtils.isEmpty(addBtnSource)){//默认显示
            askBtn.setVisibility(View.VISIBLE);
        }else{
            askBtn.setVisibility(View.GONE);
        }
        askBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // loggedIn decides between the ask screen and the login screen.
                if(ReaderApplication.loggedIn){
                    Intent intent = new Intent();
                    intent.setClass(activity, AskQuestionActivity.class);
                    Bundle bundle = new Bundle();
                    // The current column is forwarded under the "column" key.
                    bundle.putSerializable("column", column);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }else{
                    Intent login = new Intent();
                    login.setClass(context, NewLoginActivity.class);
                    startActivity(login);
                }

            }
        });
        if (showTitleBar) {
            // On newer platforms plain execute runs tasks one at a time on a shared queue. The
            // thread pool executor lets this fetch run in parallel with other AsyncTasks, while
            // older versions use plain execute.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.HONEYCOMB_MR1) {
                new LoadColumnsTask().execute();
            } else {
                new LoadColumnsTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        }
    }


    private void initAdapter() {
        adapter = new AskGovAdapter(getActivity(), items, column);
        listView.setAdapter(adapter);
    }


    /**
     * Creates the adapter on the first result, so no adapter exists until data arrives.
     */
    private void updateAdapter() {
        if (adapter != null) {
            adapter.setList(items);
            adapter.notifyDataSetChanged();
        } else {
            initAdapter();
        }
    }

    @Override
    public void showLoading() {
        if (progressinner != null)
            progressinner.setVisibility(View.VISIBLE);
    }

    @Override
    public void finishLoading() {
        if (progressinner != null)
            progressinner.setVisibility(View.GONE);
    }


    @Override
    protected void onUserVisible() {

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

    /**
     * reload resets the presenter to page 0, so the next response replaces the whole list through
     * showList.
     */
    @Override
    public void onRefresh() {
        loadingMore = true;
        ((AskGovListPresenter) presenter).reload(groupId);

    }

    @Override
    public void onLoadMore() {
        // Without a network connection no page is requested, and the list's loading state is ended
        // immediately.
        if (InfoHelper.checkNetWork(context)) {
            ((AskGovListPresenter) presenter).loadMore(items.size(), groupId, lastFileId);
        } else {
            listView.onRefreshComplete();
        }
    }

    @Override
    protected void onUserInvisible() {
    }

    /**
     * Replaces the contents of items rather than the reference, so the adapter and this fragment
     * keep sharing one list.
     */
    @Override
    public void showList(ArrayList<AskGovBean> items) {
        this.items.clear();
        this.items.addAll(items);
        updateAdapter();
        // Clears the inherited refresh flag once a fresh page is on screen.
        isRefreshing = false;
        if (progressinner != null)
            progressinner.setVisibility(View.GONE);
        listView.onRefreshComplete();
    }

    @Override
    public void appendList(ArrayList<AskGovBean> items) {
        // An empty page leaves the list unchanged but still ends the list view's loading state
        // below.
        if (items != null && items.size() > 0) {

            this.items.addAll(items);
            updateAdapter();
        }

        listView.onRefreshComplete();

    }

    /*设置最后一篇稿件文件ID*/
    @Override
    public void setLastFileId(int lastFileId) {

        this.lastFileId = lastFileId;

    }

    @Override
    public void setLoadState(boolean refreshing, boolean loadingMore) {
    }

    @Override
    public void setHasMore(boolean hasMore) {
        // The presenter decides this from page size, and the base fragment's showFooter receives
        // it.
        showFooter(hasMore);
    }

    @Override
    protected boolean isPullRefreshEnabled() {
        return true;
    }

    @Override
    protected boolean isLoadMoreEnabled() {
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void showThirdColumns() {
        // Does nothing when the fetch produced no columns, so the bar stays hidden.
        if (columns != null && columns.size() > 0) {
            thirdColumnLayout.setVisibility(View.VISIBLE);
            thirdColumnBar.setColumns(context, columns, 0, new BaseActivity.IntCallback() {
                @Override
                public void onResult(int result) {
                    // result is the tapped tab's index into columns; for example, 1 picks the
                    // second sub-group.
                    int groupId = columns.get(result).getColumnId();
                    String groupName = columns.get(result).getColumnName();
                    // A tab without a name opens nothing.
                    if (groupName != null) {
                        Intent intent = new Intent();
                        intent.setClass(context, AskGovActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("groupId", groupId);
                        bundle.putString("groupName", groupName);
                        bundle.putSerializable("column", column);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }

                }
            });
        }
    }

    /**
     * Fetches sub-group categories on a background thread. onPostExecute then applies them on the
     * main thread, where the views are updated.
     */
    private class LoadColumnsTask extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... params) {
            return fetchColumns(params);
        }


        @Override
        protected void onPostExecute(String result) {
            applyColumns(result);
        }


        protected String fetchColumns(Void... params) {

            // The "QA" type requests the question-and-answer categories for the current site.
            String url = ApiClient.getCatsUrl(app.hostUrl, ReaderApplication.siteId, "QA");
            return ApiClient.doGet(url);
        }

        protected void applyColumns(String columnsJSONStr) {
            // A null response leaves the cache, the columns list and the bar unchanged.
            if (columnsJSONStr != null) {
                // The raw JSON is cached per site before it is parsed.
                cache.put("getCats_QA_siteID_" + ReaderApplication.siteId, columnsJSONStr);

                // Each entry is read as a string map, and only catID and catName are used. For
                // example, {catID: "12", catName: "X"} becomes a Column with ID 12 and name X.
                ArrayList<Map<String, String>> columnMaps = (ArrayList<Map<String, String>>) GsonUtil.fromJsonType(columnsJSONStr,
                        new TypeToken<ArrayList<Map<String, String>>>() {
                        }.getType());
                columns = new ArrayList<Column>();
                columns.clear();
                if (columnMaps != null) {
                    for (Map<String, String> item : columnMaps) {
                        Column column = new Column();
                        // catID must be a numeric string, otherwise parseInt throws
                        // NumberFormatException.
                        column.setColumnId(Integer.parseInt(item.get("catID")));
                        column.setColumnName(item.get("catName"));
                        columns.add(column);
                    }
                }

                // The task is only started when showTitleBar is true, so this check passes
                // whenever the task runs.
                if (showTitleBar) showThirdColumns();
            }
        }
    }

    /**
     * EventBus delivers this on the main thread. Only type 2 events redraw the rows from the
     * current adapter data.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshAdapter(FontChangeEvent event) {

        if (event.type == 2) {
            if (adapter != null){
                adapter.notifyDataSetChanged();
            }
        }
    }
}
