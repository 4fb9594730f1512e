/*
 * Binds a presenter to the activity lifecycle: onCreate gets it from injectPresenter and attaches
 * this activity as its view, and onDestroy detaches it. It fulfils MvpView by toasting messages,
 * while the status and loading hooks do nothing. It gives defaults for BaseActivity's hooks and
 * leaves the layout ID and view binding to subclasses.
 */
package com.galvovex.lib_framework.mvp

import android.os.Bundle

import com.galvovex.lib_framework.base.BaseActivity
import com.galvovex.lib_framework.utils.LogUtils
import com.galvovex.lib_framework.utils.ToastUtil

abstract class BaseMVPActivity<P : BasePresenter<*>> : BaseActivity(), MvpView {
    protected var presenter: P? = null

    abstract fun injectPresenter(): P

    /**
     * Returns null when injectPresenter() returned null.
     */
    protected fun currentPresenter(): P? {
        return presenter
    }

    fun showToast(msg: String) {
        ToastUtil.show(this@BaseMVPActivity, msg)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set and attached before super.onCreate, so the presenter already has its view when the
        // base onCreate runs.
        presenter = injectPresenter()
        // A null presenter is only logged; the safe calls below and in onDestroy then skip it.
        if (presenter == null) {
            LogUtils.logError("injectPresenter 为空，可能无法正常执行当前的页面的业务逻辑")
        }
        presenter?.attachView(this)
        super.onCreate(savedInstanceState)
    }

    override fun showStatus(status: String) {

    }

    override fun showMessage(msg: String) {
        ToastUtil.show(this, msg)
    }

    override fun hideLoading() {

    }

    override fun onDestroy() {
        presenter?.detachView()
        super.onDestroy()
    }

    override fun onSwipeRight(startX: Float, startY: Float): Boolean {
        return false
    }

    /**
     * 是否显示返回按钮
     */
    override fun hasBackButton(): Boolean {
        return false
    }

    /**
     * 布局文件ID
     */
    protected abstract override fun getLayoutResId(): Int

    /**
     * 绑定视图
     */
    protected abstract override fun initViews()

    /**
     * 数据初始化
     */
    protected override fun initData() {
    }

    /**
     * 获取标题文本
     */
    override fun getTitleText(): String? {
        return null
    }

    /**
     * 初始化额外的参数
     */
    override fun initExtras(extras: Bundle?) {
    }

    /**
     * 是否可使用沉浸式模式
     */
    override fun shouldUseImmersiveMode(): Boolean {
        return false
    }
}
