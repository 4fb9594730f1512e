/*
 * Singleton that issues GET calls for column data through an ApiService from RetrofitFactory, with
 * static helpers that build the query URLs and parameter maps those calls send. Callers build a
 * URL or map with a helper, pass it to requestColumns or requestColumnsWithParams on
 * getInstance(), and then run the returned Call. The URL helpers read the server URL and siteId
 * from ReaderApplication, while the parameter helpers only copy their arguments.
 */
package com.galvovex.xintianshui.home.api;

import android.text.TextUtils;
import android.util.Log;

import com.galvovex.xintianshui.ReaderApplication;
import com.galvovex.lib_framework.network.retrofit.RetrofitFactory;
import com.galvovex.xintianshui.core.network.api.ApiService;

import java.util.HashMap;

import retrofit2.Call;

public class ColumnApi {
    /**
     * Static, so it is shared by every instance; it is set on the first getInstance and replaced
     * on each request.
     */
    private static ApiService service;

    //2.volatile修饰
    private static volatile ColumnApi instance;

    /**
     * Package-private, so classes in this package can still create their own instance.
     */
    ColumnApi() {
    }

    public static ColumnApi getInstance() {
        //4.双重锁定
        if (instance == null) {
            synchronized (ColumnApi.class) {
                // The second check inside the lock stops two threads that both saw null from each
                // building an instance.
                if (instance == null) {
                    instance = new ColumnApi();
                    service = RetrofitFactory.createService(ApiService.class);
                }
            }
        }
        return instance;
    }

    public Call requestColumns(String url) {
        // A new service is made for each request, so the one set in getInstance is not the one
        // used here.
        service = RetrofitFactory.createService(ApiService.class);
        return service.get(url);
    }

    public Call requestColumnsWithParams(String url, HashMap<String, String> params) {
        service = RetrofitFactory.createService(ApiService.class);
        return service.getWithParams(url, params);
    }

    public static String buildSubscribeColsUrl(String key, int columnId) {
        String serverUrl = ReaderApplication.getInstance2().serverUrl;
        // With siteId 1, columnId 5 and key abc, this yields serverUrl +
        // "getSubcribeCols?siteId=1&colID=5&key=abc"; the key is appended as given, without URL
        // encoding.
        String url = serverUrl + "getSubcribeCols";
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(url);
        stringBuffer.append("?siteId=");
        stringBuffer.append(ReaderApplication.siteId);
        stringBuffer.append("&colID=");
        stringBuffer.append(columnId);
        stringBuffer.append("&key=");
        stringBuffer.append(key);
        return stringBuffer.toString();
    }

    public static HashMap<String, String> buildSubscribeParamsBasic(String siteId, int columnId, String userId, String device, String loginType, String longitude, String latitude, String location) {
        // A raw HashMap whose values, null ones included, go in exactly as passed.
        HashMap params = new HashMap<String, String>();
        params.put("siteID", siteId);
        params.put("id", columnId + "");
        params.put("type", loginType);
        params.put("userID", userId);
        params.put("device", device);
        params.put("longitude", longitude);
        params.put("latitude", latitude);
        params.put("location", location);
        return params;
    }

    public static HashMap<String, String> buildSubscribeParams(String siteId, int columnId, String type, String longitude, String latitude, String location, String userId, String userName, String device) {
        HashMap subscribeMap = new HashMap<String, String>();
        subscribeMap.put("siteID", siteId);
        subscribeMap.put("id", columnId + "");
        subscribeMap.put("type",type);
        subscribeMap.put("longitude",longitude);
        subscribeMap.put("latitude",latitude);
        // A null or empty location becomes "", whereas buildSubscribeParamsBasic stores location
        // as passed.
        subscribeMap.put("location",TextUtils.isEmpty(location)?"":location);
        subscribeMap.put("userID", userId);
        subscribeMap.put("userName",userName);
        subscribeMap.put("device",device);
        return subscribeMap;
    }

    //已订阅栏目的显示
    public static String buildSubscribeViewUrl(String fullUrl, int siteId, String userId, String device, int columnId) {
        // fullUrl is joined to the path name with nothing in between, and count is always 2.
        String url = fullUrl + "subcribeViewV51" + "?siteID=" + siteId
                + "&userID=" + userId + "&device=" + device + "&count=" + "2" + "&columnId=" + columnId;
        Log.i("AAA","AAA:urlSB:"+url);
        return url;
    }

    /**
     * version is always 0 and columnType always -1, so parentColumnId 10 and siteId 1 give
     * serverUrl + "getColumns?siteId=1&parentColumnId=10&version=0&columnType=-1".
     */
    public static String buildColumnsUrl(int parentColumnId) {
        String serverUrl = ReaderApplication.getInstance2().serverUrl;
        String url = serverUrl + "getColumns";
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(url);
        stringBuffer.append("?siteId=");
        stringBuffer.append(ReaderApplication.siteId);
        stringBuffer.append("&parentColumnId=");
        stringBuffer.append(parentColumnId);
        stringBuffer.append("&version=");
        stringBuffer.append("0");
        stringBuffer.append("&columnType=");
        stringBuffer.append("-1");
        Log.e(">>>>>>请求接口", ">>>>>>>>请求接口 ：getSubscribeColumnsUrl---"+stringBuffer.toString());
        return stringBuffer.toString();
    }
}
