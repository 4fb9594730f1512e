/*
 * Shows the app's cover page from the launch config cached by app id: an image, a web page, or the
 * bundled splash image. initListeners adds a WebView built in code to the frame. initViews then
 * calls loadCover, which parses the cached config and passes it to showCover to pick the view by
 * page type. The web case uses the WebView that initListeners creates, so it relies on that method
 * having run first. onDestroy detaches and destroys the WebView.
 */
package com.galvovex.xintianshui.memberCenter.ui;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.xintianshui.R;
import com.galvovex.xintianshui.ReaderApplication;
import com.galvovex.xintianshui.base.BaseActivity;
import com.galvovex.xintianshui.view.VideoView;
import com.galvovex.xintianshui.welcome.beans.ConfigResponse;

public class CoverNewsActivity extends BaseActivity {

    @Bind(R.id.covernews_image)
    ImageView imageView;

    @Bind(R.id.covernews_video)
    VideoView videoView;

    @Bind(R.id.covernews_webview)
    FrameLayout webViewFrameLayout;

    @Bind(R.id.covernews_back)
    ImageView back;

    /**
     * Created in initListeners rather than declared in the layout, and destroyed in onDestroy.
     */
    private WebView webView;

    @OnClick(R.id.covernews_back)
    public void onClick(View v) {
        if (v.getId() == R.id.covernews_back) {
            finish();
        }
    }

    @Override
    protected void initListeners() {
        webView = new WebView(this);
        webViewFrameLayout.addView(webView);
    }

    @Override
    protected void initViews() {
        loadCover();
    }

    private void loadCover() {
        // 从本地缓存取出启动配置信息
        String result = dataCache
                .getString("cache_config_appID_" + ReaderApplication.appId);
        ConfigResponse config = null;
        // A missing entry, the literal text "null" in any case, or an empty string is treated as
        // no config.
        if (result != null && !"null".equalsIgnoreCase(result)
                && result.length() > 0) {
            config = ConfigResponse.objectFromData(result);
        }

        // Either no cache or a null result from objectFromData ends here and shows the splash
        // image.
        if (config == null) {
            videoView.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
            // 取不到图片，显示默认
            imageView.setImageResource(R.drawable.splash);
        } else {
            showCover(config);
        }
    }

    private void showCover(final ConfigResponse config) {
        // Page type 0 shows an image and 1 shows a web page. Any other value leaves the views as
        // the layout sets them.
        switch (config.getPageType()) {
            case 0: // 图片
                videoView.setVisibility(View.GONE);
                imageView.setVisibility(View.VISIBLE);
                // 优先显示大图
                String coverImageUrl = config.getPicUrlBig();
                // 如果大图为空显示中图
                if (StringUtils.isBlank(coverImageUrl)) {
                    coverImageUrl = config.getPicUrlMiddle();
                }
                // 如中图为空，显示小图
                if (StringUtils.isBlank(coverImageUrl)) {
                    coverImageUrl = config.getPicSmall();
                }
                // 都为空，显示本地默认图
                if (StringUtils.isBlank(coverImageUrl)) {
                    // 取不到图片，显示默认
                    imageView.setImageResource(R.drawable.splash);
                } else {
                    // Glide fades the image in over 300 ms, shows the splash image while loading,
                    // and caches both the source and the resized image on disk.
                    Glide.with(getApplicationContext()).load(coverImageUrl)
                            .crossFade(300).placeholder(R.drawable.splash)
                            .diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
                }
                break;
            case 1:
                String url = config.getPageUrl();
                // Only non-blank URLs that start with "http", which https also matches, are
                // loaded. Anything else leaves the screen unchanged.
                if (!StringUtils.isBlank(url) && url.startsWith("http")) {
                    imageView.setVisibility(View.GONE);
                    webViewFrameLayout.setVisibility(View.VISIBLE);
                    setupWebViewClient(webView);
                    webView.loadUrl(url);
                }
                break;
        }
    }

    protected void setupWebViewClient(WebView webView) {
        // Returning true after loading the URL in place keeps followed links inside this WebView.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (videoView != null) {
            videoView.destroyDrawingCache();
        }

        // The frame is emptied before the WebView is destroyed, so the WebView is detached first.
        // The null checks guard against fields that were never bound.
        if (webViewFrameLayout != null) {
            webViewFrameLayout.removeAllViews();
        }

        if (webView != null) {
            webView.removeAllViews();
            webView.destroy();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.covernews_activity;
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected String getHomeTitle() {
        // The title is empty and no back button is shown. The covernews_back image, handled in
        // onClick, closes the screen instead.
        return "";
    }

    @Override
    protected void handleIntentExtras(Bundle extras) {

    }

    @Override
    protected boolean hasBackButton() {
        return false;
    }

}
