/*
 * Shows the result screen after a payment. initData reads isPaySuccess from the intent and
 * switches between the success layout and the error layout. On success it shows the seller name,
 * asks the presenter for the activity voucher, and posts a LoginStateEvent2 on EventBus. The
 * presenter then calls showDealDetail, which fills in the order fields and draws a QR code from
 * verifyUrl. Each button leaves the screen: pay again opens the member center, order detail opens
 * OrderInfoActivity with the serial order number, and back or finish simply close it.
 */
package com.galvovex.xintianshui.pay.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import com.galvovex.lib_framework.app.AppEngine
import com.galvovex.lib_framework.app.BaseApp
import com.galvovex.lib_framework.mvp.BaseMVPActivity
import com.galvovex.xintianshui.R
import com.galvovex.xintianshui.memberCenter.event.MemberEvents
import com.galvovex.xintianshui.memberCenter.ui.MyMemberCenterActivity
import com.galvovex.xintianshui.memberCenter.ui.OrderInfoActivity
import com.galvovex.xintianshui.pay.bean.DealDetailBean
import com.galvovex.xintianshui.pay.presenter.DealDetailPresenter
import com.galvovex.xintianshui.pay.view.DealDetailView
import com.galvovex.xintianshui.util.QrCodeUtils
import com.galvovex.xintianshui.widget.TypefaceTextView
import com.galvovex.xintianshui.widget.TypefaceTextViewInCircle
import org.greenrobot.eventbus.EventBus

class DealDetailActivity : BaseMVPActivity<DealDetailPresenter>(), DealDetailView {

    /**
     * Set from the intent in initData and read by the order detail button. It is null when the
     * extra is absent.
     */
    private var serialOrderNum: String? = null

    override fun getLayoutResId(): Int {
        return R.layout.activity_deal_detail
    }

    override fun injectPresenter(): DealDetailPresenter {
        return DealDetailPresenter()
    }

    override fun initViews() {

        // Opens the member center with mctype 10 and finishes, so this screen is not returned to.
        val payAgain = findViewById<TypefaceTextViewInCircle>(R.id.payAgain)
        payAgain.setOnClickListener(object : View.OnClickListener {

            override fun onClick(v: View?) {
                val intent = Intent(this@DealDetailActivity, MyMemberCenterActivity::class.java)
                val bundle = Bundle()
                bundle.putInt("mctype", 10)
                intent.putExtras(bundle)
                startActivity(intent)
                finish()
            }

        })

        val ivBack = findViewById<ImageView>(R.id.ivBack)
        ivBack.setOnClickListener(object :View.OnClickListener{

            override fun onClick(v: View?) {
                finish()
            }

        })


        val tvFinish = findViewById<TypefaceTextView>(R.id.tvFinish)
        tvFinish.setOnClickListener(object :View.OnClickListener{

            override fun onClick(v: View?) {
                finish()
            }

        })

        val btnToOrderCheck = findViewById<TypefaceTextViewInCircle>(R.id.orderDetail)
        btnToOrderCheck.setOnClickListener(object :View.OnClickListener{

            override fun onClick(v: View?) {
                // Forwards the order number, which may be null, and then closes this screen.
                startActivity(Intent(this@DealDetailActivity, OrderInfoActivity::class.java).apply {
                    putExtra("serialOrderNum", serialOrderNum)
                })
                finish()
            }

        })

    }

    override fun initData() {
        // A missing extra defaults to true, so the screen is treated as a success.
        val isPaySuccess = intent.getBooleanExtra("isPaySuccess", true)
        // Each of these four views shows for one outcome and hides for the other. With
        // isPaySuccess false, the scroll view and finish button are hidden, while the back arrow
        // and error layout are shown.
        findViewById<ScrollView>(R.id.svPaySuccess).visibility = if (isPaySuccess) View.VISIBLE else View.GONE
        findViewById<TypefaceTextView>(R.id.tvFinish).visibility = if (isPaySuccess) View.VISIBLE else View.GONE
        findViewById<ImageView>(R.id.ivBack).visibility = if (isPaySuccess) View.GONE else View.VISIBLE
        findViewById<LinearLayout>(R.id.llPayError).visibility = if (isPaySuccess) View.GONE else View.VISIBLE
        serialOrderNum = intent.getStringExtra("serialOrderNum")

        if (isPaySuccess) {
            findViewById<TypefaceTextView>(R.id.tvSellerName).text = intent.getStringExtra("sellerName")
            var accountInfo = AppEngine.getAccountInfo()
            // Without account info or a member, the request still goes out, with an empty user id.
            var userId = accountInfo?.member?.userid ?: ""
            var siteId = BaseApp.defaultSiteId.toString()
            // Kotlin's toString on a null String yields the text "null", which is what gets sent
            // if the order number extra is absent.
            var orderNum = serialOrderNum.toString()
            var activiyId = intent.getStringExtra("activiyId")
            // If currentPresenter returns null, no request is made and the voucher fields stay
            // empty.
            currentPresenter()?.loadActivityVoucher(userId, siteId, orderNum, activiyId)
            // Posted as soon as the request starts, not after the voucher arrives, and only on
            // success.
            EventBus.getDefault().post(MemberEvents.LoginStateEvent2(true))

        }


    }

    /**
     * The presenter calls this with the voucher data. Both amounts get a yuan sign prefix.
     */
    override fun showDealDetail(detailBean: DealDetailBean) {
        findViewById<TypefaceTextView>(R.id.tvSerialOrderNum).text = detailBean.serialOrderNum
        findViewById<TypefaceTextView>(R.id.tvCost).text = "￥" + detailBean.cost
        findViewById<TypefaceTextView>(R.id.tvDeposit).text = "￥" + detailBean.deposit
        findViewById<TypefaceTextView>(R.id.tvThirdOrderNum).text = detailBean.thirdOrderNum
        // This field uses the framework library's TypefaceTextView rather than the app's own
        // widget.
        findViewById<com.galvovex.lib_framework.views.TypefaceTextView>(R.id.tvCode).text = detailBean.registCode
        // 400 and 400 are the width and height arguments for the generated QR bitmap.
        var bitmap = QrCodeUtils.createQrBitmap(detailBean.verifyUrl, 400, 400)
        findViewById<ImageView>(R.id.ivQrCode).setImageBitmap(bitmap)



    }


}
