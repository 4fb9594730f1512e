/*
 * Adds a single callback, showMessage, to the SplashUi contract.
 */
package com.galvovex.xintianshui.newsdetail.view;

import com.galvovex.xintianshui.welcome.mvp.SplashUi;

public interface MessageView extends SplashUi {
    void showMessage(String msg);
}
