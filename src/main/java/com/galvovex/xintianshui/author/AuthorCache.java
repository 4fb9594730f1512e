/*
 * Keeps author list data for the reader app in three places: an in-memory cache keyed by
 * sub-column id, a shared current-index field on the application object, and a JSON file on
 * storage. The save and load pair use the application's columnCache, so data lasts only while the
 * process is alive, while saveAuthorFile writes a file named from the tag type.
 */
package com.galvovex.xintianshui.author;

import android.app.Activity;

import com.galvovex.xintianshui.ReaderApplication;
import com.galvovex.xintianshui.common.FileUtils;
import com.galvovex.xintianshui.common.MapUtils;
import com.galvovex.xintianshui.util.GsonUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 作者 文件 缓存
 */
public class AuthorCache {

	public static void saveAuthors(Activity activity, ArrayList<HashMap<String, String>> list,int subColumnId){
		// The sub-column id is turned into a string so it matches the key that loadAuthors reads.
		ReaderApplication.getInstance2().columnCache.put(String.valueOf(subColumnId), list);
	}

	public static ArrayList<HashMap<String, String>> loadAuthors(Activity activity,int subColumnId){
		ArrayList<HashMap<String, String>> list = MapUtils.getListValue(ReaderApplication.getInstance2().columnCache, String.valueOf(subColumnId));
		return list;
	}

	/**
	 * The current index lives in the application's authorIndex field, so every activity reads and
	 * writes the same value.
	 */
	public static int getCurrentIndex(Activity activity){
		int currentIndex = ((ReaderApplication) activity.getApplication()).authorIndex;
		return currentIndex;
	}

	public static void setCurrentIndex(Activity activity, int index){
		((ReaderApplication) activity.getApplication()).authorIndex = index;
	}
	/**
	 * 保存文件
	 *
	 * @param activity
	 * @param list
	 */
	@SuppressWarnings("unchecked")
	public static void saveAuthorFile(Activity activity, ArrayList<HashMap<String, String>> list, String tagType) {
		// For tagType "hot" the file name is authorDataDttId_hot, written into a directory that is
		// also named after tagType.
		String columnKey = buildAuthorKey(tagType);
		String filePath = "FounderReader"
				+ File.separator + "AuthorListFile"
				+ File.separator + tagType;
		FileUtils.saveFile(ReaderApplication.getInstance2(),
				filePath,
				columnKey,
				GsonUtil.mapListToJson(list).getBytes(),
				FileUtils.STORAGE_ROOT);
	}
	/**
	 * 生成缓存文件名
	 *
	 * @param tagType
	 */
	private static String buildAuthorKey(String tagType) {
		StringBuffer sb = new StringBuffer();
		sb.append("authorDataDttId").append("_").append(tagType);
		return sb.toString();
	}
}
