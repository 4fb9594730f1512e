/*
 * Robolectric tests that drive the reader app's presenters and screens against the server TestHost
 * starts. Each presenter test hands in a small recording view or callback, waits for the
 * asynchronous reply, and then asserts on what was recorded. Every test gets its application from
 * the @Before method. Lists shared between callbacks and the test thread are CopyOnWriteArrayList,
 * because replies may arrive off the test thread. The private await pumps the main looper until a
 * condition holds, while the screen tests use TestHost helpers to open screens, tap by text, read
 * view texts and fetch started intents.
 */
package com.galvovex.xintianshui;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.galvovex.xintianshui.activity.ChooseAreaActivity;
import com.galvovex.xintianshui.bean.Column;
import com.galvovex.xintianshui.discovery.ui.NewsDiscoveryDetailActivity;
import com.galvovex.xintianshui.welcome.ui.SplashActivity;
import com.galvovex.xintianshui.comment.bean.Comment;
import com.galvovex.xintianshui.comment.presenter.CommentListPresenter;
import com.galvovex.xintianshui.comment.presenter.CommentSubmitPresenter;
import com.galvovex.xintianshui.comment.view.CommentSubmitView;
import com.galvovex.xintianshui.comment.view.CommentView;
import com.galvovex.xintianshui.home.bean.InsertModuleBean;
import com.galvovex.xintianshui.home.callback.HomeView;
import com.galvovex.xintianshui.home.column.NewsListPresenter2;
import com.galvovex.xintianshui.home.ui.HomeActivity;
import com.galvovex.xintianshui.home.ui.adapter.NewsFragmentPagerAdapter;
import com.galvovex.xintianshui.home.ui.adapter.NewsHeaderWrapperAdapter;
import com.galvovex.xintianshui.home.ui.newsFragments.NewsViewPagerFragment;
import com.galvovex.xintianshui.newsdetail.NewsDetailService;
import com.galvovex.xintianshui.newsdetail.VerticalDetailVideoActivity;
import com.galvovex.xintianshui.newsdetail.bean.NewsDetailResponse;
import com.galvovex.xintianshui.newsdetail.presenter.CollectPresenter;
import com.galvovex.xintianshui.newsdetail.presenter.FocusPresenter;
import com.galvovex.xintianshui.newsdetail.view.FollowView;
import com.galvovex.xintianshui.search.presenter.SearchLoader;
import com.galvovex.xintianshui.search.view.SearchCallback;
import com.galvovex.xintianshui.newsdetail.view.ActivityDetailView;
import com.galvovex.xintianshui.newsdetail.view.CollectCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The news jobs against the stand-in server: a column's list, an article opened from it, collecting, commenting, following its author, searching. */
@RunWith(RobolectricTestRunner.class)
public class NewsJobsTest {
    /**
     * Application returned by TestHost.start; tests use it as context, as the listener or context
     * argument to presenters, and for serverUrl.
     */
    private ReaderApplication app;

    @Before
    public void startServer() {
        // Runs before each test, so each test sees a started host; the cast expects TestHost.start
        // to return a ReaderApplication, or every test fails here.
        app = (ReaderApplication) TestHost.start();
    }

    @Test
    public void columnListOpensItsArticle() {
        Column column = new Column();
        column.setColumnId(12);
        column.setColumnStyle("201");
        // Each element is one whole list that ListView received from showHomeData or
        // showHomeDataWithModules, in arrival order.
        List<ArrayList<HashMap<String, String>>> lists = new CopyOnWriteArrayList<>();
        // The presenter is not kept; only what ListView records is checked afterwards.
        new NewsListPresenter2(app, new ListView(lists), column, 0, app).release();
        // a page the cache holds shows first, then the server's page
        await(() -> !lists.isEmpty() && !lists.get(lists.size() - 1).isEmpty());
        // The last recorded list is taken, so a cached list shown earlier is passed over; the
        // row's map supplies both title and fileId.
        HashMap<String, String> first = lists.get(lists.size() - 1).get(0);
        assertFalse(first.get("title").isEmpty());

        List<Object> details = new CopyOnWriteArrayList<>();
        // Column 12 and the row's fileId select the article; parseInt needs fileId to be a decimal
        // number.
        CollectPresenter presenter = new CollectPresenter(12, Integer.parseInt(first.get("fileId")), false, false);
        presenter.setView(new DetailView(details));
        presenter.load();
        await(() -> !details.isEmpty());
        // Matching titles tie the opened detail to the listed row rather than just to any article.
        assertEquals(first.get("title"), ((NewsDetailResponse) details.get(0)).title);
    }

