/*
 * Wraps one shared Gson instance for converting objects to and from JSON, with typed helpers for
 * lists of the app's beans. Each list helper builds a TypeToken subclass to capture the full
 * generic list type, because erasure would otherwise let Gson fill the list with generic maps
 * instead of the bean class.
 */
package com.galvovex.xintianshui.util;

import com.galvovex.xintianshui.askgov.bean.AskGovBean;
import com.galvovex.xintianshui.bean.Column;
import com.galvovex.xintianshui.comment.bean.Comment;
import com.galvovex.xintianshui.newsdetail.bean.FocusData;
import com.galvovex.xintianshui.politicalSituation.bean.LocalPsBean;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public class GsonUtil {

	/**
	 * Created once in the static initializer and reused by every helper.
	 */
	static Gson gson;

	static {
		gson = new Gson();
	}

	public static Gson getGson() {

		return gson;
	}

	public static String toJson(Object object) {

		return gson.toJson(object);
	}

	public static <T> T fromJson(String json, Class<T> classOfT) {

		return gson.fromJson(json, classOfT);
	}

	/**
	 * Column 集合转化为Json
	 * @param columnArr
	 * @return
	 */
	public static String columnsToJson(ArrayList<Column> columnArr) {
		Type typeOfT = new TypeToken<ArrayList<Column>>() {
		}.getType();

		return gson.toJson(columnArr, typeOfT);
	}

	/**
	 * 通用方法，后期出现其它类型集合的时候，就用这个；注意调用方法时使用强制转换
	 * @param json
	 * @param typeOfT
	 * @return
	 */
	public static Object fromJsonType(String json,Type typeOfT) {

		return gson.fromJson(json, typeOfT);
	}
	/**
	 * 解析json转成Column集合泛型
	 * @param json
	 * @return
	 */
	public static ArrayList<Column> jsonToColumns(String json){
		Type typeOfT = new TypeToken<ArrayList<Column>>() {
		}.getType();

		return gson.fromJson(json, typeOfT);
	}
	
	/**
	 * 解析mapList集合为json格式
	 * @param mapList
	 * @return
	 */
	public static String mapListToJson(ArrayList<HashMap<String, String>> mapList){
		// The generic type keeps the element type as a string-to-string map when serializing the
		// list.
		Type typeOfT = new TypeToken<ArrayList<HashMap<String, String>>>() {
		}.getType();

		return gson.toJson(mapList, typeOfT);
	}
	
	/**
	 * 解析json转换为AskGovBean泛型
	 * @param json
	 * @return
	 */
	public static ArrayList<AskGovBean> jsonToAskGovBeans(String json){
		Type typeOfT = new TypeToken<ArrayList<AskGovBean>>() {
		}.getType();

		return gson.fromJson(json, typeOfT);
	}
	
	public static ArrayList<FocusData> jsonToFocusDataList(String json){
		Type typeOfT = new TypeToken<ArrayList<FocusData>>() {
		}.getType();

		return gson.fromJson(json, typeOfT);
	}

	public static ArrayList<Comment.Attachment> jsonToAttachments(String json) {
		Type typeOfT = new TypeToken<ArrayList<Comment.Attachment>>() {
		}.getType();
		return gson.fromJson(json, typeOfT);
	}
	/**
	 * 解析json转成LocalPsBean集合，typeOfT参数不使用
	 * @param json
	 * @param typeOfT
	 * @return
	 */
	public static ArrayList<LocalPsBean> jsonToLocalPsBeans(String json,Type typeOfT){
		// Builds its own type and never reads the typeOfT argument, so callers may pass anything
		// there.
		Type typeOfT2 = new TypeToken<ArrayList<LocalPsBean>>() {}
				.getType();

		return gson.fromJson(json, typeOfT2);
	
	}
}
