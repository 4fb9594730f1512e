/*
 * Shows the details of one order, identified by the serialOrderNum extra, and lets the user go on
 * to pay for it. initExtras stores the number, initViews creates the presenter with this activity
 * as its OrderInfoView and binds the views, and initData asks the presenter to load the order. The
 * loaded bean comes back through showOrderInfo, which fills the labels, hides rows with no value
 * and sets the status text. The bean and createTime are kept in fields because the payment button
 * handler reads them later.
 */
package com.galvovex.xintianshui.memberCenter.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galvovex.lib_framework.base.BaseActivity;
import com.galvovex.lib_framework.utils.DateUtils;
import com.galvovex.lib_framework.utils.NoopLog;
import com.galvovex.lib_framework.utils.StringUtils2;
import com.galvovex.xintianshui.util.ToastUtil;
import com.galvovex.xintianshui.R;
import com.galvovex.xintianshui.memberCenter.beans.OrderInfoBean;
import com.galvovex.xintianshui.memberCenter.presenter.OrderInfoPresenter;
import com.galvovex.xintianshui.memberCenter.view.OrderInfoView;
import com.galvovex.xintianshui.pay.ui.PayDetailActivity;
import com.galvovex.xintianshui.widget.TypefaceButton;
import com.galvovex.xintianshui.widget.TypefaceTextView;

public class OrderInfoActivity extends BaseActivity implements OrderInfoView {

    @Bind(R.id.tv_OrderInfo_OrderCode)
    TypefaceTextView tvOrderInfoOrderCode;
    @Bind(R.id.tv_OrderInfo_ActivityTitle)
    TypefaceTextView tvOrderInfoActivityTitle;
    @Bind(R.id.tv_OrderInfo_ActivityMoney)
    TypefaceTextView tvOrderInfoActivityMoney;
    @Bind(R.id.tv_OrderInfo_Deposit)
    TypefaceTextView tvOrderInfoDeposit;
    @Bind(R.id.tv_OrderInfo_PayType)
    TypefaceTextView tvOrderInfoPayType;
    @Bind(R.id.tv_OrderInfo_PayCode)
    TypefaceTextView tvOrderInfoPayCode;
    @Bind(R.id.tv_OrderInfo_OrderState)
    TypefaceTextView tvOrderInfoOrderState;
    @Bind(R.id.tv_OrderInfo_CreateTime)
    TypefaceTextView tvOrderInfoCreateTime;
    @Bind(R.id.tv_OrderInfo_PayAccomTime)
    TypefaceTextView tvOrderInfoPayAccomTime;
    @Bind(R.id.btn_OrderInfo_Payment)
    TypefaceButton btnOrderInfoPayment;
    @Bind(R.id.ll_OrderInfo_CreateTime)
    LinearLayout llOrderInfoCreateTime;
    @Bind(R.id.ll_OrderInfo_PayAccomTime)
    LinearLayout llOrderInfoPayAccomTime;
    @Bind(R.id.ll_OrderInfo_PayType)
    LinearLayout llOrderInfoPayType;
    @Bind(R.id.ll_OrderInfo_PayCode)
    LinearLayout llOrderInfoPayCode;

    private OrderInfoPresenter presenter;
    private String serialOrderNum;
    private String createTime;
    private OrderInfoBean orderInfo;

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected boolean shouldUseImmersiveMode() {
        return false;
    }

    @Override
    protected String getTitleText() {
        return "订单详情";
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_order_info;
    }

    @Override
    protected void initViews() {
        // The presenter is given this activity as its view, so its results come back through the
        // OrderInfoView callbacks below.
        presenter = new OrderInfoPresenter(this);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        // No request is made when the extra was missing, because Bundle.getString returns null for
        // an absent key, or when it was empty. The screen then keeps its layout defaults.
        if (!StringUtils2.isEmpty(serialOrderNum)) {
            presenter.loadOrderInfo(serialOrderNum);
        }
    }

    @Override
    protected void initExtras(Bundle extras) {
        serialOrderNum = extras.getString("serialOrderNum");
    }

