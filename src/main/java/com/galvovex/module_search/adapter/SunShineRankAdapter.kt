/*
 * Binds ranked accounts. Ranks 1 to 3 get a medal image and other ranks show as text. Each row
 * also shows the icon, topic, influence and a call button whose label depends on canHit. The
 * divider is shown or hidden by a flag set at construction, which defaults to shown.
 */
package com.galvovex.module_search.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galvovex.module_search.R
import com.galvovex.module_search.bean.XysInfo

/**
 * 搜索模块适配器
 */
class SunShineRankAdapter(layoutResId: Int, showDivider: Boolean = true) :
    BaseQuickAdapter<XysInfo, BaseViewHolder?>(layoutResId) {
    /** 是否显示分隔线 */
    private var showDivider: Boolean = showDivider

    override fun convert(holder: BaseViewHolder?, item: XysInfo?) {
        bindRank(holder!!, item)
    }

    /** 绑定排行 */
    protected fun bindRank(helper: BaseViewHolder, info: XysInfo?) {
        // These two visibility checks are complementary for a bound item, so exactly one of
        // iv_rank and tv_rank shows. A null item shows only tv_rank.
        helper.setVisible(
            R.id.iv_rank,
            info != null && info.rank != 0 && info.rank <= 3
        )
        helper.setVisible(
            R.id.tv_rank,
            info == null || info.rank == 0 || info.rank > 3
        )
        if (info != null) {
            val ivRank = helper.getView<ImageView?>(R.id.iv_rank)
            val icon = helper.getView<ImageView?>(R.id.icIcon)

            // Example: rank 2 loads search_rank_two into iv_rank. Rank 5, or 0, goes to the else
            // branch.
            if (info.rank > 0 && info.rank <= 3) {
                val rankResId = when (info.rank) {
                    1 -> R.drawable.search_rank_one
                    2 -> R.drawable.search_rank_two
                    else -> R.drawable.search_rank_three
                }

                Glide.with(mContext).load(rankResId).centerCrop().dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.search_nflogo).into(ivRank)
            } else {
                // Example: rank 7 puts the text "7" in tv_rank, which is the visible view for that
                // rank.
                helper.setText(R.id.tv_rank, info.rank.toString())
            }

            Glide.with(mContext).load(info.icon).centerCrop().dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(
                R.drawable.search_nflogo
            ).into(icon)
            helper.setText(R.id.tvTitle, info.topic)

            helper.setText(R.id.tvInfluence, info.influence.toString())
            // canHit == 0 labels the button "拉票", and any other value labels it "打榜". Taps on the
            // button reach the host through the child-click registration below.
            helper.setText(R.id.tvCall, if (info.canHit == 0) "拉票" else "打榜")

            helper.addOnClickListener(R.id.tvCall)
            // This is set only for non-null items, so a null item keeps the divider visibility of
            // the recycled row.
            helper.setVisible(R.id.vDivider, this.showDivider)
        }
    }

}
