/*
 * Runs a password reset by phone: the user asks for an SMS code, enters it with a new password
 * twice, and the activity checks the code before sending the phone and an encrypted password to
 * ForgetPasswordPresenter. When ReaderApplication.smsCodeEnabled is set, sending and checking
 * codes go through PhoneVerifyPresenter, whose results come back through showPhone and showEmail.
 * Otherwise SMSSDK is used, and its callbacks are forwarded over EventBus to
 * getForgetPWSMSCodeSucessCallBack. Outcomes become ResetResultEvent codes posted on EventBus, and
 * receivedForgetPwdEvent shows the matching toast, starts the resend countdown and re-enables the
 * submit button. The EventBus registration and the SMSSDK handler made at startup are released in
 * onDestroy.
 */
package com.galvovex.xintianshui.memberCenter.ui;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.galvovex.mobile.common.StringUtils;
import com.galvovex.xintianshui.R;
import com.galvovex.xintianshui.ReaderApplication;
import com.galvovex.xintianshui.base.BaseActivity;
import com.galvovex.xintianshui.memberCenter.event.MemberEvents;
import com.galvovex.xintianshui.memberCenter.presenter.ForgetPasswordPresenter;
import com.galvovex.xintianshui.memberCenter.presenter.PhoneVerifyPresenter;
import com.galvovex.xintianshui.memberCenter.view.FlagView;
import com.galvovex.xintianshui.memberCenter.view.ContactView;
import com.galvovex.xintianshui.util.ToastUtil;
import com.galvovex.xintianshui.util.CommonUtil;
import com.galvovex.xintianshui.util.CryptoUtil;
import com.galvovex.xintianshui.widget.TypefaceEditText;
import com.galvovex.xintianshui.widget.TypefaceTextViewInCircle;

import java.util.LinkedHashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 处理忘记密码Activity
 */
public class DealForgetPWActivity extends BaseActivity implements FlagView,ContactView {
    @Bind(R.id.forgetpw_phone)
    TypefaceEditText forgetpw_phone;
    @Bind(R.id.forgetpw_sms_code)
    TypefaceEditText forgetpw_sms_code;
    @Bind(R.id.forgetpw_get_sms)
    TypefaceTextViewInCircle forgetpwGetSms;
    @Bind(R.id.forgetpw_password)
    TypefaceEditText forgetpwPassword;
    @Bind(R.id.forgetpw_two_password)
    TypefaceEditText forgetpwTwoPassword;
    @Bind(R.id.forgetpwBtn)
    TypefaceTextViewInCircle forgetpwBtn;
    @Bind(R.id.home_mainview_split)
    View split;
    @Bind(R.id.tv_home_title)
    TextView title;

    @Bind(R.id.error_phone_info)
    TypefaceTextViewInCircle error_phone;

    @Bind(R.id.error_sms_info)
    TypefaceTextViewInCircle error_sms;

    @Bind(R.id.error_pwd_info)
    TypefaceTextViewInCircle error_pwd;

    @Bind(R.id.error_pwd_rewrite_info)
    TypefaceTextViewInCircle error_pwd_rewrite;

    private String repeatPassword,password;
    private String phone;
    public String newPassword;
    public String confirmPassword;
    /**
     * Result codes carried by ResetResultEvent and matched in receivedForgetPwdEvent. Each value
     * must stay distinct, or two cases would collide in the switch.
     */
    private final int CODE_SERVER_ERROR = 0x03;
    private final int CODE_NETWORK_ERROR = 0x04;
    private final int CODE_EMPTY_FIELD = 0x05;
    private final int CODE_PHONE_FORMAT_ERROR = 0x06;
    private final int CODE_PASSWORD_LENGTH_ERROR = 0x07;
    private final int CODE_PASSWORD_MISMATCH = 0x08;
    private final int CODE_RESET_SUCCESS = 0x09;
    private final int CODE_RESET_FAILED = 0x0A;
    private final int CODE_GET_SMS_FAILED = 0x0B;
    private final int CODE_SMS_VERIFY_FAILED = 0x0F;
    private final int CODE_START_COUNTDOWN = 0x0C;
    private final int CODE_PHONE_EMPTY = 0x0D;
    private final int CODE_SMS_EMPTY = 0x0E;

