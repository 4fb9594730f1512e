/*
 * Runs the login screen: phone-and-password login through LoginPresenter, and QQ, WeChat or Weibo
 * login that asks the ShareSDK platform for the user's profile and passes it on to the presenter.
 * Validation failures and authorization outcomes are posted to the EventBus as MemberEvents codes.
 * The activity registers for them in initListeners and turns them into toasts in registLoginToast
 * on the main thread. The presenter answers through the AccountView callbacks: the error callbacks
 * clear loginInProgress and close the dialog, while showMember caches and posts the account,
 * starts a subscription fetch and finishes with result 101.
 */
package com.galvovex.xintianshui.memberCenter.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.alibaba.android.arouter.facade.annotation.Route;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.xintianshui.R;
import com.galvovex.xintianshui.ReaderApplication;
import com.galvovex.xintianshui.base.BaseActivity;
import com.galvovex.xintianshui.bean.Column;
import com.galvovex.xintianshui.common.MapUtils;
import com.galvovex.xintianshui.digital.callback.RequestCallback;
import com.galvovex.xintianshui.memberCenter.beans.Account;
import com.galvovex.xintianshui.memberCenter.event.MemberEvents;
import com.galvovex.xintianshui.memberCenter.presenter.LoginPresenter;
import com.galvovex.xintianshui.memberCenter.view.AccountView;
import com.galvovex.xintianshui.newsdetail.LinkWebViewActivity;
import com.galvovex.xintianshui.subscribe.bean.XYSelfMediaBean;
import com.galvovex.xintianshui.home.api.HttpRequester;
import com.galvovex.xintianshui.util.CommonUtil;
import com.galvovex.xintianshui.util.CryptoUtil;
import com.galvovex.xintianshui.util.ToastUtil;
import com.galvovex.xintianshui.widget.TypefaceEditText;
import com.galvovex.xintianshui.widget.TypefaceTextView;
import com.galvovex.xintianshui.widget.TypefaceTextViewInCircle;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 登录界面：手机号密码登录及第三方登录;
 */
@Route(path = "/app/login")
public class NewLoginActivity extends BaseActivity implements PlatformActionListener, AccountView {

    private final String TAG = "NewLoginActivity";

    @Bind(R.id.edt_login_phone)
    TypefaceEditText edtLoginPhone;
    @Bind(R.id.edt_login_password)
    TypefaceEditText edtLoginPassword;
    @Bind(R.id.newlogin_forget_password)
    View newloginForgetPassword;
    @Bind(R.id.newlogin_quick)
    View newloginQuick;
    @Bind(R.id.img_checkbox)
    ImageView imgCheckbox;
    @Bind(R.id.tv_login_userprotocol_text)
    TextView tvLoginUserprotocolText;
    @Bind(R.id.tv_protocol_html)
    TextView tvProtocolHtml;
    @Bind(R.id.btn_regist2)
    TextView btnRegist;
    @Bind(R.id.btn_login)
    TypefaceTextViewInCircle btnLogin;
    /**
     * Starts as true, so the protocol counts as accepted until the first tap on the checkbox.
     * doLogin refuses to log in while it is false.
     */
    private boolean agreeProtocol = true;

    @Bind(R.id.thirdlogin_info)
    LinearLayout thirdLogin_info;
    @Bind(R.id.ll_thirdlogin)
    LinearLayout thirdLoginLayout;
    @Bind(R.id.ll_newlogin_qq)
    LinearLayout llNewloginQq;
    @Bind(R.id.ll_newlogin_wx)
    LinearLayout llNewloginWx;
    @Bind(R.id.ll_newlogin_wb)
    LinearLayout llNewloginWb;
    @Bind(R.id.home_mainview_split)
    View split;
    @Bind(R.id.tv_home_title)
    TextView title;

    /**
     * Codes carried inside MemberEvents and matched in registLoginToast. That switch also handles
     * the literal 12, which has no named constant here.
     */
    private final int codeStart = 1;

