/*
 * Sends search, subscribe, invite and ranking requests through a Retrofit service built from
 * SearchApi and hands each outcome to the attached SearchListView. Each public method follows the
 * same sequence. It builds the request, shows the loading status on the current view, pairs the
 * request with a dedicated observer nested in this class, and subscribes. That subscription is
 * bound to the view's lifecycle through AutoDispose when the view is a LifecycleOwner, and plain
 * otherwise. The observers read presenter.view when a callback fires to deliver data, and they
 * hide loading on the view captured when the request started. subscribeAndRank chains a topic
 * subscription into a rank request through ConditionalFollowFunction.
 */
package com.galvovex.module_search.presenter

import android.arch.lifecycle.LifecycleOwner
import com.galvovex.lib_framework.app.AppEngine
import com.galvovex.lib_framework.bean.BaseResp
import com.galvovex.lib_framework.mvp.BasePresenter
import com.galvovex.lib_framework.mvp.MvpView
import com.galvovex.lib_framework.network.retrofit.RetrofitFactory
import com.galvovex.lib_framework.network.rx.BaseObserver
import com.galvovex.lib_framework.network.rx.RxSchedulers
import com.galvovex.module_search.api.SearchApi
import com.galvovex.module_search.ui.search.SearchListView
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * Each request method is independent and keeps no state between calls, so concurrent calls each
 * get their own observer and subscription.
 */
class SearchPresenter2 : BasePresenter<SearchListView>() {

