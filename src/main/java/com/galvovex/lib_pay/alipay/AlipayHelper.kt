/*
 * Starts an Alipay payment on a worker thread and reports the outcome through a Handler. launchPay
 * runs PayTask.payV2 off the calling thread and posts the result map as a message tagged payFlag.
 * The handler wraps that map in a PayResult, shows a toast and passes status and info to the
 * callback. A second branch handles messages tagged authFlag by parsing an AuthResult and toasting
 * the outcome.
 */
package com.galvovex.lib_pay.alipay

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.widget.Toast
import com.alipay.sdk.app.PayTask
import com.galvovex.lib_pay.bean.AuthResult
import com.galvovex.lib_pay.bean.PayResult

/**
 * 支付宝支付
 * */
class AlipayHelper(mContext: Context, callBack: PayStatusCallback) {
    var context: Context = mContext
        private set
    var callBack: PayStatusCallback? = callBack
        private set
    private val payFlag: Int = 1
    private val authFlag = 2

    /**
     * 用于处理回调的handler
     */
    @SuppressLint("HandlerLeak")
    private val handler = object : Handler() {
        // Handler() without a Looper binds to the looper of the thread that constructs
        // AlipayHelper. That thread must have a looper, and toasts and callbacks run on it.
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                payFlag -> {
                    @Suppress("UNCHECKED_CAST")
                    val result = msg.obj as Map<String, String>
                    val payResult = PayResult(result)

                    // 支付宝返回此次支付结果及加签
                    val resultInfo = payResult.result

                    val resultStatus = payResult.resultStatus

                    // TextUtils.equals accepts null, so a null resultStatus takes the failure
                    // toast instead of throwing.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(context, "支付成功", Toast.LENGTH_SHORT).show()
                    } else {
                        // 判断resultStatus 为非“9000"则代表可能支付失败
                        Toast.makeText(context, "支付失败", Toast.LENGTH_SHORT).show()
                    }
                    if (null != callBack) {
                        callBack?.setPayStatus(resultStatus, resultInfo)
                    }
                }
                authFlag -> {
                    //验证支付授权结果
                    val result = msg.obj as Map<String, String>
                    val authResult = AuthResult(result, true)
                    val resultStatus = authResult.resultStatus

                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.resultCode, "200")) {
                        val s1 = String.format("authCode:%s", authResult.authCode)
                        Toast.makeText(
                            context, "授权成功\n" + s1,
                            Toast.LENGTH_SHORT
                        ).show()
                    } else {
                        // 其他状态值则为授权失败
                        val s1 = String.format("authCode:%s", authResult.authCode)
                        Toast.makeText(
                            context, "授权失败" + s1,
                            Toast.LENGTH_SHORT
                        ).show()

                    }
                }
            }
        }
    }

    fun launchPay(payInfo: String) {
        Log.i("alipay", "launchPay=== $payInfo")

        // payV2 blocks until the payment finishes, which is why it runs on a separate thread.
        // PayTask needs an Activity, so if context is not one, the cast throws inside this worker
        // thread.
        val payRunnable = Runnable {
            // 构造PayTask 对象
            val payTask = PayTask(context as Activity)
            // 调用支付接口，获取支付结果
            val result = payTask.payV2(payInfo, true)

            Log.i("alipay", "launchPay result: $result")

            val msg = Message()
            msg.what = payFlag
            msg.obj = result
            handler.sendMessage(msg)
        }

        val payThread = Thread(payRunnable)
        payThread.start()
    }

    interface PayStatusCallback {
        fun setPayStatus(resultStatus: String, resultInfo: String)
    }
}
