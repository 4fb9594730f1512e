/*
 * Runs a launch screen that loads a remote open-screen configuration, shows an image, GIF, video
 * or web advertisement with a skip button and countdown, then moves on to the guide or home
 * screen. initViews asks for permissions, sets up push and posts loadTask, which has the presenter
 * fetch the config. onConfigLoaded turns the first open entry into message 206, or straight into
 * 207. MainHandler renders content on 206 and navigates on 207. That navigation is guarded by the
 * static adFinished and exiting flags and by the navigated field. Countdown timers, video
 * completion, web errors and taps all finish by sending 207.
 */
package com.galvovex.xintianshui.welcome.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.lib_framework.utils.StringUtils2;
import com.galvovex.mobile.common.InfoHelper;
import com.galvovex.xintianshui.R;
import com.galvovex.xintianshui.activity.HelpActivity;
import com.galvovex.xintianshui.common.FileUtils;
import com.galvovex.xintianshui.base.BaseActivity;
import com.galvovex.xintianshui.home.ui.HomeActivity;
import com.galvovex.xintianshui.push.MyGetuiIntentService;
import com.galvovex.xintianshui.push.MyGetuiService;
import com.galvovex.xintianshui.util.CommonUtil;
import com.galvovex.xintianshui.util.FontApplyUtil;
import com.galvovex.xintianshui.util.ProcessUtil;
import com.galvovex.xintianshui.view.VideoView;
import com.galvovex.xintianshui.welcome.view.SplashConfigView;
import com.galvovex.xintianshui.welcome.beans.ConfigResponse;
import com.galvovex.xintianshui.welcome.presenter.SplashPresenter;
import com.galvovex.xintianshui.welcome.presenter.SplashPresenterImpl;
import com.igexin.sdk.PushManager;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;
import java.lang.ref.WeakReference;

import kotlin.Unit;

/**
 * The SplashConfigView callbacks near the bottom are how the presenter's load results reach this
 * screen.
 */
public class SplashActivity extends BaseActivity implements SplashConfigView {
    @Bind(R.id.ivSpash)
    ImageView ivSpash;
    @Bind(R.id.vdoViSpash)
    VideoView vdoViSpash;
    @Bind(R.id.flSplashWebview)
    FrameLayout flSplashWebview;
    @Bind(R.id.btnSplashSkip)
    Button btnSplashSkip;//跳过按钮
    @Bind(R.id.layout_error)
    LinearLayout layoutError;
    @Bind(R.id.layout_content)
    FrameLayout layoutContent;
    @Bind(R.id.layout_splash)
    FrameLayout layout;

    /**
     * Created lazily in loadTask and kept afterwards, so a retry calls start() again on the same
     * presenter instance.
     */
    private SplashPresenter presenter;

    protected SharedPreferences readerPrefs;
    private SharedPreferences helpPrefs;
    /**
     * Holds the pushState flag (default true), which decides in initData whether push setup runs
     * at all.
     */
    private SharedPreferences checkStatePrefs;
    private SharedPreferences homePrefs;


    /**
     * imageType to webType are the arg2 codes that onConfigLoaded puts on message 206 and
     * showSplashContent switches on. They are distinct from the config's own type values 0, 1 and
     * 2.
     */
    private final int imageType = 5;
    private final int gifType = 6;
    private final int videoType = 7;
    private final int webType = 8;
    /**
     * Playback position saved in onPause. The initial -1, and also 0, mean there is nothing to
     * restore, so onResume seeks only when the value is positive.
     */
    private int videoPosition = -1;

    /**
     * Set when the user taps the image or content area of a clickable ad. navigateToMain then
     * passes the first open entry on to the next screen.
     */
    private boolean hasAdArticle = false;
    private boolean helpEnabled;
    /**
     * Result of the first-launch check in navigateToMain. Combined with the helpPageEnabled
     * setting, it chooses HelpActivity over HomeActivity.
     */
    private boolean showHelp = false;

