/*
 * Binds account search results. The single tvFollow button works either as an invite button or as
 * a follow button, depending on inviteMode. hasInvited scans the bound data for any account
 * already invited. inviteMode is mutable, so the list must be refreshed after changing it before
 * rows show the other button.
 */
package com.galvovex.module_search.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galvovex.module_search.R
import com.galvovex.module_search.bean.XysSearchInfo

/**
 * 搜索模块适配器
 */
class SearchSunShineResultAdapter(layoutResId: Int, inviteMode: Boolean) :
    BaseQuickAdapter<XysSearchInfo, BaseViewHolder?>(layoutResId) {
    /** 邀请模式 */
    var inviteMode: Boolean = inviteMode

    override fun convert(holder: BaseViewHolder?, item: XysSearchInfo?) {
        bindResult(holder!!, item)
    }

    /** 绑定搜索结果 */
    protected fun bindResult(helper: BaseViewHolder, info: XysSearchInfo?) {
        if (info != null) {
            val ic = helper.getView<ImageView?>(R.id.icIcon)
            Glide.with(mContext).load(info.icon).centerCrop().dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(
                R.drawable.search_nflogo
            ).into(ic)
            helper.setText(R.id.tvTitle, info.topic)
            helper.setText(R.id.tvDesc, info.description)
            // In invite mode the button depends only on isInvited, and isFollow is ignored. In
            // follow mode it depends only on isFollow. In both modes a value of 0 gives the active
            // style, and any other value gives the done style.
            if (this.inviteMode) {
                helper.setText(
                    R.id.tvFollow,
                    if (info.isInvited == 0) "  邀请  " else "已邀请"
                )
                helper.setTextColor(
                    R.id.tvFollow, if (info.isInvited == 0)
                        mContext.getResources().getColor(R.color.search_follow_yxs)
                    else
                        mContext.getResources().getColor(R.color.search_unfollow_text)
                )
                helper.setBackgroundRes(
                    R.id.tvFollow,
                    if (info.isInvited == 0) R.drawable.search_follow_bg else R.drawable.search_unfollow_bg
                )
            } else {
                helper.setText(R.id.tvFollow, if (info.isFollow == 0) " + 关注 " else "已关注")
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
            }
            // Both modes share tvFollow as the click target, so the host must check inviteMode to
            // tell an invite tap from a follow tap.
            helper.addOnClickListener(R.id.tvFollow)
        }
    }

    /** 是否有被邀请过的 */
    fun hasInvited(): Boolean {
        // This is a linear scan that stops at the first item with isInvited == 1. An empty list
        // returns false. Only the exact value 1 counts, so an item with value 2 would not make the
        // result true.
        var has = false
        val items = this.getData()
        for (info in items!!) {
            // A null item throws here.
            if (info.isInvited == 1) {
                has = true
                break
            }
        }
        return has
    }

}
