/*
 * Shows a horizontal pager of news columns under a tab indicator, with left and right shortcut
 * buttons and a popup grid for reordering columns. ColumnPresenter is built with this fragment as
 * its ColumnEditView, and showSelectedColumns takes the column list, derives the titles and one
 * page fragment per column, and refreshPager hands both to NewsFragmentPagerAdapter and the
 * indicator. The columns, titles and fragments lists are kept index-aligned: onPageSelected, the
 * indicator and the popup all address a column by its page position. loadData registers the
 * fragment on EventBus and onDestroy unregisters it; in between, the subscriber methods swap a
 * column, move pages, show red dots and reapply fonts.
 */
package com.galvovex.xintianshui.home.ui.newsFragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.content.SharedPreferences;
import android.os.Bundle;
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
import com.galvovex.xintianshui.bean.Column;
import com.galvovex.xintianshui.digital.callback.RequestCallback;
import com.galvovex.xintianshui.home.bean.EventMessage;
import com.galvovex.xintianshui.home.callback.ColumnEditView;
import com.galvovex.xintianshui.home.callback.ItemDragCallback;
import com.galvovex.xintianshui.home.column.ColumnPresenter;
import com.galvovex.xintianshui.home.column.UpdatePresenter;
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
import com.galvovex.xintianshui.util.ColumnUtils;
import com.galvovex.xintianshui.util.EventReporter;
import com.galvovex.xintianshui.util.EventSubmitUtil;
import com.galvovex.xintianshui.util.FontApplyUtil;
import com.galvovex.xintianshui.util.ProcessUtil;
import com.galvovex.xintianshui.util.ToastUtil;
import com.galvovex.xintianshui.util.multiplechoicealbun.AlbumHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;
import com.galvovex.xintianshui.view.DragGridView;
import com.galvovex.xintianshui.welcome.beans.ColumnsResponse;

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
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

public class NewsNoTitleFragment extends BaseFragment implements ViewPager.OnPageChangeListener, ColumnEditView, SelectedColumnAdapter.OnEditModeListener, DragGridView.DragListener {

    /**
     * Read from the "thisAttID" argument; it is passed to ColumnPresenter, builds the cache keys
     * written when columns are edited, and filters which red-dot events apply to this fragment.
     */
    public int attId = 0;
    SharedPreferences.Editor prefsEditor;
    private String userId;
    @Bind(R.id.home_top_left_layout)
    View homeTopLeftLayout;
    @Bind(R.id.home_top_left)
    ImageView homeTopLeftBtn;
    @Bind(R.id.home_top_left_reddoc)
    View homeTopLeftReddoc;
    @Bind(R.id.iv_home_my)
    ImageView ivHomeMy;
    private SharedPreferences prefs;
    private String parentColumnName = "";
    private String logTag = "NewsViewPagerFragment";
    /**
     * Changed only in onPageSelected, so it stays 0 until the user or code selects a page.
     */
    private int currentPosition = 0;

    @Bind(R.id.vp_news)
    ViewPager vpNews;
    @Bind(R.id.main_column_indicator)
    MagicIndicator mIndicator;
    private CommonNavigator navigator;

    @Bind(R.id.home_top_right)
    ImageView homeTopRightBtn;
    private Column rightColumn;
    /**
     * Holds one title per entry in columns, in the same order, rebuilt by buildTitles whenever the
     * pages are rebuilt.
     */
    private ArrayList<String> titles = new ArrayList<>();
    private ArrayList<Column> columns = new ArrayList<>();
    /**
     * Set by showSubscribed; handed to the popup adapter as the columns not shown as pages and
     * cached by onUpdateData.
     */
    private ArrayList<Column> unselectedColumns = new ArrayList<Column>();
    private ArrayList<Column> extraColumns = new ArrayList<Column>();
    private ArrayList<Column> pendingColumns = new ArrayList<Column>();
    /**
     * First column whose style is "205"; specialColumnIndex holds its position, and -1 means none
     * was found.
     */
    private Column specialColumn;
    private NewsFragmentPagerAdapter pagerAdapter;
    private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
    private Fragment selectedFragment;
    private Fragment lastFragment;
    /**
     * Set by the popup adapter callbacks and onEditChanged; the popup's dismiss listener rebuilds
     * the pages only when it is true, then resets it.
     */
    public boolean columnsChanged = false;
    /**
     * The homeColumnIndex passed to showSelectedColumns; given to ItemDragCallback and
     * ColumnEditAdapter when the popup is built.
     */
    private int selectedCount;
    private ItemTouchHelper itemTouchHelper;
    private GridLayoutManager popupLayoutManager;
    private RecyclerView popupRecyclerView;
	
