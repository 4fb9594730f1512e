package com.galvovex.lib_framework.mvp

open class BasePresenter<V : MvpView> {

    private var mvpView: V? = null

    fun attachView(mvpView: MvpView) {
        this.mvpView = mvpView as V?
    }

    open fun detachView() {
        mvpView = null
    }

    /**
     * Null before attachView and after detachView, so callers must check.
     */
    fun getView():V? = mvpView

    /** The attached view, for Kotlin callers that read it as a property. */
    val view: V?
        @JvmName("currentView") get() = mvpView

}
