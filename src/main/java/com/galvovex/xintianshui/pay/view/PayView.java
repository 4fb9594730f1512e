/*
 * Defines the callbacks a payment screen gets for pay info, the pay result, deposit details and
 * verify info.
 */
package com.galvovex.xintianshui.pay.view;

import com.alibaba.fastjson.JSONObject;
import com.galvovex.lib_framework.mvp.MvpView;

public interface PayView extends MvpView {
    void showPayInfo(JSONObject jsonObject);

    void showResult(boolean success, String sellerName);

    void showDepositInfo(String orderNum, String rewardRecordID, Double money);

    void showVerifyInfo(JSONObject jsonObject);
}
