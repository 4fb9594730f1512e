/*
 * Lets a presenter switch whether the refresh button can be clicked.
 */
package com.galvovex.xintianshui.memberCenter.view;

import com.galvovex.xintianshui.welcome.mvp.SplashUi;

public interface FlagView extends SplashUi{

    /**
     * 设置刷新按钮是否允许被点击
     */
    void setEnabledFlag(boolean flag);
}
