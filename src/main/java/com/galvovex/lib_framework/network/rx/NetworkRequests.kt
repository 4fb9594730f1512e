/*
 * Runs one Observable request with lambda callbacks. It can show a loading status on the view and
 * wraps the lambdas in a BaseObserver. It runs the work on the IO scheduler and delivers results
 * on the main thread. When the view is a LifecycleOwner, AutoDispose ties the subscription to the
 * view's lifecycle.
 */
@file:JvmName("NetworkRequests")

package com.galvovex.lib_framework.network.rx

import android.arch.lifecycle.LifecycleOwner
import com.galvovex.lib_framework.mvp.MvpView
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import io.reactivex.Observable

fun <T> executeRequest(
        observable: Observable<T>,
        success: (T?) -> Unit = {},
        error: (String, Int?) -> Unit = { _, _ -> },
        complete: () -> Unit = {},
        view: MvpView? = null,
        showLoading: Boolean = true,
        status: String = "loading",
        requestLogTag: String = "REQUEST") {
    if (showLoading) {
        view?.showStatus(status)
    }
    val observer = object : BaseObserver<T>(requestLogTag) {
        override fun onSuccess(t: T?) {
            super.onSuccess(t)
            success(t)
        }

        override fun onFailure(errorMsg: String, code: Int?) {
            super.onFailure(errorMsg, code)
            error(errorMsg, code)
        }

        override fun onComplete() {
            super.onComplete()
            // BaseObserver also calls onComplete after an error, so the loading indicator is
            // hidden on both the success and the failure path.
            if (showLoading) {
                view?.hideLoading()
            }
            complete()
        }
    }
    val o = observable.compose(RxSchedulers.ioMainTransformer<T>())
    if (view is LifecycleOwner) {
        o.`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(view)))
                .subscribe(observer)
    } else {
        o.subscribe(observer)
    }

}
