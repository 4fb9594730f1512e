/*
 * Posts a forgot-password request and turns its outcome into one boolean for a FlagView:
 * setEnabledFlag(true) on success and false on failure, with the server text only logged on
 * failure.
 */
package com.galvovex.xintianshui.memberCenter.presenter;

import android.util.Log;

import com.galvovex.xintianshui.digital.callback.RequestCallback;
import com.galvovex.xintianshui.memberCenter.event.MemberApi;
import com.galvovex.xintianshui.memberCenter.event.MemberRepository;
import com.galvovex.xintianshui.memberCenter.view.FlagView;
import com.galvovex.xintianshui.welcome.presenter.BasePresenter;

import java.util.LinkedHashMap;

public class ForgetPasswordPresenter implements RequestCallback<String>, BasePresenter {
    /**
     * Log lines carry LoginPresenter's simple name as their tag.
     */
    private static final String TAG = LoginPresenter.class.getSimpleName();
    private FlagView view;

    public ForgetPasswordPresenter(FlagView view) {
        this.view = view;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(String result) {
        view.setEnabledFlag(true);
    }

    @Override
    public void onFail(String result) {
        Log.i(TAG, TAG + "forgetPwd-onFail-" + result);
        view.setEnabledFlag(false);
    }

    public void forgetPassword(LinkedHashMap<String, String> params, String version) {
        MemberRepository.getInstance().postForResult(MemberApi.getInstance().getForgetPasswordUrl(), params, this, version);
        // Only the parameter names are logged; their values stay out of the log.
        Log.d(TAG, "forgetPwd: " + params.keySet());
    }

    @Override
    public void release() {

    }
}
