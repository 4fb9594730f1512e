package com.galvovex.module_search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.galvovex.lib_framework.storage.cache.CacheManager;
import com.galvovex.module_search.adapter.SearchResultAdapter;
import com.galvovex.module_search.bean.SearchBeanResponse;
import com.galvovex.module_search.ui.HotSearchActivity;
import com.galvovex.module_search.ui.SearchResultActivity;
import com.galvovex.xintianshui.TestHost;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Searching news in the search module: a hot word opens its results, which the server finds by title and content. */
@RunWith(RobolectricTestRunner.class)
public class SearchJobsTest {

    @Test
    public void tappedHotWordIsSearchedAndKeptFirstInTheHistory() {
        Intent intent = new Intent(TestHost.start(), HotSearchActivity.class)
                .putStringArrayListExtra("hotSearch", new ArrayList<>(Arrays.asList("地铁", "学校", "绿道")));
        HotSearchActivity activity = Robolectric.buildActivity(HotSearchActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.rlHot);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals(3, list.getChildCount());

        list.getChildAt(1).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("学校", started.getStringExtra("searchKey"));
        assertEquals(Arrays.asList("学校"), CacheManager.get(activity).getList("searchHistoryList"));
    }

    @Test
    public void resultsHoldTheSearchedWord() {
        Intent intent = new Intent(TestHost.start(), SearchResultActivity.class).putExtra("searchKey", "地铁");
        SearchResultActivity activity = Robolectric.buildActivity(SearchResultActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.rlResult);
        SearchResultAdapter adapter = (SearchResultAdapter) list.getAdapter();
        TestHost.await(() -> !adapter.getData().isEmpty());
        assertTrue(adapter.getData().size() >= 2);
        for (SearchBeanResponse found : adapter.getData()) {
            assertTrue(found.getTitle(), found.getTitle().contains("地铁"));
        }
    }
}
