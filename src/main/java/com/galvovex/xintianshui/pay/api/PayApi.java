package com.galvovex.xintianshui.pay.api;

import com.alibaba.fastjson.JSONObject;
import com.galvovex.lib_framework.bean.BaseResp;
import com.galvovex.xintianshui.pay.bean.DealDetailBean;
import com.galvovex.xintianshui.pay.bean.MyRewardBean;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 支付网络请求接口
 */

public interface PayApi {

    /**
     * 查询我的打赏列表
     */
    @GET("myReward")
    Observable<BaseResp<List<MyRewardBean>>> getMyRewards(@Query("userID") String userID,
                                                 @Query("siteID") int siteID);

    /**
     * 打赏记录生成
     */
    @POST("newReward")
    @FormUrlEncoded
    Observable<BaseResp<JSONObject>> createReward(@Field("userID") String userID,
                                         @Field("siteID") String siteID,
                                         @Field("articleType") String articleType,
                                         @Field("articleID") String articleID,
                                         @Field("money") String money);

    /**
     * 活动订单生成
     */
    @POST("newPaidActivity")
    @FormUrlEncoded
    Observable<BaseResp<JSONObject>> createActivityOrder(@Field("userID") String userID,
                                                @Field("siteID") String siteID,
                                                @Field("activityID") String activityID,
                                                @Field("money") String money);

    /**
     * 预下单
     */
    @GET("prePay")
    Observable<BaseResp<JSONObject>> prePay(@Query("payWay") String payWay,
                                   @Query("serialid") String serialID,
                                   @Query("clientIp") String clientIP);

    /**
     * 同步支付宝支付订单状态
     */
    @POST("amuc/api/pay/alipayAppSyncNotify")
    @FormUrlEncoded
    Observable<BaseResp<JSONObject>> syncAlipayNotify(@Field("result") String result,
                                             @Field("resultStatus") String resultStatus,
                                             @Field("orderNum") String orderNumber);

    /**
     * 同步微信支付订单状态
     */
    @POST("amuc/api/order/wxpayOrderQuery")
    @FormUrlEncoded
    Observable<BaseResp<JSONObject>> queryWxpayOrder(@Field("orderNum") String orderNumber);

    /**
     * 查询活动凭证
     *
     * @param userID 用户ID
     */
    @POST("getActivityVoucher")
    @FormUrlEncoded
    Observable<BaseResp<DealDetailBean>> getActivityVoucher(@Field("userID") String userID,
                                                   @Field("siteID") String siteID,
                                                   @Field("serialOrderNum") String serialOrderNum,
                                                   @Field("activityID") String activityID);
}