	private int specialColumnIndex = -1;
    /**
     * Both default to -1 when the "readerMsg" preferences have no stored position.
     */
    private int citySelectedIndex = -1;
    private int rightCitySelectedIndex=-1;
    @Bind(R.id.iv_news_subcribe)
    ImageView newsSubcribe;
    @Bind(R.id.column_bar_layout)
    LinearLayout column_bar_layout;
    //图标下试红点
    @Bind(R.id.column_red_dot)
    View columnRedDot;
    //背景图片
    @Bind(R.id.home_title_logo)
    ImageView mTitleBackgroudLogo;
    @Bind(R.id.top_title_bg_img)
    ImageView mTopTitleBgIMG;
    //泡泡
    @Bind(R.id.popwindow_anchor)
    View popwindow_anchor;
    @Bind(R.id.home_toolbar_layout)
    LinearLayout mHomeToolbarLayout;
    @Bind(R.id.tv_home_title)
    TextView tv_home_title;
    /**
     * When 1, the subscribe button opens the search page instead of the column popup.
     */
    private int navStyle;//导航栏展示样式

    @Bind(R.id.home_column_left_layout)
    View columnBarLeftLayout;
    @Bind(R.id.home_column_left)
    ImageView columnBarLeftBtn;
    @Bind(R.id.home_column_right)
    ImageView columnBarRightBtn;
    @Bind(R.id.home_column_left_reddoc)
    View homeColumnLeftReddoc;
    public Column leftColumn;
    private List<TabStyle> tabStyles = new ArrayList<>();
    /**
     * Null whenever no popup is open; every dismiss path sets it back to null so the next
     * showColumnPopup builds a fresh popup.
     */
    public PopupWindow popupWindow;
    public View popupView;
    private ColumnPresenter pageLoader = null;
    private UpdatePresenter columnLoader = null;
    private boolean isFirstLoad = true;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_news_view_pager;
    }

    @Override
    @SuppressLint("ResourceAsColor")
    protected void loadData() {
        // userId stays null without a logged-in member; loadSubscribeList then sends "0" in its
        // place.
        if (application.getAccount() != null) {
            if (application.getAccount().getMember() != null) {
                userId = application.getAccount().getMember().getUserid();
            }
        }
        prefs = context.getSharedPreferences("readerMsg", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        citySelectedIndex = prefs.getInt("citySelectedPos", -1);
        rightCitySelectedIndex = prefs.getInt("rightCitySelectedPos", -1);

        ProcessUtil.printInfo(tag, tag + "-onFirstUserVisible-");

        // A blank configured title hides the title view instead of showing an empty one.
        if (StringUtils.isBlank(application.configManager.homeTitle)) {
            tv_home_title.setVisibility(View.GONE);
        } else {
            tv_home_title.setText(application.configManager.homeTitle);
			tv_home_title.setVisibility(View.VISIBLE);
        }

        if (!StringUtils.isBlank(application.appLogo)) {
            Glide.with(context).load(application.appLogo).asBitmap().placeholder(R.drawable.ic_home_title).into(mTitleBackgroudLogo);
        }
        if (!StringUtils.isBlank(application.backgroundLogo)) {
            Glide.with(context).load(application.backgroundLogo).asBitmap().placeholder(R.color.home_title_bg_new).into(mTopTitleBgIMG);
        }
        // Style 0 hides all three column-bar controls; showSelectedColumns later shows the top-bar
        // buttons for that style instead.
        if (application.configManager.columnBarStyle == 0) {
            columnBarRightBtn.setVisibility(View.GONE);
            columnBarLeftBtn.setVisibility(View.GONE);
            columnBarLeftLayout.setVisibility(View.GONE);
        } else {
            mHomeToolbarLayout.setVisibility(View.VISIBLE);
            Log.e("xintianshui", ">>>>>>>>展示导航栏");
        }

        columnLoader = new UpdatePresenter(context, application);
        // Registering here starts every subscriber below, and a sticky SelectedColumnEvent or
        // SaveNightModeState posted earlier is delivered at this point. EventBus rejects
        // registering the same subscriber twice, so loadData must not run again before onDestroy
        // unregisters.
        EventBus.getDefault().register(this);
        pageLoader = new ColumnPresenter(context, this, attId, application);
        pageLoader.release();

        if (!isFirstLoad && navStyle == 1) {//第一次不显示
            mHomeToolbarLayout.setVisibility(View.VISIBLE);
            Log.e("xintianshui", ">>>>>>>>展示导航栏1");
        }
    }

    @Override
    protected void initViewsAndEvents() {
        ProcessUtil.printInfo(tag, tag + "-initViewsAndEvents-");
        vpNews.addOnPageChangeListener(this);
    }

    @Override
    public void showWarning(String message) {
    }

    @Override
    public void showLoading() {
    }



    /**
     * Switches the pager first, then closes any open popup so a later tap on the subscribe button
     * builds a new one.
     */
    @Override
    public void selectColumnPage(int position) {
        setCurrentPage(position);
        if (popupWindow != null) {
            try {
                popupWindow.dismiss();
                popupWindow = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void handleArguments(Bundle bundle) {
        // Reads getArguments rather than the bundle parameter, so the fragment must be created
        // with arguments holding both keys.
        attId = getArguments().getInt("thisAttID");
        parentColumnName = getArguments().getString("theParentColumnName");
    }

    @Override
    protected void onFragmentVisible() {
    }

    @Override
    protected void onFragmentInvisible() {
    }

    @Override
    public void showSelectedColumns(ArrayList<Column> columns, int homeColumnIndex, Column leftColum, Column rigthColum) {
        // A null list returns at once and leaves the earlier columns, shortcut columns and pages
        // as they were.
        if (columns != null) {
            selectedCount = homeColumnIndex;
            this.rightColumn = rigthColum;
            leftColumn = leftColum;
            application.currentColumn = leftColum;
            application.selectedColumn = rigthColum;
            EventBus.getDefault().post(new MemberEvents.ColumnsUpdatedEvent(false));
        } else {
            return;
        }
        this.columns = columns;
        // getColumnStyle must be non-null for each non-null column, since equalsIgnoreCase is
        // called on it.
        for (int i = 0, size = columns.size(); i < size; i++) {
            Column column = columns.get(i);
            if (column != null && column.getColumnStyle().equalsIgnoreCase("205")) {
                specialColumnIndex = i;
                this.specialColumn = column;
                break;
            }
        }

        ProcessUtil.printInfo(logTag, "locationIndex:" + specialColumnIndex);
        // The pages are built here only when no style "205" column exists; otherwise the pager is
        // left empty until selectedColumnComplete swaps that column and rebuilds, or the popup's
        // dismiss listener rebuilds.
        if (specialColumnIndex == -1) {
            buildTitles(columns);
            fragments = createFragments(columns);
            refreshPager();
        }
        loadSubscribeList(userId, ReaderApplication.getInstance2().androidId, 0);

        ReaderApplication.columnList = columns;
        if (leftColumn != null) {
            if (!StringUtils.isBlank(leftColumn.phoneIcon)) {
                Glide.with(context).load(leftColumn.phoneIcon)
                        .centerCrop()
                        .placeholder(ColumnUtils.getColumnIcon( context, leftColumn, false))
                        .priority(Priority.IMMEDIATE)
                        .into(columnBarLeftBtn);
            } else {
                columnBarLeftBtn.setImageDrawable(ColumnUtils.getColumnIcon(context, leftColumn, false));
            }
            // Style 0 uses the top-bar left button; any other style uses the column-bar left
            // button and its layout.
            if (application.configManager.columnBarStyle == 0) {
                homeTopLeftLayout.setVisibility(View.VISIBLE);
                homeTopLeftBtn.setVisibility(View.VISIBLE);
            } else {
                columnBarLeftBtn.setVisibility(View.VISIBLE);
                columnBarLeftLayout.setVisibility(View.VISIBLE);
            }
        } else {
            // With no left column the top-bar left button is still shown, but its red dot and the
            // column-bar left controls are hidden.
            homeTopLeftLayout.setVisibility(View.VISIBLE);
            homeColumnLeftReddoc.setVisibility(View.GONE);
            homeTopLeftBtn.setVisibility(View.VISIBLE);
            columnBarLeftBtn.setVisibility(View.GONE);
            columnBarLeftLayout.setVisibility(View.GONE);
        }
        if (rightColumn != null) {
            if (!StringUtils.isBlank(rightColumn.phoneIcon)) {
                Glide.with(context).load(rightColumn.phoneIcon)
                        .centerCrop()
                        .priority(Priority.IMMEDIATE)
                        .into(columnBarRightBtn);
            } else {
                // Without a phoneIcon the button is hidden and given the fallback icon; with style
                // 1 the next branch shows it again. For example, style 0 leaves it hidden and
                // shows homeTopRightBtn, while style 2 leaves both as they were.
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

    @Override
    public void finishLoading() {
    }

    @Override
    public void showSubscribed(ArrayList<Column> columns) {
        // The list replaces the earlier one by reference, so a popup already showing keeps
        // whatever list it was given.
        this.unselectedColumns = columns;
    }

    @Override
    public void showRecommended(ArrayList<Column> columns) {
        this.extraColumns = columns;
    }

    @Override
    public void showNetError() {
    }

    @Override
    public void showError(String message) {
        ToastUtil.showLongToast(context, message);
    }

    // 订阅查询接口
    public void loadSubscribeList(String userId, String device, int themeId) {
        // The response is a JSON object whose "list" string holds an array; each element carries
        // an "xyaccount" object, read into one XYEntity, and its own "list" string, kept in
        // xyContentMap under the account's xyID. optInt yields 0 for a missing xyID, so such
        // accounts share key 0 and the last one wins.
        final ArrayList<XYSelfMediaBean.XYEntity> subscribedMediaList = new ArrayList<>();
        final HashMap<Integer, String> xyContentMap = new HashMap<>();
        new HashMap<>();
        if (userId == null || "null".equals(userId)) {
            userId = "0";
        }
        if (device == null || "null".equals(device)) {
            device = "";
        }
        // Null or "null" ids become "0" and device ""; count is always 2. For example, userId null,
        // siteId 5, device "" and themeId 0 give
        // "subcribeXY?userID=0&siteID=5&device=&count=2&colID=0".
        String url = application.serverUrl + "subcribeXY?userID=" + userId + "&siteID=" + ReaderApplication.siteId + "&device=" + device + "&count=" + 2 + "&colID=" + themeId;
        HttpRequester.getInstance().requestText(url, new RequestCallback<String>() {
            @Override
            public void onSuccess(String response) {
                try {
                    if (!StringUtils.isBlank(response)) {
                        String listStr = new JSONObject(response).getString("list");
                        JSONArray jsonArray = new JSONArray(listStr);
                        if (jsonArray.length() > 0) {
                            int length = jsonArray.length();
                            for (int i = 0; i < length; i++) {
                                JSONObject xyObj = (JSONObject) jsonArray.get(i);
                                JSONObject detailObje = (JSONObject) xyObj.get("xyaccount");
                                XYSelfMediaBean.XYEntity xyEntity = new XYSelfMediaBean.XYEntity();
                                xyEntity.setXyID(detailObje.optInt("xyID") + "");
                                xyEntity.setTopic(detailObje.optString("topic"));
                                xyEntity.setDescription(detailObje.optString("description"));
                                xyEntity.setIcon(detailObje.optString("icon"));
                                subscribedMediaList.add(xyEntity);
                                int xyid = detailObje.optInt("xyID");
                                String xyContentStr = xyObj.getString("list");
                                xyContentMap.put(xyid, xyContentStr);
                            }
                        }
                    }
                    // A success replaces application.subscribedMedia even when the response is
                    // blank, leaving an empty list.
                    application.subscribedMedia = subscribedMediaList;
                } catch (Exception e) {
                    // On a parse failure the entities read before it are still published; for
                    // example, if the second element has no "xyaccount", only the first account is
                    // stored. onError leaves subscribedMedia untouched.
                    application.subscribedMedia = subscribedMediaList;
                }
            }

            @Override
            public void onError(String msg) {
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Titles keep the columns' order, so title i names fragment i. The first title is also stored
     * in application.firstTabTitle.
     */
    private void buildTitles(ArrayList<Column> columns) {
        titles.clear();
        for (Column column : columns) {
            titles.add(column.getColumnName());
        }

        if (titles != null && titles.size() > 0) {
                // buildTabStyles appends to tabStyles without clearing it, so each rebuild adds
                // one more entry per title.
                buildTabStyles(titles.size());
                application.firstTabTitle = titles.get(0);
        }
    }

    private void refreshPager() {
        // The first call creates the adapter with HomeActivity's fragment manager, so the hosting
        // activity must be a HomeActivity; later calls only hand the new lists to the existing
        // adapter.
        if (pagerAdapter == null) {
            pagerAdapter = new NewsFragmentPagerAdapter(((HomeActivity) activity).getSupportFragmentManager(), fragments, titles);
            vpNews.setAdapter(pagerAdapter);
        } else {
            pagerAdapter.updateData(fragments, titles);
		}

        ProcessUtil.printInfo(tag, tag + "--titles--" + titles.toString());

        // The adapter must exist before the indicator is set up, because each tab's title is read
        // from pagerAdapter.getPageTitle.
        setupIndicator();

        pagerAdapter.notifyDataSetChanged();

        columnLoader.checkUpdate();
    }

    /**
     * 初始化导航栏
     */
    private void setupIndicator() {
        // The navigator is built once; later calls only ask it to re-read its adapter. Its count
        // reads the fragments field each time, so a reassigned list is picked up by
        // notifyDataSetChanged.
        if (navigator == null) {
            mIndicator.setBackgroundColor(Color.TRANSPARENT);

            navigator = new CommonNavigator(getContext());
            CommonNavigatorAdapter navigatorAdapter = new CommonNavigatorAdapter() {
                @Override
                public int getCount() {
                    return 0;
                }

                @Override
                public IPagerTitleView getTitleView(Context context, int index) {
                    return null;
                }

                @Override
                public IPagerIndicator getIndicator(Context context) {
                    return null;
                }
            };
            navigator.setAdapter(new CommonNavigatorAdapter() {
                @Override
                public int getCount() {
                    return fragments.size();
                }

                @Override
                public IPagerTitleView getTitleView(Context context, final int index) {
                    SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                    simplePagerTitleView.setText(pagerAdapter.getPageTitle(index));
                    simplePagerTitleView.setTextSize(18);
                    simplePagerTitleView.setNormalColor(getResources().getColor(R.color.text_color_333));
                    simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.theme_color));
                    simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Tapping a tab selects its page; ViewPagerHelper.bind below keeps the
                            // indicator's line and colours in step while the pager scrolls.
                            vpNews.setCurrentItem(index);
                        }
                    });
                    return simplePagerTitleView;
                }

                @Override
                public IPagerIndicator getIndicator(Context context) {
                    LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                    linePagerIndicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                    int lineColor = getResources().getColor(R.color.theme_color);
                    linePagerIndicator.setColors(lineColor);
                    return linePagerIndicator;
                }
            });
            mIndicator.setNavigator(navigator);
            ViewPagerHelper.bind(mIndicator, vpNews);
        } else {
            navigator.notifyDataSetChanged();
        }
    }

    public void setCurrentPage(int pagerNum) {
        // The pager field is null after unbind, so calls that arrive late do nothing.
        if (vpNews != null) {
            vpNews.setCurrentItem(pagerNum);
        }
    }


    /**
     * 刷新版块
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void selectedColumnComplete(MemberEvents.SelectedColumnEvent event) {
        // Delivered sticky on the main thread, so an event posted before registration still
        // arrives in loadData.
        ProcessUtil.printInfo(logTag, "selectedColumnComplete");
        Column selectedColumn = event.column;
        if (columns != null && columns.size() > 0 && selectedColumn != null) {
            int size = columns.size();
            int i = 0;
            int changeIndex = -1;
            for (; i < size; i++) {
                Column column = columns.get(i);
                if (column != null && column.getColumnStyle().equalsIgnoreCase("205")) {
                    changeIndex = i;
                    break;
                }
            }
            // Only the first style "205" column is replaced; with none, the list is unchanged but
            // the pages are still rebuilt from it.
            if (changeIndex != -1) {
                columns.set(changeIndex, selectedColumn);
            }
        }
        fragments.clear();
        buildTitles(columns);
        fragments = createFragments(columns);
        refreshPager();
        // Removing the sticky event stops it from being delivered again the next time this
        // fragment registers.
        EventBus.getDefault().removeStickyEvent(event);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (newsSubcribe != null) {
            // Clears the rotation kept in place by setFillAfter in showColumnPopup and its dismiss
            // listener.
            newsSubcribe.clearAnimation();
        }
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int position) {
        selectedFragment = fragments.get(position);
        // lastFragment still holds the previously shown page here, so its video is released before
        // the new page's video reloads.
        if (lastFragment != null && lastFragment instanceof NewsVideoColumnListFragment) {
            ((NewsVideoColumnListFragment) lastFragment).releaseVideo();
        }
        if (selectedFragment != null && selectedFragment instanceof NewsVideoColumnListFragment) {
            ((NewsVideoColumnListFragment) selectedFragment).reloadVideo();
        }
        lastFragment = fragments.get(position);
        currentPosition = position;
        // Columns are read at the same position as fragments, which relies on both lists being
        // built from the same column list.
        Log.e(logTag, ">>>>>>>>>点击onPageSelected >>>" + " tab : " + columns.get(position).getColumnId() + " >>>>> 栏目名字 ：" + columns.get(position).getFullNodeName());
        //点击分类栏目统计
        EventSubmitUtil.getInstance(application).reportColumnClick(columns.get(position).getFullNodeName());
        EventReporter.getInstance(application).reportPageSwitch(columns.get(position).getColumnId());


        // lastFragment has already been set to the newly selected page, so this refresh applies to
        // the subscription page being entered.
        if (lastFragment instanceof NewsSubscribeFragment2) {
            if (((NewsSubscribeFragment2)lastFragment).adapter!=null){
                ((NewsSubscribeFragment2)lastFragment).adapter.notifyDataSetChanged();
            }
            ((NewsSubscribeFragment2)lastFragment).reloadColumns();
        }
    }

    public int getCurrentPageIndex() {
        return currentPosition;
    }

    private ArrayList<Fragment> createFragments(ArrayList<Column> columns) {
        // Builds one page per column in order, so page i always belongs to column i; a null column
        // would fail at the log call.
        ArrayList<Fragment> fragments = new ArrayList<>();
        for (int i = 0; i < columns.size(); i++) {
            Column column = columns.get(i);
            ProcessUtil.printInfo(tag, tag + "-getNewsViewPagerFragments-" + column.getColumnStyle());

            Fragment fragment = ColumnUtils.getMainFragment(column, null);
            fragments.add(fragment);
        }
        return fragments;
    }

    // 初始化popupWindow
    public void showColumnPopup() {
        // The rotation starts on each tap even when a popup is already open and the method returns
        // right after it.
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.homecolumnset_clockwiserotate);
        animation.setFillAfter(true);
        newsSubcribe.startAnimation(animation);

        if (popupWindow != null) return;

        popupView = LayoutInflater.from(context).inflate(R.layout.activity_column_pop, column_bar_layout, false);
        popupRecyclerView = (RecyclerView) popupView.findViewById(R.id.recy);
        // Four cells per row; getSpanSize below gives items of view type 1 or 3 one cell each and
        // every other type a full row of four.
        popupLayoutManager = new GridLayoutManager(context, 4);
        popupRecyclerView.setLayoutManager(popupLayoutManager);
        ItemDragCallback callback = new ItemDragCallback(selectedCount);
        itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(popupRecyclerView);
        // The popup fills the screen and takes focus, and shows as a drop-down below
        // popwindow_anchor.
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setAnimationStyle(R.style.AnimationFade);
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAsDropDown(popwindow_anchor);
        // These static indices must be set before ColumnEditAdapter is created so the open page
        // is marked. getCurrentPageIndex is 0 until a page has been selected.
        SelectedColumnAdapter.selectedIndex = getCurrentPageIndex();
        ColumnEditAdapter.selectedPageIndex = getCurrentPageIndex();
        final ColumnEditAdapter columnAdapter = new ColumnEditAdapter(context, itemTouchHelper, columns, unselectedColumns, selectedCount);
        popupLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                switch (columnAdapter.getItemViewType(position)) {
                    case 1:
                    case 3:
                        return 1;
                    default:
                        return 4;
                }
            }
        });
        popupRecyclerView.setAdapter(columnAdapter);
        columnAdapter.setOnDataChangeListener(new ColumnEditAdapter.OnDataChangeListener() {
            @Override
            public void onItemMoved(int fromPosition, int toPosition) {
                Log.e("xintianshui", ">>>>>>>>改变数据 : " + attId);
                columnsChanged = true;
                // Moving an item jumps the pager to the page the adapter now marks as open, then
                // caches the current list. For example, attId 12 on site 5 writes key
                // "cache_selected_columns_12_siteID_5".
                setCurrentPage(ColumnEditAdapter.selectedPageIndex);
                ColumnsResponse columnsResponse = new ColumnsResponse();
                columnsResponse.columns = new ArrayList<>();
                columnsResponse.columns.addAll(columns);
                dataCache.put("cache_selected_columns_" + attId + "_siteID_" + ReaderApplication.siteId, columnsResponse);
            }

            @Override
            public void onUpdateData() {
                Log.e("xintianshui", ">>>>>>>>更新数据 : " + attId);
                columnsChanged = true;
                ColumnsResponse columnsResponse = new ColumnsResponse();
                columnsResponse.columns = new ArrayList<>();
                columnsResponse.columns.addAll(columns);
                dataCache.put("cache_selected_columns_" + attId + "_siteID_" + ReaderApplication.siteId, columnsResponse);
                // onUpdateData also caches the unselected list under the matching
                // "cache_unselected_columns_" key, so both lists come from the same edit.
                ColumnsResponse columnsResponse2 = new ColumnsResponse();
                columnsResponse2.columns = new ArrayList<>();
                columnsResponse2.columns.addAll(unselectedColumns);
                dataCache.put("cache_unselected_columns_" + attId + "_siteID_" + ReaderApplication.siteId, columnsResponse2);
            }

            @Override
            public void onClose() {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }
            }
        });
        columnAdapter.setOnItemClickListener(new ColumnEditAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int index) {

                    // A tap is handled only while the popup is open; the pager switches to the
                    // tapped index after dismissing it.
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                        popupWindow = null;
                        setCurrentPage(index);
                    }

            }
        });
			
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public void onDismiss() {
                // Pages are rebuilt only when an edit set columnsChanged; otherwise closing the
                // popup keeps the existing fragments. Either way edit mode is reset and the icon
                // turns back.
                if (columnsChanged) {
                    columnsChanged = false;
                    fragments.clear();
                    buildTitles(columns);
                    fragments = createFragments(columns);
                    buildTitles(columns);
                    refreshPager();
                }
                SelectedColumnAdapter.editMode = false;
                Animation animation = AnimationUtils.loadAnimation(context, R.anim.homecolumnset_anticlockwiserotate);
                animation.setFillAfter(true);
                newsSubcribe.startAnimation(animation);
                popupWindow = null;
            }
        });
    }

    @OnClick({R.id.home_column_left, R.id.home_column_right, R.id.rl_news_subcribe, R.id.iv_home_my,R.id.home_top_right,R.id.home_top_left})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.home_column_left:
            case R.id.home_top_left:
                // With no left column both left buttons do nothing. A style index of 218 posts
                // ColumnsUpdatedEvent instead of opening the column; in both cases the search page
                // is opened afterwards.
                if (leftColumn != null) {
                    homeColumnLeftReddoc.setVisibility(View.GONE);
                    if (leftColumn.getColumnStyleIndex() == 218) {
                        EventBus.getDefault().post(new MemberEvents.ColumnsUpdatedEvent(true));
                    } else {
                        ColumnUtils.openColumn(context, leftColumn);
                    }
                    ARouter.getInstance().build("/search/news").navigation();
                }
                break;

            case R.id.home_column_right:
            case R.id.home_top_right:
                Log.e(logTag, ">>>>>>点击按钮 :" + rightColumn);
                // A tap with no right column only logs.
                if (rightColumn != null) {
                    ColumnUtils.openColumn(context, rightColumn);
                    Log.e(logTag, ">>>>>>点击按钮进入 ");
                }
                break;
            case R.id.rl_news_subcribe:
                if (navStyle == 1) {
                    ARouter.getInstance().build("/search/news").navigation();
                    return;
                }
                try {
                    // The cast assumes context is an Activity; a non-Activity context throws here,
                    // and the catch only prints the error so no popup appears.
                    if (context != null && !((Activity) context).isFinishing()) {
                        showColumnPopup();
                        // Opening the popup hides the red dot that newColumnRedDotNotifaction
                        // showed.
                        columnRedDot.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.iv_home_my:
                startActivity(new Intent(getActivity(), MyInfoActivity.class));
                break;


        }
    }

    @Override
    public void onEditChanged(boolean isNeedsave) {
        // The edit adapter reports whether a save is needed; false clears a change flagged
        // earlier, so the dismiss listener skips the rebuild.
        columnsChanged = isNeedsave;
    }


    private void buildTabStyles(int size) {
        // normalcolor is declared outside the loop, so an index that maps to no case reuses the
        // previous colour.
        int normalcolor = R.color.white;
        for (int i = 0; i < size; i++) {
            // Indexes below 5 map to themselves; later ones subtract five times size/5. For size
            // 7, indexes 5 and 6 give 0 and 1; for size 12, index 5 gives -5, hits default and
            // keeps columncolor4, while 10 and 11 give 0 and 1.
            int j = (i >= 5) ? (i - (size / 5) * 5) : i;
            switch (j) {
                case 0:
                    normalcolor = R.color.columncolor0;
                    break;
                case 1:
                    normalcolor = R.color.columncolor1;
                    break;
                case 2:
                    normalcolor = R.color.columncolor2;
                    break;
                case 3:
                    normalcolor = R.color.columncolor3;
                    break;
                case 4:
                    normalcolor = R.color.columncolor4;
                    break;
                default:
                    break;
            }
            tabStyles.add(new TabStyle(titles.get(i), getResources().getColor(normalcolor), getResources().getColor(normalcolor)));
        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshType(FontChangeEvent fontChangeEvent) {
        // Only type 2 events reapply the font; popupView is non-null only once a popup has been
        // inflated.
        if (fontChangeEvent.type == 2) {
            if (column_bar_layout != null) {
                FontApplyUtil.applyFont(context, column_bar_layout, application.getTypeface());
            }
            if (popupView != null) {
                FontApplyUtil.applyFont(context, popupView, application.getTypeface());
            }
        }

    }

    /**
     * 红点提示
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void newColumnRedDotNotifaction(EventMessage.RedDot message) {
        // Red-dot events for other attIds are ignored, so several of these fragments can share one
        // event stream.
        if (attId != message.id) return;
        columnRedDot.setVisibility(View.VISIBLE);
    }

    /**
     * Home页面版块红点提示
     */
    @org.greenrobot.eventbus.Subscribe
    public void refreshRedDoc(MemberEvents.RedDocEvent message) {
        // Without a thread mode this runs on the posting thread. The top-bar and column-bar left
        // dots are always shown or hidden together.
        if (AlbumHelper.hasRedDot(leftColumn, (ReaderApplication) context.getApplicationContext())) {
            homeColumnLeftReddoc.setVisibility(View.VISIBLE);
            homeTopLeftReddoc.setVisibility(View.VISIBLE);
        } else {
            homeColumnLeftReddoc.setVisibility(View.GONE);
            homeTopLeftReddoc.setVisibility(View.GONE);
        }
    }

    @org.greenrobot.eventbus.Subscribe()
    public void changePage(EventMessage.ChangePageEvent event) {
        // Events flagged isMain are left to other subscribers; others jump to the page without a
        // scroll animation.
        if (event.isMain) {
            return;
        }
        vpNews.setCurrentItem(event.position, false);
    }

    @org.greenrobot.eventbus.Subscribe()
    public void changePageFromSearch(BaseEventBean baseEventBean) {
        // Selects the first column whose columnId matches; with no match the page stays where it
        // is.
        int size = columns.size();
        for(int i = 0; i < size; i++){
            if(columns.get(i).columnId == baseEventBean.getColumnID()){
                vpNews.setCurrentItem(i, false);
                break;
            }
        }

    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void refreshNavbar(EventMessage.SaveNightModeState message) {
        // Sticky and never removed, so it is redelivered at each registration; it rebuilds the tab
        // views so their colours are read again.
        if (navigator != null) {
            navigator.notifyDataSetChanged();
        }
    }


    /**
     * Holds a tab title with a selected and a normal colour; buildTabStyles passes the same colour
     * for both.
     */
    private class TabStyle {
        private final CharSequence title;
        private final int selectedColor;
        private final int normalColor;

        TabStyle(CharSequence title, int selectedColor, int normalColor) {
            this.title = title;
            this.selectedColor = selectedColor;
            this.normalColor = normalColor;
        }
    }
}
