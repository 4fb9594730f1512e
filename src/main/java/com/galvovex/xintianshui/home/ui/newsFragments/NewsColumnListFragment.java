/*
 * Shows one news column as a pull-to-refresh list. readArguments stores the column, onCreateView
 * binds and shows or hides the bars, and loadColumnData creates the NewsListPresenter2 that calls
 * back into showHomeDataWithModules, appendItems, showLiveNotices and showColumns. Those callbacks
 * write into the shared newsList, lastFileId, liveModels and extraNewsList. refreshAdapterData
 * then pushes that state into an adapter, which it creates on first use, with the adapter class
 * chosen by the column style. Style index 231 adds a head grid of sub-columns fed by
 * ColumnPresenter. EventBus events for follows, font changes and self-media updates redraw the
 * list.
 */
package com.galvovex.xintianshui.home.ui.newsFragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.Glide;
import com.galvovex.mobile.common.InfoHelper;
import com.galvovex.xintianshui.BaseActivity;
import com.galvovex.xintianshui.R;
import com.galvovex.xintianshui.ReaderApplication;
import com.galvovex.xintianshui.author.ColumnAdapter;
import com.galvovex.xintianshui.base.NewsListBaseFragment;
import com.galvovex.xintianshui.bean.Column;
import com.galvovex.xintianshui.home.column.ColumnPresenter;
import com.galvovex.xintianshui.home.column.NewsListPresenter2;
import com.galvovex.xintianshui.home.bean.ColumBean;
import com.galvovex.xintianshui.home.bean.HomeBean;
import com.galvovex.xintianshui.home.bean.InsertModuleBean;
import com.galvovex.xintianshui.home.bean.LiveNotivceModel;
import com.galvovex.xintianshui.home.callback.ColumnEditView;
import com.galvovex.xintianshui.home.callback.ColumnSelectView;
import com.galvovex.xintianshui.home.callback.HomeView;
import com.galvovex.xintianshui.home.callback.LiveNoticeView;
import com.galvovex.xintianshui.home.ui.ColumnFragmentActivity;
import com.galvovex.xintianshui.activity.BaoLiaoActivity;
import com.galvovex.xintianshui.home.ui.adapter.FupinNewsAdapter;
import com.galvovex.xintianshui.home.ui.adapter.NewsHeaderWrapperAdapter;
import com.galvovex.xintianshui.home.ui.adapter.NewsListAdapter;
import com.galvovex.xintianshui.home.ui.adapter.RecommendListAdapter;
import com.galvovex.xintianshui.memberCenter.event.FontChangeEvent;
import com.galvovex.xintianshui.memberCenter.event.MemberEvents;
import com.galvovex.xintianshui.subscribe.bean.XYSelfMediaBean;
import com.galvovex.xintianshui.subscribe.ui.SubscriberDetailsActivity;
import com.galvovex.xintianshui.util.EventReporter;
import com.galvovex.xintianshui.util.FontApplyUtil;
import com.galvovex.xintianshui.util.OnViewClickListener;
import com.galvovex.xintianshui.util.ProcessUtil;
import com.galvovex.xintianshui.util.ToastUtil;
import com.galvovex.xintianshui.common.MapUtils;
import com.galvovex.xintianshui.view.ThirdTabBarView;
import com.galvovex.xintianshui.widget.ListViewOfNews;
import com.galvovex.xintianshui.widget.SearchHeaderView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import net.lucode.hackware.magicindicator.MagicIndicator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 新闻列表
 */
public class NewsColumnListFragment extends NewsListBaseFragment implements NewsListBaseFragment.NewsListCallback, HomeView, LiveNoticeView, ColumnSelectView, ColumnEditView, OnViewClickListener {

    @Bind(R.id.title_bar_layout)
    View titleBar;
    @Bind(R.id.tv_home_title)
    TextView titleName;
    @Bind(R.id.newslist_fragment)
    ListViewOfNews newsListFragment;

