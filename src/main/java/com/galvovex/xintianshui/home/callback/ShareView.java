package com.galvovex.xintianshui.home.callback;

import com.galvovex.xintianshui.welcome.mvp.SplashUi;

public interface ShareView extends SplashUi {
    /**
     * Receives the version check: status ("Yes", "No" or "Error"), server version, download
     * URL, update log and size.
     */
    void showUpdateInfo(String status, String serverVersion, String downloadUrl, String updateLog, String size);

}
