/*
 * Binds followable accounts. It shows the topic, loads the icon, and styles the follow button from
 * isFollow. Taps on the button are sent to the host's child-click listener, which has to change
 * isFollow and refresh the row so the new state appears.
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
class SearchSunShineAdapter(layoutResId: Int) :
    BaseQuickAdapter<XysInfo, BaseViewHolder?>(layoutResId) {
    override fun convert(holder: BaseViewHolder?, item: XysInfo?) {
        bindSunShine(holder!!, item)
    }

    /** 绑定关注账号 */
    protected fun bindSunShine(helper: BaseViewHolder, info: XysInfo?) {
        if (info != null) {
            helper.setText(R.id.tvName, info.topic)
            // Only isFollow == 0 counts as not followed and shows " + 关注". Any other value shows
            // "已关注". The text, color and background below all use this same check.
            helper.setText(R.id.tvFollow, if (info.isFollow == 0) " + 关注" else "已关注")
            helper.setTextColor(
                R.id.tvFollow, if (info.isFollow == 0)
                    mContext.getResources().getColor(R.color.search_follow_yxs)
                else
                    mContext.getResources().getColor(R.color.search_unfollow_text)
            )
            helper.setBackgroundRes(
                R.id.tvFollow,
                if (info.isFollow == 0) R.drawable.search_follow_bg else R.drawable.search_unfollow_bg
            )
            val icon = helper.getView<ImageView?>(R.id.icIcon)
            // dontAnimate stops a fade when a recycled row swaps icons. The placeholder shows
            // until the icon loads.
            Glide.with(mContext).load(info.icon).centerCrop().dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(
                R.drawable.search_nflogo
            ).into(icon)

            // Registers tvFollow as a child click target so a follow tap reaches the host and does
            // not act as an item click.
            helper.addOnClickListener(R.id.tvFollow)
        }
    }

}
