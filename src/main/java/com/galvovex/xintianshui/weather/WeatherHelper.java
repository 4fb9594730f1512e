package com.galvovex.xintianshui.weather;

import android.content.Context;

import com.galvovex.xintianshui.ReaderApplication;
import com.galvovex.xintianshui.bean.Weather;
import com.google.gson.Gson;

import java.net.URLEncoder;
import java.util.Calendar;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 天气：按所在城市向天气地址请求（阻塞，须在后台线程调用）
 */
public class WeatherHelper {

    /** Daytime is 6:00 to 18:00 local time. */
    public static Boolean isDaytime(Context context) {
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        return hour >= 6 && hour < 18;
    }

    /** The query naming the user's city for the weather address. */
    public static String buildWeatherParam(String serverUrl) {
        try {
            return "?city=" + URLEncoder.encode(String.valueOf(ReaderApplication.savedCity), "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    /** The weather at url + param; null when the request or the reply fails. */
    public static Weather loadWeather(String url, String param) {
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url + param).build()).execute()) {
            return response.isSuccessful() ? new Gson().fromJson(response.body().string(), Weather.class) : null;
        } catch (Exception e) {
            return null;
        }
    }
}
