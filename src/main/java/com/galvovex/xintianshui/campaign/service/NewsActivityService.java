/*
 * Fetches campaign article lists and news detail through asynchronous Retrofit calls. The outcome
 * reaches a RequestCallback either as onSuccess with the response body text or as onError(null). A
 * single lazily created instance owns a CacheManager. loadArticleList uses it to show page 0 from
 * cache before the network answers, and stores every successful list response under its URL;
 * loadNewsDetail only reads from it when its request fails.
 */
package com.galvovex.xintianshui.campaign.service;

import android.util.Log;

import com.galvovex.xintianshui.R;
import com.galvovex.xintianshui.ReaderApplication;
import com.galvovex.lib_framework.storage.cache.CacheManager;
import com.galvovex.xintianshui.digital.callback.RequestCallback;
import com.galvovex.xintianshui.newsdetail.loader.NewsDetailService2;
import com.galvovex.xintianshui.question.repository.QuestionApi2;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewsActivityService {
    private final String tag = "NewsActivityService ";
    public CacheManager cache;

    /**
     * volatile together with the double null check in getInstance keeps other threads from seeing
     * a partly built instance and creates only one.
     */
    private static volatile NewsActivityService instance = null;

    private NewsActivityService() {
        cache = CacheManager.create(ReaderApplication.appContext);
    }

    public static NewsActivityService getInstance() {
        if (instance == null) {
            synchronized (NewsActivityService.class) {
                if (instance == null) {
                    instance = new NewsActivityService();
                }
            }
        }
        return instance;
    }

    /**
     * The callback may see onStart, then onSuccess with cached text for page 0, then onStart
     * again, then the network result, so onSuccess can fire twice for one call and callers have to
     * accept the repeat.
     */
    public void loadArticleList(int siteID, int columnID, int page, int lastFileId, final RequestCallback<String> callback, String cachePathWhenAdd) {
        final String url = buildArticlesUrl(siteID,columnID,page,lastFileId);
        if (callback != null) {
            callback.onStart();
        }

        // 首页先显示缓存数据
        String articleList = cache.get(url);
        // Cached text counts only if it is non-null, non-empty and not the literal string null in
        // any letter case, and only page 0 uses it.
        if (articleList != null && !"null".equalsIgnoreCase(articleList) && articleList.length() > 0 && page == 0) {
            if (callback != null) {
                callback.onSuccess(articleList);
            }
        }
        if (callback != null) {
            callback.onStart();
        }

        QuestionApi2.getInstance().request(url).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                if (response != null && response.isSuccessful()) {
                    if (response.body() != null && response.body().toString() != null) {
                        // Every successful page is cached under its full URL, including later
                        // pages that this method never reads back.
                        cache.put(url, response.body().toString());
                        if (callback != null) {
                            callback.onSuccess(response.body().toString());
                        }
                    } else {
                        if (callback != null) {
                            callback.onError(null);
                        }
                    }
                } else {
                    if (callback != null) {
                        callback.onError(null);
                    }
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                if (callback != null) {
                    callback.onError(null);
                }
            }
        });

    }

    public String getBaseUrl() {
        String url = ReaderApplication.getInstance2().getResources().getString(R.string.app_global_address);
        return url;
    }

    /**
     * Example: siteId 1, columnId 5, page 0 and lastFileId 0 give
     * <base>getArticles?page=0&siteID=1&columnId=5&atype=13&lastFileId=0, where <base> is the
     * app_global_address string resource. The same URL serves as the cache key.
     */
    public String buildArticlesUrl(int siteId, int columnId, int page, int lastFileId) {
        String url = getBaseUrl() + "getArticles";
        StringBuffer uri = new StringBuffer();
        uri.append(url);
        uri.append("?page=");
        uri.append(page);
        uri.append("&siteID=");
        uri.append(siteId);
        uri.append("&columnId=");
        uri.append(columnId);
        uri.append("&atype=");
        uri.append("13");
        uri.append("&lastFileId=");
        uri.append(lastFileId);

        Log.i(tag, "getActivityListUrl url " + uri.toString());
        return uri.toString();
    }

    /**
     * Returns the enqueued call so the caller can cancel it. A successful body is passed on
     * without being cached.
     */
    public Call loadNewsDetail(String url, final int currentPostionNewsID, final int currentColumnPostion, final RequestCallback<String> callback) {
        if (callback != null) {
            callback.onStart();
        }
        Call call = NewsDetailService2.getInstance().getData(url);
        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                if (response != null && response.isSuccessful()) {
                    if (response.body() != null && response.body().toString() != null) {
                        if (callback != null) {
                            callback.onSuccess(response.body().toString());
                        }

                    } else {
                        if (callback != null) {
                            callback.onError(null);
                        }

                    }
                } else {
                    if (callback != null) {
                        callback.onError(null);
                    }
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                // 请求失败时尝试使用缓存的详情
                String newsDetailTemp = cache.get("news_detail_" + currentPostionNewsID + "_" + currentColumnPostion + "_siteID_" + ReaderApplication.siteId);
                // Only a transport failure reaches this fallback; an unsuccessful HTTP response
                // goes straight to onError. The key joins the news id, the column position and
                // ReaderApplication.siteId, for example news_detail_42_3_siteID_1, and a missing
                // or empty entry gives onError(null).
                if (callback != null && newsDetailTemp != null && newsDetailTemp.length() > 0) {
                    callback.onSuccess(newsDetailTemp);
                } else {
                    if (callback != null) {
                        callback.onError(null);
                    }
                }
            }
        });

        return call;
    }
}
