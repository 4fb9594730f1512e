/*
 * Contract a presenter uses to fill a search list: show the first page of results, append later
 * pages, and report hit, subscribe and invite outcomes by item position; every method has an empty
 * default body.
 */
package com.galvovex.module_search.ui.search

import com.galvovex.lib_framework.mvp.MvpView
import com.galvovex.module_search.bean.XysInfo
import com.galvovex.module_search.bean.XysSearchInfo

interface SearchListView : MvpView {
    fun showSearchResult(datas: List<XysSearchInfo>, key: String) {}

    fun showXysList(datas: List<XysInfo>) {}

    /**
     * Adds a further page to the shown results instead of replacing them.
     */
    fun appendSearchResult(datas: List<XysSearchInfo>) {}

    fun appendXysList(datas: List<XysInfo>) {}

    /**
     * subscribed defaults to false, so callers may omit it.
     */
    fun showHitResult(success: Boolean, position: Int, subscribed: Boolean = false) {}

    fun showSubscribeResult(follow: Boolean, success: Boolean, position: Int) {}

    fun showInviteResult(success: Boolean, position: Int) {}
}
