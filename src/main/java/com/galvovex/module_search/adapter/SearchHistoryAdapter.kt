/*
 * Binds one search-history string per row and registers the delete icon as a child click target.
 * The host's item-child-click listener then receives taps on that icon.
 */
package com.galvovex.module_search.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galvovex.module_search.R

/**
 * 搜索模块适配器
 */
class SearchHistoryAdapter(layoutResId: Int) : BaseQuickAdapter<String, BaseViewHolder?>(layoutResId) {
    override fun convert(holder: BaseViewHolder?, item: String?) {
        bindHistory(holder!!, item)
    }

    /** 绑定搜索历史 */
    protected fun bindHistory(helper: BaseViewHolder, history: String?) {
        // A null entry sets nothing, so a recycled row keeps whatever the previous binding left in
        // it.
        if (history != null) {
            helper.setText(R.id.tvHistory, history)
            // Without this registration, taps on ivDel do not reach the adapter's item-child-click
            // listener.
            helper.addOnClickListener(R.id.ivDel)
        }
    }

}
