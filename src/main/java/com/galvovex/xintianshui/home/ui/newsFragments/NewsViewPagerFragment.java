/*
 * Hosts the home news pager: a ViewPager holding one child fragment per column, a tab strip, a
 * toolbar with search, paper, profile and area buttons, and a popup grid for reordering and
 * subscribing columns. showSelectedColumns, the ColumnEditView callback, fills columns, tab titles
 * and fragments and then calls setupPagerAdapter, which creates or updates the pager adapter and
 * builds a single shared navigator. The popup hands columns to ColumnEditAdapter, caches lists on
 * change callbacks, and its dismiss listener rebuilds the pager while columnsChanged is set.
 * EventBus events, registered in loadData and unregistered in onDestroy, swap a style "205"
 * column, move pages, toggle red dots and reapply fonts.
 */
package com.galvovex.xintianshui.home.ui.newsFragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.galvovex.lib_framework.bean.event.BaseEventBean;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.xintianshui.R;
import com.galvovex.xintianshui.ReaderApplication;
import com.galvovex.xintianshui.base.BaseFragment;
import com.galvovex.xintianshui.bean.AreaBean;
import com.galvovex.xintianshui.bean.Column;
import com.galvovex.xintianshui.digital.callback.RequestCallback;
import com.galvovex.xintianshui.home.callback.ColumnEditView;
import com.galvovex.xintianshui.home.callback.ItemDragCallback;
import com.galvovex.xintianshui.home.column.ColumnPresenter;
import com.galvovex.xintianshui.home.column.UpdatePresenter;
import com.galvovex.xintianshui.home.bean.EventMessage;
import com.galvovex.xintianshui.activity.ChooseAreaActivity;
import com.galvovex.xintianshui.home.ui.HomeActivity;
import com.galvovex.xintianshui.home.ui.adapter.ColumnEditAdapter;
import com.galvovex.xintianshui.home.ui.adapter.NewsFragmentPagerAdapter;
import com.galvovex.xintianshui.home.ui.adapter.SelectedColumnAdapter;
import com.galvovex.xintianshui.memberCenter.event.FontChangeEvent;
import com.galvovex.xintianshui.memberCenter.event.MemberEvents;
import com.galvovex.xintianshui.memberCenter.ui.MyInfoActivity;
import com.galvovex.xintianshui.home.api.HttpRequester;
import com.galvovex.xintianshui.subscribe.bean.XYSelfMediaBean;
import com.galvovex.xintianshui.subscribe.ui.NewsSubscribeFragment2;
import com.galvovex.xintianshui.util.EventReporter;
import com.galvovex.xintianshui.util.EventSubmitUtil;
import com.galvovex.xintianshui.util.ColumnUtils;
import com.galvovex.xintianshui.util.FontApplyUtil;
import com.galvovex.xintianshui.util.ProcessUtil;
import com.galvovex.xintianshui.util.ToastUtil;
import com.galvovex.xintianshui.util.multiplechoicealbun.AlbumHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;
import com.galvovex.xintianshui.view.DragGridView;
import com.galvovex.xintianshui.welcome.beans.ColumnsResponse;
import com.galvovex.xintianshui.widget.listvideo.MediaPlayerManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Listens to its own ViewPager's page changes, serves as the ColumnEditView given to
 * ColumnPresenter, and receives edit-mode changes through onEditChanged.
 */
