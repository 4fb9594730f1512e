/*
 * Loads news lists, single columns, article and detail data, and inserted modules over HTTP
 * through NewsApi, and hands either the raw response text or a filled InsertModuleBean to a
 * RequestCallback. The list and module loaders first look in the CacheManager under a key built
 * from a prefix, the URL and ReaderApplication.siteId, and they may deliver that cached copy at
 * once. Every loader then starts a network request, whose body can replace the cache entry. A
 * callback can therefore see onStart twice and onSuccess twice, with the cached result delivered
 * synchronously before the fresh one.
 */
package com.galvovex.xintianshui.home.api;

import android.util.Log;

import com.galvovex.xintianshui.ReaderApplication;
import com.galvovex.lib_framework.storage.cache.CacheManager;
import com.galvovex.xintianshui.digital.callback.RequestCallback;
import com.galvovex.xintianshui.home.bean.InsertModuleBean;
import com.galvovex.mobile.common.StringUtils;

import java.util.HashMap;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewsLoader {
    /**
     * Built with ReaderApplication.instance2 when the singleton is first created, so the value at
     * that moment is the one used.
     */
    public CacheManager cache = CacheManager.getInstance(ReaderApplication.instance2);

    private static volatile NewsLoader instance;

    private NewsLoader() {
    }

    public static NewsLoader getInstance() {
        //4.双重锁定
        if (instance == null) {
            synchronized (NewsLoader.class) {
                if (instance == null) {
                    instance = new NewsLoader();
                }
            }
        }
        return instance;
    }

    public void loadNews(final boolean useCache, String url, final RequestCallback callback) {
        // Also reads the cache, since it is loadNewsWithCache with useReadCache set to true.
        loadNewsWithCache(useCache, url, callback, true);
    }

    /**
     * useReadCache decides whether the cache is looked up; useCache decides both whether a hit is
     * delivered and whether a fresh body is written back. With useCache false and useReadCache
     * true, for example, the entry is read but discarded, and the response is never stored.
     */
    public void loadNewsWithCache(final boolean useCache, final String url, final RequestCallback callback, boolean useReadCache) {
        if (callback != null) {
            callback.onStart();
        }

        Log.e(">>>>>>>>>>获取数据", ">>>>>>>>>>>调用接口loadNewsList ：loadRecommendNewsList");
        String result = null;
        if (useReadCache) {
            // For url U and siteId 1 the key is "news_list_U_siteID_1"; the same key is written on
            // success below.
            result = cache.get("news_list_"+url+"_siteID_"+ReaderApplication.siteId);
            Log.e("从缓存中读取数据", ">>>>>读取缓存结果 ："+ result);
            // A null, empty or "null" cache entry is not passed on. A non-empty entry is passed
            // only when useCache is true.
            if (result != null && !("null").equalsIgnoreCase(result) && result.length() > 0) {
                if (callback != null && useCache) {
                    callback.onSuccess(result);
                }
            }
        }

        // onStart fires a second time here, after any cached delivery and before the request.
        if (callback != null) {
            callback.onStart();
        }

        NewsApi.getInstance().requestArticles(url).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                if (response != null && response.isSuccessful()) {
                    // The body's toString is the text that is passed on and cached; a successful
                    // response with a null body calls neither onSuccess nor onError.
                    if (response.body() != null && response.body().toString() != null) {
                        if (useCache) {
                            cache.put("news_list_"+url+"_siteID_"+ReaderApplication.siteId, response.body().toString());
                        }
                        if (callback != null) {
                            callback.onSuccess(response.body().toString());
                        }
                    }
                } else {
                    if (callback != null) {
                        // Non-success status codes and null responses report onError(null), which
                        // carries no details.
                        callback.onError(null);
                    }
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                // Network failures also report a null error, so callers cannot tell them apart
                // from bad status codes.
                if (callback != null) {
                    callback.onError(null);
                }
            }
        });
    }

    /**
     * Same flow as loadNewsWithCache with the cache always read, but the request sends the params
     * map. The cache key still comes from the URL alone, so different params share one entry.
     */
    public void loadNewsWithParams(final boolean useCache, final String url, HashMap params, final RequestCallback callback) {
        if (callback != null) {
            callback.onStart();
        }

        Log.e(">>>>>>>>>>获取数据", ">>>>>>>>>>>调用接口 ：loadRecommendNewsList");

        String result = cache.get("news_list_"+url+"_siteID_"+ReaderApplication.siteId);
        if (result != null && !("null").equalsIgnoreCase(result) && result.length() > 0) {
            if (callback != null && useCache) {
                callback.onSuccess(result);
            }
        }

        if (callback != null) {
            callback.onStart();
        }

        NewsApi.getInstance().requestArticlesWithParams(url, params).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                if (response != null && response.isSuccessful()) {
                    if (response.body() != null && response.body().toString() != null) {
                        if (useCache) {
                            cache.put("news_list_"+url+"_siteID_"+ReaderApplication.siteId, response.body().toString());
                        }
                        if (callback != null) {
                            callback.onSuccess(response.body().toString());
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

    /**
     * No cache is involved: there is one onStart, then either onSuccess with the body text or
     * onError(null).
     */
    public void loadColumn(String url, final RequestCallback callback) {
        if (callback != null) {
            callback.onStart();
        }
        NewsApi.getInstance().requestArticles(url).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                if (response != null && response.isSuccessful()) {
                    if (response.body() != null && response.body().toString() != null) {
                        if (callback != null) {
                            callback.onSuccess(response.body().toString());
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

    /**
     * Same flow as loadColumn, but through requestColumn.
     */
    public void loadArticles(String url, final RequestCallback callback) {
        if (callback != null) {
            callback.onStart();
        }
        NewsApi.getInstance().requestColumn(url).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                if (response != null && response.isSuccessful()) {
                    if (response.body() != null && response.body().toString() != null) {
                        if (callback != null) {
                            callback.onSuccess(response.body().toString());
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

    /**
     * Same flow again, through requestColumnList.
     */
    public void loadDetail(String url, final RequestCallback callback) {
        if (callback != null) {
            callback.onStart();
        }
        NewsApi.getInstance().requestColumnList(url).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                if (response != null && response.isSuccessful()) {
                    if (response.body() != null && response.body().toString() != null) {
                        if (callback != null) {
                            callback.onSuccess(response.body().toString());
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

    /**
     * Fills the passed InsertModuleBean in place: module.data gets a new ModuleData holding the
     * JSON "type" and "list", and the bean itself, not text, is what goes to onSuccess.
     */
    public void loadModule(final String url, InsertModuleBean insertModuleBean, final RequestCallback callback) {

        final InsertModuleBean module = insertModuleBean;
        if (callback != null) {
            callback.onStart();
        }
        // Module entries use the prefix "news_list_module_", and a blank entry skips the cached
        // delivery.
        String result = cache.get("news_list_module_"+url+"_siteID_"+ReaderApplication.siteId);
        if (!StringUtils.isBlank(result)) {
            JSONObject object;
            try {
                object = new JSONObject(result);
                String list = object.optString("list");
                int type = object.optInt("type");
                // A parse failure throws before data is replaced, which leaves data as it was, and
                // onSuccess below still receives the bean.
                module.data = new InsertModuleBean.ModuleData();
                module.data.type = type;
                module.data.list = list;
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (callback != null) {
                callback.onSuccess(module);
            }
        }

        if (callback != null) {
            callback.onStart();
        }

        NewsApi.getInstance().requestArticles(url).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                // data is reset before the status is checked, so a non-success response or an
                // unparsable body still delivers the bean, with an empty ModuleData, instead of
                // calling onError.
                module.data = new InsertModuleBean.ModuleData();
                if (response != null && response.isSuccessful()) {
                    if (response != null && response.body() != null && response.body().toString() != null) {
                        try {
                            // The formatJson output is what gets parsed, while the unformatted
                            // body is what gets cached; the cached copy is parsed directly on the
                            // next call.
                            String result = StringUtils.formatJson(response.body().toString());
                            JSONObject object = new JSONObject(result);
                            String list = object.optString("list");
                            int type = object.optInt("type");
                            // subIDs is taken only from the network response, and the cached path
                            // leaves it unchanged.
                            String subIDs = object.optString("subIDs");
                            module.data.type = type;
                            module.data.list = list;
                            module.subIDs = subIDs;

                            // The cache write happens only after parsing succeeds, and no useCache
                            // flag applies here.
                            cache.put("news_list_module_"+url+"_siteID_"+ReaderApplication.siteId, response.body().toString());
                        } catch (Exception e) {
                        }
                    }
                }
                if (callback != null) {
                    callback.onSuccess(module);
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                // Only transport failure calls onError, and module keeps whatever the cached path
                // set.
                if (callback != null) {
                    callback.onError(null);
                }
            }
        });
    }
}