    /**
     * Posted only from showPhone, together with CODE_START_COUNTDOWN, when the presenter reports a
     * sent code.
     */
    private final int CODE_SMS_SENT=0x10;
    private SmsCountDownTimer countDownTimer;
    /**
     * Set from SMSSDK's get-code result when the number passed smart verification, and reassigned
     * only by a later get-code result. While it is true, submitResetForm calls resetPassword
     * without checking the typed code.
     */
    private boolean smartVerified;
    private final String serverErrorMessage = "服务器连接失败";
    private final String networkErrorMessage ="网络连接失败";
    private final String emptyFieldMessage = "必填信息不能为空";
    private final String phoneFormatMessage = "手机号码格式错误";
    private final String passwordLengthMessage = "密码长度须在6~15位之间";
    private final String passwordMismatchMessage = "密码不一致";
    private final String resetSuccessMessage = "修改密码成功,请登录";
    private final String resetFailedMessage ="修改密码失败";
    private final String getSmsFailedMessage = "获取验证码失败";
    private final String verifyFailedMessage = "验证码校验失败，请重新获取";
    private final String phoneEmptyMessage ="手机号码不能为空";
    private final String smsEmptyMessage = "验证码不能为空";
    private PhoneVerifyPresenter smsPresenter;
    private ForgetPasswordPresenter resetPresenter;

    /**
     * Both buttons are wired here through the binder. The id picks the action, and any other id
     * does nothing.
     */
    @OnClick({R.id.forgetpw_get_sms, R.id.forgetpwBtn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.forgetpw_get_sms:
                requestSmsCode();
                break;
            case R.id.forgetpwBtn:
                submitResetForm();
                break;
        }
    }



    @Override
    protected void handleIntentExtras(Bundle extras) {

        // Prefills phone from the launching intent, but requestSmsCode and submitResetForm
        // overwrite it with the text field's content.
        phone = extras.getString("phone");


    }

    @Override
    protected void initListeners() {
        // Must be registered before any ResetResultEvent or SmsCallbackEvent posted here can reach
        // the @Subscribe methods. It is undone in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initViews() {
        resetPresenter = new ForgetPasswordPresenter(this);
        // setCallback(this) makes showPhone and showEmail the receivers of send and verify
        // results.
        smsPresenter = new PhoneVerifyPresenter(app);
        smsPresenter.setCallback(this);

    }


    @Override
    protected String getHomeTitle() {
        return "找回密码";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.forgetpdactivity;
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
    public void showLoading() {
        // Disables the submit button while a verification or reset is in flight so it cannot be
        // sent twice. receivedForgetPwdEvent and showEmail call finishLoading to undo this.
        forgetpwBtn.setEnabled(false);
        forgetpwBtn.setFocusable(false);

    }

    @Override
    public void finishLoading() {
        forgetpwBtn.setEnabled(true);
        forgetpwBtn.setFocusable(true);

    }



    /**
     * Drives the resend button's countdown. Each tick shows the whole seconds left and keeps the
     * button unclickable, and onFinish restores its label, clickability and theme color.
     */
    private class SmsCountDownTimer extends CountDownTimer {
        public SmsCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }


        @Override
        public void onFinish() {
            forgetpwGetSms.setText("获取");
            forgetpwGetSms.setClickable(true);
            forgetpwGetSms.setTextColor(getResources().getColor(R.color.theme_color));
        }

        @Override
        public void onTick(long millisSeconds) {
            forgetpwGetSms.setClickable(false);
            // Integer division truncates: with 45300 ms left, the label reads 45s.
            forgetpwGetSms.setText(millisSeconds / 1000+"s");
        }
    }

    private String TAG="DealForgetPWActivity";
    //短信验证回调