    @Bind(R.id.pro_newslist)
    MaterialProgressBar proNewslist;
    @Bind(R.id.add_btn)
    FloatingActionButton addBtn;
    @Bind(R.id.third_column_bg)
    LinearLayout thirdColummBg;
    @Bind(R.id.news_third_column)
    ThirdTabBarView thirdColumnView;
    @Bind(R.id.main_news)
    LinearLayout layout;
    @Bind(R.id.home_toolbar_layout)
    LinearLayout home_toolbar_layout;
    @Bind(R.id.area_toolbar_layout)
    LinearLayout areaToolBar;
    @Bind(R.id.area_bar_layout)
    LinearLayout areaBar;
    @Bind(R.id.main_column_indicator)
    MagicIndicator magicIndicator;
    @Bind(R.id.rl_head_layout)
    RelativeLayout rlHeadLayout;
    @Bind(R.id.ll_top_bg)
    LinearLayout llTopBg;
    @Bind(R.id.gridview)
    GridView myGridView;


    /**
     * Stays null until the first refreshAdapterData, which calls initAdapter. Its concrete class
     * decides which branch of refreshAdapterData updates it.
     */
    BaseAdapter adapter = null;
    /**
     * Set by readArguments and replaced when a head-grid item is clicked. Most methods dereference
     * it without a check, so readArguments must run before them.
     */
    Column column = null;
    private String columnName = "";
    protected int parentColumnId = 0;
    /**
     * Never reassigned in this class, so RecommendListAdapter always receives 0.
     */
    private int headerSize = 0;
    /**
     * Cursor passed to loadMore. It is only ever set by setLastDocId, so the value reported there
     * is what the next page is requested after.
     */
    private int lastDocId = 0;
    protected ArrayList<HashMap<String, String>> newsList = new ArrayList<>();
    protected List<InsertModuleBean> insertModules = new ArrayList<>();
    private ArrayList<LiveNotivceModel> liveModels = new ArrayList<>();
    /**
     * Latest extra list from showHomeDataWithModules. It is handed to the header wrapper adapter
     * as its ad list.
     */
    private ArrayList<HashMap<String, String>> extraNewsList;
    /**
     * Set when live notices arrive. createAdapter clears it and applies the stored notices, so
     * notices that arrive before the adapter exists are not lost.
     */
    private boolean liveDataPending = false;
    /**
     * Set by onPullToRefresh and cleared only when data arrives for column style "214", which also
     * shows a toast. For other styles it stays true.
     */
    private boolean refreshPending = false;
    private boolean showTitleBar;
    /**
     * Not changed in this class, so the third-column tab bar always starts on tab 0.
     */
    private int thirdColumnSelected = 0;
    private int columnStyle;
    /**
     * fileId of the first item before the latest refresh, used as the highlight mark. Zero means
     * no mark.
     */
    private Integer lastFileId = 0;
    private String columnType = "";

    /**
     * Several methods replace this with a new presenter. Only the current instance receives later
     * reload and loadMore calls.
     */
    private NewsListPresenter2 dataLoader;
    private ColumnPresenter gridDataLoader = null;


    private ColumnAdapter columnGridAdapter;
    SearchHeaderView searchHeaderView;

    /**
     * Views may already be unbound when the presenter reports, hence the null checks.
     */
    @Override
    public void finishLoading() {
        if (newsListFragment != null) {
            newsListFragment.onRefreshComplete();
        }
        if (proNewslist != null) {
            proNewslist.setVisibility(View.GONE);
        }
    }


