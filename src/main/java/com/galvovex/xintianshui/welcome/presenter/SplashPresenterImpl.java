/*
 * Starts SplashDownloadService with a ResultReceiver and turns the progress codes it sends into
 * view calls. The status flags live on the presenter and persist across results. Once a
 * config-ready code arrives with no data error, the view finishes loading and is given the config
 * read back from the cache.
 */
package com.galvovex.xintianshui.welcome.presenter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.util.Log;

import com.galvovex.xintianshui.R;
import com.galvovex.xintianshui.ReaderApplication;
import com.galvovex.lib_framework.storage.cache.CacheManager;
import com.galvovex.xintianshui.welcome.view.SplashConfigView;
import com.galvovex.xintianshui.welcome.beans.ConfigResponse;

/**
 * 闪屏页初始化，处理SplashDownloadService返回的结果
 */
public class SplashPresenterImpl implements SplashPresenter {

    private static final String TAG = "SplashPresenterImpl";
    private Context context = null;
    private SplashConfigView view = null;

    /**
     * The flags accumulate across results: 206 sets isDataError and a later 202 or 204 clears it;
     * isColumnDownloaded starts true, so only the config flag gates loadCachedSplash.
     */
    private boolean isConfigDownloaded = false;
    private boolean isColumnDownloaded = true;
    private boolean isNetError = false;
    private boolean isDataError = false;
    public CacheManager cacheManager;

    public SplashPresenterImpl(Context context, SplashConfigView splashView) {
        this.context = context;
        this.view = splashView;
    }

    @Override
    public void start() {
        view.showLoading();
        Intent intent = new Intent(context, SplashDownloadService.class);
        // new Handler() binds to the calling thread's Looper, so onReceiveResult runs on that
        // thread and start must be called from a thread that has one.
        intent.putExtra("receiver", new SplashDownloadReceiver(new Handler()));
        context.startService(intent);
    }

    @SuppressLint("ParcelCreator")
    public class SplashDownloadReceiver extends ResultReceiver {

        public SplashDownloadReceiver(Handler handler) {
            super(handler);
        }


        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {
            if (resultCode == 8344) {
                int progress = resultData.getInt("DownloadProgress");
                Log.e("onReceiveResult", ">>>>>>>>>>>onReceiveResult  progress :" + progress);
                if (progress == 202) {
                    isConfigDownloaded = true;
                    isDataError = false;
                } else if (progress == 204) {
                    isColumnDownloaded = true;
                    isDataError = false;
                } else if (progress == 205) {
                    isNetError = true;
                    view.showNetError();
                } else if (progress == 206) {
                    Log.e("onReceiveResult", ">>>>>>>>>>>onReceiveResult 出错 progress :" + progress);
                    isDataError = true;
                    view.showError(context.getString(R.string.loading_error));
                }
            }

            Log.i(TAG, TAG + ", isConfigDownload=" + isConfigDownloaded + ", isTemplateDownload=, isColumnDownload=" + isColumnDownloaded + ", isDataError=" + isDataError + ", isNetError=" + isNetError);

            // Checked after every result, so each later 202 or 204 that arrives while the config
            // flag is set repeats the cache load and the view callbacks.
            if (isConfigDownloaded && !isDataError) {//配置已就绪，加载缓存数据
               loadCachedSplash();
            }

        }
    }

    /**
     * 加载缓存中的数据
     */
    private void loadCachedSplash() {
        view.finishLoading();//显示闪屏页面

       cacheManager = CacheManager.getInstance(ReaderApplication.instance2);
        String data;
        Log.e("",">>>>displaySplashPage 请求数据 ：");
        //获取配置文件
        String key = "cache_config_appID_" + ReaderApplication.appId;//缓存钥匙
        data = cacheManager.get(key);//缓存获取

        // An empty string or the literal "null" counts as no cached config; then onConfigLoaded is
        // skipped and the view only gets finishLoading.
        if (data != null && !"null".equalsIgnoreCase(data) && data.length() > 0) {
            ConfigResponse configResponse = ConfigResponse.objectFromData(data);
            view.onConfigLoaded(configResponse);
            Log.e("",">>>>displaySplashPage 请求数据  === loadSplashData");
        }
    }




    @Override
    public void release() {

    }
}
