/*
 * Turns an RxJava Observer into two overridable callbacks, onSuccess and onFailure. A BaseResp
 * item is routed by its isOK flag, and any other item goes straight to onSuccess. A stream error
 * becomes a generic failure followed by onComplete.
 */
package com.galvovex.lib_framework.network.rx

import com.galvovex.lib_framework.bean.BaseResp
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/**
 * 每个网络请求均会调用此处
 * */
open class BaseObserver<T>(private val requestTag: String) : Observer<T> {
    /**
     * 发送成功
     *
     * @param data
     */
    open fun onSuccess(data: T?) {

    }

    /**
     * 发送失败回调到此，处理自定义错误异常信息
     *
     * @param errorMsg
     * @param code
     */
    open fun onFailure(errorMsg: String, code: Int? = -404) {
    }

    final override fun onNext(t: T & Any) {
        // 如果返回的数据实现了基础返回类，则取出code判断，否则直接返回请求结果
        if (t is BaseResp<*>) {
            if (t.isOK) {
                onSuccess(t)
            } else {
                onFailure(t.msg.toString(), t.code)
            }
            return
        } else {
            onSuccess(t)
        }
    }

    // 网络异常
    final override fun onError(e: Throwable) {
        e.printStackTrace()
        println("请求抛出异常 ${e}")

        onFailure("请求失败，请稍后重试")
        // RxJava never delivers onComplete after onError, so this manual call is the only way
        // subclasses still run their completion step, such as hiding a loading view, on the error
        // path.
        onComplete()
    }

    //完成
    override fun onComplete() {
    }

    override fun onSubscribe(d: Disposable) {
    }
}
