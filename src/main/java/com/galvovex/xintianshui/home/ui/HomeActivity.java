/*
 * Runs the main screen, with a bottom GridView of subscribed columns whose taps swap fragments
 * held in a parallel array. A side drawer is unlocked only when the shown news fragment's current
 * column has style 218. The screen also makes one-off launches of detail screens for push data, a
 * splash ad or a shortcut. handleIntentExtras stores the launch flags, initListeners creates
 * bottomAdapter, and initViews restores login and then either re-filters cached columns through
 * setColumns or fetches them with loadColumns before showing index 0. initViews and showFragment
 * need that adapter and the fragments array to exist first. EventBus events switch tabs and
 * refresh login state, the drawer, downloads and night mode.
 */
package com.galvovex.xintianshui.home.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.galvovex.lib_framework.app.AppEngine;
import com.galvovex.lib_framework.utils.TaskSubmitUtil;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.xintianshui.R;
import com.galvovex.xintianshui.ReaderApplication;
import com.galvovex.xintianshui.api.ApiClient;
import com.galvovex.xintianshui.base.BaseActivity;
import com.galvovex.xintianshui.bean.Column;
import com.galvovex.xintianshui.campaign.ui.NewsActivityDetailActivity;
import com.galvovex.lib_framework.storage.cache.CacheManager;
import com.galvovex.xintianshui.digital.callback.RequestCallback;
import com.galvovex.xintianshui.home.bean.EventMessage;
import com.galvovex.xintianshui.home.column.RedDotPresenter;
import com.galvovex.xintianshui.home.ui.adapter.HomeBottomAdapter;
import com.galvovex.xintianshui.home.ui.newsFragments.NewsViewPagerFragment;
import com.galvovex.xintianshui.memberCenter.beans.Account;
import com.galvovex.xintianshui.memberCenter.event.FontChangeEvent;
import com.galvovex.xintianshui.memberCenter.event.MemberEvents;
import com.galvovex.xintianshui.memberCenter.ui.fragments.MemberCenterNavigationDrawerFragment;
import com.galvovex.xintianshui.newsdetail.ImageViewActivity;
import com.galvovex.xintianshui.newsdetail.LinkWebViewActivity;
import com.galvovex.xintianshui.newsdetail.LivingListItemDetailActivity;
import com.galvovex.xintianshui.newsdetail.NewsDetailService;
import com.galvovex.xintianshui.newsdetail.bean.NewsDetailResponse;
import com.galvovex.xintianshui.newsdetail.bean.SeeLiving;
import com.galvovex.xintianshui.nightmode.manager.NightModeManager;
import com.galvovex.xintianshui.receiver.ConnectionChangeReceiver;
import com.galvovex.xintianshui.subscribe.ui.SubscriberDetailsActivity;
import com.galvovex.xintianshui.util.ColumnUtils;
import com.galvovex.xintianshui.util.ColumnDownloader;
import com.galvovex.xintianshui.util.CommonUtil;
import com.galvovex.xintianshui.util.EventReporter;
import com.galvovex.xintianshui.util.EventSubmitUtil;
import com.galvovex.xintianshui.util.GsonUtil;
import com.galvovex.xintianshui.util.ProcessUtil;
import com.galvovex.xintianshui.util.StatusBarUtil;
import com.galvovex.xintianshui.util.StatusBarUtil2;
import com.galvovex.xintianshui.util.ToastUtil;
import com.galvovex.xintianshui.util.multiplechoicealbun.utils.ImageCropper;
import com.galvovex.xintianshui.view.HelpDialog;
import com.galvovex.xintianshui.view.updateversionprogress.NumberProgressBar;
import com.galvovex.xintianshui.welcome.api.WelcomeLoader;
import com.galvovex.xintianshui.welcome.beans.ColumnsResponse;
import com.galvovex.xintianshui.welcome.beans.ConfigResponse;
import com.galvovex.xintianshui.welcome.ui.SplashActivity;
import com.iflytek.cloud.SpeechUtility;

import java.util.ArrayList;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页
 */

public class HomeActivity extends BaseActivity implements MemberCenterNavigationDrawerFragment.NavigationDrawerCallbacks {

