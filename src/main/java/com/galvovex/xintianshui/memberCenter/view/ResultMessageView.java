package com.galvovex.xintianshui.memberCenter.view;

import com.galvovex.xintianshui.welcome.mvp.SplashUi;

/**
 * On success the message may be empty, so callers must allow for that.
 */
public interface ResultMessageView extends SplashUi {

    /**
     * 显示工作结果基本情况，如：成功或则失败
     *
     * @param isSuccess 是否成功
     * @param message 返回的信息，如果成功可以为空
     */
    void showResult(boolean isSuccess, String message);
}
