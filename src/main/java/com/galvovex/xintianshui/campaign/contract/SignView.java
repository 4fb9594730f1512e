package com.galvovex.xintianshui.campaign.contract;

import com.galvovex.xintianshui.welcome.mvp.SplashUi;

/**
 * Description: 报名View
 */

public interface SignView extends SplashUi {

    //操作结果
    void showMessage(String s);
}