    /** A style-216 column's list: its icon row, its slides from the picture articles, then every other article. */
    @Test
    public void iconColumnListsItsSlidesAndArticles() {
        Column column = new Column();
        column.setColumnId(12);
        column.setColumnStyle("216");
        List<ArrayList<HashMap<String, String>>> lists = new CopyOnWriteArrayList<>();
        new NewsListPresenter2(app, new ListView(lists), column, 0, app).release();
        await(() -> !lists.isEmpty() && !lists.get(lists.size() - 1).isEmpty());
        // A bare Activity only supplies the context for the adapter and for the parent ListView
        // each row is bound into.
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        // Only the last list is used, the same choice as in the first test.
        NewsHeaderWrapperAdapter rows = new NewsHeaderWrapperAdapter(screen, lists.get(lists.size() - 1), column, null, null, null);
        View row = null;
        // Passing a null convertView makes each call build a fresh row; only the view of the final
        // position is kept in row.
        for (int i = 0; i < rows.getCount(); i++) row = rows.getView(i, null, new android.widget.ListView(screen));   // as the list binds each row
        // The adapter's final item holds the title that the final row must show, proving the list
        // ends with an ordinary article.
        HashMap<?, ?> last = (HashMap<?, ?>) rows.getItem(rows.getCount() - 1);
        // TestHost.texts gathers the row's texts into the builder; indexOf >= 0 accepts the title
        // anywhere in that text.
        assertTrue(TestHost.texts(row, new StringBuilder()).indexOf((String) last.get("title")) >= 0);
    }

    @Test
    public void articleIsCollectedThenCancelled() {
        List<String> results = new CopyOnWriteArrayList<>();
        List<Boolean> states = new CopyOnWriteArrayList<>();
        CollectPresenter presenter = new CollectPresenter();
        presenter.setCallback(new CollectCallback() {
            public void onCollectResult(String result) {
                results.add(result);
            }

            public void updateCollectState(boolean isCollected) {
                states.add(isCollected);
            }
        });
        // Collect request for article 101, ending in 0; the second call ends in 1, and the state
        // checks after each are expected to read true, then false.
        presenter.collect(app.serverUrl, "", "7", ReaderApplication.siteId, "0", 101, 0);
        // Each step waits for its own reply before the next request, so every state check reads
        // the result of the collect call just before it.
        await(() -> results.size() == 1);
        presenter.checkCollectState(app.serverUrl, "7", 101, ReaderApplication.siteId, "0");
        await(() -> states.size() == 1);
        presenter.collect(app.serverUrl, "", "7", ReaderApplication.siteId, "0", 101, 1);
        await(() -> results.size() == 2);
        presenter.checkCollectState(app.serverUrl, "7", 101, ReaderApplication.siteId, "0");
        await(() -> states.size() == 2);
        // Only the first collect reply is checked for the string "true"; the cancel's reply is
        // only counted.
        assertEquals("true", results.get(0));
        assertTrue(states.get(0));
        assertFalse(states.get(1));
    }

