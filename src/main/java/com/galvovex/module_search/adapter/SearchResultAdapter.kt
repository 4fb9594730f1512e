/*
 * Binds search results to rows. The title is highlighted with the words taken from searchKey, the
 * publish time is shown as a relative date, and a cover image is loaded only when the item has
 * one. Set searchKey before the list is refreshed, because rows already on screen keep their old
 * highlighting until they are bound again.
 */
package com.galvovex.module_search.adapter

import android.text.Html
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galvovex.lib_framework.utils.DateUtils
import com.galvovex.lib_framework.utils.KeywordHighlighter
import com.galvovex.lib_framework.utils.StringUtils2
import com.galvovex.module_search.R
import com.galvovex.module_search.bean.SearchBeanResponse

/**
 * 搜索模块适配器
 */
class SearchResultAdapter(layoutResId: Int) :
    BaseQuickAdapter<SearchBeanResponse, BaseViewHolder?>(layoutResId) {
    /** 搜索关键词，用于高亮 */
    var searchKey: String = ""

    /**
     * The holder is force-unwrapped, while a null item is handled inside bindResult by skipping
     * the row.
     */
    override fun convert(holder: BaseViewHolder?, item: SearchBeanResponse?) {
        bindResult(holder!!, item)
    }

    /** 绑定搜索结果 */
    protected fun bindResult(helper: BaseViewHolder, response: SearchBeanResponse?) {
        // Every view update below happens only for a non-null item. A null item leaves the
        // recycled row unchanged.
        if (response != null) {
            // 原始关键词整理
            val origin = KeywordHighlighter.extractWords(searchKey)
            // The extracted word list decides the branch. If searchKey gives no words, the plain
            // title is shown and no HTML is parsed.
            if (!origin.isEmpty()) {
                val keywords: List<String> =
                    KeywordHighlighter.extractWords(searchKey)
                // The highlighter's output is parsed as HTML on the next line, so its markup
                // becomes styled spans in tv_title.
                val text = KeywordHighlighter.highlight(keywords, response.title)
                helper.setText(R.id.tv_title, Html.fromHtml(text))
            } else {
                helper.setText(R.id.tv_title, response.title)
            }
            // publishtime is converted to milliseconds and then formatted as a relative time
            // string for tv_date.
            helper.setText(
                R.id.tv_date,
                DateUtils.formatRelative(DateUtils.parseToMillis(null, response.publishtime))
            )

            val ivImg =
                helper.getView<ImageView?>(R.id.ivImg)
            val ivPlay = helper.getView<ImageView?>(R.id.iv_play)
            val flImg = helper.getView<FrameLayout?>(R.id.flImage)

            // The image block is shown only when imageUrl4List is not empty. Otherwise the image
            // and its frame are both set to GONE so the row collapses.
            if (!StringUtils2.isEmpty(response.imageUrl4List)) {
                ivImg!!.setVisibility(View.VISIBLE)
                flImg!!.setVisibility(View.VISIBLE)

                // 视频类型显示播放按钮
                ivPlay!!.setVisibility(if (response.articleType == 2) View.VISIBLE else View.GONE)

                // Glide shows the placeholder until the image loads. It crops to fill the view and
                // caches on disk with DiskCacheStrategy.ALL.
                Glide.with(mContext).load(response.imageUrl4List).centerCrop().crossFade()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.search_list_image_default).into(ivImg)
            } else {
                // In this branch ivPlay is not changed. Only the image and its container are
                // hidden.
                ivImg!!.setVisibility(View.GONE)
                flImg!!.setVisibility(View.GONE)
            }
        }
    }

}
