/*
 * Presenter for the search results screen, running paged keyword searches and recording searched
 * keywords. searchNews builds a searchAll call and composes it onto io/main schedulers. It
 * subscribes SearchResultObserver, lifecycle-bound through AutoDispose when the view is a
 * LifecycleOwner. History writes go to the same "searchHistoryList" cache entry that
 * SearchPresenter reads, so both screens share one history.
 */
package com.galvovex.module_search.presenter

import android.arch.lifecycle.LifecycleOwner
import com.galvovex.lib_framework.app.BaseApp
import com.galvovex.lib_framework.mvp.BasePresenter
import com.galvovex.lib_framework.mvp.MvpView
import com.galvovex.lib_framework.network.retrofit.RetrofitFactory
import com.galvovex.lib_framework.network.rx.BaseObserver
import com.galvovex.lib_framework.network.rx.RxSchedulers
import com.galvovex.lib_framework.storage.cache.CacheManager
import com.galvovex.module_search.api.SearchApi
import com.galvovex.module_search.bean.SearchBeanResponse
import com.galvovex.module_search.ui.SearchResultActivity
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

class SearchResultPresenter : BasePresenter<SearchResultActivity>() {

    /**
     * needLoading is the inverse of isRefresh. With isRefresh=false, a status is shown and
     * onComplete hides loading; with isRefresh=true, neither happens. columnId defaults to "0"
     * when callers omit it.
     */
    fun searchNews(isRefresh: Boolean, keywords: String, pageIndex: Int, columnId: String = "0") {
        val source = RetrofitFactory.createService(SearchApi::class.java)
            .searchAll(columnId, keywords, pageIndex)
        val mvpView = view
        val needLoading = !isRefresh
        if (needLoading && mvpView != null) {
            mvpView.showStatus("加载中...")
        }
        val observer = SearchResultObserver(needLoading, mvpView, "新闻搜索", "新闻搜索", this, isRefresh, this)
        val composed = source.compose(RxSchedulers.ioMainTransformer())
        if (mvpView != null && mvpView is LifecycleOwner) {
            composed.`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mvpView)))
                .subscribeWith(observer)
        } else {
            composed.subscribe(observer)
        }
    }

    /**
     * Same move-to-front rule as SearchPresenter.addSearchHistory. For example, ["x","y"] plus "y"
     * gives ["y","x"].
     */
    fun addSearchHistory(key: String) {
        val list = CacheManager.getInstance(BaseApp.Companion.instance).getAsList("searchHistoryList")
        if (list.isNullOrEmpty()) {
            CacheManager.getInstance(BaseApp.Companion.instance).put("searchHistoryList", mutableListOf(key))
        } else {
            val newList = ArrayList<String>(list)
            if (newList.contains(key)) {
                newList.remove(key)
            }
            newList.add(0, key)
            CacheManager.getInstance(BaseApp.Companion.instance).put("searchHistoryList", newList)
        }
    }


    /**
     * Carries isRefresh from request to result so the view gets it alongside the results.
     */
    class SearchResultObserver : BaseObserver<Any> {

        private var showLoading: Boolean
        private var logTag: String
        private var mvpView: MvpView?
        private var presenter: SearchResultPresenter

        private var isRefresh: Boolean

        constructor(
            showLoading: Boolean,
            mvpView: MvpView?,
            logTag: String,
            tag: String,
            presenter: SearchResultPresenter,
            isRefresh: Boolean,
            failureObj: SearchResultPresenter
        ) : super(tag) {
            this.showLoading = showLoading
            this.logTag = logTag
            this.mvpView = mvpView
            this.presenter = presenter
            this.isRefresh = isRefresh
        }

        /**
         * The payload is cast directly to a list of SearchBeanResponse with no BaseResp
         * unwrapping. A null or non-list payload throws at the cast.
         */
        override fun onSuccess(t: Any?) {
            super.onSuccess(t)
            presenter.view?.showResults(isRefresh, t as List<SearchBeanResponse>)
        }

        /**
         * Besides base handling, shows the error message text on the view.
         */
        override fun onFailure(errorMsg: String, code: Int?) {
            super.onFailure(errorMsg, code)
            presenter.view?.showMessage(errorMsg)
        }

        /**
         * Only non-refresh searches hide loading here, matching the showStatus call in searchNews.
         */
        override fun onComplete() {
            super.onComplete()
            if (showLoading) mvpView?.hideLoading()
        }

    }

}