    /**
     * Redraws the list from the current data on each resume. This does nothing before the adapter
     * exists.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null) {
            Log.e(">>>>>>>刷新NewsAdapter",">>>>>>刷新NewsAdapter");
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Only column id 15272 gets a fresh presenter here with release() called on it. loadColumnData
     * skips release() for that id, so this is where that column's call happens.
     */
    public void loadSmartRecommend() {
        if (column.getColumnId()==15272){
            Log.e(">>>>>>>刷新NewsAdapter",">>>>>>智能推荐请求数据");
            dataLoader = new NewsListPresenter2(context,this,column,column.getColumnId(),app);
            dataLoader.release();
        }
        if (adapter != null){
        adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.e(">>>>>>>onstart",">>>>>>>执行onStart");

    }

    /**
     * The "column" argument is required, because it is dereferenced at once. The parent id
     * defaults to 0 and showTitleBar to false.
     */
    @Override
    protected void readArguments(Bundle arguments) {
        column = (Column) arguments.getSerializable("column");
        parentColumnId = arguments.containsKey("theParentColumnID") ? arguments
                .getInt("theParentColumnID") : 0;
        columnName = column.getColumnName();
        Log.e(">>>>>>>获取到的数据", ">>>>>>>>>>columnStyleIndex :" + column.getColumnStyleIndex());
        Log.e(">>>>>>>切换区县显示标题", ">>>>>>>>>>theParentColumnId :" + parentColumnId);
        // An empty style gives columnStyle 0 and leaves columnType as "". Any other non-null style
        // must be a decimal integer, or parseInt throws NumberFormatException; for example, "214"
        // gives 214. A null style keeps columnStyle at 0 but still copies columnType.
        if ("".equalsIgnoreCase(column.getColumnStyle())) {
            columnStyle = 0;
        } else {
            if (column.getColumnStyle() != null) {
                columnStyle = Integer.parseInt(column.getColumnStyle());
            }
            columnType = column.getColumnType();
        }
        showTitleBar = arguments.getBoolean("showTitleBar", false);
        ProcessUtil.printInfo(TAG, TAG + "--columnStyle:" + columnStyle);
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, rootView);

        // Relies on showTitleBar and columnName already being set by readArguments.
        if (showTitleBar) {
            titleBar.setVisibility(View.VISIBLE);
            titleName.setText(columnName);
        } else {
            titleBar.setVisibility(View.GONE);
        }
        home_toolbar_layout.setVisibility(View.GONE);
        // A parent column id of 3 is the only case that shows the area toolbar and the area bar.
        if (parentColumnId == 3) {
            areaToolBar.setVisibility(View.VISIBLE);
            areaBar.setVisibility(View.VISIBLE);
        } else {
            areaToolBar.setVisibility(View.GONE);
            areaBar.setVisibility(View.GONE);
        }
        return rootView;
    }


