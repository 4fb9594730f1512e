/*
 * Requests the voucher for a paid activity order and hands it to the DealDetailView.
 * loadActivityVoucher shows a loading status and runs the request through the io-to-main
 * transformer. When the view is a LifecycleOwner, it ties the subscription to that lifecycle with
 * AutoDispose; otherwise it subscribes plainly. DealDetailObserver passes non-null response data
 * to showDealDetail, shows a fixed message on failure, and hides the loading view on completion.
 */
package com.galvovex.xintianshui.pay.presenter

import android.arch.lifecycle.LifecycleOwner
import com.galvovex.lib_framework.bean.BaseResp
import com.galvovex.lib_framework.mvp.BasePresenter
import com.galvovex.lib_framework.mvp.MvpView
import com.galvovex.lib_framework.network.retrofit.RetrofitFactory
import com.galvovex.lib_framework.network.rx.BaseObserver
import com.galvovex.lib_framework.network.rx.RxSchedulers
import com.galvovex.xintianshui.pay.api.PayApi
import com.galvovex.xintianshui.pay.bean.DealDetailBean
import com.galvovex.xintianshui.pay.view.DealDetailView
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

class DealDetailPresenter : BasePresenter<DealDetailView>() {

    fun loadActivityVoucher(userID: String, siteID: String, serialOrderNum: String, activityID: String) {
        val observable = RetrofitFactory.createService(PayApi::class.java).getActivityVoucher(userID, siteID, serialOrderNum, activityID)

        // The view is captured once and may be null, in which case no status is shown.
        val loadingView: MvpView? = getView()
        loadingView?.showStatus("加载中...")

        // true makes onComplete hide the loading view. The same text is used for both the title
        // and the tag.
        val parseObserver = DealDetailObserver(true, loadingView, "获取活动支付凭证", "获取活动支付凭证", this, this)

        val transformer = observable.compose(RxSchedulers.ioMainTransformer())
        // A lifecycle-bound subscription is disposed by AutoDispose at the matching lifecycle end
        // event.
        if (loadingView != null && loadingView is LifecycleOwner) {
            val scopeProvider = AndroidLifecycleScopeProvider.from(loadingView)
            transformer.`as`(AutoDispose.autoDisposable(scopeProvider)).subscribeWith(parseObserver)
        } else {
            transformer.subscribe(parseObserver)
        }
    }

    class DealDetailObserver : BaseObserver<Any> {

        private var showLoading: Boolean = false
        private var loadingView: MvpView? = null
        private var title: String? = null
        private var presenter: DealDetailPresenter? = null

        constructor(showLoading: Boolean, loadingView: MvpView?, title: String, tag: String, presenter: DealDetailPresenter, p2: DealDetailPresenter) : super(tag) {
            this.showLoading = showLoading
            this.loadingView = loadingView
            this.title = title
            this.presenter = presenter
        }

        override fun onSuccess(bean: Any?) {
            super.onSuccess(bean)

            // An unchecked cast. A null response or null data leaves the screen unchanged.
            val content = bean as BaseResp<DealDetailBean>?
            if (content != null) {
                val data = content.data
                if (data != null) {
                    presenter?.getView()?.showDealDetail(data)
                }
            }
        }

        override fun onFailure(errorMsg: String, code: Int?) {
            super.onFailure(errorMsg, code)
            // The same message is shown whatever errorMsg and code are.
            presenter?.getView()?.showMessage("请求出错，请稍候重试")
        }

        override fun onComplete() {
            super.onComplete()
            // Loading is hidden only when the observer was created with showLoading true.
            if (showLoading) {
                loadingView?.hideLoading()
            }
        }

    }

}
