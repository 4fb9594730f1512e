/*
 * Runs a phone-number sign-up screen: the user enters a phone number, requests an SMS code, types
 * the code and the password twice, then submits. ReaderApplication.smsCodeEnabled picks how codes
 * are sent and checked. When it is set, PhoneVerifyPresenter does the work and answers through
 * showPhone and showEmail; otherwise SMSSDK does, and its callbacks are reposted on EventBus as
 * SmsEvent2 and handled in registSucessCallBack. Every successful verification ends in
 * submitRegist, whose result comes back through showAccount, which toasts and closes the screen.
 * Most user messages travel as TipEvent codes that receivedRegistEvent turns into toasts or button
 * resets, and a 60-second countdown locks the get-code button between requests.
 */
package com.galvovex.xintianshui.memberCenter.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.afollestad.materialdialogs.MaterialDialog;
import com.galvovex.lib_framework.app.AppEngine;
import com.galvovex.lib_framework.utils.TaskSubmitUtil;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.xintianshui.R;
import com.galvovex.xintianshui.ReaderApplication;
import com.galvovex.xintianshui.base.BaseActivity;
import com.galvovex.xintianshui.memberCenter.beans.Account;
import com.galvovex.xintianshui.memberCenter.event.MemberEvents;
import com.galvovex.xintianshui.memberCenter.presenter.LoginPresenter;
import com.galvovex.xintianshui.memberCenter.presenter.PhoneVerifyPresenter;
import com.galvovex.xintianshui.memberCenter.presenter.RegisterPresenter;
import com.galvovex.xintianshui.memberCenter.view.AccountView;
import com.galvovex.xintianshui.memberCenter.view.ContactView;
import com.galvovex.xintianshui.memberCenter.view.MemberInfoView;
import com.galvovex.xintianshui.newsdetail.LinkWebViewActivity;
import com.galvovex.xintianshui.util.CommonUtil;
import com.galvovex.xintianshui.util.CryptoUtil;
import com.galvovex.xintianshui.util.ToastUtil;
import com.galvovex.xintianshui.widget.TypefaceTextViewInCircle;
import com.google.gson.Gson;

import java.util.LinkedHashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * RegisterPresenter and LoginPresenter are built with this activity, and PhoneVerifyPresenter gets
 * it through setCallback, so their results arrive in the show* methods below.
 */
public class NewRegisterActivity2 extends BaseActivity implements AccountView, MemberInfoView, ContactView {

    private final String TAG = "NewRegisterActivity2";

    /**
     * These codes are the case labels in receivedRegistEvent's switch, so each must stay a
     * distinct compile-time constant or that switch will not compile.
     */
    private final int SERVER_ERROR_CODE = 3;
    private final int NETWORK_ERROR_CODE = 4;
    private final int REQUIRED_INFO_CODE = 5;
    private final int PHONE_FORMAT_CODE = 6;
    private final int PASSWORD_LENGTH_CODE = 7;
    private final int PASSWORD_MISMATCH_CODE = 8;
    private final int REGIST_SUCCESS_CODE = 9;
    private final int PASSWORD_EMPTY_CODE = 10;
    private final int LOGIN_SUCCESS_CODE = 11;
    private final int LOGIN_FAILED_CODE = 12;
    private final int START_TIMER_CODE = 13;
    private final int SMS_CODE_ERROR_CODE = 14;
    private final int GET_SMS_FAILED_CODE = 44;
    private final int SMS_SENT_CODE = 15;
    private final int SMS_EMPTY_CODE = 16;
    private final int PHONE_EMPTY_CODE = 17;

