/*
 * Runs a login screen based on a phone number and an SMS code. Tapping get-code validates the
 * number, then asks for a code from the server through PhoneVerifyPresenter when
 * ReaderApplication.smsCodeEnabled is set, or through the SMSSDK library otherwise. Replies arrive
 * through showPhone or as SMSSDK callbacks reposted on EventBus, and both become
 * MemberEvents.BindEvent codes that receivedBindPhoneEvent acts on. Tapping confirm checks the
 * inputs and verifies the code by the same two routes, and a successful verification calls
 * requestLogin. showMember then records and posts the account, and the EventBus and SMSSDK
 * registrations are released in onDestroy.
 */
package com.galvovex.xintianshui.memberCenter.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnClick;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.galvovex.mobile.common.StringUtils;
import com.galvovex.xintianshui.R;
import com.galvovex.xintianshui.ReaderApplication;
import com.galvovex.xintianshui.base.BaseActivity;
import com.galvovex.xintianshui.memberCenter.beans.Account;
import com.galvovex.xintianshui.memberCenter.event.MemberEvents;
import com.galvovex.xintianshui.memberCenter.presenter.LoginPresenter;
import com.galvovex.xintianshui.memberCenter.presenter.PhoneVerifyPresenter;
import com.galvovex.xintianshui.memberCenter.view.AccountView;
import com.galvovex.xintianshui.memberCenter.view.ContactView;
import com.galvovex.xintianshui.newsdetail.LinkWebViewActivity;
import com.galvovex.xintianshui.util.CommonUtil;
import com.galvovex.xintianshui.util.ToastUtil;
import com.galvovex.xintianshui.widget.TypefaceTextViewInCircle;

import java.util.LinkedHashMap;

import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The AccountView and ContactView callbacks are how the presenters created in initViews, each
 * given this activity, report back.
 */
public class NewQuickLoginActivity extends BaseActivity implements AccountView, ContactView {

    @Bind(R.id.quick_login_phone)
    EditText quickLoginPhone;

    @Bind(R.id.quick_login_sms_code)
    EditText binSmsCode;

    @Bind(R.id.quick_login_get_sms)
    TypefaceTextViewInCircle getSms;

    @Bind(R.id.quick_login_ok)
    TypefaceTextViewInCircle quick_login_ok;

    @Bind(R.id.rl_register_protocal)
    LinearLayout protocal;

    @Bind(R.id.error_phone_info)
    TypefaceTextViewInCircle error_phone;

    @Bind(R.id.error_sms_info)
    TypefaceTextViewInCircle error_sms;


    private final int smsCodeLength = 6;

    /**
     * These are local codes for MemberEvents.BindEvent.code, and receivedBindPhoneEvent switches
     * on them. They must stay distinct because case labels in one switch must differ.
     */
    private final int eventSmsSent = 12;

    private final int eventGetCodeFailed = 11;


    private final int eventPhoneEmpty = 13;
    private final String getCodeFailedMsg = "获取验证码失败";
    private final String phoneEmptyMsg = "手机号码不能为空";
    private final String phoneFormatErrorMsg = "手机号码格式错误";
    private final int eventVerifyFailed = 9;
    private final int eventShowTip = 10;
    private final int eventSmsCodeEmpty = 14;
    private final int eventCodeSent = 15;
    private final int eventChangePhoneSuccess = 16;
    private final int eventChangePhoneFailed = 17;

    private final String smsCodeEmptyMsg = "短信验证码不能为空";
    private final String verifyFailedMsg = "验证码校验失败，请重新获取";
    private final String changePhoneSuccessMsg = "修改手机号成功,请登录";
    private final String changePhoneFailedMsg = "修改手机号失败";

    /**
     * This is the number used to request and verify a code. It is set from the input on get-code,
     * from intent extras, or from the account in onResume. Verification uses this field, while
     * buildLoginParams reads the live input text.
     */
    private String phone;
    /**
     * Filled from the SMSSDK get-code result. When true, submitQuickLogin skips verification and
     * logs in directly.
     */
    private boolean smsVerified;
    private LoginPresenter loginPresenter;

    private SmsCountdownTimer countdownTimer;
    private EventHandler smsEventHandler;

    private PhoneVerifyPresenter smsPresenter;

    private boolean thirdLoginFlag;

