/*
 * Reports failed HTTP calls through WarnMailSender without changing them. intercept copies a POST
 * body as text and proceeds with the chain. On a thrown exception or a non-2xx response it calls
 * reportError, using the last non-empty path segment as the endpoint name. Exceptions are rethrown
 * after reporting, and failed responses are returned as they are. reportError builds the warning
 * text and sends it through a one-item Rx stream.
 */
package com.galvovex.lib_framework.network.interceptor

import android.annotation.SuppressLint

import io.reactivex.functions.Consumer
import io.reactivex.Observable

import java.io.IOException
import java.nio.charset.Charset

import com.galvovex.lib_framework.app.BaseApp
import com.galvovex.lib_framework.network.rx.RxSchedulers
import com.galvovex.lib_framework.utils.WarnMailSender

import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Response

import okio.Buffer

/**
 * 描述:错误日志拦截器
 */

class ErrorInterceptor : Interceptor {


    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val UTF8 = Charset.forName("UTF-8")
        val request = chain.request()
        val method = request.method()
        val url = request.url()
        val requestBody = request.body()
        var body = ""
        //需要请求的地址，如：system/userlist
        val pathSegments = url.pathSegments()

        // Only POST bodies are captured; other methods report an empty body. The charset comes
        // from the content type, falling back to UTF-8.
        if ("POST" == method && requestBody != null) {
            val requestBuffer = Buffer()
            requestBody!!.writeTo(requestBuffer)
            val contentType = requestBody.contentType()
            val charset = if (contentType != null) contentType.charset(UTF8) else UTF8
            body = requestBuffer.readString(charset)

        }

        val response: Response
        try {
            response = chain.proceed(request)
        } catch (e: Exception) {
            // Code -1 marks a call with no response, and the exception's text stands in for the
            // response body so reportError can match it.
            reportError(method, body, url, pathSegments.lastOrNull { s: String ->
                s.isNotEmpty()
            }
                    ,-1 , e.toString())
            throw e
        }

        val code = response.code()
        if (!response.isSuccessful) {

            //有错误信息
            val responseBody = response.body()
            val source = responseBody?.source()
            // Buffers the whole body, then reads a clone so the caller can still read the
            // response.
            source?.request(java.lang.Long.MAX_VALUE)
            val buffer = source?.buffer()
            val responseBodyString = buffer?.clone()?.readString(UTF8)
            //给后台发送错误信息
            reportError(method,body,url,pathSegments.lastOrNull { s: String ->
                s.isNotEmpty()
            }
                    ,code , responseBodyString.toString())

        }

        return response

    }

    /**
     * 上报线上错误
     *
     * @param method           请求方式
     * @param finalBody        请求参数
     * @param url              请求地址
     * @param path             路径
     * @param code             错误码
     * @param responseBody     响应内容
     */
    @SuppressLint("CheckResult")
    private fun reportError(method: String ,finalBody:String,
                             url: HttpUrl , path: String?,code :Int,  responseBody: String) {
        var toastString = "app 错误提示： $path 接口以$method 方式请求，"
        // Matches the exception text passed from intercept: for example, a
        // java.net.SocketTimeoutException yields the not-connected wording, and any other failure
        // yields the generic error wording.
        toastString = if (responseBody.contains("java.net.ConnectException: Failed to connect to") || responseBody.contains("java.net.SocketException: Socket closed")
                || responseBody.contains("java.net.SocketException: Connection reset") || responseBody.contains("java.net.SocketTimeoutException")) {
            "${toastString}未连接到服务器"
        } else {
            "${toastString}出错"
        }
        // No report is sent when there is no non-empty segment or when the endpoint is warnmail,
        // so a failing warning mail cannot trigger another report.
        path?.takeIf { "warnmail" != it }?.let {
            // Emits the single value 1, so ReportAction runs exactly once per report.
            Observable.just(1)
                    .compose(RxSchedulers.ioMainTransformer())
                    .subscribe(ReportAction(toastString, code, responseBody, url, finalBody))
        }

    }


    private class ReportAction<T>(private val message: String, private val code: Int, private val errorText: String,
                                  private val url: HttpUrl, private val requestBody: String) : Consumer<T> {

        override fun accept(integer: T) {
            report(integer as Int?)
        }

        fun report(integer: Int?) {
                    WarnMailSender.getInstance(BaseApp.getInstance()).sendWarnMail(message,
                       "" ,
                            "状态码： $code 信息：$errorText "  ,url.toString(),requestBody)

        }

    }
}
