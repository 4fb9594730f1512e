/*
 * Links a phone-and-password account to the account that is already logged in. submitLogin checks
 * the two fields, then shows a blocking progress dialog and passes the phone, the encrypted
 * password, the device id and the current member uid to SimpleLoginPresenter. The presenter
 * answers through the LoginResultView methods. showAccount caches the account, broadcasts it and
 * closes the screen, while the error methods clear the loading flag and dismiss the dialog. Failed
 * checks and third-party auth callbacks are posted as MemberEvents on EventBus, and
 * registLoginToast turns them into toasts on the main thread.
 */
package com.galvovex.xintianshui.memberCenter.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.afollestad.materialdialogs.MaterialDialog;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.xintianshui.R;
import com.galvovex.xintianshui.ReaderApplication;
import com.galvovex.xintianshui.base.BaseActivity;
import com.galvovex.xintianshui.memberCenter.beans.Account;
import com.galvovex.xintianshui.memberCenter.event.MemberEvents;
import com.galvovex.xintianshui.memberCenter.presenter.SimpleLoginPresenter;
import com.galvovex.xintianshui.memberCenter.view.LoginResultView;
import com.galvovex.xintianshui.util.CommonUtil;
import com.galvovex.xintianshui.util.CryptoUtil;
import com.galvovex.xintianshui.util.ToastUtil;
import com.galvovex.xintianshui.widget.TypefaceButton;
import com.galvovex.xintianshui.widget.TypefaceEditText;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.LinkedHashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BindMainAccountActivity extends BaseActivity implements PlatformActionListener, LoginResultView {

    @Bind(R.id.edt_login_phone)
    TypefaceEditText edtLoginPhone;
    @Bind(R.id.edt_login_password)
    TypefaceEditText edtLoginPassword;


    @Bind(R.id.btn_bind)
    TypefaceButton btnLogin;

    private final String TAG = "NewLoginActivity";

    private boolean loginEnabled = true;

    private SimpleLoginPresenter presenter;

    /**
     * Codes carried by MemberEvents and switched on in registLoginToast. Code 12 has no constant
     * here, and MSG_AUTH_COMPLETE falls through to the default branch.
     */
    private final int MSG_AUTH_START = 1;
    private final int MSG_LOGINING = 2;
    private final int MSG_AUTH_CANCEL = 3;
    private final int MSG_AUTH_ERROR = 4;
    private final int MSG_AUTH_COMPLETE = 5;
    private final int MSG_SERVER_ERROR = 6;
    private final int MSG_NETWORK_ERROR = 7;
    private final int MSG_PHONE_EMPTY = 8;
    private final int MSG_PHONE_INVALID = 9;
    private final int MSG_PASSWORD_EMPTY = 10;
    private final int MSG_AGREEMENT_UNCHECKED = 11;
    private final int MSG_LOGIN_FAILED = 13;
    private final int MSG_RESERVED_14 = 14;
    private final int MSG_RESERVED_15 = 15;
    private final int MSG_RESERVED_16 = 16;

    private final String serverErrorMsg = "服务器连接失败";
    private final String networkErrorMsg = "网络连接失败";
    private final String phoneEmptyMsg = "请输入您的手机号";
    private final String passwordEmptyMsg = "请输入密码";
    private final String phoneInvalidMsg = "手机号码格式错误";
    private final String agreementMsg = "请勾选用户服务协议，再登录";
    private final String loginFailedMsg = "登录失败，密码不正确";


    /**
     * Set in onComplete by matching text in the platform's toString.
     */
    private String platformName = "";
    private EventHandler smsEventHandler;
    private HashMap<String, String> params = new HashMap<String, String>();
    /**
     * Set to true in submitLogin and cleared by the presenter callbacks. While it is true,
     * onKeyDown swallows key presses and dismissLoadingDialog does nothing.
     */
    private boolean loading = false;
    private boolean qzoneBound = false, wechatBound = false, sinaBound = false;

    /**
     * currentAccount starts as the logged-in account and is replaced by each showAccount call.
     * buildLoginParams reads its member uid.
     */
    private Account mainAccount = null, currentAccount = null;
    private MaterialDialog loadingDialog;
    private boolean firstFlag = false, secondFlag = false;
    private SharedPreferences userPrefs = null;
    /**
     * Holds the encrypted password from the last buildLoginParams call. showAccount saves it to
     * "user_info" only on a successful non-reload result.
     */
    private String password = null;


    @Override
    protected String getHomeTitle() {
        return "绑定账号";
    }

    @OnClick(R.id.btn_bind)
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.btn_bind) {
            submitLogin();
        }
    }

    @Override
    protected void initListeners() {
        // The subscription starts here and ends in onDestroy, so registLoginToast receives nothing
        // outside that span.
        EventBus.getDefault().register(this);
        userPrefs = getSharedPreferences("user_info", Context.MODE_PRIVATE);
    }

    @Override
    protected void initViews() {
        presenter = new SimpleLoginPresenter(this);
        presenter.release();


        // buildLoginParams calls getMember on this account, so pressing bind with no logged-in
        // account throws.
        currentAccount = getLoginAccount();
    }

    @Override
    protected void handleIntentExtras(Bundle extras) {

    }

    @Override
    public void showNetError() {
        // Both application login flags are cleared together, as in showError and showWarning.
        ReaderApplication.loggedIn = false;
        loading = false;
        ReaderApplication.isLoggedIn = false;
        dismissLoadingDialog();
        ToastUtil.showShortToast(activityContext, "网络错误,请稍后重试");
    }

    @Override
    public void showError(String errorMsg) {
        ReaderApplication.loggedIn = false;
        // dismissLoadingDialog dismisses the dialog only when loading is false, so loading is cleared first.
        loading = false;
        ReaderApplication.isLoggedIn = false;
        dismissLoadingDialog();
        ToastUtil.showShortToast(activityContext, errorMsg);
    }

    @Override
    public void showWarning(String warningMsg) {
        ReaderApplication.loggedIn = false;
        ReaderApplication.isLoggedIn = false;
        loading = false;
        dismissLoadingDialog();
        ToastUtil.showShortToast(activityContext, warningMsg);
    }

    @Override
    public void finishLoading() {
    }

    @Override
    public void showAccount(Account account, boolean isReload) {
        currentAccount = account;
        app.isThirdPartyLogin = isReload;
        if (!isReload) {
            if (null != account && account.getCode().equals("1")) {
                dataCache.put("login_siteID_" + ReaderApplication.siteId, new Gson().toJson(account));
                EventBus.getDefault().postSticky(new MemberEvents.AccountEvent(account));
                userPrefs.edit().putString("password", password).apply();
            } else {
                EventBus.getDefault().post(new MemberEvents(MSG_LOGIN_FAILED, null != account ? account.getMsg() : loginFailedMsg));
            }

        } else {
            if (null != account) {
                dataCache.put("login_siteID_" + ReaderApplication.siteId, new Gson().toJson(account));
                EventBus.getDefault().postSticky(new MemberEvents.AccountEvent(account));
                ToastUtil.showShortToast(activityContext, "登录成功");
            }
        }

        loading = false;
        finish();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The dialog cannot be cancelled by the user and shows indeterminate progress. Each call
     * replaces the stored reference, so only the most recent dialog can be dismissed.
     */
    private void showLoadingDialog(String message) {
        loadingDialog = new MaterialDialog.Builder(this)
                .content(message)
                .cancelable(false)
                .progress(true, 0).show();
    }

    private void dismissLoadingDialog() {
        // The dialog closes only when it exists, is showing and no login is in progress.
        if (null != loadingDialog && loadingDialog.isShowing() && !loading) {
            loadingDialog.dismiss();
        }
    }


    /**
     * 登陆
     */
    private void submitLogin() {
        // The checks run in order: empty phone, malformed phone, then empty password. The first
        // failure posts its event and stops before any request is made.
        if (edtLoginPhone.getText().toString().equals("")) {
            EventBus.getDefault().post(new MemberEvents(MSG_PHONE_EMPTY, phoneEmptyMsg));
            return;
        }
        if (!CommonUtil.isValidPhone(edtLoginPhone.getText().toString())) {
            EventBus.getDefault().post(new MemberEvents(MSG_PHONE_INVALID, phoneInvalidMsg));
            return;
        }
        if (edtLoginPassword.getText().toString().equals("")) {
            // The message here is empty because registLoginToast shows passwordEmptyMsg for this
            // code.
            EventBus.getDefault().post(new MemberEvents(MSG_PASSWORD_EMPTY, ""));
            return;
        }

        // loading is set before the dialog appears and stays true until a presenter callback
        // clears it, which keeps key presses blocked for the whole request.
        loading = true;
        showLoadingDialog("登录中");
        presenter.login(buildLoginParams(), ReaderApplication.versionName);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void registLoginToast(MemberEvents events) {
        switch (events.code) {
            case MSG_LOGINING:
                showToast(events.msg);
                break;
            case MSG_AUTH_CANCEL:
                showToast(getResources().getString(R.string.auth_cancel));
                dismissLoadingDialog();
                finish();
                break;
            case MSG_AUTH_ERROR:
                showToast(getResources().getString(R.string.auth_error));
                break;
            case MSG_SERVER_ERROR:
                showToast(serverErrorMsg);
                break;
            case MSG_NETWORK_ERROR:
                showToast(networkErrorMsg);
                break;
            case MSG_PHONE_EMPTY:
                showToast(phoneEmptyMsg);
                break;
            case MSG_PHONE_INVALID:
                showToast(phoneInvalidMsg);
                break;
            case MSG_PASSWORD_EMPTY:
                showToast(passwordEmptyMsg);
                break;
            case MSG_AGREEMENT_UNCHECKED:
                showToast(agreementMsg);
                break;
            case 12:
                // Reposts currentAccount as a sticky event and shows its message. This needs
                // currentAccount to be non-null.
                EventBus.getDefault().postSticky(new MemberEvents.AccountEvent(currentAccount));
                ToastUtil.showShortToast(activityContext, currentAccount.getMsg());
                dismissLoadingDialog();
                finish();
                break;
            case MSG_LOGIN_FAILED:
                // Shows the message supplied by showAccount, which is the server's text or
                // loginFailedMsg when the account is null.
                ToastUtil.showShortToast(activityContext, events.msg);
                break;
            default:
                break;
        }
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {

        if (action == Platform.ACTION_USER_INFOR) {
            EventBus.getDefault().post(new MemberEvents(MSG_AUTH_COMPLETE, getResources().getString(R.string.auth_complete)));
            String type;
            if (QZone.NAME.equals(platform.getName())) {
                type = "QQ";
            } else if (SinaWeibo.NAME.equals(platform.getName())) {
                type = "新浪微博";
            } else if (Wechat.NAME.equals(platform.getName())) {
                type = "微信";
            } else {
                type = platform.getName();
            }
            EventBus.getDefault().post(new MemberEvents(MSG_LOGINING, getResources().getString(R.string.logining, type)));
        }

        Log.i(TAG, "res===" + hashMap);
        Log.i(TAG, "User Name===" + platform.getDb().getUserName());
        Log.i(TAG, "User ID===" + platform.getDb().getUserId());

        if (platform.toString().contains("SinaWeibo")) {
            platformName = "SinaWeibo";
        } else if (platform.toString().contains("QZone")) {
            platformName = "QZone";
        } else if (platform.toString().contains("Wechat")) {
            platformName = "Wechat";
        }

    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {

        if (action == Platform.ACTION_USER_INFOR) {
            EventBus.getDefault().post(new MemberEvents(MSG_AUTH_ERROR, getResources().getString(R.string.auth_error)));
        }

        throwable.printStackTrace();
    }

    @Override
    public void onCancel(Platform platform, int action) {
        if (action == Platform.ACTION_USER_INFOR) {
            EventBus.getDefault().post(new MemberEvents(MSG_AUTH_CANCEL, getResources().getString(R.string.auth_cancel)));
        }
    }


    private void showToast(String message) {
        ToastUtil.showShortToast(activityContext, message);
    }


    /**
     * LinkedHashMap keeps the insertion order phone, password, devid, uid. As a side effect, this
     * stores the encrypted password in the password field for showAccount to save.
     */
    private LinkedHashMap<String, String> buildLoginParams() {
        LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<>();
        password = CryptoUtil.encrypt(edtLoginPassword.getText().toString());
        linkedHashMap.put("phone", StringUtils.StringToString(edtLoginPhone.getText().toString()));
        linkedHashMap.put("password", password);
        linkedHashMap.put("devid", app.deviceId);
        linkedHashMap.put("uid", currentAccount.getMember().getUid());
        return linkedHashMap;
    }

    /**
     * 登录进行中时屏蔽按键，防止操作被中断
     *
     * @param keyCode ：按键代码
     * @param event   ：按键事件
     * @return 登录中返回false
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (loading) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * requestCode与resultCode均为100时关闭页面
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 100 && resultCode == 100) {
            finish();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The SMS handler is unregistered only when one was set.
        EventBus.getDefault().unregister(this);
        if (null != smsEventHandler) {
            SMSSDK.unregisterEventHandler(smsEventHandler);
        }
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    public void showLoading() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.member_bind;
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }
}
