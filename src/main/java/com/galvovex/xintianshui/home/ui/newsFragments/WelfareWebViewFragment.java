/*
 * Shows a points-mall web page in a WebView that the fragment builds in code and adds to a bound
 * FrameLayout. handleArguments and loadData build the auto-login URL from the login state, and
 * initViewsAndEvents creates the WebView and loads that URL. WebClient passes each navigation to
 * handleUrl, which turns special links into share, login, new-screen, dial or download actions.
 * Page scripts call back through a JavaScript bridge, and these events go to creditCallback, a
 * static callback that is also handed to CreditActivity. EventBus login and logout events rebuild
 * the URL and reload the page, and onDestroy unregisters, destroys the WebView and clears the
 * shared callback.
 */
package com.galvovex.xintianshui.home.ui.newsFragments;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.galvovex.xintianshui.R;
import com.galvovex.xintianshui.ReaderApplication;
import com.galvovex.xintianshui.activity.CreditActivity;
import com.galvovex.xintianshui.base.BaseFragment;
import com.galvovex.xintianshui.home.bean.EventMessage;
import com.galvovex.xintianshui.memberCenter.beans.Account;
import com.galvovex.xintianshui.memberCenter.ui.NewLoginActivity;

import java.util.List;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WelfareWebViewFragment extends BaseFragment {
    @Bind(R.id.welfare_error)
    ImageView error_btn;

    /**
     * Retries after a failed load: hides the error image, shows the WebView again and reloads the
     * current url.
     */
    @OnClick(R.id.welfare_error)
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.welfare_error:
                error_btn.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
                webView.loadUrl(url);
                break;
       }
    }


    protected WebView webView;
    protected TextView shareButton;
    protected Boolean loadedFlag = false;
    protected Boolean errorFlag = false;
    /**
     * Stays empty when no account with a member is available, and the auto-login URL then ends
     * with an empty uid.
     */
    String userId = "";
    /**
     * 积分墙地址
     */
    protected String url;
    // 分享信息:链接
    protected String shareLink;
    // 分享信息:缩略图URL
    protected String shareThumb;
    // 分享信息:标题
    protected String shareTitle;
    // 分享信息:副标题
    protected String shareSubtitle;

    /**
     * 积分回调
     */
    public static CreditActivity.ShareCallback creditCallback;

    /**
     * 需要重载的主页路径
     */
    public static String indexPath = "/chome/index";

    /**
     * 用户未登陆状态访问积分墙,当用户登陆后是否需要重新加载页面;
     * 重新加载主页后会重设为false
     */
    public static boolean needReload = false;

    @Bind(R.id.welfare_webview)
    FrameLayout welfareFrameLayout;

    @Bind(R.id.pro_newslist)
    MaterialProgressBar progressBar;

    /**
     * 自定义UA（在默认UA后追加 Duiba/1.0.8）
     */
    private static String userAgent;

    /**
     * Request code passed to startActivityForResult when a link is opened in CreditActivity.
     */
    private int requestCode = 100;
    //创建内部Webview客户端
    private class WebClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // The null check covers callbacks that arrive after unbind has cleared the bound
            // field.
            if (progressBar != null)
                progressBar.setVisibility(View.VISIBLE);
        }


        /**
         * Each navigation inside the page goes through handleUrl. Returning true tells the WebView
         * that the fragment has handled it.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            return handleUrl(view, url);
        }
        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            //页面加载失败时，隐藏页面并显示错误按钮
            super.onReceivedError(view, errorCode, description, failingUrl);
            progressBar.setVisibility(View.INVISIBLE);
            webView.setVisibility(View.GONE);
            error_btn.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (progressBar != null)
                progressBar.setVisibility(View.INVISIBLE);

        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // The reload happens only when the static needReload flag is set and indexPath appears in
        // url after its first character. For example, a url of the form host + "/chome/index?a=1"
        // gives a positive index. The flag is then cleared so the reload happens once.
        if (needReload && (url.indexOf(indexPath) > 0)) {
            // 自动重新加载指定页面
            webView.reload();
            needReload = false;
        } else {
            // 回调web的onDBNewOpenBack方法
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                if (webView != null) {
                    webView.evaluateJavascript("if(window.onDBNewOpenBack){onDBNewOpenBack()}", new
                            ValueCallback<String>() {
                                @Override
                                public void onReceiveValue
                                        (String s) {
                                    Log.d("", s);
                                }
                            });
                }
            } else {
                if (webView != null)
                    webView.loadUrl("javascript:if(window.onDBNewOpenBack){onDBNewOpenBack()}");
            }
        }
    }

    @Override
    protected void loadData() {
        // This registration is paired with the unregister in onDestroy. EventBus rejects
        // registering the same subscriber twice, so this must not run again without an unregister
        // in between.
        EventBus.getDefault().register(this);
        // A logged-in account with a member puts its user id in uid, and a logged-out state leaves
        // uid empty. If the user is logged in but has no member info, url keeps its earlier value.
        if (application.loggedIn) {
            Account account = Account.checkAccountInfo();
            if (account != null && account.getMember() != null) {
                url = getString(R.string.integral_mall) + "amuc/api/duiba/autologin?redirect=&uid=" + account
                        .getMember().getUserid();
            }
        } else {
            url = getString(R.string.integral_mall) + "amuc/api/duiba/autologin?redirect=&uid=";
        }

        // 初始化积分回调方法
        creditCallback = new CreditActivity.ShareCallback() {

            // Lists the four share fields in a dialog. The items have no action, and the button
            // only closes the dialog.
            @Override
            public void onShareClick(WebView view, String link, String thumb, String title, String
                    subtitle) {
                new AlertDialog
                        .Builder(view.getContext())
                        .setTitle("分享信息")
                        .setItems(new String[]{
                                "标题：" + title,
                                "副标题：" + subtitle,
                                "缩略图地址：" + thumb,
                                "链接：" + link
                        }, null)
                        .setNegativeButton("确定", null)
                        .show();
            }

            // Opens the login screen. refreashLoginFupin reloads the page when a LoginMessage
            // event later arrives.
            @Override
            public void onLoginClick(WebView view, String loginUrl) {
                //跳转到登录页面
                Intent intent = new Intent();
                intent.setClass(getActivity(), NewLoginActivity.class);
                startActivity(intent);
            }

            @Override
            public void onCopyCode(WebView view, String code) {
                // Only shows the code in a dialog, and both buttons just close it.
                new AlertDialog.Builder(view.getContext())
                        .setTitle("复制券码")
                        .setMessage("已复制，券码为：" + code)
                        .setPositiveButton("是", null)
                        .setNegativeButton("否", null)
                        .show();
            }

            @Override
            public void onLocalRefresh(WebView view, final String code) {
            }
        };
        // Shares the same callback object with CreditActivity, so events from that screen reach
        // the same handlers. onDestroy clears it there only if it is still this instance.
        CreditActivity.creditCallback = creditCallback;
        if (shareButton != null) {
            shareButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (creditCallback != null) {
                        creditCallback.onShareClick(webView, shareLink, shareThumb, shareTitle,
                                shareSubtitle);
                    }
                }
            });
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.welfare_webview_fragment;
    }

    @Override
    protected void initViewsAndEvents() {
        // initWebView must run first because it creates webView. welfareFrameLayout must already
        // be bound before the WebView is added to it.
        initWebView();
        webView.loadUrl(url);
        webView.setWebViewClient(new WebClient());
        welfareFrameLayout.addView(webView);
    }

    @Override
    protected void onFragmentVisible() {
    }

    @Override
    protected void onFragmentInvisible() {
    }

    @Override
    protected void handleArguments(Bundle bundle) {
        // Reads the account from the application to fill userId before the URL is built below.
        application = ReaderApplication.getInstance2();
        Account account = application.getAccount();
        if (account != null && account.getMember() != null) {
            userId = account.getMember().getUserid();
        }
        // A bundle url is stored first, but when a bundle is present the login-based URL below
        // overwrites both url and CreditActivity.url. With no bundle, neither field is set here.
        if (bundle != null) {
            url = bundle.getString("url");
            CreditActivity.url = (bundle.getString("url"));
        }
        //根据系统当前状态对用户Id赋值
        if (bundle != null) {
            // For example, logged in as user 42 the URL is the mall base string plus the autologin
            // path ending in uid=42. Logged out, it ends in uid=.
            if (application.loggedIn) {
                url = getString(R.string.integral_mall) + "amuc/api/duiba/autologin?redirect=&uid=" + userId;
                CreditActivity.url = (getString(R.string.integral_mall)
                        + "amuc/api/duiba/autologin?redirect=&uid=" + userId);
            } else {
                url = getString(R.string.integral_mall) + "amuc/api/duiba/autologin?redirect=&uid=";
                CreditActivity.url = (getString(R.string.integral_mall)
                        + "amuc/api/duiba/autologin?redirect=&uid=");
            }
        }
    }

    /**
     * Builds a full-size WebView with scripts, DOM and database storage, cookies and zoom enabled,
     * registers the script bridge, and sets the custom user agent.
     */
    protected void initWebView() {
        //实例化webView控件
        webView = new WebView(getContext());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams
                .MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(params);

        WebSettings webSettings = webView.getSettings();

        // 可调试版本开启WebView调试
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Remote debugging of page content is turned on only for debuggable builds, and only
            // from KitKat on, where the call exists.
            if (0 != (getActivity().getApplicationInfo().flags & ApplicationInfo
                    .FLAG_DEBUGGABLE)) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
        }
        // 允许使用js
        webSettings.setJavaScriptEnabled(true);
        // 自动加载图片
        webSettings.setLoadsImagesAutomatically(true);
        // 是否使用一个宽视图端口（关注的HTML元标记）可以使用viewport
        webSettings.setUseWideViewPort(true);
        // 是否全载入概览模式（内容不超过WebView）
        webSettings.setLoadWithOverviewMode(true);
        // 是否保存表格数据
        webSettings.setSaveFormData(true);
        // 是否保存密码
        webSettings.setSavePassword(true);
        //设置缩放级别
        webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        // 是否支持缩放
        webSettings.setSupportZoom(true);
        // 设置cookie
        CookieManager cookie = CookieManager.getInstance();
        cookie.setAcceptCookie(true);
        // The plugin state is set only above Froyo.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) {
            webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        }
        webSettings.setSupportMultipleWindows(true);
        // 长按操作
        webView.setLongClickable(true);
        webView.setScrollbarFadingEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.setDrawingCacheEnabled(true);
        //启用应用缓存
        webSettings.setAppCacheEnabled(true);

        // 启用数据库和DOM存储
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);

        //添加JS与Java交互
        webView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void login() {
                if (creditCallback != null) {
                    webView.post(new Runnable() {
                        @Override
                        public void run() {
                            creditCallback.onLoginClick(webView, webView.getUrl());
                        }
                    });
                }
            }

            @JavascriptInterface
            public void copyCode(String code) {
                if (creditCallback != null) {
                    // The final copy lets the Runnable capture the code value.
                    final String fCode = code;
                    webView.post(new Runnable() {
                        @Override
                        public void run() {
                            creditCallback.onCopyCode(webView, fCode);
                        }
                    });
                }
            }

            @JavascriptInterface
            public void localRefresh(String code) {
                if (creditCallback != null) {
                    final String fCode = code;
                    webView.post(new Runnable() {
                        @Override
                        public void run() {
                            creditCallback.onLocalRefresh(webView, fCode);
                        }
                    });
                }
            }
        }, "duiba_app");

        // The suffix is appended once to the first WebView's default user agent and cached in the
        // static field. Later WebViews reuse the cached string, so the suffix is never appended
        // twice.
        if (userAgent == null) {
            userAgent = webView.getSettings().getUserAgentString() + " Duiba/1.0.8";
        }
        webView.getSettings().setUserAgentString(userAgent);
    }


    /**
     * 判断URL并做响应的跳转
     *
     * @param webView 发起请求的WebView
     * @param url     地址
     * @return 是否已处理该地址
     */
    protected boolean handleUrl(WebView webView, String url) {
        // Checks the URL in this order: the fragment's own url loads in place, tel: opens the
        // dialer, and web URLs are checked for share, login, new-screen and apk cases before
        // loading in place. Any other scheme is launched only if some activity can handle it.
        Uri uri = Uri.parse(url);

        // Requires this.url to be set, because equals is called on it.
        if (this.url.equals(url)) {
            webView.loadUrl(url);
            return true;
        }
        if (url.startsWith("tel:")) {
            Intent intent = new Intent(Intent.ACTION_DIAL, uri);
            startActivity(intent);
            return true;
        } else if (url.startsWith("http://") || url.startsWith("https://")) {
            // The content parameter must hold four |-separated fields in the order link,
            // thumbnail, title, subtitle. For example, "a|b|c|d" sets shareLink a, shareThumb b,
            // shareTitle c and shareSubtitle d. Any other count is ignored, but the URL still
            // counts as handled.
            if ("/client/dbshare".equals(uri.getPath())) {
                // 处理分享信息
                String content = uri.getQueryParameter("content");
                if (creditCallback != null) {
                    if (content != null) {
                        String[] contentArray = content.split("\\|");
                        if (contentArray.length == 4) {
                            this.setShareInfo(contentArray[0], contentArray[1],
                                    contentArray[2], contentArray[3]);
                            if (shareButton != null) {
                                shareButton.setVisibility(View.VISIBLE);
                                shareButton.setClickable(true);
                            }
                        }
                    }
                }
                return true;
            } else if ("/client/dblogin".equals(uri.getPath())) {
                if (creditCallback != null) {
                    // Posts the login call to the WebView's thread and passes the page URL at the
                    // time the Runnable runs.
                    WelfareWebViewFragment.this.webView.post(new Runnable() {
                        @Override
                        public void run() {
                            creditCallback.onLoginClick(WelfareWebViewFragment.this.webView,
                                    WelfareWebViewFragment.this.webView.getUrl());
                        }
                    });
                }
                return true;
            } else if (url.contains("dbnewopen")) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), CreditActivity.class);
                //设置导航栏和标题颜色
                intent.putExtra("navColor", "#ffffff");
                intent.putExtra("titleColor", "#000000");
                //传入url，替换掉dbnewopen
                intent.putExtra("url", url.replace("dbnewopen", "none"));
                startActivityForResult(intent, requestCode);
                return true;
            } else if (url.endsWith(".apk") || url.contains(".apk?")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
                return true;
            } else {
                webView.loadUrl(url);
                return true;
            }
        } else {
            PackageManager packageManager = getActivity().getPackageManager();
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(uri);

            // Asks the package manager for activities that accept this URI as a default VIEW
            // intent.
            List<ResolveInfo> apps = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);

            if (apps.size() > 0) {
                startActivity(intent);
                return true;
            }
        }
        // Returning false leaves a URI that no activity handles to the WebView itself.
        return false;
    }

    /**
     * 赋值分享文案
     *
     * @param link     链接地址
     * @param thumb    缩略图地址
     * @param title    标题
     * @param subtitle 副标题
     */
    protected void setShareInfo(String link, String thumb, String title, String
            subtitle) {
        this.shareLink = link;
        this.shareThumb = thumb;
        this.shareSubtitle = subtitle;
        this.shareTitle = title;
    }

    //如果用户重新登录要重新加载数据
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreashLoginFupin(EventMessage.LoginMessage loginMessage) {
        // Rebuilds the URL from the logged-in member and reloads the page. An event without a
        // member leaves the page unchanged.
        Account account = loginMessage.account;
        if (account != null && account.getMember() != null) {
            url = getString(R.string.integral_mall) + "amuc/api/duiba/autologin?redirect=&uid=" + account
                    .getMember().getUserid();
            webView.loadUrl(url);
        }
    }

    //用户退出登录后重新加载数据
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreashLogoutFupin(EventMessage.LogoutMessage loginMessage) {
        // Reuses the URL last stored in CreditActivity.url, which handleArguments sets whenever it
        // receives a bundle.
        url = CreditActivity.url;
        webView.loadUrl(url);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Detaches the WebView from its parent before destroying it.
        if (webView != null) {
            if (webView.getParent() != null) {
                ((ViewGroup) webView.getParent()).removeView(webView);
            }
            webView.destroy();
        }
        // Clears CreditActivity's shared callback only while it still holds this fragment's
        // callback, so a callback set by another instance stays in place.
        if (CreditActivity.creditCallback == creditCallback) {
            CreditActivity.creditCallback = null;
        }
        creditCallback = null;
    }

    @Override
    public void showError(String msg) {

    }

    @Override
    public void showNetError() {

    }

    @Override
    public void showWarning(String Msg) {

    }

    @Override
    public void showLoading() {
        // Also called from outside the WebView client to show loading for work driven by
        // BaseFragment.
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void finishLoading() {
        progressBar.setVisibility(View.INVISIBLE);
    }


}