    @Override
    protected void loadColumnData() {

        // Style index 231 builds a head area: a background image, plus a grid of sub-columns whose
        // data ColumnPresenter delivers to showRecommended.
        if (231 == column.getColumnStyleIndex()) {
            Log.e(">>>>>>头图", ">>>>>>>头图 ：" + column.getTopPic());
            //請求圖片地址，設置頭部背景
            Glide.with(context).load(column.getTopPic()).into(new com.bumptech.glide.request.target.SimpleTarget<com.bumptech.glide.load.resource.drawable.GlideDrawable>() {
                @Override
                public void onResourceReady(com.bumptech.glide.load.resource.drawable.GlideDrawable resource, GlideAnimation<? super com.bumptech.glide.load.resource.drawable.GlideDrawable> animation) {
                    llTopBg.setBackgroundDrawable(resource);
                }
            });
            //隱藏第三欄目
            thirdColumnView.setVisibility(View.GONE);
            //顯示陷入的頭部布局
            rlHeadLayout.setVisibility(View.VISIBLE);
            columnGridAdapter = new ColumnAdapter(getActivity());
            myGridView.setAdapter(columnGridAdapter);
            //請求欄目的數據
            gridDataLoader = new ColumnPresenter(context, this, column.getColumnId(), app);
            gridDataLoader.changeArea(column.getColumnId());

            //當按鈕被點時加載列表
            myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    //把選中的欄目存入當前欄目作爲參數請求列表
                    column = columnGridAdapter.getColumn(position);
                    dataLoader = new NewsListPresenter2(context, NewsColumnListFragment.this, column, parentColumnId, app);
                    dataLoader.release();
                }
            });
        } else {
            rlHeadLayout.setVisibility(View.GONE);
        }

        //请求底部新闻列表
        dataLoader = new NewsListPresenter2(context, this, column, parentColumnId, app);
        lastFileId = dataLoader.getCachedFirstFileId();
        dataLoader.setLiveView(this);
        // Live columns, style index 225, also request upcoming live notices, which arrive in
        // showLiveNotices.
        if (column != null && column.getColumnStyleIndex() == 225) {//直播
            dataLoader.loadLiveComing(app.serverUrl, "" + ReaderApplication.defaultSiteId);
        }
        // For column 15272, release() is left to loadSmartRecommend.
        if (column.getColumnId() != 15272) {//智能推荐
            dataLoader.release();
        }

        // Columns other than 231 also receive column callbacks in showColumns. Style index 3000002
        // skips the third-column request.
        if (231 != column.getColumnStyleIndex()) {
            dataLoader.setColumnView(this);
            //第三级栏目数据请求
            if (column == null || column.getColumnStyleIndex() != 3000002) {
                dataLoader.loadThirdColumns();
            }
        }
    }

    //懒加载
    @Override
    protected void onUserVisible() {
        ProcessUtil.printInfo(TAG, TAG + "-onUserVisible-");
    }

    //懒加载
    @Override
    protected void onUserInvisible() {
        ProcessUtil.printInfo(TAG, TAG + "-onUserInvisible-");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.news_column_list_fragment;
    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        // Registered here and unregistered in onDestroy, so every @Subscribe method below fires
        // only in between.
        EventBus.getDefault().register(this);
        initListView(newsListFragment, this);
        newsListFragment.setHeaderDividersEnabled(false);
        newsListFragment.setDividerHeight(0);
        // The floating button opens BaoLiaoActivity with an empty extras bundle.
        addBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(context, BaoLiaoActivity.class);
                Bundle bundle = new Bundle();
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        // The search header is added only when the column name equals app.firstTabTitle. This runs
        // before initAdapter sets the adapter, and ListView before API 19 rejects headers added
        // after setAdapter.
        if (!TextUtils.isEmpty(columnName) && columnName.equals(app.firstTabTitle)) {
            addSearchHeader();
        }
    }

    @Override
    public void showHomeData(ArrayList<HashMap<String, String>> data, ArrayList<HashMap<String, String>> extraNewsList) {
        // Passes null modules, so insertModules becomes null for the wrapper adapter.
        showHomeDataWithModules(data, extraNewsList, null);
    }

    @Override
    public void showHomeDataWithModules(ArrayList<HashMap<String, String>> data, ArrayList<HashMap<String, String>> extraNewsList, List<InsertModuleBean> insertModules) {
        // Both fields are replaced even when data is null. In that case the old newsList stays,
        // but the adapter still gets the new extras.
        this.insertModules = insertModules;
        this.extraNewsList = extraNewsList;
        if (data != null) {
            newsList.clear();
            if (data.size() > 0) {
                ProcessUtil.printInfo(TAG, TAG + "-getNewData-" + data.size());
                // Keeps the highlight only if the old first item is now below position 0. For
                // example, with lastFileId 105 and fileIds [110, 108, 105], the match is at i=2
                // and the mark stays. If 105 is first, or absent, lastFileId becomes 0.
                boolean containsLastFileId = false;
                for (int i = 0; i < data.size(); i++) {
                    HashMap<String, String> map = data.get(i);
                    // Every item scanned before a match needs a numeric fileId; a missing or
                    // non-numeric one throws NumberFormatException.
                    int currentFileId = Integer.valueOf(map.get("fileId"));
                    // lastFileId is an Integer and is unboxed here, so the comparison is by value.
                    if (lastFileId == currentFileId) {
                        if (i != 0) {
                            containsLastFileId = true;
                        }
                        break;
                    }
                }
                //不包含lastFileId则不显示标记
                if (!containsLastFileId) {
                    lastFileId = 0;
                }
                newsList.addAll(data);
            }
        }
        refreshAdapterData();

        // A full result ends any load-more state inherited from the base class.
        isLoadMore = false;
        if (newsListFragment != null) {
            newsListFragment.onRefreshComplete();
        }

        if (refreshPending) {
            // Only column style "214" shows the fresh-data toast and clears refreshPending.
            if (column.getColumnStyle().equalsIgnoreCase("214")) {
                refreshPending = false;
                ToastUtil.showCustomToast(context, null, "已为您加载了最新数据");
            }
        }
    }


    @Override
    public void setLastDocId(int docId) {
        lastDocId = docId;
    }


    @Override
    public void showHasMore(boolean hasMore) {
        // hasMore is stored in the inherited isLoading flag, which also toggles the footer loading
        // view.
        this.isLoading = hasMore;
        showLoadingView(isLoading);
    }


    @Override
    public void showNetError() {}

    @Override
    public void appendItems(ArrayList<HashMap<String, String>> data) {
        // An empty page changes nothing. During a pull refresh the page replaces the list instead
        // of extending it.
        if (data.size() > 0) {
            ProcessUtil.printInfo(TAG, TAG + "-getNextData-" + data.size());
            if (isRefreshing) {
                newsList.clear();
            }
            newsList.addAll(data);
            refreshAdapterData();
        }
    }

    /**
     * Before reloading, this records the current first item's fileId. For example, if that fileId
     * is 120 and 120 later appears below new items, showHomeDataWithModules keeps it highlighted.
     */
    @Override
    public void onPullToRefresh() {
        refreshPending = true;
        newsListView.setSelectionAfterHeaderView();
        newsListView.smoothScrollToPosition(0);
        //设置lastFileId标签
        if (newsList.size() > 0) {
            try {
                lastFileId = Integer.valueOf(newsList.get(0).get("fileId"));
            } catch (Exception e) {
                e.printStackTrace();
                lastFileId = 0;
            }
        } else {
            lastFileId = 0;
        }
        // Goes to the current dataLoader, which may be a presenter created by a grid click.
        dataLoader.reload();
        if (column != null && column.getColumnStyleIndex() == 225) {//直播
            dataLoader.loadLiveComing(app.serverUrl, "" + ReaderApplication.defaultSiteId);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Without a network connection, no page is requested; only the refresh indicator is
        // stopped.
        if (InfoHelper.checkNetWork(context)) {
            loadNextPage();
        } else {
            newsListFragment.onRefreshComplete();
        }
    }

    /**
     * Called only from refreshAdapterData when no adapter exists yet. It also tags the list with
     * the column id and posts a HomeBean event.
     */
    void initAdapter() {
        adapter = createAdapter();
        if (adapter != null) {
            newsListFragment.setAdapter(adapter);
        }
        newsListFragment.setDateByColumnId(column.getColumnId());

        HomeBean homeEvent = new HomeBean();
        EventBus.getDefault().post(homeEvent);

    }

    /**
     * Pushes newsList, the extras and the highlight into whichever adapter exists, or creates one.
     * For column style "214", only a RecommendListAdapter is updated; any other adapter just gets
     * notifyDataSetChanged.
     */
    public void refreshAdapterData() {
        if (adapter != null) {
            if (column.getColumnStyle().equalsIgnoreCase("214")) {
                if (adapter instanceof RecommendListAdapter) {
                    Log.e(TAG, ">>>>>>>>>>>RecommendListAdapter");
                ((RecommendListAdapter) adapter).updateData(newsList, column);
            }} else if (adapter instanceof NewsListAdapter) {
                Log.e(TAG, ">>>>>>>>>>>NewsAdapter");
                ((NewsListAdapter) adapter).setDataWithColumn(newsList, column);
                ((NewsListAdapter) adapter).setHighlightFileId(lastFileId);

                if (3000002 == columnStyle) {
                    ((NewsListAdapter) adapter).setScribeArticle(true);
                }
            } else if (adapter instanceof NewsHeaderWrapperAdapter) {
                ((NewsHeaderWrapperAdapter) adapter).setAdList(extraNewsList);
                ((NewsHeaderWrapperAdapter) adapter).setInsertModules(insertModules);

                // The highlight is set on the wrapper's inner adapter, since the wrapper itself
                // only holds extras and modules.
                BaseAdapter baseAdapter = ((NewsHeaderWrapperAdapter) adapter).getInnerAdapter();
                Log.e(TAG, ">>>>>>>>>>>NewsHeaderWrapperAdapter");
                if (baseAdapter instanceof NewsListAdapter) {
                    ((NewsListAdapter) baseAdapter).setHighlightFileId(lastFileId);
                    Log.e(TAG, ">>>>>>>>>>>NewsAdapter1");
                }

                // Live models are applied on each refresh, but only for style index 225.
                if (liveModels != null && column != null && column.getColumnStyleIndex() == 225) {
                    ((NewsHeaderWrapperAdapter) adapter).setLiveModels(liveModels);
                    Log.e(TAG, ">>>>>>>>>>>NewsHeaderWrapperAdapter1");
                }
            }
            adapter.notifyDataSetChanged();
        } else {
            initAdapter();
        }
    }

    /**
     * Style "214" gives RecommendListAdapter, style "220" gives FupinNewsAdapter, and any other
     * style gives NewsHeaderWrapperAdapter. Each one receives the newsList reference.
     */
    BaseAdapter createAdapter() {
        BaseAdapter baseAdapter;
        ProcessUtil.printInfo(TAG, TAG + "-currentColumn-" + column.toString());
        if (column.getColumnStyle().equalsIgnoreCase("214")) {
            Log.e(TAG, ">>>>>>>荐读数据");
            baseAdapter = new RecommendListAdapter(activity, newsList, parentColumnId, columnName, column.getColumnTopNum(), headerSize, columnStyle, column, this, this);
        } else if (column.getColumnStyle().equalsIgnoreCase("220")) {
            Log.e(TAG, ">>>>>>>扶贫数据");
            baseAdapter = new FupinNewsAdapter(activity, newsList, column);
        } else {
            Log.e(TAG, ">>>>>>>其他数据");
            baseAdapter = new NewsHeaderWrapperAdapter(activity, newsList, column, this, extraNewsList, this);
            // Notices received before creation are applied once, and the pending flag is cleared.
            if (liveDataPending && liveModels != null) {
                liveDataPending = false;
                ((NewsHeaderWrapperAdapter) baseAdapter).setLiveModels(liveModels);
                Log.e(TAG, ">>>>>>>>>>>NewsHeaderWrapperAdapter数据");
            }
            // The wrapper's inner adapter is cast to NewsListAdapter, so any other inner type
            // would throw ClassCastException.
            NewsListAdapter newsAdapter = (NewsListAdapter) ((NewsHeaderWrapperAdapter) baseAdapter).getInnerAdapter();
            newsAdapter.setHighlightFileId(lastFileId);

            if (3000002 == columnStyle) {
                newsAdapter.setScribeArticle(true);
            }
        }
        return baseAdapter;
    }

    /**
     * 加载下一页数据
     */
    private void loadNextPage() {
        // lastDocId is the cursor last reported through setLastDocId.
        ProcessUtil.printInfo(TAG, TAG + "-getNextData-thisLastdocID:" + lastDocId);

        dataLoader.loadMore(lastDocId);//底部新闻数据
    }

    /**
     * Runs in EventBus's default posting mode and acts only for style index 220. It records the
     * fileId as read, then raises countPraise on the first matching item by one; for example, "4"
     * becomes "5".
     */
    @Subscribe
    public void detailPageFollow(MemberEvents.FollowEvent event) {
        if (220 == column.getColumnStyleIndex()) {
            int fileID = event.fileId;
            app.readPageIds.add(fileID);
            for (HashMap<String, String> map : newsList) {
                int docID = MapUtils.getInt(map, "fileId");
                if (fileID == docID) {
                    int countPraise = MapUtils.getInt(map, "countPraise");
                    countPraise += 1;
                    map.put("countPraise", countPraise + "");
                    break;
                }
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initViewsAndEvents.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void ListViewToTop(MemberEvents.ListScrollToTopEvent event) {
        ProcessUtil.printInfo(TAG, TAG + "-ListViewToTop-" + event.value);
        // The sticky event is removed after handling, so later registrations do not receive it
        // again.
        EventBus.getDefault().removeStickyEvent(event);
    }


    @Override
    public void showColumns(final ArrayList<Column> columns) {
        // Style indices 227 and 205 put the columns into the wrapper adapter's header instead of
        // the tab bar. For 205, columns that are themselves 205 are left out.
        if (column.getColumnStyleIndex() == 227 || column.getColumnStyleIndex() == 205) {
            if (adapter != null && adapter instanceof NewsHeaderWrapperAdapter) {
                if (columns != null && columns.size() > 0) {
                    ArrayList<Column> mColumns = new ArrayList<Column>();
                    if (column.getColumnStyleIndex() == 205) {
                        for (int i = 0; i < columns.size(); i++) {
                            if (columns.get(i).getColumnStyleIndex() != 205) {
                                mColumns.add(columns.get(i));
                            }
                        }

                    } else {
                        mColumns.addAll(columns);
                    }

                    ((NewsHeaderWrapperAdapter) adapter).setColumns(mColumns);

                    adapter.notifyDataSetChanged();
                }
            }
        } else {
            if (columns != null && columns.size() > 0) {
                // Old tabs are cleared before new ones are added, so repeated results do not
                // stack.
                thirdColumnView.clearTabs();
                thirdColummBg.setVisibility(View.VISIBLE);
                thirdColumnView.initTabs(context, columns, thirdColumnSelected,
                        new BaseActivity.IntCallback() {
                            @Override
                            public void onResult(int result) {
                                // The tapped index selects a column from the same list. It is
                                // reported as a page switch and opened in ColumnFragmentActivity
                                // with its id, name and serialized column.
                                Column thirdColumn = columns.get(result);
                                if (thirdColumn != null) {
                                    Log.i("", "callBack: 点击了栏目：" + thirdColumn.getColumnName() + ",栏目id：" + thirdColumn.getColumnId());
                                    EventReporter.getInstance(app).reportPageSwitch(thirdColumn.getColumnId());


                                    Intent intent = new Intent();
                                    Bundle mbundle = new Bundle();
                                    mbundle.putInt("thisAttID", thirdColumn.getColumnId());
                                    mbundle.putString("columnName", thirdColumn.getColumnName() + "");
                                    mbundle.putSerializable("column", thirdColumn);

                                    intent.putExtras(mbundle);
                                    intent.setClass(activity, ColumnFragmentActivity.class);
                                    activity.startActivity(intent);
                                }
                            }
                        });
            } else if (thirdColummBg != null) {
                thirdColummBg.setVisibility(View.GONE);
            }
        }

    }


    @Override
    public void showColumnsError(String message) {
        if (thirdColummBg != null) {
            thirdColummBg.setVisibility(View.GONE);
        }
    }

    /**
     * The error, warning, loading and subscription callbacks are left empty, so those presenter
     * reports change nothing on screen.
     */
    @Override
    public void showError(String message) {
    }

    @Override
    public void showWarning(String message) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showSubscribed(ArrayList<Column> subColumnArray) {
    }


    @Override
    public void showSelectedColumns(ArrayList<Column> selectedColumns, int optionFlag, Column subColumn, Column unSubColumn) {
    }


    /**
     * The header starts out GONE and opens the "/search/news" route through ARouter when clicked.
     */
    private void addSearchHeader() {
        searchHeaderView = new SearchHeaderView(context);
        searchHeaderView.setVisibility(View.GONE);
        newsListFragment.addHeaderView(searchHeaderView);
        searchHeaderView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/search/news").navigation();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshAdapter(FontChangeEvent event) {

        // Only font events of type 2 are handled. They re-push the data into the adapter and
        // reapply the typeface to the root layout.
        if (event.type == 2) {
            refreshAdapterData();
            if (layout != null) {
                FontApplyUtil.applyFont(context, layout, app.getTypeface());
            }
        }
    }

    @Override
    public void showLiveNotices(ArrayList<LiveNotivceModel> models) {
        // If the adapter already exists, refreshAdapterData applies these notices for style index
        // 225. Otherwise createAdapter applies them later through the pending flag.
        liveDataPending = true;
        this.liveModels = models;
        refreshAdapterData();
    }

    @Override
    public void onViewClick(int eventType, int position, View v) {
        // Event type 1 expects the clicked view's tag to hold an XYEntity. Its xyID and the entity
        // itself are passed to SubscriberDetailsActivity.
        if (eventType == 1) {//跳转订阅号详情

            XYSelfMediaBean.XYEntity entity = (XYSelfMediaBean.XYEntity) v.getTag();
            Intent intent = new Intent(context, SubscriberDetailsActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("xyID", entity.getXyID());
            bundle.putSerializable("entity", entity);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void SelfMediaData(ColumBean event) {
        // Any ColumBean event only redraws the list with its current data.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showRecommended(ArrayList<Column> columns) {
        if (columns != null && columnGridAdapter != null) {
            // The grid shows at most 3 columns per row; for example, 5 columns give 3 and 2 give
            // 2.
            if (columns.size() > 3) {

                myGridView.setNumColumns(3);
            } else {
                myGridView.setNumColumns(columns.size());
            }
            columnGridAdapter.setColumns(columns);
            columnGridAdapter.notifyDataSetChanged();
            // Loads the first sub-column's news with its own id as the parent id. this.column is
            // not changed here.
            if (columns.size() > 0) {
                dataLoader = new NewsListPresenter2(context, this, columns.get(0), columns.get(0).getColumnId(), app);
                dataLoader.release();
            }
        }
    }
}
