/*
 * Submits a phone-binding request and, on success, writes the returned phone number into the
 * account JSON cached for the current site, so later reads of that cache see the new number. The
 * view gets the raw server string either way, with true for success and false for failure.
 */
package com.galvovex.xintianshui.memberCenter.presenter;

import android.util.Log;

import com.galvovex.xintianshui.ReaderApplication;
import com.galvovex.lib_framework.storage.cache.CacheManager;
import com.galvovex.xintianshui.digital.callback.RequestCallback;
import com.galvovex.xintianshui.memberCenter.event.MemberApi;
import com.galvovex.xintianshui.memberCenter.event.MemberRepository;
import com.galvovex.xintianshui.memberCenter.beans.Account;
import com.galvovex.xintianshui.memberCenter.view.ResultMessageView;
import com.galvovex.xintianshui.welcome.presenter.BasePresenter;
import com.google.gson.Gson;

import java.util.LinkedHashMap;

public class BindPhonePresenter implements RequestCallback<String>, BasePresenter {
    /**
     * Log lines carry LoginPresenter's simple name as their tag.
     */
    private static final String TAG = LoginPresenter.class.getSimpleName();
    private ResultMessageView view;

    public BindPhonePresenter(ResultMessageView view) {
        this.view = view;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(String result) {
        Account account = Account.objectFromData(result);
        CacheManager cache = CacheManager.getInstance(ReaderApplication.instance2);
        String strAccount = cache.get("login_siteID_" + ReaderApplication.siteId);
        Log.i(TAG, TAG + "-getAccountInfo-" + strAccount);
        Account accountNew = null;
        // With no cached account for this site nothing is written back; for an existing cached
        // account only the phone field is replaced and everything else is kept as cached.
        if (strAccount == null || strAccount.trim().equals("")) {
        } else {
            accountNew = Account.objectFromData(strAccount);
        }
        if (accountNew != null) {
            accountNew.getMember().setPhone(account.getMember().getPhone());
            cache.put("login_siteID_" + ReaderApplication.siteId, new Gson().toJson(accountNew));
        }
        view.showResult(true, result);
    }

    @Override
    public void onFail(String result) {
        view.showResult(false, result);
    }

    public void bindPhone(LinkedHashMap<String, String> params, String version) {
        MemberRepository.getInstance().postForResult(MemberApi.getInstance().getChangePhoneUrl(), params, this, version);
        // Only the parameter names are logged, not their values.
        Log.d(TAG, "bindPhone: " + params.keySet());
    }

    @Override
    public void release() {

    }
}
