/*
 * Sends a WeChat Pay request. Each pay call creates an IWXAPI for APP_ID and registers the app. It
 * then copies the server-issued fields of WXPayBean into a PayReq with a fixed packageValue and
 * passes it to sendReq.
 */
package com.galvovex.lib_pay.wxpay

import android.content.Context
import com.galvovex.lib_pay.bean.WXPayBean
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

class WxPayHelper(mContext: Context) {

    private var wxApi: IWXAPI? = null
    private val context: Context = mContext

    companion object {
        private var APP_ID = "YOUR_WECHAT_APP_ID"
        fun getAppId() = APP_ID
    }

    fun pay(wxPay: WXPayBean) {

        wxApi = WXAPIFactory.createWXAPI(context, APP_ID, false)
        wxApi?.registerApp(APP_ID)

        // Exceptions raised while building or sending the request are only printed, so the caller
        // gets no signal that the send failed.
        try {
            val req = PayReq()

            req.appId = wxPay.appid
            req.partnerId = wxPay.partnerid
            req.prepayId = wxPay.prepayid
            req.nonceStr = wxPay.noncestr
            req.timeStamp = wxPay.timestamp.toString()
            req.packageValue = "Sign=WXPay"
            req.sign = wxPay.sign
            wxApi?.sendReq(req)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
