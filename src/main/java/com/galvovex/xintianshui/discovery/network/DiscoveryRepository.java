/*
 * Singleton that runs discovery HTTP requests asynchronously and reports each one through a
 * RequestCallback: onStart first, then onSuccess with the response body's string form, or onError.
 * Each load method gets a Retrofit Call from DiscoveryService or NewsDetailService2, enqueues it
 * and forwards the outcome. Every use of the callback is null-checked, so with a null callback the
 * request still runs but nobody is told. Only loadNewsList uses the shared CacheManager: it reads
 * a cached body before the request and stores the fresh one afterwards.
 */
package com.galvovex.xintianshui.discovery.network;

import com.galvovex.xintianshui.ReaderApplication;
import com.galvovex.lib_framework.storage.cache.CacheManager;
import com.galvovex.xintianshui.digital.callback.RequestCallback;
import com.galvovex.xintianshui.newsdetail.loader.NewsDetailService2;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DiscoveryRepository
{
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * repository to other threads.
     */
    private static volatile DiscoveryRepository instance;
    /**
     * String cache that loadNewsList reads and writes under keys built from the column id and the
     * site id.
     */
    public CacheManager cache;

    private DiscoveryRepository()
    {
        cache = CacheManager.getInstance(ReaderApplication.instance2);
    }

    /**
     * The first check runs without the lock, so later calls never take it. The second check,
     * inside the lock, stops two threads that both saw null from each building an instance.
     */
    public static DiscoveryRepository getInstance()
    {
        if (instance == null)
            synchronized (DiscoveryRepository.class)
            {
                if (instance == null)
                {
                    instance = new DiscoveryRepository();
                }
            }
        return instance;
    }

    /**
     * With useCache true the callback sees onStart, then onSuccess with the cached body if one
     * exists, then onStart again, then the network result. With useCache false the cache is still
     * looked up, but it is neither served nor written.
     */
    public void loadNewsList(final boolean useCache, final String columnId, final RequestCallback callback)
    {
        if (callback != null)
            callback.onStart();
        // Key example: columnId "12" with siteId 3 gives "discovery_news_list_12_siteID_3". The
        // same key is rebuilt in onResponse, so the two must stay identical or stored data is
        // never read back.
        String key = "discovery_news_list_" + columnId + "_siteID_" + ReaderApplication.siteId;
        final String cachaData = cache.get(key);
        // Empty strings and the literal text "null", in any case, count as a cache miss, so no
        // onSuccess is sent for them.
        if (cachaData != null && !"null".equalsIgnoreCase(cachaData)
                && cachaData.length() > 0)
        {
            if (callback != null && useCache)
                callback.onSuccess(cachaData);
        }
        if (callback != null)
            callback.onStart();
        // columnId is passed to fetchList as its url argument, and DiscoveryService hands it
        // straight to ApiService.get.
        DiscoveryService.getInstance().fetchList(columnId).enqueue(new Callback()
        {
            @Override
            public void onResponse(Call call, Response response)
            {
                if (response != null && response.isSuccessful())
                {
                    // A successful response with a null body produces no further callback, so the
                    // caller has only seen onStart.
                    if (response.body() != null && response.body().toString() != null)
                    {
                        // The fresh body overwrites the cached one before the callback is told, so
                        // a cache read made from onSuccess already finds the new data.
                        if (useCache)
                        {
                            String key = "discovery_news_list_" + columnId + "_siteID_" + ReaderApplication.siteId;
                            cache.put(key, response.body().toString());
                        }
                        if (callback != null)
                            callback.onSuccess(response.body().toString());
                    }
                }
                else
                {
                    // HTTP error statuses here and transport failures in onFailure both reach the
                    // caller as onError(null), so the two look the same.
                    if (callback != null)
                        callback.onError(null);
                }
            }

            @Override
            public void onFailure(Call call, Throwable t)
            {
                if (callback != null)
                    callback.onError(null);
            }
        });
    }

    /**
     * Request to an arbitrary URL with query parameters and no cache; the callback order matches
     * loadNewsList without the cache steps.
     */
    public void loadListWithParams(String url, HashMap params, final RequestCallback callback)
    {
        if (callback != null)
            callback.onStart();
        DiscoveryService.getInstance().fetchListWithParams(url, params).enqueue(new Callback()
        {
            @Override
            public void onResponse(Call call, Response response)
            {
                if (response != null && response.isSuccessful())
                {
                    if (response.body() != null && response.body().toString() != null)
                    {
                        if (callback != null)
                            callback.onSuccess(response.body().toString());
                    }
                }
                else
                {
                    if (callback != null)
                        callback.onError(null);
                }
            }

            @Override
            public void onFailure(Call call, Throwable t)
            {
                if (callback != null)
                    callback.onError(null);
            }
        });
    }

    /**
     * loadList and loadColumnList below make the same fetchList call and report in the same way; a
     * successful response with a null body triggers no callback after onStart.
     */
    public void loadList(String url, final RequestCallback callback)
    {
        if (callback != null)
            callback.onStart();
        DiscoveryService.getInstance().fetchList(url).enqueue(new Callback()
        {
            @Override
            public void onResponse(Call call, Response response)
            {
                if (response != null && response.isSuccessful())
                {
                    if (response.body() != null && response.body().toString() != null)
                    {
                        if (callback != null)
                            callback.onSuccess(response.body().toString());
                    }
                }
                else
                {
                    if (callback != null)
                        callback.onError(null);
                }
            }

            @Override
            public void onFailure(Call call, Throwable t)
            {
                if (callback != null)
                    callback.onError(null);
            }
        });
    }

    public void loadColumnList(String url, final RequestCallback callback)
    {
        if (callback != null)
            callback.onStart();
        DiscoveryService.getInstance().fetchList(url).enqueue(new Callback()
        {
            @Override
            public void onResponse(Call call, Response response)
            {
                if (response != null && response.isSuccessful())
                {
                    if (response.body() != null && response.body().toString() != null)
                    {
                        if (callback != null)
                            callback.onSuccess(response.body().toString());
                    }
                }
                else
                {
                    if (callback != null)
                        callback.onError(null);
                }
            }

            @Override
            public void onFailure(Call call, Throwable t)
            {
                if (callback != null)
                    callback.onError(null);
            }
        });
    }

    /**
     * Unlike the other loaders, this one always answers after onStart: a null body gives
     * onError(null), an error status gives onError("error"), and a transport failure passes the
     * Throwable's toString text.
     */
    public void loadNewsDetail(String url, final RequestCallback callback)
    {
        if (callback != null)
            callback.onStart();

        NewsDetailService2.getInstance().getData(url).enqueue(new Callback()
        {
            @Override
            public void onResponse(Call call, Response response)
            {
                if (response != null && response.isSuccessful())
                {
                    if (response.body() != null && response.body().toString() != null)
                    {
                        if (callback != null)
                            callback.onSuccess(response.body().toString());
                    }
                    else
                    {
                        // body is null here, so there is nothing to pass on
                        if (callback != null)
                            callback.onError(null);
                    }
                }
                else
                {
                    if (callback != null)
                        callback.onError("error");
                }
            }

            @Override
            public void onFailure(Call call, Throwable t)
            {
                if (callback != null)
                    callback.onError(t.toString());
            }
        });
    }
}
