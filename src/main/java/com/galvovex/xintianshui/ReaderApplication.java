/*
 * Process-wide application object that, in onCreate, sets up analytics, Glide over OkHttp, the
 * version name, the global typeface, caches, the saved city, server addresses, night mode, the ORM
 * database and the file downloader. Afterwards it is mostly a holder for shared state that other
 * pages read and write, reached through the static instance2. The subscribed media list is loaded
 * from CacheManager under "subscribeCats" at start and written back under the same key on memory
 * trim, low memory, exit and terminate. Font handling shares the changeFontMsgPras preferences,
 * which initFont opens and changeFont reuses, so initFont must run before changeFont.
 */
package com.galvovex.xintianshui;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.os.Process;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.lib_framework.base.ActivityStack;
import com.galvovex.xintianshui.bean.Column;
import com.galvovex.xintianshui.common.ConfigManager;
import com.galvovex.lib_framework.utils.FileUtils;
import com.galvovex.xintianshui.common.PrefsHelper;
import com.galvovex.lib_framework.storage.cache.CacheManager;
import com.galvovex.xintianshui.core.glide.GlideProgressHelper;
import com.galvovex.xintianshui.memberCenter.beans.Account;
import com.galvovex.xintianshui.nightmode.manager.NightModeManager;
import com.galvovex.xintianshui.nightmode.manager.NightModePrefs;
import com.galvovex.xintianshui.subscribe.bean.XYSelfMediaBean;
import com.galvovex.xintianshui.util.LocationUtil;
import com.galvovex.lib_framework.utils.LogUtils;
import com.galvovex.xintianshui.util.NetworkUtils;
import com.galvovex.xintianshui.welcome.beans.ConfigResponse;
import com.orm.SugarContext;
import com.umeng.commonsdk.UMConfigure;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * 应用程序Application
 *
 */

public class ReaderApplication extends BaseApp {

    @Override
    public void onCreate() {
        NetworkUtils.fetchClientIp();
        LogUtils.logInfo("onCreate");
        super.onCreate();

        // 友盟统计：初始化基础组件库
        // 参数一：当前上下文context；参数二：设备类型（手机）；参数三：Push推送业务的secret（未启用推送，传null）
        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, null);
        // Runs early in onCreate, so the OkHttp image loader is in place before any page requests
        // images.
        initGlide();

