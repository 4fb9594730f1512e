/*
 * Shows the name of each hot column in a row. A null column passes null text to the view, and the
 * view is bound without a click target.
 */
package com.galvovex.module_search.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galvovex.module_search.R
import com.galvovex.module_search.bean.Column

/**
 * 搜索模块适配器
 */
class SearchHotColumnAdapter(layoutResId: Int) :
    BaseQuickAdapter<Column, BaseViewHolder?>(layoutResId) {
    override fun convert(holder: BaseViewHolder?, item: Column?) {
        bindColumn(holder!!, item)
    }

    /** 绑定热门栏目名称 */
    protected fun bindColumn(helper: BaseViewHolder, column: Column?) {
        helper.setText(R.id.tvColumnName, column?.columnName)
    }

}
