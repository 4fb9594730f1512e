/*
 * Switches an activity into landscape full screen and back, with a nesting counter so that only
 * the outermost enter saves the window flag, requested orientation and system UI visibility, and
 * only the matching outermost exit restores them. Calls must be paired: after enter, enter, exit
 * the screen stays full, and the final exit restores it. All state is static and therefore shared
 * by every activity.
 */
package com.galvovex.xintianshui.util;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

public class FullScreenHelper {
    private static int depth = 0;
    private static int savedOrientation = 0, savedUiVisibility = 0;
    private static boolean wasFullScreen = false;

    /**
     * True only when FLAG_FULLSCREEN is set in the window's current layout flags.
     */
    private static boolean isFullScreen(Activity activity) {
        return WindowManager.LayoutParams.FLAG_FULLSCREEN == (activity.getWindow().getAttributes()
                .flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public static void enterFullScreen(Activity activity) {
        // The counter changes even when activity is null, so a null call still counts toward the
        // pairing.
        ++depth;
        if (activity == null || depth != 1) {
            return;
        }
        // Remembered so exitFullScreen does not clear a fullscreen flag that was already set
        // before entering.
        wasFullScreen = isFullScreen(activity);

        savedOrientation = activity.getRequestedOrientation();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            savedUiVisibility = activity.getWindow().getDecorView().getSystemUiVisibility();
        }

        if (!wasFullScreen) {
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }

    /**
     * Restores only on the call that brings depth back to 0; an extra exit drives depth negative
     * and the next enter then no longer sees 1.
     */
    public static void exitFullScreen(Activity activity) {
        --depth;
        if (activity == null || depth != 0) {
            return;
        }
        if (!wasFullScreen) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        activity.setRequestedOrientation(savedOrientation);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            activity.getWindow().getDecorView().setSystemUiVisibility(savedUiVisibility);
        }
    }
}
