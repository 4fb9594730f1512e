/*
 * Presenter contract whose single method lets a view drop presenter resources.
 */
package com.galvovex.xintianshui.welcome.presenter;

public interface BasePresenter {
    void release();
}
