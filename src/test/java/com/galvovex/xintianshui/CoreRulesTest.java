/*
 * Checks of shared helpers, run under Robolectric so they have an Application. They cover cache
 * expiry, cleanup and list parsing of server text, date and duration formatting, and a round trip
 * of the network client. Only the last test starts NewsServer and sends requests; the others use
 * the Application and static helpers alone.
 */
package com.galvovex.xintianshui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.galvovex.mobile.common.StringUtils;
import com.galvovex.xintianshui.common.MapUtils;
import com.galvovex.lib_framework.storage.cache.CacheManager;
import com.galvovex.lib_framework.utils.DateUtils;
import com.galvovex.xintianshui.core.network.api.ApiClient;
import com.galvovex.xintianshui.util.DateFormatter;

import com.galvovex.standin.NewsServer;
import com.galvovex.xintianshui.bean.Column;
import com.galvovex.xintianshui.digital.callback.RequestCallback;

import java.util.ArrayList;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Rules of the shared core that the lists and caches rest on. */
@RunWith(RobolectricTestRunner.class)
public class CoreRulesTest {

    @Test
    public void cacheKeepsValuesUntilTheyExpire() throws Exception {
        CacheManager cache = CacheManager.get(RuntimeEnvironment.getApplication());
        ArrayList<String> history = new ArrayList<>();
        history.add("天气");
        cache.put("kept", history);
        // A lifetime of 0 means "short" should already be expired at the next read.
        cache.put("short", "x", 0);
        // The sleep places the read strictly after the write, so the zero lifetime has passed.
        Thread.sleep(5);
        assertEquals(history, cache.getList("kept"));
        assertNull(cache.getAsString("short"));
        cache.remove("kept");
        assertNull(cache.get("kept"));
    }

    @Test
    public void serverTextIsCleanedBeforeParsing() throws Exception {
        // formatJson strips the byte-order mark, the surrounding spaces and the outer quotes, and
        // it unescapes the inner quotes. The result is plain JSON: {"list":[1]}.
        assertEquals("{\"list\":[1]}", StringUtils.formatJson("\uFEFF \"{\\\"list\\\":[1]}\" "));
        // decode turns the literal backslash-u escapes into their characters.
        assertEquals("读者", StringUtils.decode("\\u8bfb\\u8005"));
        // isBlank treats a string of only spaces as blank, but isEmpty does not.
        assertTrue(StringUtils.isBlank("  "));
        assertFalse(StringUtils.isEmpty("  "));
        // formatMoney pads to two decimals, so "12.5" becomes "12.50".
        assertEquals("12.50", StringUtils.formatMoney("12.5"));
        // parseList keeps every value as text. The number "12.0" is later read as the int 12, a
        // nested object stays as its JSON, a null becomes "", and a missing key reads as 0.
        ArrayList<HashMap<String, String>> list = ApiClient.parseList("[{\"fileId\":\"12.0\",\"pic\":{\"a\":1},\"t\":null}]");
        assertEquals(12, MapUtils.getInt(list.get(0), "fileId"));
        assertEquals("{\"a\":1}", list.get(0).get("pic"));
        assertEquals("", list.get(0).get("t"));
        assertEquals(0, MapUtils.getInt(list.get(0), "missing"));
    }

    @Test
    public void durationsAndStartTimesAreShownForLists() {
        // 75 s gives "01:15" with two-digit minutes. 3725 s is 1 h 2 min 5 s, which gives
        // "1:02:05" with the hour unpadded.
        assertEquals("01:15", DateFormatter.formatDuration(75));
        assertEquals("1:02:05", DateFormatter.formatDuration(3725));
        // formatDate drops the year and seconds and keeps a 24-hour clock.
        assertEquals("03月05日 14:30", DateFormatter.formatDate("2026-03-05 14:30:00"));
        assertEquals("03月05日 12:30", DateFormatter.formatDate("2026-03-05 12:30:00"));   // the noon hour, not 00:30
        // Text that is not a date is returned unchanged.
        assertEquals("明天", DateFormatter.formatDate("明天"));
        // A time this far back falls back to the yy-MM-dd HH:mm form.
        assertEquals("14-11-11 11:58", DateUtils.formatRelative(DateUtils.parseToMillis(null, "2014-11-11 11:58:22")));
    }

    @Test
    public void networkClientAsksTheServerAndParsesItsLists() throws Exception {
        // The server must be running before fetchColumns sends its request.
        NewsServer.start();
        ReaderApplication app = (ReaderApplication) RuntimeEnvironment.getApplication();
        ApiClient.fetchColumns(app, app.serverUrl, 0, ReaderApplication.siteId, 0);
        // getColumns, called with the same site id, returns what fetchColumns stored, so the list
        // must not be empty.
        ArrayList<Column> columns = ApiClient.getColumns(app, ReaderApplication.siteId, 0);
        assertFalse(columns.isEmpty());
        // An anonymous class can capture only effectively final locals, so the reply goes into a
        // one-element array. onFail adds a "fail: " prefix, so a failure shows in the assertion
        // message.
        final String[] reply = new String[1];
        ApiClient.getInstance().get(app.serverUrl + "xy?uid=nobody", new RequestCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) {
                reply[0] = result;
            }

            @Override
            public void onFail(String msg) {
                reply[0] = "fail: " + msg;
            }
        });
        // The loop polls up to 100 times with a 50 ms sleep, about 5 s. Each pass idles the main
        // looper so a callback posted there can run.
        for (int i = 0; i < 100 && reply[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // For the unknown uid "nobody", the server's message arrives through onSuccess, not
        // onFail.
        assertEquals("会员信息不存在", reply[0]);
    }
}
