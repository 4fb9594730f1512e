/*
 * Sends password changes to the member service and reports the outcome: success is announced as a
 * PasswordChangedEvent on the default EventBus rather than through the view, while failure clears
 * the view's loading state and shows an error. Each entry method shows loading before posting,
 * with this presenter as the request callback.
 */
package com.galvovex.xintianshui.memberCenter.presenter;

import android.text.TextUtils;

import com.galvovex.xintianshui.digital.callback.RequestCallback;
import com.galvovex.xintianshui.memberCenter.event.MemberApi;
import com.galvovex.xintianshui.memberCenter.event.MemberRepository;
import com.galvovex.xintianshui.memberCenter.event.MemberEvents;
import com.galvovex.xintianshui.memberCenter.beans.Account;
import com.galvovex.xintianshui.memberCenter.view.MemberView;
import com.galvovex.xintianshui.welcome.presenter.BasePresenter;

import org.greenrobot.eventbus.EventBus;

import java.util.LinkedHashMap;

public class ChangePasswordPresenter implements RequestCallback<String>, BasePresenter {

	private MemberView view;
	public ChangePasswordPresenter(MemberView view) {
		this.view = view;
	}

	@Override
	public void onStart() {

	}

	@Override
	public void onSuccess(String result) {
		MemberEvents.PasswordChangedEvent event = new MemberEvents.PasswordChangedEvent(true, "修改成功");
		EventBus.getDefault().post(event);
	}

	@Override
	public void onFail(String result) {
		view.finishLoading();
		if (TextUtils.isEmpty(result)) {
			// A null or empty server message falls back to a fixed generic error text.
			view.showError("错误");
		} else {
			view.showError(result);
		}
	}

	@Override
	public void release() {

	}

	public void submit(LinkedHashMap strParams, String version) {
		view.showLoading();
		// submit posts caller-built parameters to the forget-password URL.
		MemberRepository.getInstance().postForResult(MemberApi.getInstance().getForgetPasswordUrl(), strParams, this, version);
	}

	public void changePassword(Account account, String oldPassword, String newPassword, String version) {
		view.showLoading();
		// A LinkedHashMap keeps the fields in insertion order: uid, password (the old one), then
		// newPassword.
		LinkedHashMap<String, String> params = new LinkedHashMap<>();
		params.put("uid", account.getMember().getUid());
		params.put("password", oldPassword);
		params.put("newPassword", newPassword);
		MemberRepository.getInstance().postForResult(MemberApi.getInstance().getUpdatePasswordUrl(), params, this, version);
	}
}
