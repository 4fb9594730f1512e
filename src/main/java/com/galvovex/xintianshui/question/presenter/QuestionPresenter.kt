/*
 * Sends question detail, event and reply requests through QuestionApi and hands each response to a
 * nested observer. Every public method builds the call from RetrofitFactory, shows a status
 * message, passes the Observable through RxSchedulers.ioMainTransformer and subscribes. When the
 * view is a LifecycleOwner the subscription goes through AutoDispose, so it ends with that
 * lifecycle. Each observer hides loading in onComplete, and DetailObserver and ReadObserver reach
 * the view through the presenter when a result arrives.
 */
package com.galvovex.xintianshui.question.presenter

import android.arch.lifecycle.LifecycleOwner
import com.alibaba.fastjson.JSONObject
import com.galvovex.lib_framework.app.AppEngine
import com.galvovex.lib_framework.mvp.BasePresenter
import com.galvovex.lib_framework.mvp.MvpView
import com.galvovex.lib_framework.network.retrofit.RetrofitFactory
import com.galvovex.lib_framework.network.rx.BaseObserver
import com.galvovex.lib_framework.network.rx.RxSchedulers
import com.galvovex.xintianshui.question.repository.QuestionApi
import com.galvovex.xintianshui.question.view.QuestionView
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

class QuestionPresenter : BasePresenter<QuestionView>() {
    fun loadDetail(fileID: String){
        val request = RetrofitFactory.createService(QuestionApi::class.java).getDetail(fileID)
        // The view is read once here, so the status call, the LifecycleOwner check and the
        // observer all use the same instance, even if the presenter's view changes later.
        val mvpView: MvpView? = view
        mvpView?.showStatus("加载中...")
        val observer = DetailObserver(true,
            mvpView, "req -->", "req -->", this)
        val scheduled = request.compose(RxSchedulers.ioMainTransformer<JSONObject>())
        // bind the request to the view's lifecycle when possible
        if (mvpView != null && mvpView is LifecycleOwner) {
            // AndroidLifecycleScopeProvider.from disposes the stream at the lifecycle event that
            // matches the current state, while the plain subscribe below has no such bound.
            scheduled.`as`(AutoDispose.autoDisposable<JSONObject>(AndroidLifecycleScopeProvider.from(mvpView)))
                .subscribeWith(observer)
        } else {
            scheduled.subscribe(observer)
        }
    }

    fun sendEvent(fileID: String){
        // Type "9" and event "1" are fixed here, and the user, device, channel and site fields
        // come from the interface defaults.
        val request = RetrofitFactory.createService(QuestionApi::class.java).postEvent(fileID,"9","1")
        val mvpView: MvpView? = view
        mvpView?.showStatus("加载中...")
        val observer = ReadObserver(true,
            mvpView, "req -->", "req -->",
            this)
        val scheduled = request.compose(RxSchedulers.ioMainTransformer<Boolean>())
        if (mvpView != null && mvpView is LifecycleOwner) {
            scheduled.`as`(AutoDispose.autoDisposable<Boolean>(AndroidLifecycleScopeProvider.from(mvpView)))
                .subscribeWith(observer)
        } else {
            scheduled.subscribe(observer)
        }
    }


    fun postReply(rootID:String,content:String,userName: String,parentID:String) {
        // Location is read at the moment of posting, and the coordinates are sent as their
        // toString text with the city name as the location field.
        val info = AppEngine.getLocationInfo()
        val request = RetrofitFactory.createService(QuestionApi::class.java).postDiscuss(rootID,content,userName,parentID,info.longitude.toString(),info.latitude.toString(),info.locCityName)
        val mvpView: MvpView? = view
        mvpView?.showStatus("加载中...")
        val observer = ReplyObserver(true,
            mvpView, "req -->", "req -->",parentID)
        val scheduled = request.compose(RxSchedulers.ioMainTransformer<Boolean>())
        if (mvpView != null && mvpView is LifecycleOwner) {
            scheduled.`as`(AutoDispose.autoDisposable<Boolean>(AndroidLifecycleScopeProvider.from(mvpView)))
                .subscribeWith(observer)
        } else {
            scheduled.subscribe(observer)
        }
    }

    /**
     * showLoading decides whether onComplete hides loading on the view captured at subscription,
     * while showDetail goes to presenter.view as it is when the result arrives.
     */
    class DetailObserver(private val showLoading:Boolean,
                         private val view:MvpView?,
                         private val logPrefix: String,
                         reqTag: String,
                         private val presenter: QuestionPresenter) : BaseObserver<Any>(reqTag) {
        override fun onSuccess(result: Any?) {
            super.onSuccess(result)
            // The nullable cast lets a null result pass, and let then skips showDetail.
            val data = result as JSONObject?
            data?.let { presenter.view?.run { showDetail(it) } }
        }

        override fun onFailure(errorMsg: String, code: Int?) {
            super.onFailure(errorMsg, code)
        }

        override fun onComplete() {
            super.onComplete()
            // Loading is hidden only here, because onFailure just defers to BaseObserver and does
            // not call hideLoading.
            if(showLoading){
                //隐藏加载状态
                view?.hideLoading()
            }
        }
    }

    /**
     * Forwards the Boolean result to onPraised on the current view.
     */
    class ReadObserver(private val showLoading:Boolean,
                       private val view:MvpView?,
                       private val logPrefix: String,
                       reqTag: String,
                       private val presenter: QuestionPresenter) : BaseObserver<Any>(reqTag) {
        override fun onSuccess(result: Any?) {
            super.onSuccess(result)
            var data = result as Boolean
            presenter.view?.run { onPraised(data) }
        }

        override fun onFailure(errorMsg: String, code: Int?) {
            super.onFailure(errorMsg, code)
        }

        override fun onComplete() {
            super.onComplete()
            if(showLoading){
                //隐藏加载状态
                view?.hideLoading()
            }
        }
    }

    /**
     * Unlike the other observers, this one holds the reply's parentID instead of the presenter, so
     * it only touches the view captured at subscription, to hide loading.
     */
    class ReplyObserver( private val showLoading:Boolean,
                         private val view:MvpView?,
                         private val logPrefix: String,
                         reqTag: String,
                         private val parentId:String) : BaseObserver<Any>(reqTag) {
        override fun onSuccess(result: Any?) {
            super.onSuccess(result)
            var data = result as Boolean
            if(parentId.equals("0")){
            }else{

            }
        }

        override fun onFailure(errorMsg: String, code: Int?) {
            super.onFailure(errorMsg, code)
        }

        override fun onComplete() {
            super.onComplete()
            if(showLoading){
                //隐藏加载状态
                view?.hideLoading()
            }
        }
    }
}
