/*
 * Callbacks DetailLivingFragment implements to receive list pages and gift-sending results, and to
 * show its new-data button.
 */
package com.galvovex.xintianshui.newsdetail.view;

import com.galvovex.xintianshui.newsdetail.bean.LivingResponse;
import com.galvovex.xintianshui.welcome.mvp.SplashUi;

public interface LivingView extends SplashUi {
    void showNewDataButton();

    void showLivingData(LivingResponse livingResponse);

    void showSendGiftData(LivingResponse.SendGiftData bean);
}
