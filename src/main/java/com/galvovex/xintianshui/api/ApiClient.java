/*
 * Static, blocking server calls for the older screens, plus turning the JSON arrays the server
 * sends into lists of string maps. GETs and event posts share one SubmitClient, while question
 * uploads build a multipart request and send it with OkHttp. Many public methods are other names
 * for one implementation and simply delegate to it. The tip-off pages pass through quizPages:
 * requestQuizList fetches a page and stores it under its URL, and getQuizList with the same
 * arguments takes it out, fetching it itself when nothing is stored.
 */
package com.galvovex.xintianshui.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.galvovex.lib_framework.app.AppEngine;
import com.galvovex.lib_framework.utils.http.SubmitClient;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Blocking server calls of the older screens (run them off the main thread) and the parsing of
 * the article lists the server sends as JSON arrays.
 */
public class ApiClient {
    private static final String TAG = "ApiClient";
    /**
     * Every GET and event post in this class goes through this one client.
     */
    private static final SubmitClient client = new SubmitClient();
    /**
     * Tip-off pages keyed by their full request URL, so a page is found again only with the same
     * uid, page size, offset and group key.
     */
    private static final Map<String, ArrayList<HashMap<String, String>>> quizPages = new HashMap<>();

    // ------------------------------------------------------------ categories and plain GETs

    /** The categories (getCats) of a kind such as "QA", "QADEP" or "REGION". */
    public static String getCatsUrl(String serverUrl, int siteId, String code) {
        // For siteId 1 and code "QA" this appends "getCats?siteId=1&code=QA" to serverUrl, which
        // must therefore end where a path can follow.
        return serverUrl + "getCats?siteId=" + siteId + "&code=" + code;
    }

    /**
     * Another name for getCatsUrl; it builds the same URL.
     */
    public static String getCategoryUrl(String serverUrl, int siteId, String code) {
        return getCatsUrl(serverUrl, siteId, code);
    }

    public static String getColumnsUrl(String serverUrl, int siteId, String code) {
        return getCatsUrl(serverUrl, siteId, code);
    }

    public static String buildTypeUrl(String serverUrl, int siteId, String code) {
        return getCatsUrl(serverUrl, siteId, code);
    }

    /** The body of a GET, or "" when it fails. */
    public static String doGet(String url) {
        return client.doGet(url);
    }

    /**
     * Another name for doGet.
     */
    public static String getContent(String url) {
        return doGet(url);
    }

    public static String fetchString(String url) {
        return doGet(url);
    }

    public static String httpGet(String url) {
        return doGet(url);
    }

    /** The coming live broadcasts of the site. */
    public static String get(String serverUrl, int siteId) {
        // This endpoint's query key is spelled "siteID".
        return doGet(serverUrl + "liveComing?siteID=" + siteId);
    }

    /** Asks the member service about the user; the answer names a missing member "会员信息不存在". */
    public static String sendRequest(String action, String uid) {
        // action is appended straight after the global address, so it names the endpoint, e.g.
        // action "x" and uid "5" give address + "x?uid=5".
        return doGet(AppEngine.INSTANCE.getGlobalAddress() + action + "?uid=" + uid);
    }

