package com.galvovex.xintianshui.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * A page of the points mall, opened from the mall's list page (WelfareWebViewFragment) with its
 * url and bar colour.
 */
public class CreditActivity extends Activity {
    /** The mall's entry page, set by the list page. */
    public static String url;
    /** The list page's answers to the mall's share, login, copy and refresh requests. */
    public static ShareCallback creditCallback;

    public interface ShareCallback {
        void onShareClick(WebView webView, String link, String thumb, String title, String subtitle);

        void onLoginClick(WebView webView, String loginUrl);

        void onCopyCode(WebView webView, String code);

        void onLocalRefresh(WebView webView, String code);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        String navColor = getIntent().getStringExtra("navColor");
        if (navColor != null) {
            webView.setBackgroundColor(Color.parseColor(navColor));
        }
        setContentView(webView);
        String page = getIntent().getStringExtra("url");
        webView.loadUrl(page != null ? page : url);
    }
}
