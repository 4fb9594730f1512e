/*
 * Shares one Gson instance with callers and converts JSON strings into instances of a given class.
 */
package com.galvovex.lib_framework.utils;

import com.google.gson.Gson;

public class GsonUtils {

    static Gson gson = new Gson();

    public static Gson getGson() {
        return gson;
    }

    public static <T> T fromJson(String result, Class<T> typeClass){
        return gson.fromJson(result, typeClass);
    }
}
