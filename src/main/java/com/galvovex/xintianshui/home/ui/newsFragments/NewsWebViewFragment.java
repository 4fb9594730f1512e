/*
 * Shows one news page in a WebView inside a fragment, with a progress bar while the page loads.
 * handleArguments takes the column and URL from the arguments. initViewsAndEvents attaches the
 * page and progress clients and puts the base class's WebView into the frame, and loadData loads
 * the URL. Page starts and chrome progress both drive the bar.
 */
package com.galvovex.xintianshui.home.ui.newsFragments;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import butterknife.Bind;

import com.galvovex.xintianshui.R;
import com.galvovex.xintianshui.base.WebViewBaseFragment;
import com.galvovex.xintianshui.bean.Column;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class NewsWebViewFragment extends WebViewBaseFragment {

    private String newsUrl;


    @Bind(R.id.fl_news_webview)
    FrameLayout flNewsWebview;

    @Bind(R.id.pro_newslist)
    MaterialProgressBar proNewslist;

    private Column column = null;
    private String columnName = "";
    protected int parentColumnId = 0;// 父栏目ID


    /**
     * 处理初始化数据
     */
    @Override
    protected void handleArguments(Bundle bundle) {
        // The bundle must carry a non-null 'column', since its name is read below; a missing
        // 'theParentColumnID' leaves the parent id at 0.
        column = (Column) bundle.getSerializable("column");
        parentColumnId = bundle.containsKey("theParentColumnID") ? bundle.getInt("theParentColumnID") : 0;
        newsUrl = bundle.getString("URL");
        columnName = column.getColumnName();
    }

    @Override
    public void showLoading() {
        proNewslist.setVisibility(View.VISIBLE);
    }


    @Override
    public void showNetError() {

    }

    @Override
    public void hideLoading() {
        proNewslist.setVisibility(View.GONE);
    }

    @Override
    public void onError(String error) {

    }

    @Override
    public void onWarning(String msg) {

    }


    @Override
    protected void onFragmentVisible() {

    }

    @Override
    protected void onFragmentInvisible() {

    }

    @Override
    protected void loadData() {

        webView.loadUrl(newsUrl);
    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        // These clients route every clicked link back into this same WebView and tie the progress
        // bar to page loading.
        webView.setWebViewClient(new PageWebViewClient());
        webView.setWebChromeClient(new ProgressChromeClient());
        flNewsWebview.addView(webView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.news_webview_fragment;
    }

    private class PageWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // The null check skips the update once the bar field has been cleared, as unbind does.
            if (proNewslist != null)
                proNewslist.setVisibility(View.VISIBLE);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.i(tag, tag + "-shouldOverrideUrlLoading-url-" + url);
            // Loads each clicked link in this WebView and returns true, so the platform does not
            // hand the URL elsewhere.
            webView.loadUrl(url);
            return true;
        }
    }

    private class ProgressChromeClient extends WebChromeClient {
        public void onProgressChanged(WebView view, int newProgress) {
            // Only a full 100 hides the bar; any lower value, such as 40, shows it again, so it
            // stays up until loading completes.
            if (newProgress == 100) {
                if (proNewslist != null)
                    proNewslist.setVisibility(View.GONE);
            } else {
                if (proNewslist != null)
                    proNewslist.setVisibility(View.VISIBLE);
            }
        }
    }

}
