package com.galvovex.xintianshui.common;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 稿件数据（字符串键值表）的取值与JSON转换
 */
public class MapUtils {

    /** The value as text; null when the map or the key is missing. */
    public static String getString(Map<String, ?> map, String key) {
        Object value = map == null ? null : map.get(key);
        return value == null ? null : value.toString();
    }

    /** The value as a whole number ("12" or "12.0" gives 12); 0 when missing or not a number. */
    public static int getInt(Map<String, ?> map, String key) {
        String value = getString(map, key);
        if (value == null) return 0;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            try {
                return (int) Double.parseDouble(value.trim());
            } catch (NumberFormatException e2) {
                return 0;
            }
        }
    }

    /** The value parsed as a JSON array; an empty array when missing or not an array. */
    public static JSONArray getJSONArray(Map<String, ?> map, String key) {
        try {
            return new JSONArray(getString(map, key));
        } catch (Exception e) {
            return new JSONArray();
        }
    }

    public static ArrayList<HashMap<String, String>> getListValue(Map<String, ArrayList<HashMap<String, String>>> map, String key) {
        return map == null ? null : map.get(key);
    }

    public static HashMap<String, String> jsonToMap(String json) {
        HashMap<String, String> map = new Gson().fromJson(json, new TypeToken<HashMap<String, String>>() {}.getType());
        return map == null ? new HashMap<String, String>() : map;
    }

    public static String toJson(Map<String, ?> map) {
        return new Gson().toJson(map);
    }
}
