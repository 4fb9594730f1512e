/*
 * Contract for the order detail screen, built on MvpView rather than SplashUi: it shows loading, a
 * network error, or the fetched OrderInfoBean.
 */
package com.galvovex.xintianshui.memberCenter.view;

import com.galvovex.xintianshui.memberCenter.beans.OrderInfoBean;
import com.galvovex.lib_framework.mvp.MvpView;

public interface OrderInfoView extends MvpView {

    void showLoading();

    void showNetError();

    void showOrderInfo(OrderInfoBean orderInfoBean);
}
