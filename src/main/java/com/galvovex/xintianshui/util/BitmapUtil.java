/*
 * Static bitmap helpers: saving a bitmap as a PNG under a fixed external-storage folder,
 * downloading and decoding a bitmap from a URL, and rotating a bitmap by the orientation in an
 * image file's EXIF data. saveBitmap first checks free space through availableMb and that external
 * storage is mounted, and returns without writing when either check fails. downloadBitmap reads
 * the whole response into memory through copyStream before decoding. I/O failures are caught and
 * logged; downloadBitmap then returns null, and rotateBitmapByExif falls back to no rotation.
 */
package com.galvovex.xintianshui.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public class BitmapUtil {
    /**
     * Minimum free space, in megabytes, that saveBitmap requires before it writes.
     */
    private static int minFreeMb = 1;
    /**
     * Bytes in one megabyte (1024 × 1024), used by availableMb to convert a byte count.
     */
    private static int bytesPerMb = 1048576;

    public BitmapUtil() {
    }

    //保存图片到本地
    public static void saveBitmap(Bitmap bitmap, String bitName, int quality) {
        // With minFreeMb at 1, a volume whose free space rounds down to 0 MB (under 1,048,576
        // bytes) skips the save.
        if (minFreeMb > availableMb()) {
            return;
        } else if (!"mounted".equals(Environment.getExternalStorageState())) {
            return;
        } else {
            File foder = new File("/sdcard/hypers");
            if (!foder.exists()) {
                foder.mkdirs();
            }

            // bitName is used verbatim as the file name, so the caller supplies any extension; an
            // existing file of that name is overwritten, because FileOutputStream truncates it.
            File dir = new File("/sdcard/hypers/" + bitName);

            FileOutputStream fout = null;
            try {
                dir.createNewFile();
                fout = new FileOutputStream(dir);
                // PNG is lossless, so Bitmap.compress ignores the quality argument for this
                // format.
                bitmap.compress(Bitmap.CompressFormat.PNG, quality, fout);
                fout.flush();
            } catch (FileNotFoundException e) {
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (fout != null) {
                    try {
                        fout.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

        }
    }

    private static int availableMb() {
        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
        // Free bytes are computed in double so blocks × block size cannot overflow int, then
        // truncated to whole megabytes; e.g. 1,000 blocks of 4,096 bytes gives 4,096,000 /
        // 1,048,576 ≈ 3.9, returned as 3.
        return (int) ((double) statFs.getAvailableBlocks() * (double) statFs.getBlockSize() / (double) bytesPerMb);
    }

    /**
     * Copies in 1 KB chunks until read returns -1 at end of stream, writing only the bytesRead
     * filled in each pass; it neither flushes nor closes either stream, so the caller does both.
     */
    private static void copyStream(InputStream input, OutputStream output) throws IOException {
        byte[] buffer = new byte[1024];

        int bytesRead;
        while ((bytesRead = input.read(buffer)) != -1) {
            output.write(buffer, 0, bytesRead);
        }

    }

    //根据网络地址获取bitmap
    public static Bitmap downloadBitmap(String urlString) {
        Bitmap bm = null;
        BufferedInputStream bis = null;

        try {
            URL aURL = new URL(urlString);
            bis = new BufferedInputStream(aURL.openStream(), 1024);
            ByteArrayOutputStream dataStream = new ByteArrayOutputStream();
            BufferedOutputStream out = new BufferedOutputStream(dataStream, 1024);
            copyStream(bis, out);
            // Flushing pushes the last buffered partial chunk into dataStream; without it,
            // toByteArray could miss the tail of the image.
            out.flush();
            byte[] data = dataStream.toByteArray();
            // decodeByteArray returns null when the bytes are not a decodable image, so callers
            // get null on bad data as well as on an I/O error.
            bm = BitmapFactory.decodeByteArray(data, 0, data.length);
            return bm;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (bis != null) {
                try {
                    bis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static Bitmap rotateBitmapByExif(String path, Bitmap bitmap) {
        int degree = 0;
        ExifInterface exif;
        try {
            exif = new ExifInterface(path);
            Log.i("tag", "exif》》》》》》》》》》》》》》》" + exif);
            // Orientations other than the three plain rotations, including flips and undefined,
            // leave degree at 0.
            int ori = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
            switch (ori) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        Matrix mt = new Matrix();
        Log.i("wqs", "图片角度===" + degree);
        mt.postRotate(degree);
        // A 90 or 270 degree rotation swaps the dimensions, e.g. a 400×300 bitmap becomes 300×400;
        // the true flag filters pixels during the transform.
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), mt, true);
        return bitmap;
    }
}
