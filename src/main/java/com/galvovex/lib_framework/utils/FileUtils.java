/*
 * Builds file paths for config and font storage, and reads a text file into one string. Loading
 * the class creates a downloads folder under external storage. getConfigFile chooses between the
 * app's internal files directory and external storage, and only builds a File without creating
 * anything on disk.
 */
package com.galvovex.lib_framework.utils;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.galvovex.lib_framework.app.BaseApp;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class FileUtils {
    public static int LOCATION_INTERNAL = 1;
    public static int LOCATION_SDCARD = 2;
    public static long lastModified;
    private static final String externalRoot = Environment.getExternalStorageDirectory().getAbsolutePath();
    public static final String appDir = externalRoot + File.separator + "FounderReader";
    public static final String downloadDir = appDir + File.separator + "downloads";

    static {
    	File downloadFolder = new File(downloadDir);
    	if (!downloadFolder.exists()) {
    		downloadFolder.mkdirs();
    	}
    }
    
    /**
	 * 获取配置文件
	 * @param context 
	 * @param path  要存文件夹
	 * @param file 存储文件名
	 * @param location  存储在哪里
	 * @return
	 */
	public static synchronized File getConfigFile(Context context, String path, String file, int location) {
		File fullPath = null;
		// Any location other than LOCATION_INTERNAL, not only LOCATION_SDCARD, resolves under
		// external storage.
		if (LOCATION_INTERNAL == location) {
			path = (context.getFilesDir()) + File.separator + path;
			/**
			 * 以下是存放于app中读取
			 */
			 Log.i("FileUtils", "配置信息存储在手机里的路径===="+path);
			fullPath = new File(path, file);
		}else{
			path = Environment.getExternalStorageDirectory() + File.separator + path;
			Log.i("FileUtils", "配置信息存储在SD卡里的路径===="+path);
			fullPath = new File(path, file);
		}
		
		return fullPath;
	}

	/**
	 * 读取文件，解析成字符串
	 * @param file
	 * @return
	 */
	public static String readFile(File file){
		// Returns null when the file cannot be opened. Lines are joined without separators, so
		// "a\nb" comes back as "ab". An IOException during reading returns whatever was read so
		// far.
		String str = null;
		StringBuffer strBuffer = null;
		BufferedReader  buffReader = null;
		try {
			FileInputStream inputStream = new FileInputStream(file);
			InputStreamReader  reader = new InputStreamReader(inputStream);
			buffReader = new BufferedReader(reader);
			strBuffer = new StringBuffer();
			String line ="";
			while ((line = buffReader.readLine()) != null) {
				strBuffer.append(line);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (buffReader != null) {
				try {
					buffReader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		if (strBuffer != null) {
			str = strBuffer.toString();
		}
		return str;
	}

	/**
	 * 获取字体存放路径
	 * @return
	 */
	public static String getFontDir() {
		// Ends with a separator so callers can append a font file name directly.
		String fontDir = BaseApp.Companion.getInstance().getFilesDir() + File.separator + "Font" + File.separator;
		return fontDir;
	}

}
