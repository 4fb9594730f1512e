/*
 * Runs the splash startup work on the IntentService worker thread and reports the outcome through
 * the ResultReceiver passed in the intent. With a network it saves weather into the weatherSp
 * preferences and then requests the app config. A parsed config is copied into the application
 * object and result 8344 with progress 202 is sent; a missing, unparsable or failed response sends
 * 206. Without a network it rebuilds the same state from the cached config and the cached column
 * list, and sends 202 only when both exist. applyConfig must run before hasLocalColumns because
 * the column cache key includes the siteId that applyConfig sets.
 */
package com.galvovex.xintianshui.welcome.presenter;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.provider.Settings;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.galvovex.lib_framework.app.AppEngine;
import com.galvovex.mobile.common.InfoHelper;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.xintianshui.R;
import com.galvovex.xintianshui.ReaderApplication;
import com.galvovex.xintianshui.bean.Column;
import com.galvovex.xintianshui.bean.Weather;
import com.galvovex.xintianshui.digital.callback.RequestCallback;
import com.galvovex.xintianshui.util.GsonUtil;
import com.galvovex.xintianshui.weather.WeatherHelper;
import com.galvovex.xintianshui.welcome.api.WelcomeLoader;
import com.galvovex.xintianshui.welcome.beans.ColumnsResponse;
import com.galvovex.xintianshui.welcome.beans.ConfigResponse;

import java.util.ArrayList;

/**
 * 执行闪屏逻辑操作并向UI层发送闪屏界面需要的基础数据
 */
public class SplashDownloadService extends IntentService {
    /**
     * Weather preferences, cleared in onCreate so city and temperature from an earlier run do not
     * outlive a failed or skipped fetch.
     */
    SharedPreferences prefs;
    private ReaderApplication app = null;//系统数据
    private Context context;
    /**
     * Read from each intent's "receiver" extra; every outcome goes to it as result code 8344 with
     * a DownloadProgress int.
     */
    private ResultReceiver receiver = null;//接收器，用于和SplashPresenterImpl通信，获取闪屏页面数据

    private Weather weather;

    /**
     * Never assigned in this class, so the column cache key is always built with 0 here.
     */
    private long columnsId = 0;
    private long lastUpdate = 0;

