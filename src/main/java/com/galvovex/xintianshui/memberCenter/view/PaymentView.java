package com.galvovex.xintianshui.memberCenter.view;

import com.galvovex.xintianshui.welcome.mvp.SplashUi;

/**
 * showPaymentResult passes the raw result string together with its success flag, so failures still
 * carry data.
 */
public interface PaymentView extends SplashUi {

    /**
     * 获取支付信息成功
     * @param jsonString
     */
    void showPayInfo(String jsonString);

    /**
     * 显示空页面
     */
    void showEmpty();

    /**
     * 展示支付结果
     * @param result 支付结果数据
     * @param isSuccess 结果是否成功
     */
    void showPaymentResult(String result, boolean isSuccess);
}
