/*
 * Encodes a string as a black-and-white QR bitmap of the requested size using ZXing. It returns
 * null for empty input, for a non-positive width or height, or when encoding fails.
 */
package com.galvovex.xintianshui.util;

import android.graphics.Bitmap;

import com.google.zxing.WriterException;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;

import java.util.Hashtable;

public class QrCodeUtils {

	/**
	 * 生成二维码
	 * 
	 * @param url
	 *            二维码链接地址
	 * @param width
	 *            生成二维码的图片宽度
	 * @param height
	 *            生成二维码的图片高度
	 * @return Bitmap
	 */
	public static Bitmap createQrBitmap(String url, int width, int height) {
		try {
			// null, "" and a length below 1 are all the same empty case, and each returns null
			// before ZXing is called.
			if (url == null || "".equals(url) || url.length() < 1) {
				return null;
			}
			if (width <= 0 || height <= 0) {
				return null;
			}
			Hashtable<com.google.zxing.EncodeHintType, String> hst = new Hashtable<com.google.zxing.EncodeHintType, String>();
			// Sets the character set to UTF-8, so text outside ASCII, such as Chinese, is encoded
			// as UTF-8 bytes.
			hst.put(com.google.zxing.EncodeHintType.CHARACTER_SET, "utf-8");
			MultiFormatWriter multiFormatWriter = new MultiFormatWriter();
			com.google.zxing.common.BitMatrix bitMatrix = multiFormatWriter.encode(url, BarcodeFormat.QR_CODE, width,
					height, hst);
			// 二维矩阵转为一维像素数组,也就是一直横着排了
			int[] pixels = new int[width * height];
			for (int y = 0; y < height; y++) {
				for (int x = 0; x < width; x++) {
					if (bitMatrix.get(x, y)) {
						// Row-major index: with width 200, module (x 3, y 2) lands at 2*200+3 =
						// 403. Set modules become opaque black and the rest opaque white.
						pixels[y * width + x] = 0xff000000;
					} else {
						pixels[y * width + x] = 0xffffffff;
					}

				}
			}
			Bitmap bitmap = Bitmap.createBitmap(width, height,
					Bitmap.Config.ARGB_8888);
			bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
			return bitmap;
		} catch (WriterException e) {
			e.printStackTrace();
		}
		return null;
	}

}
