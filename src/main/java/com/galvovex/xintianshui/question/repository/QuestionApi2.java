/*
 * Provides one shared object, created lazily under double-checked locking, that issues GET calls
 * through an ApiService built by RetrofitFactory. It returns unstarted retrofit2 Calls for the
 * caller to enqueue.
 */
package com.galvovex.xintianshui.question.repository;

import java.util.HashMap;

import com.galvovex.lib_framework.network.retrofit.RetrofitFactory;
import com.galvovex.xintianshui.core.network.api.ApiService;

import retrofit2.Call;

public class QuestionApi2 {
    private static volatile QuestionApi2 instance;
    private static ApiService apiService;
    private QuestionApi2() {}

    public static QuestionApi2 getInstance() {
        if (instance == null) {
            synchronized (QuestionApi2.class) {
                if (instance == null) {
                    instance = new QuestionApi2();
                    apiService = RetrofitFactory.createService(ApiService.class);
                }
            }
        }

        return instance;
    }

    /**
     * apiService is static and is rebuilt here on every call, so this write replaces the service
     * set in getInstance for every caller.
     */
    public Call request(String url){
        apiService = RetrofitFactory.createService(ApiService.class);
        return apiService.get(url);
    }

    public Call requestWithParams(String url, HashMap<String,String> params){
        apiService = RetrofitFactory.createService(ApiService.class);
        return apiService.getWithParams(url,params);
    }
}
