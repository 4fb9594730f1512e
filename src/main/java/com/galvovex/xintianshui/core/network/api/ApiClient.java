/*
 * Sends requests to the app server through a Retrofit service whose methods take the full address
 * and answer text. The instance methods run asynchronously: enqueue calls onStart on the caller's
 * thread, then onSuccess with the body or onFail with a message. The static methods block the
 * calling thread through execute, so they belong on a background thread. fetchArticles and
 * fetchColumns store replies in the cache, and getArticles and getColumns later read and parse
 * those cached replies, so a fetch must have succeeded before the matching get returns anything.
 */
package com.galvovex.xintianshui.core.network.api;

import com.galvovex.lib_framework.network.retrofit.RetrofitFactory;
import com.galvovex.xintianshui.ReaderApplication;
import com.galvovex.xintianshui.bean.Column;
import com.galvovex.xintianshui.campaign.bean.AlbumBean;
import com.galvovex.lib_framework.storage.cache.CacheManager;
import com.galvovex.xintianshui.digital.callback.RequestCallback;
import com.galvovex.xintianshui.util.GsonUtil;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 访问应用服务端：异步请求把应答文本交给RequestCallback（onStart、onSuccess、onFail），
 * 静态方法在后台线程里同步请求；另有列表应答的解析
 */
public class ApiClient {

    private static ApiClient instance;
    /**
     * Cache on the application context, obtained when the singleton is created.
     */
    public final CacheManager cacheManager = CacheManager.getInstance(ReaderApplication.getInstance2());

    public static synchronized ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    /**
     * A service is requested at each call; the requests differ only in the address passed in.
     */
    private static ApiService service() {
        return RetrofitFactory.createService(ApiService.class);
    }

    public Call<String> get(String url, RequestCallback<String> callback) {
        return enqueue(service().get(url), callback);
    }

    /** Posts params as a form; keys and values are sent as text. */
    public Call<String> post(String url, Map<?, ?> params, RequestCallback<String> callback) {
        return enqueue(service().post(url, toText(params)), callback);
    }

    /**
     * Converts the pairs into an ordered form; a repeated name keeps only its last value.
     */
    public Call<String> post(String url, List<NameValuePair> params, RequestCallback<String> callback) {
        Map<String, String> form = new LinkedHashMap<>();
        for (NameValuePair pair : params) {
            form.put(pair.getName(), pair.getValue());
        }
        return enqueue(service().post(url, form), callback);
    }

    /** Posts the form with the uploaded attachment URLs (comma-separated) and their file type. */
    public Call<String> submitForm(String url, Map<?, ?> params, List<String> attachments, String fileType, RequestCallback<String> callback) {
        Map<String, String> form = toText(params);
        StringBuilder sb = new StringBuilder();
        for (String a : attachments) {
            // Joins with commas and no trailing separator: ["a.jpg", "b.jpg"] gives "a.jpg,b.jpg";
            // an empty list sends an empty string.
            sb.append(sb.length() > 0 ? "," : "").append(a);
        }
        form.put("attachments", sb.toString());
        // String.valueOf turns a null fileType into the text "null".
        form.put("fileType", String.valueOf(fileType));
        return enqueue(service().post(url, form), callback);
    }

    /** Uploads the files at paths as one multipart request; missing files are skipped. */
    public Call<String> uploadFiles(String url, List<String> paths, RequestCallback<String> callback) {
        Map<String, RequestBody> parts = new LinkedHashMap<>();
        for (String path : paths) {
            File file = new File(path);
            if (file.exists()) {
                // The part name carries the filename, so the part header reads form-data;
                // name="file"; filename="<name>", and every file goes under the same field name
                // file.
                parts.put("file\"; filename=\"" + file.getName(), RequestBody.create(MediaType.parse("multipart/form-data"), file));
            }
        }
        return enqueue(service().uploadFiles(url, parts), callback);
    }

    /** Uploads the album's pictures to the server's upload address. */
    public Call<String> uploadFiles(List<AlbumBean> albums, RequestCallback<String> callback) {
        List<String> paths = new ArrayList<>();
        for (AlbumBean album : albums) {
            paths.add(album.getFilePath());
        }
        // Album pictures go to the server address plus "upload", in album order.
        return uploadFiles(ReaderApplication.getInstance2().serverUrl + "upload", paths, callback);
    }

    public Call<String> upload(String url, String path, RequestCallback<String> callback) {
        List<String> paths = new ArrayList<>();
        paths.add(path);
        return uploadFiles(url, paths, callback);
    }