    /**
     * Stored by handleIntentExtras and copied onto the intent for the next screen.
     */
    private Bundle extras;
    /**
     * Set at the start of navigateToMain, so any later 207 message is ignored and the next screen
     * is started only once.
     */
    private boolean navigated = false;
    /**
     * First entry of the config's open list. Taps on the image or content count as ad taps only
     * when its showType is non-zero.
     */
    private ConfigResponse.OpenBean openBean;
    private ConfigResponse configResponse;
    private WebView splashWebView;

    /**
     * Built with the no-argument Handler constructor while the activity is constructed on the UI
     * thread. Its messages therefore run on the main looper, where views can be touched.
     */
    private MainHandler handler = new MainHandler(this);

    /**
     * Both flags are static, so their values outlive this instance. adFinished is set by whatever
     * ends the ad and cleared when a 207 navigates. exiting stays true once back is pressed and
     * blocks navigation from then on.
     */
    private static boolean adFinished; // Splash页是否跳转到Home页
    private static boolean exiting;

    private String logTag = "SplashActivity";

    /**
     * Dispatches the message codes: 206 shows the ad content, 207 navigates if the ad has ended,
     * and 209 hides the image. A message is dropped if the weakly held activity has already been
     * cleared.
     */
    private class MainHandler extends Handler {
        WeakReference<Activity> activityRef = null;