public class NewsViewPagerFragment extends BaseFragment implements
        ViewPager.OnPageChangeListener,
        ColumnEditView, SelectedColumnAdapter.OnEditModeListener, DragGridView.OnDragListener {
    @Bind(R.id.vp_news)
    ViewPager vpNews;
    @Bind(R.id.main_column_indicator)
    MagicIndicator mIndicator;
    @Bind(R.id.home_toolbar_layout)
    LinearLayout mHomeToolbarLayout;

    private Column rightColumn;
    /**
     * Read from the "thisAttID" argument in handleArguments; it is part of both column cache keys
     * and is matched against RedDot event ids.
     */
    public int attId = 0;
    private String parentColumnName = "";
    private String logTag = "NewsViewPagerFragment";
    /**
     * The "readerMsg" preferences; loadData reads the two saved city positions from them.
     */
    private SharedPreferences prefs;
    /**
     * Built once by whichever of setupMainIndicator or setupChooseIndicator runs first; later
     * calls only notifyDataSetChanged, so its adapter keeps reading the current fragments and
     * pagerAdapter titles.
     */
    private CommonNavigator navigator;
    /**
     * Updated in onPageSelected; showColumnPopup copies it into the static selected index of both
     * edit adapters.
     */
    private int currentPageIndex = 0;
    private NewsFragmentPagerAdapter pagerAdapter;
    /**
     * Cleared and refilled by initColumnTabTitle and passed to the pager adapter with fragments,
     * in the same order as columns.
     */
    private ArrayList<String> tabTitles = new ArrayList<>();
    private ArrayList<Column> columns = new ArrayList<Column>();
    private ArrayList<AreaBean> areas = new ArrayList<AreaBean>();
    private ArrayList<Column> unselectedColumns = new ArrayList<Column>();
    private ArrayList<Column> localColumns = new ArrayList<Column>();
    private ArrayList<Column> extraColumns = new ArrayList<Column>();
    /**
     * One fragment per entry of columns, in the same order, so onPageSelected can index both lists
     * with the same position.
     */
    private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
    /**
     * Set by the popup's data callbacks and by onEditChanged; the popup's dismiss listener reads
     * it to decide whether to rebuild the pager and clears it.
     */
    public boolean columnsChanged = false;
    /**
     * Index of the first style "205" column, or -1. While it is not -1, showSelectedColumns does not
     * build the pager.
     */
    private int style205Index = -1;
    /**
     * The style "205" column found by showSelectedColumns.
     */
    private Column styledColumn;
    private int citySelectedPos = -1;
    private int rightCitySelectedPos = -1;
    private String userId;
    private List<TabEntry> indicatorItems = new ArrayList<TabEntry>();
    private ColumnPresenter columnPresenter = null;
    private UpdatePresenter dataPresenter = null;
    /**
     * The selectIndex from the last showSelectedColumns, handed to the drag callback and edit adapter.
     */
    private int initialTabIndex;
    /**
     * Non-null while the column popup exists; showColumnPopup returns early when it is set, and
     * every dismissal path sets it back to null.
     */
    public PopupWindow columnPopup;
    @Bind(R.id.home_column_left)
    ImageView columnBarLeftBtn;
    @Bind(R.id.home_column_right)
    ImageView columnBarRightBtn;
    @Bind(R.id.tv_title_name)
    TextView tvTitleName;
    @Bind(R.id.rl_title_layout)
    RelativeLayout rlTitleLayout;
    @Bind(R.id.rl_middle)
    RelativeLayout rlMiddle;
    @Bind(R.id.choose_column_indicator)
    MagicIndicator chooseInditor;
    @Bind(R.id.rl_home_my)
    RelativeLayout rlHomeMy;
    @Bind(R.id.home_top_search)
    ImageView homeTopSearch;
    @Bind(R.id.home_top_newspaper)
    ImageView homeTopNewspaper;
    @Bind(R.id.tv_home_title)
    TextView tv_home_title;
    @Bind(R.id.home_title_logo)
    ImageView mTitleBackgroudLogo;
    @Bind(R.id.top_title_bg_img)
    ImageView mTopTitleBgIMG;
    public Column currentColumn;

    /**
     * Set to 1 only by switchToSearchMode; onClick then sends home_top_search and rl_news_subcribe
     * to the search page instead of opening the popup.
     */
    private int searchMode;//1 表示搜索模式，0 表示正常模式
    /**
     * true binds tabs to mIndicator and shows column_bar_layout; false (set by switchToSearchMode)
     * uses chooseInditor and the title layout. It must be set before the first setupPagerAdapter
     * call, since the navigator is built only once.
     */
    private boolean mainIndicatorMode = true;
    SharedPreferences.Editor prefsEditor;
    private GridLayoutManager gridLayout;
    private RecyclerView columnRecycler;
    private ItemTouchHelper dragHelper;
    public View popupView;

    @Bind(R.id.column_red_dot)
    View columnRedDot;
    /**
     * The listed ids are the ones the binder wires to this method; a new clickable id needs a case
     * in the switch as well.
     */
    @OnClick({R.id.tv_title_name, R.id.rl_home_my, R.id.home_top_search, R.id.home_top_newspaper,
            R.id.home_top_right, R.id.home_column_right, R.id.home_column_left, R.id.home_top_left,
            R.id.iv_home_my, R.id.rl_news_subcribe})
    public void onClick(View view) {
        // Cases share branches: both left buttons open search, the three right or newspaper
        // buttons open rightColumn, the search icon and subscribe area open search or the popup,
        // and both profile views open MyInfoActivity.
        switch (view.getId()) {
            case R.id.home_column_left: // 搜索
            case R.id.home_top_left:
                ARouter.getInstance().build("/search/news").navigation();
                break;
            case R.id.home_column_right: // 数字报
            case R.id.home_top_right:
            case R.id.home_top_newspaper:
                Log.e(logTag, ">>>>>>点击按钮 :" + rightColumn);
                // rightColumn is null until showSelectedColumns supplies one. The fallback is stored in
                // the field, so later clicks reuse it.
                if (rightColumn == null) {
                    rightColumn = new Column();
                    rightColumn.setLinkUrl("http://app.paper.example/xwzx/node_3720.html");
                    rightColumn.setColumnName("数字报");
                }
                // The style is forced to 206 on every click, whether rightColumn came from
                // showSelectedColumns or the fallback, before ColumnUtils.openColumn handles it.
                rightColumn.setColumnStyle(206);
                ColumnUtils.openColumn(context, rightColumn);
                break;

            case R.id.home_top_search: // 订阅 或者搜索
            case R.id.rl_news_subcribe:
                if (searchMode == 1) {
                    ARouter.getInstance().build("/search/news").navigation();
                } else {
                    try {
                        // The cast assumes context is an Activity; a finishing activity skips the
                        // popup, and any exception, a failed cast included, is caught and printed
                        // so the click does nothing.
                        if (context != null&&!((Activity)context).isFinishing()) {
                            showColumnPopup();
                            // Opening the popup hides the red dot that newColumnRedDotNotifaction
                            // shows.
                            columnRedDot.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                break;
            case R.id.rl_home_my: // 我的
            case R.id.iv_home_my:
                Log.e(">>>>>>>点击我的", ">>>>>>>>>>点击我哦的");
                Intent intent = new Intent(getActivity(), MyInfoActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_title_name:
                Log.e(">>>>>>传递数据", ">>>>>>>需要传递的值 ：" + areaJson);
                // the areas stored above ("areaData") are listed there; the pick comes back as result 3
                startActivityForResult(new Intent(getActivity(), ChooseAreaActivity.class), 1);
                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_news_view_pager;
    }

    /**
     * Reads the user id and saved city positions, registers for EventBus, applies the configured
     * title and logos, sets toolbar and button visibility from columnBarStyle and the two mode
     * flags, and creates both presenters, which setupPagerAdapter and onActivityResult use later.
     */
    @Override
    @SuppressLint("ResourceAsColor")
    protected void loadData() {
        // userId stays null for a guest; loadSubscribeList then sends "0" in its place.
        if (application.getAccount() != null && application.getAccount().getMember() != null) {
            userId = application.getAccount().getMember().getUserid();
        }
        prefs = context.getSharedPreferences("readerMsg", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        citySelectedPos = prefs.getInt("citySelectedPos", -1);
        rightCitySelectedPos = prefs.getInt("rightCitySelectedPos", -1);

        ProcessUtil.printInfo(tag, tag + "-onFirstUserVisible-");
        // Pairs with the unregister in onDestroy; the sticky subscribers for ColumnPickedEvent and
        // SaveNightModeState receive the last posted event as soon as registration happens.
        EventBus.getDefault().register(this);

        if (StringUtils.isBlank(application.configManager.homeTitle)) {
            tv_home_title.setVisibility(View.GONE);
        } else {
            tv_home_title.setText(application.configManager.homeTitle);
            tv_home_title.setVisibility(View.VISIBLE);
        }
        // Glide shows the placeholder until the remote image loads; with a blank configured URL
        // the layout's own image stays in place.
        if (!StringUtils.isBlank(application.appLogo)) {
            Glide.with(context).load(application.appLogo).asBitmap().placeholder(R.drawable.ic_home_title).into(mTitleBackgroudLogo);
        }
        if (!StringUtils.isBlank(application.backgroundLogo)) {
            Glide.with(context).load(application.backgroundLogo).asBitmap().placeholder(R.color.home_title_bg_new).into(mTopTitleBgIMG);
        }

        // Style 0 hides the column-bar side buttons; showSelectedColumns then uses the top-left
        // and top-right toolbar buttons for that style instead.
        if (application.configManager.columnBarStyle == 0) {
            columnBarRightBtn.setVisibility(View.GONE);
            columnBarLeftBtn.setVisibility(View.GONE);
            columnBarLeftLayout.setVisibility(View.GONE);
        } else {
            mHomeToolbarLayout.setVisibility(View.VISIBLE);
            Log.e("newsapp", ">>>>>>>>展示导航栏");
        }

        dataPresenter = new UpdatePresenter(context, application);
        // This fragment is passed as the ColumnEditView and attId as the id; onActivityResult
        // later changes the channel through setChannelId.
        columnPresenter = new ColumnPresenter(context, this, attId, application);
        columnPresenter.release();
        // This overrides the toolbar visibility set in the navBarStyle branch above. The toolbar
        // is hidden only after switchToSearchMode has switched both modes.
        if (!mainIndicatorMode && searchMode == 1) {
            mHomeToolbarLayout.setVisibility(View.GONE);
            Log.e("newsapp", ">>>>>>>>展示导航栏1");
        } else {
            mHomeToolbarLayout.setVisibility(View.VISIBLE);
        }

        // Exactly one of the title layout and column_bar_layout is shown, chosen by
        // mainIndicatorMode.
        if (!mainIndicatorMode) {
            column_bar_layout.setVisibility(View.GONE);
            rlTitleLayout.setVisibility(View.VISIBLE);
        } else {
            rlTitleLayout.setVisibility(View.GONE);
            column_bar_layout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initViewsAndEvents() {
        ProcessUtil.printInfo(tag, tag + "-initViewsAndEvents-");
        // The fragment is its own page listener, so onPageSelected tracks the current fragment for
        // video handling and reporting.
        vpNews.addOnPageChangeListener(this);
        // The same asset font is loaded again for each tab title built by the two indicator
        // setups.
        Typeface tf = Typeface.createFromAsset(getActivity().getAssets(), "fonts/FZBIAOYSJW.ttf");
        tvTitleName.setTypeface(tf);
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void showNetError() {
    }

    /**
     * Jumps to the page, then closes the popup if it is open; dismiss runs the dismiss listener,
     * which rebuilds the pager when columnsChanged is set, and nulling columnPopup lets the next
     * showColumnPopup build a fresh popup.
     */
    @Override
    public void selectColumnPage(int position) {
        setCurrentPage(position);
        if (columnPopup != null) {
            try {
                columnPopup.dismiss();
                columnPopup = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void handleArguments(Bundle bundle) {
        // Reads getArguments() rather than the bundle parameter; a missing "thisAttID" yields 0
        // and a missing name yields null.
        attId = getArguments().getInt("thisAttID");
        parentColumnName = getArguments().getString("theParentColumnName");
    }


    @Override
    protected void onFragmentVisible() {
    }

    @Override
    protected void onFragmentInvisible() {

    }

    /**
     * Hides the toolbar right away when views are bound and swaps the subscribe icon for a search
     * icon; the null checks let it run before binding, when loadData applies the flags instead.
     */
    public void switchToSearchMode() {
        searchMode = 1;
        mainIndicatorMode = false;
        if (mHomeToolbarLayout != null) {
            mHomeToolbarLayout.setVisibility(View.GONE);
        }

        if (newsSubcribe != null) {
            newsSubcribe.setImageResource(R.drawable.xh_search_img);
        }
    }


    /**
     * When the current page is a video list it reloads that page's video; otherwise, including
     * before any page change when currentFragment is null, it releases the shared
     * MediaPlayerManager player.
     */
    public void refreshVideoStyle() {
        if (currentFragment != null && currentFragment instanceof NewsVideoColumnListFragment) {
            Log.e(logTag, ">>>>>>>>>>执行refreshVideoStyle ");
            ((NewsVideoColumnListFragment) currentFragment).reloadVideo();

        } else {
            MediaPlayerManager.release();
            Log.e(logTag, ">>>>>>>>>>执行refreshVideoStyle >>>>release");
        }
    }

    /**
     * Receives the column list plus the site column and right-side column. A non-null list is
     * recorded in the fragment and application and announced with ColumnsUpdatedEvent(false). The
     * method then finds the first style "205" column, collects level-1 columns as areas and stores
     * them as JSON, builds the pager only when no such column exists, refreshes the subscribe
     * list, and sets the left and right buttons by columnBarStyle.
     */
    @Override
    public void showSelectedColumns(ArrayList<Column> columns, int selectIndex, Column siteColumn, Column
            rightSideColumn) {
        if (columns != null) {
            ProcessUtil.printInfo(logTag,"切换区县进入initializePageColumns ："+style205Index);
            initialTabIndex = selectIndex;
            rightColumn = rightSideColumn;
            this.currentColumn = siteColumn;
            this.application.currentColumn = siteColumn;
            this.application.selectedColumn = rightSideColumn;
            EventBus.getDefault().post(new MemberEvents.ColumnsUpdatedEvent(false));
        }
        this.columns = columns;
        style205Index = -1;
        // Example: styles ["101","205","205"] give style205Index 1; only the first match is kept,
        // and with no match the index stays -1.
        for (int i = 0; i < columns.size(); i++) {
            Column column = columns.get(i);
            // The style is compared as text, ignoring case.
            if (column != null && column.getColumnStyle().equalsIgnoreCase("205")) {
                style205Index = i;
                styledColumn = column;
                break;
            }
        }

        // Only level-1 columns become areas; areas keeps entries from earlier calls, and contains
        // uses AreaBean.equals to skip duplicates.
        for (int i = 0; i < columns.size(); i++) {
            if (columns.get(i).getColumnLevel() == 1) {
                areaBean = new AreaBean();
                areaBean.columnId = columns.get(i).columnId;
                areaBean.columnName = columns.get(i).getColumnName();
                areaBean.columnLevel = columns.get(i).columnLevel;

                if (!areas.contains(areaBean)) {
                    areas.add(areaBean);
                }
            }
        }
        // areaJson is rebuilt from all areas on each call, and the preference is rewritten after
        // each element; with two areas the first commit holds one object and the second holds
        // both, so the stored string ends as the full array.
        areaJson = new JSONArray();
        for (AreaBean bean : areas) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.putOpt("columnName", bean.columnName);
                jsonObject.putOpt("columnId", bean.columnId);
                jsonObject.putOpt("columnLevel", bean.columnLevel);
                areaJson.put(jsonObject);
                SharedPreferences pref = getActivity().getSharedPreferences("areaData", Context.MODE_PRIVATE);
                SharedPreferences.Editor ed = pref.edit();
                ed.putString("column", areaJson.toString());
                ed.commit();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        ProcessUtil.printInfo(logTag,"locationIndex:"+style205Index);
        // With a style 205 column the pager is built later by selectedColumnComplete, after a
        // ColumnPickedEvent replaces that column.
        if (style205Index == -1) {
            // 走普通流程
            ProcessUtil.printInfo(logTag,"进入locationIndex: -1"+style205Index);
            initColumnTabTitle(columns);
            fragments = createFragments(columns);
            // tabTitles and fragments must be filled first, since the adapter and the navigator
            // read both.
            setupPagerAdapter();
        }

        // Refreshes application.subscribedMedia on every column update, with isUpdateRead 0.
        loadSubscribeList(userId, ReaderApplication.getInstance2().androidId, 0);

        // Publishes the same list object that this.columns now holds.
        ReaderApplication.columnList = columns;
        // Left button: the site column's icon when there is a site column (remote phoneIcon with a
        // local placeholder), otherwise the toolbar's top-left search button with its red dot
        // hidden.
        if (currentColumn != null) {
            if (!StringUtils.isBlank(currentColumn.phoneIcon)) {
                Glide.with(context)
                        .load(currentColumn.phoneIcon)
                        .centerCrop()
                        .placeholder(ColumnUtils.getColumnIcon(context, currentColumn, false))
                        .priority(Priority.IMMEDIATE).into(columnBarLeftBtn);
            } else {
                columnBarLeftBtn.setImageDrawable(ColumnUtils.getColumnIcon(context, currentColumn, false));
            }
            if (application.configManager.columnBarStyle == 0) {
                homeTopLeftLayout.setVisibility(View.VISIBLE);
                homeTopLeftBtn.setVisibility(View.VISIBLE);
            } else {
                columnBarLeftBtn.setVisibility(View.VISIBLE);
                columnBarLeftLayout.setVisibility(View.VISIBLE);
            }
        } else {
            homeTopLeftLayout.setVisibility(View.VISIBLE);
            homeColumnLeftReddoc.setVisibility(View.GONE);
            homeTopLeftBtn.setVisibility(View.VISIBLE);
            columnBarLeftBtn.setVisibility(View.GONE);
            columnBarLeftLayout.setVisibility(View.GONE);
        }

        // Right button: with no phoneIcon it sets a local drawable but hides the bar button, and
        // style 1 then shows it again. With columnBarStyle 1 the button ends visible with the
        // local icon; with style 2 it stays hidden.
        if (rightColumn != null) {
            if (!StringUtils.isBlank(rightColumn.phoneIcon)) {
                Glide.with(context)
                        .load(rightColumn.phoneIcon)
                        .centerCrop()
                        .priority(Priority.IMMEDIATE).into(columnBarRightBtn);
            } else {
                columnBarRightBtn.setVisibility(View.GONE);
                columnBarRightBtn.setImageDrawable(ColumnUtils.getColumnIcon(context, rightColumn, false));
            }
            if (application.configManager.columnBarStyle == 0) {
                homeTopRightBtn.setVisibility(View.VISIBLE);
            } else if (application.configManager.columnBarStyle == 1) {
                columnBarRightBtn.setVisibility(View.VISIBLE);
            }
        } else {
            homeTopRightBtn.setVisibility(View.VISIBLE);
            columnBarRightBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Kept for the popup's unselected section and written to the unselected cache by onUpdateData.
     */
    @Override
    public void showSubscribed(ArrayList<Column> unselectedColumns) {
        this.unselectedColumns = unselectedColumns;
    }

    @Override
    public void showRecommended(ArrayList<Column> columns) {
        this.localColumns = columns;
        Log.e(logTag, ">>>>>>>>>getLocalColumns新闻栏目二级栏目数据：" + this.columns.size());
    }

    /**
     * Requests the user's subscribed media accounts and stores them in
     * application.subscribedMedia. A null or "null" userId becomes "0", a null or "null" device
     * becomes empty, and isUpdateRead is sent as colID. The callback turns each element's
     * "xyaccount" object into an XYEntity.
     */
    public void loadSubscribeList(String userId, String device, int isUpdateRead) {
        final ArrayList<XYSelfMediaBean.XYEntity> entities = new ArrayList<>();
        final HashMap<Integer, String> xyitemMap = new HashMap<>();
        HashMap<Integer, Boolean> xyUpdateMap = new HashMap<>();

        if (userId == null || "null".equals(userId)) {
            userId = "0";
        }

        if (device == null || "null".equals(device)) device = "";
        String dateUrl = application.serverUrl + "subcribeXY?userID=" + userId
                + "&siteID=" + ReaderApplication.siteId + "&device=" + device +
                "&count=" + 2 + "&colID=" + isUpdateRead;
        HttpRequester.getInstance().requestText(dateUrl, new RequestCallback<String>() {
            @Override
            public void onSuccess(String data) {
                try {
                    // A blank response skips parsing, and the empty list is still stored below.
                    if (!StringUtils.isBlank(data)) {
                        JSONObject jsonObject = new JSONObject(data);
                        String xyListJson = jsonObject.getString("list");
                        JSONArray xyListJsonArray = new JSONArray(xyListJson);
                        if (xyListJsonArray.length() > 0) {
                            int xycount = xyListJsonArray.length();
                            for (int i = 0; i < xycount; i++) {
                                JSONObject itemObject = (JSONObject) xyListJsonArray.get(i);
                                JSONObject xyObject = (JSONObject) itemObject.get("xyaccount");
                                XYSelfMediaBean.XYEntity xyEntity = new XYSelfMediaBean.XYEntity();
                                xyEntity.setXyID(xyObject.optInt("xyID") + "");
                                xyEntity.setTopic(xyObject.optString("topic"));
                                xyEntity.setDescription(xyObject.optString("description"));
                                xyEntity.setIcon(xyObject.optString("icon"));
                                entities.add(xyEntity);
                                int xyColID = xyObject.optInt("xyID");
                                String items = itemObject.getString("list");
                                xyitemMap.put(xyColID, items);
                            }
                        }
                    }
                } catch (Exception e) {
                    // Both paths store entities, so a parse that fails midway still replaces the
                    // previous list with the entries read before the failure.
                    application.subscribedMedia = entities;
                }
                application.subscribedMedia = entities;

            }

            @Override
            public void onFailure(String msg) {
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Rebuilds tabTitles from the column names in order; for a non-empty list it appends indicator
     * entries and records the first title in ReaderApplication.firstTabTitle.
     */
    private void initColumnTabTitle( ArrayList<Column> columns) {
        Log.e(">>>>>>>>initColumnTabTitle", "initColumnTabTitle---" + " columns :" + columns.size());
        tabTitles.clear();
        for (Column column : columns) {
            tabTitles.add(column.getColumnName());
        }

        if (tabTitles != null && tabTitles.size() > 0) {
            buildIndicatorItems(tabTitles.size());
            ReaderApplication.firstTabTitle = tabTitles.get(0);
        }
    }

    /**
     * Creates the pager adapter once on HomeActivity's fragment manager and afterwards only
     * updates its data, then builds or refreshes the tab strip, notifies the adapter and asks
     * dataPresenter to check for updates. It needs activity to be a HomeActivity and loadData to
     * have run, since dataPresenter is created there.
     */
    private void setupPagerAdapter() {
        if (pagerAdapter == null) {
            pagerAdapter = new NewsFragmentPagerAdapter(((HomeActivity) activity).getSupportFragmentManager(), fragments, tabTitles);
            vpNews.setAdapter(pagerAdapter);
        } else {
            pagerAdapter.updateData(fragments, tabTitles);
        }
        ProcessUtil.printInfo(tag, tag + "--titles--" + tabTitles.toString());

        if (mainIndicatorMode) {
            setupMainIndicator();
        } else {
            setupChooseIndicator();
        }

        pagerAdapter.notifyDataSetChanged();
        dataPresenter.checkUpdate();
    }


    /**
     * Title-layout tab strip: transparent background, no_selected_color for unselected titles,
     * white for the selected title and the line. Its count reads fragments.size() and its titles
     * come from pagerAdapter, so both must be current when notifyDataSetChanged runs.
     */
    private void setupChooseIndicator() {
        if (navigator == null) {

            chooseInditor.setBackgroundColor(Color.TRANSPARENT);
            navigator = new CommonNavigator(getContext());
            new CommonNavigatorAdapter() {
                @Override
                public int getCount() {
                    return 0;
                }

                @Override
                public IPagerIndicator getIndicator(Context context) {
                    return null;
                }

                @Override
                public IPagerTitleView getTitleView(Context context, int index) {
                    return null;
                }
            };
            CommonNavigatorAdapter commonNavigatorAdapter = new CommonNavigatorAdapter() {
                @Override
                public int getCount() {
                    return fragments.size();
                }

                @Override
                public IPagerTitleView getTitleView(Context context, final int index) {
                    // A new title view and typeface are made for each tab; a click moves the pager
                    // to that index.
                    SimplePagerTitleView colorTransitionPagerTitleView = new SimplePagerTitleView(context);
                    colorTransitionPagerTitleView.setText(pagerAdapter.getPageTitle(index));
                    colorTransitionPagerTitleView.setTextSize(18);
                    Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/FZBIAOYSJW.ttf");
                    colorTransitionPagerTitleView.setTypeface(typeface);
                    colorTransitionPagerTitleView.setNormalColor(getResources().getColor(R.color.no_selected_color));
                    colorTransitionPagerTitleView.setSelectedColor(getResources().getColor(R.color.white));

                    colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            vpNews.setCurrentItem(index);
                        }
                    });

                    return colorTransitionPagerTitleView;
                }

                @Override
                public IPagerIndicator getIndicator(Context context) {
                    LinePagerIndicator indicator = new LinePagerIndicator(context);
                    indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                    indicator.setColors(getResources().getColor(R.color.white));
                    return indicator;
                }

            };

            navigator.setAdapter(commonNavigatorAdapter);
            chooseInditor.setNavigator(navigator);

            // ViewPagerHelper forwards the pager's scroll and selection to the indicator, so
            // swipes move the highlighted tab.
            ViewPagerHelper.bind(chooseInditor, vpNews);
        } else {
            navigator.notifyDataSetChanged();
        }
    }

    /**
     * Column-bar tab strip with the same structure, using text_color_333 for unselected titles and
     * home_title_bg_new for the selected title and the line.
     */
    private void setupMainIndicator() {
        if (navigator == null) {

            mIndicator.setBackgroundColor(Color.TRANSPARENT);
            navigator = new CommonNavigator(getContext());
            new CommonNavigatorAdapter() {
                @Override
                public int getCount() {
                    return 0;
                }

                @Override
                public IPagerIndicator getIndicator(Context context) {
                    return null;
                }

                @Override
                public IPagerTitleView getTitleView(Context context, int index) {
                    return null;
                }
            };
            CommonNavigatorAdapter commonNavigatorAdapter = new CommonNavigatorAdapter() {
                @Override
                public int getCount() {
                    return fragments.size();
                }

                @Override
                public IPagerTitleView getTitleView(Context context, final int index) {
                    SimplePagerTitleView colorTransitionPagerTitleView = new SimplePagerTitleView(context);
                    colorTransitionPagerTitleView.setText(pagerAdapter.getPageTitle(index));
                    colorTransitionPagerTitleView.setTextSize(18);
                    Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/FZBIAOYSJW.ttf");
                    colorTransitionPagerTitleView.setTypeface(typeface);
                    colorTransitionPagerTitleView.setNormalColor(getResources().getColor(R.color.text_color_333));
                    colorTransitionPagerTitleView.setSelectedColor(getResources().getColor(R.color.home_title_bg_new));

                    colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            vpNews.setCurrentItem(index);
                        }
                    });

                    return colorTransitionPagerTitleView;
                }

                @Override
                public IPagerIndicator getIndicator(Context context) {
                    LinePagerIndicator indicator = new LinePagerIndicator(context);
                    indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                    indicator.setColors(getResources().getColor(R.color.home_title_bg_new));
                    return indicator;
                }

            };

            navigator.setAdapter(commonNavigatorAdapter);
            mIndicator.setNavigator(navigator);

            ViewPagerHelper.bind(mIndicator, vpNews);
        } else {
            navigator.notifyDataSetChanged();
        }
    }

    /*设置页面*/
    public void setCurrentPage(int index) {
        // setCurrentItem calls onPageSelected when the index changes, which updates video state
        // and sends the page reports.
        if (vpNews != null) {
            vpNews.setCurrentItem(index);
        }
    }

    /**
     * Replaces the first style "205" column with the picked one, rebuilds titles, fragments and
     * the pager, then removes the sticky event so it is not delivered again on the next
     * registration. With no 205 column or a null pick, the pager is still rebuilt from the
     * unchanged list. The local index shadows the field, which keeps its value from
     * showSelectedColumns.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void selectedColumnComplete(MemberEvents.ColumnPickedEvent event) {
        ProcessUtil.printInfo(logTag,"selectedColumnComplete");
        Column column = event.column;
        // 用选中的栏目替换样式为205的栏目
        if (columns != null && columns.size() > 0 && column != null) {
            int size = columns.size();
            int style205Index = -1;
            for (int i = 0; i < size; i++) {
                Column column1 = columns.get(i);
                if (column1 != null && column1.getColumnStyle().equalsIgnoreCase("205")) {
                    style205Index = i;
                    break;
                }
            }
            // Example: for styles ["101","205"] the picked column goes to index 1.
            if (style205Index != -1) columns.set(style205Index, column);
        }
        fragments.clear();
        initColumnTabTitle(columns);
        fragments = createFragments(columns);
        setupPagerAdapter();
        EventBus.getDefault().removeStickyEvent(event);
    }

    @Override
    public void showError(String error) {
        ToastUtil.showLongToast(context, error);
    }

    @Override
    public void showWarning(String warning) {
    }

    @Override
    public void finishLoading() {
    }

    /**
     * Undoes the EventBus registration made in loadData and stops the subscribe icon's rotation.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (newsSubcribe != null) {
            newsSubcribe.clearAnimation();
        }
    }

    public int getCurrentPageIndex() {
        return currentPageIndex;
    }

    /**
     * The page fragment as of the last onPageSelected; null until the first page change.
     */
    private Fragment currentFragment;
    /**
     * Set to the new page at the end of onPageSelected, so at the start of the next call it holds
     * the page being left.
     */
    private Fragment previousFragment;

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // position indexes fragments and columns together, so both lists must have the same size
        // and order.
        currentFragment = fragments.get(position);
        // Releases video on the page being left and reloads it on the new page.
        if (previousFragment != null && previousFragment instanceof NewsVideoColumnListFragment) {
            ((NewsVideoColumnListFragment) previousFragment).releaseVideo();
        }
        if (currentFragment != null && currentFragment instanceof NewsVideoColumnListFragment) {
            ((NewsVideoColumnListFragment) currentFragment).reloadVideo();
        }

        // From here on previousFragment and currentFragment are the same fragment.
        previousFragment = fragments.get(position);
        currentPageIndex = position;

        Log.e(logTag, ">>>>>>>>>点击onPageSelected >>> tab : " + columns.get(position).getColumnId() +
                " >>>>> 栏目名字 ：" + columns.get(position).getFullNodeName());
        // Only the column with id 15272 triggers loadSmartRecommend, and only when its page is a
        // NewsColumnListFragment.
        if (columns.get(position).getColumnId() == 15272) {
            Log.e(">>>>>>>刷新NewsAdapter15272 ", ">>>>>>刷新NewsAdapter111");
            if (currentFragment != null && currentFragment instanceof NewsColumnListFragment) {
                Log.e(">>>>>>>刷新NewsAdapter15272 ", ">>>>>>调用接口");
                ((NewsColumnListFragment) currentFragment).loadSmartRecommend();
            }
        }

        // The sticky event carries 0 for WatchTvFragment pages and 1 for all others, so later
        // subscribers also receive the latest state.
        if (currentFragment instanceof WatchTvFragment) {
            EventBus.getDefault().postSticky(new MemberEvents.ColumnSelectedEvent(0));
        } else {
            EventBus.getDefault().postSticky(new MemberEvents.ColumnSelectedEvent(1));
        }

        //统计日报打开栏目
        EventSubmitUtil.getInstance(application).reportColumnClick(columns.get(position).getFullNodeName());
        // The selected column is reported twice: its full node name for column clicks and its id
        // for page switches.
        EventReporter.getInstance(application).reportPageSwitch(columns.get(position).getColumnId());

        // previousFragment was just set to the new page, so this refreshes a
        // NewsSubscribeFragment2 that is being entered.
        if (previousFragment instanceof NewsSubscribeFragment2) {
            Log.e("切换页面 ：", ">>>>>>>>>>>切换页面");

            if (((NewsSubscribeFragment2) previousFragment).adapter != null) {

                ((NewsSubscribeFragment2) previousFragment).adapter.notifyDataSetChanged();
            }
            ((NewsSubscribeFragment2) previousFragment).reloadColumns();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.e(">>>>>>>是否显示 ", ">>>>>>>>setUserVisibleHint ："+isVisibleToUser);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.e(">>>>>>>是否显示 ", ">>>>>>>>onHiddenChanged ："+hidden);

    }
    /**
     * Scratch object reused while showSelectedColumns collects areas.
     */
    private AreaBean areaBean;
    /**
     * The last area array built by showSelectedColumns; tv_title_name clicks log it.
     */
    private JSONArray areaJson;
    /**
     * Maps each column to its page fragment through ColumnUtils.getMainFragment, keeps the column
     * order, and returns a new list.
     */
    private ArrayList<Fragment> createFragments(ArrayList<Column> columns) {
        ArrayList<Fragment> fragments = new ArrayList<Fragment>();
        for (int i = 0; i < columns.size(); i++) {
            Column column = columns.get(i);

            ProcessUtil.printInfo(tag, tag + "-getNewsViewPagerFragments-" + column.getColumnStyle());
            Fragment f = ColumnUtils.getMainFragment(column, null);
            fragments.add(f);
        }
        return fragments;
    }
    /**
     * Rotates the subscribe icon, then builds and shows the column edit popup; a call made while
     * the popup exists only replays the rotation. The grid has four spans, ItemTouchHelper handles
     * dragging, and the edit adapter starts from the current page index and initialTabIndex.
     */
    public void showColumnPopup() {
        Animation animOut = AnimationUtils.loadAnimation(context, R.anim.homecolumnset_clockwiserotate);
        animOut.setFillAfter(true);
        newsSubcribe.startAnimation(animOut);
        if (columnPopup != null) {
            return;
        }
        popupView = LayoutInflater.from(context).inflate(R.layout.activity_column_pop, column_bar_layout, false);
        columnRecycler = (RecyclerView) popupView.findViewById(R.id.recy);
        gridLayout = new GridLayoutManager(context, 4);
        columnRecycler.setLayoutManager(gridLayout);
        ItemDragCallback callback = new ItemDragCallback(initialTabIndex);
        dragHelper = new ItemTouchHelper(callback);
        dragHelper.attachToRecyclerView(columnRecycler);
        // A focusable, outside-touchable popup closes on a tap outside it, and that dismissal also
        // runs the dismiss listener.
        columnPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        columnPopup.setAnimationStyle(R.style.AnimationFade);
        columnPopup.setOutsideTouchable(true);
        columnPopup.showAsDropDown(popwindow_anchor);

        // These are static fields, so they are set before the adapter is built and are shared by
        // all adapter instances.
        SelectedColumnAdapter.selectedIndex = getCurrentPageIndex();
        ColumnEditAdapter.selectedPageIndex = getCurrentPageIndex();
        final ColumnEditAdapter adapter = new ColumnEditAdapter(context, dragHelper, columns, unselectedColumns, initialTabIndex);
        gridLayout.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int type = adapter.getItemViewType(position);
                // Example: item types 1 and 3 take one span, four to a row; any other type, such
                // as 0 or 2, takes all four spans and fills its row.
                return type != 1 && type != 3 ? 4 : 1;
            }
        });
        columnRecycler.setAdapter(adapter);
        adapter.setOnDataChangeListener(new ColumnEditAdapter.OnDataChangeListener() {
            @Override
            public void onItemMoved(int fromPosition, int toPosition) {
                Log.e("newsapp", ">>>>>>>>改变数据 : " + attId);
                columnsChanged = true;
                // After a move the pager jumps to ColumnEditAdapter.selectedPageIndex.
                setCurrentPage(ColumnEditAdapter.selectedPageIndex);
                ColumnsResponse response = new ColumnsResponse();
                response.columns = new ArrayList<Column>();
                response.columns.addAll(columns);
                // Caches a copy of the current order. For example, attId 5 and site id 1 give the
                // key "cache_selected_columns_5_siteID_1".
                dataCache.put("cache_selected_columns_" + attId + "_siteID_" + ReaderApplication.siteId, response);
            }

            @Override
            public void onUpdateData() {
                Log.e("newsapp", ">>>>>>>>更新数据 : " + attId);
                columnsChanged = true;
                ColumnsResponse response = new ColumnsResponse();
                response.columns = new ArrayList<Column>();
                response.columns.addAll(columns);
                dataCache.put("cache_selected_columns_" + attId + "_siteID_" + ReaderApplication.siteId, response);
                ColumnsResponse response1 = new ColumnsResponse();
                response1.columns = new ArrayList<Column>();
                response1.columns.addAll(unselectedColumns);
                // Unselected columns go under the matching "cache_unselected_columns_" key.
                dataCache.put("cache_unselected_columns_" + attId + "_siteID_" + ReaderApplication.siteId, response1);
            }

            @Override
            public void onClose() {
                if (columnPopup != null) {
                    columnPopup.dismiss();
                    columnPopup = null;
                }
            }
        });
        adapter.setOnItemClickListener(new ColumnEditAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {
                // dismiss runs the dismiss listener first, so the pager may be rebuilt before
                // setCurrentPage moves to the tapped position.
                if (columnPopup != null) {
                    columnPopup.dismiss();
                    columnPopup = null;
                    setCurrentPage(position);
                }

            }
        });
        columnPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Rebuilds only after an edit; the flag is reset before the rebuild starts.
                if (columnsChanged) {
                    columnsChanged = false;
                    fragments.clear();
                    initColumnTabTitle(columns);
                    fragments = createFragments(columns);
                    initColumnTabTitle(columns);
                    setupPagerAdapter();
                }
                // Closing the popup always leaves edit mode and plays the reverse rotation.
                SelectedColumnAdapter.editMode = false;
                Animation animOut = AnimationUtils.loadAnimation(context, R.anim.homecolumnset_anticlockwiserotate);
                animOut.setFillAfter(true);
                newsSubcribe.startAnimation(animOut);
                columnPopup = null;
            }
        });
    }
    /**
     * Entering edit mode marks the columns as changed so dismissal rebuilds the pager; leaving
     * edit mode clears the flag, so the rebuild happens only if a data callback sets it again.
     */
    @Override
    public void onEditChanged(boolean editMode) {
        columnsChanged = editMode;
    }


    /**
     * Gives tabs colors from columncolor0 to columncolor4 by position. For size 7, size/5 is 1, so
     * indices 5 and 6 map to pos 0 and 1, and the colors run 0,1,2,3,4,0,1.
     */
    private void buildIndicatorItems(int size) {
        int gg = size / 5;
        int kk = R.color.white;
        for (int i = 0; i < size; i++) {
            int pos = i >= 5 ? i - gg * 5 : i;
            switch (pos) {
                case 0:
                    kk = R.color.columncolor0;
                    break;
                case 1:
                    kk = R.color.columncolor1;
                    break;
                case 2:
                    kk = R.color.columncolor2;
                    break;
                case 3:
                    kk = R.color.columncolor3;
                    break;
                case 4:
                    kk = R.color.columncolor4;
                    break;
                default:
                    break;
            }
            // getColor resolves the resource id; the same color serves as both selected and
            // normal.
            indicatorItems.add(new TabEntry(tabTitles.get(i), getResources().getColor(kk), getResources().getColor(kk)));
        }
    }

    /**
     * Only type 2 font changes reapply the app typeface, to the column bar and to the popup view
     * if one has ever been built.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshType(FontChangeEvent event){
        if (event.type == 2) {
            if (column_bar_layout != null) {
                FontApplyUtil.applyFont(context, column_bar_layout, application.getTypeface());
            }
            if (popupView != null) {
                FontApplyUtil.applyFont(context, popupView, application.getTypeface());
            }
        }
    }
    /**
     * Shows the column red dot only for events whose id equals attId; opening the popup hides it
     * again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void newColumnRedDotNotifaction(EventMessage.RedDot redDot) {
        if (attId == redDot.id) {
            columnRedDot.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs on the posting thread, since no thread mode is set; both left red dots follow
     * AlbumHelper.hasRedDot for the site column.
     */
    @Subscribe
    public void refreshRedDoc(MemberEvents.RedDocEvent redDocEvent) {

        //红点
        if (AlbumHelper.hasRedDot(currentColumn, (ReaderApplication) context.getApplicationContext())){
            homeColumnLeftReddoc.setVisibility(View.VISIBLE);
            homeTopLeftReddoc.setVisibility(View.VISIBLE);
        }else{
            homeColumnLeftReddoc.setVisibility(View.GONE);
            homeTopLeftReddoc.setVisibility(View.GONE);
        }
    }

    /**
     * Events flagged isMain are ignored; the others change the page without animation.
     */
    @Subscribe
    public void changePage(EventMessage.ChangePageEvent event) {
        if (event.isMain) {
            return;
        }
        vpNews.setCurrentItem(event.position, false);
    }

    /**
     * Moves to the first column whose id matches the event's column id; with no match the page
     * stays the same.
     */
    @Subscribe
    public void changePageFromSearch(BaseEventBean bean) {
        for (int i = 0; i < columns.size(); ++i) {
            if (columns.get(i).columnId == bean.getColumnID()) {
                vpNews.setCurrentItem(i, false);
                return;
            }
        }
    }
    /**
     * Sticky, so a state posted before registration is delivered on register and the tab views are
     * rebuilt; nothing happens before a navigator exists.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void refreshNavbar(EventMessage.SaveNightModeState nightMode) {
        if (navigator != null) {
            navigator.notifyDataSetChanged();
        }
    }

    /**
     * Set from the "columnId" extra in onActivityResult (-1 when the extra is missing) and passed
     * to setChannelId.
     */
    private int pendingColumnIndex;
    private String pendingColumnName;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1 with result 3 (the area picked in ChooseAreaActivity) is handled: its
        // name becomes the title and its id the channel.
        if (requestCode == 1 && resultCode == 3) {
            Log.e(">>>>接收到数据Code", "--requestCode :" + requestCode + "--resultCode :" + resultCode);
            Log.e(">>>>>>>接收到的数据", ">>>>>>>>>数据 ：" + data.getStringExtra("columnName") + "---" + data.getIntExtra("columnId", -1));
            pendingColumnName = data.getStringExtra("columnName");
            pendingColumnIndex = data.getIntExtra("columnId", -1);
            tvTitleName.setText(pendingColumnName);
            // Sends the picked id to columnPresenter as its new channel.
            columnPresenter.setChannelId(pendingColumnIndex);
        }
    }

    @Bind({R.id.iv_news_subcribe})
    ImageView newsSubcribe;
    @Bind({R.id.iv_home_my})
    ImageView ivHomeMy;
    @Bind({R.id.column_bar_layout})
    LinearLayout column_bar_layout;
    @Bind({R.id.popwindow_anchor})
    View popwindow_anchor;

    @Bind(R.id.home_column_left_layout)
    View columnBarLeftLayout;
    @Bind(R.id.home_column_left_reddoc)
    View homeColumnLeftReddoc;
    @Bind(R.id.home_top_left_reddoc)
    View homeTopLeftReddoc;
    @Bind(R.id.home_top_left)
    ImageView homeTopLeftBtn;
    @Bind(R.id.home_top_left_layout)
    View homeTopLeftLayout;
    @Bind(R.id.home_top_right)
    ImageView homeTopRightBtn;

    /**
     * Holds one tab's title with its selected and normal colors; buildIndicatorItems creates the
     * entries.
     */
    private class TabEntry {
        private final CharSequence title;
        private final int selectedColor;
        private final int normalColor;

        TabEntry(
                CharSequence title,
                @ColorInt int selectedColor,
                @ColorInt int normalColor
        ) {
            this.title = title;
            this.selectedColor = selectedColor;
            this.normalColor = normalColor;
        }
    }

}
