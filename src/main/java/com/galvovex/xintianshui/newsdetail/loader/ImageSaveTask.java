/*
 * Saves one picture per URL into a folder named after the app's package, under the public pictures
 * directory. run() first checks for the file, then downloads and decodes the image, writes it as
 * JPEG, asks the media scanner to index it and reports the outcome through the callback; any
 * exception along the way ends in onError.
 */
package com.galvovex.xintianshui.newsdetail.loader;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a picture and saves it into the device's pictures folder, telling the callback whether
 * it was saved, was already there, or failed. Run it on a worker thread.
 */
public class ImageSaveTask implements Runnable {
    private final Context context;
    private final String imageUrl;
    private final ImageSaveCallback callback;

    public ImageSaveTask(Context context, String imageUrl, ImageSaveCallback callback) {
        this.context = context;
        this.imageUrl = imageUrl;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), context.getPackageName());
            // The name is the URL's hash in hex, so the same URL always maps to the same file and
            // a second save reaches onExists without downloading.
            File file = new File(dir, Integer.toHexString(imageUrl.hashCode()) + ".jpg");
            if (file.exists()) {
                callback.onExists();
                return;
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(imageUrl).openConnection();
            Bitmap bitmap;
            try (InputStream in = connection.getInputStream()) {
                bitmap = BitmapFactory.decodeStream(in);
            } finally {
                // The connection is closed whether or not decoding succeeds.
                connection.disconnect();
            }
            // A null bitmap means the data did not decode as an image; the folder is created only
            // now, after a usable picture has arrived.
            if (bitmap == null || (!dir.exists() && !dir.mkdirs())) {
                callback.onError();
                return;
            }
            try (OutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            }
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            callback.onSaved(bitmap);
        } catch (Exception e) {
            callback.onError();
        }
    }

    public interface ImageSaveCallback {
        void onSaved(Bitmap bitmap);

        void onError();

        void onExists();
    }
}
