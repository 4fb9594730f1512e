package com.galvovex.xintianshui.util.multiplechoicealbun.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;

import java.io.InputStream;

/**
 * 图片缩放读取，以及从大中小三张图里取第一张可用的
 */
public class ImageCropper {

    /**
     * The picture at uri, decoded at a reduced size no smaller than width x height where the
     * source allows; null when it cannot be read.
     */
    public static Bitmap getScaledBitmap(Context context, Uri uri, int width, int height) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            int sample = 1;
            while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
                sample *= 2;
            }
            options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** The first of the picture URLs (big, middle, small) that is not blank, else "". */
    public static String firstNonEmpty(String... urls) {
        for (String url : urls) {
            if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(url.trim())) return url;
        }
        return "";
    }
}