    /**
     * receivedRegistEvent picks which of these texts to toast from the event code and ignores the
     * text carried in the event. For example, a LOGIN_SUCCESS_CODE event posted with
     * account.getMsg() still toasts LOGIN_SUCCESS_MSG.
     */
    private final String SERVER_ERROR_MSG = "服务器连接失败";
    private final String NETWORK_ERROR_MSG = "网络连接失败";
    private final String REQUIRED_INFO_MSG = "必填信息不能为空";
    private final String PHONE_FORMAT_MSG = "手机号码格式错误";
    private final String PHONE_EMPTY_MSG = "手机号码不能为空";
    private final String PASSWORD_LENGTH_MSG = "密码长度须在6~15位之间";
    private final String PASSWORD_MISMATCH_MSG = "两次密码不相同，请重新输入";
    private final String REGIST_SUCCESS_MSG = "注册成功";
    private final String REGIST_FAILED_MSG = "注册失败";
    private final String LOGIN_SUCCESS_MSG = "登录成功";
    private final String LOGIN_FAILED_MSG = "登录失败，请重新登录";
    private final String GET_SMS_FAILED_MSG = "获取验证码失败";
    private final String SMS_CODE_ERROR_MSG = "短信验证码错误";
    private final String SMS_SENT_MSG = "验证码已发送";
    private final String SMS_EMPTY_MSG = "短信验证码不能为空";

    private RegisterPresenter registPresenter;
    private LoginPresenter loginPresenter;

    private MaterialDialog progressDialog;

    /**
     * initViews reads this without a null check, so handleIntentExtras must have stored it before
     * initViews runs.
     */
    private Bundle intentExtras;
    /**
     * Both are overwritten from the two password boxes on every call to checkPassword.
     */
    public String password;
    public String passwordConfirm;
    /**
     * Seeded from the "phone" extra in initViews and replaced with the phone box's text on each
     * register or get-code tap. buildRegistParams sends this field, not the box's current text.
     */
    private String phone;
    private SmsCountDownTimer smsCountDownTimer;
    private SharedPreferences userPrefs = null;

    /**
     * These stay package-visible because the binder class assigns them directly. They are filled
     * during binding and nulled again by unbind.
     */
    @Bind(R.id.edt_regist_pwd_one) EditText edtRegistPwdOne;
    @Bind(R.id.edt_regist_pwd_two)  EditText edtRegistPwdTwo;
    @Bind(R.id.btn_regist2)  TypefaceTextViewInCircle btnRegist2;
    @Bind(R.id.regist_phone)  EditText registPhone;
    @Bind(R.id.register_sms_code)  EditText registerSmsCode;
    @Bind(R.id.register_username)  EditText registerUsername;
    @Bind(R.id.register_nickname)  EditText registerNickname;
    @Bind(R.id.register_region)  EditText registerRegion;
    @Bind(R.id.register_org)  EditText registerOrg;
    @Bind(R.id.register_position)  EditText registerPosition;
    @Bind(R.id.regist_get_sms)  TypefaceTextViewInCircle registGetSms;

    @Bind(R.id.home_mainview_split)  View split;
    @Bind(R.id.tv_home_title)  TextView title;
    @Bind(R.id.btn_login)  TextView btn_login;

    /**
     * The check methods below show or hide these labels, one per validation.
     */
    @Bind(R.id.error_phone_info)  TypefaceTextViewInCircle error_phone;
    @Bind(R.id.error_sms_info)  TypefaceTextViewInCircle error_sms;
    @Bind(R.id.error_pwd_info)  TypefaceTextViewInCircle error_pwd;
    @Bind(R.id.error_pwd_rewrite_info)  TypefaceTextViewInCircle error_pwd_rewrite;
    @Bind(R.id.rl_register_protocal) LinearLayout protocal;

    private String encryptedPassword;

    /**
     * A single handler serves all four clickable views, told apart by view id.
     */
    @OnClick({R.id.btn_login, R.id.btn_regist2, R.id.regist_get_sms, R.id.rl_register_protocal})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                NewRegisterActivity2.this.finish();
                break;
            case R.id.btn_regist2:
                // Captured here because buildRegistParams and both verification calls read the
                // phone field rather than the box.
                phone = registPhone.getText().toString();
                String smsCode = registerSmsCode.getText().toString();

