package com.galvovex.lib_framework.app

import android.app.Application
import android.content.Context
import com.alibaba.android.arouter.launcher.ARouter

open class BaseApp : Application() {

    @JvmField
    var templateUrl = ""

    companion object{
        lateinit var instance: BaseApp

        /**
         * 是否已登录
         */
        @JvmField
        var loggedIn = false
        @JvmField
        var defaultSiteId = 81

        /** 站点id, the site of the account cache key and of the reported tasks. */
        @JvmField
        var siteId = defaultSiteId

        /** Prefix of the account file's name. */
        @JvmField
        var filePrefix = "xintianshui"

        lateinit var appContext: Context

        @JvmName("getAppInstance")
        fun getInstance(): BaseApp = instance
    }

    fun getContext(): Context = this

    override fun onCreate() {
        super.onCreate()
        // Assigned first because AppEngine and CommonDialog read BaseApp.instance.
        instance = this
        appContext = this
        // 1. 初始化路由
        ARouter.init(this)
        // 2. 注入组件服务
        AppDelegate.inject()
        // 3. 开始执行 Application 生命周期流程
        AppDelegate.onCreate(this)
    }
}
