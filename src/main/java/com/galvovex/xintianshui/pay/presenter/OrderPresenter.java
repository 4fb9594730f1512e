/*
 * Runs the reward and payment steps against PayApi. Each public method builds a Retrofit service
 * through RetrofitFactory and passes the call to NetworkRequests.executeRequest. It also passes a
 * success handler, a failure handler, a completion handler, the current view and a label. Order
 * creation reports serialOrderNum, rewardRecordID and money through showDepositInfo. prePay routes
 * the response to showPayInfo or showVerifyInfo according to the pay way. The two sync methods
 * report their outcome through showResult. Every handler returns Unit as null to fit the Kotlin
 * function types the call expects.
 */
package com.galvovex.xintianshui.pay.presenter;

import com.alibaba.fastjson.JSONObject;
import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.lib_framework.bean.BaseResp;
import com.galvovex.lib_framework.mvp.BasePresenter;
import com.galvovex.lib_framework.network.retrofit.RetrofitFactory;
import com.galvovex.lib_framework.network.rx.NetworkRequests;
import com.galvovex.xintianshui.pay.api.PayApi;
import com.galvovex.xintianshui.pay.view.PayView;

import kotlin.Unit;

/**
 * 打赏业务流程<p>
 * 1. 生成打赏记录<p>
 * 2. 选择支付方式，生成预支付订单<p>
 * 3. 将支付结果同步给服务端
 *
 */

public class OrderPresenter extends BasePresenter<PayView> {

    /**
     * 生成打赏记录
     *
     * @param userID 用户ID
     * @param articleType 文章类型
     * @param articleID 文章ID
     * @param money 打赏金额
     */
    public void createReward(String userID, String articleType, String articleID, String money) {

        // The siteID form field is a String, so BaseApp.siteId is converted by concatenation with
        // an empty string.
        NetworkRequests.executeRequest(
                RetrofitFactory.createService(PayApi.class)
                        .createReward(userID, BaseApp.siteId + "", articleType, articleID, money),
                resp -> onRewardCreated(resp),
                (msg,code) -> onRewardCreateFailed(msg, code),
                () -> onRewardDone(),
                getView(),
                true, "", "生成打赏记录");
    }

    /**
     * 生成打赏记录，显示打赏信息
     */
    private Unit onRewardCreated(BaseResp resp) {
        JSONObject info = (JSONObject) resp.getData();
        // A response counts as created only when isOK is true and its data is non-null. Anything
        // else gets the same generic message as a network failure.
        if(resp.isOK()&&info!=null){
            String orderNum = info.getString("serialOrderNum");
            String orderID = info.getString("rewardRecordID");
            Double money = info.getDouble("money");
            getView().showDepositInfo(orderNum,orderID,money);
        }else {
            getView().showMessage("打赏异常，请稍候重试");
        }
        return null;
    }

    /**
     * The completion callbacks in this class do nothing and exist only to satisfy
     * NetworkRequests.executeRequest.
     */
    private static Unit onRewardDone() {
        return null;
    }

    /**
     * msg and code are ignored, so every failure shows one fixed message.
     */
    private Unit onRewardCreateFailed(String msg, Integer code) {
        getView().showMessage("打赏异常，请稍候重试");
        return null;
    }

    /**
     * 活动下单
     *
     * @param userID 用户ID
     * @param activityID 活动ID
     * @param money 金额
     */
    public void createActivityOrder(String userID, String activityID, String money) {

        // Follows the same pattern as createReward, but sends activityID instead of article type
        // and ID.
        NetworkRequests.executeRequest(
                RetrofitFactory.createService(PayApi.class)
                        .createActivityOrder(userID, BaseApp.siteId + "", activityID, money),
                resp -> onActivityOrderLoaded(resp),
                (msg, code) -> onActivityOrderFailed(msg, code),
                () -> onActivityOrderDone(),
                getView(),
                true, "", "下业务订单(活动)");
    }

    /**
     * 生成活动订单，显示订单信息
     *
     * @param resp 订单
     */
    private Unit onActivityOrderLoaded(BaseResp resp) {

        JSONObject info = (JSONObject) resp.getData();
        if (resp.isOK() && info != null) {
            String orderNum = info.getString("serialOrderNum");
            // Reads the same keys as the reward flow, rewardRecordID included. showDepositInfo
            // therefore receives the same three values for both kinds of order.
            String orderID = info.getString("rewardRecordID");
            Double money = info.getDouble("money");
            getView().showDepositInfo(orderNum,orderID,money);
        }else {
            getView().showMessage("订单状态异常，请稍候重试");
        }
        return null;
    }

