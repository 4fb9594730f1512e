/*
 * Robolectric tests that open the article screens directly, using the extras their callers put,
 * then check what the screen shows, what the server counts and which toasts appear. Before each
 * test the host is started, and the splash screen runs until it starts its next activity.
 * RecordingWebView is installed through @Config and records every URL any WebView loads in one
 * static list. openArticle clears that list before each article. Content loads in the background,
 * so most tests poll with TestHost.await before they assert.
 */
package com.galvovex.xintianshui;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.galvovex.xintianshui.api.ApiClient;
import com.galvovex.xintianshui.bean.Column;
import com.galvovex.xintianshui.comment.ui.CommentActivity;
import com.galvovex.xintianshui.newsdetail.ImageViewActivity;
import com.galvovex.xintianshui.newsdetail.LivingListItemDetailActivity;
import com.galvovex.xintianshui.newsdetail.bean.SeeLiving;
import com.galvovex.xintianshui.newsdetail.fragments.DetailLivingFragment;
import com.galvovex.xintianshui.newsdetail.MyFocusDetaileActivity;
import com.galvovex.xintianshui.newsdetail.ReportActivity;
import com.galvovex.xintianshui.newsdetail.NewsDetailService;
import com.galvovex.xintianshui.welcome.ui.SplashActivity;
import com.galvovex.xintianshui.widget.ListViewOfNews;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import cn.jzvd.Jzvd;
import cn.sharesdk.wechat.friends.Wechat;
import com.galvovex.xintianshui.home.bean.EventMessage;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** The article jobs as a user reaches them from a column's news list: read, praise, gallery, comments, share. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ArticleJobsTest.RecordingWebView.class)
public class ArticleJobsTest {
    /**
     * This is set in startHost. Tests use it for strings, the files directory, the queue of
     * started activities and serverUrl.
     */
    private Application app;

    @Before
    public void startHost() {
        app = TestHost.start();
        // the app starts as a user opens it: the splash screen applies the config (site, device id) before any article
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Waiting takes the splash screen's started intent off the queue. Later
        // getNextStartedActivity calls therefore see only activities the test itself causes, which
        // commentScreenListsTheArticlesComments relies on.
        TestHost.await(() -> shadowOf(app).getNextStartedActivity() != null);
    }

    /** The extras NewsListAdapter.openImageDetail puts for a tapped article row of column 11. */
    private static Intent articleRow(int fileId, String title, int countPraise) {
        // Column 11 has style "201". The file id goes into both "theNewsID" and "news_id", and
        // "columnId" is passed as the query fragment "&columnId=11".
        Column column = new Column();
        column.setColumnId(11);
        column.setColumnStyle("201");
        Bundle bundle = new Bundle();
        bundle.putString("columnId", "&columnId=11");
        bundle.putBoolean("isScore", false);
        bundle.putBoolean("isMyFocus", false);
        bundle.putInt("totalCounter", 10);
        bundle.putInt("theNewsID", fileId);
        bundle.putInt("thisParentColumnId", 11);
        bundle.putInt("countPraise", countPraise);
        bundle.putString("thisParentColumnName", "要闻");
        bundle.putString("fullNodeName", "要闻");
        bundle.putInt("news_id", fileId);
        bundle.putInt("column_id", 11);
        bundle.putString("theTitle", title);
        bundle.putBoolean("scribeArticle", false);
        bundle.putSerializable("column", column);
        return new Intent().putExtras(bundle);
    }

    private NewsDetailService.NewsDetailActivity openArticle(int countPraise) {
        // The list is static and shared by every test, so it is cleared first. It then holds only
        // this article's URLs.
        RecordingWebView.pages.clear();
        NewsDetailService.NewsDetailActivity detail = Robolectric.buildActivity(NewsDetailService.NewsDetailActivity.class,
                articleRow(101, "地铁十六号线今日开通运营", countPraise)).setup().get();
        // The article counts as open once any loaded URL contains ".html".
        TestHost.await(() -> RecordingWebView.pages.stream().anyMatch(url -> url.contains(".html")));
        return detail;
    }

