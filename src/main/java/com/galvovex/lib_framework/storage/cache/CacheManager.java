package com.galvovex.lib_framework.storage.cache;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

/**
 * Key/value cache kept as one file per key in the app's cache directory, so values survive a
 * restart. A value may carry a lifetime in seconds; an expired value reads as absent.
 */
public class CacheManager {
    private static final String TAG = "CacheManager";
    private static CacheManager instance;
    private final File dir;

    private CacheManager(File dir) {
        this.dir = dir;
        dir.mkdirs();
    }

    /** The cache of the application's cache directory (a new application gets its own). */
    public static synchronized CacheManager getInstance(Context context) {
        File dir = new File(context.getApplicationContext().getCacheDir(), "CacheManager");
        if (instance == null || !instance.dir.equals(dir)) {
            instance = new CacheManager(dir);
        }
        return instance;
    }

    public static CacheManager get(Context context) {
        return getInstance(context);
    }

    public static CacheManager create(Context context) {
        return getInstance(context);
    }

    public void put(String key, Object value) {
        put(key, value, -1);
    }

    /** Stores the value for saveTime seconds; a negative time keeps it until it is replaced or removed. */
    public synchronized void put(String key, Object value, int saveTime) {
        if (value == null) {
            remove(key);
            return;
        }
        long expiresAt = saveTime < 0 ? -1 : System.currentTimeMillis() + saveTime * 1000L;
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file(key)))) {
            out.writeLong(expiresAt);
            out.writeObject(value);
        } catch (Exception e) {
            Log.w(TAG, "put " + key + " failed", e);
            file(key).delete();
        }
    }

    public void putString(String key, String value) {
        put(key, value);
    }

    /** The stored value, typed as the caller expects it, or null when absent or expired. */
    @SuppressWarnings("unchecked")
    public synchronized <T> T get(String key) {
        File f = file(key);
        if (!f.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(f))) {
            long expiresAt = in.readLong();
            if (expiresAt >= 0 && System.currentTimeMillis() > expiresAt) {
                f.delete();
                return null;
            }
            return (T) in.readObject();
        } catch (Exception e) {
            Log.w(TAG, "get " + key + " failed", e);
            return null;
        }
    }

    public String getAsString(String key) {
        Object value = get(key);
        return value == null ? null : value.toString();
    }

    public String getString(String key) {
        return getAsString(key);
    }

    public <T> T getAsObject(String key) {
        return get(key);
    }

    public <T> T getObject(String key) {
        return get(key);
    }

    /** The stored list, or an empty one when nothing is stored. */
    public List<String> getAsList(String key) {
        List<String> list = get(key);
        return list == null ? new ArrayList<String>() : list;
    }

    public <T> List<T> getList(String key) {
        return get(key);
    }

    public void putList(String key, List<?> list) {
        put(key, list);
    }

    public Object getFromCacheList(String key) {
        return get(key);
    }

    public void saveToCacheList(String key, List<?> list) {
        put(key, list);
    }

    public synchronized boolean remove(String key) {
        return file(key).delete();
    }

    private File file(String key) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8"));
            return new File(dir, new BigInteger(1, digest).toString(16));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
