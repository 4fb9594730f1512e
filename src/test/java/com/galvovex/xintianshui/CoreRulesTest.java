package com.galvovex.xintianshui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.galvovex.mobile.common.StringUtils;
import com.galvovex.xintianshui.common.MapUtils;
import com.galvovex.xintianshui.core.cache.CacheManager;
import com.galvovex.xintianshui.core.network.api.ApiClient;
import com.galvovex.xintianshui.util.DateFormatter;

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
        cache.put("short", "x", 0);
        Thread.sleep(5);
        assertEquals(history, cache.getList("kept"));
        assertNull(cache.getAsString("short"));
        cache.remove("kept");
        assertNull(cache.get("kept"));
    }

    @Test
    public void serverTextIsCleanedBeforeParsing() throws Exception {
        assertEquals("{\"list\":[1]}", StringUtils.formatJson("\uFEFF \"{\\\"list\\\":[1]}\" "));
        assertEquals("读者", StringUtils.decode("\\u8bfb\\u8005"));
        assertTrue(StringUtils.isBlank("  "));
        assertFalse(StringUtils.isEmpty("  "));
        assertEquals("12.50", StringUtils.formatMoney("12.5"));
        ArrayList<HashMap<String, String>> list = ApiClient.parseList("[{\"fileId\":\"12.0\",\"pic\":{\"a\":1},\"t\":null}]");
        assertEquals(12, MapUtils.getInt(list.get(0), "fileId"));
        assertEquals("{\"a\":1}", list.get(0).get("pic"));
        assertEquals("", list.get(0).get("t"));
        assertEquals(0, MapUtils.getInt(list.get(0), "missing"));
    }

    @Test
    public void durationsAndStartTimesAreShownForLists() {
        assertEquals("01:15", DateFormatter.formatDuration(75));
        assertEquals("1:02:05", DateFormatter.formatDuration(3725));
        assertEquals("03月05日 14:30", DateFormatter.formatDate("2026-03-05 14:30:00"));
        assertEquals("明天", DateFormatter.formatDate("明天"));
    }
}