        try {
            String pkName = this.getPackageName();
            // If the version lookup fails, the error is only printed and versionName stays null.
            versionName = this.getPackageManager().getPackageInfo(pkName, 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Must be assigned before initFont, whose asset branch reaches the assets through
        // getInstance2().
        instance2 = (ReaderApplication) getApplicationContext();

        // 初始化Typeface
        initFont();
        Log.e("ReaderApplication", "AAA--ReaderApplication--time");

        // Maps a string key to a list of row maps; the field stays null until this line runs.
        columnCache = new HashMap<String, ArrayList<HashMap<String, String>>>();

        overlayViews = new ArrayList<>();

        appHelper = new LocationUtil(this);
        SharedPreferences appMsg = getSharedPreferences("readerMsg", MODE_PRIVATE);
        // Restores the list saved by onLowMemory, onTrimMemory, exitApp or onTerminate; when the
        // cache returns null an empty list is used, so the field is never null after start-up.
        subscribedMedia = CacheManager.get(getApplicationContext()).getAsObject("subscribeCats");
        if (subscribedMedia == null) {
            subscribedMedia = new ArrayList<>();
        }
        // Falls back to 深圳 when no city has been stored yet.
        savedCity = appMsg.getString("savedCity", "深圳");

        // Hands PrefsHelper.save a one-entry map, fontSytle → 1, for the fontSytleMsg preferences
        // on every start.
        readerPrefs = getSharedPreferences("fontSytleMsg", MODE_PRIVATE);
        HashMap<String, Object> fontStyle = new HashMap<>();
        fontStyle.put("fontSytle", 1);
        PrefsHelper.save(readerPrefs, fontStyle);

        // All four address fields start from the same string resource; rootUrl, shareUrl,
        // uploadUrl and payUrl are not set here and keep their null initialisers.
        hostUrl = getString(R.string.app_global_address);
        apiUrl = getString(R.string.app_global_address);
        serverUrl = getString(R.string.app_global_address);
        baseUrl = getString(R.string.app_global_address);
        smsCodeEnabled = getResources().getBoolean(R.bool.isAliyunSMSCode);

        // ConfigManager is created first so the night-mode flag read below can be pushed into it;
        // the flag is mirrored into both isNightMode and configManager.
        configManager = new ConfigManager(this);
        NightModeManager.getInstance().applyStoredMode(this);
        isNightMode = NightModePrefs.isNightMode(this);
        configManager.setNightMode(isNightMode);
        // ORM数据库配置
        SugarContext.init(this);
        com.liulishuo.filedownloader.FileDownloader.setup(getApplicationContext());
    }

    /**
     * 解决65535的问题
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);  //方法数超65536,必须要使用此方法
    }

    /**
     * Returns the instance stored in onCreate.
     */
    public static ReaderApplication getInstance2() {
        return instance2;
    }

    /**
     * 字体
     *
     * @return
     */
    public Typeface getTypeface() {
        return typeface;
    }

    /**
     * 修改全局字体格式
     *
     * @param fontPath 字体文件名
     * @param hintMsg  字体名称
     */
    public void changeFont(final String fontPath, final String hintMsg) {
        // The bundled default font name loads from assets/fonts, any other name from the font
        // directory string with the name appended directly. Unlike initFont there is no try/catch,
        // so if loading throws, the preferences below are not written and the saved choice stays
        // as it was.
        this.fontPath = fontPath;
        Log.e(">>>>>>>字体", ">>>>>>>>>字体路径：" + ReaderApplication.this.fontPath);
        if (fontPath.equals("FZBIAOYSJW.ttf")) {
            typeface = Typeface.createFromAsset(getInstance2().getAssets(), "fonts/" + fontPath);
        } else {
            typeface = Typeface.createFromFile(FileUtils.getFontDir() + fontPath);
        }

        // Relies on changeFontMsgPras having been opened by initFont.
        SharedPreferences.Editor changeFontPras = changeFontMsgPras.edit();
        changeFontPras.putString("changeFont", fontPath);
        changeFontPras.putString("fontName", hintMsg);
        // apply writes the file name and display name in the background; both are read back by
        // initFont on the next start.
        changeFontPras.apply();
    }

    /**
     * 初始化字体,程序运行期间所有字体统一使用此对象
     */
    public void initFont() {
        changeFontMsgPras = getSharedPreferences("changeFontMsg", MODE_PRIVATE);
        // With nothing stored, the bundled default font name is used and loaded from assets.
        fontPath = changeFontMsgPras.getString("changeFont", "FZBIAOYSJW.ttf");
        Log.e(">>>>>>>字体", ">>>>>>>>>字体路径：" + fontPath);
        try {
            if (fontPath.equals("FZBIAOYSJW.ttf")) {
                typeface = Typeface.createFromAsset(getInstance2().getAssets(), "fonts/" + fontPath);
            } else {
                typeface = Typeface.createFromFile(FileUtils.getFontDir() + fontPath);
            }
        } catch (Exception e) {
            // Any failure while loading falls back to the system default typeface, so start-up
            // continues without the custom font.
            typeface = Typeface.DEFAULT;
        }
    }

    /**
     * 判断app是否处于前台
     *
     * @param context
     * @return 是否处于前台
     */
    public boolean isAppInForeground(Context context) {
        // Compares the package of the front task's top activity with this app's package; an empty
        // task list or an empty package name both give false.
        boolean isForeground = false;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (tasks.size() > 0) {
            ComponentName componentInfo = tasks.get(0).topActivity;
            String pkgName = componentInfo.getPackageName();
            if (!TextUtils.isEmpty(pkgName) && pkgName.equals(getPackageName())) {
                isForeground = true;
            }
        }
        return isForeground;
    }

    @Override
    public void onLowMemory() {
        // Persists the subscribed media first, because the next step kills the process and
        // in-memory state would be lost.
        CacheManager.get(getApplicationContext()).put("subscribeCats", subscribedMedia);
        // 杀掉当前进程
        Process.killProcess(Process.myPid());
        LogUtils.logInfo("onLowMemory");
        super.onLowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        LogUtils.logInfo("onTrimMemory");
        // Saves for every trim level, not only severe ones.
        CacheManager.get(getApplicationContext()).put("subscribeCats", subscribedMedia);
        super.onTrimMemory(level);
    }

    /**
     * 应用程序退出
     */
    public void exitApp() {
        // Order matters: save the subscriptions, finish every activity in ActivityStack, then kill
        // the process.
        CacheManager.get(getApplicationContext()).put("subscribeCats", subscribedMedia);
        ActivityStack.getInstance().finishAll();
        System.gc();
        // 杀掉当前进程
        Process.killProcess(Process.myPid());
    }

    private String fontPath;
    private static String logTag = "ReaderApplication";

    private Typeface typeface;

    public static ReaderApplication instance2;

    public static long launchTime;

    /**
     * 应用程序版本号
     */
    public static String versionName;
    public int screenWidth;
    public int screenHeight;

    public String deviceId;
    /** 设备标识（ANDROID_ID），各接口作为device上送 */
    public String androidId;
    public String appLogo;


    public LocationUtil appHelper;

    /**
     * Set in onCreate from the readerMsg preferences.
     */
    public static String savedCity;
    public static String currentCity;
    public String cityId;

    public static String firstTabTitle;
    /** 应用标识（app_Id），启动时由SplashDownloadService设置，配置缓存与统计上报用它 */
    public static String appId;
    public static String liveShare;
    public static String firstColumnTitle;


    /**
     * Glide使用OkHttp加载网络图片
     */
    private void initGlide() {
        try {
            // The OkHttp loader for GlideUrl → InputStream is registered only when the manifest
            // meta-data has no string under the Glide module key; when such a string exists,
            // nothing is registered here.
            ApplicationInfo appInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo.metaData.getString("com.galvovex.xintianshui.core.glide.MyGlideModule") == null) {
                Glide.get(this)
                        .register(GlideUrl.class, InputStream.class,
                                new OkHttpUrlLoader.Factory(GlideProgressHelper.getOkHttpClient()));
            }
        } catch (PackageManager.NameNotFoundException e) {
            // If this package's info cannot be found, the OkHttp loader is registered anyway.
            Glide.get(this)
                    .register(GlideUrl.class, InputStream.class,
                            new OkHttpUrlLoader.Factory(GlideProgressHelper.getOkHttpClient()));
        }
    }


