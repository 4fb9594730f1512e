package com.galvovex.lib_framework.nightmode.manager;

import android.app.Activity;
import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;

import com.galvovex.xintianshui.nightmode.manager.NightModePrefs;

/**
 * Day/night mode of the framework's screens, read from the app's night-mode preference.
 */
public class NightModeManager {
    private static final NightModeManager INSTANCE = new NightModeManager();

    public static NightModeManager getInstance() {
        return INSTANCE;
    }

    /** Call before super.onCreate: the screen opens in the stored mode. */
    public void register(Activity activity) {
        if (activity instanceof AppCompatActivity) {
            ((AppCompatActivity) activity).getDelegate().setLocalNightMode(isNightMode(activity)
                    ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);
        }
    }

    public void unregister(Activity activity) {
        // Nothing is held per screen.
    }

    public boolean isNightMode(Context context) {
        return NightModePrefs.isNightMode(context);
    }
}
