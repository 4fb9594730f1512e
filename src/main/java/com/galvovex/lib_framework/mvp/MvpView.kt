/*
 * Callbacks through which a presenter reports status, messages and loading end.
 */
package com.galvovex.lib_framework.mvp

interface MvpView {
    fun showStatus(status :String)

    fun showMessage(msg :String)

    fun hideLoading()

}
