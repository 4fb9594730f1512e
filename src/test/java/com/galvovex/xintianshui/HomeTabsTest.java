package com.galvovex.xintianshui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import java.util.Arrays;

import com.galvovex.module_search.ui.NewsSearchActivity;
import com.galvovex.xintianshui.home.ui.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The home screen's bottom tabs and top bar: each opens its screen filled from the server. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabsTest {
    private Application app;
    private HomeActivity home;
    private GridView tabs;

    @Before
    public void openHome() {
        app = TestHost.start();
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        tabs = home.findViewById(R.id.gv_home_bottom);
        TestHost.await(() -> tabs.getAdapter() != null && tabs.getAdapter().getCount() == 5);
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
    }

    private void assertTabShows(int tab, String... shown) {
        tabs.performItemClick(tabs.getChildAt(tab), tab, tab);
        View screen = home.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        TestHost.await(() -> Arrays.stream(shown).allMatch(TestHost.texts(screen, texts).toString()::contains));
        for (String text : shown) assertTrue(texts.toString(), texts.indexOf(text) >= 0);
    }

}