    @Test
    public void articleOpensWithItsContent() throws Exception {
        openArticle(8);
        File template = new File(app.getFilesDir(), "FounderReader/localClientTemplate");
        // the article's page, absolute and served, and for the local template the articleJson.js it shows the article from
        String page = RecordingWebView.pages.stream().filter(url -> url.endsWith("/dist/index.html#/newsDetail/101?isShare=false")).findFirst().orElse("");
        assertTrue(RecordingWebView.pages.toString(), page.startsWith("http://"));
        TestHost.assertServed(page, "location.hash");
        String shown = new String(Files.readAllBytes(new File(template, "articleJson.js").toPath()), StandardCharsets.UTF_8);
        // The local template's data file must hold both the article's title and a line from its
        // body.
        assertTrue(shown, shown.contains("地铁十六号线今日开通运营") && shown.contains("首班车6:30发车"));
    }

    @Test
    public void praiseCountsOnce() {
        // The article opens with countPraise 8, so one accepted praise must show "9".
        NewsDetailService.NewsDetailActivity detail = openArticle(8);
        detail.praiseBtn.performClick();
        TestHost.await(() -> "9".contentEquals(detail.praiseNumTV.getText()));
        assertEquals(app.getString(R.string.prise_sucess), ShadowToast.getTextOfLatestToast());
        // Under Robolectric, SystemClock.sleep advances the simulated clock rather than blocking
        // the thread.
        SystemClock.sleep(1000);   // past the double-tap guard
        // A second praise through this button must be refused with a toast, and the count must
        // stay at 9.
        detail.praiseCancleBtn.performClick();
        assertEquals("您已经点过赞了", ShadowToast.getTextOfLatestToast());
        String counts = ApiClient.doGet(((ReaderApplication) app).serverUrl + "counts?id=101");
        // The server's own count must read 9, so exactly one praise reached it.
        assertTrue(counts, counts.contains("\"countPraise\":9"));
    }

