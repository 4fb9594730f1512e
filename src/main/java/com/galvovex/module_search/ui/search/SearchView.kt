/*
 * Contract a search screen implements to receive search config, columns, history terms, account
 * lists and subscribe outcomes; with no default bodies, every implementer must define all five.
 */
package com.galvovex.module_search.ui.search

import com.alibaba.fastjson.JSONObject
import com.galvovex.lib_framework.mvp.MvpView
import com.galvovex.module_search.bean.Column
import com.galvovex.module_search.bean.XysInfo

interface SearchView : MvpView {
    fun showSearchConfig(json: JSONObject)
    fun showColumns(columns: List<Column>)
    fun showHistory(historys: List<String>)
    fun showXysList(list: List<XysInfo>)
    fun showSubscribeResult(follow: Boolean, success: Boolean, position: Int)
}
