/*
 * Wraps an Android Dialog whose content is inflated from a layout and shown either at the bottom,
 * with no padding and the dialogAnimation window animations, or centered with 23 dp side padding.
 * Instances come only from Builder.build. It creates the Dialog, stores the dismiss listener and
 * width mode, inflates the view, attaches the click listener to the listed ids and sets
 * touch-outside cancelling, in that order. show returns early for a null context or a destroyed
 * Activity.
 */
package com.galvovex.lib_framework.dialog

import android.annotation.TargetApi
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.galvovex.lib_framework.R
import com.galvovex.lib_framework.app.BaseApp

/**
 * 通用弹窗，显示位置为底部 [bottomGravity] 或居中 [centerGravity]
 */
class CommonDialog private constructor(private var context: Context?, private var layoutId: Int, private var gravity: Int, ) {

    private var dialog: Dialog? = null
    private var contentView : View? = null
    private var dismissListener: DialogInterface.OnDismissListener? = null
    /**
     * Must be set before setupView runs, because setupView reads it once. True makes the width
     * wrap the content instead of filling the screen.
     */
    private var wrapWidth = false

    companion object {
        private var bottomGravity = Gravity.BOTTOM
        private var centerGravity = Gravity.CENTER
        fun getBottomGravity() = bottomGravity
        fun getCenterGravity() = centerGravity
    }

    init {
        // Throws on a null context. Builder.build returns null before reaching here in that case.
        dialog = Dialog(context!!, R.style.Theme_Light_Dialog)
    }

    /**
     * 初始化dialog
     */ 
    private fun setupView(): View? {
        if (dialog == null) return contentView
        val window = dialog!!.window
        contentView = LayoutInflater.from(context).inflate(layoutId, null)
        // A gravity other than these two constants skips both branches. The window then keeps its
        // gravity and padding, and only its size is set.
        if (gravity == bottomGravity) {
            window!!.setGravity(Gravity.BOTTOM)
            window.decorView.setPadding(0, 0, 0, 0)
            window.setWindowAnimations(R.style.dialogAnimation)

        } else if (gravity == centerGravity) {
            window!!.setGravity(Gravity.CENTER)
            // For example, at density 3.0, 23 dp gives 69 px on each side.
            window.decorView.setPadding(dp2px(23F), 0, dp2px(23F), 0)
        }
        val attr = window!!.attributes
        attr.width =
            if (wrapWidth) ViewGroup.LayoutParams.WRAP_CONTENT else ViewGroup.LayoutParams.MATCH_PARENT
        attr.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window.attributes = attr
        // Applies the listener that was stored before setupView ran.
        dialog!!.setOnDismissListener(dismissListener)
        dialog!!.setContentView(contentView!!)
        return contentView
    }

    fun setOnDismissListener(listener: DialogInterface.OnDismissListener?) {
        dismissListener = listener
        dialog!!.setOnDismissListener(listener)
    }

    /**
     * 点击外部区域退出
     */
    private fun setCancelOnTouchOutside(isCanCel: Boolean) {
        dialog!!.setCanceledOnTouchOutside(isCanCel)
    }

    /**
     * Activity.isDestroyed needs API 17. Showing on a destroyed Activity is skipped instead of
     * adding a window to it.
     */
    @TargetApi(17)
    fun show() {
        if (context == null) return
        if (context is Activity && (context as Activity).isDestroyed) return
        if (dialog != null) {
            // A dialog that is already visible is dismissed first and then shown again.
            if (dialog!!.isShowing) dialog!!.dismiss()
            dialog!!.show()
        }
    }

    fun dismiss() {
        if (dialog != null) if (dialog!!.isShowing) dialog!!.dismiss()
    }

    fun findViewById(id: Int): View? {
        return if (dialog != null) dialog!!.findViewById(id) else null
    }

    private fun dp2px(dpValue: Float): Int {
        val scale = BaseApp.instance.resources.displayMetrics.density
        // Adding 0.5 rounds to the nearest pixel: 23 dp at density 2.75 gives 63.25 + 0.5, which
        // truncates to 63.
        return (dpValue * scale + 0.5f).toInt()
    }


    /**
     * Defaults to centered, cancelable on touch outside, full width and no click handling.
     */
    class Builder(private val context: Context?, private val layoutId: Int) {
        private var gravity = Gravity.CENTER
        private var cancelable = true
        private var dismissListener: DialogInterface.OnDismissListener? = null
        private var wrapWidth = false
        /**
         * dialog中view的点击事件
         */
        private var clickListener: View.OnClickListener? = null
        private val viewIds = ArrayList<Int>()

        fun setGravity(gravity: Int): Builder {
            this.gravity = gravity
            return this
        }

        fun setCancelable(cancelable: Boolean): Builder {
            this.cancelable = cancelable
            return this
        }

        fun setWrapWidth(wrapWidth: Boolean): Builder {
            this.wrapWidth = wrapWidth
            return this
        }

        /**
         * Only one listener is kept. A later call replaces it, but the ids add up, so every id
         * gets the last listener.
         */
        fun setOnClickListener(onClickListener: View.OnClickListener, vararg ids: Int): Builder {
            clickListener = onClickListener
            if (ids.isNotEmpty()) for (id in ids){
                viewIds.add(id)
            }
            return this
        }

        fun build(): CommonDialog? {
            // A null context gives a null dialog instead of an exception.
            if (context == null) return null
            val dialog = CommonDialog(context, layoutId, gravity)
            dialog.setOnDismissListener(dismissListener)
            dialog.wrapWidth = wrapWidth
            val view = dialog.setupView()
            if (view != null && clickListener != null) {
                // Ids not found in the inflated layout map to null and are skipped.
                val views = viewIds.map { id-> view.findViewById<View>(id) }
                views.forEach { viewItem -> viewItem?.setOnClickListener(clickListener) }
            }
            // Only controls cancelling on an outside touch. The dialog's cancelable flag for the
            // back key is not changed here.
            dialog.setCancelOnTouchOutside(cancelable)
            return dialog
        }

    }

}
