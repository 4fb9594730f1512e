/*
 * Binds a phone number to the signed-in account by SMS code, or shows an unbind label for
 * third-party logins that already have a phone. A code request goes either to PhoneVerifyPresenter
 * or to SMSSDK, chosen by ReaderApplication.smsCodeEnabled. Presenter results arrive through
 * showPhone and showEmail. SMSSDK results are reposted on EventBus as SmsEvent. Both paths turn
 * outcomes into BindEvent codes, which receivedBindPhoneEvent maps to the timer, toasts and error
 * labels. Submitting validates the inputs, verifies the code unless intelligent verification
 * already passed, and then calls BindPhonePresenter, whose answer comes back in showResult.
 * initViews must create the presenters and timer before any click or event arrives.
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
import com.galvovex.xintianshui.memberCenter.event.MemberEvents;
import com.galvovex.xintianshui.memberCenter.presenter.BindPhonePresenter;
import com.galvovex.xintianshui.memberCenter.presenter.PhoneVerifyPresenter;
import com.galvovex.xintianshui.memberCenter.view.ResultMessageView;
import com.galvovex.xintianshui.memberCenter.view.ContactView;
import com.galvovex.xintianshui.newsdetail.LinkWebViewActivity;
import com.galvovex.xintianshui.util.CommonUtil;
import com.galvovex.xintianshui.util.ToastUtil;
import com.galvovex.xintianshui.widget.TypefaceTextViewInCircle;

import java.util.LinkedHashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BindPhoneActivity extends BaseActivity implements ResultMessageView,
        ContactView {

    /**
     * These fields are package-private, not private, because BindPhoneActivity$$ViewBinder assigns
     * them directly from the same package.
     */
    @Bind(R.id.bind_phone)
    EditText bindPhone;

    @Bind(R.id.bind_sms_code)
    EditText binSmsCode;

    @Bind(R.id.bind_get_sms)
    TypefaceTextViewInCircle getSms;

    @Bind(R.id.bind_ok)
    TypefaceTextViewInCircle bindOk;

    @Bind(R.id.rl_register_protocal)
    LinearLayout protocal;

    @Bind(R.id.error_phone_info)
    TypefaceTextViewInCircle error_phone;

    @Bind(R.id.error_sms_info)
    TypefaceTextViewInCircle error_sms;

    /**
     * Set from the "phone" extra, from onResume, or from the box on a code request. Verification
     * uses this field while buildBindParams reads the box; locking the box after a code request
     * keeps the two equal.
     */
    private String phone;

    private SmsCountdownTimer countDownTimer;

    /**
     * Read from the "isthirdlogin" extra and false when it is absent. It picks the title and
     * decides whether "newPhone" is sent.
     */
    private boolean thirdPartyLogin;

    private BindPhonePresenter bindPresenter;

    private PhoneVerifyPresenter smsPresenter;

    private EventHandler smsEventHandler;
    /**
     * Set from the SMSSDK callback data. When true, submitBindPhone binds without verifying a
     * code.
     */
    private boolean verifiedByIntelligence;

    private final int smsCodeLength = 6;
    /**
     * receivedBindPhoneEvent uses these codes as switch case labels. They must stay final with
     * literal values, and distinct from 9, 10, 14 and the literal 15.
     */
    private final int timerStartCode = 12;
    private final int getCodeFailCode = 11;
    private final int emptyPhoneCode = 13;

    private final String getCodeFailMsg = "获取验证码失败";
    private final String smsCodeErrorMsg = "短信验证码错误";
    private final String phoneEmptyMsg = "手机号码不能为空";
    private final String phoneFormatErrorMsg = "手机号码格式错误";

    private final int bindSuccessCode = 9; // 绑定成功
    private final int bindFailCode = 10;// 绑定失败
    private final int smsErrorCode = 14;

    private final String codeEmptyMsg = "验证码不能为空";
    private final String bindSuccessMsg = "修改手机号成功,请登录";
    private final String bindFailMsg = "修改手机号失败";

    /**
     * Reached through both this annotation and the binder's listeners, one call per click.
     */
    @OnClick({R.id.bind_get_sms, R.id.bind_ok, R.id.rl_register_protocal})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bind_get_sms: // 获取验证码
                phone = bindPhone.getText().toString();
                if (CommonUtil.isValidPhone(phone)) {
                    // Locking the box keeps the requested number and the submitted number the
                    // same. It is unlocked again only on a getCodeFailCode event.
                    bindPhone.setEnabled(false);
                    // 此句为配置验证码
                    if (ReaderApplication.smsCodeEnabled) {
                        smsPresenter.sendCode(phone);
                    } else {
                        SMSSDK.getVerificationCode("+86", phone);
                    }
                    // The button turns grey at once. receivedBindPhoneEvent restores the theme
                    // colour on failure, and the timer's onFinish restores it after the countdown.
                    getSms.setTextColor(getResources()
                            .getColor(R.color.text_color_999));
                } else {
                    ToastUtil.showShortToast(activityContext, phoneFormatErrorMsg);
                }
                break;
            case R.id.bind_ok: // 绑定
                submitBindPhone();
                break;
            // termsType 0 sends termsHtml as the "URL" extra; any other value sends termsUrl. Note
            // that bottomBar and isHasShare are passed as the strings "false", not as booleans.
            case R.id.rl_register_protocal: { // 手机注册协议
                Intent intent = new Intent(this, LinkWebViewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putBoolean("isScore", false);
                bundle.putString("URL",
                        app.termsType == 0 ? app.termsHtml : app.termsUrl);
                bundle.putString("title", "用户协议");
                bundle.putString("bottomBar", "false");
                bundle.putString("isHasShare", "false");
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            }
        }
    }

    /**
     * The code is read before validation, so an empty box still reaches checkSmsCodeInput, which
     * shows the error label.
     */
    private void submitBindPhone() {
        String smsCode = binSmsCode.getText().toString();

        if (validateInputs()) {
            // Without intelligent verification, binding waits for a verification callback:
            // showEmail with "success", or an SMSSDK success for event 3.
            if (verifiedByIntelligence) {
                requestBindPhone();
            } else {
                if (ReaderApplication.smsCodeEnabled) {
                    smsPresenter.verifyCode(phone, smsCode);
                } else {
                    SMSSDK.submitVerificationCode("+86", phone, smsCode);
                }
            }
        }
    }

    /**
     * 绑定手机号
     */
    private void requestBindPhone() {
        bindPresenter.bindPhone(buildBindParams(), ReaderApplication.versionName);
    }

    /**
     * Both checks run before they are combined, so both error labels update on the same tap.
     */
    private boolean validateInputs() {
        // 验证手机号
        boolean phoneValid = checkPhoneInput();

        // 验证短信验证码
        boolean ValidCodeValid = checkSmsCodeInput();

        if (phoneValid && ValidCodeValid) {
            // 如果配置了正式验证，就需要判断验证码时效性
            if (ReaderApplication.smsCodeEnabled
                    && !CommonUtil.isWithinInterval()) {
                ToastUtil.showShortToast(activityContext, "验证码已失效,请重新获取!");
                return false;
            }
            return true;
        }
        return false;
    }

    private boolean checkPhoneInput() {
        // A blank number fails here before isValidPhone is asked, and the label under the box is
        // shown.
        if (!bindPhone.getText().toString().equals("")
                && CommonUtil.isValidPhone(bindPhone.getText().toString())) {
            error_phone.setVisibility(View.GONE);
            return true;
        } else {
            error_phone.setVisibility(View.VISIBLE);
            return false;
        }
    }

    private boolean checkSmsCodeInput() {
        // Only emptiness is checked, not length. After intelligent verification the box holds
        // fixed text and passes.
        if (!binSmsCode.getText().toString().equals("")) {
            error_sms.setVisibility(View.GONE);
            return true;
        } else {
            error_sms.setVisibility(View.VISIBLE);
            return false;
        }
    }

    @Override
    protected void initListeners() {
        EventBus.getDefault().register(this);
        // The account falls back to the application's account. If that is also null, the next line
        // throws.
        if (account == null)
            account = app.getAccount();
        // A third-party login with a stored phone gets the "解绑" label and a locked box. Only the
        // label and editability change; the click still goes through submitBindPhone.
        if (account.getIsThirdPartyLogin()) {
            if (!StringUtils.isBlank(account.getMember().getPhone())) {
                bindOk.setText("解绑");
                bindPhone.setEnabled(false);
            } else {
                bindOk.setText("确定");
            }
        } else {
            bindOk.setText("确定");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A resume with an empty box fills it from the account, replacing the "phone" extra. A
        // typed number is kept.
        if (account != null && StringUtils.isBlank(bindPhone.getText().toString())) {
            phone = account.getMember().getPhone();
            bindPhone.setText(phone);
        }
    }

    @Override
    protected void initViews() {
        bindPresenter = new BindPhonePresenter(this);
        smsPresenter = new PhoneVerifyPresenter(app);
        smsPresenter.setCallback(this);
        registerSmsHandler();

        // The timer runs for 60 seconds with a tick every second. It starts only when a
        // timerStartCode event arrives.
        countDownTimer = new SmsCountdownTimer(60000, 1000); // 构造计数器倒计时对象
    }

    /**
     * 从界面获取数据,拼接成绑定手机号需要的参数
     */
    private LinkedHashMap buildBindParams() {
        // LinkedHashMap keeps keys in insertion order. For a third-party login whose member
        // already has a phone, "newPhone" is left out and only "uid" and "siteid" are sent.
        LinkedHashMap params = new LinkedHashMap();
        if (StringUtils.isBlank(account.getMember().getPhone()) || !thirdPartyLogin) {
            params.put("newPhone", bindPhone.getText().toString());
        }
        params.put("uid", account.getMember().getUid());
        params.put("siteid", "" + ReaderApplication.siteId);

        return params;
    }

    private void registerSmsHandler() {
        // Reposting through EventBus lets the MAIN-mode subscriber handle SMSSDK results on the
        // main thread, whatever thread afterEvent runs on.
        smsEventHandler = new EventHandler() {
            @Override
            public void afterEvent(int event, int result, Object data) {
                EventBus.getDefault().post(
                        new MemberEvents.SmsEvent(event, result, data));
            }
        };

        // Must be matched by the unregisterEventHandler call in onDestroy.
        SMSSDK.registerEventHandler(smsEventHandler);
    }

    @Override
    protected void handleIntentExtras(Bundle extras) {
        // With no extras, phone stays null and thirdPartyLogin stays false.
        if (extras != null) {
            phone = extras.getString("phone");
            thirdPartyLogin = extras.getBoolean("isthirdlogin", false);
        }
    }

    @Override
    protected String getHomeTitle() {
        // Example: with thirdPartyLogin true and a non-blank phone extra the title is "解除绑定".
        // Every other combination gives "绑定手机".
        return thirdPartyLogin && !StringUtils.isBlank(phone) ? "解除绑定"
                : "绑定手机";
    }

    @Override
    public void showResult(boolean isSuccess, String result) {
        // Success posts code 9 and closes the screen; no case handles 9 here. Failure posts code
        // 10, which receivedBindPhoneEvent shows as a toast with the result text.
        if (isSuccess) {
            EventBus.getDefault().post(
                    new MemberEvents.BindEvent(bindSuccessCode, result));
            finish();
        } else {
            EventBus.getDefault().post(
                    new MemberEvents.BindEvent(bindFailCode, result));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

        // Cancelling stops onTick and onFinish from touching views after the screen is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        if (smsEventHandler != null) {
            SMSSDK.unregisterEventHandler(smsEventHandler);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getbindPhoneSMSCodeSucessCallBack(
            MemberEvents.SmsEvent smsEvent) {
        int event = smsEvent.event;
        int result = smsEvent.result;
        Object data = smsEvent.data;
        // On success, event 2 starts the countdown and reads data as a Boolean, and event 3 binds.
        // On failure, data is cast to Throwable; event 3 shows the code error label, and any other
        // event is treated as a failed code request.
        if (result == -1) {
            if (event == 2) { // 获取验证码
                EventBus.getDefault().post(new MemberEvents.BindEvent(timerStartCode, ""));
                // When true, the code box is filled and made non-editable, so checkSmsCodeInput
                // passes and submit skips verification.
                verifiedByIntelligence = (Boolean) data;
                runOnUiThread(new Runnable() {
                    public void run() {
                        if (verifiedByIntelligence) {
                            binSmsCode.setText("已通过智能验证");
                            binSmsCode.setFocusable(false);
                            binSmsCode.setKeyListener(null);
                        } else {
                            showToast("验证码已发送");
                        }
                    }
                });
            } else if (event == 3) {
                // 验证短信验证码
                requestBindPhone();
            }
        } else {
            if (event == 3) {
                ((Throwable) data).printStackTrace();
                EventBus.getDefault().post(
                        new MemberEvents.BindEvent(smsErrorCode, smsCodeErrorMsg));
            } else {
                ((Throwable) data).printStackTrace();
                EventBus.getDefault().post(
                        new MemberEvents.BindEvent(getCodeFailCode, getCodeFailMsg));
            }
        }

    }

    private void showToast(String s) {
        ToastUtil.showShortToast(activityContext, s);
    }

    @Override
    public void showPhone(String phone) {
        // A non-blank reply starts the countdown, shows a toast through code 15, and stamps the
        // request time that validateInputs checks.
        if (!StringUtils.isBlank(phone)) { // 发送短信验证码
            EventBus.getDefault().post(new MemberEvents.BindEvent(timerStartCode, ""));
            EventBus.getDefault().post(new MemberEvents.BindEvent(15, "验证码已发送"));
            CommonUtil.lastRequestTime = System.currentTimeMillis(); // 记录请求短信验证码时间
        } else {
            // 获取验证码失败
            EventBus.getDefault().post(
                    new MemberEvents.BindEvent(getCodeFailCode, getCodeFailMsg));
        }
    }

    @Override
    public void showEmail(String result) {
        if (!StringUtils.isBlank(result)) {
            // Only the exact string "success" leads to binding. Any other reply, blank included,
            // shows the code error label.
            if (result.equals("success")) {
                requestBindPhone();
            } else {
                error_sms.setVisibility(View.VISIBLE);
            }
        } else {
            error_sms.setVisibility(View.VISIBLE);
        }
    }

    // 绑定手机号
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receivedBindPhoneEvent(MemberEvents.BindEvent event) {
        // Codes with no case here, such as bindSuccessCode, are ignored by this screen.
        switch (event.code) {
            case bindFailCode:
                ToastUtil.showShortToast(activityContext, event.message);
                break;
            case getCodeFailCode: // 获取验证码失败
                // After a failed request, the box is unlocked and the button colour restored so
                // the number can be edited and requested again.
                bindPhone.setEnabled(true);
                getSms.setTextColor(getResources().getColor(R.color.theme_color));
                showToast(getCodeFailMsg);
                break;
            case timerStartCode: // 短信验证码计数器开始计数
                countDownTimer.start();
                break;
            case emptyPhoneCode:
                ToastUtil.showShortToast(activityContext, phoneEmptyMsg);
                break;
            case smsErrorCode:
                error_sms.setVisibility(View.VISIBLE);
                break;
            case 15:
                ToastUtil.showShortToast(activityContext, event.message);
                break;
        }
    }

    @Override
    public void showError(String error) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showNetError() {

    }

    @Override
    public void showWarning(String message) {

    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.setting_phone_update;
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    public void finishLoading() {

    }

    /**
     * An inner class, so its callbacks reach getSms. While ticking, the button is not clickable;
     * onFinish makes it clickable again and restores its label and colour.
     */
    private class SmsCountdownTimer extends CountDownTimer {
        /**
         * 参数millisInFuture表示总计时间 参数countDownInterval表示间隔时间
         */
        public SmsCountdownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            getSms.setText("获取");
            getSms.setClickable(true);
            getSms.setTextColor(getResources().getColor(R.color.theme_color));
        }

        @Override
        public void onTick(long millisUntilFinished) {
            getSms.setClickable(false);
            // Integer division drops the fraction, so a tick at 59,999 ms shows "59s".
            getSms.setText(millisUntilFinished / 1000 + "s");
        }
    }
}
