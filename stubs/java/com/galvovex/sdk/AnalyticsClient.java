// Stand-in for the big-data analytics SDK client (an analytics service, not rebuilt): it accepts
// every report and sends nothing; the recommendation queries answer with no result.
package com.galvovex.sdk;

import android.content.Context;
import android.util.Log;

/**
 * Logs init and close under the tag AnalyticsClient, and the two report methods for app start and
 * close route to them; every other report discards its arguments, and both fetch methods return an
 * empty string.
 */
public class AnalyticsClient {
    private static final String TAG = "AnalyticsClient";
    public static Context app;
    public static Context appContext;
    public static String appId;
    public static String interval;
    public static String serverUrl;
    public static String baseUrl;

    public void init(String uid, String version, String sdkVersion) {
        Log.d(TAG, "init " + uid);
    }

    public void close(String uid) {
        Log.d(TAG, "close " + uid);
    }

    public void reportAppInit(String uid, String version, String sdkVersion) {
        init(uid, version, sdkVersion);
    }

    public void reportAppClose(String uid) {
        close(uid);
    }

    public void reportBack(String uid, String column, String fileId, String extra) {
    }

    public void reportArticleClick(String uid, String column, String fileId, String bid, String group, String extra) {
    }

    public void reportArticleBrowse(String uid, String column, String fileId, String extra) {
    }

    public void reportArticleComment(String uid, String column, String fileId, String extra) {
    }

    public void reportArticleShare(String uid, String column, String fileId, String extra) {
    }

    public void reportArticleFavorite(String uid, String column, String fileId, String extra) {
    }

    public void reportColumnClick(String uid, String column, String extra) {
    }

    public void reportRecommendShow(String uid, String fileId, String column, String bid, String index,
                                    String group, String extra, String clicked) {
    }

    /** No recommendation service: no result. */
    public String fetchEventResult(String uid, String columnId, String bid, String group) {
        return "";
    }

    /** No recommendation service: no keywords. */
    public String fetchKeywords(String appId, String uid, String bid, String column, boolean refresh) {
        return "";
    }
}
