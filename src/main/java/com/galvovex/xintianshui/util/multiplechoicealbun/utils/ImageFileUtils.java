package com.galvovex.xintianshui.util.multiplechoicealbun.utils;

import android.graphics.Bitmap;

import com.galvovex.xintianshui.ReaderApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * 待上传图片的保存（应用文件目录下的images）
 */
public class ImageFileUtils {

    private static File dir() {
        File dir = new File(ReaderApplication.getInstance2().getFilesDir(), "images");
        dir.mkdirs();
        return dir;
    }

    /** Saves bitmap as a JPEG named name; its path, or null when there is no bitmap or it fails. */
    public static String saveBitmap(Bitmap bitmap, String name) {
        if (bitmap == null) return null;
        File file = new File(dir(), name);
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file.getPath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Gives the file at path the name newName in the same folder; the new path, or path if it fails. */
    public static String renameImage(String path, String newName) {
        if (path == null) return null;
        File from = new File(path);
        File to = new File(from.getParentFile(), newName);
        return from.renameTo(to) ? to.getPath() : path;
    }
}
