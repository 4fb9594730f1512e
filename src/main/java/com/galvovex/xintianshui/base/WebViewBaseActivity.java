package com.galvovex.xintianshui.base;

import android.os.Bundle;
import android.webkit.WebView;

import com.galvovex.lib_webview.QstWebView;

/**
 * Base of the screens that show a web page. It makes webView, the WebView of a lib_webview QstWebView (its settings,
 * clients and the "h5JsBridge" JS bridge), taken out of the QstWebView so the subclass can put it in its own layout
 * and set its own clients; the subclass then loads its URL in initData.
 */
public abstract class WebViewBaseActivity extends BaseActivity {
    protected final String TAG = getClass().getSimpleName();
    public WebView webView;

    @Override
    protected void handleIntentExtras(Bundle bundle) {
        readArguments(bundle);
    }

    protected void readArguments(Bundle bundle) {
    }

    @Override
    protected void initViews() {
        QstWebView qstWebView = new QstWebView(this);
        webView = qstWebView.getWebView();
        qstWebView.removeView(webView);
        initViewsAndEvents();
        initData();
    }

    protected void initViewsAndEvents() {
    }

    protected void initData() {
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected String getHomeTitle() {
        return getPageTitle();
    }

    protected String getPageTitle() {
        return "";
    }

    @Override
    protected boolean hasBackButton() {
        return false;
    }

    protected boolean shouldShowToolbar() {
        return shouldShowTitleBar();
    }

    protected boolean shouldShowTitleBar() {
        return true;
    }

    /** Whether a right swipe starting at (x, y) may close the screen. */
    public boolean canSlideBack(float x, float y) {
        return true;
    }

    @Override
    public boolean onSwipeRightBack(float startX, float startY) {
        return canSlideBack(startX, startY) && super.onSwipeRightBack(startX, startY);
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
