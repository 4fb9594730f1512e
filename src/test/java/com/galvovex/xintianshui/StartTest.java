/*
 * Runs the app from its splash screen against the news server, whose state TestHost.start resets
 * for each test. One test follows a first run from the splash through the guide to the home
 * screen's news. The other two put an altered config into the cache under the splash's config key
 * before the splash starts, and they expect the splash still to reach the guide. Activities
 * started by the app are read from Robolectric's record of started intents and built from those
 * intents by hand.
 */
package com.galvovex.xintianshui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.galvovex.lib_framework.storage.cache.CacheManager;
import com.galvovex.standin.NewsServer;
import com.galvovex.xintianshui.activity.HelpActivity;
import com.galvovex.xintianshui.home.ui.HomeActivity;
import com.galvovex.xintianshui.welcome.ui.SplashActivity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start: the splash screen fetches the config and opens the guide on a first run, then the home screen lists news. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashLeadsThroughTheGuideToTheFirstColumnsNews() {
        Application app = TestHost.start();
        Robolectric.buildActivity(SplashActivity.class).setup();
        // This takes whatever activity starts first, so the guide must come before any other
        // screen.
        Intent guide = nextStarted(app);
        assertEquals(HelpActivity.class.getName(), guide.getComponent().getClassName());

        Activity help = Robolectric.buildActivity(HelpActivity.class, guide).setup().get();
        // The guide's first Button is the one that leads on.
        find(help.getWindow().getDecorView(), Button.class).performClick();
        // No wait is needed here: the click starts the home screen synchronously.
        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());

        View screen = Robolectric.buildActivity(HomeActivity.class, home).setup().get().getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        // The headline appears once the first column's news has loaded asynchronously.
        TestHost.await(() -> TestHost.texts(screen, texts).indexOf("地铁十六号线今日开通运营") >= 0);
        assertTrue(texts.toString(), texts.indexOf("地铁十六号线今日开通运营") >= 0);
        // The bottom tabs' labels show that the home screen itself is laid out, not only a list.
        assertTrue(texts.indexOf("首页") >= 0 && texts.indexOf("我的") >= 0);
    }

    /** The config's opening ad is a web page under an address without http, as the seed's own links are: the splash leads on. */
    @Test
    public void webAdWithoutHttpAddressLeadsOn() throws Exception {
        Application app = TestHost.start();
        String reply;
        // Fetches the real config the server gives this app id, so that only the opening ad
        // differs below.
        try (InputStream in = new URL(NewsServer.APP_ADDRESS + "getConfig?appID=" + app.getString(R.string.app_Id)).openStream()) {
            reply = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        JsonObject config = JsonParser.parseString(reply).getAsJsonObject();
        // Replaces the ad list with one web-page entry whose url has no scheme.
        config.add("open", JsonParser.parseString("[{\"type\": 0, \"time\": 5, \"showType\": 1, \"url\": \"other/festival.html\"}]"));
        // Stored under the key the splash reads for this app id, the edited config becomes the one
        // found at start.
        CacheManager.get(app).put("cache_config_appID_" + app.getString(R.string.app_Id), config.toString());   // an earlier start's config

        Robolectric.buildActivity(SplashActivity.class).setup();
        // The splash moved on if it started the guide; started returns null after its wait when it
        // did not.
        assertNotNull("the splash stays", TestHost.started(HelpActivity.class));
    }

    /** A stored config that is not JSON (a page some network put in its place): the splash offers its retry, which leads on. */
    @Test
    public void configThatIsNotJsonOffersRetry() {
        Application app = TestHost.start();
        // The same cache key as above, holding a value that fails to parse as JSON.
        CacheManager.get(app).put("cache_config_appID_" + app.getString(R.string.app_Id), "<html>请先登录网络</html>");

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        View retry = splash.findViewById(R.id.layout_error);
        // The error layout appears asynchronously once parsing has failed.
        TestHost.await(() -> retry.getVisibility() == View.VISIBLE);
        retry.performClick();
        // The retry must fetch a config that works and then move on to the guide.
        assertNotNull("no retry", TestHost.started(HelpActivity.class));
    }

    private static Intent nextStarted(Application app) {
        Intent[] started = new Intent[1];
        // Polls for any started activity whatever its type; the result is null if none came within
        // the wait.
        TestHost.await(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        return started[0];
    }


    /**
     * Unlike the find in SeedScreensTest, this one also returns invisible views. It searches
     * depth-first in child order and returns the first match, cast to the type asked for.
     */
    private static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T found = find(((ViewGroup) v).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }
}
