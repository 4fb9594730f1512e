/*
 * Drives the app from its home screen through each screen the server's seed data reaches and
 * checks that the seeded items appear. Robolectric never launches an activity from an intent by
 * itself. Each test therefore takes the intent the app started from TestHost.started and builds
 * that activity with it. TestHost.await only polls and never fails by itself, so every wait is
 * followed by an assertion, and shows gives that assertion the screen's last texts for its failure
 * message. shows, rows and find walk only visible views, and rows also inflates every list row, so
 * text that is off screen still counts.
 */
package com.galvovex.xintianshui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.galvovex.xintianshui.activity.AskPopActivity;
import com.galvovex.xintianshui.digital.epaper.ui.EpapaerActivity;
import com.galvovex.xintianshui.digital.epaper.ui.PaperLayoutFragment;
import com.galvovex.xintianshui.discovery.ui.NewsDiscoveryDetailActivity;
import com.galvovex.xintianshui.home.ui.HomeActivity;
import com.galvovex.xintianshui.home.ui.LiveNoticeActivity;
import com.galvovex.xintianshui.home.ui.adapter.NewsFragmentPagerAdapter;
import com.galvovex.xintianshui.home.ui.newsFragments.NewsColumnListFragment;
import com.galvovex.xintianshui.newsdetail.LinkWebViewActivity;
import com.galvovex.xintianshui.newsdetail.LivingListItemDetailActivity;
import com.galvovex.xintianshui.newsdetail.NewsDetailService;
import com.galvovex.xintianshui.question.ui.AnswerDetailActivity;
import com.galvovex.xintianshui.search.ui.SearchNewsActivity;

import java.net.URL;
import java.time.Duration;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The screens the stand-in's seed makes reachable from the start: each opens with the server's items. */
@RunWith(RobolectricTestRunner.class)
public class SeedScreensTest {
    /**
     * Both fields are set again before each test, so no screen carries over between tests.
     */
    private ReaderApplication app;
    private HomeActivity home;

    @Before
    public void startApp() {
        // Each test starts from a fresh server seed and a reset app state, past the splash and
        // guide, with the column list loaded.
        home = TestHost.openHome();
        app = (ReaderApplication) home.getApplication();
    }

    @Test
    public void recommendedListShowsItsModulesAndTheAd() {
        shows(home, "阳光号推荐", "城市发布", "问吧", "城市文化节");
    }

    @Test
    public void linkArticleOpensItsPage() throws Exception {
        tap(home, "便民服务一网通办");
        // Waits for the started link screen; its URL extra must then answer 200 from the server
        // with the article's page.
        Intent link = TestHost.started(LinkWebViewActivity.class);
        TestHost.assertServed(link.getStringExtra("URL"), "便民服务");
    }

    @Test
    public void firstColumnLoadsASecondPage() {
        // Waiting for the first page means the load-more request follows it rather than racing the
        // initial load.
        shows(home, "城市文化节");
        ((NewsColumnListFragment) current(home)).onLoadMoreRequested();   // as the list does at its bottom
        shows(home, "市民中心广场音乐节周末开唱");
    }