    @Test
    public void commentIsReportedWithAReason() {
        // as the article page opens it for a comment
        Intent report = new Intent(app, ReportActivity.class).putExtra("rootID", "801").putExtra("sourceType", 0);
        Activity screen = Robolectric.buildActivity(ReportActivity.class, report).setup().get();
        screen.findViewById(R.id.btn_Report_Submit).performClick();
        TestHost.await(() -> true);
        // Submitting with no reason selected gives a toast and leaves the screen open.
        assertEquals("您还没有选择举报理由！", ShadowToast.getTextOfLatestToast());
        ((ListView) screen.findViewById(R.id.lv_Report)).performItemClick(null, 3, 3);
        screen.findViewById(R.id.btn_Report_Submit).performClick();
        // Success is shown by the screen finishing, and then by its toast.
        TestHost.await(screen::isFinishing);
        assertEquals("举报成功！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void authorPageListsTheirArticles() {
        // as the article page opens its author's page
        Intent author = new Intent(app, MyFocusDetaileActivity.class).putExtra("reporterID", "601");
        View screen = Robolectric.buildActivity(MyFocusDetaileActivity.class, author).setup().get().getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        // The builder collects the screen's texts, so a failed wait can print what the screen
        // showed.
        TestHost.await(() -> TestHost.texts(screen, texts).indexOf("地铁十六号线今日开通运营") >= 0);
        assertTrue(texts.toString(), texts.indexOf("地铁十六号线今日开通运营") >= 0);
    }

    /** Opens live 112 with the extras a tapped live row of the reading history puts. */
    static LivingListItemDetailActivity openLive() {
        // Live 112 is named twice, as the String fileId of the SeeLiving and as the int "newsid".
        // sourceType is the String "1" here.
        SeeLiving live = new SeeLiving();
        live.fileId = "112";
        live.title = "直播：重点工程推进会";
        Bundle row = new Bundle();
        row.putSerializable("seeLiving", live);
        row.putString("sourceType", "1");
        row.putInt("newsid", 112);
        row.putString("fullNodeName", "");
        return Robolectric.buildActivity(LivingListItemDetailActivity.class, new Intent().putExtras(row)).setup().get();
    }

    @Test
    public void liveShowsItsReports() {
        LivingListItemDetailActivity detail = openLive();
        View screen = detail.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        TestHost.await(() -> TestHost.texts(screen, texts).indexOf("市长介绍今年重点工程。") >= 0);
        assertTrue(texts.toString(), texts.indexOf("市长介绍今年重点工程。") >= 0);
        TextView line = screen.findViewById(R.id.line_one);   // its stream's line can be picked
        assertEquals(View.VISIBLE, line.getVisibility());
        assertEquals("标清", line.getText().toString());
        // the page puts that stream in its player as it opens
        assertTrue(((Jzvd) screen.findViewById(R.id.live_video_view)).jzDataSource.getCurrentUrl().toString().endsWith("/media/112.m3u8"));
        // a pull on the list reloads the reports in place of the shown ones
        ListViewOfNews list = screen.findViewById(R.id.see_detail_living_list);
        // startRefresh puts the list into its refreshing state. onRefresh is then called on every
        // DetailLivingFragment to trigger the reload that a real pull would.
        list.startRefresh();
        for (Fragment f : detail.getSupportFragmentManager().getFragments()) if (f instanceof DetailLivingFragment) ((DetailLivingFragment) f).onRefresh();
        TestHost.await(() -> !list.isRefreshing());
        assertFalse(list.isRefreshing());
        TestHost.texts(screen, texts);
        // indexOf equals lastIndexOf only if the report appears exactly once. That shows the
        // reload replaced the shown reports instead of appending to them.
        assertEquals(texts.toString(), texts.indexOf("市长介绍今年重点工程。"), texts.lastIndexOf("市长介绍今年重点工程。"));
    }

    @Test
    public void galleryShowsItsPictures() {
        // the extras NewsListAdapter.openImageViewer puts for a tapped gallery row
        Bundle row = new Bundle();
        // The id goes in as the String fileId "106" and also as the int news_id 106.
        row.putString("fileId", "106");
        row.putInt("countPraise", 0);
        row.putString("title", "图集：城市四季");
        row.putString("articleType", "1");
        row.putInt("news_id", 106);
        row.putInt("column_id", 11);
        Activity gallery = Robolectric.buildActivity(ImageViewActivity.class, new Intent().putExtras(row)).setup().get();
        TextView title = gallery.findViewById(R.id.tv_img_detail_title);
        TestHost.await(() -> title.getText().length() > 0);
        assertEquals("图集：城市四季", title.getText().toString());
        assertEquals("晨光中的海湾", ((TextView) gallery.findViewById(R.id.tv_img_detail_content)).getText().toString());
        // This view shows the total part of the counter, so the gallery must have three pictures.
        assertEquals("/3", ((TextView) gallery.findViewById(R.id.imageview_chose_secondtnum)).getText().toString());
    }

    @Test
    public void commentScreenListsTheArticlesComments() {
        NewsDetailService.NewsDetailActivity detail = openArticle(8);
        // Robolectric does not launch started activities. The test therefore takes the intent this
        // call starts and builds CommentActivity from it.
        detail.openCommentPage(false);
        Intent comments = shadowOf(app).getNextStartedActivity();
        assertEquals(CommentActivity.class.getName(), comments.getComponent().getClassName());
        View screen = Robolectric.buildActivity(CommentActivity.class, comments).setup().get().getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        TestHost.await(() -> TestHost.texts(screen, texts).indexOf("终于通地铁了！") >= 0);
        assertTrue(texts.toString(), texts.indexOf("终于通地铁了！") >= 0);
    }

    @Test
    public void shareAnswersCancelled() {
        NewsDetailService.NewsDetailActivity detail = openArticle(8);
        List<Object> shared = new ArrayList<>();
        // EventBus finds the public @Subscribe method on this anonymous class, so it only hears
        // ShareSuccess events.
        Object listener = new Object() {
            @Subscribe
            public void onShared(EventMessage.ShareSuccess event) {
                shared.add(event);
            }
        };
        EventBus.getDefault().register(listener);
        detail.shareTo(Wechat.NAME);
        // Idling before unregistering lets any event posted to the main thread reach the listener.
        // Otherwise the empty-list check could pass only because delivery came too late.
        shadowOf(getMainLooper()).idle();
        EventBus.getDefault().unregister(listener);
        assertTrue(shared.isEmpty());
        // A share that reports no success must leave the article screen open.
        assertFalse(detail.isFinishing());
    }

    /** Keeps every page the app's web views load; the host's web view keeps only the last. */
    @Implements(WebView.class)
    public static class RecordingWebView extends ShadowWebView {
        static final List<String> pages = new ArrayList<>();

        @Implementation
        protected void loadUrl(String url) {
            // The URL is recorded before delegating, so ShadowWebView's own last-URL state still
            // updates.
            pages.add(url);
            super.loadUrl(url);
        }
    }

}
