/*
 * Shows one self-media account's detail page in a WebView that is built in code and placed inside
 * layoutNewdetail, and links that page to native code in both directions. Toward the page, the
 * activity calls its isFollow and getUserId functions once loading reaches 100 and again on every
 * resume. From the page, DetailWebViewClient catches custom URL schemes for follow, unfollow,
 * opening an article and asking a question. Follow and unfollow send a request to the server and
 * change the app's subscribedMedia list, and isFollowed reads that same list. Leaving through the
 * back button or back key returns cancelFollow and followIndex to the caller. A bottom popup
 * shares the page URL with isShare switched to true.
 */
package com.galvovex.xintianshui.subscribe.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import butterknife.Bind;
import butterknife.OnClick;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.lib_framework.utils.TaskSubmitUtil;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.xintianshui.R;
import com.galvovex.xintianshui.ReaderApplication;
import com.galvovex.xintianshui.activity.AskPopActivity;
import com.galvovex.xintianshui.base.BaseActivity;
import com.galvovex.xintianshui.campaign.ui.NewsActivityDetailActivity;
import com.galvovex.xintianshui.digital.callback.RequestCallback;
import com.galvovex.xintianshui.home.api.ColumnApi;
import com.galvovex.xintianshui.home.api.HttpRequester;
import com.galvovex.xintianshui.memberCenter.ui.NewLoginActivity;
import com.galvovex.xintianshui.newsdetail.ImageViewActivity;
import com.galvovex.xintianshui.newsdetail.LinkWebViewActivity;
import com.galvovex.xintianshui.newsdetail.LivingListItemDetailActivity;
import com.galvovex.xintianshui.newsdetail.NewsDetailService;
import com.galvovex.xintianshui.newsdetail.bean.SeeLiving;
import com.galvovex.xintianshui.subscribe.bean.DynamicBean;
import com.galvovex.xintianshui.subscribe.bean.XYSelfMediaBean;
import com.galvovex.xintianshui.util.CommonUtil;
import com.galvovex.xintianshui.util.EventReporter;
import com.galvovex.xintianshui.util.EventSubmitUtil;
import com.galvovex.lib_framework.utils.LogUtils;
import com.galvovex.xintianshui.util.ShareHelper;
import com.galvovex.xintianshui.util.StatusBarUtil2;
import com.galvovex.xintianshui.util.ToastUtil;
import com.galvovex.xintianshui.widget.TypefaceTextViewInCircle;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.json.JSONObject;

@Route(path = "/app/subscribe/sun")
public class SubscriberDetailsActivity extends BaseActivity {

    @Bind(R.id.qa_btn)
    TypefaceTextViewInCircle qaBtn;
    @Bind(R.id.lldetail_more)
    LinearLayout lldetailMore;
    @Bind(R.id.lldetail_back)
    LinearLayout lldetailBack;
    @Bind(R.id.content_init_progressbar)
    MaterialProgressBar contentInitProgressbar;
    @Bind(R.id.layout_newdetail)
    FrameLayout layoutNewdetail;

