package com.galvovex.xintianshui;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;
import java.util.Arrays;
import java.util.function.Supplier;

import com.galvovex.module_search.ui.NewsSearchActivity;
import com.galvovex.standin.NewsServer;
import com.galvovex.xintianshui.activity.BaoLiaoActivity;
import com.galvovex.xintianshui.memberCenter.ui.SettingActivity;
import com.galvovex.xintianshui.campaign.ui.SideNewsActivityFragment;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.galvovex.xintianshui.activity.FullVideoActivity;
import com.galvovex.xintianshui.home.ui.ColumnFragmentActivity;
import com.galvovex.xintianshui.home.ui.HomeActivity;
import com.galvovex.xintianshui.home.ui.adapter.NewsFragmentPagerAdapter;
import com.galvovex.xintianshui.home.ui.newsFragments.NewsVideoColumnListFragment;
import com.galvovex.xintianshui.newsdetail.LivingListItemDetailActivity;
import com.galvovex.xintianshui.subscribe.ui.NewsSubscribeFragment2;
import com.galvovex.xintianshui.widget.listvideo.MediaPlayerManager;
import com.galvovex.xintianshui.home.ui.newsFragments.ChangeAreaFragment;
import com.galvovex.xintianshui.home.ui.newsFragments.InteractionFragment;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** The home screen's bottom tabs, top bar, pages and rows: each opens its screen filled from the server. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabsTest {
    private Application app;
    private HomeActivity home;

    /** The app starts as a user opens it: the splash screen applies the server's config, the home screen its columns. */
    @Before
    public void openHome() {
        home = TestHost.openHome();
        app = home.getApplication();
    }

    @Test
    public void serviceTabShowsItsSubColumns() {
        assertTabShows(1, "问政", "地铁开通后公交怎么调？");
    }

    @Test
    public void countyTabShowsTheAreaColumns() {
        assertTabShows(2, "罗湖", "罗湖区新增三所公办学校");
    }

    @Test
    public void sunshineTabListsTheMediaAccounts() {
        assertTabShows(3, "城市发布", "南山融媒");
    }

    @Test
    public void myTabShowsTheMemberCentreItems() {
        assertTabShows(4, "我的收藏", "最近阅读");
    }

    @Test
    public void topBarSearchOpensTheSearchScreen() {
        View search = home.findViewById(R.id.home_top_left);
        TestHost.await(search::isShown);
        assertTrue(search.isShown());
        search.performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(NewsSearchActivity.class.getName(), next.getComponent().getClassName());
        // a new user's first search screen, with no history yet
        NewsSearchActivity screen = Robolectric.buildActivity(NewsSearchActivity.class, next).setup().get();
        assertShows(() -> screen.getWindow().getDecorView(), "地铁", "城市发布");
    }

    @Test
    public void videoRowOpensFullScreen() throws Exception {
        // the device holds the home screen in the orientation its manifest gives it (the host leaves that to the app)
        home.setRequestedOrientation(app.getPackageManager().getActivityInfo(home.getComponentName(), 0).screenOrientation);
        assertTabShows(0, "视频");
        TestHost.tap(home.getWindow().getDecorView(), "视频");
        View videos = page(NewsVideoColumnListFragment.class);
        TestHost.await(() -> videos.findViewById(R.id.video_icon) != null);
        videos.findViewById(R.id.video_icon).performClick();
        if (ShadowDialog.getLatestDialog() instanceof MaterialDialog) {   // off Wi-Fi the reader is asked first
            ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        }
        TestHost.tap(videos, "全屏");
        assertEquals(FullVideoActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /** On Wi-Fi the video column plays its first row once: the list laid out again keeps that video playing. */
    @Test
    public void videoColumnOnWifiPlaysItsFirstRowOnce() {
        ConnectivityManager network = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertTabShows(0, "视频");
        TestHost.tap(home.getWindow().getDecorView(), "视频");
        View videos = page(NewsVideoColumnListFragment.class);
        TestHost.await(() -> videos.findViewById(R.id.video_icon) != null && MediaPlayerManager.getMediaPlayer() != null);
        MediaPlayer playing = MediaPlayerManager.getMediaPlayer();
        TestHost.texts(videos, new StringBuilder());
        assertSame(playing, MediaPlayerManager.getMediaPlayer());
    }

    @Test
    public void recentReadingListsTheArticlesRead() {
        assertTabShows(0, "地铁十六号线今日开通运营");
        TestHost.tap(home.getWindow().getDecorView(), "地铁十六号线今日开通运营");
        assertTabShows(4, "最近阅读");
        TestHost.tap(home.getWindow().getDecorView(), "最近阅读");
        ColumnFragmentActivity screen = Robolectric.buildActivity(ColumnFragmentActivity.class, TestHost.started(ColumnFragmentActivity.class)).setup().get();
        assertShows(() -> screen.getWindow().getDecorView(), "地铁十六号线今日开通运营");
    }

    @Test
    public void serviceCampaignPageListsTheCampaigns() {
        assertTabShows(1, "活动");
        TestHost.tap(home.getWindow().getDecorView(), "活动");
        assertShows(() -> page(SideNewsActivityFragment.class), "城市骑行节报名");
    }

    /** The interaction page's tabs, and the readers' pictures on the first of them. */
    @Test
    public void serviceInteractionPageListsTheReadersPictures() {
        assertTabShows(1, "互动");
        TestHost.tap(home.getWindow().getDecorView(), "互动");
        assertShows(() -> page(InteractionFragment.class), "拍客", "爆料", "街头随手拍：彩虹");
    }

    /** A tip-off sent from the interaction page's 爆料 tab is filed under the config's tip-off group (baoliaoGroupId). */
    @Test
    public void tipOffFromTheInteractionPageIsFiledUnderItsGroup() throws Exception {
        TestHost.signIn("13900000001", "paper2024");
        assertTabShows(1, "互动");
        TestHost.tap(home.getWindow().getDecorView(), "互动");
        assertShows(() -> page(InteractionFragment.class), "爆料");
        TestHost.tap(page(InteractionFragment.class), "爆料");
        ViewPager tabs = page(InteractionFragment.class).findViewById(R.id.viewpager);
        ((NewsFragmentPagerAdapter) tabs.getAdapter()).getFragmentAt(tabs.getCurrentItem()).getView().findViewById(R.id.add_btn).performClick();   // 我要爆料
        Activity form = Robolectric.buildActivity(BaoLiaoActivity.class, TestHost.started(BaoLiaoActivity.class)).setup().recreate().get();
        assertEquals(1, ((android.view.ViewGroup) form.findViewById(R.id.fl_baoliao_container)).getChildCount());   // turned, it keeps one form
        ((TextView) form.findViewById(R.id.baoliao_content)).setText("东湖路井盖缺失");
        form.findViewById(R.id.baoliao_submit).performClick();
        TestHost.await(() -> "提交成功，感谢您的爆料".equals(ShadowToast.getTextOfLatestToast()));
        TestHost.assertServed(((ReaderApplication) app).serverUrl + "qaList?groupId=61", "东湖路井盖缺失");
    }

    /** 问政问答 opens from the member centre while the news tab's carousels wait hidden; back on the news, the home draws. */
    @Test
    public void askGovQuestionsOpenFromTheMemberCentre() {
        assertTabShows(4, "问政问答");
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(20));   // the news tab's carousels, hidden meanwhile, would turn five times
        TestHost.tap(home.getWindow().getDecorView(), "问政问答");
        Activity screen = Robolectric.buildActivity(ColumnFragmentActivity.class, TestHost.started(ColumnFragmentActivity.class)).setup().get();
        assertShows(() -> screen.getWindow().getDecorView(), "问政", "话题", "街头随手拍：彩虹");
        assertTabShows(0, "地铁十六号线今日开通运营");
        ViewTreeObserver drawing = home.getWindow().getDecorView().getViewTreeObserver();
        drawing.dispatchOnPreDraw();   // a page shown since waits for one draw
        assertFalse("a dropped carousel page holds the home's drawing back", drawing.dispatchOnPreDraw());
    }

    /** Night mode set in the settings reaches the home screen: the member centre's header takes its night picture, and the home opens anew in the night theme when the user comes back. */
    @Test
    public void nightModeReachesTheHomeScreen() {
        TestHost.signIn("13900000001", "paper2024");
        TestHost.tab(home, 4);
        TestHost.await(() -> home.findViewById(R.id.membercenter_setting) != null);
        home.findViewById(R.id.membercenter_setting).performClick();
        Activity settings = Robolectric.buildActivity(SettingActivity.class, TestHost.started(SettingActivity.class)).setup().get();
        settings.findViewById(R.id.setting_night_mode).performClick();
        ImageView header = home.findViewById(R.id.membercenter_login);
        TestHost.await(() -> header.getDrawable() != null && shadowOf(header.getDrawable()).getCreatedFromResId() == R.drawable.membercenter_head);
        assertEquals(R.drawable.membercenter_head, shadowOf(header.getDrawable()).getCreatedFromResId());
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(home);   // the user comes back to the home screen
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(25));   // which switches 25 ms later: it opens anew in the night theme
        Activity again = Robolectric.buildActivity(HomeActivity.class, TestHost.started(HomeActivity.class)).setup().get();
        TypedValue light = new TypedValue();
        again.getTheme().resolveAttribute(android.support.v7.appcompat.R.attr.isLightTheme, light, true);
        assertTrue(home.isFinishing());
        assertEquals(0, light.data);
    }

    /** The offline download stores each news column's first page where its list reads it without the server. */
    @Test
    public void downloadedColumnOpensOffline() {
        assertTabShows(4, "离线下载");
        TestHost.tap(home.getWindow().getDecorView(), "离线下载");
        Activity download = Robolectric.buildActivity(ColumnFragmentActivity.class, TestHost.started(ColumnFragmentActivity.class)).setup().get();
        TestHost.tap(download.getWindow().getDecorView(), "开始离线下载");
        TestHost.await(() -> "下载完成".equals(ShadowToast.getTextOfLatestToast()));
        NewsServer.start().stop();   // offline
        assertTabShows(0, "图片");
        TestHost.tap(home.getWindow().getDecorView(), "图片");
        assertShows(() -> home.getWindow().getDecorView(), "图集：城市四季");
    }

    @Test
    public void pickedAreaShowsItsNews() {
        assertTabShows(2, "罗湖区新增三所公办学校");
        TestHost.tap(home.getWindow().getDecorView(), "罗湖");
        GridView areas = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.grid_area);
        TestHost.layOut(areas);
        int area = 0;
        while (TestHost.findText(areas.getChildAt(area), "南山") == null) area++;
        areas.performItemClick(areas.getChildAt(area), area, area);
        assertShows(() -> page(ChangeAreaFragment.class), "南山区开放十个社区食堂");
    }

    /** A live that starts tomorrow takes a reminder; its introduction shows its source and text. */
    @Test
    public void liveStartingTomorrowTakesAReminder() {
        assertTabShows(0, "直播：城市规划发布会");
        TestHost.tap(home.getWindow().getDecorView(), "直播：城市规划发布会");
        LivingListItemDetailActivity live = Robolectric.buildActivity(LivingListItemDetailActivity.class, TestHost.started(LivingListItemDetailActivity.class)).setup().get();
        assertShows(() -> live.getWindow().getDecorView(), "开启直播提醒", "直播间", "城市规划发布会现场直播。");
        TestHost.tap(live.getWindow().getDecorView(), "开启直播提醒");
        assertEquals("已开启直播提醒", ShadowToast.getTextOfLatestToast());
    }

    /** A signed-in reader's 动态 page lists the news of the accounts followed, each once, also when the reader comes back having followed one more. */
    @Test
    public void followedAccountsNewsShowsOnceOnTheDynamicsPage() throws Exception {
        TestHost.signIn("13900000001", "paper2024");
        String server = ((ReaderApplication) app).serverUrl;
        TestHost.assertServed(server + "topicSub?userID=951&id=201", "true");   // follows 城市发布
        assertTabShows(1, "动态");
        TestHost.tap(home.getWindow().getDecorView(), "动态");
        TestHost.await(() -> dynamicsRows("城市绿道网络再扩容") > 0);
        TestHost.assertServed(server + "topicSub?userID=951&id=202", "true");   // and, elsewhere, 南山融媒
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(home);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(home);
        TestHost.await(() -> dynamicsRows("南山科技园举办招聘会") > 0);
        assertEquals(1, dynamicsRows("城市绿道网络再扩容"));
    }

    private void assertTabShows(int tab, String... shown) {
        TestHost.tab(home, tab);
        assertShows(() -> home.getWindow().getDecorView(), shown);
    }

    private static void assertShows(Supplier<View> screen, String... shown) {
        StringBuilder texts = new StringBuilder();
        TestHost.await(() -> screen.get() != null && Arrays.stream(shown).allMatch(TestHost.texts(screen.get(), texts).toString()::contains));
        for (String text : shown) assertTrue(texts.toString(), texts.indexOf(text) >= 0);
    }

    /** How many rows of the 动态 page's list show the text. */
    private int dynamicsRows(String text) {
        View page = page(NewsSubscribeFragment2.class);
        ListView list = page == null ? null : page.findViewById(R.id.subscribe_main_newslist);
        int rows = 0;
        for (int i = 0; list != null && list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            if (TestHost.texts(list.getAdapter().getView(i, null, list), new StringBuilder()).indexOf(text) >= 0) rows++;
        }
        return rows;
    }

    /** The view of the home screen's page of that kind. */
    private View page(Class<? extends Fragment> type) {
        for (Fragment page : home.getSupportFragmentManager().getFragments()) if (type.isInstance(page)) return page.getView();
        return null;
    }
}
