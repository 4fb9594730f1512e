/*
 * Splash view contract: the SplashUi states plus a callback that receives the cached
 * configuration.
 */
package com.galvovex.xintianshui.welcome.view;

import com.galvovex.xintianshui.welcome.mvp.SplashUi;
import com.galvovex.xintianshui.welcome.beans.ConfigResponse;

/**
 *
 * 启动页面
 */
public interface SplashConfigView extends SplashUi {
    void onConfigLoaded(ConfigResponse configResponse);
}
