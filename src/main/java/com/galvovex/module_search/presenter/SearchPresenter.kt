/*
 * Presenter for the search entry screen, covering local search history and the remote hot columns,
 * hot words, recommended list and topic subscribe or cancel. History lives in CacheManager under
 * "searchHistoryList" as a list ordered newest first, and every history method rebuilds that list
 * and writes it back whole. Each network method builds a SearchApi call and composes it with
 * RxSchedulers.ioMainTransformer. It subscribes one of the nested observers, bound to the view's
 * lifecycle through AutoDispose when the view is a LifecycleOwner. Observers deliver results to
 * presenter.view as read when the callback runs, while hideLoading goes to the view captured at
 * request time.
 */
package com.galvovex.module_search.presenter

import android.arch.lifecycle.LifecycleOwner
import com.alibaba.fastjson.JSONObject
import com.galvovex.lib_framework.app.AppEngine
import com.galvovex.lib_framework.app.BaseApp
import com.galvovex.lib_framework.bean.BaseResp
import com.galvovex.lib_framework.mvp.BasePresenter
import com.galvovex.lib_framework.mvp.MvpView
import com.galvovex.lib_framework.network.retrofit.RetrofitFactory
import com.galvovex.lib_framework.network.rx.BaseObserver
import com.galvovex.lib_framework.network.rx.RxSchedulers
import com.galvovex.lib_framework.storage.cache.CacheManager
import com.galvovex.module_search.api.SearchApi
import com.galvovex.module_search.bean.Column
import com.galvovex.module_search.bean.XysInfo
import com.galvovex.module_search.ui.search.SearchView
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

/**
 * 搜索入口
 *   1.热门搜索词
 *   2.搜索历史
 */
class SearchPresenter : BasePresenter<SearchView>() {

    /**
     * Hands the cached list to the view as returned, so the view receives null or an empty list
     * when no history exists.
     */
    fun loadSearchHistory() {
        val list = CacheManager.getInstance(BaseApp.Companion.instance).getAsList("searchHistoryList")
        view?.showHistory(list)
    }

    /**
     * Moves the key to the front without duplicating it. For example, ["a","b","c"] plus "b"
     * becomes ["b","a","c"], and "d" becomes ["d","a","b","c"]. The list has no size cap.
     */
    fun addSearchHistory(key: String) {
        val list = CacheManager.getInstance(BaseApp.Companion.instance).getAsList("searchHistoryList")
        // A missing list and an empty list (as written by clearSearchHistory) both start a new
        // single-entry list.
        if (list.isNullOrEmpty()) {
            CacheManager.getInstance(BaseApp.Companion.instance).put("searchHistoryList", mutableListOf(key))
        } else {
            // Works on a new ArrayList copy, which supports remove and insert at index 0 whatever
            // list type the cache returned.
            val newList = ArrayList<String>(list)
            // The list holds each key at most once because adds always remove before inserting, so
            // this single remove clears the old position.
            if (newList.contains(key)) {
                newList.remove(key)
            }
            newList.add(0, key)
            CacheManager.getInstance(BaseApp.Companion.instance).put("searchHistoryList", newList)
        }
    }

    /**
     * Deletes one key from history. A key that is absent or null leaves the list unchanged, but it
     * is still written back.
     */
    fun removeSearchHistory(key: String?) {
        val list = CacheManager.getInstance(BaseApp.Companion.instance).getAsList("searchHistoryList")
        if (list.isNullOrEmpty()) {
            return
        } else {
            val newList = ArrayList<String>(list)
            if (newList.contains(key)) {
                newList.remove(key)
            }
            CacheManager.getInstance(BaseApp.Companion.instance)
                .put("searchHistoryList", newList)
        }
    }

    /**
     * Stores an empty list instead of deleting the entry, which addSearchHistory treats the same
     * as no history.
     */
    fun clearSearchHistory() {
        CacheManager.getInstance(BaseApp.Companion.instance).put("searchHistoryList", listOf<String>())
    }

