/*
 * Wraps the app's ApiService, built once by RetrofitFactory in a lazily created singleton, behind
 * named request methods. Each method only forwards: three pass the full URL to the GET endpoint
 * and six pass the URL and a parameter map to the POST endpoint, all with String bodies. The
 * caller must enqueue or execute the returned call and can cancel it.
 */
package com.galvovex.xintianshui.newsdetail.loader;

import com.galvovex.lib_framework.network.retrofit.RetrofitFactory;
import com.galvovex.xintianshui.core.network.api.ApiService;

import java.util.Map;

import retrofit2.Call;

/**
 * The article-detail requests (content, counts, praise, favourites, authors, reports) on the
 * app's Retrofit client. Each returns the call, not yet sent.
 */
public class NewsDetailService2 {
    private static NewsDetailService2 instance;
    private final ApiService service;

    private NewsDetailService2() {
        // Created once per process through getInstance, so every request shares this service
        // object.
        service = RetrofitFactory.createService(ApiService.class);
    }

    public static synchronized NewsDetailService2 getInstance() {
        if (instance == null) {
            instance = new NewsDetailService2();
        }
        return instance;
    }

    public Call<String> getData(String url) {
        return service.get(url);
    }

    /**
     * Same GET as getData; the name only tells callers which reply they expect.
     */
    public Call<String> getDiscussCount(String url) {
        return service.get(url);
    }

    public Call<String> requestFavorite(String url) {
        return service.get(url);
    }

    public Call<String> postEvent(String url, Map<String, String> params) {
        return service.post(url, params);
    }

    public Call<String> getAuthorInfo(String url, Map<String, String> params) {
        return service.post(url, params);
    }

    public Call<String> checkAttention(String url, Map<String, String> params) {
        return service.post(url, params);
    }

    public Call<String> subscribeAuthor(String url, Map<String, String> params) {
        return service.post(url, params);
    }

    public Call<String> cancelAuthor(String url, Map<String, String> params) {
        return service.post(url, params);
    }

    public Call<String> postReport(String url, Map<String, String> params) {
        return service.post(url, params);
    }
}