    /** A coming live opened from the notices takes a reminder; the reminder's notification reopens that live. */
    @Test
    public void liveColumnShowsTheComingLivesThatRemindOfThemselves() throws Exception {
        tap(home, "直播");
        shows(home, "直播：城市规划发布会");
        tap(home, "直播预告");
        // The notice list is built from the intent the live tab's tap started.
        Activity notices = Robolectric.buildActivity(LiveNoticeActivity.class, TestHost.started(LiveNoticeActivity.class)).setup().get();
        shows(notices, "直播：城市规划发布会");
        tap(notices, "直播：城市规划发布会");
        // The detail screen is built from the intent of tapping the coming live in the notice
        // list.
        Activity live = Robolectric.buildActivity(LivingListItemDetailActivity.class, TestHost.started(LivingListItemDetailActivity.class)).setup().get();
        shows(live, "开启直播提醒");
        tap(live, "开启直播提醒");
        // The operation is the PendingIntent the reminder scheduled; sending it does what the
        // alarm would do when due.
        shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm().operation.send();   // the alarm fires
        // Runs the service the alarm started, which is what posts the notification read next.
        TestHost.runStartedServices(app);
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0).contentIntent.send();
        // Runs whatever the notification's intent started before the reopened live screen is
        // looked for.
        TestHost.runStartedServices(app);
        shows(Robolectric.buildActivity(LivingListItemDetailActivity.class, TestHost.started(LivingListItemDetailActivity.class)).setup().get(), "城市规划发布会现场直播。");
    }

    @Test
    public void drawerOpensWithTheWeather() {
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        // The drawer is unlocked asynchronously after start, so the test waits before reading the
        // lock mode.
        TestHost.await(() -> drawer.getDrawerLockMode(Gravity.START) == DrawerLayout.LOCK_MODE_UNLOCKED);
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, drawer.getDrawerLockMode(Gravity.START));
        String weather = ((TextView) home.findViewById(R.id.left_weather_text)).getText().toString();
        // The exact text comes from the seeded weather reply.
        assertEquals("26℃ 多云", weather);
    }

    @Test
    public void serviceColumnOpensItsEntriesAndTheOlderSearch() {
        serviceTab("便民服务");
        shows(home, "常用服务", "便民查询", "新闻搜索");
        tap(home, "新闻搜索");
        // The search screen is built from the intent that tapping the entry started.
        Activity search = Robolectric.buildActivity(SearchNewsActivity.class, TestHost.started(SearchNewsActivity.class)).setup().get();
        ((TextView) search.findViewById(R.id.et_search_keyword)).setText("绿道");
        search.findViewById(R.id.bt_search_searchbt).performClick();
        shows(search, "城市绿道网络再扩容");
        ((TextView) search.findViewById(R.id.et_search_keyword)).setText("招聘");
        search.findViewById(R.id.bt_search_searchbt).performClick();   // a new search replaces the results
        shows(search, "南山科技园举办招聘会");
        View root = search.getWindow().getDecorView();
        // The walk covers every list row, not only the bound ones, so the old title must be gone
        // from the adapter itself.
        assertFalse(rows(root, TestHost.texts(root, new StringBuilder())).toString().contains("城市绿道网络再扩容"));
        // An array lets the anonymous observer change a flag the test reads afterwards.
        boolean[] told = {false};
        ((ListView) search.findViewById(R.id.lv_search_searchresult)).getAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                told[0] = true;
            }
        });
        ((TextView) search.findViewById(R.id.et_search_keyword)).setText("火星");
        search.findViewById(R.id.bt_search_searchbt).performClick();   // no results: the list is told that its rows are gone
        shows(search, "没有找到相关内容");
        // Without this notification, the list could keep rows the adapter no longer has.
        assertTrue(told[0]);
    }

    /** The keyboard's search key while results show: the old rows go at once, not left to be tapped on an emptied list. */
    @Test
    public void keyboardSearchDropsTheShownResults() {
        Intent open = new Intent(app, SearchNewsActivity.class).putExtra("columnId", "0");   // as ColumnUtils opens style 313
        Activity search = Robolectric.buildActivity(SearchNewsActivity.class, open).setup().get();
        TextView field = search.findViewById(R.id.et_search_keyword);
        field.setText("绿道");
        // Calling onEditorAction with IME_ACTION_SEARCH does what the keyboard's search key does.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shows(search, "城市绿道网络再扩容");
        View root = search.getWindow().getDecorView();
        field.setText("招聘");
        // Laying out binds the old result rows, so the next search starts with them on screen.
        TestHost.layOut(root);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestHost.layOut(root);   // the next frame, before the answer comes
        // findText and layOut do not run the looper, so the old rows must already be gone within
        // onEditorAction itself.
        assertNull(TestHost.findText(root, "城市绿道网络再扩容"));
        // Only now does the looper run and the new answer arrive.
        shows(search, "南山科技园举办招聘会");
    }

    @Test
    public void discoveryOpensAColumnToSubscribe() {
        serviceTab("发现");
        shows(home, "健康", "春季流感高发 专家提醒做好防护");
        tap(home, "健康");
        shows(Robolectric.buildActivity(NewsDiscoveryDetailActivity.class, TestHost.started(NewsDiscoveryDetailActivity.class)).setup().get(),
                "全市新增二十家社区健康服务中心");
    }

    @Test
    public void governmentInfoListsItsArticles() {
        serviceTab("政情");
        shows(home, "王强", "市委书记");
    }

    @Test
    public void mallColumnLoadsTheMall() throws Exception {
        serviceTab("积分商城");
        // The first visible WebView in the current sub-column's page is the mall page.
        android.webkit.WebView page = (android.webkit.WebView) find(current(home).getView(), android.webkit.WebView.class);
        // The page loads its address asynchronously, so the test waits until a URL has been
        // recorded.
        TestHost.await(() -> shadowOf(page).getLastLoadedUrl() != null);
        TestHost.assertServed(shadowOf(page).getLastLoadedUrl(), "积分商城");
    }

    @Test
    public void dynamicColumnRecommendsAccounts() {
        serviceTab("动态");
        shows(home, "为您推荐", "城市发布");
    }

    @Test
    public void tipOffIsSentFromItsColumn() {
        serviceTab("报料");
        // The form is the current sub-column page's view.
        View form = current(home).getView();
        ((TextView) form.findViewById(R.id.baoliao_content)).setText("东湖路井盖缺失");
        form.findViewById(R.id.baoliao_submit).performClick();
        // Submitting is asynchronous; the latest toast holds the server's reply message.
        TestHost.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("提交成功，感谢您的爆料", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void seededMemberReadsAnEpaperIssue() {
        signIn("13900000001", "paper2024");
        // recreate destroys and rebuilds the activity, so all later lookups go through the rebuilt
        // fragment manager.
        FragmentActivity screen = Robolectric.buildActivity(EpapaerActivity.class).setup().recreate().get();   // turned once, as a rotation does
        Fragment epaper = screen.getSupportFragmentManager().getFragments().get(0);
        // The first child of the paper fragment's root is the page-number text, which fills once
        // the layouts arrive.
        TextView pageNumber = (TextView) ((ViewGroup) epaper.getView()).getChildAt(0);
        TestHost.await(() -> pageNumber.getText().length() > 0);
        // idleFor advances the main looper's clock, so the posts that are delayed by up to 300 ms
        // run.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(300));   // the pages are built a moment after the layouts arrive
        PaperLayoutFragment page = (PaperLayoutFragment) epaper.getChildFragmentManager().getFragments().get(0);
        Intent[] article = new Intent[1];
        // Each pass calls started, which can wait up to 10 s, so five passes bound the whole
        // retry.
        for (int taps = 0; taps < 5 && article[0] == null; taps++) {   // again while the issue dates still load
            page.openArticle("121");
            article[0] = TestHost.started(NewsDetailService.NewsDetailActivity.class);
        }
        // On failure, the latest toast shows why no article opened.
        assertNotNull(ShadowToast.getTextOfLatestToast(), article[0]);
        // The id "121" passed to openArticle must reach the detail screen as the int 121.
        assertEquals(121, article[0].getIntExtra("news_id", 0));
    }

    @Test
    public void pointsLineShowsTheMembersPoints() {
        signIn("13900000001", "paper2024");
        // Index 4 is the last of the five bottom tabs that tab waits for.
        TestHost.tab(home, 4);
        shows(home, "120积分");
    }

    @Test
    public void topicAnswererAnswersAQuestion() {
        signIn("13900000001", "paper2024");
        // as the answerer's question list opens an unanswered question
        Intent open = new Intent(app, AnswerDetailActivity.class).putExtra("fileId", "452").putExtra("topicCreator", "951")
                .putExtra("topicTitle", "地铁开通后公交怎么调？");
        Activity question = Robolectric.buildActivity(AnswerDetailActivity.class, open).setup().get();
        View bar = question.findViewById(R.id.llInviteAnswer);
        // The invite-answer bar only shows once the question has loaded for a signed-in answerer.
        TestHost.await(bar::isShown);
        question.findViewById(R.id.tvAnswer).performClick();
        // The answer form is built from the intent the answer button started.
        Activity answer = Robolectric.buildActivity(AskPopActivity.class, TestHost.started(AskPopActivity.class)).setup().get();
        ((TextView) answer.findViewById(R.id.content_edit)).setText("末班车为23点。");
        answer.findViewById(R.id.submit_img).performClick();
        // The form closes itself once the server accepts the answer.
        TestHost.await(answer::isFinishing);
        assertEquals("回答成功", ShadowToast.getTextOfLatestToast());
        // A fresh screen from the same intent reloads the question, which is now answered.
        View comments = Robolectric.buildActivity(AnswerDetailActivity.class, open).setup().get().findViewById(R.id.llComment);
        TestHost.await(comments::isShown);   // answered: the comment bar instead of the answer bar
        assertTrue(comments.isShown());
    }

    /** Opens a sub-column of the service tab by its title, as a user taps it. */
    private void serviceTab(String title) {
        // Index 1 is the service tab, and its sub-column titles come from the server.
        TestHost.tab(home, 1);
        // tap fails at once when the text is missing, so the test first waits for the title to
        // show.
        shows(home, title);
        tap(home, title);
    }

    private static void signIn(String phone, String password) {
        // signIn returns the login screen; if it is still open, the latest toast explains the
        // failure.
        assertTrue(ShadowToast.getTextOfLatestToast(), TestHost.signIn(phone, password).isFinishing());
    }

    /** Waits until the screen shows every text, counting the rows its lists show when scrolled. */
    private static void shows(Activity screen, String... texts) {
        // The builder is reused, so the final assertion sees the texts of the last poll.
        View root = screen.getWindow().getDecorView();
        StringBuilder shown = new StringBuilder();
        // Each poll refills the builder: texts clears it and adds the visible texts, then rows
        // appends the texts of all list rows.
        TestHost.await(() -> Arrays.stream(texts).allMatch(rows(root, TestHost.texts(root, shown)).toString()::contains));
        // If the wait timed out, the message holds everything that was last shown.
        for (String text : texts) assertTrue(shown.toString(), shown.indexOf(text) >= 0);
    }

    /** Adds the texts of every row of the shown lists, as each row shows when scrolled to. */
    private static StringBuilder rows(View v, StringBuilder out) {
        // A hidden view hides its whole subtree, so the recursion stops here.
        if (v.getVisibility() != View.VISIBLE) return out;
        // Every position up to getCount is inflated, not only the bound rows, so rows off screen
        // count; the bound rows are also reached below as children, which only repeats their
        // texts.
        for (int i = 0; v instanceof AbsListView && ((AbsListView) v).getAdapter() != null && i < ((AbsListView) v).getCount(); i++) {
            out.append(TestHost.texts(row((AbsListView) v, i), new StringBuilder()));
        }
        // Lists are ViewGroups too, so their own children are also walked after their rows.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) rows(((ViewGroup) v).getChildAt(i), out);
        return out;
    }

    private static View row(AbsListView list, int position) {
        // A null convertView makes the adapter build a new view rather than reuse a shown row;
        // texts then lays it out by itself.
        return list.getAdapter().getView(position, null, list);
    }

    private static void tap(Activity screen, String text) {
        TestHost.tap(screen.getWindow().getDecorView(), text);
    }

    /** The first shown view of that type. */
    private static View find(View v, Class<?> type) {
        // Invisible views and everything under them are skipped, so a hidden pager or WebView is
        // never returned.
        if (v.getVisibility() != View.VISIBLE) return null;
        if (type.isInstance(v)) return v;
        // Depth-first in child order: the first match wins.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    /** The sub-column page the shown tab's pager is on. */
    private static Fragment current(Activity screen) {
        ViewPager[] pager = new ViewPager[1];
        // The pager and its adapter appear asynchronously; assigning inside the condition keeps
        // the pager that was found.
        TestHost.await(() -> (pager[0] = (ViewPager) find(screen.getWindow().getDecorView(), ViewPager.class)) != null && pager[0].getAdapter() != null);
        // The page shown is the fragment at the pager's current item, as the app's own adapter
        // maps it.
        return ((NewsFragmentPagerAdapter) pager[0].getAdapter()).getFragmentAt(pager[0].getCurrentItem());
    }
}