    private WebView webView;
    private PopupWindow sharePopup;
    /**
     * The account being shown. When extras are present, handleIntentExtras always leaves this
     * non-null, building a minimal entity from the separate id, icon and name extras if no entity
     * extra could be read.
     */
    private XYSelfMediaBean.XYEntity xyEntity;
    /**
     * userId, userName and nickName are refreshed from the account on each resume. token is read
     * once in initListeners. pageUrl is set in initViews and read by both share paths.
     */
    private String xyId, xyName, xyIcon, pageUrl, userId, token, userName, nickName;
    /**
     * Cached in initListeners so the share popup can dim the whole window and then restore it.
     */
    private WindowManager.LayoutParams windowParams;
    private Window window;
    /**
     * followIndex is the caller's position for this account, -1 when the extra is missing. It is
     * sent back in the result and in the unfollow broadcast. cancelFollow starts from the intent,
     * becomes true after a successful unfollow and false after a successful follow.
     */
    private int followIndex;
    private boolean fromShortcut, cancelFollow;


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //在这里可以监听到屏幕的旋转
        // 如果为横屏，则最大化；如果为竖屏，则原始大小显示；
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                //portrait
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                //landscape
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                StatusBarUtil2.setStatusBarColor(this, R.color.black);
                break;
        }
        // The status bar colour is set per orientation only on Lollipop and later. An orientation
        // that is neither portrait nor landscape leaves both the flags and the colour as they
        // were.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            //允许绘制状态栏背景
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            if (Integer.compare(newConfig.orientation, Configuration.ORIENTATION_PORTRAIT) == 0) {
                //竖屏状态栏颜色改变
                window.setStatusBarColor(getResources().getColor(R.color.cardBgColor));
            } else if (Integer.compare(newConfig.orientation, Configuration.ORIENTATION_LANDSCAPE) == 0) {
                //横屏状态栏颜色改变
                window.setStatusBarColor(getResources().getColor(R.color.black));
                Log.e(">>>>>>>>切换屏幕", ">>>>>>展示横屏 :" + window.getStatusBarColor());
            }
        }

    }

    @Override
    @SuppressLint("JavascriptInterface")
    protected void initListeners() {
        // Stored as token and later passed as the last argument of both follow and unfollow.
        token = CommonUtil.getOtherUserId(activityContext);
        window = getWindow();
        windowParams = window.getAttributes();

        // The WebView is created in code and added to layoutNewdetail at the end of this method.
        // Fullscreen video views are added to the same container, which lets onShowCustomView swap
        // between the two.
        webView = new WebView(this);
        WebSettings.ZoomDensity zoomDensity = WebSettings.ZoomDensity.MEDIUM;
        int mDisplayMetricsDensity = getResources().getDisplayMetrics().densityDpi;
        // Only three densities are mapped: low to CLOSE and high to FAR. Medium and every other
        // density, xhdpi for example, keep the MEDIUM default.
        switch (mDisplayMetricsDensity) {
            case DisplayMetrics.DENSITY_LOW:
                zoomDensity = WebSettings.ZoomDensity.CLOSE;
                break;
            case DisplayMetrics.DENSITY_MEDIUM:
                zoomDensity = WebSettings.ZoomDensity.MEDIUM;
                break;
            case DisplayMetrics.DENSITY_HIGH:
                zoomDensity = WebSettings.ZoomDensity.FAR;
                break;
        }

        WebSettings webSettings = webView.getSettings();//获取WebView的设置
        webSettings.setJavaScriptEnabled(true);
        webSettings.setTextSize(WebSettings.TextSize.NORMAL);
        // With no cache, every load fetches the page from the network, so the follow state and
        // content are always current.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDefaultZoom(zoomDensity);
        webSettings.setAllowFileAccess(true); // 允许访问文件
        webSettings.setAllowContentAccess(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) { //4.1以上
            // File access is on, but pages loaded from file URLs still cannot read other files or
            // other origins.
            webSettings.setAllowFileAccessFromFileURLs(false);
            webSettings.setAllowUniversalAccessFromFileURLs(false);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) { //4.4以上
            // Remote debugging of the page is turned on only when the app itself is built
            // debuggable.
            boolean debuggable = (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
            WebView.setWebContentsDebuggingEnabled(debuggable);//调试网页
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//5.0以上
            // Compatibility mode lets an HTTPS page load some HTTP subresources, such as images,
            // instead of blocking all of them.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        webView.setScrollbarFadingEnabled(false);
        FullscreenChromeClient fullScreenChromeClient = new FullscreenChromeClient();
        webView.setWebChromeClient(fullScreenChromeClient);
        webView.setWebViewClient(new DetailWebViewClient());

        layoutNewdetail.addView(webView);
    }

    @Override
    protected void initViews() {
        // The page is loaded only once initListeners has created the WebView. A missing xyID extra
        // leaves xyId null, and the path then becomes "xyDetail/null".
        if (webView != null) {
            // Example: with xyId "42" the page URL is templateUrl +
            // "/dist/index.html#/xyDetail/42?isShare=false". The share code relies on the literal
            // "isShare=false" in this URL.
            pageUrl = app.templateUrl + "/dist/index.html#/xyDetail/" + xyId + "?isShare=false";
            webView.loadUrl(pageUrl);
        }
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }


    @Override
    protected String getHomeTitle() {
        return null;
    }

    @Override
    protected boolean hasBackButton() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_subscriber_details;
    }

    @Override
    protected void handleIntentExtras(Bundle extras) {
        // Null extras leave every field at its default, including a null xyEntity. In that case
        // isFollowed reports false and neither share path does anything.
        if (extras != null) {
            xyId = extras.getString("xyID");
            xyName = extras.getString("xyName", "");
            xyIcon = extras.getString("xyIcon", "");
            followIndex = extras.getInt("followIndex", -1);
            fromShortcut = extras.getBoolean("isFromShortcut", false);
            cancelFollow = extras.getBoolean("isCancelFollow", false);
            // An entity arriving from a launcher shortcut comes as a string and is parsed with
            // objectFromData. A blank string is skipped and falls through to the fallback below.
            // Any other launch reads the entity as a Serializable.
            if (fromShortcut) {
                String string = extras.getString("entity");
                if (!StringUtils.isBlank(string)) {
                    xyEntity = XYSelfMediaBean.XYEntity.objectFromData(string);
                }
            } else {
                xyEntity = (XYSelfMediaBean.XYEntity) extras.getSerializable("entity");
            }

            // The fallback entity carries only id, icon and topic, which is enough for isFollowed
            // and for sharing.
            if (xyEntity == null) {
                xyEntity = new XYSelfMediaBean.XYEntity();
                xyEntity.setXyID(xyId);
                xyEntity.setIcon(xyIcon);
                xyEntity.setTopic(xyName);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Steps back through the page's own history first. The activity is closed only when no
        // page history is left.
        if (webView.canGoBack()) {
            webView.goBack(); // goBack()表示返回WebView的上一页面
        } else {
            super.onBackPressed();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The WebView was created in code rather than inflated, so the activity destroys it
        // itself.
        webView.destroy();
    }

    /**
     * Handles load progress and the fullscreen custom view a page asks for, such as full-screen
     * video. It swaps that view with the WebView inside layoutNewdetail and forces the
     * orientation.
     */
    private class FullscreenChromeClient extends WebChromeClient {

        /**
         * customView is non-null only while a fullscreen view is showing. customViewCallback is
         * the callback that came with it.
         */
        private View customView;
        private CustomViewCallback customViewCallback;

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // When loading is complete, the spinner is hidden and the page gets the follow state
            // and the user id. The id is placed without quotes: userId "7" gives
            // "javascript:getUserId(7)", and a null userId gives "javascript:getUserId(null)".
            if (newProgress == 100) {
                contentInitProgressbar.setVisibility(View.GONE);
                if (isFollowed(xyEntity)) {
                    webView.loadUrl("javascript:isFollow(1)");
                } else {
                    webView.loadUrl("javascript:isFollow(0)");
                }

                if (webView != null) {
                    String javascriptCommand = "javascript:getUserId(" + userId + ")";
                    webView.loadUrl(javascriptCommand);
                }


            }
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            super.onShowCustomView(view, callback);

            // Only one fullscreen view at a time. A second request is turned down at once by
            // telling its callback the view is already hidden.
            if (customView != null) {
                callback.onCustomViewHidden();
            } else {
                customView = view;
                layoutNewdetail.addView(customView);
                customViewCallback = callback;
                webView.setVisibility(View.GONE);
                // The WebView is hidden and the screen forced to landscape while the custom view
                // fills the container.
                SubscriberDetailsActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                Log.e(">>>>>>>>切换屏幕", ">>>>>>>横屏");
            }

        }

        @Override
        public void onHideCustomView() {
            // The WebView is made visible even when no custom view was showing. The teardown below
            // runs only when one was.
            webView.setVisibility(View.VISIBLE);
            if (customView == null) {
                return;
            }

            customView.setVisibility(View.GONE);
            layoutNewdetail.removeView(customView);
            // The callback is told after the view has been removed, and customView is cleared so
            // the next onShowCustomView is accepted.
            customViewCallback.onCustomViewHidden();
            customView = null;
            SubscriberDetailsActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

            StatusBarUtil2.setStatusBarColor(SubscriberDetailsActivity.this, R.color.cardBgColor);
            Log.e(">>>>>>>>切换屏幕", ">>>>>>>竖屏");

            super.onHideCustomView();
        }

    }


    /**
     * Catches navigation to the page's custom schemes and turns each one into a native action.
     * Error and page-finished events only call through to the base class.
     */
    private class DetailWebViewClient extends WebViewClient {
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            //do  给bridjs单独实现一套方法，url带有特殊字符
            if (StringUtils.isBlank(url)) {
                return false;
            }
            if (url.contains("cancelfollow:///")) {
                if (BaseApp.loggedIn) {
                    String xyID = url.substring(16);
                    XYSelfMediaBean.XYEntity xyEntity = new XYSelfMediaBean.XYEntity();
                    xyEntity.setXyID(xyID);
                    // userId and token are passed in unfollow's second and third positions.
                    unfollow(xyEntity, userId, token);

                } else {
                    // A user who is not logged in gets a toast and the login screen. After login,
                    // onResume sends the new user id to the page.
                    ToastUtil.showShortToast(activityContext, "请先登录");
                    Intent intent = new Intent(activityContext, NewLoginActivity.class);
                    startActivity(intent);
                }
            } else if (url.contains("follow:///")) {
                if (BaseApp.loggedIn) {
                    String xyID = url.substring(10);
                    XYSelfMediaBean.XYEntity xyEntity = new XYSelfMediaBean.XYEntity();
                    xyEntity.setXyID(xyID);
                    follow(xyEntity, userId, userName, token);
                } else {
                    ToastUtil.showShortToast(activityContext, "请先登录");
                    Intent intent = new Intent(activityContext, NewLoginActivity.class);
                    startActivity(intent);
                }
            } else if (url.contains("godetail:///")) {
                String decode = URLDecoder.decode(url);
                String json = decode.substring(12);
                com.google.gson.Gson gson = new com.google.gson.Gson();
                DynamicBean.ListBean goDetailBean = gson.fromJson(json, DynamicBean.ListBean.class);

                int type = goDetailBean.getArticleType();
                int linkID = goDetailBean.getLinkID(); //专题 id
                String themeTitle = goDetailBean.getTitle();
                String articleUrl = goDetailBean.getUrl();
                int theNewsID = goDetailBean.getFileId();//文章 id
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putInt("fileId", goDetailBean.getFileId());
                //专题 3,图集 1,其他（包括普通文章、视频等）0 活动 13 图文直播 6 互动专区 4
                if (type == 2) {//视频
                    intent.setClass(SubscriberDetailsActivity.this, NewsDetailService.NewsDetailActivity.class);
                    bundle.putString("detailType", "video");
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else if (type == 3) { //专题
                    intent.setClass(SubscriberDetailsActivity.this, NewsDetailService.NewsDetailActivity.class);
                    bundle.putInt("linkID", linkID);
                    bundle.putString("detailType", "specail");
                    bundle.putString("theTitle", themeTitle);
                    // For a special topic the thumbnail is tried in the order small, big, middle.
                    // If all three are blank, no leftImageUrl extra is added.
                    if (!StringUtils.isBlank(goDetailBean.getPicSmall())) {
                        bundle.putString("leftImageUrl", goDetailBean.getPicSmall());
                    } else if (!StringUtils.isBlank(goDetailBean.getPicBig())) {
                        bundle.putString("leftImageUrl", goDetailBean.getPicBig());
                    } else if (!StringUtils.isBlank(goDetailBean.getPicMiddle())) {
                        bundle.putString("leftImageUrl", goDetailBean.getPicMiddle());
                    }
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else if (type == 4) {//互动专区
                    bundle.putString("URL", articleUrl);
                    bundle.putString("title", themeTitle);
                    bundle.putInt("theNewsID", theNewsID);
                    bundle.putBoolean("isHasShare", true);
                    bundle.putBoolean("isVisiBomBar", true);
                    intent.putExtras(bundle);
                    intent.setClass(activityContext, LinkWebViewActivity.class);
                    startActivity(intent);
                } else if (type == 1) {//图集
                    bundle.putInt("column_id", 0);
                    bundle.putInt("news_id", theNewsID);
                    bundle.putInt("countPraise", 0);
                    intent.setClass(activityContext, ImageViewActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else if (type == 13) { //活动 13
                    Intent activity_intent = new Intent();
                    Bundle activityBundle = new Bundle();
                    // A campaign takes its thumbnail from pickThumbnail, which tries small,
                    // middle, big.
                    String imageUrl = pickThumbnail(goDetailBean);
                    activityBundle.putString("imageUrl", imageUrl);
                    activityBundle.putString("columnId", "0");
                    activityBundle.putBoolean("isScore", false);//无支持率
                    activityBundle.putBoolean("isMyFocus", false);
                    activityBundle.putBoolean("is_from_my_list", true);
                    activityBundle.putBoolean("isSearchResult", false);
                    // A linkID of 0 is passed as -1.
                    activityBundle.putInt("theNewsID", goDetailBean.getLinkID() != 0 ? goDetailBean.getLinkID() : -1);
                    activityBundle.putInt("thisParentColumnId", 0);
                    activityBundle.putString("thisParentColumnName", "");
                    activityBundle.putString("fullNodeName", "");
                    activityBundle.putString("activity_type", "" + goDetailBean.getLinkType());
                    activity_intent.putExtras(activityBundle);
                    activity_intent.setClass(activityContext, NewsActivityDetailActivity.class);

                    // Started with request code 201 when the context is an Activity, otherwise
                    // with a plain start.
                    if (activityContext instanceof Activity) {
                        ((Activity) activityContext).startActivityForResult(activity_intent, 201);
                    } else {
                        activityContext.startActivity(activity_intent);
                    }
                } else if (type == 6) { //图文直播
                    // Before a live item opens, the click is recorded with EventSubmitUtil and
                    // EventReporter and a browse task is submitted. The SeeLiving fileId comes
                    // from linkID, while the newsid extra comes from fileId.
                    EventSubmitUtil.contentUrl = goDetailBean.getContentUrl();
                    EventSubmitUtil.getInstance(app).reportArticleClickFlagged(goDetailBean.getFileId() + "", goDetailBean.getColName(), false);
                    EventReporter.getInstance(app).reportEvent(goDetailBean.getFileId() + "", "");
                    TaskSubmitUtil.getInstance().submit(activityContext, TaskSubmitUtil.TaskType.BROWSE_NEWS_CONTENT);

                    SeeLiving seeLiving = new SeeLiving();
                    seeLiving.countPraise = goDetailBean.getCountPraise();
                    seeLiving.fileId = goDetailBean.getLinkID() + "";
                    seeLiving.title = goDetailBean.getTitle();
                    seeLiving.publishtime = goDetailBean.getPublishtime();
                    seeLiving.content = goDetailBean.getAttAbstract();
                    seeLiving.url = goDetailBean.getUrl();
                    seeLiving.multimediaLink = goDetailBean.getMultimediaLink();

                    Intent intent2 = new Intent(SubscriberDetailsActivity.this, LivingListItemDetailActivity.class);
                    Bundle bundle2 = new Bundle();
                    bundle2.putSerializable("seeLiving", seeLiving);
                    bundle2.putString("sourceType", "1");
                    bundle2.putInt("newsid", goDetailBean.getFileId());
                    bundle2.putString("titleImageUrl", goDetailBean.getPicMiddle());
                    intent2.putExtras(bundle2);
                    startActivity(intent2);

                } else {
                    // The default article screen gets only the fileId extra.
                    intent.putExtras(bundle);
                    intent.setClass(SubscriberDetailsActivity.this, NewsDetailService.NewsDetailActivity.class);
                    startActivity(intent);
                }

            } else if (url.contains("askquestion:///")) {
                Log.e("devuser ", "devuser --- " + url);
                Intent intent = new Intent(SubscriberDetailsActivity.this, AskPopActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("id", xyId);
                bundle.putInt("type", 3);
                intent.putExtras(bundle);
                startActivity(intent);
                return true;
            }
            return true;
        }
    }

    /**
     * Returns the first non-blank of small, middle and big. If all three are blank, big's value is
     * returned as it is, which may be blank or null.
     */
    public static String pickThumbnail(DynamicBean.ListBean goDetailBean) {
        String imageUrl = goDetailBean.getPicSmall();
        if (StringUtils.isBlank(imageUrl)) {
            imageUrl = goDetailBean.getPicMiddle();
        }

        if (StringUtils.isBlank(imageUrl)) {
            imageUrl = goDetailBean.getPicBig();
        }

        return imageUrl;
    }

    @OnClick({R.id.lldetail_more, R.id.lldetail_back})
    public void onViewClicked(View view) {
        // "More" opens the share popup. "Back" returns the follow result and closes the screen.
        switch (view.getId()) {
            case R.id.lldetail_more:
                showSharePopup(webView);
                break;
            case R.id.lldetail_back:
                // Sends back the same cancelFollow and followIndex pair that the back key sends,
                // so the caller can update its entry at that index.
                setResult(RESULT_OK, new Intent().putExtra("isCancelFollow", cancelFollow).putExtra("followIndex", followIndex));
                finish();
                break;
        }
    }

    /**
     * 展示分享弹窗
     */
    private void showSharePopup(View parent) {
        View view =
                android.view.View.inflate(activityContext, R.layout.newsdetail_popwindow, null);

        // The popup is focusable and touchable outside, so a tap outside or the back key closes it
        // and fires the dismiss listener.
        sharePopup = new PopupWindow(view,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        sharePopup.setOutsideTouchable(true);
        sharePopup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // The window is dimmed to 0.7 alpha while the popup is open. The dismiss listener sets it
        // back to 1.
        windowParams.alpha = 0.7f;
        window.setAttributes(windowParams);
        sharePopup.setAnimationStyle(R.style.PopupAnimation);
        sharePopup.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        sharePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                windowParams.alpha = 1f;
                window.setAttributes(windowParams);
            }
        });
        LinearLayout share_wechatmoments = (LinearLayout) view
                .findViewById(R.id.popwindow_wechatmoments);
        LinearLayout share_wechat = (LinearLayout) view.findViewById(R.id.popwindow_wechat);
        LinearLayout share_qq = (LinearLayout) view.findViewById(R.id.popwindow_qq);
        LinearLayout share_qzone = (LinearLayout) view.findViewById(R.id.popwindow_qzone);
        LinearLayout share_sinaweibo = (LinearLayout) view.findViewById(R.id.popwindow_sinaweibo);

        // Font size, collect, more-share and report are hidden, so only the five platform buttons
        // can be seen.
        LinearLayout newsdetail_poppw_fontsize = (LinearLayout) view.findViewById(R.id.popwindow_fontsize);
        newsdetail_poppw_fontsize.setVisibility(View.GONE);

        LinearLayout collectBtn = (LinearLayout) view.findViewById(R.id.popwindow_collect);
        collectBtn.setVisibility(View.GONE);

        LinearLayout moshareBtn = (LinearLayout) view.findViewById(R.id.popwindow_more_share);
        moshareBtn.setVisibility(View.GONE);
        LinearLayout reportBtn = (LinearLayout) view.findViewById(R.id.popwindow_report);
        reportBtn.setVisibility(View.GONE);

        ImageView collectImage = (ImageView) view.findViewById(R.id.popwindow_collect_img);

        // Each platform button shares to its named platform and then closes the popup.
        share_wechatmoments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToPlatform(WechatMoments.NAME);
                sharePopup.dismiss();
            }
        });
        share_wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToPlatform(Wechat.NAME);
                sharePopup.dismiss();
            }
        });

        share_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToPlatform(QQ.NAME);
                sharePopup.dismiss();
            }
        });

        share_qzone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToPlatform(QZone.NAME);
                sharePopup.dismiss();
            }
        });

        share_sinaweibo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToPlatform(SinaWeibo.NAME);
                sharePopup.dismiss();
            }
        });

        moshareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The shared link is pageUrl with isShare=false replaced by isShare=true. If
                // pageUrl does not contain that text, the link is empty.
                String shareurl = "";
                if (pageUrl.contains("isShare=false")) {
                    shareurl = pageUrl.replace("isShare=false", "isShare=true");
                }

                // Sends the topic and the link, separated by a newline, through the system
                // chooser.
                if (xyEntity != null) {
                    // 分享的文字
                    Intent shareintent = new Intent(Intent.ACTION_SEND);
                    shareintent.putExtra(Intent.EXTRA_TEXT,
                            xyEntity.getTopic() + "\n" + shareurl);
                    shareintent.setType("text/plain");//设置分享内容的类型
                    //创建分享的Dialog
                    shareintent = Intent.createChooser(shareintent, "分享到");
                    startActivity(shareintent);
                }
            }
        });

    }

    /**
     * Subscribes to entity by calling serverUrl + "topicSub". The parameters are the site id, the
     * numeric account id, the fixed value "4", the current latitude, longitude and address, and
     * the three caller strings. This class calls it with userId, userName and token. onFail and
     * onStart do nothing.
     */
    public void follow(final XYSelfMediaBean.XYEntity entity, String apptype, String username, String userToken) {
        String myUrl = "";

        Map<String, Object> map = new HashMap<String, Object>();
        final Map<String, String> resultMap = new HashMap<>();
        myUrl = app.serverUrl + "topicSub";
        HashMap<String, String> param = ColumnApi.buildSubscribeParams(ReaderApplication.siteId + "", Integer.parseInt(entity.getXyID()), "4", String.valueOf(app.appHelper.getLatitude()), String.valueOf(app.appHelper.getLongitude()), app.appHelper.getAddress(), apptype, username, userToken);
        HttpRequester.getInstance().requestDetail(myUrl, param,
                new RequestCallback<String>() {

                    @Override
                    public void onFail(String msg) {
                    }

                    @Override
                    public void onSuccess(String result) {
                        try {
                            // The body "true" counts as success and "false" as failure. Any other
                            // body is read as a JSON object into resultMap. A body that is not
                            // JSON throws, and the catch below only prints the error.
                            if (result.equals("true")) {
                                resultMap.put("success", "true");
                                cancelFollow = false;
                                ToastUtil.showShortToast(activityContext, "关注成功");
                                // Adding the entity to the app's subscribedMedia list makes
                                // isFollowed return true for it. The page is then told isFollow(1)
                                // right away.
                                app.subscribedMedia.add(entity);
                                if (webView != null) {
                                    webView.loadUrl("javascript:isFollow(1)");
                                }
                            } else if (result.equals("false")) {

                                resultMap.put("success", "false");
                                ToastUtil.showShortToast(activityContext, "关注失败");
                            } else {
                                JSONObject jsonObj = new JSONObject(result);
                                Iterator it = jsonObj.keys();
                                while (it.hasNext()) {
                                    String key = it.next().toString();
                                    String value = jsonObj.get(key).toString();
                                    resultMap.put(key, value);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onStart() {
                    }
                });
    }

    /**
     * Unsubscribes by calling serverUrl + "topicSubCancel". The caller's apptype and username go
     * into buildSubscribeParamsBasic's third and fourth positions, followed by the fixed value "4"
     * and the location values. The reply is read the same way as in follow.
     */
    public void unfollow(final XYSelfMediaBean.XYEntity entity, String apptype, String username) {
        String myUrl = "";

        Map<String, Object> map = new HashMap<String, Object>();
        final Map<String, String> resultMap = new HashMap<>();
        myUrl = app.serverUrl + "topicSubCancel";
        HashMap<String, String> param = ColumnApi.buildSubscribeParamsBasic(ReaderApplication.siteId + "", Integer.parseInt(entity.getXyID()), apptype, username, "4", String.valueOf(app.appHelper.getLatitude()), String.valueOf(app.appHelper.getLongitude()), app.appHelper.getAddress());
        HttpRequester.getInstance().requestDetail(myUrl, param,
                new RequestCallback<String>() {

                    @Override
                    public void onFail(String msg) {
                    }

                    @Override
                    public void onSuccess(String result) {
                        try {
                            if (result.equals("true")) {
                                resultMap.put("success", "true");
                                // On success, cancelFollow is set to true so that leaving the
                                // screen reports it. The "followSunNum" broadcast carries
                                // followIndex for any receiver.
                                cancelFollow = true;
                                ToastUtil.showShortToast(activityContext, "取消关注成功");
                                Bundle bb = new Bundle();
                                bb.putInt("followIndex", followIndex);
                                sendBroadcast(new Intent("followSunNum").putExtras(bb));
                                SubscriptionUtils.removeSubscription(entity);
                                if (webView != null) {
                                    webView.loadUrl("javascript:isFollow(0)");
                                }
                            } else if (result.equals("false")) {
                                resultMap.put("success", "false");
                                ToastUtil.showShortToast(activityContext, "取消关注失败");
                            } else {
                                JSONObject jsonObj = new JSONObject(result);
                                Iterator it = jsonObj.keys();
                                while (it.hasNext()) {
                                    String key = it.next().toString();
                                    String value = jsonObj.get(key).toString();
                                    resultMap.put(key, value);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onStart() {
                    }
                });
    }

    /**
     * Shares the detail page to one platform. The title and the text are both the topic, and the
     * image is the icon. Example: ".../xyDetail/42?isShare=false" is shared as
     * ".../xyDetail/42?isShare=true". With no entity, nothing is shared.
     */
    public void shareToPlatform(String type) {
        String shareUrl = "";
        if (pageUrl.contains("isShare=false")) {
            shareUrl = pageUrl.replace("isShare=false", "isShare=true");
        }

        if (xyEntity != null) {
            ShareHelper.getInstance().share(this, xyEntity.getTopic(), xyEntity.getTopic(), "", xyEntity.getIcon(), shareUrl, type);
        }
    }

    /**
     * Goes through the app's subscribedMedia list and compares xyID strings with equals. Null
     * entries are skipped, and a null xyEntity never matches, so the result is false.
     */
    private boolean isFollowed(XYSelfMediaBean.XYEntity xyEntity) {
        for (XYSelfMediaBean.XYEntity i : ReaderApplication.getInstance2().subscribedMedia) {
            LogUtils.logInfo("订阅号的值:" + (i == null ? null : i.getXyID()));
            if (i != null && xyEntity != null && i.getXyID().equals(xyEntity.getXyID())) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (account != null && account.getMember() != null) {
            userId = account.getMember().getUserid();
            userName = account.getMember().getUsername();
            nickName = account.getMember().getNickname();
        }

        // The user id and follow state are sent to the page on every resume as well as at progress
        // 100. A login or a follow change made on another screen therefore reaches the page when
        // the user comes back.
        if (webView != null) {
            webView.onResume();
            String javascriptCommand = "javascript:getUserId(" + userId + ")";
            webView.loadUrl(javascriptCommand);
            if (xyEntity != null) {
                if (isFollowed(xyEntity)) {
                    webView.loadUrl("javascript:isFollow(1)");
                } else {
                    webView.loadUrl("javascript:isFollow(0)");
                }
            }

        }

        if (xyEntity != null) {
            Log.e("devuser ", "devuser --++ " + isFollowed(xyEntity));
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // Pauses the WebView's own processing while the activity is in the background. onResume
        // resumes it.
        webView.onPause();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key first walks the page's history; with none left it returns the same result
        // as the on-screen back button before finishing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {//返回键
            if (webView.canGoBack()) {
                webView.goBack();
                return true;
            }
            setResult(RESULT_OK, new Intent().putExtra("isCancelFollow", cancelFollow).putExtra("followIndex", followIndex));
            finish();
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onSwipeRightBack(float DownX, float EndX) {
        return false;
    }

    @Override
    public boolean onSwipeLeft(float DownX, float EndX) {
        return false;
    }


}
