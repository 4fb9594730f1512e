/*
 * Loads welcome-phase data (app config, readable column ids, the full column list and a news
 * template package) and reports the results through RequestCallback. The cache field is the state
 * that all of these methods share. Config and column loads are cache-then-network: cached text
 * goes to the callback at once and the network reply rewrites the cache, though each method
 * handles later callback delivery differently. The template download first checks a cached
 * template name and a local file so it can skip the request. Otherwise it saves the body on a
 * worker thread, records the name and copies a bundled font. All URLs and Calls come from the
 * WelcomeApi singleton.
 */
package com.galvovex.xintianshui.welcome.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.util.Log;

import com.galvovex.xintianshui.ReaderApplication;
import com.galvovex.xintianshui.common.FileUtils;
import com.galvovex.lib_framework.storage.cache.CacheManager;
import com.galvovex.xintianshui.digital.api.EpaperApiClient;
import com.galvovex.xintianshui.digital.callback.RequestCallback;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WelcomeLoader {
    private static volatile WelcomeLoader instance;
    /**
     * Built when the singleton is constructed, so ReaderApplication.instance2 must already be set
     * before the first getInstance call. Inner callbacks and checkColumnVersion reach the same
     * cache through this field.
     */
    public CacheManager cache = CacheManager.get(ReaderApplication.instance2);

    public static WelcomeLoader getInstance() {
        if (instance == null) {
            // The lock is EpaperApiClient.class, so any code that synchronizes on that class
            // contends with this creation.
            synchronized (EpaperApiClient.class) {
                if (instance == null) {
                    instance = new WelcomeLoader();
                }
            }
        }
        return instance;
    }

    private WelcomeLoader(){

    }

    /**
     * Cache-then-network: a cached config is delivered at once, and the network reply still
     * refreshes the cache, but it reaches the callback only when nothing came from cache. The
     * cache key uses ReaderApplication.appId, the key the splash reads it back under, while the
     * URL uses the appId argument.
     */
    public void loadConfig(String appId , final RequestCallback callback){

        if(callback != null){
            callback.onStart();
        }

        boolean callbackInvoked = false;

        String response = cache.getAsString("cache_config_appID_" + ReaderApplication.appId);
        // A null value, an empty string or the literal text "null" in any letter case counts as no
        // cached config.
        if(response != null && "null".equalsIgnoreCase(response)==false && response.length() > 0) {

            callbackInvoked = true;
            if(callback != null){
                callback.onSuccess(response);
            }
        }

        // Copied into a final local so that the anonymous Callback can read it.
        final boolean loadedFromCache = callbackInvoked;

        Call call = WelcomeApi.getInstance().fetchConfig(WelcomeApi.getInstance().getConfigUrl(appId));
        call.enqueue(new Callback() {

            @Override
            public void onResponse(Call call, Response response) {

                // Failure is reported only when nothing came from cache, so a caller that already
                // got cached config never sees a failure from the refresh.
                if(response==null || response.isSuccessful() ==false ){
                    if(!loadedFromCache && callback != null){
                        callback.onFail(null);
                    }
                    return;
                }

                // In this case the callback gets neither onSuccess nor onFail.
                if(response.body() == null || response.body().toString() ==null){
                    return;
                }

                // What gets cached is the body's toString() text, and this is what loadConfig
                // hands back from cache on the next run.
                cache.put("cache_config_appID_" + ReaderApplication.appId, response.body().toString());
                if(!loadedFromCache && callback != null){
                    callback.onSuccess(response.body().toString());
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                if(!loadedFromCache && callback != null){
                    callback.onFail(null);
                }
            }
        });

    }

    /**
     * 获取可读栏目
     */
    public void loadPermissionColumnIds(int uid,final RequestCallback callback){
        // Unlike the other loaders, this sends no onStart and never reads or writes the cache.
        String url = WelcomeApi.getInstance().getColsIdUrl(uid);
        Call call = WelcomeApi.getInstance().fetchAllColumns(url);
        Log.e("获取数据 ：",">>>>>>>>>>调用接口 ：getPermissionColumnIdList");
        call.enqueue(new Callback() {

            @Override
            public void onResponse(Call call, Response response) {
                if(response==null || response.isSuccessful() ==false ){
                    if(callback != null){
                        if(response.body()!=null){
                            Log.e("XXX",response.body().toString());
                        }
                        callback.onFail(null);
                    }
                    return;
                }

                // Returns silently, so the callback hears nothing when the body is missing.
                if(response.body() == null || response.body().toString() ==null){
                    return;
                }

                if(callback != null){
                    callback.onSuccess(response.body().toString());
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                if(callback != null){
                    t.printStackTrace();
                    callback.onFail(null);
                }
            }
        });
    }

    public void loadAllColumns(boolean flag,String siteID, final String catId, String dataVersion, final RequestCallback callback) {
        if (callback != null) {
            callback.onStart();
        }
        Log.e(">>>>>>>>调用接口：",">>>>>>>>执行 loadAllColumns");
        // The key uses catId and the static ReaderApplication.siteId, not the siteID argument.
        // Unlike loadConfig, cached text "null" counts as a hit here.
        String response = cache.getAsString("cache_allColumns_" + catId + "_siteID_" + ReaderApplication.siteId);
        if (response != null && response.length() > 0) {
            Log.e(">>>>>>>>>加载本地",">>>>>>>加载本地"+response.length());
            if (callback != null) {
                callback.onSuccess(response);
                Log.e(">>>>>>>>>加载本地完成后",">>>>>>>加载本地"+response.length());
                // The background refresh is sent only when a callback was given, and it is sent
                // after the cached list has already been delivered.
                Call call = WelcomeApi.getInstance().fetchAllColumns(WelcomeApi.getInstance().getAllColumnsUrl(siteID, catId, dataVersion));
                Log.e(">>>>>>>>加载本地完成后调用接口：",">>>>>>>>执行 loadAllColumns回调");
                call.enqueue(new Callback() {

                    @Override
                    public void onResponse(Call call, Response response) {
                        if(response==null || response.isSuccessful() ==false ){
                            // !true is false, so this branch and the one in onFailure below never
                            // call the callback. The refresh only rewrites the cache, and the
                            // caller gets nothing more.
                            if(!true && callback != null){

                                callback.onFail(null);
                            }
                            return;
                        }

                        if(response.body() == null || response.body().toString() ==null){
                            return;
                        }


                        cache.put("cache_allColumns_" + catId + "_siteID_" + ReaderApplication.siteId, response.body().toString());
                        Log.e("》》》》加载本地完成后返回结果 ",">>>>>>返回结果 ："+response.body().toString());
                    }

                    @Override
                    public void onFailure(Call call, Throwable t) {
                        if(!true && callback != null){
                            callback.onFail(null);
                        }
                    }
                });
            }


        }
        else {

        // With no cached columns, this is the only request, and its outcome is the callback's only
        // result.
        Call call = WelcomeApi.getInstance().fetchAllColumns(WelcomeApi.getInstance().getAllColumnsUrl(siteID, catId, dataVersion));
        Log.e(">>>>>>>>调用接口：",">>>>>>>>执行 loadAllColumns回调");
        call.enqueue(new Callback() {
            // Compares app.columnVersion with the version stored per catId in the
            // "subscribeColumnId" preferences, which defaults to "0". On a mismatch it blanks the
            // selected and unselected column caches and stores the new version with commit, which
            // writes synchronously. It returns true when columnVersion is null or has changed. For
            // example, stored "0" and current "3" clear the caches and store "3", and a later call
            // with "3" returns false.
            private boolean checkColumnVersion(String catId) {
                ReaderApplication app = ReaderApplication.getInstance2();
                SharedPreferences sp = app.getSharedPreferences("subscribeColumnId", Context.MODE_PRIVATE);
                String oldColumnVersion = sp.getString("updateColumnVersion_" + catId, "0");
                if(app.columnVersion == null) {
                    return true;
                }
                if(!app.columnVersion.equals(oldColumnVersion)) {
                    // 修改版本号就删除已订制栏目的缓存
                    WelcomeLoader.getInstance().cache.put("cache_selected_columns_" + catId + "_siteID_" + ReaderApplication.siteId, "");
                    WelcomeLoader.getInstance().cache.put("cache_unselected_columns_" + catId + "_siteID_" + ReaderApplication.siteId, "");
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putString("updateColumnVersion_" + catId, app.columnVersion);
                    editor.commit();
                    return true;
                }
                return false;
            }

            @Override
            public void onResponse(Call call, Response response) {
                if(response==null || response.isSuccessful() ==false ){
                    if(!false && callback != null){

                        callback.onFail(null);
                    }
                    return;
                }

                if(response.body() == null || response.body().toString() ==null){
                    return;
                }

                // The fresh column list is cached before the version check, so it is already
                // stored by the time the customized column caches are cleared.
                cache.put("cache_allColumns_" + catId + "_siteID_" + ReaderApplication.siteId, response.body().toString());

                Log.e("返回结果 ",">>>>>>返回结果 ："+response.body().toString());
                // The boolean result is not used, so only the cache and preference side effects
                // matter here.
                checkColumnVersion(catId);
                if(!false && callback != null){


                    callback.onSuccess(response.body().toString());
                    Log.e("返回结果 ",">>>>>>返回结果11 ："+response.body().toString());
                }else if (callback != null) {
                    callback.onSuccess(response.body().toString());
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                if(!false && callback != null){
                    callback.onFail(null);
                }
            }
        });
        }
    }


    /**
     * Returns null when the template is already present, so callers must handle a null Call.
     * onSuccess always carries null, and the outcome is all that is reported.
     */
    public Call downloadTemplateFile(String url,final RequestCallback callback) {
        if (callback != null) {
            callback.onStart();
        }
        String name = "";
        if (url != null) {
            // Takes the text after the last '/'. For example, ".../res/tpl_v2.zip" gives
            // "tpl_v2.zip", and a URL with no '/' gives the whole string, because -1 + 1 is 0.
            name = url.subSequence(url.lastIndexOf("/") + 1, url.length()).toString();
        }
        boolean downloaded = isTemplateDownloaded(name);
        Call call = null;
        if (downloaded) {
            if (callback != null) {
                callback.onSuccess(null);
            }
        } else {
            call = WelcomeApi.getInstance().fetchTemplateFile(url, name);
            final String finalName = name;
            call.enqueue(new Callback<ResponseBody>() {
                @Override

                public void onResponse(Call<ResponseBody> call, final Response<ResponseBody> response) {
                    // A missing response, body or byte stream ends the call as a failure before
                    // any file is written.
                    if (response == null || response.body() == null || response.body().byteStream() == null) {
                        if (callback != null) {
                            callback.onFail(null);
                        }
                    } else {
                            Log.i("downloadTemplateFile", "downloadTemplateFile-onResponse-" + response.body().byteStream());
                    // File and font I/O run on a new thread, so every later onSuccess or onFail
                    // here fires on that worker thread and not on the Retrofit callback thread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // The body is always saved as localTemplate.zip. The URL-derived name
                            // is kept only in the cache, and isTemplateDownloaded compares against
                            // that name.
                            File file = FileUtils.saveFile("localTemplate.zip", response.body().byteStream());
                            if (file == null || !file.exists()) {
                                if (callback != null) {
                                    callback.onFail(null);
                                }
                                return;
                            }
                            if (callback != null) {
                                WelcomeLoader.getInstance().cache.getAsString("newsTemplateDown_siteID_" + ReaderApplication.siteId);
                            }
                            // The name is recorded only after the file exists, but before the font
                            // copy, so a later font failure does not remove it.
                            WelcomeLoader.this.cache.put("cache_Template_Name__siteID_" + ReaderApplication.siteId, finalName);
                            AssetManager am = ReaderApplication.getInstance2().getAssets();
                            InputStream fontInput = null;
                            try {
                                // If opening the asset fails, the exception is only printed and
                                // fontInput stays null when it is passed on.
                                fontInput = am.open("fonts/FZBIAOYSJW.ttf");
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            // writeToFile closes fontInput. A result of -1 is treated as failure.
                            long result = FileUtils.writeToFile(ReaderApplication.getInstance2(), FileUtils.getFontPath(), 0, fontInput);
                            if (result != -1) {
                                if (callback != null) {
                                    callback.onSuccess(null);
                                }
                            } else {
                                if (callback != null) {
                                    callback.onFail(null);
                                }
                            }
                        }
                    }).start();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    Log.e("dTemplateFileFailure", t.toString());
                    Log.i("downloadTemplateFile", "downloadTemplateFile-onFailure-"+t.toString());
                    if (callback != null) {
                        callback.onFail(null);
                    }
                }
            });
        }

        return call;
    }

    /**
     * Returns true only when the cached template name equals name and a localClientTemplate file
     * under the storage root exists. That path is separate from the localTemplate.zip the download
     * writes. For example, a cached "tpl_v2.zip" checked against "tpl_v3.zip" returns false, which
     * triggers a new download.
     */
    public boolean isTemplateDownloaded(String name) {
            String downloadedName = cache.getAsString("cache_Template_Name__siteID_" + ReaderApplication.siteId);
            File clientTemplate = FileUtils.getFile(null, "FounderReader","localClientTemplate", FileUtils.STORAGE_ROOT);
            if (downloadedName != null) {
                if(downloadedName.equals(name) && clientTemplate.exists()) {
                    return true;
                } else {
                    return false;
                }
            } else {
                return false;
            }
    }

}
