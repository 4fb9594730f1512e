/*
 * Screen for paying either a reward or an activity order with WeChat Pay or Alipay. Intent extras
 * pick the entry mode, and the title, texts and timeout all follow from it. initData either loads
 * an existing reward or order, or asks the presenter to create one; showDepositInfo then fills
 * rewardRecordId and serialOrderNum. payNow sends a prepay request for the checked method, and the
 * presenter answers through showPayInfo (Alipay) or showVerifyInfo (WeChat). Both of those store
 * orderNum, which the later sync calls rely on, and returnPayResult reports the outcome when the
 * screen is left.
 */
package com.galvovex.xintianshui.pay.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.alibaba.fastjson.JSONObject;
import com.galvovex.lib_framework.app.AppEngine;
import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.lib_framework.mvp.BasePresenter;
import com.galvovex.lib_framework.mvp.BaseMVPActivity;
import com.galvovex.lib_framework.utils.DateUtils;
import com.galvovex.lib_pay.alipay.AlipayHelper;
import com.galvovex.lib_pay.bean.PaySuccessEvent;
import com.galvovex.lib_pay.bean.WXPayBean;
import com.galvovex.lib_pay.wxpay.WxPayHelper;
import com.galvovex.xintianshui.R;
import com.galvovex.xintianshui.ReaderApplication;
import com.galvovex.xintianshui.memberCenter.beans.Account;
import com.galvovex.xintianshui.memberCenter.beans.OrderInfoDataBean;
import com.galvovex.xintianshui.pay.presenter.OrderPresenter;
import com.galvovex.xintianshui.pay.bean.MyRewardBean;
import com.galvovex.xintianshui.pay.view.PayView;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.xintianshui.view.NfProgressBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PayDetailActivity extends BaseMVPActivity implements PayView {
    @Bind(R.id.checkbox_wx)
    CheckBox checkbox_wx;
    @Bind(R.id.checkbox_alipay)
    CheckBox checkbox_alipay;
    @Bind(R.id.tv_order_num)
    TextView tvSerialOrderNum;
    @Bind(R.id.tv_money)
    TextView tvMoney;
    @Bind(R.id.llAlipay)
    LinearLayout llAlipay;
    @Bind(R.id.llWxpay)
    LinearLayout llWxpay;
    @Bind(R.id.tvTimeOut)
    TextView tvTimeOut;
    @Bind(R.id.btn_pay)
    Button btnPay;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.v_line)
    View vLine;
    @Bind(R.id.loadingProgress)
    NfProgressBar loadingProgress;

    /**
     * The entry-mode flags come from the intent in initExtras. getTitleText and initData test
     * activity and order before news detail and reward list.
     */
    private boolean fromNewsDetail;
    private boolean fromActivity;
    private boolean fromRewardList;//从打赏列表跳转过来的
    private boolean fromOrder; //从报名列表跳转过来的
    private String articleType;
    private String articleId;
    /**
     * money alone is the reward amount; money + pledge is what is shown and charged for an
     * activity order.
     */
    private float money;
    private float pledge = 0;
    private String activityId;
    /**
     * Id sent with every prepay request. payNow does nothing while it is null or empty, so the pay
     * button is inert until an order is loaded or created.
     */
    private String rewardRecordId;
    /**
     * Order number from the latest prepay reply, used by both the Alipay and the WeChat sync
     * calls.
     */
    private String orderNum;
    private String serialOrderNum;
    /**
     * Both payment flags are overwritten in initExtras, so these initial values only matter before
     * it runs.
     */
    private boolean enableWxPay = true;
    private boolean enableAliPay;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_pay_detail;
    }

    @Override
    public BasePresenter injectPresenter() {
        return newPresenter();
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected String getTitleText() {
        // Activity and order are checked first, so a caller setting several flags gets the order
        // title.
        if (fromActivity || fromOrder) {
            return "订单支付";
        } else if (fromNewsDetail || fromRewardList) {
            return "打赏";
        } else {
            return "支付";
        }

    }

    @Override
    protected void initViews() {
        // Paired with the unregister in onDestroy. The sticky subscription below receives any
        // pending PaySuccessEvent as soon as this runs.
        EventBus.getDefault().register(this);

        btnPay.setOnClickListener(this::payNow);
        llWxpay.setOnClickListener(this::selectWxPay);
        llAlipay.setOnClickListener(this::selectAliPay);
    }

    private void payNow(View view) {
        // When both checkboxes are checked, both branches run. The WeChat request is tagged "1"
        // and carries the app's pendingUrl, while the Alipay request is tagged "0" with an empty
        // third argument.
        if (rewardRecordId != null && !StringUtils.isEmpty(rewardRecordId)) {
            if (checkbox_wx.isChecked()) {
                if (AppEngine.INSTANCE.isWeChatInstalled(this)) {
                    ((OrderPresenter) currentPresenter()).prePay("1", rewardRecordId, ReaderApplication.getInstance2().pendingUrl);
                } else {
                    showToast("请先安装或升级微信");
                }
            }
            if (checkbox_alipay.isChecked()) {
                ((OrderPresenter) currentPresenter()).prePay("0", rewardRecordId, "");
            }
        }

    }

    /**
     * The two row click handlers keep exactly one of the checkboxes checked.
     */
    private void selectWxPay(View view) {
        checkbox_alipay.setChecked(false);
        checkbox_wx.setChecked(true);
    }

    private void selectAliPay(View view) {
        checkbox_alipay.setChecked(true);
        checkbox_wx.setChecked(false);
    }

    @Override
    protected void initExtras(Bundle savedInstanceState) {
        // Both methods default to enabled when the caller omits the extra.
        enableAliPay = getIntent().getBooleanExtra("enableAliPay", true);
        enableWxPay = getIntent().getBooleanExtra("enableWXPay", true);
        fromNewsDetail = getIntent().getBooleanExtra("isFromNewsDetail", false);
        fromActivity = getIntent().getBooleanExtra("isFromActivity", false);
        fromRewardList = getIntent().getBooleanExtra("isFromRewardList", false);
        fromOrder = getIntent().getBooleanExtra("isFromOrder", false);

    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void initData() {
        // The divider only makes sense between two rows, so it shows only when both methods are
        // enabled.
        vLine.setVisibility((enableAliPay && enableWxPay) ? View.VISIBLE : View.GONE);
        llAlipay.setVisibility(enableAliPay ? View.VISIBLE : View.GONE);
        llWxpay.setVisibility(enableWxPay ? View.VISIBLE : View.GONE);
        articleId = getIntent().getStringExtra("articleId");
        articleType = getIntent().getStringExtra("articleType");
        money = getIntent().getFloatExtra("money", 0);
        pledge = getIntent().getFloatExtra("pledge", 0);
        activityId = getIntent().getStringExtra("activityId");
        // Either parcelable may be absent; each one is only read in the mode that needs it.
        MyRewardBean rewardBean = getIntent().getParcelableExtra("rewardBean");
        OrderInfoDataBean orderInfo = getIntent().getParcelableExtra("orderInfo");
        tvTitle.setText(fromActivity ? "您已提交报名信息，请尽快支付！" : "请选择支付方式");
        if (fromActivity) {
            tvTimeOut.setText("20分钟内未支付成功，需重新报名");
        }
        if (fromRewardList) {
            tvMoney.setText("￥" + StringUtils.formatMoney(rewardBean.getMoney()));
            tvSerialOrderNum.setText(rewardBean.getOrderNum());
            rewardRecordId = rewardBean.getRewardRecordID();
            // A result of -1 is treated like an expired order. For example, a reward made 5
            // minutes ago shows 20 - 5 = 15 minutes left and keeps the button enabled, while 20
            // minutes or more disables it.
            int minusMinute = DateUtils.minutesSince(rewardBean.getRewardTime());
            if (minusMinute < 20 && minusMinute != -1) {
                tvTimeOut.setText((20 - minusMinute) + "分钟内未支付，订单自动取消");
                btnPay.setEnabled(true);
            } else {
                tvTimeOut.setText("订单已经超时");
                btnPay.setEnabled(false);
            }
        } else if (fromOrder) {
            // The shown amount is cost plus deposit, e.g. cost 30 and deposit 20 give ￥50.
            tvMoney.setText("￥" + StringUtils.formatMoney(orderInfo.getCost() + orderInfo.getDeposit()));
            tvSerialOrderNum.setText(orderInfo.getSerialOrderNum());
            serialOrderNum = orderInfo.getSerialOrderNum();
            activityId = orderInfo.getActivityID();
            rewardRecordId = orderInfo.getRewardRecordID();
            // Same 20-minute window as the reward case, measured from the order's creation time.
            int minusMinute = DateUtils.minutesSince(DateUtils.parseToMillis(null, orderInfo.getCreateTime()));
            if (minusMinute < 20 && minusMinute != -1) {
                tvTimeOut.setText((20 - minusMinute) + "分钟内未支付成功，需重新报名");
                btnPay.setEnabled(true);
            } else {
                tvTimeOut.setText("订单已经超时");
                btnPay.setEnabled(false);
            }
        } else {
            // Direct entry. An order is created only when BaseApp.loggedIn is set, an account
            // with a member exists and money + pledge is above zero. Every other case falls
            // through to the error message.
            tvMoney.setText("￥" + StringUtils.formatMoney("" + (money + pledge)));
            Account account = ReaderApplication.getInstance2().getAccount();
            if (BaseApp.loggedIn && account != null) {
                Account.MemberEntity member = account.getMember();
                if (member != null) {
                    if (money + pledge > 0) {
                        // A news-detail reward charges money only, while an activity order charges
                        // money + pledge.
                        if (fromNewsDetail)
                            ((OrderPresenter) currentPresenter()).createReward(member.getUserid(), articleType, articleId, "" + money);
                        if (fromActivity)
                            ((OrderPresenter) currentPresenter()).createActivityOrder(member.getUserid(), activityId, "" + (money + pledge));
                        // Returning here skips the error message below even if neither flag is
                        // set, so no order is requested and none is reported.
                        return;
                    }
                }
            }
            showMessage("打赏异常，请稍候重试");
        }
    }

    public OrderPresenter newPresenter() {
        return new OrderPresenter();
    }

    @Override
    public void showDepositInfo(String orderNum, String rewardRecordID, Double money) {
        // A null order number leaves rewardRecordId unset, which keeps payNow inert.
        if (orderNum != null) {
            this.rewardRecordId = rewardRecordID;
            this.serialOrderNum = orderNum;
            tvSerialOrderNum.setText(orderNum);
        }
    }

    @Override
    public void showPayInfo(JSONObject result) {
        //唤起支付宝支付界面
        if (result != null && result.containsKey("queryString") && result.containsKey("orderNum")) {
            orderNum = result.getString("orderNum");
            String payInfo = result.getString("queryString");
            new AlipayHelper(this, this::verifyAlipayResult).launchPay(payInfo);
        }
    }

    /**
     * Reports Alipay's result code and trade number to the server together with the order number
     * saved in showPayInfo.
     */
    private void verifyAlipayResult(String tradeNo, String resultCode) {
        ((OrderPresenter) currentPresenter()).syncAlipayOrder(resultCode, tradeNo, orderNum);

    }

    //提交微信支付
    @Override
    public void showVerifyInfo(JSONObject verifyInfo) {
        // WeChat is launched only when the reply has an order number; the remaining fields are
        // read in buildWxPayBean.
        if (verifyInfo != null && verifyInfo.containsKey("orderNum")) {
            orderNum = verifyInfo.getString("orderNum");
            WxPayHelper wxPayHelper = new WxPayHelper(this);
            wxPayHelper.pay(buildWxPayBean(verifyInfo));
        }
    }

    private WXPayBean buildWxPayBean(JSONObject result) {
        WXPayBean wxPayBean = new WXPayBean();
        wxPayBean.setAppid(result.getString("appid"));
        wxPayBean.setNoncestr(result.getString("noncestr"));
        wxPayBean.setPrepayid(result.getString("prepayid"));
        wxPayBean.setPartnerid(result.getString("partnerid"));
        wxPayBean.setSign(result.getString("sign"));
        // The timestamp is read as an integer, not as a string like the other fields.
        wxPayBean.setTimestamp(result.getInteger("timestamp"));
        return wxPayBean;
    }

    /**
     * 微信支付成功后回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onWinPaySuccess(PaySuccessEvent event) {
        // Being sticky, a success event posted while this screen was not registered is still
        // delivered. Removing it afterwards stops it from being delivered again to a later
        // registration.
        if (event != null && event.getPayType().equals("wxpay")) {
            ((OrderPresenter) currentPresenter()).syncWechatOrder(orderNum);
        }
        EventBus.getDefault().removeStickyEvent(event);
    }

    /**
     * Leaving by the action bar's Up button is reported as a failed payment, the same as pressing
     * back.
     */
    @Override
    protected void onUpPressed() {
        returnPayResult(false, "");
    }

    /**
     * The result is reported before finish so a calling screen receives it.
     */
    @Override
    public void showResult(boolean isPaySuccess, String sellerName) {
        returnPayResult(isPaySuccess, sellerName);
        finish();
    }

    @Override
    public void onBackPressed() {
        returnPayResult(false, "");
        // The failure is reported before super closes the screen.
        super.onBackPressed();
    }

    /**
     * return pay result before finish;
     */
    private void returnPayResult(boolean isPaySuccess, String sellerName) {
        if (fromNewsDetail) {
            Intent intent = new Intent();
            intent.putExtra("paySuccess", isPaySuccess);
            intent.putExtra("money", "" + money);
            setResult(Activity.RESULT_OK, intent);
        }
        if (fromRewardList) {
            showToast("支付" + (isPaySuccess ? ("成功") : "失败 ，请稍候重试"));
        }
        if (fromActivity || fromOrder) {
            Intent intent = new Intent(this, DealDetailActivity.class);
            intent.putExtra("isPaySuccess", isPaySuccess);
            intent.putExtra("sellerName", sellerName);
            intent.putExtra("serialOrderNum", serialOrderNum);
            intent.putExtra("activiyId", activityId);
            startActivity(intent);
        }
    }

    /**
     * Shows the spinner only; errorMessage is not displayed.
     */
    @Override
    public void showStatus(String errorMessage) {
        loadingProgress.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        loadingProgress.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops EventBus from delivering events to this destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void finish() {
        super.finish();
    }
}
