/*
 * Stores the day/night choice as a single boolean in a private shared-preferences file, reading
 * false when nothing has been saved. The file name and the key are the same string.
 */
package com.galvovex.xintianshui.nightmode.manager;

import android.content.Context;

public class NightModePrefs {
    public static boolean isNightMode(Context context) {
        return context.getSharedPreferences("them_day_night", Context.MODE_PRIVATE)
                .getBoolean("them_day_night", false);
    }

    public static void setNightMode(Context context, boolean nightModeOn) {
        // apply updates the in-memory value at once and writes to disk in the background, so a
        // following isNightMode call already sees the new value.
        context.getSharedPreferences("them_day_night", Context.MODE_PRIVATE).edit()
                .putBoolean("them_day_night", nightModeOn).apply();
    }
}
