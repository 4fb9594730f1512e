/*
 * Hosts a page in the WebView from WebViewBaseFragment, with a progress bar and an in-page back
 * button. readArguments takes the url and an optional id, initViewsAndEvents attaches the clients
 * and adds the WebView to its frame, and loadPage loads the url. Progress callbacks and the load
 * hooks show or hide the bar, UrlWebViewClient decides which links stay inside the WebView, and
 * after each page finishes the back button is shown only when there is history to go back to.
 */
package com.galvovex.xintianshui.home.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import butterknife.Bind;
import butterknife.OnClick;

import com.galvovex.xintianshui.R;
import com.galvovex.xintianshui.base.WebViewBaseFragment;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class HomeWebViewFragment extends WebViewBaseFragment {

    @Bind(R.id.fl_home_webview)
    FrameLayout flHomeWebview;
    @Bind(R.id.pro_newslist)
    MaterialProgressBar proNewslist;
    @Bind(R.id.imgbtn_webview_back)
    ImageButton imgbtnWebviewBack;

    private int thisAttId = 0;
    private String url;

    @Override
    protected void readArguments(Bundle arguments) {
        url = arguments.getString("url");
        // containsKey guards the lookup, so a bundle without "thisAttID" leaves the id at 0.
        thisAttId = arguments.containsKey("thisAttID") ? arguments.getInt("thisAttID") : 0;

    }

    @Override
    public void showProgress() {
        proNewslist.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        proNewslist.setVisibility(View.GONE);
    }

    /**
     * Error, completion and page-failure hooks all hide the bar the same way as hideProgress, so
     * the bar is hidden whichever of these ends the load.
     */
    @Override
    public void onLoadError(String errMsg) {
        proNewslist.setVisibility(View.GONE);
    }

    @Override
    public void onLoadComplete() {
        proNewslist.setVisibility(View.GONE);
    }

    @Override
    public void onPageLoadFailed(String url) {
        proNewslist.setVisibility(View.GONE);
    }

    @Override
    protected void loadPage() {
        // Loads the url read by readArguments into the WebView set up in initViewsAndEvents.
        webView.loadUrl(url);
    }

    @Override
    protected void initViewsAndEvents() {
        // Calls super first, then gives the WebView this fragment's two clients and places it in
        // the frame.
        super.initViewsAndEvents();
        webView.setWebViewClient(new UrlWebViewClient());
        webView.setWebChromeClient(new ProgressWebChromeClient());
        flHomeWebview.addView(webView);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setupListeners() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.home_webview_fragment;
    }


    @OnClick({R.id.imgbtn_webview_back})
    public void onClick(View view) {//用户点击事件
        // With history the WebView steps back one page. Otherwise the button is only made visible,
        // and onPageFinished sets its visibility again after the next load.
        if (view.getId() == R.id.imgbtn_webview_back) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                imgbtnWebviewBack.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 自己写的ProgressWebChromeClient
     */
    private class ProgressWebChromeClient extends WebChromeClient {

        //重写ChromeClient监听newProgress值
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Only exactly 100 hides the bar; any lower value, such as 99, shows it.
            if (newProgress == 100) {
                proNewslist.setVisibility(View.GONE);
            } else {
                proNewslist.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 自己写的UrlWebViewClient
     */
    private class UrlWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returns true for every url, so the WebView never follows a link on its own. A url
            // ending in .apk is passed to an ACTION_VIEW intent for another app, an http or https
            // url is loaded here, and any other scheme, such as mailto:, is left unloaded.
            Log.i(tag, tag + "-shouldOverrideUrlLoading-url-" + url);
            if (url.endsWith(".apk")) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            } else if (url.startsWith("http://") || url.startsWith("https://")) {
                //WebView:用来显示网页组件,此类加载HTML文件，在内建WebKit引擎基础上解析并渲染网页。
                // loadUrl(url):加载指定的url网页，此方法可以加载网络文件，也可以加载本地文件。
                webView.loadUrl(url);
            }
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {//网页加载完成
            // Runs after each page load. For example, after one link is followed, canGoBack is
            // true and the button appears; on the first page it stays hidden.
            imgbtnWebviewBack.setVisibility(webView.canGoBack() ? View.VISIBLE : View.GONE);
        }
    }
}
