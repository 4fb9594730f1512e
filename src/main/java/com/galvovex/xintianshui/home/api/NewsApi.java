/*
 * Singleton that wraps ApiService GET calls for articles and column data, with static builders for
 * the getArticles, qaList and getColumn URLs. Callers build a URL, pass it to a request method on
 * getInstance(), and run the returned Call; NewsLoader works this way. requestArticles,
 * requestColumn and requestColumnList all send the URL unchanged as a plain GET, and
 * requestArticlesWithParams also sends a parameter map.
 */
package com.galvovex.xintianshui.home.api;

import android.util.Log;

import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.lib_framework.app.AppEngine;
import com.galvovex.xintianshui.bean.Column;
import com.galvovex.lib_framework.network.retrofit.RetrofitFactory;
import com.galvovex.xintianshui.core.network.api.ApiService;
import com.galvovex.xintianshui.memberCenter.beans.Account;
import com.galvovex.mobile.common.StringUtils;

import java.util.HashMap;

import retrofit2.Call;

public class NewsApi {
    private static ApiService service;

    //2.volatile修饰
    private static volatile NewsApi instance;

    /**
     * 3.方法私有化
     */
    private NewsApi() {
    }

    public static NewsApi getInstance() {
        //4.双重锁定
        if (instance == null) {
            synchronized (NewsApi.class) {
                if (instance == null) {
                    instance = new NewsApi();
                    service = RetrofitFactory.createService(ApiService.class);
                }
            }
        }
        return instance;
    }
    public Call requestArticles(String url) {
        // Each request creates a new service from RetrofitFactory, overwriting the shared static field.
        service = RetrofitFactory.createService(ApiService.class);
        return service.get(url);
    }

    public Call requestArticlesWithParams(String url, HashMap<String, String> params) {
        service = RetrofitFactory.createService(ApiService.class);
        return service.getWithParams(url, params);
    }

    public static String buildArticlesUrl(String fullUrl, int columnId, long version, int lastFileId, int startPage) {
        // Passes a null account and column, so the URL carries no userId, columnStyle or
        // typeScreen.
        return buildArticlesUrlFull(fullUrl, columnId, version,
                lastFileId, startPage, null , null);
    }

    /**
     * columnId 7, version 0, lastFileId 0 and startPage 1 give fullUrl +
     * "getArticles?columnId=7&version=0&lastFileId=0&page=1&adv=1", then appID from AppEngine and
     * siteId from BaseApp, then the optional parts in the order below.
     */
    public static String buildArticlesUrlFull(String fullUrl, int columnId, long version, int lastFileId, int startPage, Account account, Column column) {
        String url = fullUrl + "getArticles";
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(url);
        stringBuffer.append("?columnId=");
        stringBuffer.append(columnId);
        stringBuffer.append("&version=");
        stringBuffer.append(version);
        stringBuffer.append("&lastFileId=");
        stringBuffer.append(lastFileId);
        stringBuffer.append("&page=");
        stringBuffer.append(startPage);
        stringBuffer.append("&adv=");
        stringBuffer.append("1");
        stringBuffer.append("&appID=");
        stringBuffer.append(AppEngine.getAppId());
        stringBuffer.append("&siteId=");
        stringBuffer.append(BaseApp.siteId);
        // account.getValue() is dereferenced, so a non-null account must hold a value.
        if (account != null) {
            stringBuffer.append("&userId=");
            stringBuffer.append(account.getValue().getUid());
        }
        if (column != null) {
            stringBuffer.append("&columnStyle=");
            stringBuffer.append(column.getColumnStyle());
        }
        // typeScreen=2 is added only for a column whose style index equals 3000002; any other
        // index adds nothing.
        if ((column != null) && (column.getColumnStyleIndex() == 3000002)) {
            stringBuffer.append("&typeScreen=");
            stringBuffer.append("2");
        }
        Log.i("AAA","AAA:urlSB:"+stringBuffer);
        return stringBuffer.toString();
    }


    public static String buildQaListUrl(String fullUrl, int siteId, int start, int count, String groupId, int lastFileId){
        String url = fullUrl + "qaList";
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(url);
        stringBuffer.append("?siteID=");
        stringBuffer.append(siteId);
        stringBuffer.append("&start=");
        stringBuffer.append(start);
        stringBuffer.append("&count=");
        stringBuffer.append(count);
        stringBuffer.append("&lastFileId=");
        stringBuffer.append(lastFileId);

        // A null or blank groupId leaves the parameter out, so siteId 1, start 0, count 20 and
        // lastFileId 0 give fullUrl + "qaList?siteID=1&start=0&count=20&lastFileId=0".
        if (!StringUtils.isBlank(groupId)) {
            stringBuffer.append("&groupId=");
            stringBuffer.append(groupId);
        }
        return  stringBuffer.toString();
    }

    /**
     * The same call as requestArticles, a plain GET of the given URL.
     */
    public Call requestColumn(String url) {
        service = RetrofitFactory.createService(ApiService.class);
        return service.get(url);
    }

    public Call requestColumnList(String url) {
        service = RetrofitFactory.createService(ApiService.class);
        return service.get(url);
    }

    /**
     * Only columnId is sent, with no site id.
     */
    public static String buildColumnUrl(String fullUrl, int columnId) {
        String url = fullUrl + "getColumn";
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(url);
        stringBuffer.append("?columnId=");
        stringBuffer.append(columnId);
        return stringBuffer.toString();
    }

}