    /**
     * Static, so it is readable outside this activity. showFragment sets it true only for position
     * 0, and onKeyDown uses it to decide whether volume keys are swallowed.
     */
    public static boolean isHomeTab;
    RedDotPresenter homePresenter;
    /**
     * Stays null until updateDrawerState unlocks the drawer, which is why onKeyDown checks it
     * before calling isDrawerOpen.
     */
    public MemberCenterNavigationDrawerFragment drawerFragment;
    @Bind(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @Bind(R.id.help_image)
    ImageView help_image;
    @Bind(R.id.container)
    FrameLayout layoutContainer;
    @Bind(R.id.layout_error)
    LinearLayout layoutError;
    @Bind(R.id.gv_home_bottom)
    GridView bottomGridView;
    //底部栏目适配器
    private HomeBottomAdapter bottomAdapter;
    /**
     * Private preferences file named HomeActivity; in this class it holds only the showHelp flag.
     */
    private SharedPreferences sharedPrefs;
    /**
     * Defaults to true, so the help dialog and overlay appear on every launch until the overlay is
     * tapped once.
     */
    private boolean showHelp;

    @Bind(R.id.tv_icon)
    ImageView ivIcon;

    private FragmentManager fragmentManager;
    /**
     * One slot per bottom column, indexed like app.subscribedColumns. A slot stays null until that
     * tab is first shown, after which the same instance is shown or hidden.
     */
    private Fragment[] fragments;
    /**
     * Index of the visible tab. It is saved under lstselectedindex across recreation, and
     * updateDrawerState uses it to pick the fragment it inspects.
     */
    private int selectedIndex = 0;

    /**
     * Raw JSON payload of a push message, read only when isFromGeTui is true.
     */
    private String getuiData;
    private boolean isFromGeTui = false;//标识是否由个推消息打开

    private boolean hasAdContent = false;
    /**
     * Set only when hasAdContent is true; initViews dereferences it under the same flag.
     */
    private ConfigResponse.OpenBean adOpenBean;
    /**
     * Kept whole so initViews can forward these same extras to SubscriberDetailsActivity on a
     * shortcut launch.
     */
    private Bundle extras;

    private boolean fromShortcut;
    /**
     * styledColumn is a fresh Column built for position 3. selectedColumn is the shared column
     * object at position 2, whose style showFragment overwrites.
     */
    private Column styledColumn, selectedColumn;
    //下载
    private ColumnDownloader downloadManager;
    private NumberProgressBar downloadProgressBar;
    private AlertDialog downloadDialog;
    /**
     * Both stay zero and are sent as strings to loadAllColumns; for example, pageNo 0 is passed as
     * "0".
     */
    private long pageNo = 0L;
    private long pageSize = 0L;
    private String logTag = "HomeActivity";
    private ConnectionChangeReceiver connectionReceiver;

    /**
     * True for two seconds after the first back press; a second press inside that window exits.
     */
    private boolean exitPressed = false;

    /**
     * Set by the sticky SaveNightModeState event and consumed once by applyNightModeChange in
     * onResume.
     */
    private boolean nightModeChanged = false;

    @Override
    protected void handleIntentExtras(Bundle extras) {

        Log.i(activityName, activityName + "HomeActivity getBundleExtras-extras " + extras);

        this.extras = extras;
        // getBoolean returns false for a missing key, so a plain launch counts as not coming from
        // a push.
        isFromGeTui = this.extras.getBoolean("isFromGeTui");
        Log.e(">>>>>>>>是否个推进来", ">>>>>>isFromGeTui :" + isFromGeTui);
        if (isFromGeTui) {
            getuiData = this.extras.getString("getuiData");
            Log.e(">>>>>>>>是否个推进来", ">>>>>>个推数据 :" + getuiData);
        }
        hasAdContent = this.extras.getBoolean("isHasAdArticalContent");
        if (hasAdContent)
            adOpenBean = (ConfigResponse.OpenBean) this.extras.getSerializable("openBean");
        sharedPrefs = getSharedPreferences("HomeActivity", MODE_PRIVATE);
        // Missing key means true, so a fresh install shows the help.
        showHelp = sharedPrefs.getBoolean("showHelp", true);

        fromShortcut = this.extras.getBoolean("isFromShortcut");
    }

    @Override
    protected void initListeners() {

        // Cached because showFragment and updateDrawerState both open transactions on it.
        fragmentManager = this.getSupportFragmentManager();

        StatusBarUtil2.setStatusBarColor(this, R.color.home_title_bg_new);
        StatusBarUtil.clearDarkIcons(getWindow());

        Bundle bundle = new Bundle();
        Column column = ColumnUtils.findColumnByStyle(app.subscribedColumns, 218);
        bundle.putSerializable("column", column);

        // The dialog and the overlay image show together. Closing the dialog leaves the overlay
        // visible, and only tapping the overlay stores showHelp as false.
        if (showHelp) {
            final HelpDialog helpDialog = new HelpDialog(HomeActivity.this);
            helpDialog.setListener(new HelpDialog.HelpDialogListener() {
                @Override
                public void onConfirm() {
                    helpDialog.dismiss();
                }

                @Override
                public void onCancel() {
                    helpDialog.dismiss();
                }
            }).show();
            help_image.setVisibility(View.VISIBLE);
            help_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    help_image.setVisibility(View.GONE);
                    // commit writes synchronously, so the flag is on disk before the next launch
                    // reads it.
                    sharedPrefs.edit().putBoolean("showHelp", false).commit();
                }
            });
        }
        // The adapter is given the same list object that setColumns later refills in place, so new
        // columns show after notifyDataSetChanged.
        bottomAdapter = new HomeBottomAdapter(activityContext, app.subscribedColumns);
        bottomAdapter.setSelectedPosition(0);//默认显示第一个栏目--首页
        bottomGridView.setAdapter(bottomAdapter);
        bottomGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // selectedIndex is set before updateDrawerState runs, because that method reads
                // fragments[selectedIndex] to choose the lock mode.
                HomeActivity.this.selectedIndex = position;
                Log.e(activityName, ">>>>>>>>>首页点击 ：" + position);
                // Posted sticky, so subscribers that register later still receive the last
                // selected position.
                EventBus.getDefault().postSticky(new MemberEvents.ColumnSelectedEvent(position));
                showFragment(position);
                bottomAdapter.setSelectedPosition(position);
                bottomAdapter.notifyDataSetChanged();
                // Passing false only sets the lock mode and never opens the drawer on a tab tap.
                updateDrawerState(false);
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // A change flagged while another screen was on top takes effect when this screen resumes.
        applyNightModeChange();
        checkCachedMember();
    }

    /**
     * Asks the server whether the cached member still exists, and logs out locally when the reply
     * says not. It returns at once when no account is cached.
     */
    public void checkCachedMember() {
        Account account = app.getAccount();
        if (account == null)
            return;
        String uid;
        // Any failure reading the user id, such as a null member, falls back to "0". That value is
        // not blank, so it is still queried.
        try {
            uid = account.getMember().getUserid();
        } catch (Exception e) {
            e.printStackTrace();
            uid = "0";
        }
        if (!StringUtils.isBlank(uid)) {
            // The request runs on AsyncTask's background thread, and onPostExecute runs
            // handleResult on the main thread, where app state is changed and events are posted.
            new AsyncTask<String, Void, String>() {

                @Override
                protected String doInBackground(String... params) {
                    return queryMember(params);
                }

                @Override
                protected void onPostExecute(String result) {
                    handleResult(result);
                }

                protected String queryMember(String... params) {
                    String actionUrl = "xy";
                    String response = ApiClient.sendRequest(actionUrl, params[0]);
                    return response;
                }

                protected void handleResult(String result) {
                    /**
                     * uid查询结果 该用户不存在 清掉数据
                     */
                    if (!StringUtils.isEmpty(result) && result.contains("会员信息不存在")) {
                        // Removing the site-scoped cache entry stops restoreLogin from restoring
                        // this account on the next start.
                        dataCache.remove("login_siteID_" + ReaderApplication.siteId);
                        app.loggedIn = false;
                        app.hasUpdate = false;
                        // 发送事件
                        EventBus.getDefault().postSticky(new MemberEvents.AccountEvent(null));
                        app.subscribedMedia = new ArrayList<>();
                        EventBus.getDefault().postSticky(new MemberEvents.LoginStateEvent(false));
                    }
                }
            }.execute(uid);
        }
    }

    /**
     * Shows the fragment for bottom position index, creating it on first use and hiding every
     * other created fragment in one transaction. It returns without change when no columns are
     * loaded. index must be below both fragments.length and the column list size.
     */
    private void showFragment(int index) {
        if (app == null || app.subscribedColumns == null || app.subscribedColumns.size() == 0) {
            return;
        }

        // 上报栏目点击
        EventReporter.getInstance(app).reportPageSwitch(app.subscribedColumns.get(index).getColumnId());
        FragmentTransaction ft = fragmentManager.beginTransaction();

        // 先隐藏所有Fragment，稍后显示特定的那一个
        for (int i = 0; i < fragments.length; i++) {
            Fragment fragment = fragments[i];
            Log.d("LogUtil", "readApp.columns:" + String.valueOf(app.subscribedColumns.get(index)));
            if (i == index) {

                if (index == 0) {
                    isHomeTab = true;//主页状态
                } else {
                    isHomeTab = false;
                }

                // Position 3 passes getMainFragment a new Column carrying only style 412, not the
                // subscribed column at that position.
                if (index == 3) {
                    styledColumn = new Column();
                    styledColumn.setColumnStyle(412);
                    if (fragment == null) {
                        // getMainFragment receives the open transaction ft. The returned fragment
                        // is cached in its slot so later visits only call ft.show.
                        fragment = ColumnUtils.getMainFragment(styledColumn, ft);
                        fragments[index] = fragment;
                    } else {
                        ft.show(fragment);
                    }
                } else if (index == 2) {
                    // Sets style 422 on the shared column at position 2 each time it is shown. The
                    // bottom adapter holds the same object, so it sees that style too.
                    selectedColumn = app.subscribedColumns.get(2);
                    selectedColumn.setColumnStyle(422);

                    if (fragment == null) {

                        fragment = ColumnUtils.getMainFragment(selectedColumn, ft);
                        fragments[index] = fragment;
                    } else {
                        ft.show(fragment);
                    }
                } else {
                    if (fragment == null) {
                        fragment = ColumnUtils.getMainFragment(app.subscribedColumns.get(index), ft);
                        fragments[index] = fragment;
                    } else {
                        ft.show(fragment);
                    }
                    //region 懒加载
                    if (fragment instanceof NewsViewPagerFragment) {
                        // Only positions 1 and 4 switch to search mode; other news tabs just
                        // refresh the video style.
                        if (index == 1 || index == 4) {
                            ((NewsViewPagerFragment) fragment).switchToSearchMode();
                        }
                        //endregion
                        ((NewsViewPagerFragment) fragment).refreshVideoStyle();
                    }
                }

            } else {
                // 隐藏其余所有的Fragment，确保同一时刻只有一个Fragment处于显示状态
                if (fragment != null) {
                    // Only fragments already created are hidden; null slots for tabs never visited
                    // are skipped.
                    ft.hide(fragment);
                }
            }
            Log.d("LogUtil", "readApp.columns：" + String.valueOf(app.subscribedColumns.get(index)));
        }

        // commitAllowingStateLoss lets the switch go through even after onSaveInstanceState, for
        // example when an event changes tabs while the activity is stopped. Such a change may not
        // survive recreation.
        ft.commitAllowingStateLoss();
    }

    @Override
    protected void initViews() {

        // Login state is restored before columns load, so app.loggedIn is settled first.
        restoreLogin();
        // Cached columns are re-filtered by setColumns, which also sizes fragments. Otherwise
        // loadColumns does both in its callback, and showFragment(0) runs there.
        if (app.subscribedColumns != null && app.subscribedColumns.size() > 0) {
            Log.e(">>>>>>>>底部icon", ">>>>>>>>>栏目不为空");
            setColumns(app.subscribedColumns);
            // One grid cell per bottom column; for example, five columns give five equal cells.
            bottomGridView.setNumColumns(app.subscribedColumns.size());
            bottomAdapter.notifyDataSetChanged();
            showFragment(0);
            // A single column needs no switcher, so the bar is hidden.
            if (app.subscribedColumns.size() == 1) {
                bottomGridView.setVisibility(View.GONE);
            }
        } else {

            Log.e(">>>>>>>>底部icon", ">>>>>>>>>栏目为空,加载数据");
            loadColumns();
        }

        if (isFromGeTui) {
            Log.i(activityName, activityName + "-isFromGeTui-" + isFromGeTui);
            // buildGeTuiIntent returns null for blank data. The flag is cleared only once an
            // intent exists, so it otherwise stays true.
            Intent intent = buildGeTuiIntent();
            if (intent != null) {
                isFromGeTui = false;
                startActivity(intent);
            }
        }

        if (hasAdContent) {
            Log.i(activityName, activityName + "-isHasAdArticalContent-" + hasAdContent);
            // Show type 3 gets only a short toast and no launch; other types go through
            // buildAdIntent.
            if (adOpenBean.getShowType() != 3) {
                Intent intent = buildAdIntent();
                if (intent != null) {

                    // Cleared so the flag no longer reports pending ad content once the ad screen
                    // has been started.
                    hasAdContent = false;
                    startActivity(intent);
                }
            } else {

                ToastUtil.showShortToast(this, "活动详情待对接");
            }

        }
        // 从快捷方式进入时打开订阅详情
        if (fromShortcut) {
            Intent intent = new Intent();
            // Writes the flag back into the stored extras, which are then forwarded whole.
            extras.putBoolean("isFromShortcut", fromShortcut);
            intent.putExtras(extras);
            intent.setClass(activityContext, SubscriberDetailsActivity.class);
            startActivity(intent);
        }
    }

    /**
     * 处理返回键和音量键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Only the first back event counts. Auto-repeat events from a held key fail this test and
        // reach super through the else branch, because keyCode is not a volume key.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // The first back press while the drawer is open only closes it; returning false leaves
            // the event unconsumed.
            if (drawerFragment != null && drawerFragment.isDrawerOpen()) { //关闭DrawerLayout,将按键截获
                drawerFragment.closeDrawer();
                return false;
            }
            handleBackPress();
            return true;
        } else {//非首页时拦截音量键
            // Volume keys are consumed only when a non-home tab is showing and
            // ReaderApplication.pushEnabled is true. Any other key, or any key on the home tab,
            // goes to super.
            if ((!isHomeTab) && ReaderApplication.pushEnabled) {
                if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                    return true;
                } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
                    return true;
                } else {
                    return super.onKeyDown(keyCode, event);
                }
            } else {
                return super.onKeyDown(keyCode, event);
            }
        }
    }

    /**
     * 两次返回, 退出应用
     */
    public void handleBackPress() {
        // The first press arms exitPressed and shows a toast, and a Handler clears it 2000 ms
        // later. A second press inside that window saves subscribedMedia, finishes and ends the
        // process.
        if (!exitPressed) {
            exitPressed = true;
            Toast.makeText(this, "再按一次返回键退出", Toast.LENGTH_SHORT).show();
            // new Handler() binds to the calling thread's looper; when called from onKeyDown that
            // is the main thread.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    // Runs on the main thread.
                    exitPressed = false;
                }
            }, 2000);
        } else {
            // Persisted first because System.exit below stops the process, and nothing after it
            // runs.
            CacheManager.getInstance(getApplicationContext()).put("subscribeCats", app.subscribedMedia);

            finish();
            getApp().exitApp();
            System.exit(0);
        }
    }


    @Override
    protected String getHomeTitle() {
        return "首页";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected boolean hasBackButton() {
        return false;
    }


    /**
     * Only a tap on the error layout does anything, and it retries loadColumns.
     */
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.layout_error:
                loadColumns();
                ToastUtil.showLongToast(HomeActivity.this, "aaa");
                break;
        }
    }

    /**
     * 构建个推跳转的intent
     */
    private Intent buildGeTuiIntent() {


        // Picks the target by the JSON type field. Type 4 goes to LinkWebViewActivity, 1 to
        // ImageViewActivity, 6 to LivingListItemDetailActivity, and 3 and every other value to
        // NewsDetailActivity with different extras.
        Intent intent = null;
        Bundle bundle = new Bundle();
        bundle.putBoolean("isFromGeTui", isFromGeTui);

        // Null or empty data skips parsing and returns null.
        if (getuiData != null && !getuiData.equals("")) {

            try {
                JSONObject jsonObject = new JSONObject(getuiData);//根据收到的透传数据内容,解析成对象

                // optInt gives 0 for a missing or non-numeric type, which lands in the final else
                // branch.
                int type = jsonObject.optInt("type");

                if (type == 4) {
                    intent = new Intent(this, LinkWebViewActivity.class);
                    // getInt and getString throw JSONException when a key is missing. The catch
                    // then keeps the intent already created, carrying only the extras put before
                    // the failure.
                    bundle.putInt("theNewsID", jsonObject.getInt("theNewsID"));
                    bundle.putString("URL", jsonObject.getString("linkurl"));
                    bundle.putBoolean("isVisiBomBar", true);
                } else if (type == 1) {
                    intent = new Intent(this, ImageViewActivity.class);
                    bundle.putInt("news_id", jsonObject.getInt("theNewsID"));
                    bundle.putInt("column_id", 0);
                    bundle.putInt("countPraise", 0);

                } else if (type == 3) {
                    intent = new Intent(this, NewsDetailService.NewsDetailActivity.class);
                    bundle.putInt("linkID", jsonObject.getInt("linkID"));
                    bundle.putInt("fileId", jsonObject.getInt("theNewsID"));
                    bundle.putString("detailType", "specail");
                    bundle.putString("theTitle", jsonObject.getString("title"));
                    // The image fallback order is picSmall, picBig, picMiddle. A key absent from
                    // the JSON throws before later keys are tried, and if all three are blank no
                    // image extra is set.
                    if (!StringUtils.isBlank(jsonObject.getString("picSmall"))) {
                        bundle.putString("leftImageUrl", jsonObject.getString("picSmall"));
                    } else if (!StringUtils.isBlank(jsonObject.getString("picBig"))) {
                        bundle.putString("leftImageUrl", jsonObject.getString("picBig"));
                    } else if (!StringUtils.isBlank(jsonObject.getString("picMiddle"))) {
                        bundle.putString("leftImageUrl", jsonObject.getString("picMiddle"));
                    }
                } else if (type == 6) {
                    intent = new Intent(this, LivingListItemDetailActivity.class);
                    SeeLiving seeLiving = new SeeLiving();
                    // linkID is read as a string here, unlike the int read in the type 3 branch.
                    seeLiving.fileId = jsonObject.getString("linkID");
                    seeLiving.title = jsonObject.getString("getui_title");
                    seeLiving.url = jsonObject.optString("url");
                    seeLiving.multimediaLink = jsonObject.optString("multimediaLink");
                    bundle.putSerializable("seeLiving", seeLiving);
                    bundle.putInt("newsid", jsonObject.getInt("theNewsID"));
                } else {
                    intent = new Intent(this, NewsDetailService.NewsDetailActivity.class);
                    bundle.putInt("countPraise", 0);
                    bundle.putInt("news_id", jsonObject.getInt("theNewsID"));
                    bundle.putInt("column_id", 0);
                    // The title key differs by branch: title for type 3, getui_title for type 6
                    // and the default.
                    bundle.putString("theTitle", jsonObject.getString("getui_title"));

                    if (!StringUtils.isBlank(jsonObject.getString("picSmall"))) {
                        bundle.putString("leftImageUrl", jsonObject.getString("picSmall"));
                    } else if (!StringUtils.isBlank(jsonObject.getString("picBig"))) {
                        bundle.putString("leftImageUrl", jsonObject.getString("picBig"));
                    } else if (!StringUtils.isBlank(jsonObject.getString("picMiddle"))) {
                        bundle.putString("leftImageUrl", jsonObject.getString("picMiddle"));
                    }
                }
            } catch (JSONException e) {

                e.printStackTrace();
            }


            // Extras are attached whenever an intent exists, including one built before a parse
            // error.
            if (intent != null) {
                intent.putExtras(bundle);
            }
        }


        return intent;
    }


    /**
     * 构建启动页广告跳转的intent
     */
    private Intent buildAdIntent() {
        // The intent is filled according to adOpenBean's show type. Show type 1 opens its link URL
        // in LinkWebViewActivity, and show type 2 picks a screen from the embedded article's type.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        ProcessUtil.printError("启动页广告类型", "" + adOpenBean.getShowType());
        if (adOpenBean.getShowType() == 1) {//goto 网页
            bundle.putString("URL", adOpenBean.getLinkUrl());
            bundle.putBoolean("isVisiTitle", true);
            bundle.putString("shareUrl", adOpenBean.getLinkUrl());
            bundle.putBoolean("isVisiBomBar", false);
            intent.putExtras(bundle);
            intent.setClass(this, LinkWebViewActivity.class);


        }

        // Show type 2 reads getArticle and branches on articleType. Types 0, 2 and 3 go to
        // NewsDetailActivity, 1 to ImageViewActivity, 4 and 8 to LinkWebViewActivity, 6 to
        // LivingListItemDetailActivity, and 13 to NewsActivityDetailActivity.
        if (adOpenBean.getShowType() == 2) {//goto 广告内容页
            NewsDetailResponse article = adOpenBean.getArticle();
            if (article.getArticleType() == 0) {
                bundle.putInt("column_id", -1);
                bundle.putInt("news_id", adOpenBean.getArticleID());
                bundle.putString("leftImageUrl", article.picBig);
                bundle.putBoolean("isPdf", false);
                intent.putExtras(bundle);
                intent.setClass(this, NewsDetailService.NewsDetailActivity.class);

            } else if (article.getArticleType() == 1) {//图集
                bundle.putInt("column_id", -1);
                bundle.putInt("theParentColumnId", -1);
                bundle.putInt("news_id", adOpenBean.getArticleID());
                intent.putExtras(bundle);
                intent.setClass(this, ImageViewActivity.class);

            } else if (article.getArticleType() == 2) {//视频文章
                bundle.putString("imageUrl", article.picBig);
                // The video branch passes the file id under both theNewsID and news_id.
                bundle.putInt("theNewsID", article.getFiledId());
                bundle.putInt("news_id", article.getFiledId());
                bundle.putString("leftImageUrl", article.picBig);
                bundle.putString("detailType", "video");
                intent.putExtras(bundle);
                intent.setClass(this, NewsDetailService.NewsDetailActivity.class);

            } else if (article.getArticleType() == 3) {
                intent.setClass(activityContext, NewsDetailService.NewsDetailActivity.class);
                bundle.putInt("fileId", article.getFiledId());
                bundle.putInt("linkID", article.getLinkID());
                bundle.putString("detailType", "specail");
                bundle.putString("theTitle", article.title);
                // Same small, big, middle fallback as the push special branch; if all three are
                // blank, no leftImageUrl is set.
                if (!StringUtils.isBlank(article.picSmall)) {
                    bundle.putString("leftImageUrl", article.picSmall);
                } else if (!StringUtils.isBlank(article.picBig)) {
                    bundle.putString("leftImageUrl", article.picBig);
                } else if (!StringUtils.isBlank(article.picMiddle)) {
                    bundle.putString("leftImageUrl", article.picMiddle);
                }
                intent.putExtras(bundle);

            } else if (article.getArticleType() == 4) {//打开一个网页
                bundle.putString("URL", article.url);
                bundle.putString("shareUrl", article.shareUrl);
                bundle.putInt("fileId", article.getFiledId());
                bundle.putString("title", article.title);
                // firstNonEmpty is given big, middle, small here, the reverse of the small-first
                // order used for leftImageUrl.
                bundle.putString("imageUrl", ImageCropper.firstNonEmpty(article.picBig, article.picMiddle, article.picSmall));
                bundle.putBoolean("isVisiTitle", true);
                intent.putExtras(bundle);
                intent.setClass(activityContext, LinkWebViewActivity.class);

            } else if (article.getArticleType() == 6) { //直播文章
                SeeLiving seeLiving = new SeeLiving();
                seeLiving.countPraise = article.countPraise;
                // linkID becomes a string by concatenation; for example, 15 gives "15".
                seeLiving.fileId = article.linkID + "";
                seeLiving.title = article.title;
                seeLiving.publishtime = article.publishtime;
                seeLiving.url = article.url;
                seeLiving.multimediaLink = article.multimediaLink;
                bundle.putSerializable("seeLiving", seeLiving);
                bundle.putInt("newsid", article.getFiledId());
                intent.putExtras(bundle);
                intent.setClass(activityContext, LivingListItemDetailActivity.class);

            } else if (article.getArticleType() == 8) {//打开网页文章

                bundle.putString("URL", article.url);
                bundle.putString("shareUrl", article.shareUrl);
                bundle.putInt("fileId", article.getFiledId());
                bundle.putString("title", article.title);
                bundle.putString("imageUrl", ImageCropper.firstNonEmpty(article.picBig, article.picMiddle, article.picSmall));
                bundle.putBoolean("isVisiTitle", true);

                intent.putExtras(bundle);
                intent.setClass(activityContext, LinkWebViewActivity.class);

            } else if (article.getArticleType() == 13) { //活动详情

                bundle.putString("imageUrl", ImageCropper.firstNonEmpty(article.picBig, article.picMiddle, article.picSmall));
                bundle.putString("columnId", "0");// 栏目Id
                bundle.putBoolean("isScore", false);
                bundle.putBoolean("isMyFocus", false);//是否从我的关注进入
                bundle.putBoolean("is_from_my_list", true);//是否从列表页进入
                bundle.putBoolean("isSearchResult", false);//是否为搜索结果
                // The activity detail screen is keyed by the article's linkID, not by its file id.
                bundle.putInt("theNewsID", article.getLinkID());
                bundle.putInt("thisParentColumnId", 0);
                bundle.putString("thisParentColumnName", "");
                bundle.putString("fullNodeName", "");
                bundle.putString("activity_type", "1");
                intent.putExtras(bundle);
                intent.setClass(activityContext, NewsActivityDetailActivity.class);

            }

        }
        return intent;
    }

    /**
     * Registers with EventBus here, and onDestroy unregisters. Sticky MAIN-thread subscribers such
     * as refreshLoginInfo, loginout and refreshHomeNight receive their last posted event as soon
     * as register runs.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        // The presenter is built around this activity and asked for red-dot data right away.
        homePresenter = new RedDotPresenter(this);
        homePresenter.loadRedDot();

        // 注册网络状态变化的广播接收器
        connectionReceiver = new ConnectionChangeReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(connectionReceiver, filter);

        SpeechUtility.createUtility(activityContext, "appid=IFLYTEK_APP_ID");//讯飞语音
    }


    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

        // 取消注册广播接收器
        if (connectionReceiver != null) {
            unregisterReceiver(connectionReceiver);
            connectionReceiver = null;
        }
        // A close is reported each time this activity is destroyed.
        EventSubmitUtil.getInstance(app).reportAppClose();
    }

    @Override
    public boolean onSwipeRightBack(float startX, float startY) {

        return false;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Only the selected tab index is kept, and onRestoreInstanceState shows that tab again.
        outState.putInt("lstselectedindex", selectedIndex);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // getInt gives 0 when the key is absent, which is the first tab.
        this.selectedIndex = savedInstanceState.getInt("lstselectedindex");
        Log.e(activityName, ">>>>>>>>>首页点击1 ：" + selectedIndex);

        // Relies on fragments and app.subscribedColumns being set by then. With no columns,
        // showFragment returns early and only the adapter highlight changes.
        showFragment(selectedIndex);
        bottomAdapter.setSelectedPosition(selectedIndex);
        bottomAdapter.notifyDataSetChanged();
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * Rebuilds the session from the site-scoped cache key. A parsed account with a non-empty code
     * and a member marks the app logged in and is posted sticky; any other parse result clears the
     * entry. Whenever app.loggedIn ends up true, whether set here or earlier, an APP_START task is
     * submitted.
     */
    private void restoreLogin() {
        // 恢复登录状态
        String account_str = dataCache.getString("login_siteID_" + ReaderApplication.siteId);

        Log.i(activityName, activityName + "-setLoginInfo-");
        // A null or whitespace-only entry leaves app.loggedIn unchanged.
        if (account_str != null && !account_str.trim().equals("")) {
            account = Account.objectFromData(account_str);
            if (account != null && !account.getCode().equals("") && account.getMember() != null) {
                app.loggedIn = true;
                if (account.getIsThirdPartyLogin())
                    app.isThirdPartyLogin = true;
                EventBus.getDefault().postSticky(new MemberEvents.AccountEvent(account));
            } else {
                app.loggedIn = false;
                dataCache.remove("login_siteID_" + ReaderApplication.siteId);
            }

        }
        if (app.loggedIn) {
            TaskSubmitUtil.getInstance().submitTask(activityContext, TaskSubmitUtil.TaskType.APP_START);
        }


    }

    //当event的类型为Account时候接受到消息
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void refreshLoginInfo(MemberEvents.AccountEvent event) {

        // A null account, as posted by checkCachedMember, does not reset loggedIn here; only a
        // non-null account sets it.
        if (event.account != null) {
            app.loggedIn = true;
            Log.i(activityName, activityName + "-refreshLoginInfo-" + event.account.getMember().getUsername());
        }

    }

    @org.greenrobot.eventbus.Subscribe
    public void refreshRedDoc(MemberEvents.RedDocEvent event) {
        // Subscribed without a thread mode, so it runs on the posting thread, and the event must
        // be posted from the main thread to touch the adapter safely.
        bottomAdapter.notifyDataSetChanged();
    }

    @org.greenrobot.eventbus.Subscribe
    public void download(MemberEvents.DownloadRequestEvent event) {
        // Each request builds a fresh ColumnDownloader and dialog.
        showDownloadDialog();
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void loginout(MemberEvents.LogoutEvent2 event) {
        // Sticky, so a logout posted before this activity registered still marks the app logged
        // out.
        app.loggedIn = false;
    }


    /**
     * Fetches all columns for the site. On success it filters them with setColumns, sizes the
     * grid, loads the position-2 icon and shows tab 0. An empty or unparsable reply, a reply with
     * no columns, or a failure swaps the container for the error layout, and tapping that layout
     * retries.
     */
    public void loadColumns() {

        WelcomeLoader.getInstance().loadAllColumns(false, ReaderApplication.siteId + "", pageNo + "", pageSize + "", new RequestCallback<String>() {

            @Override
            public void onSuccess(String result) {

                Log.e("获取数据", ">>>>>>Activity -- loadAllColumns 结果 ：" + result);
                if (!StringUtils.isBlank(result) && result != null && result.length() > 0) {
                    final ColumnsResponse response = GsonUtil.fromJson(result, ColumnsResponse.class);
                    if (response != null && response.columns != null && response.columns.size() > 0) {

                        HomeActivity.this.setColumns(response.columns);
                        layoutContainer.setVisibility(View.VISIBLE);
                        layoutError.setVisibility(View.GONE);

                        if (app.subscribedColumns != null && app.subscribedColumns.size() > 0) {

                            bottomGridView.setNumColumns(app.subscribedColumns.size());
                            bottomAdapter.notifyDataSetChanged();

                            // The icon comes from index 2, so at least three bottom columns are
                            // needed; with two, ivIcon is left unchanged.
                            if (app.subscribedColumns.size() > 2) {
                                Glide.with(activityContext).load(app.subscribedColumns.get(2).getPadIcon()).centerCrop().into(ivIcon);
                            }

                            showFragment(0);
                            if (app.subscribedColumns.size() == 1) {//只有一个栏目时隐藏底部栏
                                bottomGridView.setVisibility(View.GONE);
                            }
                        }

                        // After setColumns, currentColumn is the first type-4004 column or one
                        // kept from before. It is posted as a plain event only when its style
                        // index is 218.
                        if (app.currentColumn != null && app.currentColumn.getColumnStyleIndex() == 218) {
                            EventBus.getDefault().post(app.currentColumn);
                        }

                    } else {
                        layoutContainer.setVisibility(View.GONE);
                        layoutError.setVisibility(View.VISIBLE);
                    }
                } else {
                    layoutContainer.setVisibility(View.GONE);
                    layoutError.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(String msg) {
                layoutContainer.setVisibility(View.GONE);
                layoutError.setVisibility(View.VISIBLE);
            }

            @Override
            public void onComplete() {

            }
        });

    }

    /**
     * Refills app.subscribedColumns in place, so the list object the adapter holds stays the same.
     * Columns of type 4003 are kept in order. For example, types [4003, 4004, 4003, 4005] give two
     * bottom columns, with currentColumn and selectedColumn taken from the 4004 and 4005 entries
     * if they were still null.
     */
    private void setColumns(ArrayList<Column> list) {

        // 先复制，传入的可能就是subscribedColumns本身
        ArrayList<Column> source = new ArrayList<>(list);
        app.subscribedColumns.clear();
        for (Column column : source) {
            // 按栏目类型分类：4003 底部栏目，4004、4005 各只保留第一个
            if (column.getColumnTypeIndex() == 4003) {
                app.subscribedColumns.add(column);
            } else if (column.getColumnTypeIndex() == 4004) {
                // An existing currentColumn is kept, so a later load does not replace it;
                // selectedColumn below follows the same rule.
                if (app.currentColumn == null) {
                    app.currentColumn = column;
                }
            } else if (column.getColumnTypeIndex() == 4005) {
                if (app.selectedColumn == null) {
                    app.selectedColumn = column;
                }
            }
        }
        // Allocated with every slot null, so each tab creates its fragment again on first show.
        fragments = new Fragment[app.subscribedColumns.size()];

    }

    /**
     * Builds a progress bar, then hands it, the builder and app.columnList to a ColumnDownloader
     * and starts the first download. Afterwards it shows a dialog whose only way out before
     * completion is Cancel.
     */
    private void showDownloadDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activityContext);
        downloadProgressBar = new NumberProgressBar(activityContext, null);
        // 30 dp of padding on the left, top and right, and none at the bottom.
        downloadProgressBar.setPadding(CommonUtil.dpToPx(activityContext, 30.0F),
                CommonUtil.dpToPx(activityContext, 30.0F),
                CommonUtil.dpToPx(activityContext, 30.0F),
                0);

        downloadManager = new ColumnDownloader(activityContext, downloadProgressBar, builder,
                app.columnList, new RequestCallback() {
            @Override
            public void onSuccess(Object result) {
                ToastUtil.showShortToast(activityContext, "下载完成");
                // Success and failure both toast and close the stored dialog; any exception from
                // dismiss is caught and printed.
                if (downloadDialog != null) {
                    try {
                        downloadDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Object msg) {
                ToastUtil.showShortToast(activityContext, "下载失败");
                if (downloadDialog != null) {
                    try {
                        downloadDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onComplete() {

            }
        });
        // startNext runs before create below, so until then downloadDialog still refers to any
        // earlier dialog, and the callbacks dismiss whichever dialog is stored when they fire.
        downloadManager.startNext();

        builder.setTitle("下载中");
        // Back and outside touches do not close it.
        builder.setCancelable(false);
        builder.setView(downloadProgressBar);
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancel stops the downloader and drops the reference; the next request builds a
                // new one.
                downloadManager.cancel();
                downloadManager = null;

                dialog.dismiss();
            }
        });
        downloadDialog = builder.create();
        downloadDialog.show();
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshType(FontChangeEvent event) {

        // Only font change type 2 redraws the bottom bar; other types are ignored here.
        if (event.type == 2) {
            if (bottomAdapter != null) {
                bottomAdapter.notifyDataSetChanged();
            }
        }
    }


    /**
     * 栏目通知侧滑栏刷新
     *
     * @param event
     */
    @org.greenrobot.eventbus.Subscribe
    public void refreshDrawerLayout(MemberEvents.ColumnsUpdatedEvent event) {
        // event.open is only honoured when the current tab unlocks the drawer; otherwise it stays
        // locked closed.
        updateDrawerState(event.open);

    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void ListViewToTop(MemberEvents.ListScrollToTopEvent event) {
    }

    /**
     * 首页 侧滑栏开启与关闭
     */
    public void updateDrawerState(boolean setOpen) {
        // Unlocks the drawer only when the selected slot holds a NewsViewPagerFragment whose
        // currentColumn has style 218. Any other case, including an empty slot, locks it closed.
        // fragments must be non-null and selectedIndex must lie inside it.
        int unlocked = 0;
        //获取到当前的Fragment
        Fragment fragment = fragments[selectedIndex];
        if (fragment instanceof NewsViewPagerFragment) {

            Column column = ((NewsViewPagerFragment) fragment).currentColumn;
            if (column != null && column.getColumnStyleIndex() == 218) {
                unlocked = 1;
            } else {
                unlocked = 0;
            }
        }
        if (unlocked != 0) { //侧滑栏栏目

            // Reuses a drawer fragment already in the left menu container and adds a new one only
            // when none is there.
            Fragment leftMenuFragment = fragmentManager.findFragmentById(R.id.id_left_menu_container);
            if (leftMenuFragment == null) {
                drawerFragment = new MemberCenterNavigationDrawerFragment();
                // commit is asynchronous, so the add may not have run by the time setUp is called
                // below.
                fragmentManager.beginTransaction()
                        .add(R.id.id_left_menu_container, drawerFragment)
                        .commit();
            } else {
                drawerFragment = (MemberCenterNavigationDrawerFragment) leftMenuFragment;
            }
            try {
                // setUp gets the fragment's own id and the drawer layout looked up again by id.
                drawerFragment.setUp(HomeActivity.this, toolbar,
                        drawerFragment.getId(),
                        (DrawerLayout) findViewById(R.id.drawer_layout));
            } catch (Exception e) {
                // Any exception from setUp starts SplashActivity instead of propagating.
                startActivity(new Intent(activityContext, SplashActivity.class));
            }
            if (setOpen) {
                drawerFragment.openDrawer();
            }
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        } else {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
    }

    @org.greenrobot.eventbus.Subscribe
    public void changePage(EventMessage.ChangePageEvent event) {
        // Events with isMain false are ignored. Otherwise it takes the same steps as a bottom tap,
        // except that no ColumnSelectedEvent is posted.
        if (event.isMain) {
            selectedIndex = event.position;
            showFragment(event.position);
            bottomAdapter.setSelectedPosition(event.position);
            bottomAdapter.notifyDataSetChanged();
            updateDrawerState(false);
        }

    }

    /**
     * 日夜间模式有变化时切换界面
     */
    public void applyNightModeChange() {

        // The flag is cleared first, so repeated onResume calls switch modes only once per change.
        if (nightModeChanged) {
            nightModeChanged = false;
            //延时25毫秒切换日夜间模式
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // app.isNightMode is read when the task runs 25 ms later, not when it is
                    // posted.
                    if (app != null && app.isNightMode) {
                        NightModeManager nightModeManager = NightModeManager.getInstance();
                        nightModeManager.switchToNight(HomeActivity.this);
                    } else {
                        NightModeManager nightModeManager = NightModeManager.getInstance();
                        nightModeManager.switchToDay(HomeActivity.this);
                    }
                }
            }, 25);
        }
    }


    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void refreshHomeNight(EventMessage.SaveNightModeState time) {
        // Only marks the change, and the switch itself waits for onResume. Sticky delivery at
        // registration means a state saved earlier also marks it.
        nightModeChanged = true;
    }


}