    @OnClick({R.id.quick_login_get_sms, R.id.quick_login_ok, R.id.rl_register_protocal})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.quick_login_get_sms:
                phone = quickLoginPhone.getText().toString();
                // Only a number that passes CommonUtil.isValidPhone starts a request. The input
                // stays locked until the countdown finishes or eventGetCodeFailed re-enables it.
                if(CommonUtil.isValidPhone(phone))
                {
                    quickLoginPhone.setEnabled(false);
                    // 新的获取验证码
                    if (ReaderApplication.smsCodeEnabled) {//服务端获取验证码
                        smsPresenter.sendCode(phone);
                    } else {//使用第三方短信验证码
                        SMSSDK.getVerificationCode("+86",phone);
                    }
                    getSms.setTextColor(getResources().getColor(R.color.text_color_999));

                } else {
                    ToastUtil.showShortToast(activityContext,phoneFormatErrorMsg);
                }
                break;
            case R.id.quick_login_ok:
                submitQuickLogin();
                break;
            case R.id.rl_register_protocal:
                Intent regprotocal = new Intent(NewQuickLoginActivity.this, LinkWebViewActivity.class);
                Bundle bregprotocal = new Bundle();
                bregprotocal.putBoolean("isScore", false);
                // A termsType of 0 selects inline HTML and any other value selects a URL. Both go
                // under the same "URL" key.
                bregprotocal.putString("URL", app.termsType == 0 ? app.termsHtml : app.termsUrl);
                bregprotocal.putString("title", "用户协议");
                bregprotocal.putString("bottomBar", "false");
                bregprotocal.putString("isHasShare", "false");
                regprotocal.putExtras(bregprotocal);
                startActivity(regprotocal);
                break;
        }
    }

    /**
     * When app.isSplashShown is true, the input checks and code verification are skipped and login
     * is requested at once. Otherwise, once checkInputs passes, login goes out directly if smart
     * verification already succeeded. In the remaining case the code is sent for verification
     * first, and login follows from a successful verification callback.
     */
    private void submitQuickLogin() {

        if (app.isSplashShown) {

            requestLogin();//发送登录
        } else {
            String vCode = binSmsCode.getText().toString();
            if (checkInputs()) {
                if (smsVerified)//智能验证
                    requestLogin();//发送登录
                else {
                    if (ReaderApplication.smsCodeEnabled) {//服务端验证
                        smsPresenter.verifyCode(phone, vCode);
                    } else {//使用第三方短信验证码
                        SMSSDK.submitVerificationCode("+86",phone,vCode);
                    }
                }
            }
        }
    }

    /**
     * 输入检查
     */
    private boolean checkInputs() {//电话校验 验证码校验
        // Both checks run before the && so that each error label is updated on every submit.
        boolean phoneVerified = checkPhone();
        boolean smsCodeFlag = checkSmsCode();
        if (phoneVerified && smsCodeFlag) {
            // 校验验证码是否已过期
            if (ReaderApplication.smsCodeEnabled) {//服务端验证
                // Server mode only: showPhone stores CommonUtil.lastRequestTime when a code is
                // sent, and isWithinInterval decides whether that code is still usable.
                if (CommonUtil.isWithinInterval()) {
                    return true;
                } else {
                    ToastUtil.showShortToast(activityContext,"验证码已失效,请重新获取!");
                    return false;
                }
            } else {//使用第三方短信验证码
                return true;
            }
        } else
            return false;
    }


    private boolean checkPhone() {
        // An empty number and an invalid number show the same error label. A valid number hides it
        // again.
        if (quickLoginPhone.getText().toString().equals("") || !CommonUtil.isValidPhone(quickLoginPhone.getText().toString())) {
            error_phone.setVisibility(View.VISIBLE);
            return false;
        } else {
            error_phone.setVisibility(View.GONE);
            return true;
        }
    }

    private boolean checkSmsCode() {
        // Only emptiness is checked here. The code's content is left to verification.
        if (binSmsCode.getText().toString().equals("")) {
            error_sms.setVisibility(View.VISIBLE);
            return false;
        } else {
            error_sms.setVisibility(View.GONE);
            return true;
        }
    }

    /**
     * Drives the get-code button's countdown. It is created in initViews with a 60000 ms total and
     * 1000 ms ticks, and started on eventSmsSent.
     */
    private class SmsCountdownTimer extends CountDownTimer {

        public SmsCountdownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            quickLoginPhone.setEnabled(true);
            getSms.setText("获取");
            getSms.setClickable(true);
            getSms.setTextColor(getResources().getColor(R.color.theme_color));
        }

        @Override
        public void onTick(long millisUntilFinished) {
            getSms.setClickable(false);
            // Integer division truncates: with 59400 ms left, 59400 / 1000 gives 59, so the button
            // shows "59s".
            int sec = (int) (millisUntilFinished / 1000l);
            getSms.setText(sec + "s");
        }
    }


    @Override
    protected void initListeners() {
        // 注册事件
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When an account is held, its member's phone replaces both the phone field and the input
        // text, overriding any number from extras.
        if(account!=null)
        {
            phone= account.getMember().getPhone();
            quickLoginPhone.setText(phone);
        }

    }

    @Override
    protected void initViews() {
        // onClick, submitQuickLogin and the event handlers use these objects without null checks,
        // so they must exist before any interaction.
        loginPresenter = new LoginPresenter(this);
        smsPresenter = new PhoneVerifyPresenter(app);
        //注册短信所需的presenter
        smsPresenter.setCallback(this);
        registerSmsHandler();
        countdownTimer = new SmsCountdownTimer(60000L, 1000L);

    }

    /**
     * LinkedHashMap keeps the insertion order devid, phone, siteid. The phone comes from the
     * current input text.
     */
    private LinkedHashMap buildLoginParams() {
        LinkedHashMap params = new LinkedHashMap();
        params.put("devid", app.androidId);
        params.put("phone", quickLoginPhone.getText().toString());
        params.put("siteid", "" + ReaderApplication.siteId);
        return params;
    }

    /**
     * Each SMSSDK callback is reposted as a MemberEvents.SmsEvent, so it is handled on the main
     * thread by the ThreadMode.MAIN subscriber below.
     */
    private void registerSmsHandler() {
        smsEventHandler = new EventHandler() {
            @Override
            public void afterEvent(int event, int result, Object data) {
                EventBus.getDefault().post(new MemberEvents.SmsEvent(event,result,data));
            }
        };
        SMSSDK.registerEventHandler(smsEventHandler);
    }

    @Override
    protected void handleIntentExtras(Bundle extras) {
        // A null bundle leaves phone and thirdLoginFlag unchanged. isthirdlogin defaults to false
        // when absent.
        if (extras != null) {
            phone = extras.getString("phone");
            thirdLoginFlag = extras.getBoolean("isthirdlogin", false);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_newquick_login;
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected String getHomeTitle() {
        return "快速登录";
    }

    @Override
    public void showLoading() {

    }

    /**
     * Cancelling the timer stops its ticks from touching views after destruction. Unregistering
     * from EventBus and SMSSDK releases the references they hold to this activity and its handler.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        EventBus.getDefault().unregister(this);
        if (smsEventHandler != null) {
            SMSSDK.unregisterEventHandler(smsEventHandler);
        }
    }


    @Override
    public void showError(String text) {

    }

    @Override
    public void showWarning(String text) {

    }

    //针对短信进程回调事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getbindPhoneSMSCodeSucessCallBack(MemberEvents.SmsEvent smsEvent) {
        int event = smsEvent.event;
        int result = smsEvent.result;
        Object data = smsEvent.data;
        // A completed get-code starts the countdown via eventSmsSent and reads data as a Boolean
        // smart-verification flag. A completed submit logs in straight away.
        if (result == SMSSDK.RESULT_COMPLETE) {
            if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {//获取验证码
                EventBus.getDefault().post(new MemberEvents.BindEvent(eventSmsSent, ""));
                smsVerified = (Boolean) data;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // After smart verification the code field shows a notice and stops taking
                        // input, since no code needs typing.
                        if (smsVerified) {
                            binSmsCode.setText("已通过智能验证");
                            binSmsCode.setFocusable(false);
                            binSmsCode.setKeyListener(null);
                        } else
                        ToastUtil.showShortToast(activityContext,"验证码已发送");
                    }
                });
            } else if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
                // 自动进入提交验证码成功后的界面
                requestLogin();
            }
        } else {
            // On failure, data is treated as a Throwable. A failed submit only shows the SMS error
            // label, while any other failure posts eventGetCodeFailed, which unlocks the phone
            // input.
            if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
                ((Throwable) data).printStackTrace();
                error_sms.setVisibility(View.VISIBLE);
            } else {
                ((Throwable) data).printStackTrace();
                EventBus.getDefault().post(new MemberEvents.BindEvent(eventGetCodeFailed, getCodeFailedMsg));
            }
        }
    }


    //自己发送登录 手机登录
    private void requestLogin() {
        // Sends the parameters built from the current input, plus app.versionName, through the
        // LoginPresenter created in initViews.
        loginPresenter.register(buildLoginParams(), app.versionName);
    }


    /**
     * 提示信息
     *
     * @param text
     */
    private void showToast(String text) {
        ToastUtil.showShortToast(activityContext,text);
    }

    //手机------------------------------------------------------------------------------------------------------------
    @Override
    public void showPhone(String phone) {
        // A non-blank reply means the server sent a code. The send time is stored for the expiry
        // check in checkInputs, eventSmsSent starts the countdown, and eventCodeSent shows a
        // toast. A blank reply posts eventGetCodeFailed.
        if (!StringUtils.isBlank(phone)) {
            CommonUtil.lastRequestTime = System.currentTimeMillis();
            EventBus.getDefault().post(new MemberEvents.BindEvent(eventSmsSent, ""));
            EventBus.getDefault().post(new MemberEvents.BindEvent(eventCodeSent, "验证码已发送"));
            CommonUtil.lastRequestTime = System.currentTimeMillis();
        } else {
            EventBus.getDefault().post(new MemberEvents.BindEvent(eventGetCodeFailed, getCodeFailedMsg));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receivedBindPhoneEvent(MemberEvents.BindEvent bindEvent) {
        // Codes with no case here, such as eventVerifyFailed, eventChangePhoneSuccess and
        // eventChangePhoneFailed, reach default and do nothing.
        switch (bindEvent.code) {
            case eventGetCodeFailed:
                quickLoginPhone.setEnabled(true);
                getSms.setTextColor(getResources().getColor(R.color.theme_color));
                showToast(getCodeFailedMsg);
                break;
            case eventPhoneEmpty:
                ToastUtil.showShortToast(activityContext,phoneEmptyMsg);
                break;
            case eventSmsSent:
                countdownTimer.start();
                break;
            case eventSmsCodeEmpty:
                ToastUtil.showShortToast(activityContext,smsCodeEmptyMsg);
                break;
            case eventShowTip:
                ToastUtil.showShortToast(activityContext,MemberEvents.tipMessage);
                break;
            case eventCodeSent:
                ToastUtil.showShortToast(activityContext,"验证码已发送");
                break;
            default:
                break;

        }
    }

    @Override
    public void showEmail(String email) {

        // Only the exact string "success" counts as verified and triggers login. Any other value,
        // blank included, shows the SMS error label.
        if (!StringUtils.isBlank(email)) {
            if (email.equals("success")) {//成功以后，默认发送登录
                requestLogin();
            } else {
                error_sms.setVisibility(View.VISIBLE);
            }
        } else {
            error_sms.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void showNetError() {

    }

    @Override
    public void finishLoading() {

    }

    @Override
    public void showMember(Account account, boolean register) {
        // The logged-in flags are set before branching. With register false, only an account whose
        // code is "1" is cached as JSON under login_siteID_ plus the site id, posted sticky, and
        // the screen finishes with result 100; any other result is posted and the screen stays
        // open. With register true, a non-null account is cached, posted and toasted, and the
        // screen finishes in every case.
        this.account = account;
        app.isThirdPartyLogin = register;
        ReaderApplication.loggedIn = true;
        app.hasUpdate = true;

        if (!register) {
            if (account != null && account.getCode().equals("1")) {
                String acc = new Gson().toJson(account);
                dataCache.put("login_siteID_" + ReaderApplication.siteId, acc);
                // A sticky post is kept by EventBus, so subscribers that register after this
                // screen finishes still receive the account.
                EventBus.getDefault().postSticky(new MemberEvents.AccountEvent(account));
                setResult(100);
                finish();
            } else {
                EventBus.getDefault().post(new MemberEvents.AccountEvent(account));
            }
        } else {
            if (account != null) {
                String acc = new Gson().toJson(account);
                dataCache.put("login_siteID_" + ReaderApplication.siteId, acc);
                EventBus.getDefault().post(new MemberEvents.AccountEvent(account));
                ToastUtil.showShortToast(activityContext,"登录成功");
            }
            finish();
        }
    }


}
