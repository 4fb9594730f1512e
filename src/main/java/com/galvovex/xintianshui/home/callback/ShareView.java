package com.galvovex.xintianshui.home.callback;

import com.galvovex.xintianshui.welcome.mvp.SplashUi;

public interface ShareView extends SplashUi {
    /**
     * Receives the share data: title, link, text, image and icon.
     */
    void showShareInfo(String title, String url, String content, String img, String ico);

}
