/*
 * Wraps a WebView in a vertical LinearLayout, optionally topped by a thin horizontal progress bar,
 * and wires it to a JsListener. The XML attributes showProgressBar and isSquare are read before
 * initView because initView branches on both; the Context-only constructor keeps the defaults (bar
 * shown, not square). initView adds the children, applies WebSettings, registers a JsBridge under
 * the name "h5JsBridge" and installs WebClient and ChromeClient. WebClient forwards URL decisions
 * to jsListener and load errors to loadErrorListener, while ChromeClient drives the progress bar
 * and asks the user about geolocation.
 */
package com.galvovex.lib_webview;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.CookieManager;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import java.lang.reflect.Method;

@SuppressLint("SetJavaScriptEnabled")
public class QstWebView extends LinearLayout {

    private LoadErrorListener loadErrorListener;
    private Context context;
    private WebView webView;
    /**
     * Defaults apply when no AttributeSet is given; the attribute constructors overwrite them from
     * the typed array.
     */
    private boolean showProgressBar=true;
    private ProgressBar progressBar;
    private boolean squareMode=false;
    private boolean canAppGoBack;



    public static interface LoadErrorListener{
        public void onLoadError(int errorCode, String description, String failingUrl);
    }

    /**
     * Field initializers run before the constructor body, so initView always sees this empty
     * listener until setH5JsInterface replaces it.
     */
    JsListener jsListener=new DefaultJsListener(){};

    public QstWebView(Context context) {
        super(context);
        this.context=context;
        initView();
    }

    /**
     * The typed array is recycled right after reading so it returns to the system pool before
     * initView runs.
     */
    public QstWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;

        TypedArray typedArray=context.obtainStyledAttributes(attrs, R.styleable.QstWebView);
        showProgressBar=typedArray.getBoolean(R.styleable.QstWebView_showProgressBar,true);
        squareMode=typedArray.getBoolean(R.styleable.QstWebView_isSquare,false);
        typedArray.recycle();