    @Test
    public void postedCommentIsListed() {
        List<Boolean> posted = new CopyOnWriteArrayList<>();
        CommentSubmitPresenter submit = new CommentSubmitPresenter(new CommentSubmitView() {
            public void showCommitResult(boolean ok) {
                posted.add(ok);
            }
        }, app);
        // The nanoTime suffix makes the text unique, so a comment left by an earlier run can't
        // satisfy the search below.
        String text = "测试评论 " + System.nanoTime();
        // Posts to article 101 under the given name, the same article the list is read from below.
        submit.submitComment(submit.buildCommentParams(0, "101", text, "0", "0", "0", "读者"));
        await(() -> !posted.isEmpty());
        // The submit view reports success as a boolean, so the post itself must succeed before the
        // list is read.
        assertTrue(posted.get(0));

        List<ArrayList<Comment>> pages = new CopyOnWriteArrayList<>();
        CommentListPresenter list = new CommentListPresenter(new CommentView() {
            public void showLoading() {
            }

            public void hideLoading() {
            }

            public void showError(String errorMessage) {
            }

            public void onNormalCommentsLoaded(ArrayList<Comment> data) {
                pages.add(data);
            }

            public void setMoreState(boolean more, String lastId) {
            }
        });
        // Reads the comments of article 101; only the first page delivered is searched, so the new
        // comment has to appear on it.
        list.loadMoreComments(list.buildCommentViewUrl(101, 0, 0, 0));
        await(() -> !pages.isEmpty());
        boolean found = false;
        // The |= keeps scanning every comment; found ends true if any content equals the posted
        // text exactly.
        for (Comment c : pages.get(0)) found |= text.equals(c.getContent());
        assertTrue(found);
    }

