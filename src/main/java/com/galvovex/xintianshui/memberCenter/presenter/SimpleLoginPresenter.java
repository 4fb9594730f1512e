/*
 * Posts a bind-from-other login request and shows the parsed Account, or a fixed error text on
 * failure; in both cases loading is finished afterwards. onStart shows loading, so the loading
 * state spans the whole request.
 */
package com.galvovex.xintianshui.memberCenter.presenter;

import android.util.Log;

import com.galvovex.xintianshui.digital.callback.RequestCallback;
import com.galvovex.xintianshui.memberCenter.event.MemberApi;
import com.galvovex.xintianshui.memberCenter.event.MemberRepository;
import com.galvovex.xintianshui.memberCenter.beans.Account;
import com.galvovex.xintianshui.memberCenter.view.LoginResultView;
import com.galvovex.xintianshui.welcome.presenter.BasePresenter;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class SimpleLoginPresenter implements RequestCallback<String>, BasePresenter {

	private static final String TAG = "c";
	private LoginResultView view;

	/**
	 * Set only to false in this class, so showAccount always receives false.
	 */
	private boolean isLoginOthers = false;

	private HashMap params = new HashMap();

	public SimpleLoginPresenter(LoginResultView view) {
		this.view = view;
	}


	public void login(LinkedHashMap strParams, String version) {
		this.isLoginOthers = false;
		MemberRepository.getInstance().postForResult(MemberApi.getInstance().getBindFromOtherUrl(), strParams, this, version);
	}

	@Override
	public void onStart() {
		view.showLoading();
	}

	@Override
	public void onSuccess(String result) {

		Account account = Account.objectFromData(result);

		Log.i(TAG, TAG + "-login-onSuccess-" + result + ",isLoginOthers:" + isLoginOthers);

		if (isLoginOthers) {
			view.showAccount(account, isLoginOthers);
		} else {
			view.showAccount(account, isLoginOthers);
		}

		view.finishLoading();
	}

	@Override
	public void onFail(String result) {
		Log.i(TAG, TAG + "-login-onFail-" + result);
		// The server's failure text is logged but not shown; the user always sees the fixed retry
		// message.
		view.showError("登录失败,请稍后重试");
		view.finishLoading();
	}

	@Override
	public void release() {

	}
}
