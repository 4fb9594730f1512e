/*
 * Robolectric tests that drive the search module's screens through their views, then check the
 * started intents, adapter data, the cache and the replies from the server at ReaderApplication's
 * serverUrl. Each screen is built with the extras its caller would put, so no earlier screen has
 * to run. Results, ranked accounts and the follow state load in the background, so those tests
 * poll with TestHost.await before they assert. The unfollow test registers and signs in a new
 * phone account first, so it needs the server to answer register and getSubcribeXys.
 */
package com.galvovex.module_search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galvovex.lib_framework.app.AppEngine;
import com.galvovex.lib_framework.storage.cache.CacheManager;
import com.galvovex.module_search.adapter.SearchResultAdapter;
import com.galvovex.module_search.bean.SearchBeanResponse;
import com.galvovex.module_search.bean.XysInfo;
import com.galvovex.module_search.ui.HotSearchActivity;
import com.galvovex.module_search.ui.NewsSearchActivity;
import com.galvovex.module_search.ui.SearchResultActivity;
import com.galvovex.module_search.ui.SunShineRankSearchActivity;
import com.galvovex.xintianshui.ReaderApplication;
import com.galvovex.xintianshui.TestHost;
import com.galvovex.xintianshui.api.ApiClient;
import com.galvovex.xintianshui.util.CryptoUtil;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Searching in the search module: a hot word opens its results, which the server finds by title and content; media accounts are found and followed. */
@RunWith(RobolectricTestRunner.class)
public class SearchJobsTest {

    @Test
    public void tappedHotWordIsSearchedAndKeptFirstInTheHistory() {
        // The hot-word screen takes its words from the "hotSearch" string-list extra, so three
        // words should give three rows.
        Intent intent = new Intent(TestHost.start(), HotSearchActivity.class)
                .putStringArrayListExtra("hotSearch", new ArrayList<>(Arrays.asList("地铁", "学校", "绿道")));
        HotSearchActivity activity = Robolectric.buildActivity(HotSearchActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.rlHot);
        // A RecyclerView creates no child views until it is measured and laid out, so without
        // these two calls getChildCount would stay 0.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals(3, list.getChildCount());

        // Row 1 is the middle word, "学校", which the started intent must carry as "searchKey".
        list.getChildAt(1).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("学校", started.getStringExtra("searchKey"));
        // The history must equal exactly the tapped word, so nothing else may be stored under
        // "searchHistoryList" in this test.
        assertEquals(Arrays.asList("学校"), CacheManager.get(activity).getList("searchHistoryList"));
    }

    /** The keyboard's search key on a blank field, like the search button, searches nothing and keeps no history. */
    @Test
    public void blankKeywordFromTheKeyboardIsNotSearched() {
        NewsSearchActivity activity = Robolectric.buildActivity(NewsSearchActivity.class, new Intent(TestHost.start(), NewsSearchActivity.class)).setup().get();
        EditText field = activity.findViewById(R.id.etSearchKeyword);
        // The field holds only spaces, so the screen must treat it as blank, not as a two-space
        // keyword.
        field.setText("  ");
        // This runs the field's editor-action listener as the keyboard's search key would.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertNull(shadowOf(activity).getNextStartedActivity());
        // This checks only that no empty entry was stored. It does not require the history to be
        // empty.
        assertFalse(CacheManager.get(activity).getAsList("searchHistoryList").contains(""));
    }

    @Test
    public void resultsHoldTheSearchedWord() {
        Intent intent = new Intent(TestHost.start(), SearchResultActivity.class).putExtra("searchKey", "地铁");
        SearchResultActivity activity = Robolectric.buildActivity(SearchResultActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.rlResult);
        SearchResultAdapter adapter = (SearchResultAdapter) list.getAdapter();
        // Results arrive after setup returns, so the list is polled until the adapter holds data.
        TestHost.await(() -> !adapter.getData().isEmpty());
        assertTrue(adapter.getData().size() >= 2);
        for (SearchBeanResponse found : adapter.getData()) {
            // The title is also the failure message, so a mismatch names the title that lacked the
            // keyword.
            assertTrue(found.getTitle(), found.getTitle().contains("地铁"));
        }
    }

    @Test
    public void rankSearchShowsTheMatchingAccounts() {
        Intent intent = new Intent(TestHost.start(), SunShineRankSearchActivity.class).putExtra("searchKey", "南山");   // as the rank screen opens it
        SunShineRankSearchActivity activity = Robolectric.buildActivity(SunShineRankSearchActivity.class, intent).setup().get();
        // The adapter is read through a wildcard type; only the first item's cast to XysInfo below
        // matters.
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) ((RecyclerView) activity.findViewById(R.id.rlResult)).getAdapter();
        TestHost.await(() -> !adapter.getData().isEmpty());
        // The server's order must put "南山融媒" first for the keyword "南山".
        assertEquals("南山融媒", ((XysInfo) adapter.getData().get(0)).getTopic());
    }

    /** A signed-in reader follows an account on the search screen, then unfollows it: the server keeps it unfollowed. */
    @Test
    public void unfollowedAccountStaysUnfollowed() throws Exception {
        ReaderApplication app = (ReaderApplication) TestHost.openHome().getApplication();   // the config gives the device its id
        // The phone is "137" plus nanoTime modulo 10^8, zero-padded to eight digits. A value of
        // 4321 gives "13700004321", an 11-digit number that changes between runs, so registration
        // does not hit an account from an earlier run.
        String phone = "137" + String.format("%08d", System.nanoTime() % 100000000);
        // registered as the register screen sends it
        ApiClient.doGet(app.serverUrl + "register?phone=" + phone + "&password=" + URLEncoder.encode(CryptoUtil.encrypt("abc12345"), "UTF-8"));
        TestHost.signIn(phone, "abc12345");

        NewsSearchActivity screen = Robolectric.buildActivity(NewsSearchActivity.class).setup().get();
        RecyclerView accounts = screen.findViewById(R.id.rlSunshine);
        TestHost.await(() -> accounts.getAdapter().getItemCount() > 0);
        XysInfo account = (XysInfo) ((BaseQuickAdapter<?, ?>) accounts.getAdapter()).getData().get(0);
        // Each pass taps the row's follow button once. The first tap must turn the label into
        // "已关注", and the second must turn it back into " + 关注", spaces included.
        for (String shown : new String[] {"已关注", " + 关注"}) {
            // The list is laid out again each pass, so child 0 exists and shows the row as rebound
            // after the last tap.
            TestHost.layOut(accounts);
            accounts.getChildAt(0).findViewById(R.id.tvFollow).performClick();
            TestHost.await(() -> shown.contentEquals(((TextView) accounts.getChildAt(0).findViewById(R.id.tvFollow)).getText()));
        }
        // The deadline is fixed before waiting, and await keeps polling until the real clock
        // passes it, which is 1.5 s.
        long end = System.currentTimeMillis() + 1500;
        TestHost.await(() -> System.currentTimeMillis() > end);   // lets any further request arrive
        // The server is asked for the signed-in user's subscriptions by user id. After follow then
        // unfollow, the account's topic must be absent from the reply.
        String mine = ApiClient.doGet(app.serverUrl + "getSubcribeXys?userID=" + AppEngine.INSTANCE.getAccountInfo().getMember().getUserid());
        assertFalse(mine, mine.contains(account.getTopic()));
    }
}
