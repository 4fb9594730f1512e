/*
 * Builds URLs for question-and-answer list requests and sends them as GET calls through a Retrofit
 * ApiService. Callers get the shared instance from getInstance, which creates the service the
 * first time, then pass a URL from buildListUrl to fetchList.
 */
package com.galvovex.xintianshui.askgov.data;

import retrofit2.Call;

import com.galvovex.lib_framework.network.retrofit.RetrofitFactory;
import com.galvovex.xintianshui.core.network.api.ApiService;

public class AskGovApi {

    public static volatile AskGovApi instance;
    private static ApiService service;


    private AskGovApi() {
    }

    /**
     * Double-checked locking on the class. Because instance is volatile, the first check outside
     * the lock sees a fully built object.
     */
    public static AskGovApi getInstance() {
        if (instance == null) {
            synchronized (AskGovApi.class) {
                if (instance == null) {
                    instance = new AskGovApi();
                    service = RetrofitFactory.createService(ApiService.class);
                }
            }
        }
        return instance;
    }


    /**
     * Creates the service again before each request, so the call uses whatever RetrofitFactory
     * returns at that moment.
     */
    public Call fetchList(String url) {
        service = RetrofitFactory.createService(ApiService.class);
        return service.get(url);
    }


    /**
     * Example: inf "base/", siteId 5, pageIndex 2, lastFileId 900 and groupId 0 produce
     * base/qaList?siteID=5&page=2&lastFileId=900.
     */
    public static String buildListUrl(String inf, int siteId, int num, int lastFileId, int pageIndex, int groupId) {
        String url = inf + "qaList";
        StringBuffer buffer = new StringBuffer();

        buffer.append(url);

        buffer.append("?siteID=");
        buffer.append(siteId);
        buffer.append("&page=");
        buffer.append(pageIndex);
        buffer.append("&lastFileId=");
        buffer.append(lastFileId);
        // A groupId of 0 leaves the group parameter out of the URL entirely.
        if (groupId != 0) {
            buffer.append("&groupId=");
            buffer.append(groupId);
        }

        return buffer.toString();
    }


}
