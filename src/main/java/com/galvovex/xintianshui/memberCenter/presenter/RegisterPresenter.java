/*
 * Registers a new member. The presenter acts as its own request callback: it turns a successful
 * response into an Account for the view, or shows the error text and an empty state.
 */
package com.galvovex.xintianshui.memberCenter.presenter;

import android.util.Log;

import com.galvovex.xintianshui.digital.callback.RequestCallback;
import com.galvovex.xintianshui.memberCenter.beans.Account;
import com.galvovex.xintianshui.memberCenter.event.MemberApi;
import com.galvovex.xintianshui.memberCenter.event.MemberRepository;
import com.galvovex.xintianshui.memberCenter.view.MemberInfoView;
import com.galvovex.xintianshui.welcome.presenter.BasePresenter;

import java.util.LinkedHashMap;

public class RegisterPresenter implements RequestCallback<String>, BasePresenter {
    private static final String TAG = "v";
    private MemberInfoView view;

    public RegisterPresenter(MemberInfoView view) {
        this.view = view;
    }

    @Override
    public void onSuccess(String extra) {
        // The response body is parsed straight into an Account, which becomes the newly registered
        // member shown by the view.
        Account account = Account.objectFromData(extra);
        Log.i(TAG, TAG + "-regist-onSuccess-" + extra);
        view.showAccount(account);
    }

    @Override
    public void onFail(String extra) {
        Log.i(TAG, TAG + "-regist-onFail-" + extra);
        view.showError(extra);
        view.showEmpty();
    }

    @Override
    public void onFinish() {

    }

    /**
     * Loading is shown before the post. The caller supplies every form field in params, and
     * version is passed along with the request.
     */
    public void register(LinkedHashMap<String, String> params, String version) {
        view.showLoading();
        MemberRepository.getInstance().postForResult(MemberApi.getInstance().getRegisterUrl(), params, this, version);

    }

    @Override
    public void release() {

    }
}