    public HashSet<Integer> readPageIds = new HashSet<>();
    public HashSet<Integer> collectedIds = new HashSet<>();

    /**
     * Null until onCreate creates the map.
     */
    public HashMap<String, ArrayList<HashMap<String, String>>> columnCache = null;
    public int startCount = 0;
    public int authorIndex = 0;
    public String hostUrl = null;
    public String rootUrl = null;
    public String serverUrl = null;
    public String shareUrl = null;
    public String uploadUrl = null;
    public String apiUrl;
    public String baseUrl;
    public String payUrl = null;
    public String weatherUrl = "";
    public String template = "";
    public static String defaultText = "";

    /**
     * Null until onCreate creates the list.
     */
    public ArrayList<View> overlayViews = null;

    public static ArrayList<Column> columnList;
    public Column selectedColumn;
    public String currentPageId = "0";
    public static String extraParam = "";
    public static String extraText = "";
    public static String pendingUrl;
    public static boolean pushEnabled = true;
    public static int currentPosition;

    /**
     * 当前栏目Id，默认【0】
     */
    public static String currentColumnId = "0";
    public String channelName = "";
    public int currentIndex = 0;
    public String cacheKey = "";

    public ArrayList<Column> subscribedColumns = new ArrayList<>();
    /** 已订阅的新闻栏目，及其是否在本次运行中改动过 */
    public ArrayList<Column> subscribeColumns = new ArrayList<>();
    public boolean subscribeChanged;

