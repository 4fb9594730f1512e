/*
 * Runs the base application startup, then prints a search-module initialization message to
 * standard output.
 */
package com.galvovex.module_search.app

import com.galvovex.lib_framework.app.BaseApp

class SearchApp : BaseApp() {
    override fun onCreate() {
        super.onCreate()
        println("搜索模块的初始化")
    }
}