    private static Unit onActivityOrderDone() {
        return null;
    }

    private Unit onActivityOrderFailed(String msg, Integer code) {
        getView().showMessage("订单状态异常，请稍候重试");
        return null;
    }

    /**
     * 下支付订单
     *
     * @param payWay 支付方式
     */
    public void prePay(String payWay, String serialID, String clientIp) {

        // The lambda captures payWay so that the success handler can choose which view method
        // receives the response.
        NetworkRequests.executeRequest(
                RetrofitFactory.createService(PayApi.class)
                        .prePay(payWay, serialID, clientIp),
                resp -> onPrePayLoaded(payWay, resp),
                (msg, code) -> onPrePayFailed(msg, code),
                () -> onPrePayDone(),
                getView(),
                true, "", "下支付订单");
    }

    /**
     * 生成预支付订单，按支付方式显示支付信息
     *
     * @param resp 支付订单信息
     */
    private Unit onPrePayLoaded(String flag, BaseResp resp) {

        // A flag of "0" goes to showPayInfo. Any other value, null included, goes to
        // showVerifyInfo. In both cases the response data is cast to JSONObject and passed on as
        // is.
        if ("0".equals(flag)) {
            getView().showPayInfo((JSONObject)resp.getData());
        }else {
            getView().showVerifyInfo((JSONObject) resp.getData());
        }
        return null;
    }

    private static Unit onPrePayDone() {
        return null;
    }

    /**
     * Failure only shows a message, and neither showPayInfo nor showVerifyInfo is called.
     */
    private Unit onPrePayFailed(String msg, Integer code) {
        getView().showMessage("预支付订单生成失败，请稍候重试");
        return null;
    }

    /**
     * 同步支付宝支付结果
     */
    public void syncAlipayOrder(String result, String resultStatus, String orderNumber) {

        NetworkRequests.executeRequest(
                RetrofitFactory.createService(PayApi.class)
                        .syncAlipayNotify(result, resultStatus, orderNumber),
                resp -> onAlipaySynced(resp),
                (msg, code) -> onAlipaySyncFailed(msg, code),
                () -> onAlipaySyncDone(),
                getView(),
                true, "", "同步支付宝订单支付状态");
    }

    private Unit onAlipaySynced(BaseResp resp) {

        // Success needs isOK, non-null data and a "sellerName" key. That value becomes the second
        // argument of showResult(true, …).
        if (resp.isOK() && resp.getData() != null && ((JSONObject) resp.getData()).containsKey("sellerName")) {
            getView().showResult(true, (((JSONObject) resp.getData()).getString("sellerName")));
        }else {
            getView().showResult(false, "");
        }
        return null;
    }

    private static Unit onAlipaySyncDone() {
        return null;
    }

    /**
     * A request failure is reported to the view exactly like an unsuccessful sync:
     * showResult(false, "").
     */
    private Unit onAlipaySyncFailed(String msg, Integer code) {
        getView().showResult(false, "");
        return null;
    }

    /**
     * 同步微信支付结果
     */
    public void syncWechatOrder(String orderNumber) {

        NetworkRequests.executeRequest(
                RetrofitFactory.createService(PayApi.class)
                        .queryWxpayOrder(orderNumber),
                resp -> onWechatSynced(resp),
                (msg, code) -> onWechatSyncFailed(msg, code),
                () -> onWechatSyncDone(),
                getView(),
                true, "", "同步微信订单支付状态");
    }

    private Unit onWechatSynced(BaseResp resp) {

        // The WeChat result is read from the key "seller_name", not from "sellerName" as in the
        // Alipay handler.
        if (resp.isOK() && resp.getData() != null && ((JSONObject) resp.getData()).containsKey("seller_name")) {
            getView().showResult(true, (((JSONObject) resp.getData()).getString("seller_name")));
        }else {
            getView().showResult(false, "");
        }
        return null;
    }

    private static Unit onWechatSyncDone() {
        return null;
    }

    /**
     * As with Alipay, a request failure is shown as a failed result with an empty seller name.
     */
    private Unit onWechatSyncFailed(String msg, Integer code) {
        getView().showResult(false, "");
        return null;
    }
}
