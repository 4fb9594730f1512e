/*
 * Shows one web page in the WebView held by WebViewBaseActivity, titled with a column name from
 * the launch bundle. readArguments stores the column name and url, initViews installs a page
 * client and a progress client and puts the WebView into its frame, and initData loads the stored
 * url, so it relies on readArguments having run first. A progress bar follows loading, and the
 * top-right frame closes the screen.
 */
package com.galvovex.xintianshui.home.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.galvovex.xintianshui.R;
import com.galvovex.xintianshui.base.WebViewBaseActivity;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

/**
 * Description:服务-webview
 */
public class HomeServiceWebViewActivity extends WebViewBaseActivity {


    /**
     * Top-right frame from the framework library's layout. initViews makes it visible, and a click
     * on it finishes the activity.
     */
    @Bind(com.galvovex.lib_framework.R.id.fr_right_subscribe)
    View imgRightSubmit;
    @Bind(R.id.fl_home_webview_activity)
    FrameLayout flHomeWebviewActivity;
    @Bind(R.id.content_init_progressbar)
    MaterialProgressBar contentInitProgressbar;

    /**
     * Bundle.getString gives null for a missing key, so either field is null when the launcher
     * omits it.
     */
    private String url;
    private String columnName;

    @OnClick(com.galvovex.lib_framework.R.id.fr_right_subscribe)
    public void onClick(View view) {
        if (view.getId() == com.galvovex.lib_framework.R.id.fr_right_subscribe) {
            finish();
        }
    }

    @Override
    protected void readArguments(Bundle bundle) {
        columnName = bundle.getString("columnName");
        url = bundle.getString("url");
    }


    @Override
    protected String getHomeTitle() {
        return columnName;
    }

    @Override
    protected void initViews() {
        // Calls super first, then shows the close frame and sets both clients before adding
        // webView to the frame, so the first load already reports to them.
        super.initViews();

        imgRightSubmit.setVisibility(View.VISIBLE);
        webView.setWebViewClient(new PageWebViewClient());
        webView.setWebChromeClient(new ProgressWebChromeClient());
        flHomeWebviewActivity.addView(webView);
    }

    @Override
    protected void initData() {
        webView.loadUrl(url);
    }

    @Override
    public boolean canSlideBack(float x, float y) {
        // Returning false turns off the swipe-back gesture for every touch position.
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.home_service_webview_activity;
    }

    @Override
    protected boolean shouldShowTitleBar() {
        return true;
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    /**
     * 自己写的page监听
     */
    private class PageWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Shows the bar at the start of each navigation. ProgressWebChromeClient hides it
            // again once progress reaches 100.
            contentInitProgressbar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every link is loaded in this same WebView, and returning true keeps the WebView from
            // handling it a second time. The url is logged under activityName.
            Log.i(activityName, activityName + "-shouldOverrideUrlLoading-url-" + url);
            //WebView:用来显示网页组件,此类加载HTML文件，在内建WebKit引擎基础上解析并渲染网页。
            // loadUrl(url):加载指定的url网页，此方法可以加载网络文件，也可以加载本地文件。
            webView.loadUrl(url);
            return true;
        }

    }

    /**
     * 自己写的ProgressWebChromeClient
     */
    private class ProgressWebChromeClient extends WebChromeClient {

        //重写ChromeClient监听newProgress值
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Only exactly 100 hides the bar; any lower value, such as 45, shows it.
            if (newProgress == 100) {
                contentInitProgressbar.setVisibility(View.GONE);
            } else {
                contentInitProgressbar.setVisibility(View.VISIBLE);
            }
        }
    }

}
