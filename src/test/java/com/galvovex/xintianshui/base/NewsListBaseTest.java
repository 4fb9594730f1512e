/*
 * Robolectric tests that open column news lists and check how their paging behaves: the bottom of
 * the last page loads nothing more, a pull-to-refresh replaces rows instead of adding to them, and
 * a failed load shows an error. Each test opens a screen, waits through TestHost.await until the
 * list has rows or a toast has appeared, then acts on the list by calling onScroll directly or by
 * sending touch events. The rows helper counts only news rows, and settle waits for a fixed time
 * so that a request the list may have sent can come back.
 */
package com.galvovex.xintianshui.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.galvovex.standin.NewsServer;
import com.galvovex.xintianshui.R;
import com.galvovex.xintianshui.TestHost;
import com.galvovex.xintianshui.home.ui.HomeActivity;
import com.galvovex.xintianshui.home.ui.HomeColumnNewsListActivity;
import com.galvovex.xintianshui.home.ui.adapter.NewsFragmentPagerAdapter;
import com.galvovex.xintianshui.home.ui.newsFragments.ChangeAreaFragment;
import com.galvovex.xintianshui.home.ui.newsFragments.NewsColumnListFragment;
import com.galvovex.xintianshui.widget.ListViewOfNews;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The list base's rules, through the column news lists the app opens: paging, refresh, a failed load. */
@RunWith(RobolectricTestRunner.class)
public class NewsListBaseTest {

    /**
     * setup() takes the activity through create, start and resume, so it has already begun its
     * first load when it is returned.
     */
    private static HomeColumnNewsListActivity open(String columnId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeColumnNewsListActivity.class)
                .putExtra("thisAttID", columnId).putExtra("columnName", "推荐");
        return Robolectric.buildActivity(HomeColumnNewsListActivity.class, intent).setup().get();
    }

    private static int rows(ListViewOfNews list) {
        // The adapter's count includes header and footer views, so they are taken off: a count of
        // 12 with one header and one footer gives 10 rows. A list with no adapter yet counts 0.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** A finger pulls the list's top down past the refresh threshold and lets go. */
    private static void pull(ListViewOfNews list) {
        // All of the events share the down time t, and each event's time moves ahead with its y,
        // so the gesture reads as one steady drag.
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 500, 100, 0));
        // Nine moves, from y 200 to 1000 in steps of 100, drag the finger 900 pixels below where
        // it went down at y 100.
        for (int y = 200; y <= 1000; y += 100) list.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 500, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1100, MotionEvent.ACTION_UP, 500, 1000, 0));
    }

    /** Lets a request that the list may have sent come back. */
    private static void settle() {
        // Waits until a deadline rather than for a change in the list, because these checks expect
        // that nothing changes, so no condition about the list would ever become true.
        long end = System.currentTimeMillis() + 1500;
        TestHost.await(() -> System.currentTimeMillis() > end);
    }

    @Test
    public void bottomAfterLastPageLoadsNothingAndPullReplacesTheList() {
        TestHost.start();
        HomeColumnNewsListActivity activity = open("12");
        ListViewOfNews list = activity.findViewById(R.id.lv_home_service_newlist);
        TestHost.await(() -> rows(list) > 0);
        int firstPage = rows(list);
        assertTrue(firstPage < 20); // the column's one page is its last
        // The activity has recorded that this column has no further page.
        assertFalse(activity.hasMore);

        // A first visible item of 0 and a visible count equal to the total count report the whole
        // list as on screen, which is the bottom the list would load more from.
        list.onScroll(list, 0, list.getAdapter().getCount(), list.getAdapter().getCount());
        settle();
        // The row count has not changed, so no second page was appended.
        assertEquals(firstPage, rows(list));

        pull(list);
        assertTrue(list.isRefreshing());
        // The refresh has begun; the test waits for it to end before checking the rows.
        TestHost.await(() -> !list.isRefreshing());
        settle();
        // The count equals one page, not two (for example 8, not 16): the refreshed page replaced
        // the old rows instead of being added to them.
        assertEquals(firstPage, rows(list));
    }

    /** A column's news on the home screen (the 县区 tab): once its one page is in, the list's bottom asks for nothing more. */
    @Test
    public void homeColumnListStopsAfterItsLastPage() {
        HomeActivity home = TestHost.openHome();
        TestHost.tab(home, 2);
        // A one-element array, so that the lambda can hand out the fragment it finds; a local
        // variable captured by a lambda must be effectively final.
        NewsColumnListFragment[] page = new NewsColumnListFragment[1];
        TestHost.await(() -> {
            Fragment county = null;
            // If there are several ChangeAreaFragments, the last one in the list is used.
            for (Fragment f : home.getSupportFragmentManager().getFragments()) if (f instanceof ChangeAreaFragment) county = f;
            ViewPager pages = county == null ? null : county.getView().findViewById(R.id.vp_news);
            // Any step that is not ready yet gives null, and the wait polls again.
            page[0] = pages == null || pages.getAdapter() == null ? null
                    : (NewsColumnListFragment) ((NewsFragmentPagerAdapter) pages.getAdapter()).getFragmentAt(pages.getCurrentItem());
            return page[0] != null && page[0].newsListView != null && rows(page[0].newsListView) > 0;
        });
        settle();
        assertFalse(page[0].hasMore);
    }

    @Test
    public void failedLoadShowsTheErrorAndHidesTheProgress() {
        TestHost.start();
        // The server is started and stopped at once, so the column's load has nothing to reach and
        // fails.
        NewsServer.start().stop();
        HomeColumnNewsListActivity activity = open("11");
        TestHost.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("加载失败，请稍后重试", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.findViewById(R.id.content_init_progressbar).getVisibility());
        // No news rows were added after the failure.
        assertEquals(0, rows(activity.findViewById(R.id.lv_home_service_newlist)));
    }
}