    private final int codeLoginSuccess = 2;
    private final int codeAuthCancel = 3;
    private final int codeAuthError = 4;
    private final int codeAuthComplete = 5;
    private final int codeServerError = 6;
    private final int codeNetworkError = 7;
    private final int codePhoneEmpty = 8;
    private final int codePhoneInvalid = 9;
    private final int codePasswordEmpty = 10;
    private final int codeProtocolUnchecked = 11;
    private final int codeRegisterDone = 13;

    private final int codeFourteen = 14;
    private final int codeFifteen = 15;
    private final int codeSixteen = 16;
    private final int codeAuthRefused = 17;

    /**
     * Fixed toast texts that registLoginToast shows for the matching codes, whatever message the
     * event itself carries.
     */
    private final String serverErrorMsg = "服务器连接失败";
    private final String networkErrorMsg = "网络连接失败";

    private final String phoneEmptyMsg = "手机号码不能为空";
    private final String passwordEmptyMsg = "请输入密码";
    private final String phoneFormatMsg = "手机号码格式错误";
    private final String protocolMsg = "请勾选用户服务协议，再登录";
    private final String wrongPasswordMsg = "登录失败:密码不正确，请重新输入";

    private EventHandler eventHandler;

    /**
     * Only one dialog exists at a time. showProgress creates it only when the field is null, and
     * dismissProgress sets the field back to null after closing it.
     */
    private MaterialDialog progressDialog;
    private LoginPresenter loginPresenter;
    private String platformName = "";
    private HashMap<String, String> extraParams = new HashMap<>();
    /**
     * doLogin sets this to true before calling the presenter. While it is true, dismissProgress
     * does nothing and onKeyDown swallows keys. Every AccountView error callback, and showMember,
     * set it back to false.
     */
    private boolean loginInProgress = false;

    /**
     * Per-platform flags. authorizePlatform sets them, and onComplete (user-info action), onError
     * and onCancel clear them. While a flag is set, another tap on that platform only shows a wait
     * toast.
     */
    private boolean qqAuthorizing = false;
    private boolean weiboAuthorizing = false;
    private boolean wechatAuthorizing = false;

    private Account lastAccount = null;
    private Account currentAccount = null;
    /**
     * Filled by loginWithThirdParty with the provider's photo. showMember falls back to it when
     * the server's member has no head.
     */
    private String headPhotoUrl; // 头像Url
    private boolean isNavigating = false;
    private boolean isRegisterFlow = false;

    private SharedPreferences userPrefs = null;
    /**
     * Holds the encrypted password that buildLoginParams produces. showMember writes it to the
     * user_info prefs only after a password login returns code "1".
     */
    private String password = null;
    private String thirdPartyName = "";

