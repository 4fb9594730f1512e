package com.galvovex.xintianshui.question.view

import com.alibaba.fastjson.JSONObject
import com.galvovex.lib_framework.mvp.MvpView

/**
 * The answer-detail screen as QuestionPresenter sees it.
 */
interface QuestionView : MvpView {
    /** The loaded question and its answer. */
    fun showDetail(bean: JSONObject)

    /** The result of praising the answer. */
    fun onPraised(isSuccess: Boolean)
}
