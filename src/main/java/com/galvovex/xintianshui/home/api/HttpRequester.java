/*
 * Wraps asynchronous Retrofit calls made through ColumnApi and turns each outcome into
 * RequestCallback events: onStart before the request, onSuccess with the response body's toString,
 * and onFail(null) for an unsuccessful status or a transport failure. All requests go through the
 * one instance handed out by getInstance. Only loadSubscribedNews uses the shared CacheManager: it
 * first replays a stored copy, then writes the fresh body back under the same key. The other
 * methods differ only in which ColumnApi call builds the Call.
 */
package com.galvovex.xintianshui.home.api;

import android.util.Log;

import com.galvovex.xintianshui.ReaderApplication;
import com.galvovex.lib_framework.storage.cache.CacheManager;
import com.galvovex.xintianshui.digital.callback.RequestCallback;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 网络请求的一个接口；
 */
public class HttpRequester {
    /**
     * Volatile so a thread that skips the synchronized block in getInstance sees a fully built
     * object rather than a partly constructed one.
     */
    private static volatile HttpRequester instance = null;
    /**
     * Taken once from the application context in the constructor; only loadSubscribedNews reads
     * and writes it.
     */
    public CacheManager cache;//缓存

    private HttpRequester() {
        cache = CacheManager.getInstance(ReaderApplication.appContext);
    }

    /**
     * Double-checked locking: the outer null test avoids locking after the first call, and the
     * inner one stops two threads that both saw null from each creating an instance.
     */
    public static HttpRequester getInstance() {
        if (instance == null) {
            synchronized (HttpRequester.class) {
                if (instance == null) {
                    instance = new HttpRequester();
                }
            }
        }
        return instance;
    }
    /**
     * The callback can receive onSuccess twice: first right away with the cached string when
     * useCache is true, then again when the network body arrives. When useCache is false the cache
     * is still read but is neither delivered nor updated.
     */
    public void loadSubscribedNews(final boolean useCache, final String columnId, final RequestCallback callback) {
        if (callback != null) callback.onStart();
        // The key combines column and site, e.g. columnId "12" and siteId 3 give
        // "subsribe_news_list_12_siteID_3", so each column on each site has its own entry; the
        // write below must use exactly the same spelling.
        String cacheData = cache.get("subsribe_news_list_" + columnId + "_siteID_" + ReaderApplication.siteId);//先本地取出来
        // A cached value is skipped when it is absent, empty, or the literal text "null" in any
        // letter case.
        if (cacheData != null && !"null".equalsIgnoreCase(cacheData) && cacheData.length() > 0) {
            if (callback != null && useCache) {
                callback.onSuccess(cacheData);
            }
        }
        if (callback != null) callback.onStart();
        ColumnApi.getInstance().requestColumns(columnId).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                if (response != null && response.isSuccessful()) {
                    // A successful status with a null body calls neither onSuccess nor onFail, so
                    // the caller sees only onStart.
                    if (response.body() != null && response.body().toString() != null) {
                        if (useCache) {
                            // The fresh body overwrites the cache before it is delivered, so the
                            // next call with useCache replays this copy.
                            cache.put("subsribe_news_list_" + columnId + "_siteID_" + ReaderApplication.siteId, response.body().toString());
                        }
                        if (callback != null)
                            callback.onSuccess(response.body().toString());
                    }
                } else {
                    if (callback != null)
                        callback.onFail(null);
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                if (callback != null)
                    callback.onFail(null);
            }
        });

    }

    /**
     * Handles the response the same way as requestUrl, but the Call comes from
     * requestColumnsWithParams so params travel with the request; nothing is cached.
     */
    public void requestDetail(String url, HashMap params, final RequestCallback callback) {
        if (callback != null) callback.onStart();
        Log.e(">>>>>关注详情",">>>>>>关注的链接："+url);
        Call callResponse = ColumnApi.getInstance().requestColumnsWithParams(url, params);
        Log.e(">>>>>网络请求",">>>>>>开始进行请求："+url);
        callResponse.enqueue(new Callback() {
                    @Override
                    public void onResponse(Call call, Response response) {
                        Log.e(">>>>>>>网络请求",">>>>>>请求相关1111  msg ："+response);

                        if (response != null && response.isSuccessful()) {
                            Log.e(">>>>>>>网络请求",">>>>>>请求相关  msg ："+response.message()+"-----code :"+response.code());
                            if (response.body() != null && response.body().toString() != null) {
                                if (callback != null)
                                    callback.onSuccess(response.body().toString());
                            }
                        } else {
                            if (callback != null)
                                callback.onFail(null);
                        }
                    }

                    @Override
                    public void onFailure(Call call, Throwable t) {
                        Log.e(">>>>>>>网络请求",">>>>>>请求相关  onFailure ");
                        if (callback != null)
                            callback.onFail(null);
                    }
                }


        );

    }

        /**
         * Fetches url without caching; an error status and a transport failure both end in
         * onFail(null), so callers cannot tell them apart.
         */
        public void requestUrl(String url,final RequestCallback callback) {
        if (callback != null) callback.onStart();
        ColumnApi.getInstance().requestColumns(url).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                if (response != null && response.isSuccessful()) {
                    if (response.body() != null && response.body().toString() != null) {
                        if (callback != null)
                            callback.onSuccess(response.body().toString());
                    }
                } else {
                    if (callback != null)
                        callback.onFail(null);
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                if (callback != null)
                    callback.onFail(null);
            }
        });

    }


    /**
     * Behaves the same as requestUrl: it issues requestColumns(url) and maps the outcome to the
     * callback in the same way.
     */
    public void requestText(final String url, final RequestCallback callback) {
        if (callback != null) callback.onStart();
        ColumnApi.getInstance().requestColumns(url).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                if (response != null && response.isSuccessful()) {
                    if (response.body() != null && response.body().toString() != null) {
                        if (callback != null)
                            callback.onSuccess(response.body().toString());
                    }
                } else {
                    if (callback != null)
                        callback.onFail(null);
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                if (callback != null)
                    callback.onFail(null);
            }
        });
    }



}
