/*
 * Keeps collected article ids as one string set, key "ids", in a private preferences file. The
 * lazily built single instance serves CollectPresenter, which writes ids such as "42" after a
 * server check or a successful collect, and any screen that reads them back by the same string.
 */
package com.galvovex.xintianshui.newsdetail.loader;

import android.content.Context;
import android.content.SharedPreferences;

import com.galvovex.xintianshui.ReaderApplication;

import java.util.HashSet;
import java.util.Set;

/**
 * Remembers which articles the reader has collected, as the server last reported, so a screen can
 * show the state before the server answers.
 */
public class CollectCache {
    private static CollectCache instance;
    private final SharedPreferences prefs;

    private CollectCache(Context context) {
        prefs = context.getSharedPreferences("collect_cache", Context.MODE_PRIVATE);
    }

    public static synchronized CollectCache getInstance() {
        if (instance == null) {
            instance = new CollectCache(ReaderApplication.getInstance2());
        }
        return instance;
    }

    public boolean isCollected(String id) {
        return prefs.getStringSet("ids", new HashSet<String>()).contains(id);
    }

    public void setCollected(String id, boolean collected) {
        // Edits a copy, since the set getStringSet returns must not be changed; apply() then
        // writes it in the background.
        Set<String> ids = new HashSet<>(prefs.getStringSet("ids", new HashSet<String>()));
        if (collected) {
            ids.add(id);
        } else {
            ids.remove(id);
        }
        prefs.edit().putStringSet("ids", ids).apply();
    }
}
