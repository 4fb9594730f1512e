/*
 * Binds each hot-search word to a row and shows the hot icon on the first three rows. The position
 * check uses the row's layout position, so any header rows also count as positions.
 */
package com.galvovex.module_search.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galvovex.module_search.R

/**
 * 搜索模块适配器
 */
class HotSearchAdapter(layoutResId: Int) : BaseQuickAdapter<String, BaseViewHolder?>(layoutResId) {
    /**
     * The holder is force-unwrapped, so a null holder throws before any binding happens.
     */
    override fun convert(holder: BaseViewHolder?, item: String?) {
        // Items must be String or null.
        bindHotWord(holder!!, item)
    }

    /** 绑定热词 */
    protected fun bindHotWord(helper: BaseViewHolder, word: String?) {
        // This is true at layout positions 0, 1 and 2. Row 3 and later get the icon hidden.
        helper.setVisible(R.id.ivHot, helper.layoutPosition <= 2)
        helper.setText(R.id.tv_hot_word, word)
    }

}
