/*
 * Base screen that searches from a text box and shows the results, leaving the search itself to
 * subclasses through onSearch. initViews wires the keyboard's search action to hide the keyboard
 * and pass the trimmed text to onSearch, the cancel button to close the screen, and the clear
 * button to empty the box. A text watcher shows the clear button only while the box has text, and
 * the loading callbacks toggle one shared progress view.
 */
package com.galvovex.module_search.ui

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo

import com.galvovex.lib_framework.mvp.BaseMVPActivity
import com.galvovex.lib_framework.mvp.BasePresenter
import com.galvovex.lib_framework.utils.KeyboardHelper
import com.galvovex.module_search.R
import kotlinx.android.synthetic.main.search_activity_result.*

/**
 * 搜索并显示搜索结果
 * */
abstract class BaseSearchResultActivity<P : BasePresenter<*>> : BaseMVPActivity<P>() {
    /** 键盘帮助类 */
    private lateinit var softInputManager: KeyboardHelper

    override fun getLayoutResId(): Int {
        return R.layout.search_activity_result
    }

    override fun initViews() {
        // Must run before the listeners below are set, because the search action calls hide() on
        // this lateinit field.
        softInputManager = KeyboardHelper.attach(etSearchKeyword)
        // 点击键盘搜索
        etSearchKeyword.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                softInputManager.hide()
                // Trimmed, so "  abc " is searched as "abc", and input of only spaces reaches
                // onSearch as an empty string.
                val keyword = etSearchKeyword.text.toString().trim()
                onSearch(keyword)
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }
        // 取消键
        tvCancel.setOnClickListener {
            finish()
        }
        // 清除键
        tvClear.setOnClickListener {
            // Emptying the text fires afterTextChanged below, which then hides this clear button.
            etSearchKeyword.setText("")
        }
        // 监听输入变化
        etSearchKeyword.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun afterTextChanged(s: Editable?) {
                s?.run {
                    tvClear.visibility = if (length == 0) View.GONE else View.VISIBLE
                }
            }
        })
    }

    /** 进行搜索 */
    abstract fun onSearch(keyword: String)

    override fun showStatus(status: String) {
        loadingProgress.visibility = View.VISIBLE
    }

    override fun hideLoading() {
        loadingProgress.visibility = View.GONE
    }

}