                // Verification starts only after phone, code and password all pass, so an invalid
                // form never uses up an SMS check.
                if (validateInputs()) {
                    // 必填校验已通过，继续校验短信验证码并注册
                    if (!StringUtils.isBlank(smsCode)) {
                        // When SMSSDK reported smart verification on the code request, the code
                        // box holds placeholder text, so the verification call is skipped.
                        if (smsVerified) {
                            // 已短信验证，执行注册
                            submitRegist();
                        } else {
                            // 开关打开时用自有接口校验验证码，否则用 SMSSDK
                            showLoading();
                            // The loading dialog opened above is closed by showEmail on this path,
                            // or by the SMSSDK failure branch in registSucessCallBack.
                            if(ReaderApplication.smsCodeEnabled){
                                smsPresenter.verifyCode(phone, smsCode);
                            }else {
                                // The SMSSDK result arrives through smsEventHandler as an
                                // SmsEvent2, handled by the eventType 3 branches of
                                // registSucessCallBack.
                                SMSSDK.submitVerificationCode("+86", phone, smsCode);
                            }
                        }
                    } else {
                        EventBus.getDefault().post(new MemberEvents.TipEvent(SMS_EMPTY_CODE, SMS_EMPTY_MSG));
                    }
                }
                break;
            case R.id.regist_get_sms:
                phone = registPhone.getText().toString();