    /**
     * The only fetch here besides subscribeTopic that shows a status, so its observer gets
     * showLoading = true and hides the loading state in onComplete.
     */
    fun loadHotColumns() {
        val source = RetrofitFactory.createService(SearchApi::class.java).getHotColumns()
        val mvpView = view
        mvpView?.showStatus("加载中...")
        val observer = HotColumnsObserver(true, mvpView, "req -->", "req -->", this)
        val composed = source.compose(RxSchedulers.ioMainTransformer())
        // With a LifecycleOwner view, AutoDispose disposes the request at the matching lifecycle
        // end event. Otherwise the subscription is not tied to the view and runs to completion.
        if (mvpView != null && mvpView is LifecycleOwner) {
            composed.`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mvpView)))
                .subscribeWith(observer)
        } else {
            composed.subscribe(observer)
        }
    }

    /**
     * Runs silently: there is no showStatus, and showLoading is false, so onComplete never calls
     * hideLoading.
     */
    fun loadHotWords() {
        val source = RetrofitFactory.createService(SearchApi::class.java).getHotWords()
        val mvpView = view
        val observer = JsonObserver(false, mvpView, "req -->", "req -->", this)
        val composed = source.compose(RxSchedulers.ioMainTransformer())
        if (mvpView != null && mvpView is LifecycleOwner) {
            composed.`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mvpView)))
                .subscribeWith(observer)
        } else {
            composed.subscribe(observer)
        }
    }

    /**
     * Without account info, member or userid, the request is sent with the literal user id "1".
     */
    fun loadRecommendXys() {
        val source = RetrofitFactory.createService(SearchApi::class.java)
            .getRecommendXys(userId = AppEngine.getAccountInfo()?.member?.userid ?: "1")
        val mvpView = view
        val observer = XysListObserver(false, mvpView, "req -->", "req -->", this)
        val composed = source.compose(RxSchedulers.ioMainTransformer())
        if (mvpView != null && mvpView is LifecycleOwner) {
            composed.`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mvpView)))
                .subscribeWith(observer)
        } else {
            composed.subscribe(observer)
        }
    }

    /**
     * newStatus picks subscribe (true) or cancel (false). positionIndex is only handed back to
     * showSubscribeResult.
     */
    fun subscribeTopic(
        newStatus: Boolean,
        positionIndex: Int,
        topicId: Int,
        userID: String,
        userName: String,
        status: Int
    ) {
        // Location is read once and shared by both branches, so subscribe and cancel send
        // identical parameter lists.
        val locInfo = AppEngine.getLocationInfo()
        // newStatus selects the endpoint: true calls topicSub and false calls topicSubCancel.
        val source = if (newStatus) {
            RetrofitFactory.createService(SearchApi::class.java)
                .topicSub(
                    topicId,
                    userID,
                    userName,
                    status,
                    AppEngine.getAndroidId(),
                    locInfo.longitude,
                    locInfo.latitude,
                    locInfo.locCityName
                )
        } else {
            RetrofitFactory.createService(SearchApi::class.java)
                .topicSubCancel(
                    topicId,
                    userID,
                    userName,
                    status,
                    AppEngine.getAndroidId(),
                    locInfo.longitude,
                    locInfo.latitude,
                    locInfo.locCityName
                )
        }
        val mvpView = view
        mvpView?.showStatus("加载中...")
        // newStatus and positionIndex are passed as both the success values and the failure
        // values. The view therefore always gets back the same action and position, with false as
        // the result on failure.
        val observer = SubscribeObserver(
            true,
            mvpView,
            "req -->",
            "req -->",
            this,
            newStatus,
            positionIndex,
            this,
            newStatus,
            positionIndex
        )
        val composed = source.compose(RxSchedulers.ioMainTransformer())
        if (mvpView != null && mvpView is LifecycleOwner) {
            composed.`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mvpView)))
                .subscribeWith(observer)
        } else {
            composed.subscribe(observer)
        }
    }


    /**
     * Unwraps a BaseResp whose data is expected to be a list of Column. A response that is not a
     * BaseResp throws at the cast. Null data skips showColumns, and list elements are not
     * type-checked at the cast.
     */
    class HotColumnsObserver : BaseObserver<Any> {

        private var showLoading: Boolean
        private var logTag: String
        /**
         * The view captured at request time, used only to hide the loading state.
         */
        private var mvpView: MvpView?
        private var presenter: SearchPresenter

        constructor(
            showLoading: Boolean,
            mvpView: MvpView?,
            logTag: String,
            tag: String,
            presenter: SearchPresenter
        ) : super(tag) {
            this.showLoading = showLoading
            this.logTag = logTag
            this.mvpView = mvpView
            this.presenter = presenter
        }

        /**
         * Calls the base handling first, then forwards the unwrapped list to whichever view the
         * presenter holds at this moment.
         */
        override fun onSuccess(t: Any?) {
            super.onSuccess(t)
            ((t as BaseResp<*>).data as List<Column>?)?.let {
                presenter.view?.showColumns(it)
            }
        }

        /**
         * Leaves failure handling entirely to BaseObserver, so the view gets no column-specific
         * error callback.
         */
        override fun onFailure(errorMsg: String, code: Int?) {
            super.onFailure(errorMsg, code)
        }

        /**
         * Hides loading only for requests that showed a status, which pairs it with the showStatus
         * call in loadHotColumns.
         */
        override fun onComplete() {
            super.onComplete()
            if (showLoading) mvpView?.hideLoading()
        }

    }

    /**
     * Same flow as HotColumnsObserver, but it unwraps BaseResp data as a list of XysInfo and
     * delivers it through showXysList.
     */
    class XysListObserver : BaseObserver<Any> {

        private var showLoading: Boolean
        private var logTag: String
        private var mvpView: MvpView?
        private var presenter: SearchPresenter

        constructor(
            showLoading: Boolean,
            mvpView: MvpView?,
            logTag: String,
            tag: String,
            presenter: SearchPresenter
        ) : super(tag) {
            this.showLoading = showLoading
            this.logTag = logTag
            this.mvpView = mvpView
            this.presenter = presenter
        }

        /**
         * A null data field skips showXysList silently, and a payload that is not a BaseResp
         * throws at the cast.
         */
        override fun onSuccess(t: Any?) {
            super.onSuccess(t)
            ((t as BaseResp<*>).data as List<XysInfo>?)?.let {
                presenter.view?.showXysList(it)
            }
        }

        override fun onFailure(errorMsg: String, code: Int?) {
            super.onFailure(errorMsg, code)
        }

        override fun onComplete() {
            super.onComplete()
            if (showLoading) mvpView?.hideLoading()
        }

    }

    /**
     * Unlike the list observers, it does not unwrap BaseResp: the whole payload goes to
     * showSearchConfig.
     */
    class JsonObserver : BaseObserver<Any> {

        private var showLoading: Boolean
        private var logTag: String
        private var mvpView: MvpView?
        private var presenter: SearchPresenter

        constructor(
            showLoading: Boolean,
            mvpView: MvpView?,
            logTag: String,
            tag: String,
            presenter: SearchPresenter
        ) : super(tag) {
            this.showLoading = showLoading
            this.logTag = logTag
            this.mvpView = mvpView
            this.presenter = presenter
        }

        /**
         * Expects t to be a non-null JSONObject; a null or any other type makes the cast throw.
         */
        override fun onSuccess(t: Any?) {
            super.onSuccess(t)
            presenter.view?.showSearchConfig(t as JSONObject)
        }

        override fun onFailure(errorMsg: String, code: Int?) {
            super.onFailure(errorMsg, code)
        }

        override fun onComplete() {
            super.onComplete()
            if (showLoading) mvpView?.hideLoading()
        }

    }

    /**
     * Reports the outcome of a subscribe or cancel call back to the view together with the list
     * position it concerns.
     */
    class SubscribeObserver : BaseObserver<Any> {

        private var showLoading: Boolean
        private var logTag: String
        private var mvpView: MvpView?
        private var presenter: SearchPresenter

        /**
         * The action (true = subscribe) reported with a successful response.
         */
        private var subscribe: Boolean

        private var index: Int

        /**
         * The action and index reported when the request fails, kept separately from the success
         * pair.
         */
        private var subscribeOnError: Boolean

        private var indexOnError: Int

        constructor(
            showLoading: Boolean,
            mvpView: MvpView?,
            logTag: String,
            tag: String,
            presenter: SearchPresenter,
            subscribe: Boolean,
            index: Int,
            owner: SearchPresenter,
            subscribeOnError: Boolean,
            indexOnError: Int
        ) : super(tag) {
            this.showLoading = showLoading
            this.logTag = logTag
            this.mvpView = mvpView
            this.presenter = presenter
            this.subscribe = subscribe
            this.index = index
            this.subscribeOnError = subscribeOnError
            this.indexOnError = indexOnError
        }

        /**
         * The payload is cast to Boolean as the server's result, so the view learns whether the
         * action took effect.
         */
        override fun onSuccess(t: Any?) {
            super.onSuccess(t)
            presenter.view?.showSubscribeResult(subscribe, (t as Boolean), index)
        }

        /**
         * After base handling, the view is still told about the failure, with result false, so it
         * can restore the item at indexOnError.
         */
        override fun onFailure(errorMsg: String, code: Int?) {
            super.onFailure(errorMsg, code)
            presenter.view?.showSubscribeResult(subscribeOnError, false, indexOnError)
        }

        /**
         * Pairs with the showStatus call in subscribeTopic, which always passes showLoading =
         * true.
         */
        override fun onComplete() {
            super.onComplete()
            if (showLoading) mvpView?.hideLoading()
        }

    }
}
