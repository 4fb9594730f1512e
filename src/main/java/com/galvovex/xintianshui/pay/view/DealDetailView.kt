/*
 * Defines the callback the deal detail presenter uses to deliver voucher data.
 */
package com.galvovex.xintianshui.pay.view

import com.galvovex.lib_framework.mvp.MvpView
import com.galvovex.xintianshui.pay.bean.DealDetailBean

interface DealDetailView:MvpView {

    fun showDealDetail(detailBean: DealDetailBean)

}