                if (StringUtils.isBlank(phone)) {
                    EventBus.getDefault().post(new MemberEvents.TipEvent(PHONE_EMPTY_CODE, PHONE_EMPTY_MSG));
                    break;
                } else if (CommonUtil.isValidPhone(phone)) {
                    // The phone box stays locked while a code is outstanding. It is unlocked by
                    // showEmpty or by a GET_SMS_FAILED_CODE tip.
                    registPhone.setEnabled(false);
                    // 开关打开时用自有接口发送验证码，否则用 SMSSDK
                    if(ReaderApplication.smsCodeEnabled){
                        smsPresenter.sendCode(phone);
                    }else {
                        SMSSDK.getVerificationCode("+86",phone);//请求获取短信验证码
                    }
                    // The grey colour marks a pending request. onFinish, showEmpty and the
                    // GET_SMS_FAILED and SMS_CODE_ERROR tips restore the theme colour.
                    registGetSms.setTextColor(getResources().getColor(R.color.text_color_999));
                } else {
                    EventBus.getDefault().post(new MemberEvents.TipEvent(PHONE_FORMAT_CODE, PHONE_FORMAT_MSG));
                    break;
                }
                break;
            case R.id.rl_register_protocal:
                Intent intent = new Intent(this, LinkWebViewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putBoolean("isScore", false);
                // A termsType of 0 sends termsHtml, and any other value sends termsUrl, both under
                // the same "URL" key.
                String url = app.termsType == 0 ? app.termsHtml : app.termsUrl;
                bundle.putString("URL", url);
                bundle.putString("title", "用户协议");
                // These two flags go in as the strings "false", while isScore is a real boolean,
                // so the reading side has to use the matching getter for each.
                bundle.putString("bottomBar", "false");
                bundle.putString("isHasShare", "false");
                intent.putExtras(bundle);
                startActivity(intent);
                break;
        }
    }

    /**
     * Reached from three places: the smart-verified shortcut in onClick, a successful SMSSDK
     * verification, and a "success" answer in showEmail. The presenter's answer returns through
     * showAccount or showError.
     */
    private void submitRegist() {
        registPresenter.register(buildRegistParams(), ReaderApplication.versionName);
    }

    private boolean validateInputs() {
        // All three checks run into locals before they are combined, so every error label updates
        // in one tap instead of the checks stopping at the first failure.
        boolean validatePhone = checkPhone();
        boolean validateSmsCode = checkSmsCode();
        boolean validatePwd = checkPassword();
        if (!validatePhone || !validateSmsCode || !validatePwd)
            return false;
        else {
            // Only on the presenter path is the code also required to be fresh. The time it is
            // measured against, CommonUtil.lastRequestTime, is stamped in showPhone.
            if(ReaderApplication.smsCodeEnabled && !CommonUtil.isWithinInterval()){
                ToastUtil.showShortToast(activityContext, "验证码已失效,请重新获取!");
                return false;
            }
            return true;
        }
    }

    /**
     * 验证手机号码输入格式是否正确
     */
    private boolean checkPhone() {
        // 校验 手机
        if (registPhone.getText().toString().equals("") ||
                !CommonUtil.isValidPhone(registPhone.getText().toString())) {
            // An empty number and a badly formatted number show the same label.
            error_phone.setVisibility(View.VISIBLE);
            return false;
        } else {
            error_phone.setVisibility(View.GONE);
            return true;
        }
    }

    /**
     * 验证短信验证码是否填写
     */
    private boolean checkSmsCode() {
        // 校验 验证码
        if (registerSmsCode.getText().toString().equals("")) {
            error_sms.setVisibility(View.VISIBLE);
            return false;
        } else {
            error_sms.setVisibility(View.GONE);
            return true;
        }
    }

    /**
     * 验证密码输入合法性
     */
    private boolean checkPassword() {
        // 校验密码
        password = edtRegistPwdOne.getText().toString();
        passwordConfirm = edtRegistPwdTwo.getText().toString();

        // The same error_pwd label covers an empty password, a bad length and a bad format. Each
        // failure path leaves the register button clickable and focusable.
        if (password.equals("")) {
            error_pwd.setVisibility(View.VISIBLE);
            btnRegist2.setClickable(true);
            btnRegist2.setFocusable(true);
            return false;
        } else {
            error_pwd.setVisibility(View.GONE);
        }

        // The accepted length runs from 6 to 20 inclusive, so 5 characters fail, 20 pass and 21
        // fail, before CommonUtil.isValidPassword checks the content.
        if (password.length() < 6 || password.length() > 20 || !CommonUtil.isValidPassword(password)) {
            btnRegist2.setClickable(true);
            btnRegist2.setFocusable(true);
            error_pwd.setVisibility(View.VISIBLE);
            return false;
        } else {
            error_pwd.setVisibility(View.GONE);
            // The match is checked only once the first password is valid. If the first password
            // fails, the confirm label keeps whatever state it had before.
            if (!password.equals(passwordConfirm)) {
                btnRegist2.setClickable(true);
                btnRegist2.setFocusable(true);
                error_pwd_rewrite.setVisibility(View.VISIBLE);
                return false;
            } else {
                error_pwd_rewrite.setVisibility(View.GONE);
            }
        }

        return true;
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected void handleIntentExtras(Bundle extras) {
        intentExtras = extras;
    }

    @Override
    public void showLoading() {
        // showProgressDialog builds a dialog only when none exists, so repeated calls do not stack
        // dialogs.
        showProgressDialog("提交中...");
    }

    @Override
    public void finishLoading() {
        dismissProgressDialog();
    }

    @Override
    public void showWarning(String tip) {
    }

    @Override
    public void showNetError() {
    }

    @Override
    public void showError(String msg) {
        // The dialog is closed even when msg is blank; only the toast is skipped.
        dismissProgressDialog();
        if (!StringUtils.isBlank(msg)) {
            ToastUtil.showShortToast(activityContext, msg);
        }
    }

    @Override
    protected void initListeners() {
        // 注册 EventBus 订阅
        EventBus.getDefault().register(this);
        // The Html.fromHtml markup underlines the login link text. The EventBus registration just
        // above is paired with the unregister in onDestroy, and greenrobot EventBus throws if the
        // same subscriber registers twice.
        btn_login.setText(Html.fromHtml("<u>登录</u>"));
    }


    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The SMSSDK handler is registered here, right after super.onCreate, and unregistered in
        // onDestroy.
        registerSmsEventHandler();

        // The countdown runs 60 seconds in total with one tick per second.
        smsCountDownTimer = new SmsCountDownTimer(60000, 1000);
    }

    private EventHandler smsEventHandler;
    private void registerSmsEventHandler() {
        // SMSSDK calls afterEvent off the main thread. Reposting it through EventBus to a
        // MAIN-mode subscriber moves the handling onto the UI thread before any view is touched.
        smsEventHandler = new EventHandler() {
            @Override
            public void afterEvent(int event, int result, Object data) {
                EventBus.getDefault().post(new MemberEvents.SmsEvent2(event, result, data));
            }
        };
        SMSSDK.registerEventHandler(smsEventHandler);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void registSucessCallBack(MemberEvents.SmsEvent2 event) {
        int eventType = event.event;
        int result = event.result;
        Object data = event.data;
        Log.e("NewRegisterActivity2","~~~" + eventType + "~~~" + result);
        // result 为 -1 表示操作成功
        if (result == -1) {
            if (eventType == 2) {
                // 获取验证码成功，data 表示是否已通过智能验证
                EventBus.getDefault().post(new MemberEvents.TipEvent(START_TIMER_CODE, ""));
                // This flag is the shortcut checked by the register tap. It is only ever set here,
                // so on the presenter path it stays false.
                smsVerified = (boolean) data;
                runOnUiThread(new Runnable(){
                    @Override
                    public void run() {
                        if(smsVerified){
                            // The box is filled and made read-only, so checkSmsCode sees non-empty
                            // text and passes even though no code was typed.
                            registerSmsCode.setText("已通过智能验证");
                            registerSmsCode.setFocusable(false);
                            registerSmsCode.setKeyListener(null);
                        }else {
                            EventBus.getDefault().post(new MemberEvents.TipEvent(SMS_SENT_CODE, SMS_SENT_MSG));
                        }
                    }
                });
            } else if (eventType == 3) {
                // 短信验证码校验成功，执行注册
                submitRegist();
            }
        } else if (eventType == 3) {
            // 短信验证码校验失败
            ((Throwable) data).printStackTrace();
            // The loading dialog opened by the register tap is closed here, and the code error
            // label is shown.
            finishLoading();
            error_sms.setVisibility(View.VISIBLE);
        } else {
            // 获取短信验证码失败
            ((Throwable) data).printStackTrace();
            // Any failure that is not eventType 3 is treated as a failed code request. The
            // GET_SMS_FAILED tip unlocks the phone box and restores the button colour.
            EventBus.getDefault().post(new MemberEvents.TipEvent(GET_SMS_FAILED_CODE, GET_SMS_FAILED_MSG));
        }
    }

    /**
     * 发送验证码的结果回调
     */
    @Override
    public void showPhone(String resultMsg) {
        // Any non-blank reply counts as sent: the countdown starts, a toast appears, and the
        // timestamp that validateInputs later checks through isWithinInterval is set.
        if (!StringUtils.isBlank(resultMsg)) {
            EventBus.getDefault().post(new MemberEvents.TipEvent(START_TIMER_CODE, ""));
            EventBus.getDefault().post(new MemberEvents.TipEvent(SMS_SENT_CODE, SMS_SENT_MSG));
            CommonUtil.lastRequestTime = System.currentTimeMillis();
        } else {
            //异常
            EventBus.getDefault().post(new MemberEvents.TipEvent(GET_SMS_FAILED_CODE, GET_SMS_FAILED_MSG));
        }
    }

    @Override
    public void showEmail(String resultMsg) {
        // The dialog is closed first in every case. Only the exact reply "success" moves on to
        // registration, and any other reply, including a blank one, shows the code error label.
        finishLoading();
        if (!StringUtils.isBlank(resultMsg)) {
            if (resultMsg.equals("success")) {
                //短信验证码校验成功
                submitRegist();
            } else {
                error_sms.setVisibility(View.VISIBLE);
            }
        } else {
            error_sms.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initViews() {
        // This value is only a starting point; onClick replaces it with the box's text before any
        // request uses it.
        phone = intentExtras.getString("phone");
        userPrefs = getSharedPreferences("user_info", Context.MODE_PRIVATE);
        registPresenter = new RegisterPresenter(this);
        loginPresenter = new LoginPresenter(this);
        loginPresenter.release();
        // With the callback set, the presenter's send and verify results come back to showPhone
        // and showEmail.
        smsPresenter = new PhoneVerifyPresenter(app);
        smsPresenter.setCallback(this);
    }

    @Override
    public void showAccount(Account acc) {
        // The registration task is reported only when the account carries a member with a user id.
        // Both branches show the same toast and then close the screen.
        if (acc != null && acc.getMember() != null) {
            TaskSubmitUtil.getInstance().submitWithUser(activityContext, TaskSubmitUtil.TaskType.REGIST, acc.getMember().getUserid());
            ToastUtil.showShortToast(activityContext,"注册成功，请登录");
        } else {
            ToastUtil.showShortToast(activityContext,"注册成功，请登录");
        }
        finish();
    }

    @Override
    public void showEmpty() {
        // Clears the code and unlocks the phone box and get-code button.
        registerSmsCode.setText("");
        registPhone.setEnabled(true);
        registGetSms.setText("获取");
        registGetSms.setClickable(true);
        registGetSms.setTextColor(getResources().getColor(R.color.theme_color));
    }

    @Override
    public void showMember(Account account, boolean isMember) {
        // Stores the account and the isMember flag first. When isMember is false, a code of "1"
        // counts as success: the account JSON is cached under a per-site key, a sticky
        // AccountEvent is posted, and the result is set to 100. Either outcome then closes the
        // screen.
        this.account = account;
        app.isThirdPartyLogin = isMember;
        if (!isMember) {
            if (account != null && account.getCode().equals("1")) {
                // The cache key carries the site id, so each site keeps its own cached login.
                dataCache.put("login_siteID_" + ReaderApplication.siteId, new Gson().toJson(account));
                EventBus.getDefault().post(new MemberEvents.TipEvent(LOGIN_SUCCESS_CODE, account.getMsg()));
                // The sticky post keeps the event in EventBus, so subscribers that register later
                // still receive the account.
                EventBus.getDefault().postSticky(new MemberEvents.AccountEvent(account));
                this.setResult(100);
                finish();
            } else {
                EventBus.getDefault().post(new MemberEvents.TipEvent(LOGIN_FAILED_CODE, account != null ? account.getMsg() : LOGIN_FAILED_MSG));
                finish();
            }
        } else {
            // On the member path an empty message is what counts as success, and this branch does
            // not close the screen.
            if (account != null && "".equals(account.getMsg())) {
                dataCache.put("login_siteID_" + ReaderApplication.siteId, new Gson().toJson(account));
                EventBus.getDefault().postSticky(new MemberEvents.AccountEvent(account));
                ToastUtil.showShortToast(activityContext, "登录成功");
            }
        }
    }

    private LinkedHashMap<String, String> buildRegistParams() {
        // The raw text of the first password box is encrypted here, not the password field.
        encryptedPassword = CryptoUtil.encrypt(edtRegistPwdOne.getText().toString());
        // LinkedHashMap keeps the insertion order, so the parameters always come out as phone,
        // password, siteid.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("phone", StringUtils.StringToString(phone));
        params.put("password", encryptedPassword);
        params.put("siteid", String.valueOf(ReaderApplication.siteId));
        return params;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receivedRegistEvent(MemberEvents.TipEvent event) {
        // Codes without a case here are ignored.
        switch (event.code) {

            // The countdown never started on this path, so only the colour and the phone box need
            // restoring.
            case GET_SMS_FAILED_CODE:
                registGetSms.setTextColor(getResources().getColor(R.color.theme_color));
                registPhone.setEnabled(true);
                ToastUtil.showShortToast(activityContext, GET_SMS_FAILED_MSG);
                break;
            case START_TIMER_CODE:
                // This is the only place the countdown starts. Both showPhone and the SMSSDK
                // eventType 2 success branch post START_TIMER_CODE.
                smsCountDownTimer.start();
                break;
            case SMS_CODE_ERROR_CODE:
                registGetSms.setTextColor(getResources().getColor(R.color.theme_color));
                ToastUtil.showShortToast(activityContext, SMS_CODE_ERROR_MSG);
                break;
            case REGIST_SUCCESS_CODE:
                ToastUtil.showShortToast(activityContext, REGIST_SUCCESS_MSG);
                break;
            case LOGIN_SUCCESS_CODE:
                ToastUtil.showShortToast(activityContext,  LOGIN_SUCCESS_MSG);
                break;
            case LOGIN_FAILED_CODE:
                ToastUtil.showShortToast(activityContext, LOGIN_FAILED_MSG);
                break;
            case SERVER_ERROR_CODE:
                ToastUtil.showShortToast(activityContext, SERVER_ERROR_MSG);
                break;
            case NETWORK_ERROR_CODE:
                ToastUtil.showShortToast(activityContext, NETWORK_ERROR_MSG);
                break;
            case PHONE_FORMAT_CODE:
                ToastUtil.showShortToast(activityContext, PHONE_FORMAT_MSG);
                break;
            case REQUIRED_INFO_CODE:
                ToastUtil.showShortToast(activityContext, REQUIRED_INFO_MSG);
                break;
            case PASSWORD_LENGTH_CODE:
                ToastUtil.showShortToast(activityContext, PASSWORD_LENGTH_MSG);
                break;
            case PASSWORD_MISMATCH_CODE:
                ToastUtil.showShortToast(activityContext, PASSWORD_MISMATCH_MSG);
                break;
            case SMS_SENT_CODE:
                ToastUtil.showShortToast(activityContext, SMS_SENT_MSG);
                break;
            case SMS_EMPTY_CODE:
                ToastUtil.showShortToast(activityContext, SMS_EMPTY_MSG);
                break;
            case PHONE_EMPTY_CODE:
                ToastUtil.showShortToast(activityContext, PHONE_EMPTY_MSG);
                break;
        }
    }

    @Override
    protected String getHomeTitle() {
        return "立即注册";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.newregister2;
    }

    @Override
    protected void onDestroy() {
        // All three releases are needed. Without them the EventBus subscriber, the SMSSDK handler
        // and the running countdown would keep touching this activity's views after it is
        // destroyed.
        super.onDestroy();
        // 取消 EventBus 订阅
        EventBus.getDefault().unregister(this);
        if(smsEventHandler != null) {
            SMSSDK.unregisterEventHandler(smsEventHandler);
        }
        if (smsCountDownTimer != null) {
            smsCountDownTimer.cancel();
        }
    }

    /**
     * The timer is a non-static inner class so its callbacks can reach registGetSms.
     */
    private class SmsCountDownTimer extends CountDownTimer {
        public SmsCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Restores the button that onTick disabled and that the get-code tap greyed.
            registGetSms.setText("获取");
            registGetSms.setClickable(true);
            registGetSms.setTextColor(getResources().getColor(R.color.theme_color));
        }

        @Override
        public void onTick(long millisUntilFinished) {
            registGetSms.setClickable(false);
            // Integer division drops the remainder, so 45300 ms shows as "45s".
            registGetSms.setText(millisUntilFinished / 1000 + "s");
        }
    }

    /**
     * False until SMSSDK reports smart verification on a code request.
     */
    private boolean smsVerified;
    private PhoneVerifyPresenter smsPresenter;

    private void showProgressDialog(String message) {
        if (progressDialog == null) {
            // The dialog is indeterminate and cannot be cancelled by the user. Because it is built
            // only when the field is null, a second call while one exists keeps the first message.
            progressDialog = new MaterialDialog.Builder(this)
                    .content(message)
                    .cancelable(false)
                    .progress(true, 0)
                    .show();
        }
    }

    private void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            // Nulling the field lets the next showProgressDialog build a fresh dialog.
            progressDialog = null;
        }
    }
}
