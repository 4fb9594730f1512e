/*
 * On each connectivity broadcast, stores in the app's config manager whether WiFi is connected,
 * then refreshes the client IP.
 */
package com.galvovex.xintianshui.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.galvovex.xintianshui.ReaderApplication;
import com.galvovex.xintianshui.util.NetworkUtils;

/**
 * 网络状态变化：记下当前是否为WiFi（省流量模式按它决定是否加载图片），并更新本机IP
 */
public class ConnectionChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ReaderApplication app = ReaderApplication.getInstance2();
        // Skips the flag when the application or its config manager is not set yet, but the IP is
        // still refreshed.
        if (app != null && app.configManager != null) {
            app.configManager.isConnWIFI = NetworkUtils.isWifiConnected(context);
        }
        NetworkUtils.fetchClientIp();
    }
}
