/*
 * Copies a map of values into SharedPreferences through one editor, choosing the typed put by each
 * value's runtime class; apply makes the whole batch visible in memory at once and writes it to
 * disk in the background.
 */
package com.galvovex.xintianshui.common;

import android.content.SharedPreferences;

import java.util.Map;

/**
 * SharedPreferences批量写入
 */
public class PrefsHelper {

    /** Writes every entry (String, Integer, Long, Float or Boolean; others as text) and applies. */
    public static void save(SharedPreferences prefs, Map<String, Object> data) {
        SharedPreferences.Editor editor = prefs.edit();
        for (Map.Entry<String, Object> e : data.entrySet()) {
            Object v = e.getValue();
            // Only Integer, Long, Float and Boolean keep their type; a Double such as 2.5 falls
            // through to the last branch and is stored as the text "2.5".
            if (v instanceof Integer) editor.putInt(e.getKey(), (Integer) v);
            else if (v instanceof Long) editor.putLong(e.getKey(), (Long) v);
            else if (v instanceof Float) editor.putFloat(e.getKey(), (Float) v);
            else if (v instanceof Boolean) editor.putBoolean(e.getKey(), (Boolean) v);
            else editor.putString(e.getKey(), v == null ? null : v.toString());
        }
        editor.apply();
    }
}
