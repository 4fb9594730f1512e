/*
 * Presenter contract adding start, which the implementation uses to launch the splash loading
 * flow.
 */
package com.galvovex.xintianshui.welcome.presenter;

public interface SplashPresenter extends BasePresenter {
    void start();
}
