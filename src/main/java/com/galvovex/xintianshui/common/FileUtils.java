package com.galvovex.xintianshui.common;

import android.content.Context;
import android.os.Environment;

import com.galvovex.xintianshui.ReaderApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 应用文件：按存储位置存取文件、下载的稿件模板、字体与缓存目录
 */
public class FileUtils {

    /** Location: the app's own files directory (any other value means external storage). */
    public static final int STORAGE_ROOT = 1;

    /** The file dir/name under the given location; neither is created. */
    public static File getFile(Context context, String dir, String name, int location) {
        if (context == null) context = ReaderApplication.getInstance2();
        File root = location == STORAGE_ROOT ? context.getFilesDir() : Environment.getExternalStorageDirectory();
        return new File(new File(root, dir), name);
    }

    /** Writes data to dir/name under the location, creating the folders; false when it fails. */
    public static boolean saveFile(Context context, String dir, String name, byte[] data, int location) {
        File file = getFile(context, dir, name, location);
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(data);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Saves the downloaded article template archive as FounderReader/name and unpacks it into
     * FounderReader/localClientTemplate, where article pages load it from. Null when it fails.
     */
    public static File saveFile(String name, InputStream in) {
        File file = getFile(null, "FounderReader", name, STORAGE_ROOT);
        if (writeToFile(null, file.getPath(), 0, in) < 0) return null;
        File target = getFile(null, "FounderReader", "localClientTemplate", STORAGE_ROOT);
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(file))) {
            for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                File out = new File(target, e.getName());
                if (!out.getCanonicalPath().startsWith(target.getCanonicalPath())) continue;
                if (e.isDirectory()) out.mkdirs();
                else writeToFile(null, out.getPath(), 0, zip, false);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return file;
    }

    /** Copies in to path (skipping offset bytes of in) and closes in; bytes written, -1 on failure. */
    public static long writeToFile(Context context, String path, int offset, InputStream in) {
        return writeToFile(context, path, offset, in, true);
    }

    private static long writeToFile(Context context, String path, int offset, InputStream in, boolean close) {
        if (in == null) return -1;
        File file = new File(path);
        file.getParentFile().mkdirs();
        long total = 0;
        try (OutputStream out = new FileOutputStream(file)) {
            in.skip(offset);
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; total += n) {
                out.write(buffer, 0, n);
            }
            return total;
        } catch (IOException e) {
            e.printStackTrace();
            return -1;
        } finally {
            if (close) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /** Where the bundled font is copied to. */
    public static String getFontPath() {
        return com.galvovex.lib_framework.utils.FileUtils.getFontDir() + "FZBIAOYSJW.ttf";
    }

    /** The app's cache directory, ending with a separator. */
    public static String getCacheDir() {
        return ReaderApplication.getInstance2().getCacheDir().getPath() + File.separator;
    }

    /** A path given as a file: URI becomes a plain path. */
    public static String normalizePath(String path) {
        return path != null && path.startsWith("file://") ? path.substring(7) : path;
    }
}
