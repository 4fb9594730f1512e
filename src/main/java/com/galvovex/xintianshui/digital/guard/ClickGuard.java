package com.galvovex.xintianshui.digital.guard;

import android.os.SystemClock;
import android.view.View;

/**
 * Ignores a second tap that follows the previous one within half a second.
 */
public class ClickGuard {
    private static final long MIN_INTERVAL = 500;
    private static long lastClickTime;

    /** True when this tap comes too soon after the last accepted one; the tap is then to be ignored. */
    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < MIN_INTERVAL) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    public static boolean isFastDoubleClick(View view) {
        return isFastClick();
    }

    public static boolean isRapidClick() {
        return isFastClick();
    }
}