        initView();
    }

    public QstWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context=context;

        TypedArray typedArray=context.obtainStyledAttributes(attrs, R.styleable.QstWebView);
        showProgressBar=typedArray.getBoolean(R.styleable.QstWebView_showProgressBar,true);
        squareMode=typedArray.getBoolean(R.styleable.QstWebView_isSquare,false);
        typedArray.recycle();

        initView();
    }

    @TargetApi(16)
    private void initView() {

        // Makes the view square once its size is known, using the smaller measured side.
        if (squareMode) {
            getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @TargetApi(16)
                @Override
                public void onGlobalLayout() {
                    ViewGroup.LayoutParams layoutParams=getLayoutParams();

                    int h=getMeasuredHeight();
                    int w=getMeasuredWidth();

                    // For example, 1080 wide by 1500 high gives size 1080, so both layout params
                    // become 1080.
                    int size=h>w?w:h;
                    // Before the first real measure both sides may be 0; returning keeps the
                    // listener registered until a nonzero layout arrives.
                    if (size==0)return;

                    layoutParams.width=size;
                    layoutParams.height=size;

                    setLayoutParams(layoutParams);
                    // Removing the listener makes the resize run once, so setting the layout
                    // params does not trigger it again; this removal call needs API 16.
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        }

        setOrientation(VERTICAL);

        if(showProgressBar){
            progressBar=new ProgressBar(context,null, android.R.attr.progressBarStyleHorizontal);
            // Bar height is 2 dp converted to pixels and truncated, e.g. 6 px at density 3.
            LinearLayout.LayoutParams layoutParams=new LayoutParams(LayoutParams.MATCH_PARENT, (int)dpToPx(2));
            progressBar.setLayoutParams(layoutParams);

            Drawable drawable=context.getResources().getDrawable(R.drawable.qst_progressbar_bg);
            progressBar.setProgressDrawable(drawable);
            addView(progressBar);

            progressBar.setLayerType(View.LAYER_TYPE_HARDWARE,null);
        }

        webView=new WebView(context);
        // This white background stays visible in the layout editor; outside edit mode it is
        // replaced by a fully transparent one below.
        webView.setBackground(new ColorDrawable(Color.parseColor("#ffffff")));
        webView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(webView);

        webView.setWebChromeClient(new ChromeClient());

        initSettings();

        if (!isInEditMode()) {
            // The bridge captures the listener held at this moment; WebClient reads the jsListener
            // field on each call instead, so it follows later replacements.
            webView.addJavascriptInterface(new JsBridge(webView, jsListener), "h5JsBridge");
            //去除系统暴露的 searchBoxJavaBredge_ 接口
            webView.removeJavascriptInterface("searchBoxJavaBredge_");
            webView.setWebViewClient(new WebClient());

            // CookieManager is a process-wide singleton, so this affects every WebView in the app.
            CookieManager.getInstance().setAcceptCookie(true);
            webView.setBackgroundColor(Color.TRANSPARENT);
            webView.getBackground().setAlpha(0);
        }



    }

    @TargetApi(16)
    private void initSettings() {

        if(webView==null){
            return;
        }

        if (isInEditMode()){
            return;
        }

        WebSettings webSettings=webView.getSettings();

        // Below KitKat image loading starts off and is switched on in WebClient.onPageFinished, so
        // text renders before images are fetched.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webSettings.setLoadsImagesAutomatically(true);
        } else {
            webSettings.setLoadsImagesAutomatically(false);
        }

        //缓存
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);//使用缓存

        // 设置可以访问文件
        webSettings.setAllowFileAccess(true);

        // File URLs may be loaded, but their scripts may not read other files or content from
        // other origins.
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);

        //设置支持存储
        webSettings.setDomStorageEnabled(true);

        //设置支持地理位置
        webSettings.setGeolocationEnabled(true);

        webSettings.setDomStorageEnabled(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);

        //支持自适应
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        //数据库
        webSettings.setDatabaseEnabled(true);//设置开启h5 database storage API

        webSettings.setJavaScriptCanOpenWindowsAutomatically (true);
        webSettings.setAppCacheEnabled (true);

        //开启javascript
        webSettings.setJavaScriptEnabled(true);

        //设置地理位置数据库路径
        webSettings.setDatabaseEnabled(true);
        // getDir creates the app-private directory if it does not exist, giving geolocation
        // permissions a persistent store.
        String dir = context.getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        webSettings.setGeolocationDatabasePath(dir);

    }

    private float dpToPx(int dp) {
        Context context=getContext();
        if (context == null) {
            // Without a Context the value is returned unscaled, as if density were 1.
            return dp;
        }
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();

        // Adding 0.5 before the int cast rounds to nearest, e.g. 2 dp at density 1.5 gives 3.5,
        // cast to 3.
        return dp*displayMetrics.density + 0.5f;
    }

    public void setProgressbarVisibility(int visible){
        if (progressBar!=null) {
            progressBar.setVisibility(visible);
        }
    }

    public void loadUrl(String url){


        // Repeats the file-URL restriction before each load; below API 16 the setter is looked up
        // by reflection, and any failure is only logged so the load still goes ahead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        }else{
            try {
                Class<?> clazz = webView.getSettings().getClass();
                Method method = clazz.getMethod(
                        "setAllowUniversalAccessFromFileURLs", boolean.class);
                if (method != null){

                    method.invoke(webView.getSettings(), false);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (webView!=null) {
            webView.loadUrl(url);
        }
    }

    public Bitmap getImageFromWeb(){
        if (webView!=null) {
            // Captures the WebView's current drawing cache; returns null only when no WebView
            // exists.
            webView.setDrawingCacheEnabled(true);
            webView.buildDrawingCache();
            return webView.getDrawingCache();
        }
        return null;
    }

    class WebClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true stops the WebView from loading the URL itself; the default listener
            // returns false, so navigation proceeds in place.
            if (jsListener!=null){
                 return jsListener.handleUrl(url);
            }
            return false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (webView!=null) {
                // Pairs with initSettings: on older versions images are enabled only after the
                // first page finishes.
                if (!view.getSettings().getLoadsImagesAutomatically()) {
                    view.getSettings().setLoadsImagesAutomatically(true);
                }
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Only when an error listener is set is the failing page replaced by about:blank
            // before the listener is told; otherwise the WebView's own error page stays.
            if (loadErrorListener!=null){
                view.loadUrl("about:blank");
                loadErrorListener.onLoadError(errorCode,description,failingUrl);
            }
        }
    }

    class ChromeClient extends WebChromeClient{
        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
            // Every path through the dialog (OK, Cancel or dismissing it) answers the callback, so
            // the page never waits indefinitely.
            new AlertDialog.Builder(context)
                    .setTitle(origin)
                    .setMessage("是否允许该网站获取您的位置？")
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The third argument false means the choice is not remembered, so the
                            // same origin is asked again on its next request.
                            callback.invoke(origin, true, false);
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            callback.invoke(origin, false, false);
                        }
                    })
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            callback.invoke(origin, false, false);
                        }
                    })
                    .show();
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (progressBar!=null) {
                // ProgressBar's default maximum is 100, so progress maps directly; e.g. 40 shows
                // the bar at 40%, and 100 hides it until the next load restarts below 100.
                if(newProgress == 100) {
                    progressBar.setVisibility(GONE);
                } else {
                    if(progressBar.getVisibility() == GONE)
                        progressBar.setVisibility(VISIBLE);
                    progressBar.setProgress(newProgress);
                }
            }

            super.onProgressChanged(view, newProgress);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            return super.onJsAlert(view, url, message, result);
        }

        @Override
        public Bitmap getDefaultVideoPoster() {
            // Returns a 1x1 ARGB bitmap whose pixels start transparent, so video elements show no
            // default poster image.
            return Bitmap.createBitmap(1,1, Bitmap.Config.ARGB_8888);
        }
    }

    public void setH5JsInterface(JsListener jsListener){
        // Updating the field makes WebClient.shouldOverrideUrlLoading use the new listener right
        // away.
        this.jsListener=jsListener;
        if (webView!=null) {
            // A fresh bridge replaces the old one under the same name; as with any added
            // JavaScript interface, pages see it only after the next load, so set it before
            // loadUrl.
            webView.addJavascriptInterface(new JsBridge(webView, this.jsListener), "h5JsBridge");
        }
    }

    public void setCanAppGoBack(boolean canAppGoBack) {
        this.canAppGoBack = canAppGoBack;
    }


    public WebView getWebView(){
        return webView;
    }

    public void setLoadErrorListener(LoadErrorListener loadErrorListener){
        this.loadErrorListener=loadErrorListener;
    }


}
