package com.galvovex.xintianshui.core.cache;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

/**
 * 本地缓存：每个key一个文件（应用缓存目录下），值为字符串或可序列化对象，可设保存时长
 */
public class CacheManager {

    private static CacheManager instance;
    private final File dir;

    private CacheManager(File dir) {
        this.dir = dir;
        dir.mkdirs();
    }

    /** The cache of the application's cache directory. */
    public static synchronized CacheManager getInstance(Context context) {
        File dir = new File(context.getApplicationContext().getCacheDir(), "ACache");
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

    private File file(String key) {
        return new File(dir, String.valueOf(key.hashCode()));
    }

    /** Keeps value (a String or Serializable) under key until it is replaced or removed. */
    public void put(String key, Object value) {
        put(key, value, -1);
    }

    /** Keeps value under key for saveTimeSeconds; after that it reads back as null. */
    public synchronized void put(String key, Object value, int saveTimeSeconds) {
        if (value == null) {
            remove(key);
            return;
        }
        long expiry = saveTimeSeconds < 0 ? Long.MAX_VALUE : System.currentTimeMillis() + saveTimeSeconds * 1000L;
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file(key)))) {
            out.writeLong(expiry);
            out.writeObject(value);
        } catch (Exception e) {
            e.printStackTrace();
            file(key).delete();
        }
    }

    /** The value stored under key; null when absent, expired or unreadable. */
    @SuppressWarnings("unchecked")
    public synchronized <T> T get(String key) {
        File f = file(key);
        if (!f.exists()) return null;
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(f))) {
            if (in.readLong() < System.currentTimeMillis()) {
                f.delete();
                return null;
            }
            return (T) in.readObject();
        } catch (Exception e) {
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

    public void putString(String key, String value) {
        put(key, value);
    }

    public <T> T getAsObject(String key) {
        return get(key);
    }

    public <T> T getObject(String key) {
        return get(key);
    }

    public <T> List<T> getList(String key) {
        return get(key);
    }

    public void putList(String key, List<?> list) {
        put(key, list);
    }

    public synchronized void remove(String key) {
        file(key).delete();
    }
}