    /** Posts an event (praise, share, read) and returns the answer as a map: "success" for a plain true/false answer. */
    public static Map<String, String> request(String serverUrl, ArrayList<NameValuePair> params) {
        String body = client.post(serverUrl + "event", params);
        HashMap<String, String> result = new HashMap<>();
        // The server may answer with a bare boolean rather than an object; that case is stored
        // under "success".
        if (body.equals("true") || body.equals("false")) {
            result.put("success", body);
            return result;
        }
        try {
            JSONObject json = new JSONObject(body);
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // Every value is stored as text: a number 3 becomes "3" and a nested object or
                // array becomes its JSON text.
                result.put(key, json.get(key).toString());
            }
        } catch (JSONException e) {
            // A body that is neither a boolean nor a JSON object, such as "error", gives the map
            // {success: "false"}.
            result.put("success", "false");
        }
        return result;
    }

    // ------------------------------------------------------------ questions with pictures

    /**
     * Posts the form with its pictures as multipart to submitUrl + action and reports the upload
     * progress to the handler (message 1, "uploadProgress"). True when the server accepted it.
     */
    public static boolean uploadFiles(String mediaType, Handler handler, String uploadUrl, String submitUrl,
                                      List<NameValuePair> params, ArrayList<String> filePaths, ArrayList<String> fileNames,
                                      String device, String siteId, String action, String userId) {
        MultipartBody.Builder form = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (params != null) {
            for (NameValuePair param : params) {
                // Null form values are sent as empty strings.
                form.addFormDataPart(param.getName(), param.getValue() == null ? "" : param.getValue());
            }
        }
        form.addFormDataPart("device", device == null ? "" : device);
        form.addFormDataPart("siteID", siteId == null ? "" : siteId);
        form.addFormDataPart("userID", userId == null ? "" : userId);
        // A null path list sends the form with no file parts.
        int count = filePaths == null ? 0 : filePaths.size();
        for (int i = 0; i < count; i++) {
            File file = new File(filePaths.get(i));
            // When fileNames is null or shorter than filePaths, a part falls back to its file's
            // own name: with three paths and one name, parts 1 and 2 use file.getName().
            String name = fileNames != null && fileNames.size() > i ? fileNames.get(i) : file.getName();
            // Parts are named file0, file1 and so on, all with the one media type given, or
            // application/octet-stream when it is null or empty.
            form.addFormDataPart("file" + i, name, RequestBody.create(MediaType.parse(
                    mediaType == null || mediaType.isEmpty() ? "application/octet-stream" : mediaType), file));
        }
        // Progress is reported only as 0 before sending and 100 once an answer has arrived;
        // nothing is reported in between.
        progress(handler, 0);
        Request request = new Request.Builder().url(submitUrl + action).post(form.build()).build();
        // A client of its own per upload, with a 60-second read timeout for large files.
        OkHttpClient upload = new OkHttpClient.Builder().readTimeout(60, TimeUnit.SECONDS).build();
        try (Response response = upload.newCall(request).execute()) {
            String body = response.body() == null ? "" : response.body().string();
            progress(handler, 100);
            // Acceptance needs a 2xx status and a body that is neither empty nor "false".
            return response.isSuccessful() && !body.isEmpty() && !body.equals("false");
        } catch (IOException e) {
            Log.w(TAG, "upload to " + action + " failed", e);
            // On a network failure no 100 progress message is sent, so the handler last saw 0.
            return false;
        }
    }

    public static boolean submitWithMedia(String mediaType, Handler handler, String uploadUrl, String submitUrl,
                                          List<NameValuePair> params, ArrayList<String> filePaths, ArrayList<String> fileNames,
                                          String device, String siteId, String action, String userId) {
        return uploadFiles(mediaType, handler, uploadUrl, submitUrl, params, filePaths, fileNames, device, siteId, action, userId);
    }

    public static boolean handleQASubmit(String mediaType, Handler handler, String uploadUrl, String submitUrl,
                                         List<NameValuePair> params, ArrayList<String> filePaths, ArrayList<String> fileNames,
                                         String device, String siteId, String action, String userId) {
        return uploadFiles(mediaType, handler, uploadUrl, submitUrl, params, filePaths, fileNames, device, siteId, action, userId);
    }

    private static void progress(Handler handler, int percent) {
        if (handler != null) {
            // Message what is 1 and the percentage travels in the data bundle under
            // "uploadProgress".
            Message message = handler.obtainMessage(1);
            Bundle data = new Bundle();
            data.putInt("uploadProgress", percent);
            message.setData(data);
            handler.sendMessage(message);
        }
    }

    // ------------------------------------------------------------ the user's tip-offs (爆料/拍客)

    /** Fetches a page of the user's submissions of the group key; its size, or -1 when it failed. */
    public static int requestQuizList(Context context, String uid, String pageSize, int offset, String key) {
        String url = quizUrl(uid, pageSize, offset, key);
        String body = doGet(url);
        try {
            // A missing "list" key gives optString's empty string, which parses to an empty page
            // of size 0 that is still stored.
            ArrayList<HashMap<String, String>> page = parseList(new JSONObject(body).optString("list"));
            quizPages.put(url, page);
            return page.size();
        } catch (JSONException e) {
            return -1;
        }
    }

    /** The page that requestQuizList fetched with the same arguments (fetched now if it was not). */
    public static ArrayList<HashMap<String, String>> getQuizList(Context context, String uid, String pageSize, int offset, String key) {
        String url = quizUrl(uid, pageSize, offset, key);
        // When no page is stored, it is fetched now; if that fetch fails an empty list is returned
        // rather than null.
        if (!quizPages.containsKey(url) && requestQuizList(context, uid, pageSize, offset, key) < 0) {
            return new ArrayList<>();
        }
        // remove hands each stored page out once, so a second call with the same arguments fetches
        // the page again.
        return quizPages.remove(url);
    }

    public static ArrayList<HashMap<String, String>> getNextQuizPage(Context context, String uid, String pageSize, int offset, String key) {
        return getQuizList(context, uid, pageSize, offset, key);
    }

    private static String quizUrl(String uid, String pageSize, int offset, String key) {
        // uid "7", key "3", offset 20 and page size "10" give address +
        // "myQA?userID=7&groupId=3&start=20&count=10".
        return AppEngine.INSTANCE.getGlobalAddress() + "myQA?userID=" + uid + "&groupId=" + key
                + "&start=" + offset + "&count=" + pageSize;
    }

    // ------------------------------------------------------------ article lists

    /** The articles under "articles" of a parsed answer. */
    public static ArrayList<HashMap<String, String>> parseItems(Map<String, ?> map) {
        return parseItems(map, "articles");
    }

    /** The list under key (a JSON array text) as maps of text values; empty when absent. */
    public static ArrayList<HashMap<String, String>> parseItems(Map<String, ?> map, String key) {
        // A null map or a missing key gives an empty list; otherwise the value's text is parsed,
        // so a JSONArray or its string form both work.
        Object list = map == null ? null : map.get(key);
        return list == null ? new ArrayList<>() : parseList(list.toString());
    }

    public static ArrayList<HashMap<String, String>> toArticleList(Map<String, ?> map) {
        return parseItems(map);
    }

    public static ArrayList<HashMap<String, String>> parseArticles(Map<String, ?> map) {
        return parseItems(map);
    }

    public static ArrayList<HashMap<String, String>> parseArticleList(String json) {
        return parseList(json);
    }

    /** The articles of an inserted module. */
    public static ArrayList<HashMap<String, String>> parseInsertModules(String json) {
        return parseList(json);
    }

    private static ArrayList<HashMap<String, String>> parseList(String json) {
        ArrayList<HashMap<String, String>> items = new ArrayList<>();
        // Null, empty and the literal text "null" all mean no items.
        if (json == null || json.isEmpty() || json.equals("null")) {
            return items;
        }
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                // Elements that aren't objects are skipped: [{"id":1,"t":"a"},5] gives the single
                // map {id:"1", t:"a"}.
                JSONObject object = array.optJSONObject(i);
                if (object == null) {
                    continue;
                }
                HashMap<String, String> item = new HashMap<>();
                Iterator<String> keys = object.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    item.put(key, object.get(key).toString());
                }
                items.add(item);
            }
        } catch (JSONException e) {
            // Text that isn't a JSON array is logged and yields an empty list.
            Log.w(TAG, "not an article list: " + json, e);
        }
        return items;
    }
}
