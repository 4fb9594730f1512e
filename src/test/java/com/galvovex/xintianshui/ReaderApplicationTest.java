/*
 * Checks what ReaderApplication holds after Robolectric creates it. The first test reads the state
 * start-up leaves, the second stores new settings and re-runs onCreate to see them read back, and
 * the third puts a login reply in the cache and reads the account from it. Each test takes the
 * single application object from RuntimeEnvironment, so the fields it checks are the ones onCreate
 * filled.
 */
package com.galvovex.xintianshui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Typeface;
import android.support.v7.app.AppCompatDelegate;

import com.galvovex.lib_framework.app.AppEngine;
import com.galvovex.lib_framework.storage.cache.CacheManager;
import com.galvovex.xintianshui.nightmode.manager.NightModePrefs;
import com.galvovex.xintianshui.subscribe.bean.XYSelfMediaBean;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's start-up: ReaderApplication as Robolectric creates it from the manifest. */
@RunWith(RobolectricTestRunner.class)
public class ReaderApplicationTest {

    @Test
    public void startsWithItsConfigFontAndAddresses() {
        ReaderApplication app = (ReaderApplication) RuntimeEnvironment.getApplication();
        // The static accessor must return the very object the runner created, not a second
        // instance.
        assertSame(app, ReaderApplication.getInstance2());
        assertNotNull(app.configManager);
        assertNotNull(app.appHelper);
        assertNotSame(Typeface.DEFAULT, app.getTypeface());
        assertEquals(app.getString(R.string.app_global_address), app.serverUrl);
        assertEquals("深圳", ReaderApplication.savedCity);
        // The read's default is 0, so getting 1 proves that start-up wrote the font style key.
        assertEquals(1, app.getSharedPreferences("fontSytleMsg", 0).getInt("fontSytle", 0));
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
        assertTrue(app.subscribedMedia.isEmpty());
    }

    @Test
    public void restartReadsBackStoredSettings() {
        ReaderApplication app = (ReaderApplication) RuntimeEnvironment.getApplication();
        // commit writes synchronously, so the onCreate call below already finds the new city.
        app.getSharedPreferences("readerMsg", 0).edit().putString("savedCity", "南京").commit();
        NightModePrefs.setNightMode(app, true);
        ArrayList<XYSelfMediaBean.XYEntity> media = new ArrayList<>();
        media.add(new XYSelfMediaBean.XYEntity());
        app.subscribedMedia = media;
        // The list set just above must survive both a trim at level 0 and a second onCreate, as
        // the size check at the end requires.
        app.onTrimMemory(0);
        app.onCreate();
        assertEquals("南京", ReaderApplication.savedCity);
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        assertEquals(1, app.subscribedMedia.size());
    }

    @Test
    public void accountIsReadFromTheCacheOfItsSite() {
        ReaderApplication app = (ReaderApplication) RuntimeEnvironment.getApplication();
        assertNull(app.getAccount());
        // The cache key joins its prefix with the site id, and the reply carries the member under
        // value.
        CacheManager.get(app).put("login_siteID_" + ReaderApplication.siteId, "{\"code\":\"1\",\"value\":{\"uid\":\"7\",\"nickname\":\"读者\"}}");
        assertEquals("读者", app.getAccount().getMember().getNickname());
        // Reading the account must also make the same uid what AppEngine reports.
        assertEquals("7", AppEngine.INSTANCE.getAccountInfo().getMember().getUid());
    }
}