    @Test
    public void columnIsSubscribedOnItsPage() {
        Robolectric.buildActivity(SplashActivity.class).setup();   // the config gives the device its id
        // The splash screen starting its next activity is the signal that its config request has
        // completed.
        TestHost.await(() -> shadowOf(app).getNextStartedActivity() != null);
        Column column = new Column();
        column.setColumnId(37);
        column.setColumnName("财经");
        column.setColumnStyle("216");
        // the extras ColumnUtils puts for a subscription column
        Intent open = new Intent(app, NewsDiscoveryDetailActivity.class).putExtra("thisAttID", "37").putExtra("column", column)
                .putExtra("theParentColumnID", 37).putExtra("columnName", "财经").putExtra("isFromSubscribe", true);
        Activity page = Robolectric.buildActivity(NewsDiscoveryDetailActivity.class, open).setup().get();
        // The header's care view is the control that sends the subscription.
        page.getWindow().getDecorView().findViewById(R.id.discoverydetail_header_care).performClick();
        // Waits for any toast, then checks that the latest one is the success message.
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("订阅成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void authorIsFollowed() {
        List<String> follows = new CopyOnWriteArrayList<>();
        List<Boolean> states = new CopyOnWriteArrayList<>();
        FocusPresenter presenter = new FocusPresenter();
        presenter.attachView(new FollowView() {
            public void onFollowStart() {
            }

            public void onFollowResult(HashMap<String, String> result) {
                follows.add(result.get("success"));
            }

            public void onUnfollowStart() {
            }

            public void onUnfollowResult(HashMap<String, String> result) {
            }

            public void onFollowReset() {
            }

            public void onFollowStateChanged(Boolean isSubAuthor) {
                states.add(isSubAuthor);
            }
        });
        HashMap<String, String> params = new HashMap<>();
        params.put("userID", "8");
        params.put("authorID", "601");
        // follow and checkFollowStatus take the same params; the status check is sent only after
        // the follow reply.
        presenter.follow(app.serverUrl, params);
        await(() -> !follows.isEmpty());
        presenter.checkFollowStatus(app.serverUrl, params);
        await(() -> !states.isEmpty());
        // The follow reply's success field is compared as a string, and the status callback must
        // then report the author as followed.
        assertEquals("true", follows.get(0));
        assertTrue(states.get(0));
    }

    @Test
    public void searchFindsArticlesByWord() {
        List<ArrayList<HashMap<String, String>>> results = new CopyOnWriteArrayList<>();
        new SearchLoader(app, app, new SearchCallback() {
            public void showLoading() {
            }

            public void hideLoading() {
            }

            public void onSearchResult(ArrayList<HashMap<String, String>> rows, boolean hasMore) {
                results.add(rows);
            }

            public void onSearchError(String message) {
                // Error replies throw instead of being recorded, so results stays empty and the
                // test cannot pass on an error.
                throw new AssertionError(message);
            }

            public void showTip(String message) {
            }
        }, "0").searchNews("地铁", 0);
        await(() -> !results.isEmpty());
        boolean found = false;
        // Any title in the first result page containing the word is enough.
        for (HashMap<String, String> row : results.get(0)) found |= row.get("title").contains("地铁");
        assertTrue(found);
    }

    /** The county list asks for its next page (its bottom shows under the cached rows) before its first page is answered: that answer still replaces the list. */
    @Test
    public void firstPageAnsweredAfterALoadMoreReplacesTheList() {
        Column column = new Column();
        column.setColumnId(32);
        column.setColumnStyle("205");
        List<ArrayList<HashMap<String, String>>> lists = new CopyOnWriteArrayList<>();
        ListView view = new ListView(lists);
        // Column 32 with style 205; this presenter is kept because loadMore is called on it.
        NewsListPresenter2 presenter = new NewsListPresenter2(app, view, column, 3, app);
        presenter.release();
        // Asks for the next page at once, before the server has answered the first one.
        presenter.loadMore(0);
        // Counted right after the calls, so this counts only what the cache delivered
        // synchronously; e.g. one cached list gives cached = 1.
        int cached = lists.size() + view.appended.size();   // the cache answers at once, and only a first page it holds
        // Waits for exactly two more deliveries, one per request; with cached = 1 the total must
        // reach 3.
        await(() -> lists.size() + view.appended.size() == cached + 2);   // then each page from the server
        // Both append calls delivered empty lists, so the load-more request added no rows.
        assertTrue(view.appended.stream().allMatch(List::isEmpty));   // nothing added: the column has one page
        // The last whole list, the first page answered after the load-more, has the expected
        // headline first, so it replaced the list.
        assertEquals("罗湖区新增三所公办学校", lists.get(lists.size() - 1).get(0).get("title"));
    }

    /** 要闻's two video modules: a row of the landscape one opens the video detail, a row of the portrait one the vertical player. */
    @Test
    public void videoModuleRowsOpenTheirVideoScreens() {
        HomeActivity home = TestHost.openHome();
        // Taps the tab text to make 要闻 the current pager page.
        TestHost.tap(home.getWindow().getDecorView(), "要闻");
        ViewPager pager = home.findViewById(R.id.vp_news);
        // The current page's fragment view is where the video modules are drawn.
        View page = ((NewsFragmentPagerAdapter) pager.getAdapter()).getFragmentAt(pager.getCurrentItem()).getView();
        TestHost.await(() -> TestHost.texts(page, new StringBuilder()).indexOf("视频推荐") >= 0);
        TestHost.tap(page, "视频：一分钟看懂新地铁线路");
        // TestHost.started returns the intent the tap started for that activity class.
        Intent detail = TestHost.started(NewsDetailService.NewsDetailActivity.class);
        assertEquals("video", detail.getStringExtra("detailType"));
        // Building the detail activity from the captured intent checks that it sets up from those
        // extras without failing.
        Robolectric.buildActivity(NewsDetailService.NewsDetailActivity.class, detail).setup();
        TestHost.tap(page, "视频：南山海边日落");
        Intent vertical = TestHost.started(VerticalDetailVideoActivity.class);
        // The portrait row's intent carries the article id as an int extra.
        assertEquals(108, vertical.getIntExtra("news_id", 0));
        View reporter = Robolectric.buildActivity(VerticalDetailVideoActivity.class, vertical).setup().get().findViewById(R.id.reproter_layout);
        TestHost.await(() -> TestHost.texts(reporter, new StringBuilder()).indexOf("南山融媒") >= 0);
        // Repeats the awaited condition as an assertion so a timeout still fails with this check.
        assertTrue(TestHost.texts(reporter, new StringBuilder()).indexOf("南山融媒") >= 0);   // the row of its media account
        ArrayList<View> rows = new ArrayList<>();
        page.findViewsWithText(rows, "视频：一分钟看懂新地铁线路", View.FIND_VIEWS_WITH_TEXT);
        View row = rows.get(rows.size() - 1);   // the portrait module's first row hands on its own picture
        while (!row.isClickable()) row = (View) row.getParent();
        row.performClick();
        // Only the image URL's ending is checked, identifying the picture of that row.
        assertTrue(TestHost.started(VerticalDetailVideoActivity.class).getStringExtra("leftImageUrl").endsWith("a107.png"));
    }

    /** The service tab's title lists the areas among its columns; the picked area's columns then fill the tab. */
    @Test
    public void pickedAreaFillsTheServiceTab() {
        HomeActivity home = TestHost.openHome();
        // Tab index 1 is the service tab.
        TestHost.tab(home, 1);
        // Waiting for 宝安 to appear anywhere on screen marks that the tab's columns have loaded.
        TestHost.await(() -> TestHost.texts(home.getWindow().getDecorView(), new StringBuilder()).indexOf("宝安") >= 0);   // its columns are in
        View tab = null;
        // Keeps the last visible NewsViewPagerFragment found, which is the service tab's page.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) if (f instanceof NewsViewPagerFragment && f.isVisible()) tab = f.getView();
        tab.findViewById(R.id.tv_title_name).performClick();
        Intent pick = TestHost.started(ChooseAreaActivity.class);
        Activity areas = Robolectric.buildActivity(ChooseAreaActivity.class, pick).setup().get();
        TestHost.tap(areas.getWindow().getDecorView(), "宝安");
        // Robolectric does not return activity results by itself, so the picker's result code and
        // intent are delivered to home here.
        shadowOf(home).receiveResult(pick, shadowOf(areas).getResultCode(), shadowOf(areas).getResultIntent());
        // A final copy of tab, because the lambda cannot capture tab, which is reassigned in the
        // loop.
        View shown = tab;
        TestHost.await(() -> TestHost.texts(shown, new StringBuilder()).indexOf("宝安国际会展中心迎来春季展会") >= 0);
        assertTrue(TestHost.texts(shown, new StringBuilder()).indexOf("宝安国际会展中心迎来春季展会") >= 0);
    }

    /** Runs the main looper until the condition holds (replies arrive on it or on the client's threads). */
    private static void await(BooleanSupplier done) {
        // Checks before each round, so an already true condition returns without idling; otherwise
        // up to 500 rounds of idle plus a 20 ms sleep, about ten seconds of sleeping.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            // Runs the tasks queued on the main looper, where callbacks posted by the client are
            // handled.
            shadowOf(getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // One last check after the rounds run out, failing with this message.
        assertTrue("no reply from the stand-in server", done.getAsBoolean());
    }

    /**
     * HomeView recording whole lists into the shared lists and appended pages into appended; every
     * other call is ignored.
     */
    private static class ListView implements HomeView {
        private final List<ArrayList<HashMap<String, String>>> lists;
        /**
         * Package visible so the load-more test can read the appended pages directly.
         */
        final List<ArrayList<HashMap<String, String>>> appended = new CopyOnWriteArrayList<>();

        ListView(List<ArrayList<HashMap<String, String>>> lists) {
            this.lists = lists;
        }

        public void showHomeData(ArrayList<HashMap<String, String>> data, ArrayList<HashMap<String, String>> push) {
            lists.add(data);
        }

        public void showHomeDataWithModules(ArrayList<HashMap<String, String>> data, ArrayList<HashMap<String, String>> push, List<InsertModuleBean> modules) {
            if (data != null) lists.add(data);   // null: the modules come to the list it has
        }

        public void showHasMore(boolean hasMore) {
        }

        /**
         * Records every appended page, even an empty one, which the load-more test relies on to
         * count replies.
         */
        public void appendItems(ArrayList<HashMap<String, String>> items) {
            appended.add(items);
        }

        public void setLastDocId(int docId) {
        }

        public void finishLoading() {
        }

        public void showNetError() {
        }

        public void showLoading() {
        }

        public void showError(String msg) {
        }

        public void showWarning(String msg) {
        }
    }

    private static class DetailView implements ActivityDetailView {
        private final List<Object> details;

        DetailView(List<Object> details) {
            this.details = details;
        }

        public void setProgressVisible(boolean visible) {
        }

        /**
         * Fails the test with the reported message whenever isError is true.
         */
        public void onRequestError(boolean isError, Throwable error, String errorMessage) {
            assertFalse(errorMessage, isError);
        }

        public void setContentVisible(boolean visible) {
        }

        /**
         * A null detail fails at once instead of being counted as a reply.
         */
        public void showDetail(Object data) {
            assertNotNull(data);
            details.add(data);
        }

        public void showToast(String message) {
        }
    }
}