    public List<Column> allColumns = new ArrayList<>();

    /**
     * 已订阅媒体实体
     */
    public List<XYSelfMediaBean.XYEntity> subscribedMedia = new ArrayList<>();

    public String specialShare;
    public String baoliaoGroupId;
    public String articleShare;
    public String paikeGroupId;
    public String ssoApiUrl;
    public String amucUrl;
    public String subjectShare;
    public String activityShare;
    public String loginType;
    public String userScore;
    public String userLevel;
    public String shareTitle;
    public String shareImageUrl;
    public static boolean isLoggedIn;
    /**
     * 是否阿里云短信验证码
     */
    public static boolean smsCodeEnabled;
    public static boolean IS_DEBUG_MODE;
    public boolean subscriptionsChanged = false;
    public boolean isThirdPartyLogin = false;
    public boolean hasUpdate = false;
    public String appLevel;
    public int readActionVersion;
    public String logoutType;
    public Column currentColumn;
    public Column homeColumn;
    /**
     * 是否夜间模式
     */
    public boolean isNightMode = false;


    public ConfigResponse.SiteConfig siteConfig;
    public String phoneNo;
    /** 配置（getConfig）中的版本、模板地址、各类分享地址、背景图与条款 */
    public String configVersion;
    public String qaShare;
    public String picShare;
    public String videoShare;
    public String backgroundLogo;
    public int termsType;
    public String termsHtml;
    public String termsUrl;
    public String columnKey;
    public String columnVersion;
    public String resolution;
    public Map<String, String> settingsMap = new HashMap<>();

    public Account getAccount() {
        // The cache key joins "login_siteID_" with siteId; for example a siteId of 1 gives
        // login_siteID_1. A null, empty or whitespace-only entry yields null, otherwise
        // Account.objectFromData parses the stored string.
        String data = CacheManager.get(ReaderApplication.getInstance2())
                .getAsString("login_siteID_" + siteId);
        Log.i(logTag, logTag + "-getAccountInfo-" + data);
        if (data != null && !data.trim().equals("")) {
            return Account.objectFromData(data);
        } else
            return null;

    }

    private SharedPreferences changeFontMsgPras;
    private SharedPreferences readerPrefs;

    public boolean isSplashShown = false;

    /**
     * 开启黑夜模式
     *
     * @param activity
     * @param mNightModeView 黑色半透明层（用于当前页面覆盖）
     */
    public void enableNightMode(Activity activity, View mNightModeView) {
        // Adds the given overlay view as a full-screen translucent window over the activity,
        // anchored at the bottom and offset 10 px on y.
        WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.TYPE_APPLICATION, WindowManager.LayoutParams.FLAG_FULLSCREEN |
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.y = 10;
        try {
            // An exception while adding the view, for example when it is already attached, is
            // printed and ignored; the flag below is still set and saved.
            windowManager.addView(mNightModeView, layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 标记已设置夜间模式
        isNightMode = true;
        SharedPreferences pref = getSharedPreferences("readerMsg", MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean("isNight", this.isNightMode);
        // commit writes the isNight flag synchronously, unlike the apply used in changeFont.
        editor.commit();
    }

    public ConfigManager configManager;

    @Override
    public void onTerminate() {
        LogUtils.logInfo("onTerminate");
        // Saves the subscriptions and closes the Sugar ORM context before the framework's own
        // teardown.
        CacheManager.get(getApplicationContext()).put("subscribeCats", subscribedMedia);
        SugarContext.terminate();
        super.onTerminate();
    }

}