    private EventHandler eventHandler;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        registerSmsHandler();
        // A 60000 ms total with a 1000 ms tick gives a one-minute resend lock. The timer starts
        // only when a CODE_START_COUNTDOWN event is handled.
        countDownTimer=new SmsCountDownTimer(60000,1000);
    }
    private void registerSmsHandler() {
        // SMSSDK results are re-posted on EventBus so the MAIN-mode subscriber handles them on the
        // UI thread, whatever thread SMSSDK calls afterEvent from.
        eventHandler = new EventHandler(){
            @Override
            public void afterEvent(int event, int result, Object data) {
                EventBus.getDefault().post(new MemberEvents.SmsCallbackEvent(event, result, data));
            }
        };
        //注册短信回调
        SMSSDK.registerEventHandler(eventHandler);
    }

    /**
     * Only the phone and the encrypted first password are sent. The confirmation field is compared
     * in validatePassword and is not included. LinkedHashMap keeps phone before password in
     * insertion order.
     */
    private LinkedHashMap buildResetParams(){
        LinkedHashMap<String, String> resetParams = new LinkedHashMap<>();
        String passwordText = forgetpwPassword.getText().toString();
        String encrypPass = CryptoUtil.encrypt(passwordText);

        resetParams.put("phone", forgetpw_phone.getText().toString());
        resetParams.put("password", encrypPass);
        return  resetParams;
    }
    /**
     * 忘记密码回调
     */

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receivedForgetPwdEvent(MemberEvents.ResetResultEvent event){
        // Most cases only show a toast. CODE_GET_SMS_FAILED also re-enables the phone field that
        // requestSmsCode locked, and CODE_START_COUNTDOWN starts the timer. Unlisted codes fall
        // through to finishLoading.
        switch (event.code){
            case CODE_SERVER_ERROR:
                ToastUtil.showShortToast(activityContext, serverErrorMessage);
                break;
            case CODE_NETWORK_ERROR:
                ToastUtil.showShortToast(activityContext,networkErrorMessage);
                break;
            case CODE_EMPTY_FIELD:
                ToastUtil.showShortToast(activityContext,emptyFieldMessage);
                break;
            case CODE_PHONE_FORMAT_ERROR:
                ToastUtil.showShortToast(activityContext,phoneFormatMessage);
                break;
            case CODE_PASSWORD_LENGTH_ERROR:
                ToastUtil.showShortToast(activityContext,passwordLengthMessage);
                break;
            case CODE_PASSWORD_MISMATCH:
                ToastUtil.showShortToast(activityContext, passwordMismatchMessage);
                break;
            case CODE_RESET_SUCCESS:
                ToastUtil.showShortToast(activityContext, resetSuccessMessage);
                break;
            case CODE_RESET_FAILED:
                ToastUtil.showShortToast(activityContext,resetFailedMessage);
                break;
            case CODE_GET_SMS_FAILED:
                forgetpw_phone.setEnabled(true);
                forgetpwGetSms.setTextColor(getResources().getColor(R.color.theme_color));
                showToast(getSmsFailedMessage);
                break;
            case CODE_SMS_VERIFY_FAILED:
                forgetpwGetSms.setTextColor(getResources().getColor(R.color.theme_color));
                ToastUtil.showShortToast(activityContext,verifyFailedMessage);
                break;
            case CODE_START_COUNTDOWN:
                countDownTimer.start();
                break;
            case CODE_PHONE_EMPTY:
                ToastUtil.showShortToast(activityContext, phoneEmptyMessage);
                break;
            case CODE_SMS_EMPTY:
                ToastUtil.showShortToast(activityContext, smsEmptyMessage);
                break;
            case CODE_SMS_SENT:
                ToastUtil.showShortToast(activityContext, "验证码已发送");
                break;
        }
        // Runs for every code, so any event, even a countdown start, re-enables the submit button.
        finishLoading();
    }

    @Override
    public void setEnabledFlag(boolean success) {
        MemberEvents.ResetResultEvent event;
        if(success){
            event=new MemberEvents.ResetResultEvent(CODE_RESET_SUCCESS, resetSuccessMessage);
        }else{
            event=new MemberEvents.ResetResultEvent(CODE_RESET_FAILED, resetFailedMessage);
        }
        EventBus.getDefault().post(event);
        if(success){
            finish();
        }
    }

    /**
     * 表单提交
     */
    private void submitResetForm() {
        // Fields are read before validation so that resetPassword and the verify calls use what is
        // on screen at submit time.
        newPassword = forgetpwPassword.getText().toString();
        confirmPassword = forgetpwTwoPassword.getText().toString();
        phone = forgetpw_phone.getText().toString();
        String verifyCode = forgetpw_sms_code.getText().toString();
        // If validation fails, nothing is sent and the button stays enabled, with the validators
        // having already shown the relevant error labels.
        if (validateInputs()) {
        showLoading();

            // A smart-verified number goes straight to the reset. Otherwise the code is checked
            // first, and the reset follows only a successful check, in showEmail or in the SMSSDK
            // callback.
            if(smartVerified){
                resetPassword();
                return;
            }
            if(ReaderApplication.smsCodeEnabled){
                smsPresenter.verifyCode(phone, verifyCode);
            }else{
                // The country prefix is fixed at +86 for both SMSSDK calls.
                SMSSDK.submitVerificationCode("+86",phone, verifyCode);
            }



        }
    }



    private void resetPassword() {
        resetPresenter.forgetPassword(buildResetParams(),
                ReaderApplication.versionName
        );
    }
    @Override
    protected void onDestroy() {
        // The timer is cancelled so its callbacks stop touching the views. Both the EventBus and
        // SMSSDK registrations are dropped so they stop calling into a destroyed activity.
        super.onDestroy();
        if(countDownTimer != null){
            countDownTimer.cancel();
        }
        EventBus.getDefault().unregister(this);
        if(eventHandler != null){
            SMSSDK.unregisterEventHandler(eventHandler);
        }
    }

    /**
     * 忘记密码验证码回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getForgetPWSMSCodeSucessCallBack(MemberEvents.SmsCallbackEvent eventWrapper) {
        int event = eventWrapper.event;
        int result = eventWrapper.result;
        Object data = eventWrapper.data;

        Log.i(TAG, "忘记密码event==="+event+",result==="+result+",data==="+data);
        // A completed get-code event starts the countdown and reads data as a Boolean
        // smart-verification flag, while a completed submit event goes on to resetPassword. On
        // failure, data is treated as a Throwable: a submit failure maps to
        // CODE_SMS_VERIFY_FAILED, and any other event maps to CODE_GET_SMS_FAILED.
        if (result == SMSSDK.RESULT_COMPLETE) {
            //回调完成

            if(event==SMSSDK.EVENT_GET_VERIFICATION_CODE) {
                EventBus.getDefault().post(new MemberEvents.ResetResultEvent(CODE_START_COUNTDOWN, ""));
                //获取验证码
                smartVerified=(Boolean)data;
                Log.i(TAG, "afterEvent: 获取验证码，smart:"+smartVerified);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // The placeholder text makes the code field non-empty so validateSmsCode
                        // passes. Removing focus and the key listener keeps the user from editing
                        // it.
                        if(smartVerified){
                            forgetpw_sms_code.setText("已通过智能验证");
                            forgetpw_sms_code.setFocusable(false);
                            forgetpw_sms_code.setKeyListener(null);
                        }else{
                            showToast("验证码已发送");
                        }

                    }
                });
            }else if(event==SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE){
                //验证成功
                Log.i(TAG, "afterEvent: 提交验证码成功");
                resetPassword();

            }

        } else{
            if(event==SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE){
                ((Throwable) data).printStackTrace();
                EventBus.getDefault().post(new MemberEvents.ResetResultEvent(CODE_SMS_VERIFY_FAILED,verifyFailedMessage));
            }else{
                ((Throwable) data).printStackTrace();
                EventBus.getDefault().post(new MemberEvents.ResetResultEvent(CODE_GET_SMS_FAILED,getSmsFailedMessage));
            }
        }

    }

    private void showToast(String msg){
        ToastUtil.showShortToast(this.activityContext,msg);
    }

    @Override
    public void showError(String error) {

    }

    @Override
    public void showWarning(String warning) {

    }

    /**
     * 请求获取验证码
     */
    private void requestSmsCode(){
        // Blank or badly formatted numbers stop here with a toast, before the phone field is
        // locked or any code is requested.
        phone = forgetpw_phone.getText().toString();
        //查看手机号是否输入为空
        if(StringUtils.isBlank(phone)) {
            showToast(phoneEmptyMessage);
            return;
        }
        //手机号码格式错误
        if (!CommonUtil.isValidPhone(phone)) {
            showToast("手机号码格式不正确");
            return;
        }
        // The phone field is locked so the number cannot change after a code is requested. It is
        // unlocked again only on CODE_GET_SMS_FAILED.
        forgetpw_phone.setEnabled(false);
        if(ReaderApplication.smsCodeEnabled){
            smsPresenter.sendCode(phone);
        }else{
            SMSSDK.getVerificationCode("+86",phone);
        }

        // The grey color marks the button as waiting. CODE_GET_SMS_FAILED, CODE_SMS_VERIFY_FAILED
        // and the timer's onFinish restore the theme color.
        forgetpwGetSms.setTextColor(getResources().getColor(R.color.text_color_999));
    }


    /**
     * 发送验证码回调
     */
    @Override
    public void showPhone(String errorInfo) {
        // Any non-blank errorInfo counts as a sent code: it starts the countdown, shows the sent
        // toast and stamps CommonUtil.lastRequestTime. A blank or null value posts
        // CODE_GET_SMS_FAILED.
        if (!StringUtils.isBlank(errorInfo)) {
            EventBus.getDefault().post(new MemberEvents.ResetResultEvent(CODE_START_COUNTDOWN,""));
            EventBus.getDefault().post(new MemberEvents.ResetResultEvent(CODE_SMS_SENT,"验证码已发送"));
            CommonUtil.lastRequestTime=System.currentTimeMillis();
        } else {
            EventBus.getDefault().post(new MemberEvents.ResetResultEvent(CODE_GET_SMS_FAILED, getSmsFailedMessage));
        }
    }

    /**
     * 验证码校验回调
     */
    @Override
    public void showEmail(String errorInfo) {
        // Only the exact string "success" continues to the reset. Any other value, blank or null,
        // shows the SMS error label.
        finishLoading();
        if(!StringUtils.isBlank(errorInfo)){
            if(errorInfo.equals("success")){
                resetPassword();
            }else{
                error_sms.setVisibility(View.VISIBLE);

            }
        }else{
            error_sms.setVisibility(View.VISIBLE);

        }
    }

    @Override
    public void showNetError() {

    }

    // Validate user inputs
    private boolean validateInputs() {
        // Each validator runs as a separate statement, so all three error labels are updated in
        // one pass instead of stopping at the first failure.
        boolean isPhoneValid=validatePhone();
        boolean isVerifyCodeValid =validateSmsCode();
        boolean isPasswordValid = validatePassword();
        if (isPhoneValid && isVerifyCodeValid && isPasswordValid  ) {
            // With presenter-based codes, input that is otherwise valid is still rejected when
            // CommonUtil.isWithinInterval returns false, and a toast asks the user to fetch a new
            // code.
            if(ReaderApplication.smsCodeEnabled&&!CommonUtil.isWithinInterval()){
                ToastUtil.showShortToast(activityContext, "验证码已失效,请重新获取!");
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * 验证手机号码
     */
    private boolean validatePhone(){

        // Empty text, or a number that fails CommonUtil.isValidPhone, shows the phone error label.
        // A passing number hides it.
        if(forgetpw_phone.getText().toString().equals("")||!CommonUtil.isValidPhone(forgetpw_phone.getText().toString())){
            error_phone.setVisibility(View.VISIBLE);

            return false;
        }
        error_phone.setVisibility(View.GONE);

        return true;
    }

    /**
     * 验证码
     */
    private boolean validateSmsCode(){
        // Only emptiness is checked here. Whether the code is correct is left to the verify step.
        if(forgetpw_sms_code.getText().toString().equals("")){
            error_sms.setVisibility(View.VISIBLE);
            return false;
        }
        error_sms.setVisibility(View.GONE);
        return true;
    }

    /**
     * 验证密码
     */
    private boolean validatePassword() {
        password=forgetpwPassword.getText().toString();
        repeatPassword=forgetpwTwoPassword.getText().toString();
        // Checks run in order: empty, then a length of 6 to 20 that also passes
        // CommonUtil.isValidPassword, then a match with the repeat field. For example, "abc12" has
        // length 5 and shows error_pwd. Each failure leaves the submit button clickable for a
        // retry.
        if (password.equals("")) {

            error_pwd.setVisibility(View.VISIBLE);

            forgetpwBtn.setClickable(true);
            forgetpwBtn.setFocusable(true);
            return false;
        }
        error_pwd.setVisibility(View.GONE);

        if(password.length()<6||password.length()>20||!CommonUtil.isValidPassword(password)){


            forgetpwBtn.setClickable(true);
            forgetpwBtn.setFocusable(true);
            error_pwd.setVisibility(View.VISIBLE);
            return false;
        }
        error_pwd.setVisibility(View.GONE);

        // A mismatch uses its own label, error_pwd_rewrite, while both earlier checks share
        // error_pwd.
        if (!password.equals(repeatPassword)) {

            forgetpwBtn.setClickable(true);
            forgetpwBtn.setFocusable(true);
            error_pwd_rewrite.setVisibility(View.VISIBLE);
            return false;
        }
        error_pwd_rewrite.setVisibility(View.GONE);
        return true;
    }
}