    /**
     * 查询阳光号
     */
    fun searchAccount(key: String) {
        val request = RetrofitFactory.createService(SearchApi::class.java)
        // When there is no account info or no member, the literal "-1" is sent as the user id
        // instead of failing locally.
        val api = request.getStatusXys(userID = AppEngine.getAccountInfo()?.member?.userid ?: "-1", key = key)

        // Captured once so the status call, the observer and the lifecycle check all use the same
        // view, even if the presenter's view changes later.
        val mvpView = view
        mvpView?.showStatus("加载中...")
        // requestDesc and owner are accepted by the observer but not read by it; only requestTag
        // reaches BaseObserver.
        val observer = KeywordSearchObserver(true, mvpView, "阳光号搜索", "阳光号搜索", this, this)
        val observable = api.compose(RxSchedulers.ioMainTransformer())
        // 视图是生命周期持有者时，随其生命周期自动解除订阅
        if (mvpView is LifecycleOwner) {
            // AutoDispose ends the subscription at the matching lifecycle end event of the view,
            // so no callbacks reach a destroyed screen.
            observable.`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mvpView)))
                    .subscribeWith(observer)
        } else {
            // No disposable is kept here, so this subscription runs until the request finishes or
            // fails.
            observable.subscribe(observer)
        }
    }

    /**
     * 查询
     */
    fun searchQuestion(key: String, subjectID: String, questionID: String) {
        val request = RetrofitFactory.createService(SearchApi::class.java)
        // Same "-1" fallback for the user id; subjectID and questionID are passed through
        // unchanged.
        val api = request.canBeInvited(userID = AppEngine.getAccountInfo()?.member?.userid
                ?: "-1", subjectID = subjectID, questionID = questionID, key = key)

        val mvpView = view
        mvpView?.showStatus("加载中...")
        // The search key travels with the observer so the view can receive it alongside the
        // results in showSearchResult.
        val observer = QuestionSearchObserver(true, mvpView, "阳光号搜索", "阳光号搜索", this, key, this)
        val observable = api.compose(RxSchedulers.ioMainTransformer())
        if (mvpView is LifecycleOwner) {
            observable.`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mvpView)))
                    .subscribeWith(observer)
        } else {
            observable.subscribe(observer)
        }
    }
    
    /**
     * 订阅
     * @param position
     * @param topicId
     * @param userID
     * @param userName
     */
    fun subscribeTopic(isSubscribe: Boolean, position: Int, topicId: Int, userID: String, userName: String, flag: Int) {
        val locationInfo = AppEngine.getLocationInfo()
        /* 取消/加上订阅 */
        val topicSub: Observable<Boolean> by lazy {
            // The lazy block is first read when api is assigned below, so the request is built
            // right away in this call.
            val request = RetrofitFactory.createService(SearchApi::class.java)
            // isSubscribe picks between topicSub and topicSubCancel; both send the same topic,
            // user, flag, device id and location fields.
            if (isSubscribe) {
                request.topicSub(topicId, userID, userName, flag, AppEngine.getAndroidId(),
                    locationInfo.longitude, locationInfo.latitude, locationInfo.locCityName)
            } else {
                request.topicSubCancel(topicId, userID, userName, flag, AppEngine.getAndroidId(),
                    locationInfo.longitude, locationInfo.latitude, locationInfo.locCityName)
            }
        }
        val api = topicSub

        val mvpView = view
        mvpView?.showStatus("加载中...")
        // isSubscribe and position are passed twice, once for the success report and once for the
        // failure report, so both paths name the same action and row.
        val observer = SubscribeObserver(true, mvpView, "req -->", "req -->", this, isSubscribe, position
                , this@SearchPresenter2, isSubscribe, position)
        val observable = api.compose(RxSchedulers.ioMainTransformer())
        if (mvpView is LifecycleOwner) {
            observable.`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mvpView)))
                    .subscribeWith(observer)
        } else {
            observable.subscribe(observer)
        }
    }


    /**
     * 邀请回答
     */
    fun inviteUser(position: Int, questionID: String, inviteObjName: String, inviteObjId: String, inviteObjType: String) {
        val request = RetrofitFactory.createService(SearchApi::class.java)
        // Argument order here is user id, object type, object id, object name, question id, which
        // differs from this method's parameter order.
        val api = request.inviteAnswer(AppEngine.getAccountInfo()?.member?.userid ?: "-1", inviteObjType
                , inviteObjId, inviteObjName, questionID)

        val mvpView = view
        mvpView?.showStatus("加载中...")
        // The row position is kept so the view can mark the invite result on the correct list
        // item.
        val observer = InviteObserver(true, mvpView, "req -->", "req -->", this, position, this)
        val observable = api.compose(RxSchedulers.ioMainTransformer())
        if (mvpView is LifecycleOwner) {
            observable.`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mvpView)))
                    .subscribeWith(observer)
        } else {
            observable.subscribe(observer)
        }
    }

    fun subscribeAndRank(position: Int, topicId: Int, userID: String, userName: String, flag: Int) {
        val locationInfo = AppEngine.getLocationInfo()
        val request = RetrofitFactory.createService(SearchApi::class.java)
        // flatMap waits for the subscribe response: for example, an emitted true triggers
        // hitXyBulletin with id = topicId, and an emitted false yields a single locally built
        // response with code -1.
        val subScribeRequest = request.topicSub(topicId, userID, userName, flag, AppEngine.getAndroidId(),
                        locationInfo.longitude, locationInfo.latitude, locationInfo.locCityName)
                        .flatMap(ConditionalFollowFunction(topicId, userID))

        val mvpView = view
        mvpView?.showStatus("加载中...")
        // position is given both as the success position and the error position, so the view
        // updates the same row either way.
        val observer = FollowRankObserver(true, mvpView, "订阅并打榜", "订阅并打榜", this, position, this, position)
        val observable = subScribeRequest.compose(RxSchedulers.ioMainTransformer())
        if (mvpView is LifecycleOwner) {
            observable.`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mvpView)))
                    .subscribeWith(observer)
        } else {
            observable.subscribe(observer)
        }
    }

    /**
     * 阳光号打榜
     */
    fun hitRank(rankId: Int, position: Int, userID: String){
        val request = RetrofitFactory.createService(SearchApi::class.java)
        // Unlike searchAccount, the caller supplies userID here, so no "-1" fallback applies.
        val api = request.hitXyBulletin(userID = userID, id = rankId)

        val mvpView = view
        mvpView?.showStatus("加载中...")
        // FollowObserver reports to showHitResult without the third flag that FollowRankObserver
        // adds.
        val observer = FollowObserver(true, mvpView, "阳光号打榜", "阳光号打榜", this, position, this, position)
        val observable = api.compose(RxSchedulers.ioMainTransformer())
        if (mvpView is LifecycleOwner) {
            observable.`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mvpView)))
                    .subscribeWith(observer)
        } else {
            observable.subscribe(observer)
        }
    }

    /**
     * 按类型加载打榜阳光号
     */
    fun loadRankingSearch(rankType: Int, userID: String){
        val request = RetrofitFactory.createService(SearchApi::class.java)
        // rankType is sent as the list type; the response list replaces the view's list through
        // showXysList in RankingKeywordObserver.
        val api = request.xyRank(type = rankType, userID = userID)

        val mvpView = view
        mvpView?.showStatus("加载中...")
        val observer = RankingKeywordObserver(true, mvpView, "打榜阳光号搜索", "打榜阳光号搜索", this, this)
        val observable = api.compose(RxSchedulers.ioMainTransformer())
        if (mvpView is LifecycleOwner) {
            observable.`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mvpView)))
                    .subscribeWith(observer)
        } else {
            observable.subscribe(observer)
        }
    }

    /**
     * 按关键词搜索打榜阳光号
     */
    fun loadRankingByKey(key: String, userID: String){
        // Same pattern as loadRankingSearch, but the server filters by key instead of by type.
        val request = RetrofitFactory.createService(SearchApi::class.java)
        // Keyword results go to RankingSearchObserver, which replaces the list with them.
        val api = request.searchXyRank(userID = userID, key = key)

        val mvpView = view
        mvpView?.showStatus("加载中...")
        val observer = RankingSearchObserver(true, mvpView, "打榜阳光号搜索", "打榜阳光号搜索", this, this)
        val observable = api.compose(RxSchedulers.ioMainTransformer())
        if (mvpView is LifecycleOwner) {
            observable.`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mvpView)))
                    .subscribeWith(observer)
        } else {
            observable.subscribe(observer)
        }
    }

    /**
     * 订阅成功后再打榜，否则直接返回失败结果
     */
    private class ConditionalFollowFunction(private val topicId: Int, private val userID: String): Function<Boolean, Observable<out BaseResp<*>>> {
        /**
         * @param success 订阅是否成功
         * @return 打榜请求或失败结果
         */
        override fun apply(success: Boolean): Observable<out BaseResp<*>> {
            // Delegates to flatMapRequest so the decision lives in one place.
            return flatMapRequest(success)
        }

        /**
         * Returns exactly one Observable per emitted Boolean, so flatMap merges at most one rank
         * request or one failure response for each subscribe result.
         */
        private fun flatMapRequest(success: Boolean): Observable<out BaseResp<*>> {

            return if (success) {
                val request = RetrofitFactory.createService(SearchApi::class.java)
                request.hitXyBulletin(userID = userID, id = topicId)
            } else {
                // Observable.just emits this response and then completes, so the downstream
                // observer still receives an item on the failure branch instead of an error.
                Observable.just(BaseResp<BaseResp<*>>().apply {
                    code = -1
                    msg = "关注失败"
                })
            }
        }
    }

    /**
     * 输入关键词搜索阳光号
     */
    class KeywordSearchObserver(private val showLoading: Boolean, private val view: MvpView?, requestDesc: String, requestTag: String, private val presenter: SearchPresenter2, owner: SearchPresenter2) : BaseObserver<Any>(requestTag) {
        /**
         * t must be a BaseResp; its data is treated as a list, and a null data skips the view
         * update entirely.
         */
        override fun onSuccess(t: Any?) {
            super.onSuccess(t)
            ((t as BaseResp<*>).data as List<Nothing>?)?.let {
                // presenter.view is read at callback time, so results go to whichever view is
                // attached when the response arrives.
                presenter.view?.appendSearchResult(it)
            }
        }

        /**
         * On failure the view gets a fixed retry message followed by an empty list, so the list
         * still receives an update.
         */
        override fun onFailure(errorMsg: String, errorCode: Int?) {
            super.onFailure(errorMsg, errorCode)
            presenter.view?.showMessage("请求失败，请稍候重试")
            presenter.view?.appendSearchResult(emptyList())
        }

        /**
         * Loading is hidden on the view captured at request time, and only when showLoading is
         * true; every call site in this class passes true.
         */
        override fun onComplete() {
            super.onComplete()
            if (showLoading) view?.hideLoading()
        }
    }

    /**
     * 打榜阳光号列表
     */
    class RankingKeywordObserver(private val showLoading: Boolean, private val view: MvpView?, requestDesc: String, requestTag: String, private val presenter: SearchPresenter2, owner: SearchPresenter2) : BaseObserver<Any>(requestTag) {
        /**
         * A successful ranking list is shown with showXysList.
         */
        override fun onSuccess(t: Any?) {
            super.onSuccess(t)
            ((t as BaseResp<*>).data as List<Nothing>?)?.let {
                presenter.view?.showXysList(it)
            }
        }

        /**
         * The failure path goes through appendXysList with an empty list, unlike the success path,
         * after the fixed retry message.
         */
        override fun onFailure(errorMsg: String, errorCode: Int?) {
            super.onFailure(errorMsg, errorCode)
            presenter.view?.showMessage("请求失败，请稍候重试")
            presenter.view?.appendXysList(emptyList())
        }

        override fun onComplete() {
            super.onComplete()
            if (showLoading) view?.hideLoading()
        }
    }

     /**
     * 输入关键词搜索阳光号
     */
    class RankingSearchObserver(private val showLoading: Boolean, private val view: MvpView?, requestDesc: String, requestTag: String, private val presenter: SearchPresenter2, owner: SearchPresenter2) : BaseObserver<Any>(requestTag) {
        /**
         * Used by loadRankingByKey; a null data field leaves the current list untouched.
         */
        override fun onSuccess(t: Any?) {
            super.onSuccess(t)
            ((t as BaseResp<*>).data as List<Nothing>?)?.let {
                presenter.view?.showXysList(it)
            }
        }

        /**
         * Reports the fixed retry message and then appends an empty list, the same way
         * RankingKeywordObserver does.
         */
        override fun onFailure(errorMsg: String, errorCode: Int?) {
            super.onFailure(errorMsg, errorCode)
            presenter.view?.showMessage("请求失败，请稍候重试")
            presenter.view?.appendXysList(emptyList())
        }

        override fun onComplete() {
            super.onComplete()
            if (showLoading) view?.hideLoading()
        }
    }

    /**
     * 输入关键词搜索问题对应的阳光号
     */
    class QuestionSearchObserver(private val showLoading: Boolean, private val view: MvpView?, requestDesc: String, requestTag: String, private val presenter: SearchPresenter2, private val searchKey: String, owner: SearchPresenter2) : BaseObserver<Any>(requestTag) {
        /**
         * Used by searchQuestion; results and the original key go to showSearchResult.
         */
        override fun onSuccess(t: Any?) {
            super.onSuccess(t)
            ((t as BaseResp<*>).data as List<Nothing>?)?.let {
                presenter.view?.showSearchResult(it, searchKey)
            }
        }

        /**
         * The failure path reports through appendSearchResult rather than showSearchResult, after
         * the fixed retry message.
         */
        override fun onFailure(errorMsg: String, errorCode: Int?) {
            super.onFailure(errorMsg, errorCode)
            presenter.view?.showMessage("请求失败，请稍候重试")
            presenter.view?.appendSearchResult(emptyList())
        }

        override fun onComplete() {
            super.onComplete()
            if (showLoading) view?.hideLoading()
        }
    }

    /**
     * 订阅
     */
    class SubscribeObserver(private val showLoading: Boolean, private val view: MvpView?, requestDesc: String, requestTag: String, private val presenter: SearchPresenter2, private val subscribe: Boolean, private val index: Int, owner: SearchPresenter2, private val subscribeOnError: Boolean, private val indexOnError: Int) : BaseObserver<Any>(requestTag) {
        /**
         * Used by subscribeTopic, whose request emits a Boolean, so t is cast to Boolean rather
         * than to BaseResp.
         */
        override fun onSuccess(t: Any?) {
            super.onSuccess(t)
            // Passes whether this was a subscribe or a cancel, the server's Boolean outcome, and
            // the row index.
            presenter.view?.showSubscribeResult(
                    subscribe
                    , t as Boolean, index)
        }

        /**
         * Failure is reported as outcome false for the same action and row, so the view can revert
         * that item.
         */
        override fun onFailure(errorMsg: String, errorCode: Int?) {
            super.onFailure(errorMsg, errorCode)
            presenter.view?.showSubscribeResult(subscribeOnError, false
                    , indexOnError)
        }

        override fun onComplete() {
            super.onComplete()
            if (showLoading) view?.hideLoading()
        }
    }

    /**
     * 邀请回复
     */
    class InviteObserver(private val showLoading: Boolean, private val view: MvpView?, requestDesc: String, requestTag: String, private val presenter: SearchPresenter2, private val position: Int, owner: SearchPresenter2) : BaseObserver<Any>(requestTag) {
        /**
         * The invite result comes from BaseResp.isOK, together with the row position saved at
         * request time.
         */
        override fun onSuccess(t: Any?) {
            super.onSuccess(t)
            presenter.view?.showInviteResult((t as BaseResp<*>).isOK, position)
        }

        /**
         * The raw error message from BaseObserver is shown, and no result is sent for the row.
         */
        override fun onFailure(errorMsg: String, errorCode: Int?) {
            super.onFailure(errorMsg, errorCode)
            presenter.view?.showMessage(errorMsg)
        }

        override fun onComplete() {
            super.onComplete()
            if (showLoading) view?.hideLoading()
        }
    }

    /**
     * 打榜回调
     */
    class FollowObserver(private val showLoading: Boolean, private val view: MvpView?, requestDesc: String, requestTag: String, private val presenter: SearchPresenter2, private val position: Int, owner: SearchPresenter2, private val errorPosition: Int) : BaseObserver<Any>(requestTag) {
        /**
         * The hit result for the row comes from BaseResp.isOK.
         */
        override fun onSuccess(t: Any?) {
            super.onSuccess(t)
            presenter.view?.showHitResult((t as BaseResp<*>).isOK, position)
        }

        /**
         * After the fixed retry message, the row at errorPosition is reported as a failed hit.
         */
        override fun onFailure(errorMsg: String, errorCode: Int?) {
            super.onFailure(errorMsg, errorCode)
            presenter.view?.showMessage("请求失败，请稍候重试")
            presenter.view?.showHitResult(false, errorPosition)
        }

        override fun onComplete() {
            super.onComplete()
            if (showLoading) view?.hideLoading()
        }
    }

    /**
     * 订阅并打榜回调
     */
    class FollowRankObserver(private val showLoading: Boolean, private val view: MvpView?, requestDesc: String, requestTag: String, private val presenter: SearchPresenter2, private val position: Int, owner: SearchPresenter2, private val errorPosition: Int) : BaseObserver<Any>(requestTag) {
        /**
         * Receives either the rank response or the locally built code -1 response from
         * ConditionalFollowFunction; the extra true marks a subscribe-and-rank result for
         * showHitResult.
         */
        override fun onSuccess(t: Any?) {
            super.onSuccess(t)
            presenter.view?.showHitResult((t as BaseResp<*>).isOK, position, true)
        }

        /**
         * Errors from either request in the chain end up here; the row is reported as failed
         * without the extra true flag and without a message.
         */
        override fun onFailure(errorMsg: String, errorCode: Int?) {
            super.onFailure(errorMsg, errorCode)
            presenter.view?.showHitResult(false, errorPosition)
        }

        /**
         * Runs once the flatMapped chain completes, so loading is hidden only after the rank step
         * or the failure response.
         */
        override fun onComplete() {
            super.onComplete()
            if (showLoading) view?.hideLoading()
        }
    }
}
