/*
 * Handles three account requests, password login, third-party login and phone login, all posted to
 * MemberRepository with this presenter as callback. Each entry method first sets isLoginOthers,
 * which onSuccess passes to showMember so the view can tell a third-party login from the others;
 * because there is one flag, it reflects the most recent call. Failures show the server message,
 * or a fixed fallback when it is blank, and both outcomes end with finishLoading.
 */
package com.galvovex.xintianshui.memberCenter.presenter;

import android.util.Log;

import com.galvovex.xintianshui.digital.callback.RequestCallback;
import com.galvovex.xintianshui.memberCenter.event.MemberApi;
import com.galvovex.xintianshui.memberCenter.event.MemberRepository;
import com.galvovex.xintianshui.memberCenter.beans.Account;
import com.galvovex.xintianshui.memberCenter.view.AccountView;
import com.galvovex.lib_framework.utils.LogUtils;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.xintianshui.welcome.presenter.BasePresenter;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class LoginPresenter implements RequestCallback<String>, BasePresenter {

    private static final String TAG = "h";
    private AccountView view;

    /**
     * True only after loginOthers; login and register reset it to false.
     */
    private boolean isLoginOthers = false;

    private HashMap params = new HashMap();

    public LoginPresenter(AccountView view) {
        this.view = view;
    }

    @Override
    public void onStart() {
        view.showLoading();
    }

    @Override
    public void onSuccess(String result) {

        Account account = Account.objectFromData(result);

        LogUtils.logInfo("-login-onSuccess-" + result + ",isLoginOthers:" + isLoginOthers);

        // throws if the uid is not numeric
        try {
            // The parsed number is not kept; a non-numeric uid is only logged.
            int uid = Integer.parseInt(account.getMember().getUid());
        } catch (NumberFormatException e) {
            Log.i(TAG, TAG + "-login-onSuccess-uid-" + e.getMessage());
        }
        // showMember and finishLoading run even when the uid is not numeric.
        view.showMember(account, isLoginOthers);

        view.finishLoading();
    }

    @Override
    public void onFail(String result) {
        Log.i(TAG, TAG + "-login-onFail-" + result);
        if (StringUtils.isBlank(result)) {
            // A blank server message is replaced by the fixed text asking the user to retry later.
            view.showError("登录失败,请稍后重试");
        } else {
            view.showError(result);
        }

        view.finishLoading();
    }

    @Override
    public void release() {

    }

    public void login(LinkedHashMap strParams, String version) {
        this.isLoginOthers = false;
        MemberRepository.getInstance().postForResult(MemberApi.getInstance().getLoginUrl(), strParams, this, version);
    }

    public void loginOthers(LinkedHashMap strParams, String version) {
        this.isLoginOthers = true;
        this.params = strParams;
        MemberRepository.getInstance().postForResult(MemberApi.getInstance().getOauthLoginUrl(), strParams, this, version);
    }

    public void register(LinkedHashMap strParams, String version) {
        this.isLoginOthers = false;
        this.params = strParams;
        // register posts to the phone-login URL, and params keeps the last map passed to
        // loginOthers or register.
        MemberRepository.getInstance().postForResult(MemberApi.getInstance().getLoginByPhoneUrl(), strParams, this, version);
    }
}
