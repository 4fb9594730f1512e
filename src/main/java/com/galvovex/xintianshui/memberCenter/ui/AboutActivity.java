/*
 * Shows a web page inside the WebView from WebViewBaseActivity, under a toolbar titled from the
 * intent extras. handleIntentExtras keeps the extras Bundle and reads title and linkUrl from it.
 * initViewsAndEvents reads the night-mode flag, configures the WebView and attaches it to the
 * layout container. initData loads app.rootUrl plus linkUrl, so it needs handleIntentExtras to
 * have set arguments first or it throws a NullPointerException. Two client classes show and hide
 * the progress bar, and after each page finishes they pass the night-mode flag to the page's
 * JavaScript.
 */
package com.galvovex.xintianshui.memberCenter.ui;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import butterknife.Bind;

import com.galvovex.xintianshui.R;
import com.galvovex.xintianshui.base.WebViewBaseActivity;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class AboutActivity extends WebViewBaseActivity {
    @Bind(R.id.fl_about_us)
    FrameLayout flAboutUs;
    @Bind(R.id.content_init_progressbar)
    MaterialProgressBar contentInitProgressbar;

    private String title, linkUrl;
    private Bundle arguments;

    /**
     * Read once from the "NightModeMsg" preferences under "nightState", defaulting to false, and
     * sent to every page that finishes loading.
     */
    private boolean nightMode;

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();

        SharedPreferences preferences = app.getSharedPreferences(
                "NightModeMsg", MODE_PRIVATE);
        nightMode = preferences.getBoolean("nightState", false);

        webView.setWebViewClient(new AboutWebViewClient());
        webView.setWebChromeClient(new AboutWebChromeClient());

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // Pages that declare no charset are decoded as GBK.
        settings.setDefaultTextEncodingName("GBK");

        // ViewGroup.addView throws if the WebView already has a parent, so the WebView must not be
        // attached anywhere else when this runs.
        flAboutUs.addView(webView);
    }

    @Override
    protected void initData() {
        // Both values are read again from the stored Bundle, so the ones already set by
        // handleIntentExtras are replaced with the same extras.
        title = arguments.getString("title");
        linkUrl = arguments.getString("linkUrl");
        Log.e(">>>>>>.接收到的链接", "" + linkUrl);
        // linkUrl is a path appended to app.rootUrl; a missing extra appends the text "null".
        webView.loadUrl(app.rootUrl + linkUrl);
    }

    @Override
    protected boolean shouldShowToolbar() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.about;
    }

    @Override
    protected String getPageTitle() {
        return title;
    }

    @Override
    protected void handleIntentExtras(Bundle arguments) {
        this.arguments = arguments;
        title = arguments.getString("title");
        linkUrl = arguments.getString("linkUrl");
        Log.e(">>>>>>.接收到的链接1", "" + linkUrl);
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    private class AboutWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            contentInitProgressbar.setVisibility(View.VISIBLE);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true after calling loadUrl keeps every clicked link inside this WebView
            // instead of handing it to another app.
            Log.i(TAG, TAG + "-shouldOverrideUrlLoading-url-" + url);
            webView.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (!nightMode) {
                nightMode = false;
            } else if (nightMode) {
                nightMode = true;
            }
            // The boolean is concatenated as text, so night mode produces
            // "javascript:isNight(true)". The page must define isNight for this call to have any
            // effect.
            view.loadUrl("javascript:isNight(" + nightMode + ")");

            Log.e("关于我们", ">>>>>网页链接 ：" + url);
        }
    }

    private class AboutWebChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // A progress of 100 hides the bar and any lower value shows it. onPageStarted also
            // shows the bar when each navigation begins.
            if (newProgress == 100) {
                contentInitProgressbar.setVisibility(View.GONE);
            } else {
                contentInitProgressbar.setVisibility(View.VISIBLE);
            }
        }

    }
}
