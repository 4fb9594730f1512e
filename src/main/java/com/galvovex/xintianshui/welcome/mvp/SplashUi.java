/*
 * Callbacks a splash screen implements for its loading, network-error, error and warning states.
 */
package com.galvovex.xintianshui.welcome.mvp;

public interface SplashUi {
    void finishLoading();

    void showNetError();

    void showLoading();

    void showError(String msg);

    void showWarning(String msg);
}
