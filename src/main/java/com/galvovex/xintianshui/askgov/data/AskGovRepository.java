/*
 * Loads list JSON in two stages: any cached copy goes to the callback at once, then a network
 * request through AskGovApi delivers fresh data. The callback sees onStart, then possibly
 * onSuccess from the cache, then onSuccess or onFail from the network, so one request can produce
 * two onSuccess calls. Only first-page responses are written back to the cache.
 */
package com.galvovex.xintianshui.askgov.data;

import com.galvovex.xintianshui.ReaderApplication;
import com.galvovex.lib_framework.storage.cache.CacheManager;
import com.galvovex.xintianshui.digital.callback.RequestCallback;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AskGovRepository {
    private static volatile AskGovRepository instance;

    public CacheManager cache = CacheManager.get(ReaderApplication.instance2);

    private AskGovRepository() {
    }

    public static AskGovRepository getInstance() {
        if (instance == null) {
            synchronized (AskGovRepository.class) {
                if (instance == null) {
                    instance = new AskGovRepository();
                }
            }
        }
        return instance;
    }

    public void loadList(final int pageNo, String url, final RequestCallback callback){
        if (callback != null) {
            callback.onStart();
        }
        // The key includes the full URL, so each combination of page, lastFileId and group gets
        // its own entry, separated per site.
        final String cacheKey = "news_list_" + url + "_siteID_" + ReaderApplication.siteId;
        String json = cache.getAsString(cacheKey);
        // A stored literal "null" or an empty string counts as a cache miss, and nothing is
        // delivered from the cache.
        if (json != null && !("null".equals(json)) && json.length() > 0) {
            if (callback != null) {
                callback.onSuccess(json);
            }
        }

        AskGovApi.getInstance().fetchList(url).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {

                if (response == null || !response.isSuccessful()) {

                    if (callback != null) {
                        callback.onFail(null);
                    }
                } else {
                    if (response.body() != null && response.body().toString() != null) {
                        // Only page 0 responses are stored, so later pages never replace the
                        // first-page snapshot.
                        if (pageNo == 0) {
                            cache.put(cacheKey, response.body().toString());
                        }
                        if (callback != null) {
                            callback.onSuccess(response.body().toString());
                        }
                    } else {
                        if (callback != null) {
                            callback.onFail(null);
                        }
                    }

                }
            }

            // Transport errors are reported with a null argument, the same as HTTP errors and
            // empty bodies.
            @Override
            public void onFailure(Call call, Throwable t) {

                if (callback != null) {
                    callback.onFail(null);
                }
            }
        });
    }

}
