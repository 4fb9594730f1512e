package com.galvovex.xintianshui.newsdetail.loader;

import android.content.Context;
import android.content.SharedPreferences;

import com.galvovex.xintianshui.ReaderApplication;

import java.util.HashSet;
import java.util.Set;

/**
 * Remembers which articles the reader has praised (liked), across starts of the app.
 */
public class PraiseCache {
    private static PraiseCache instance;
    private final SharedPreferences prefs;

    private PraiseCache(Context context) {
        prefs = context.getSharedPreferences("praise_cache", Context.MODE_PRIVATE);
    }

    public static synchronized PraiseCache getInstance() {
        if (instance == null) {
            instance = new PraiseCache(ReaderApplication.getInstance2());
        }
        return instance;
    }

    public boolean isPraised(String id) {
        return prefs.getStringSet("ids", new HashSet<String>()).contains(id);
    }

    /** Marks the article praised; returns the new state, true. */
    public boolean savePraise(String id) {
        Set<String> ids = new HashSet<>(prefs.getStringSet("ids", new HashSet<String>()));
        ids.add(id);
        prefs.edit().putStringSet("ids", ids).apply();
        return true;
    }
}