    private static Call<String> enqueue(Call<String> call, final RequestCallback<String> callback) {
        // onStart runs synchronously before the request is queued; with a null callback the
        // request is still sent and its reply ignored.
        if (callback != null) {
            callback.onStart();
        }
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (callback == null) return;
                // A 2xx reply with an empty body counts as a failure and is reported with the HTTP
                // reason phrase.
                if (response.isSuccessful() && response.body() != null) {
                    callback.onSuccess(response.body());
                } else {
                    callback.onFail(response.message());
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // A call cancelled through the returned Call ends silently, without onFail.
                if (callback != null && !call.isCanceled()) {
                    callback.onFail(t.getMessage());
                }
            }
        });
        return call;
    }

    /**
     * Turns keys and values into text in insertion order; a null value is sent as an empty field
     * rather than the text "null".
     */
    private static Map<String, String> toText(Map<?, ?> params) {
        Map<String, String> form = new LinkedHashMap<>();
        for (Map.Entry<?, ?> e : params.entrySet()) {
            form.put(String.valueOf(e.getKey()), e.getValue() == null ? "" : String.valueOf(e.getValue()));
        }
        return form;
    }

    /** Runs the request on the calling thread; the reply text, or null when it fails. */
    private static String execute(Call<String> call) {
        try {
            Response<String> response = call.execute();
            // A non-2xx reply and an I/O error both give null, so callers cannot tell them apart.
            return response.isSuccessful() ? response.body() : null;
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * A JSON array of objects as maps of text values (nested objects and arrays stay JSON text).
     */
    public static ArrayList<HashMap<String, String>> parseList(String json) throws JSONException {
        ArrayList<HashMap<String, String>> list = new ArrayList<>();
        JSONArray array = new JSONArray(json);
        for (int i = 0; i < array.length(); i++) {
            // Each element must be an object; anything else makes getJSONObject throw
            // JSONException.
            JSONObject object = array.getJSONObject(i);
            HashMap<String, String> map = new HashMap<>();
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                // JSON null becomes an empty string; a number becomes its text, for example 3
                // gives "3".
                map.put(key, object.isNull(key) ? "" : object.get(key).toString());
            }
            list.add(map);
        }
        return list;
    }

    /**
     * Praises item taskType for member uid. The reply becomes a status map: "status" is "success"
     * when the server accepted it, else "info" holds the reason.
     */
    public static Map<String, Object> requestTask(String baseUrl, String uid, String taskType, String extra) {
        Map<String, String> form = new LinkedHashMap<>();
        form.put("id", taskType);
        form.put("eventType", "1");
        form.put("userID", uid);
        // String.valueOf sends a null extra as the text "null".
        form.put("expiryDate", String.valueOf(extra));
        String reply = execute(service().post(baseUrl + "event", form));
        Map<String, Object> result = new HashMap<>();
        // Only the exact reply text "true" counts as success; any other reply is reported with the
        // already-praised message, and no reply at all with the request-failed message.
        if ("true".equals(reply)) {
            result.put("status", "success");
        } else if (reply != null) {
            result.put("status", "fail");
            result.put("info", "已点过赞");
        } else {
            result.put("status", "fail");
            result.put("info", "请求失败");
        }
        return result;
    }

    /** Sends a member's verdict on an answered question (1 satisfied, 2 not); the reply text. */
    public static String submitEvaluation(String userId, int articleId, int attitude) {
        Map<String, String> form = new LinkedHashMap<>();
        form.put("userID", userId);
        form.put("fileId", String.valueOf(articleId));
        form.put("attitude", String.valueOf(attitude));
        return execute(service().post(ReaderApplication.getInstance2().serverUrl + "qaEvaluation", form));
    }

    /** Fetches count articles of a column from start and caches the reply for getArticles. */
    public static void fetchArticles(android.content.Context context, String serverUrl, int start, int columnId, int count, int attId, int siteId) {
        // The cache entry is keyed by column and start only, so two fetches of the same page with
        // different counts overwrite each other.
        String reply = execute(service().get(serverUrl + "getArticles?columnId=" + columnId + "&start=" + start
                + "&count=" + count + "&siteId=" + siteId));
        // A failed fetch leaves any earlier cached page in place.
        if (reply != null) {
            CacheManager.getInstance(context).put(articlesKey(columnId, start), reply);
        }
    }

    /** The cached page fetched by fetchArticles; null when there is none. */
    public static ArrayList<HashMap<String, String>> getArticles(android.content.Context context, int start, int count, String cacheDir, int columnId) {
        String reply = CacheManager.getInstance(context).getAsString(articlesKey(columnId, start));
        try {
            // The cached reply is an object whose list field holds the articles; a reply without
            // it gives an empty list, while an unparsable reply gives null, like a missing one.
            return reply == null ? null : parseList(new JSONObject(reply).optString("list", "[]"));
        } catch (JSONException e) {
            return null;
        }
    }

    private static String articlesKey(int columnId, int start) {
        // For column 12 and start 20 the key is political_articles_12_20.
        return "political_articles_" + columnId + "_" + start;
    }

    /** Fetches the sub-columns of parentId and caches them for getColumns. */
    public static void fetchColumns(android.content.Context context, String serverUrl, int start, int siteId, int parentId) {
        String reply = execute(service().get(serverUrl + "getColumns?siteId=" + siteId + "&parentColumnId=" + parentId));
        if (reply != null) {
            // Keyed by parent only, so fetches for different sites share one entry.
            CacheManager.getInstance(context).put("political_columns_" + parentId, reply);
        }
    }

    public static ArrayList<Column> getColumns(android.content.Context context, int siteId, int parentId) {
        String reply = CacheManager.getInstance(context).getAsString("political_columns_" + parentId);
        try {
            // The columns field, or "[]" when it is absent, is handed to GsonUtil.jsonToColumns.
            return reply == null ? null : GsonUtil.jsonToColumns(new JSONObject(reply).optString("columns", "[]"));
        } catch (JSONException e) {
            return null;
        }
    }
}
