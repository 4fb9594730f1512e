/*
 * Fetches e-paper data with OkHttp, building each address from the global address, a path and the
 * site's siteID. get is the shared path: it calls onStart at once, decodes the JSON reply into the
 * requested class with Gson, and posts onSuccess, or onFail with null, to the main thread.
 * loadPapers and loadUserPermission wrap the caller's callback so the results are stored in the
 * cache before being passed on; getCachedPapers and getLocalPaperCard return data only after such
 * a load has succeeded.
 */
package com.galvovex.xintianshui.digital.api;

import android.os.Handler;
import android.os.Looper;

import com.galvovex.lib_framework.app.AppEngine;
import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.lib_framework.network.client.HttpClientProvider;
import com.galvovex.lib_framework.storage.cache.CacheManager;
import com.galvovex.xintianshui.digital.callback.RequestCallback;
import com.galvovex.xintianshui.digital.epaper.bean.EPaperLayoutResponse;
import com.galvovex.xintianshui.digital.epaperhistory.bean.EPaperResponse;
import com.galvovex.xintianshui.digital.epaperhistory.bean.PerEpaperResponse;
import com.galvovex.xintianshui.digital.epaperhistory.bean.UserPaperPermission;
import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The e-paper service: newspapers, their issue dates, the pages of an issue and the reader's
 * subscriptions. Answers reach the callbacks on the main thread; the newspaper list and the
 * subscription cards the server granted are kept in the cache.
 */
public class EpaperApiClient {
    private static final String PAPERS_KEY = "epaper_papers";
    private static EpaperApiClient instance;
    private final OkHttpClient client = HttpClientProvider.createClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Gson gson = new Gson();
    /**
     * Memory copy of the newspaper list, filled by loadPapers or lazily from the cache.
     */
    private EPaperResponse papers;

    public static synchronized EpaperApiClient getInstance() {
        if (instance == null) {
            instance = new EpaperApiClient();
        }
        return instance;
    }

    /** The newspapers of the last successful loadPapers, also after a restart; null before any. */
    public EPaperResponse getCachedPapers() {
        // After a restart the field is null, so the cached JSON is decoded once and kept.
        if (papers == null) {
            String json = cache().getAsString(PAPERS_KEY);
            papers = json == null ? null : gson.fromJson(json, EPaperResponse.class);
        }
        return papers;
    }

    public void loadPapers(final RequestCallback<EPaperResponse> callback) {
        get(url("getPapers"), EPaperResponse.class, new RequestCallback<EPaperResponse>() {
            @Override
            public void onStart() {
                callback.onStart();
            }

            @Override
            public void onSuccess(EPaperResponse response) {
                papers = response;
                // Stored as JSON so that getCachedPapers can rebuild it in a later run.
                cache().put(PAPERS_KEY, gson.toJson(response));
                callback.onSuccess(response);
            }

            @Override
            public void onFail(EPaperResponse error) {
                callback.onFail(error);
            }
        });
    }

    public void loadPaperDates(String paperId, RequestCallback<PerEpaperResponse> callback) {
        get(url("getPaperDates").addQueryParameter("id", paperId), PerEpaperResponse.class, callback);
    }

    /** The pages of newspaper nodeId's issue; layoutId picks the page to show first. */
    public void loadLayouts(String nodeId, String layoutId, RequestCallback<EPaperLayoutResponse> callback) {
        get(url("getPaperLayouts").addQueryParameter("id", nodeId).addQueryParameter("layoutId", layoutId),
                EPaperLayoutResponse.class, callback);
    }

    /** The user's subscriptions; each granted newspaper is kept as a card for the years it covers. */
    public void loadUserPermission(final String userId, final RequestCallback<UserPaperPermission> callback) {
        get(url("getPaperPermission").addQueryParameter("userID", userId), UserPaperPermission.class,
                new RequestCallback<UserPaperPermission>() {
                    @Override
                    public void onStart() {
                        callback.onStart();
                    }

                    @Override
                    public void onSuccess(UserPaperPermission permission) {
                        if (permission.papers != null) {
                            for (UserPaperPermission.PaperCard card : permission.papers) {
                                // Cards that lack either date, or whose date is shorter than a
                                // four-digit year, are skipped.
                                if (card.start == null || card.end == null || card.start.length() < 4 || card.end.length() < 4) {
                                    continue;
                                }
                                int from = Integer.parseInt(card.start.substring(0, 4));
                                int to = Integer.parseInt(card.end.substring(0, 4));
                                // One cache entry per year: a card whose start begins with 2019
                                // and whose end begins with 2021 writes the years 2019, 2020 and
                                // 2021, each holding the whole card as JSON.
                                for (int year = from; year <= to; year++) {
                                    cache().put(cardKey(userId, card.code, "" + year), gson.toJson(card));
                                }
                            }
                        }
                        // The caller's onSuccess comes after the cards are stored, so it can read
                        // them at once with getLocalPaperCard.
                        callback.onSuccess(permission);
                    }

                    @Override
                    public void onFail(UserPaperPermission error) {
                        callback.onFail(error);
                    }
                });
    }

    /** The subscription card of this user for the newspaper and year, or null when none was granted. */
    public String getLocalPaperCard(String userId, String paperCode, String year) {
        // Returns the card as the JSON text stored by loadUserPermission.
        return cache().getAsString(cardKey(userId, paperCode, year));
    }

    private static String cardKey(String userId, String paperCode, String year) {
        // User 5, paper code rb and year 2020 give epaper_card_5_rb_2020.
        return "epaper_card_" + userId + "_" + paperCode + "_" + year;
    }

    private static CacheManager cache() {
        return CacheManager.getInstance(BaseApp.instance);
    }

    private static HttpUrl.Builder url(String path) {
        // Every address gets the current site as siteID; for example, the path getPapers becomes
        // the global address plus getPapers?siteID= and the site id.
        return HttpUrl.get(AppEngine.INSTANCE.getGlobalAddress() + path).newBuilder()
                .addQueryParameter("siteID", "" + BaseApp.siteId);
    }

    private <T> void get(HttpUrl.Builder url, final Class<T> type, final RequestCallback<T> callback) {
        // onStart runs on the caller's thread before the request is sent, not through the handler.
        callback.onStart();
        client.newCall(new Request.Builder().url(url.build()).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network errors give onFail(null); through RequestCallback's defaults this
                // reaches whichever failure method the screen overrides.
                mainHandler.post(() -> callback.onFail(null));
            }

            @Override
            public void onResponse(Call call, Response response) {
                T result = null;
                try {
                    if (response.isSuccessful() && response.body() != null) {
                        // A non-2xx reply, an empty body or JSON that does not parse all leave
                        // result null and end in onFail.
                        result = gson.fromJson(response.body().string(), type);
                    }
                } catch (Exception e) {
                    result = null;
                } finally {
                    // Closing in finally releases the connection even when reading or parsing
                    // throws.
                    response.close();
                }
                final T answer = result;
                // OkHttp calls back on its own threads, so the answer is posted to the main looper
                // before any callback method runs.
                mainHandler.post(() -> {
                    if (answer != null) {
                        callback.onSuccess(answer);
                    } else {
                        callback.onFail(null);
                    }
                });
            }
        });
    }
}