    @OnClick({R.id.btn_login, R.id.btn_regist2, R.id.img_checkbox
            , R.id.newlogin_forget_password, R.id.newlogin_quick
            , R.id.ll_newlogin_qq, R.id.ll_newlogin_wx
            , R.id.ll_newlogin_wb, R.id.tv_protocol_html})
    public void onClick(View v) {
        // Dispatches every view bound by @OnClick on its id. The checkbox case only flips local
        // state; the other cases start a screen or a login.
        switch (v.getId()) {
            case R.id.tv_protocol_html:
                // 展示用户使用协议
                Intent intent = new Intent(this, LinkWebViewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putBoolean("isScore", false);
                // A termsType of 0 passes the stored HTML text as the URL extra. Any other value
                // passes termsUrl.
                bundle.putString("URL", app.termsType == 0 ? app.termsHtml
                        : app.termsUrl);
                bundle.putString("title", "用户使用协议");
                bundle.putString("bottomBar", "false");
                bundle.putString("isHasShare", "false");
                intent.putExtras(bundle);
                startActivity(intent);
                break;

            case R.id.btn_login:
                doLogin();
                break;

            case R.id.btn_regist2:
                openRegister();
                break;

            case R.id.img_checkbox:
                // Flips agreeProtocol and swaps the drawable together, so the image always
                // reflects the flag that doLogin checks.
                if (!agreeProtocol) {
                    agreeProtocol = true;
                    imgCheckbox.setImageResource(R.drawable.checkbox_press);
                } else {
                    agreeProtocol = false;
                    imgCheckbox.setImageResource(R.drawable.checkbox_normal);
                }
                break;

            case R.id.newlogin_forget_password:
                gotoForgetPassword();
                break;

            case R.id.newlogin_quick:
                gotoQuickLogin();
                break;

            case R.id.ll_newlogin_qq:
                // showProgress runs before the flag check, so a repeated tap during authorization
                // keeps the existing dialog open and only adds a toast.
                showProgress("授权中...");
                if (qqAuthorizing) {
                    Toast.makeText(activityContext, "正在登录请稍后", Toast.LENGTH_SHORT).show();
                } else {
                    authorizePlatform(new QZone(), "isAuthorizeQQ");
                }
                break;

            case R.id.ll_newlogin_wb:
                showProgress("授权中...");
                if (weiboAuthorizing) {
                    Toast.makeText(activityContext, "正在登录请稍后", Toast.LENGTH_SHORT).show();
                } else {
                    authorizePlatform(new SinaWeibo(), "isAuthorizeSina");
                }
                break;

            case R.id.ll_newlogin_wx:
                showProgress("授权中...");
                if (wechatAuthorizing) {
                    Toast.makeText(activityContext, "正在登录请稍后", Toast.LENGTH_SHORT).show();
                } else {
                    authorizePlatform(new Wechat(), "isAuthorizeWechat");
                }
                break;

            default:
                break;
        }
    }


    private void gotoQuickLogin() {
        // Uses request code 100, the same as registration. onActivityResult closes this screen
        // when either child returns result 100.
        startActivityForResult(new Intent(activityContext, NewQuickLoginActivity.class), 100);
    }

    @Override
    protected void handleIntentExtras(Bundle extras) {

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
    protected void initListeners() {
        // Registers before any button can post a MemberEvents, so registLoginToast receives this
        // screen's own validation and auth events. onDestroy unregisters it.
        EventBus.getDefault().register(this);
        // Mode 0 is Context.MODE_PRIVATE. showMember writes the encrypted password into this file.
        userPrefs = NewLoginActivity.this.getSharedPreferences("user_info", 0);
        btnRegist.setText(Html.fromHtml("<u>注册</u>"));
        // The third-party area stays visible only when app, configManager and a non-empty platform
        // list all exist. In every other case it is hidden.
        if (app != null && app.configManager != null) {
            if (app.configManager.thirdLoginPlatforms != null && app.configManager.thirdLoginPlatforms.length > 0) {
                // 配置了第三方登录方式时添加对应的登录按钮
                addThirdLoginButtons(app.configManager.thirdLoginPlatforms);
            } else {
                thirdLogin_info.setVisibility(View.GONE);
            }
        } else {
            thirdLogin_info.setVisibility(View.GONE);
        }
    }

    private void addThirdLoginButtons(String[] thirdLoginPlatforms) {
        // Adds one column per non-blank configured name. Matching is exact and case-sensitive
        // against "QQ", "Wechat" and "Sina". Any other name still adds a column, but with no icon,
        // label or click listener.
        for (String platform : thirdLoginPlatforms) {
            if (StringUtils.isBlank(platform))
                continue;

            LinearLayout linearLayout = new LinearLayout(activityContext);
            // Weight 1 lets the columns split the parent's free space evenly when thirdLoginLayout
            // lays them out side by side.
            linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);

            ImageView icon = new ImageView(activityContext);
            LinearLayout.LayoutParams iconLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0);
            // Leaves a 10dp gap, converted to pixels, between the icon and its label.
            iconLayout.setMargins(0, 0, 0, CommonUtil.dpToPx(activityContext, 10.0F));
            icon.setLayoutParams(iconLayout);

            TextView iconText = new TypefaceTextView(activityContext);
            LinearLayout.LayoutParams iconLayoutText = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0);
            iconText.setLayoutParams(iconLayoutText);
            iconText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            iconText.setTextColor(getResources().getColor(R.color.text_color_333));

            Log.e(TAG, ">>>>>>>>>>>>>>第三方登陆 ：" + platform);

            // 添加三种登录按钮到第三方布局
            if (platform.equals("QQ")) {
                icon.setImageResource(R.drawable.ic_login_qq);
                iconText.setText("腾讯QQ");
                // Runs the same steps as the ll_newlogin_qq case in onClick, so both kinds of QQ
                // button share qqAuthorizing.
                linearLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showProgress("授权中...");
                        if (qqAuthorizing) {
                            Toast.makeText(activityContext, "正在登录请稍后", Toast.LENGTH_SHORT).show();
                        } else {
                            authorizePlatform(new QZone(), "isAuthorizeQQ");
                        }
                    }
                });
            } else if (platform.equals("Wechat")) {
                icon.setImageResource(R.drawable.ic_login_wx);
                iconText.setText("微信");
                linearLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showProgress("授权中...");
                        if (wechatAuthorizing) {
                            Toast.makeText(activityContext, "正在登录请稍后", Toast.LENGTH_SHORT).show();
                        } else {
                            authorizePlatform(new Wechat(), "isAuthorizeWechat");
                        }
                    }
                });
            } else if (platform.equals("Sina")) {
                icon.setImageResource(R.drawable.ic_login_wb);
                iconText.setText("微博");
                linearLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showProgress("授权中...");
                        if (weiboAuthorizing) {
                            Toast.makeText(activityContext, "正在登录请稍后", Toast.LENGTH_SHORT).show();
                        } else {
                            authorizePlatform(new SinaWeibo(), "isAuthorizeSina");
                        }
                    }
                });
            }
            // The column is vertical, so the icon sits above its label.
            linearLayout.addView(icon);
            linearLayout.addView(iconText);
            thirdLoginLayout.addView(linearLayout);
        }
    }

    @Override
    protected String getHomeTitle() {
        return "立即登录";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.newlogin;
    }

    @Override
    protected void initViews() {
        // The presenter reports back to this activity through the AccountView methods below.
        loginPresenter = new LoginPresenter(this);
        loginPresenter.release();
    }

    @Override
    public void showNetError() {
        // Both ReaderApplication login flags are cleared. loginInProgress is cleared before
        // dismissProgress, because dismissProgress does nothing while that flag is true.
        ReaderApplication.loggedIn = false;
        ReaderApplication.isLoggedIn = false;
        loginInProgress = false;
        dismissProgress();
        ToastUtil.showShortToast(activityContext, "网络错误,请稍后重试");
    }

    @Override
    public void finishLoading() {
    }

    @Override
    public void showError(String msg) {
        // Same reset as showNetError, but the toast shows the presenter's own message.
        ReaderApplication.loggedIn = false;
        loginInProgress = false;
        ReaderApplication.isLoggedIn = false;
        dismissProgress();
        ToastUtil.showShortToast(activityContext, msg);
    }

    @Override
    public void showWarning(String msg) {
        // Behaves exactly like showError: it clears the flags and the dialog, then toasts msg.
        ReaderApplication.loggedIn = false;
        ReaderApplication.isLoggedIn = false;
        loginInProgress = false;
        dismissProgress();
        ToastUtil.showShortToast(activityContext, msg);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showMember(Account account, boolean isLoaderMore) {
        // Merges the head photo. If the server's member has a head "h", headPhotoUrl becomes "h"
        // and the head keeps "h". If it has none, the head takes headPhotoUrl, for example the
        // third-party photo "p" saved by loginWithThirdParty.
        if (account!=null&&(account.getMember()!=null&&account.getMember().getHead()!=null)) {
            headPhotoUrl = account.getMember().getHead();
        }

        if (account != null && account.getMember() != null) {
            account.getMember().setHead(headPhotoUrl);
        }
        currentAccount = account;
        // isLoaderMore is used as the third-party-login indicator and stored in
        // app.isThirdPartyLogin.
        app.isThirdPartyLogin = isLoaderMore;
        ReaderApplication.loggedIn = true;
        // Third-party branch: a non-null account is cached as JSON under "login_siteID_" plus the
        // site id, posted as an AccountEvent, and ReaderApplication.isLoggedIn is set.
        if (isLoaderMore) {
            if (account != null) {
                // save to the account cache
                dataCache.put("login_siteID_" + ReaderApplication.siteId, new Gson().toJson(account));
                EventBus.getDefault().post(new MemberEvents.AccountEvent(account));
                ReaderApplication.isLoggedIn = true;
                ToastUtil.showShortToast(activityContext, "登录成功");
            }
        } else {
            // Password branch: the cache write and the password save happen only when the code is
            // "1". Any other code, or a null account, still posts an AccountEvent carrying that
            // account.
            if (account != null && account.getCode().equals("1")) {
                // save to the account cache
                dataCache.put("login_siteID_" + ReaderApplication.siteId, new Gson().toJson(account));
                EventBus.getDefault().post(new MemberEvents.AccountEvent(account));
                // 保存密码
                userPrefs.edit().putString("password", password).apply();
            }
            else {
                EventBus.getDefault().post(new MemberEvents.AccountEvent(account));
            }
        }

        this.loginInProgress = false;
        // Scans for the first column whose style index is 215 and fetches subscriptions for it.
        // The break limits this to at most one request.
        for (int i = 0; i < app.columnList.size(); i++) {
            Column column = app.columnList.get(i);
            if (column.getColumnStyleIndex() == 215) {
                String device = ReaderApplication.getInstance2().androidId;
                int columnId = column.getColumnId();
                String userID = account.getMember().getUid();
                loadSubscribeList(userID, device, columnId);
                break;
            }
        }
        // Posted sticky, so subscribers that register later still receive the logged-in state.
        EventBus.getDefault().postSticky(new MemberEvents.LoginStateEvent(true));
        // 返回登录成功结果
        Intent data = new Intent();
        // Returns result 101 with isSuccess set to true before closing. The progress dialog is
        // closed in onDestroy.
        data.putExtra("isSuccess", true);
        NewLoginActivity.this.setResult(101, data);
        finish();
    }

    /**
     * Requests subcribeXY for the given user, site, device and column with count=2. On success it
     * replaces app.subscribedMedia with the entities parsed from the response's list.
     */
    public void loadSubscribeList(String userID, String device, int columnId) {
        final List<XYSelfMediaBean.XYEntity> mYMediaList = new ArrayList<XYSelfMediaBean.XYEntity>();
        final Map<Integer, String> mediaList = new HashMap<Integer, String>();
        final Map<Integer, String> mediaFlag = new HashMap<Integer, String>();
        String urlStr = app.serverUrl
                + "subcribeXY?userID=" + userID + "&siteID=" + app.siteId + "&device=" + device + "&count=2&colID=" + columnId;
        HttpRequester.getInstance().requestText(urlStr, new RequestCallback<String>() {

            @Override
            public void onSuccess(String result) {
                try {
                    // A blank response skips parsing and sets app.subscribedMedia to an empty
                    // list.
                    if (!StringUtils.isBlank(result)) {
                        JSONObject obj = new JSONObject(result);
                        String jsonList = obj.getString("list");
                        JSONArray jsonArray = new JSONArray(jsonList);

                        if (jsonArray.length() > 0) {
                            int len = jsonArray.length();
                            for (int i = 0; i < len; i++) {
                                JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                                // Each element must hold an xyaccount object. optInt and optString
                                // return 0 or "" for missing keys, so a missing xyID becomes "0".
                                JSONObject xy = (JSONObject) jsonObject.get("xyaccount");
                                XYSelfMediaBean.XYEntity audits = new XYSelfMediaBean.XYEntity();
                                audits.setXyID("" + xy.optInt("xyID"));
                                audits.setTopic(xy.optString("topic"));
                                audits.setDescription(xy.optString("description"));
                                audits.setIcon(xy.optString("icon"));
                                mYMediaList.add(audits);

                                int xyid = xy.optInt("xyID");
                                // Each element's own "list" string is stored in mediaList under
                                // its numeric xyID. getString fails on a missing key, and that
                                // aborts the whole parse.
                                String flag = jsonObject.getString("list");
                                mediaList.put(xyid, flag);

                            }
                        }
                    }
                } catch (Exception e) {
                    // Any parse failure returns before the assignment below, so
                    // app.subscribedMedia keeps its earlier value.
                    e.printStackTrace();
                    return;
                }
                app.subscribedMedia = mYMediaList;
            }

            @Override
            public void onFinish() {
            }

            // Request errors are ignored, which also leaves app.subscribedMedia unchanged.
            @Override
            public void onError(String msg) {
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void showProgress(String msg) {
        // Does nothing while a dialog exists, so a later call's msg is not shown. The dialog
        // cannot be cancelled and shows an indeterminate spinner.
        if (progressDialog == null) {
            progressDialog = new MaterialDialog.Builder(this).content(msg).cancelable(false).progress(true, 0).show();
        }
    }

    private void dismissProgress() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                // Skipped while a password login is pending, so auth events cannot close the
                // dialog before the presenter answers.
                if (!loginInProgress) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
            }
        }
    }

    private void doLogin() {
        // Checks run in order, and the first failure posts its code. For example, an empty phone
        // posts codePhoneEmpty and skips every later check.
        if (edtLoginPhone.getText().toString().equals("")) {
            EventBus.getDefault().post(new MemberEvents(codePhoneEmpty, "手机号码不能为空"));
        } else if (!CommonUtil.isValidPhone(edtLoginPhone.getText().toString())) {
            EventBus.getDefault().post(new MemberEvents(codePhoneInvalid, "手机号码格式错误"));
        } else if (edtLoginPassword.getText().toString().equals("")) {
            // The empty message is fine here, because registLoginToast shows passwordEmptyMsg for
            // this code.
            EventBus.getDefault().post(new MemberEvents(codePasswordEmpty, ""));
        } else if (!agreeProtocol) {
            EventBus.getDefault().post(new MemberEvents(codeProtocolUnchecked, protocolMsg));
        }
        else {
            // The flag is set before the dialog opens, so no dismissProgress call can close it
            // until a presenter callback clears the flag.
            loginInProgress = true;
            showProgress("登录中");
            loginPresenter.login(buildLoginParams(), ReaderApplication.versionName);
        }
    }

    private void openRegister() {
        isNavigating = false;
        isRegisterFlow = true;
        Intent intent = new Intent(activityContext, NewRegisterActivity2.class);
        // Uses the shared request code 100. A result of 100 from registration closes this screen
        // as well.
        startActivityForResult(intent, 100);
    }

    private void gotoForgetPassword() {
        isNavigating = false;
        isRegisterFlow = false;
        startActivity(new Intent(activityContext, DealForgetPWActivity.class));
    }

    /**
     * Receives MemberEvents on the main thread, so it can show toasts, close the dialog and
     * finish. codeAuthComplete has no case, so it produces no toast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void registLoginToast(MemberEvents me) {
        switch (me.code) {
            case codeAuthError:
                showToast(this.getResources().getString(R.string.auth_error));
                dismissProgress();
                break;
            case codeLoginSuccess:
                showToast(me.msg);
                break;
            case codeNetworkError:
                showToast(networkErrorMsg);
                break;
            case codeServerError:
                showToast(serverErrorMsg);
                break;
            case codePhoneEmpty:
                showToast(phoneEmptyMsg);
                break;
            case codePhoneInvalid:
                showToast(phoneFormatMsg);
                break;
            case codePasswordEmpty:
                showToast(passwordEmptyMsg);
                break;
            case codeProtocolUnchecked:
                showToast(protocolMsg);
                break;
            // Shows the event's own message rather than a fixed text.
            case codeRegisterDone:
                ToastUtil.showShortToast(activityContext, me.msg);
                break;
            case codeAuthCancel:
                showToast(this.getResources().getString(R.string.auth_cancel));
                dismissProgress();
                break;
            // Posts the current account as a sticky AccountEvent, shows the event's message,
            // closes the dialog and finishes the screen.
            case 12:
                EventBus.getDefault().postSticky(new MemberEvents.AccountEvent(currentAccount));
                ToastUtil.showShortToast(activityContext, me.msg);
                dismissProgress();
                finish();
                break;
            case codeAuthRefused:
                showToast(this.getResources().getString(R.string.auth_refused));
                dismissProgress();
                break;
            default:
                break;
        }
    }

    private void authorizePlatform(Platform platform, String authorize) {
        Log.i(TAG, "authorize执行了");
        Log.i(TAG, "plat==" + platform.toString() + "-authorize-" + authorize);
        // The key string picks which flag to set. An unrecognised or null key sets none, and
        // authorization still proceeds.
        if (authorize != null && authorize.equals("isAuthorizeQQ")) {
            qqAuthorizing = true;
        } else if (authorize != null && authorize.equals("isAuthorizeSina")) {
            weiboAuthorizing = true;
        } else if (authorize != null && authorize.equals("isAuthorizeWechat")) {
            wechatAuthorizing = true;
        }
        // 授权结果回调到本界面
        platform.setPlatformActionListener(this);
        platform.SSOSetting(false);
        // Asks the platform for the user's profile. Its result map is what onComplete receives.
        platform.showUser(null);
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> res) {
        // Only the user-info action posts the messages and clears the platform flag.
        // loginWithThirdParty runs for any action.
        if (i == Platform.ACTION_USER_INFOR) {
            EventBus.getDefault().post(new MemberEvents(codeAuthComplete, this.getResources().getString(R.string.auth_complete)));
            if (QZone.NAME.equals(platform.getName())) {
                thirdPartyName = "QQ";
                qqAuthorizing = false;
            } else if (SinaWeibo.NAME.equals(platform.getName())) {
                thirdPartyName = "新浪微博";
                weiboAuthorizing = false;
            } else if (Wechat.NAME.equals(platform.getName())) {
                thirdPartyName = "微信";
                wechatAuthorizing = false;
            } else {
                thirdPartyName = platform.getName();
            }
            // The codeLoginSuccess text is the logining string filled with the display name, for
            // example "QQ".
            EventBus.getDefault().post(new MemberEvents(codeLoginSuccess, this.getResources().getString(R.string.logining, thirdPartyName)));
        }
        Log.i(TAG, "res===" + res);
        Log.i(TAG, "User Name===" + platform.getDb().getUserName());
        Log.i(TAG, "User ID===" + platform.getDb().getUserId());

        // Picks the platform by a substring of toString. If none matches, platformName keeps its
        // previous value, which starts as "".
        if (platform.toString().contains("SinaWeibo")) {
            platformName = "SinaWeibo";
        } else if (platform.toString().contains("QZone")) {
            platformName = "QZone";
        } else if (platform.toString().contains("Wechat")) {
            platformName = "Wechat";
        }
        loginWithThirdParty(platformName, res, platform.getDb().getUserId());
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        // Both actions are checked independently. The platform's flag is then reset whatever the
        // action was.
        if (i == Platform.ACTION_USER_INFOR) {
            EventBus.getDefault().post(new MemberEvents(codeAuthError, this.getResources().getString(R.string.auth_error)));
        }
        if (i == Platform.ACTION_AUTHORIZING) {
            EventBus.getDefault().post(new MemberEvents(codeAuthRefused, this.getResources().getString(R.string.auth_refused)));
        }
        resetAuthorizing(platform);
        throwable.printStackTrace();
    }

    @Override
    public void onCancel(Platform platform, int i) {
        // A cancel clears the flag only for the user-info action.
        if (i == Platform.ACTION_USER_INFOR) {
            EventBus.getDefault().post(new MemberEvents(codeAuthCancel, this.getResources().getString(R.string.auth_cancel)));
            resetAuthorizing(platform);
        }
    }

    private void resetAuthorizing(Platform platform) {
        // Matches on the platform's NAME constants, the same way onComplete does.
        if (QZone.NAME.equals(platform.getName())) {
            qqAuthorizing = false;
        } else if (SinaWeibo.NAME.equals(platform.getName())) {
            weiboAuthorizing = false;
        } else if (Wechat.NAME.equals(platform.getName())) {
            wechatAuthorizing = false;
        }
    }

    private void loginWithThirdParty(String platform, HashMap<String, Object> plateFormInfos, String userId) {
        String NICKNAME = "", USERPHOTO = "";
        // Cleared first, so a photo from an earlier attempt is not reused when this platform
        // supplies none.
        this.headPhotoUrl = "";
        // A null or empty profile map sends no request. The nickname is still recorded, as "".
        if (plateFormInfos != null && plateFormInfos.size() > 0) {
            String providerValue = "";
            // Each provider uses its own keys. For example, QZone gives provider "tencent_QQ", the
            // nickname from "nickname" and the photo from "figureurl_qq_2".
            if (platform.equals("QZone")) {
                providerValue = "tencent_QQ";
                NICKNAME = MapUtils.getString(plateFormInfos, "nickname");// 昵称
                USERPHOTO = MapUtils.getString(plateFormInfos, "figureurl_qq_2");
                this.headPhotoUrl = USERPHOTO;
            } else if (platform.equals("SinaWeibo")) {
                providerValue = "sina_weibo";
                NICKNAME = MapUtils.getString(plateFormInfos, "name");// 昵称
                USERPHOTO = MapUtils.getString(plateFormInfos, "avatar_large");// 用户照片
                this.headPhotoUrl = USERPHOTO;
            } else if (platform.equals("Wechat")) {
                providerValue = "tencent_wechat";
                NICKNAME = MapUtils.getString(plateFormInfos, "nickname");// 昵称
                USERPHOTO = MapUtils.getString(plateFormInfos, "headimgurl");// 用户照片
                this.headPhotoUrl = USERPHOTO;
            }
            Log.i(TAG, "NICKNAME===" + NICKNAME + ",userPhoto===" + USERPHOTO + ",userId===" + userId);
            loginPresenter.loginOthers(buildThirdLoginParams(providerValue, NICKNAME,
                    USERPHOTO, userId), ReaderApplication.versionName);
        }
        this.nickname = NICKNAME;
    }


    private String nickname;

    /**
     * Builds the parameters in a fixed order: provider, oid, nickname, head, devid, siteid. The
     * site id is converted to a string.
     */
    private LinkedHashMap buildThirdLoginParams(String provider, String nickname, String head, String oid) {
        LinkedHashMap params = new LinkedHashMap();
        params.put("provider", provider);
        params.put("oid", oid);
        params.put("nickname", nickname);
        params.put("head", head);
        params.put("devid", app.androidId);
        params.put("siteid", ReaderApplication.siteId +"");
        return params;
    }

    private void showToast(String msg) {
        ToastUtil.showShortToast(this.activityContext, msg);
    }


    private LinkedHashMap<String, String> buildLoginParams() {
        // Has a side effect: the encrypted text is kept in the password field so that showMember
        // can save it after a successful login.
        password = CryptoUtil.encrypt(edtLoginPassword.getText().toString());
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("phone", StringUtils.StringToString(edtLoginPhone.getText().toString()));
        params.put("password", password);
        params.put("devid", app.androidId);
        return params;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false without calling super while logging in means the Activity's back-key
        // handling never starts, so the screen stays open.
        if (loginInProgress) {
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the combination of request 100 and result 100 closes this screen. Result 101 or any
        // other result keeps it open.
        if (requestCode == 100 && resultCode == 100) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissing the dialog here keeps it from outliving its window.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        // Unregistered before the sticky post below, so this screen does not receive its own
        // LogoutEvent.
        EventBus.getDefault().unregister(this);
        if (eventHandler != null) SMSSDK.unregisterEventHandler(eventHandler);
        // Posts a sticky LogoutEvent every time this screen is destroyed.
        EventBus.getDefault().postSticky(new MemberEvents.LogoutEvent());
        super.onDestroy();
    }

}
