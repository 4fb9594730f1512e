/*
 * Wraps an AnalyticsClient as a process-wide singleton that reports app start and app close
 * events, tagged with the signed-in user's uid. getInstance builds the instance once. The
 * constructor sets AnalyticsClient's static configuration and then creates the client, which the
 * submit methods call init or close on. Every path checks the static enabled switch, so when it is
 * off the client is never created and both submit methods only log.
 */
package com.galvovex.lib_framework.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.telephony.TelephonyManager;

import com.galvovex.lib_framework.app.AppEngine;
import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.lib_framework.bean.Account;
import com.galvovex.mobile.common.VerUpdateHelper;
import com.galvovex.sdk.AnalyticsClient;

public class EventSubmitter {

    private static EventSubmitter instance;
    private static boolean enabled = true;              // 事件提交开关 on/off
    private static boolean reportEnabled = true;        // 上报开关 on/off

    /**
     * Static so that every getInstance call can replace it; the submit methods read this latest
     * value, not the one the constructor received.
     */
    private static BaseApp app;
    AnalyticsClient sdkClient;
    private TelephonyManager telephonyManager;

    private double latitude = 0;
    private double longitude = 0;

    private EventSubmitter(BaseApp app) {
        LogUtils.logInfo("init");

        if (enabled) {
            EventSubmitter.app = app;
            //得到 TelephonyManager
            telephonyManager = (TelephonyManager) EventSubmitter.app.getSystemService(Context.TELEPHONY_SERVICE);

            AnalyticsClient.app = app;
            AnalyticsClient.appId = "YOUR_APP_ID";
            AnalyticsClient.interval = "60000";
            AnalyticsClient.serverUrl = app.getString(com.galvovex.lib_framework.R.string.analytics_address);

            // init sdk client
            this.sdkClient = new AnalyticsClient();
        } else {
            LogUtils.logInfo("大数据已禁用");
        }
    }

    public static EventSubmitter getInstance(BaseApp app) {

        EventSubmitter.app = app;

        if (instance == null) {
            instance = new EventSubmitter(app);
        }

        return instance;
    }

    /**
     * 提交用户启动，安装注册
     */
    public void submitAppInit() {
        // NoopLog methods have empty bodies, so these debug messages produce no output.
        NoopLog.logDebug("EventSubmitUtil", "提交应用初始化事件");

        if (enabled) {
            // The current version name is passed in both version arguments.
            PackageInfo packageInfo = VerUpdateHelper.getVersionCur(app);
            sdkClient.init(currentUid(), packageInfo.versionName, packageInfo.versionName);
        } else {
            NoopLog.logDebug("EventSubmitUtil", "大数据已禁用");
        }
    }

    /**
     * 提交用户关闭
     */
    public void submitAppClose() {
        NoopLog.logDebug("EventSubmitUtil", "提交应用 关闭 事件");

        if (enabled) {
            sdkClient.close(currentUid());
        } else {
            NoopLog.logDebug("EventSubmitUtil", "大数据已禁用");
        }
    }

    //如果已经登录就获取UserId
    private String currentUid() {
        // Falls back to "-1" when no account is stored or reading the member's uid throws, so
        // sessions without a readable account are reported under "-1".
        String userId = "-1";
        Account infoBean = AppEngine.INSTANCE.getAccountInfo();
        if (infoBean != null) {
            try {
                userId = infoBean.getMember().getUid();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return userId;
    }

}