    @Override
    public void showOrderInfo(OrderInfoBean orderInfo) {
        if (orderInfo != null) {
            // Kept so that onViewClicked can read the payment flags and pass the order data on to
            // the payment screen.
            this.orderInfo = orderInfo;

            //订单编号
            tvOrderInfoOrderCode.setText(orderInfo.getData().getSerialOrderNum());
            //活动费用
            tvOrderInfoActivityMoney.setText("¥ " + orderInfo.getData().getCost());
            //押金金额
            tvOrderInfoDeposit.setText("¥ " + orderInfo.getData().getDeposit());
            //活动名称
            tvOrderInfoActivityTitle.setText(orderInfo.getData().getActivityTopic());
            //支付方式
            String payWay = orderInfo.getData().getPayWay();
            // An empty pay method hides the whole row instead of showing a bare label. The pay
            // code below follows the same rule.
            if (!StringUtils2.isEmpty(payWay)) {
                tvOrderInfoPayType.setText(payWay);
            } else {
                llOrderInfoPayType.setVisibility(View.GONE);
            }

            //支付编号
            String thirdOrderNum = orderInfo.getData().getThirdOrderNum();
            if (!StringUtils2.isEmpty(thirdOrderNum)) {
                tvOrderInfoPayCode.setText(thirdOrderNum);
            } else {
                llOrderInfoPayCode.setVisibility(View.GONE);
            }

            //订单状态

            String orderStatus = orderInfo.getData().getOrderStatus();
            // Statuses 0, 1 and 4 all count as awaiting payment. Only this branch makes the
            // payment button visible, and it hides the completion-time row because nothing is paid
            // yet. A status outside 0 to 9 leaves the label as the layout set it.
            if (orderStatus.equals("0") || orderStatus.equals("1") || orderStatus.equals("4")) {
                tvOrderInfoOrderState.setText("待支付");
                btnOrderInfoPayment.setVisibility(View.VISIBLE);
                llOrderInfoPayAccomTime.setVisibility(View.GONE);
            } else if (orderStatus.equals("3") || orderStatus.equals("5")) {
                tvOrderInfoOrderState.setText("已支付");
            } else if (orderStatus.equals("2")) {
                tvOrderInfoOrderState.setText("已关闭");
                //如果订单关闭隐藏下单时间和支付完成时间
                llOrderInfoCreateTime.setVisibility(View.GONE);
                llOrderInfoPayAccomTime.setVisibility(View.GONE);
            } else if (orderStatus.equals("6")) {
                tvOrderInfoOrderState.setText("已退押金");
            } else if (orderStatus.equals("7")) {
                tvOrderInfoOrderState.setText("已退报名费");
            } else if (orderStatus.equals("8")) {
                tvOrderInfoOrderState.setText("已退款/已退押金/已退报名费");
            } else if (orderStatus.equals("9")) {
                tvOrderInfoOrderState.setText("申请退款");
            }

            //下单时间
            createTime = orderInfo.getData().getCreateTime();
            // Removes a trailing ".0" fraction. For example, "10:05:00.0" has length 10, so
            // substring(0, 8) gives "10:05:00". Any other value is shown as it is.
            if (createTime.endsWith(".0")) {
                String tempTime = createTime.substring(0, createTime.length() - 2);
                tvOrderInfoCreateTime.setText(tempTime);
            } else {
                tvOrderInfoCreateTime.setText(orderInfo.getData().getCreateTime());
            }
            //支付完成时间
            String finishTime = orderInfo.getData().getFinishTime();
            // The finish time gets the same ".0" trimming as the creation time.
            if (finishTime.endsWith(".0")) {
                String tempTime = finishTime.substring(0, finishTime.length() - 2);
                tvOrderInfoPayAccomTime.setText(tempTime);
            } else {
                tvOrderInfoPayAccomTime.setText(orderInfo.getData().getFinishTime());
            }
        }
    }

    /**
     * On this screen the status, message, loading and network error callbacks do nothing.
     */
    @Override
    public void showStatus(String status) {

    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showNetError() {

    }

    /**
     * Called through the binder's debounced listener on the payment button. It depends on
     * showOrderInfo having already set orderInfo and createTime.
     */
    @OnClick(R.id.btn_OrderInfo_Payment)
    public void onViewClicked() {

        long mills = DateUtils.parseToMillis(null, createTime);
        NoopLog.logError("支付时长", DateUtils.minutesSince(mills) + "");
        // Payment is offered only while the order is less than 20 minutes old, counted from
        // createTime. For example, an order created 19 minutes ago opens the payment screen, and
        // one created 20 minutes ago gets the expiry toast.
        if (DateUtils.minutesSince(mills) < 20) {
            String wxPay = orderInfo.getData().getWxPay();
            String alipay = orderInfo.getData().getAlipay();

            boolean enableWXPay = false;
            boolean enableAliPay = false;
            // A flag value of exactly "1" enables that payment channel. Any other value leaves it
            // disabled.
            if (wxPay.equals("1"))
                enableWXPay = true;
            if (alipay.equals("1"))
                enableAliPay = true;

            Intent i = new Intent(OrderInfoActivity.this, PayDetailActivity.class);
            Bundle bundle = new Bundle();
            // isFromOrder marks this launch as coming from an existing order. The order data
            // travels as a Parcelable, together with the two channel flags.
            bundle.putBoolean("isFromOrder", true);
            bundle.putParcelable("orderInfo", orderInfo.getData());
            bundle.putBoolean("enableAliPay", enableAliPay);
            bundle.putBoolean("enableWXPay", enableWXPay);
            i.putExtras(bundle);
            startActivity(i);
        } else {
            // The toast tells the user the order has expired and asks them to refresh and try
            // again.
            ToastUtil.showShortToast(OrderInfoActivity.this, "订单已过时，请刷新重试");
        }
    }
}
