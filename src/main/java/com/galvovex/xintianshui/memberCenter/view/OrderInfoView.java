package com.galvovex.xintianshui.memberCenter.view;

import com.galvovex.xintianshui.memberCenter.beans.OrderInfoBean;
import com.galvovex.xintianshui.welcome.mvp.SplashUi;

/**
 * Receives the whole order bean for display in a single call.
 */
public interface OrderInfoView extends SplashUi {

    void showOrderInfo(OrderInfoBean orderInfoBean);
}
