/*
 * Builds the Retrofit calls and the request URLs or parameter maps used by the discovery screens.
 * fetchList and fetchListWithParams return Calls that are not yet run; the caller must enqueue or
 * execute them. The static builders only assemble strings or maps from their arguments and
 * ReaderApplication settings. The ApiService lives in a static field shared by every instance and
 * is rebuilt on each fetch.
 */
package com.galvovex.xintianshui.discovery.network;

import android.util.Log;

import com.galvovex.xintianshui.ReaderApplication;
import com.galvovex.lib_framework.network.retrofit.RetrofitFactory;
import com.galvovex.xintianshui.core.network.api.ApiService;

import java.util.HashMap;

public class DiscoveryService
{
    /**
     * Static, so every instance sees the same service; getInstance and every fetch call reassign
     * it.
     */
    private static ApiService api;
    private static volatile DiscoveryService instance;

    DiscoveryService()
    {
    }

    /**
     * Uses double-checked locking on the volatile instance, and the first creation also builds the
     * ApiService.
     */
    public static DiscoveryService getInstance()
    {
        if (instance == null)
            synchronized (DiscoveryService.class)
            {
                if (instance == null)
                {
                    instance = new DiscoveryService();
                    api = RetrofitFactory.createService(ApiService.class);
                }
            }
        return instance;
    }

    public retrofit2.Call fetchListWithParams(String url, HashMap<String, String> params)
    {
        // Rebuilds the service from RetrofitFactory on every call and stores it in the static
        // field, replacing the one made in getInstance.
        api = RetrofitFactory.createService(ApiService.class);
        return api.getWithParams(url, params);
    }

    public retrofit2.Call fetchList(String url)
    {
        api = RetrofitFactory.createService(ApiService.class);
        return api.get(url);
    }


    /**
     * Concatenates the URL as is, with no separator added after serverUrl and no encoding of
     * values; count is fixed at 2. Example: serverUrl S, SiteID 1, userId "u", device "d" and
     * colID 5 give S + "subcribeViewV51?siteID=1&userID=u&device=d&count=2&columnId=5".
     */
    public static String buildSubscribeUrl(String serverUrl, int SiteID, String userId, String device, int colID)
    {
        StringBuilder urlSB = new StringBuilder();
        urlSB.append(serverUrl).append("subcribeViewV51").append("?siteID=").append(SiteID);
        urlSB.append("&userID=").append(userId);
        urlSB.append("&device=").append(device);
        urlSB.append("&count=").append(2);
        urlSB.append("&columnId=").append(colID);
        Log.i("AAA", "AAA:urlSB:" + urlSB.toString());
        return urlSB.toString();
    }

    public static HashMap<String, String> buildSubscribeParams(String siteId, int colID,
                                                               String longitude,
                                                               String latitude,
                                                               String location,
                                                               String userID,
                                                               String userName,
                                                               String device)
    {
        HashMap<String, String> params = new HashMap<>();
        // The siteId argument is sent under the siteID key, and type is always "1".
        params.put("siteID", siteId);
        // colID becomes its decimal text, for example 5 becomes "5". Null string arguments are
        // stored as null values, which HashMap allows.
        params.put("id", "" + colID);
        params.put("type", "" + 1);
        params.put("longitude", longitude);
        params.put("latitude", latitude);
        params.put("location", location);
        params.put("userID", userID);
        params.put("userName", userName);
        params.put("device", device);
        return params;
    }

    public static HashMap<String, String> buildSimpleSubscribeParams(String siteId, int colID,
                                                                     String userID,
                                                                     String device)
    {
        HashMap<String, String> params = new HashMap<>();
        // As in buildSubscribeParams, siteId goes under siteID and type is fixed at "1".
        params.put("siteID", siteId);
        params.put("id", "" + colID);
        params.put("type", "" + 1);
        params.put("userID", userID);
        params.put("device", device);
        return params;
    }

    /**
     * Every query value is fixed except the parent column, and siteId comes from
     * ReaderApplication. Example: parentColumnId 7 with siteId 3 gives serverUrl +
     * "getColumns?siteId=3&parentColumnId=7&version=0&columnType=-1".
     */
    public static String buildColumnsUrl(int parentColumnId)
    {
        String url = ReaderApplication.getInstance2().serverUrl + "getColumns";

        StringBuffer urlParams = new StringBuffer();
        urlParams.append(url);
        urlParams.append("?siteId=" + ReaderApplication.siteId);
        urlParams.append("&parentColumnId=" + parentColumnId);
        urlParams.append("&version=" + 0);
        urlParams.append("&columnType=" + -1);
        Log.e(">>>>>>请求接口", ">>>>>>>>请求接口 ：getDiscoveryColumnsUrl----" + urlParams.toString());

        return urlParams.toString();
    }

    /**
     * The keyword argument is sent as key, while the siteId query value comes from
     * ReaderApplication.siteId.
     */
    public static String buildSubscribeColsUrl(String keyword, int id)
    {
        // Example: keyword "abc", id 4 and siteId 3 give serverUrl +
        // "getSubcribeCols?siteId=3&colID=4&key=abc". The keyword is appended without URL
        // encoding.
        String url = ReaderApplication.getInstance2().serverUrl + "getSubcribeCols";

        StringBuffer urlParams = new StringBuffer();
        urlParams.append(url);
        urlParams.append("?siteId=" + ReaderApplication.siteId);
        urlParams.append("&colID=" + id);
        urlParams.append("&key=" + keyword);

        return urlParams.toString();
    }


}
