package com.galvovex.xintianshui.base;

import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.galvovex.lib_webview.QstWebView;
import com.galvovex.xintianshui.ReaderApplication;
import com.galvovex.xintianshui.memberCenter.beans.Account;

/**
 * Base of the tabs that show a web page. When it is created it makes webView, the WebView of a
 * lib_webview QstWebView (its settings, clients and the "h5JsBridge" JS bridge), taken out of the QstWebView so the
 * subclass can put it in its own layout and set its own clients. The first load then runs initData and loads the
 * page (loadInitialUrl / loadPage). The screen states of SplashUi are passed on to the names the subclasses use.
 */
public abstract class WebViewBaseFragment extends BaseFragment {
    public WebView webView;
    public ReaderApplication app;
    private boolean pageLoaded;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = application;
        QstWebView qstWebView = new QstWebView(context);
        webView = qstWebView.getWebView();
        qstWebView.removeView(webView);
        qstWebView.setLoadErrorListener(new QstWebView.LoadErrorListener() {
            @Override
            public void onLoadError(int errorCode, String description, String failingUrl) {
                onPageLoadFailed(failingUrl);
                showError(description);
            }
        });
    }

    @Override
    protected void handleArguments(Bundle bundle) {
        parseArguments(bundle);
        readArguments(bundle);
    }

    protected void parseArguments(Bundle bundle) {
    }

    protected void readArguments(Bundle bundle) {
    }

    @Override
    protected void initViewsAndEvents() {
        // A view made again (the tab came back) takes the same WebView, so it leaves the old one first.
        if (webView.getParent() != null) ((ViewGroup) webView.getParent()).removeView(webView);
        initListeners();
        setupListeners();
    }

    protected void initListeners() {
    }

    protected void setupListeners() {
    }

    /** The first load, once the views exist. */
    @Override
    protected void loadData() {
        if (pageLoaded || getView() == null) {
            return;
        }
        pageLoaded = true;
        initData();
        loadInitialUrl();
        loadPage();
    }

    protected void initData() {
    }

    protected void loadInitialUrl() {
    }

    protected void loadPage() {
    }

    @Override
    protected void onFragmentVisible() {
    }

    @Override
    protected void onFragmentInvisible() {
    }

    @Override
    public void showLoading() {
        showProgress();
    }

    public void showProgress() {
    }

    public void hideLoading() {
        hideProgress();
    }

    public void hideProgress() {
    }

    @Override
    public void finishLoading() {
        hideLoading();
        onLoadComplete();
    }

    public void onLoadComplete() {
    }

    @Override
    public void showNetError() {
        showError("网络不可用，请检查网络设置");
    }

    @Override
    public void showError(String msg) {
        hideLoading();
        onError(msg);
        onLoadError(msg);
    }

    public void onError(String error) {
    }

    public void onLoadError(String error) {
    }

    public void onPageLoadFailed(String url) {
    }

    @Override
    public void showWarning(String msg) {
        onWarning(msg);
    }

    public void onWarning(String msg) {
    }

    public Account getLoginAccount() {
        return getAccount();
    }

    @Override
    public void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