        MainHandler(Activity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            Activity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case 206:
                    showSplashContent(msg);
                    break;
                case 207:
                    // All three flags are checked so that a second 207 does nothing. For example,
                    // a skip tap navigates and sets navigated; when the countdown later finishes
                    // and sends 207, the navigated check stops it. adFinished is reset before
                    // navigating.
                    if (adFinished && !exiting && !navigated) {
                        adFinished = false;
                        navigateToMain();
                    }
                    break;
                case 209:
                    ivSpash.setVisibility(View.INVISIBLE);// 处理完成后隐藏广告页
                    break;
                default:
                    break;
            }
        }
    }


    //跳转到Main页面
    private void navigateToMain() {
        // Marked first, so a 207 handled later cannot start a second screen before finish takes
        // effect.
        navigated = true;
        showHelp = CommonUtil.checkFirstLaunch(activityContext, true);

        Log.i(activityName, activityName + "-isShowHelp-:" + showHelp);


        // Only after an ad tap: the extras get a flag and the first open entry as a Serializable,
        // so the next screen receives the tapped ad.
        if (hasAdArticle) {
            extras.putBoolean("isHasAdArticalContent", hasAdArticle);
            extras.putSerializable("openBean", configResponse.getOpen().get(0));
        }

        // 是否打开过引导页
        if (showHelp && AppConfig.settings.helpPageEnabled) {
            // Both branches copy the extras when present, start the chosen screen with the
            // application context, and finish so that back does not return to the splash.
            Intent intent = new Intent();
            intent.setClass(getApplication()
                    .getApplicationContext(), HelpActivity.class);
            if (extras != null) {
                intent.putExtras(extras);
            }

            startActivity(intent);
            finish();
        } else {
            Intent intent = new Intent();
            intent.setClass(getApplication()
                    .getApplicationContext(), HomeActivity.class);
            if (extras != null)
                intent.putExtras(extras);

            startActivity(intent);
            finish();
        }
    }

    /**
     * Seconds shown beside the skip label when the button first appears. The value is the open
     * entry's time, copied in onConfigLoaded.
     */
    private int countdownSeconds = 0;

    @Override
    protected boolean hasBackButton() {
        return false;
    }

    /**
     * Request code 0 is the push-permission request from initData. Push is initialized with
     * MyGetuiService whether or not both permissions were granted; only the logging differs. The
     * length check matches the two permissions requested there. Any other request code goes to the
     * base class.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 0) {
            if (grantResults.length == 2
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                PushManager.getInstance().initialize(this.getApplicationContext(), MyGetuiService.class);
            } else {
                Log.e(logTag, "We highly recommend that you need to grant the special permissions before initializing the SDK, otherwise some "
                        + "functions will not work");
                PushManager.getInstance().initialize(this.getApplicationContext(), MyGetuiService.class);

            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }


    }

    /**
     * Reads the night flag from the NightModeMsg preferences, defaulting to day, and stores the
     * matching card background colour on the app-wide settings.
     */
    public void applyCardBgColor() {
        SharedPreferences sharedPreferences = getSharedPreferences("NightModeMsg", MODE_PRIVATE);
        boolean nightMode = sharedPreferences.getBoolean("nightState", false);
        if (nightMode) {
            AppConfig.settings.setCardBgColor(getResources().getColor(R.color.card_bg_night));
        } else {
            AppConfig.settings.setCardBgColor(getResources().getColor(R.color.card_bg_day));
        }
    }

    /**
     * Skip always ends the ad. Image and content taps end it only when the open entry has a
     * non-zero showType, and they also set hasAdArticle so the entry is forwarded. In every case
     * the skip button is hidden before 207 is sent.
     */
    @OnClick({R.id.btnSplashSkip, R.id.layout_error, R.id.layout_content, R.id.ivSpash, R.id.vdoViSpash})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnSplashSkip://跳过
                btnSplashSkip.setVisibility(View.GONE);
                adFinished = true;
                handler.obtainMessage(207).sendToTarget();
                break;
            case R.id.ivSpash:
                if (openBean != null && openBean.getShowType() != 0) {
                    btnSplashSkip.setVisibility(View.GONE);
                    adFinished = true;
                    hasAdArticle = true;
                    handler.obtainMessage(207).sendToTarget();
                }
                break;
            case R.id.layout_content:
                if (openBean != null && openBean.getShowType() != 0) {
                    btnSplashSkip.setVisibility(View.GONE);
                    adFinished = true;
                    hasAdArticle = true;
                    handler.obtainMessage(207).sendToTarget();
                }
                break;
            case R.id.layout_error:
                Log.e(activityName, ">>>>>>>>>>>点击重试");
                // Retry goes first through the decor view's post and then through the handler, so
                // loadTask runs later on the UI thread. It swaps the error view back to content
                // and restarts config loading.
                getWindow().getDecorView().post(new Runnable() {
                    @Override
                    public void run() {
                        handler.post(loadTask);
                    }
                });
                break;
        }
    }

    /**
     * Shared by the first load and by retry. It shows content, hides the error layout, creates the
     * presenter once and calls start. Results come back through the SplashConfigView methods
     * below.
     */
    private Runnable loadTask = new Runnable() {
        @Override
        public void run() {
            Log.e(activityName, ">>>>>>>>>>接收到handle");
            layoutContent.setVisibility(View.VISIBLE);
            layoutError.setVisibility(View.GONE);
            if (presenter == null) {
                Log.e(activityName, ">>>>>>>>>>接收到handle跳转");
                presenter = new SplashPresenterImpl(activityContext, SplashActivity.this);
            }
            presenter.start();
        }
    };

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // exiting is static and set before finish, so a 207 arriving later cannot navigate.
        // System.exit then ends the whole process.
        exiting = true;
        finish();
        System.exit(0);
    }


    /**
     * Keeps the bundle for navigateToMain, which forwards it to the next screen.
     */
    @Override
    protected void handleIntentExtras(Bundle extras) {
        Log.i(activityName, activityName + "SplashActivity getBundleExtras-extras " + extras);
        this.extras = extras;
    }

    /**
     * Builds the splash WebView in code with JavaScript, DOM storage, a database, zoom and a wide
     * viewport, then attaches it to the web frame.
     */
    @Override
    @SuppressLint({"NewApi", "SetJavaScriptEnabled"})
    protected void initListeners() {
        Log.e(activityName, ">>>>进入initView");
        homePrefs = getSharedPreferences("HomeActivity", MODE_PRIVATE);
        helpEnabled = homePrefs.getBoolean("showHelp", true);
        boolean switchHelp = helpEnabled;

            // 实例化WebView对象
            splashWebView = new WebView(this);
            // 设置WebView属性，能够执行Javascript脚本
            splashWebView.getSettings().setJavaScriptEnabled(true);
            splashWebView.getSettings().setSupportZoom(true);
            splashWebView.getSettings().setDatabaseEnabled(true);
            splashWebView.getSettings().setDomStorageEnabled(true);
            // webview播放flash动画
            splashWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
            // setMediaPlaybackRequiresUserGesture exists only from API 17, hence the version
            // check. Passing false lets a web ad play media without a tap.
            if (CommonUtil.isAndroidAbove41()) {
                splashWebView.getSettings().setMediaPlaybackRequiresUserGesture(false);
            }
            splashWebView.getSettings().setDomStorageEnabled(true);
            splashWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            splashWebView.getSettings().setLoadWithOverviewMode(true);
            splashWebView.getSettings().setUseWideViewPort(true);


            // The WebView exists only in code and is attached here, so onDestroy must remove it
            // from this frame and destroy it explicitly.
            flSplashWebview.addView(splashWebView);
        }

    @Override
    protected void initViews() {

        // The Function0 callback runs initData, so preferences, push setup and the first config
        // load happen only when requestWithCallback invokes it after the permission request.
        requestWithCallback(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION}, true, new kotlin.jvm.functions.Function0() {
            @Override
            public Object invoke() {
                return initData();
            }

            public Unit initData() {
                readerPrefs = getSharedPreferences("readerMsg", MODE_PRIVATE);
                helpPrefs = getSharedPreferences("helpMsg", MODE_PRIVATE);
                checkStatePrefs = getSharedPreferences("checkStateMsg", MODE_PRIVATE);

                boolean pushState = checkStatePrefs.getBoolean("pushState", true);
                Log.i(activityName, activityName + "-initData-pushState-" + pushState);
                // On API 23 and above, if the storage or phone-state permission is missing, push
                // setup waits for onRequestPermissionsResult with code 0. Otherwise the push
                // service is stopped, reinitialized and its intent service registered straight
                // away.
                if (pushState) {
                    PackageManager pkgManager = getPackageManager();

                    boolean sdCardWritePermission = pkgManager.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, getPackageName()) == PackageManager.PERMISSION_GRANTED;

                    boolean phoneSatePermission = pkgManager.checkPermission(Manifest.permission.READ_PHONE_STATE, getPackageName()) == PackageManager.PERMISSION_GRANTED;

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !(sdCardWritePermission && phoneSatePermission)) {
                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE}, 0);
                    } else {
                        PushManager.getInstance().stopService(getApplicationContext());
                        PushManager.getInstance().initialize(getApplicationContext(), MyGetuiService.class);
                        PushManager.getInstance().registerPushIntentService(getApplicationContext(), MyGetuiIntentService.class);
                    }

                }


                // Posting to the decor view defers the first load until after the current UI work.
                // postLoadTask then queues loadTask on the handler.
                getWindow().getDecorView().post(new Runnable() {
                    @Override
                    public void run() {
                        postLoadTask();
                    }
                });

                applyCardBgColor();
                // Function0 has to return a value, so null stands in for the Unit result.
                return null;
            }

            private void postLoadTask() {
                handler.post(loadTask);
            }
        });

    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected boolean isFullScreen() {
        return true;
    }

    @Override
    protected String getHomeTitle() {
        return "Splash";
    }


    /**
     * Resumes the video only if it had progressed, then reapplies the configured font to the
     * splash layout on every resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (videoPosition > 0) {
            vdoViSpash.seekTo(videoPosition);// 视频上次被中断的位置
            vdoViSpash.start();
        }
        if (layout != null) {
            FontApplyUtil.applyFont(this, layout, AppConfig.getFontStyle());
        }

    }


    /**
     * Pausing saves the playback position for onResume to seek back to.
     */
    @Override
    protected void onPause() {
        super.onPause();
        vdoViSpash.pause();
        videoPosition = vdoViSpash.getCurrentPosition();// 视频打断处停留时间
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is detached from its frame before removeAllViews and destroy are called on
        // it.
        vdoViSpash.destroyDrawingCache();
        if (flSplashWebview != null) {
            flSplashWebview.removeAllViews();
        }
        splashWebView.removeAllViews();
        splashWebView.destroy();
        System.gc();
    }


    /**
     * mvp中的V代码
     */

    @Override
    public void showLoading() {
        Log.i(activityName, "" + activityName + "开始加载配置文件");
    }

    /**
     * Hides the content and shows the error layout, whose tap retries through loadTask.
     * showNetError reuses this with an empty message.
     */
    @Override
    public void showError(String errorMessage) {
        Log.i(activityName, "" + activityName + "-showError-" + errorMessage);
        Log.e(activityName, ">>>>>>>数据错误 :" + errorMessage);
        layoutContent.setVisibility(View.GONE);
        layoutError.setVisibility(View.VISIBLE);
    }

    @Override
    public void showNetError() {
        Log.i(activityName, activityName + "-showNetError-");
        showError("");
    }

    @Override
    public void finishLoading() {
        Log.i(activityName, "" + activityName + "配置文件加载完成");
    }


    @Override
    public void showWarning(String message) {

    }

    /**
     * A missing or empty open list navigates at once. Otherwise only the first entry is used: its
     * time becomes the countdown, and its type (0 web, 1 image, 2 video) picks the message.
     * Example: type 1, time 3 and a URL ending in .png send 206 with arg1 3 and arg2 imageType.
     * With time 1, 207 is sent instead.
     */
    @Override
    public void onConfigLoaded(ConfigResponse configBean) {
        Log.e(activityName, ">>>>>>>>>>>执行loadSplashData ");
        if (configBean.getOpen() == null || configBean.getOpen().size() <= 0) {
            adFinished = true;
            handler.obtainMessage(207).sendToTarget();
            return;
        }
        configResponse = configBean;

        int fileType = 0;
        String imageURL = "";
        // Obtained before the switch, so each case only fills arg1 (seconds), arg2 (content code)
        // and obj (URL) before sending.
        Message msg = handler.obtainMessage(206);

        int time = 0;
        Log.i(activityName, "" + activityName + "-splashPage-time-" + configBean.toString());

        openBean = configBean.getOpen().get(0);

        time = openBean.getTime();
        fileType = openBean.getType();
        countdownSeconds = time;

        switch (fileType) {
            case 0://0网页广告，1.单张图片，2视频
                imageURL = openBean.getUrl();
                if (!StringUtils2.isEmpty(imageURL) && imageURL.startsWith("http")) {//如果广告不为空
                    msg.arg2 = webType;
                    msg.obj = imageURL;
                    msg.arg1 = time;
                    msg.sendToTarget();
                }

                // A time of 1 or less, or a blank or non-http URL, navigates at once. If a web
                // message was already sent, it is handled first, and 207 follows it in the queue.
                if (time <= 1 || StringUtils2.isBlank(imageURL) || !imageURL.startsWith("http")) {
                    adFinished = true;
                    handler.obtainMessage(207).sendToTarget();
                }
                break;
            case 1:
                imageURL = openBean.getUrl();
                // The URL falls back from the entry's own URL to the config's middle picture, and
                // then to its small picture.
                if (StringUtils2.isBlank(imageURL)) {
                    imageURL = configBean.getPicUrlMiddle();
                }

                if (StringUtils2.isBlank(imageURL)) {//中等图为空时取小图
                    imageURL = configBean.getPicSmall();
                }
                Log.i(activityName, "" + activityName + "-loadSplashData-time-" + time);
                Log.i(activityName, "" + activityName + "-loadSplashData-imageURL-" + imageURL);

                if (time <= 1 || StringUtils2.isBlank(imageURL)) {
                    adFinished = true;
                    handler.obtainMessage(207).sendToTarget();
                    break;
                }
                msg.arg1 = time;
                msg.obj = imageURL;
                // Only a URL ending exactly in .gif counts as a GIF. png, jpg and jpeg are matched
                // case-insensitively anywhere in the URL. Any other URL replaces msg with a 207,
                // so the 206 obtained earlier is never sent.
                if (imageURL.endsWith(".gif")) {
                    msg.arg2 = gifType;
                } else if (imageURL.toLowerCase().contains(".png") || imageURL.toLowerCase().contains(".jpg") || imageURL.toLowerCase().contains(".jpeg")) {
                    msg.arg2 = imageType;
                } else {
                    adFinished = true;
                    msg = handler.obtainMessage(207);
                }
                msg.sendToTarget();
                break;
            case 2:

                imageURL = openBean.getUrl();
                // Only an empty URL skips the video. Time is not checked here, so it reaches the
                // video countdown unchanged.
                if (StringUtils2.isEmpty(imageURL)) {
                    adFinished = true;
                    handler.obtainMessage(207).sendToTarget();
                } else {
                    msg.arg2 = videoType;
                    msg.obj = imageURL;
                    msg.arg1 = time;
                    msg.sendToTarget();
                }
                break;
            default:
                // Any unknown type skips the ad.
                adFinished = true;
                handler.obtainMessage(207).sendToTarget();
                break;
        }
    }

    /**
     * 显示启动页内容
     *
     * @param msg
     */
    private void showSplashContent(Message msg) {
        // Without a network nothing is shown and the splash navigates through 207. With a network,
        // the skip button is shown once, labelled with countdownSeconds.
        if (InfoHelper.checkNetWork(activityContext)) { // 在联网状态下，跳过按钮才显示
            if (btnSplashSkip.getVisibility() != View.VISIBLE) { // 若已经显示，不再执行
                btnSplashSkip.setText(
                        getResources().getText(R.string.splashSkipButtonText).toString() + " " + countdownSeconds
                );
                btnSplashSkip.setVisibility(View.VISIBLE);// 显示SplashActivity页跳过按钮
            }
            String URL = "";
            switch (msg.arg2) {
                case imageType: // 如果是普通图片
                    vdoViSpash.setVisibility(View.GONE);// 视频隐藏
                    ivSpash.setVisibility(View.VISIBLE);// 图片显示
                    int dismissTime = msg.arg1;
                    URL = msg.obj.toString();
                    Log.e(">>>>>>>启动页", ">>>>>>启动页图片链接:" + URL);
                    // Glide loads the image into ivSpash with the start drawable as placeholder
                    // and a 300 ms cross-fade, caching on disk with DiskCacheStrategy.ALL.
                    Glide.with(getApplicationContext()).load(URL).crossFade(300).placeholder(R.drawable.ic_start).diskCacheStrategy(DiskCacheStrategy.ALL).into(ivSpash);

                    // splashAnimType 0 turns the zoom on. A duration of 0 makes the image jump
                    // straight to 1.2x, and fillAfter keeps it there.
                    if (AppConfig.settings.splashAnimType == 0) {
                        startScaleAnimation(0); // 缩放动画效果
                    }
                    int countdown = dismissTime;
                    startCountdown(countdown); // 在图片普通图片与动态图片中使用

                    break;
                case gifType: // 如果是 GIF 图片
                    vdoViSpash.setVisibility(View.GONE);
                    ivSpash.setVisibility(View.VISIBLE);
                    String imageURL = msg.obj.toString();
                    int dismissTimeGIF = msg.arg1;
                    Glide.with(getApplicationContext()).load(imageURL).crossFade(300).placeholder(R.drawable.ic_start).diskCacheStrategy(DiskCacheStrategy.ALL).into(ivSpash);

                    if (AppConfig.settings.splashAnimType == 0) {
                        startScaleAnimation(0); // 缩放动画效果
                    }
                    int dismissTimeGIF1 = dismissTimeGIF;
                    startCountdown(dismissTimeGIF1); // 在图片普通图片与动态图片中使用
                    break;
                case videoType: // 如果广告页面是视频
                    URL = msg.obj.toString();
                    ProcessUtil.printError("视频地址", URL);
                    showVideoOrDownload(URL, msg);
                    break;
                case webType: // web广告
                    // The countdown starts only when the page finishes loading. A main-frame error
                    // navigates at once, while errors on sub-resources are ignored.
                    int delay = msg.arg1;
                    ivSpash.setVisibility(View.GONE);// 隐藏掉.
                    flSplashWebview.setVisibility(View.VISIBLE);
                    splashWebView.setVisibility(View.VISIBLE);
                    String webUrl = (String) msg.obj;
                    setWebLinkHandler(splashWebView);
                    splashWebView.loadUrl(webUrl);
                    splashWebView.setWebViewClient(new WebViewClient() {
                        @Override
                        public void onPageFinished(WebView view, String url) {
                            super.onPageFinished(view, url);
                            ProcessUtil.printError("web加载", "成功：" + url);
                            startCountdown(delay);
                        }

                        @Override
                        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                            super.onReceivedError(view, request, error);
                            if (!request.isForMainFrame()) {
                                return;
                            }
                            ProcessUtil.printError("web加载", "失败：" + error.toString());
                            adFinished = true;
                            handler.obtainMessage(207).sendToTarget();
                        }
                    });
                    break;
                default:
                    break;
            }
        } else {
            adFinished = true;
            handler.obtainMessage(207).sendToTarget();
        }
    }


    /**
     * Keeps link navigation inside the given WebView by loading each clicked URL itself and
     * returning true.
     */
    protected void setWebLinkHandler(final WebView wvs) {
        wvs.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
    }

    /**
     * 系统启动页的缩放动画
     *
     * @param dismissTime
     */
    private void startScaleAnimation(long dismissTime) {
        // Scales from 1.0 to 1.2 on both axes around the view's centre, measured when called.
        // Nothing happens if the image is unbound or not visible.
        if (ivSpash != null && ivSpash.getVisibility() == View.VISIBLE) {
            int x = ivSpash.getWidth() / 2;
            int y = ivSpash.getHeight() / 2;
            ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 1.2f, 1.0f, 1.2f, x, y);
            scaleAnimation.setDuration(dismissTime); // 过渡时间
            scaleAnimation.setFillAfter(true); // 结束后停留在最后一帧的地方
            scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            ivSpash.startAnimation(scaleAnimation);
        }
    }


    /**
     * 视频下载或播放
     */
    public void showVideoOrDownload(String advTouchUrl, Message msg) {
        // The cache name is the text after the URL's last slash; for example, .../ads/open.mp4
        // gives open.mp4 in FileUtils' cache directory. A cached file plays full screen now. A
        // missing one starts the countdown at once and downloads the file to that path, where a
        // later call finds it.
        final int seconds = msg.arg1;
        String name = "";
        if (advTouchUrl != null) {
            name = (String) advTouchUrl.subSequence(advTouchUrl.lastIndexOf("/") + 1, advTouchUrl.length());
        }
        final String filePath = FileUtils.getCacheDir() + name;
        if (!advTouchUrl.contains("http://")) {
            advTouchUrl = advTouchUrl.replace("http:/", "http://");
        }
        DisplayMetrics metrics = new DisplayMetrics();
        // getRealMetrics, which includes the system bars, exists only from API 17, hence the
        // version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        }
        int widthPixels = metrics.widthPixels;
        int heightPixels = metrics.heightPixels;

        File file = new File(filePath);
        if (file.exists()) {
            Log.e(logTag, "文件存在");
            vdoViSpash.setVisibility(View.VISIBLE);// 视频显示
            ivSpash.setVisibility(View.INVISIBLE);// 图片隐藏
            vdoViSpash.setLayoutParams(new FrameLayout.LayoutParams(widthPixels, heightPixels));
            vdoViSpash.destroyDrawingCache();// 防止黑屏闪一下
            vdoViSpash.setVideoPath(file.getAbsolutePath());// 播放视频
            Log.i(activityName, "videoView.setVideoPath(filePath):--->");
            vdoViSpash.start();// 开始播放
            Log.i(activityName, "videoView.start():--->");
            // The countdown starts only when the first frame renders, so the seconds count from
            // visible playback rather than from setVideoPath.
            vdoViSpash.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                        @Override
                        public boolean onInfo(MediaPlayer mp, int what, int extra) {
                            switch (what) {
                                case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                                    /** 表示视频渲染的第一帧已经加载，即视频可以播放 */
                                    Log.e(logTag, "第一帧加载成功");
                                    vdoViSpash.setBackgroundColor(Color.TRANSPARENT);
                                    startCountdown(seconds);
                                    return true;
                            }
                            return false;
                        }

                    });
                }
            });

            vdoViSpash.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    Log.e(logTag, "播放完成");
                    // Completion marks the ad finished and navigates, even if no countdown started.
                    adFinished = true;
                    handler.obtainMessage(207).sendToTarget();
                }
            });

        } else {
            // With no cached file, the countdown alone decides when the splash ends, while the
            // download runs in the background.
            startCountdown(seconds);
            Log.e(logTag, "文件不存在");
            // setCallbackProgressTimes(2) limits the progress callbacks to about two. The listener
            // only logs; completing the download starts no playback.
            FileDownloader.getImpl().create(advTouchUrl).setPath(filePath).setCallbackProgressTimes(2).setListener(new FileDownloadListener() {
                @Override
                protected void pending(com.liulishuo.filedownloader.BaseDownloadTask task, int soFarBytes, int totalBytes) {
                }

                @Override
                protected void progress(com.liulishuo.filedownloader.BaseDownloadTask task, int soFarBytes, int totalBytes) {
                    Log.e(logTag, (int) (soFarBytes * 100.0f / totalBytes) + "进度");

                }

                @Override
                protected void paused(com.liulishuo.filedownloader.BaseDownloadTask task, int soFarBytes, int totalBytes) {

                }

                @Override
                protected void completed(com.liulishuo.filedownloader.BaseDownloadTask task) {
                    Log.e(logTag, "完成下载");
                }

                @Override
                protected void error(com.liulishuo.filedownloader.BaseDownloadTask task, Throwable e) {
                    Log.e(logTag, "错误" + e.toString());
                }

                @Override
                protected void warn(com.liulishuo.filedownloader.BaseDownloadTask task) {
                }
            }).start();
        }
    }

    /**
     * 倒计时结束后跳转
     *
     * @param countdown 倒计时秒数
     */
    private void startCountdown(int countdown) {
        // Each call starts its own timer, and every one of them ends by sending 207.
        ProcessUtil.printError("启动页倒计时", countdown + "");
        // Ticks once a second for countdown seconds. Integer division rounds down, so 2500 ms left
        // shows 跳过 2.
        new CountDownTimer(countdown * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                btnSplashSkip.setText("跳过 " + millisUntilFinished / 1000);
            }

            @Override
            public void onFinish() {
                // Ends the ad the same way a skip tap does. Duplicate 207s are dropped by the
                // guard in MainHandler.
                adFinished = true;
                handler.obtainMessage(207).sendToTarget();
            }
        }.start();
    }
}