    public SplashDownloadService() {
        super("SplashDownloadService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        app = (ReaderApplication) getApplication();
        context = app.getApplicationContext();
        ReaderApplication.appId = context.getString(R.string.app_Id);
        prefs = getSharedPreferences("weatherSp", Context.MODE_PRIVATE);
        // commit writes synchronously, so the cleared state is on disk before onHandleIntent can
        // write new values.
        prefs.edit().clear().commit();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Log.e("SplashDownloadService", ">>>>>>>" + "调用onHandleIntent");
        receiver = intent.getParcelableExtra("receiver");

        //检查网络
        if (InfoHelper.checkNetWork(context)) {
            //网络天气数据获取
            Boolean isDay = WeatherHelper.isDaytime(context);
            // loadWeather returns its result directly on the worker thread; a null result skips
            // the save and leaves the preferences empty.
            weather = WeatherHelper.loadWeather(context.getString(R.string.xhby_weather), WeatherHelper.buildWeatherParam(ReaderApplication.getInstance2().serverUrl));
            if (weather != null) {
                // Blank values and the literal text "null" are both stored as an empty string, so
                // readers of these two keys never get the word null.
                if (StringUtils.isBlank(weather.getWeather()) || "null".equals(weather.getWeather())) {
                    weather.setWeather("");
                }
                if (StringUtils.isBlank(weather.getTemperature()) || "null".equals(weather.getTemperature())) {
                    weather.setTemperature("");
                }
                // isDay is computed before the request but saved only when weather loaded,
                // together with the other four keys.
                prefs.edit()
                        .putBoolean("isDay", isDay)
                        .putString("city", weather.getCityName())
                        .putString("icon", weather.getIcon())
                        .putString("temperature", weather.getTemperature())
                        .putString("weather", weather.getWeather()).commit();
            }

            //闪屏页获取数据
            WelcomeLoader.getInstance().loadConfig(ReaderApplication.appId, new RequestCallback<String>() {
                @Override
                public void onSuccess(String data) {
                    // The callback sends its result after it runs, so the presenter gets exactly
                    // one 202 or 206 per request from this branch.
                    Log.i("SplashDownloadService", "SplashDownloadService-loadAppConfig-" + data);
                    ConfigResponse configResponse = null;
                    if (data != null) {
                        // Parsing and hit-URL extraction share one try block, so an exception from
                        // either resets configResponse to null and progress 206 is sent.
                        try {
                            configResponse = ConfigResponse.objectFromData(data);
                            saveHitFileUrl(data);
                        } catch (Exception e) {
                            Log.e("SplashDownloadService", "loadAppConfig parse error", e);
                            configResponse = null;
                        }
                    }

                    if (data == null || configResponse == null) {//出错
                        Log.e("SplashDownloadService", ">>>>>>>>>>>loadAppConfig EVENT_SPLASH_DATA_ERROR");
                        Bundle resultData = new Bundle();
                        resultData.putInt("DownloadProgress", 206);
                        receiver.send(8344, resultData);
                    } else {//成功
                        // The application fields are set before 202 is sent, so they are already
                        // filled when the presenter handles that result.
                        applyConfig(configResponse);

                        Bundle resultData = new Bundle();
                        resultData.putInt("DownloadProgress", 202);
                        receiver.send(8344, resultData);

                        String templateUrl = configResponse.getTemplate();
                        if (templateUrl != null && templateUrl.length() > 0) {
                            // Keeps only the text after the last slash, e.g. "a/b/tpl.zip" becomes
                            // "tpl.zip"; with no slash lastIndexOf returns -1, and -1 + 1 = 0
                            // keeps the whole string.
                            templateUrl = (String) templateUrl.subSequence(templateUrl.lastIndexOf("/") + 1, templateUrl.length());
                        } else {
                            templateUrl = "";
                        }
                        // The flag key uses ReaderApplication.siteId, which applyConfig has just
                        // set from this config.
                        if (WelcomeLoader.getInstance().isTemplateDownloaded(templateUrl)) {
                            WelcomeLoader.getInstance().cache.put("newsTemplateDown_siteID_" + ReaderApplication.siteId, "true");
                        }

                    }
                }

                @Override
                public void onFinish() {

                }

                @Override
                public void onFail(String error) {
                    Log.i("SplashDownloadService", "SplashDownloadService-4");
                    // A failed request is reported the same way as an unparsable response, with
                    // progress 206.
                    Bundle resultData = new Bundle();
                    resultData.putInt("DownloadProgress", 206);
                    Log.e("SplashDownloadService", ">>>>>>>>>>>loadAppConfig >>>>> onFail >> EVENT_SPLASH_DATA_ERROR");
                    receiver.send(8344, resultData);
                }
            });
        } else {//没有网络
            //加载本地，检查本地所有配置数据，如果有数据，就给receiver发一个EVENT_SPLASH_DATA_READY,没数据给一个EVENT_SPLASH_DATA_ERROR
           if(!loadOfflineConfig()){//出错
               // Offline success needs both a cached config and at least one usable cached column;
               // either missing gives 206.
               Log.i("SplashDownloadService", "SplashDownloadServiceloadAppConfig-5");
               Bundle resultData = new Bundle();
               resultData.putInt("DownloadProgress", 206);
               receiver.send(8344, resultData);
           } else{//成功
               Log.i("SplashDownloadService", "SplashDownloadServiceloadAppConfig-6");
               Bundle resultData = new Bundle();
               resultData.putInt("DownloadProgress", 202);
               receiver.send(8344, resultData);
           }
        }
    }

    /**
     * Walks siteConfig, then xyInfluence, then hitFileUrl in the raw JSON with fastjson, and calls
     * AppEngine.setHitFileUrl only with a non-empty value; any missing level or empty value skips
     * the call.
     */
    private void saveHitFileUrl(String data) {
        JSONObject jsonNodes = JSONObject.parseObject(data);
        if (jsonNodes != null) {
            JSONObject siteConfig = jsonNodes.getJSONObject("siteConfig");
            if (siteConfig != null && siteConfig.containsKey("xyInfluence")) {
                JSONObject xyInfluence = siteConfig.getJSONObject("xyInfluence");
                if (xyInfluence != null && xyInfluence.containsKey("hitFileUrl")) {
                    String hitFileUrl = xyInfluence.getString("hitFileUrl");
                    if (hitFileUrl != null && hitFileUrl.length() > 0) {
                        AppEngine.setHitFileUrl(hitFileUrl);
                    }
                }
            }
        }
    }


    /**
     * Copies config values into instance fields of the application object and into static fields
     * of ReaderApplication; it is used by both the online and the offline path.
     */
    public void applyConfig(ConfigResponse config) {
        app.deviceId = config.getActivityUrl();
        ReaderApplication.siteId = config.getSiteID();
        app.configVersion = config.getVersion();
        app.ssoApiUrl = config.getSsoUrl();
        app.templateUrl = config.getTemplateURL();
        app.rootUrl = config.getRootUrl();
        // Appends to the value assigned above, so an ssoUrl of "x" becomes "x/api".
        app.ssoApiUrl = app.ssoApiUrl + "/api";
        app.cityId = app.baseUrl;
        app.amucUrl = config.getAmucUrl();
        app.apiUrl = app.hostUrl;
        app.template = config.getTemplate();
        Log.i("SplashDownloadService", "SplashDownloadService-setDefaultServerUrl-" + app.template);
        app.weatherUrl = config.getWeatherUrl();
        // ANDROID_ID is read from the device settings again each time a config is applied.
        app.androidId = Settings.System.getString(getContentResolver(), Settings.Secure.ANDROID_ID);//获取设备信息
        app.cacheKey = app.hostUrl;
        app.articleShare = config.getArticleShare();
        app.specialShare = config.getSpecialShare();
        ReaderApplication.liveShare = config.getLiveShare();
        app.deviceId = config.getActivityShare();
        app.subjectShare = config.getSubjectShare();
        app.activityShare = config.getActivityShare();
        app.baoliaoGroupId = config.getBaoliaoGroupId();
        app.paikeGroupId = config.getPaikeGroupId();
        app.qaShare = config.getQaShare();
        app.picShare = config.getPicShare();
        app.videoShare = config.getVideoShare();
        app.phoneNo = config.getPhoneNo();
        app.backgroundLogo = config.getBackgroundLogo();
        app.appLogo = config.getAppLogo();
        app.screenWidth = Integer.parseInt(config.getPaperPeriods());
        // canRead is optional: null gives a screenHeight of 0, and any other value goes through
        // Integer.parseInt, which throws NumberFormatException on text that is not a decimal
        // integer.
        if (config.getCanRead() != null) {
            app.screenHeight = Integer.parseInt(config.getCanRead());
        } else {
            app.screenHeight = 0;
        }
        app.siteConfig = config.getSiteConfig();
        app.termsType = config.getTermsType();
        app.termsHtml = config.getTermsHtml();
        app.termsUrl = config.getTermsUrl();
    }

    /**
     * Returns true only when the cached config parses and hasLocalColumns finds at least one
     * column. hasLocalColumns runs even when no config is cached, so subscribedColumns is still
     * filled from the cache.
     */
    public boolean loadOfflineConfig() {
        Log.i("SplashDownloadService", "离线模式");
        ConfigResponse cfgResponse = null;
        boolean isSplashReady = false;//配置文件是否有缓存
        //获取配置文件
        String key = "cache_config_appID_" + ReaderApplication.appId;//缓存钥匙
        // The same key that SplashPresenterImpl.loadCachedSplash reads, so both sides see one
        // cached config.
        String data = WelcomeLoader.getInstance().cache.get(key);//缓存获取
        if (data != null) {
            cfgResponse = GsonUtil.fromJson(data, ConfigResponse.class);
        }
        if (cfgResponse != null) {//有加载到配置文件
            // Applied before hasLocalColumns runs, so the siteId in its cache key comes from this
            // config.
            applyConfig(cfgResponse);
            isSplashReady = true;
        }
        //获取本地所有栏目数据
        boolean isColumnReady = hasLocalColumns();
        Log.e(">>>>>>>>是否有底部图标缓存", ">>>>>>>>图标是否有缓存 ：" + isColumnReady);

        if(!isSplashReady){//配置文件没有缓存
            return false;
        }
        if(!isColumnReady){//图标没有缓存
            return false;
        }
        return true;
    }

    /**
     * Appends the cached subscribed columns to app.subscribedColumns, removes every column whose
     * isShowcolumn() is true, and reports whether any remain; columns already in the list before
     * the call are filtered and counted too.
     */
    private boolean hasLocalColumns() {
        String key = "cache_allColumns_" + columnsId + "_siteID_" + ReaderApplication.siteId;
        String data = WelcomeLoader.getInstance().cache.get(key);
        ColumnsResponse columnsResponse = GsonUtil.fromJson(data, ColumnsResponse.class);

        if (columnsResponse != null) {
            if (columnsResponse.columns != null && columnsResponse.columns.size() > 0) {
                // addAll appends rather than replaces, so a second call adds the same cached
                // columns to the list again.
                app.subscribedColumns.addAll(columnsResponse.columns);
            } //这个function没有topcolunms或者自定义底部菜单这些东西
        }

        //移除isShowcolumn()为true的栏目
        ArrayList<Column> showcolumntrue = new ArrayList<Column>();
        // Matches are collected first and removed in a second loop, because removing while walking
        // the list by index would skip the element after each removal.
        for (int i = 0; i < app.subscribedColumns.size(); i++) {
            Column column = app.subscribedColumns.get(i);

            Log.i("SplashDownloadService", "column[" + i + "]===" + column.toString());
            if (column.isShowcolumn()) {
                showcolumntrue.add(column);
            }
        }
        for (int i = 0; i < showcolumntrue.size(); i++) {
            Column column = showcolumntrue.get(i);
            // remove(Object) drops the first element that equals this column according to
            // Column.equals.
            app.subscribedColumns.remove(column);
        }

        if (app.subscribedColumns != null && app.subscribedColumns.size() != 0) {
            Log.i("SplashDownloadService", "SplashDownloadService-splash-getLocalColumn-" + app.subscribedColumns);
            return true;
        }

        return false;
    }

}
