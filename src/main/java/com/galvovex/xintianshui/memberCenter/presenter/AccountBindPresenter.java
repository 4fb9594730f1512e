/*
 * Handles a member's linked social accounts (QQ Zone, WeChat and Sina Weibo through ShareSDK),
 * along with listing those accounts, profile edits and logout, and reports each outcome to a
 * PaymentView. Binding takes two steps: toggleBinding starts platform authorization, and the SDK
 * later calls back onComplete, which posts the bind request. Unbinding posts the request at once
 * and clears the platform's stored authorization. The public calls store the account and version
 * in fields that the callbacks read later, so onComplete relies on an earlier call having set the
 * account. After a successful logout, the column permissions are reloaded and cached.
 */
package com.galvovex.xintianshui.memberCenter.presenter;

import android.util.Log;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;

import com.galvovex.xintianshui.ReaderApplication;
import com.galvovex.xintianshui.common.MapUtils;
import com.galvovex.xintianshui.digital.callback.RequestCallback;
import com.galvovex.xintianshui.memberCenter.beans.Account;
import com.galvovex.xintianshui.memberCenter.event.MemberApi;
import com.galvovex.xintianshui.memberCenter.event.MemberEvents;
import com.galvovex.xintianshui.memberCenter.event.MemberRepository;
import com.galvovex.xintianshui.memberCenter.view.PaymentView;
import com.galvovex.xintianshui.util.OnResultListener;
import com.galvovex.xintianshui.welcome.api.WelcomeLoader;
import com.galvovex.xintianshui.welcome.presenter.BasePresenter;

import java.util.HashMap;
import java.util.LinkedHashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class AccountBindPresenter implements PlatformActionListener, BasePresenter {
    private static final String TAG = "t";

    private PaymentView view;
    private Account account;
    private OnResultListener resultListener;
    /**
     * Each public call overwrites this version. The bind request in onComplete uses whatever
     * version was set last.
     */
    String version;

    /**
     * Handles the result of updateProfile: on success it shows a fixed success message, and on
     * failure it shows the server's text, finishing the loading state in both cases.
     */
    RequestCallback<String> profileUpdateCallback = new RequestCallback<String>() {
        @Override
        public void onFinish() {
            view.showLoading();
        }

        @Override
        public void onSuccess(String extra) {
            view.showPaymentResult("修改资料成功！", true);
            view.finishLoading();
        }

        @Override
        public void onFail(String extra) {
            view.finishLoading();
            view.showPaymentResult(extra, false);
        }
    };
    /**
     * On a successful logout it clears the view and then fetches column permissions again, because
     * access to columns depends on the logged-in member.
     */
    RequestCallback<String> logoutCallback = new RequestCallback<String>() {
        @Override
        public void onFinish() {
            view.showLoading();
        }

        @Override
        public void onSuccess(String extra) {
            view.showEmpty();
            // Passing -1 as the first argument asks for permissions with no member attached. The
            // raw response goes to the listener whatever its code.
            WelcomeLoader.getInstance().loadPermissionColumnIds(-1, new RequestCallback<String>() {
                @Override
                public void onSuccess(String extra) {
                    resultListener.onResult(extra);
                    try {
                        JSONObject json = new JSONObject(extra);
                        // The response is cached only when the code is "0001". The cache key
                        // includes the site id, so each site keeps its own entry. The sticky post
                        // means a subscriber that registers later still receives the change.
                        if (json.optString("code").equals("0001")) {
                            WelcomeLoader.getInstance().cache.put("cache_Permission_Column_Id__siteID_" + ReaderApplication.siteId, json.optString("ColumnId"));
                            EventBus.getDefault().postSticky(new MemberEvents.ColumnPermissionEvent());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // This sits outside the try block, so the loading state ends even when the
                    // response is not valid JSON.
                    view.finishLoading();
                }

                @Override
                public void onFail(String extra) {
                    Log.i(TAG, TAG + " Column Permission failed");
                    view.finishLoading();
                }

                @Override
                public void onFinish() {

                }
            });
        }

        @Override
        public void onFail(String extra) {
            view.showEmpty();
            view.finishLoading();
        }
    };
    /**
     * Returns the raw list of linked accounts to the view. Only the failure path ends loading
     * here.
     */
    RequestCallback<String> thirdPartyLoginCallback = new RequestCallback<String>() {
        @Override
        public void onSuccess(String extra) {
            view.showPayInfo(extra);

        }

        @Override
        public void onFail(String extra) {
            view.finishLoading();
        }

        @Override
        public void onFinish() {

        }
    };
    /**
     * On success the view gets the updated account data, then the unbind message. On failure it
     * gets the server's error text.
     */
    RequestCallback<String> unbindCallback = new RequestCallback<String>() {
        @Override
        public void onSuccess(String extra) {
            view.showPayInfo(extra);
            view.showError("解绑成功");

        }

        @Override
        public void onFail(String extra) {
            view.finishLoading();
            view.showError(extra);
        }

        @Override
        public void onFinish() {

        }
    };
    /**
     * Mirrors unbindCallback for bind requests posted from onComplete. The success path shows the
     * returned account data and a bind message.
     */
    RequestCallback<String> bindCallback = new RequestCallback<String>() {
        @Override
        public void onSuccess(String extra) {
            view.showPayInfo(extra);
            view.showError("绑定成功");

        }

        @Override
        public void onFail(String extra) {
            view.finishLoading();
            view.showError(extra);
        }

        @Override
        public void onFinish() {

        }
    };

    public AccountBindPresenter(PaymentView view) {
        this.view = view;
    }

    /**
     * When isSecond is true the binding is removed; otherwise a new one is started. The provider
     * must be "tencent_QQ", "tencent_wechat" or "sina_weibo". Any other value posts the unbind
     * request with no local clearing, or starts no authorization.
     */
    public void toggleBinding(String provider, Account account, boolean isSecond, String openId, String version) {
        this.version = version;
        this.account = account;
        view.finishLoading();
        if (isSecond) {
            LinkedHashMap<String, String> params = new LinkedHashMap<>();
            params.put("uid", this.account.getMember().getUid());
            params.put("provider", provider);
            params.put("oid", openId);
            // The unbind request needs the member uid, the provider and the platform open id, all
            // sent in this order.
            MemberRepository.getInstance().postForResult(MemberApi.getInstance().getUnbindUrl(), params, unbindCallback, this.version);

            if (provider.equals("tencent_QQ")) {
                Platform temp = new QZone();
                // A new Platform instance is enough here, because removeAccount clears the
                // authorization that ShareSDK stores for the platform. The next bind then asks the
                // user again.
                temp.removeAccount(true);
            } else if (provider.equals("tencent_wechat")) {
                Platform temp = new Wechat();
                temp.removeAccount(true);
            } else if (provider.equals("sina_weibo")) {
                Platform temp = new SinaWeibo();
                temp.removeAccount(true);
            }
        } else {
            view.showLoading();
            if (provider.equals("tencent_QQ")) {
                authorize(new QZone(), "isAuthorizeQQ");
            } else if (provider.equals("tencent_wechat")) {
                authorize(new Wechat(), "isAuthorizeWechat");
            } else if (provider.equals("sina_weibo")) {
                authorize(new SinaWeibo(), "isAuthorizeSina");
            }

        }
    }

    /**
     * Stores account and version first, because a later bind or logout can reuse them. It then
     * posts the member uid to fetch the linked accounts.
     */
    public void thirdPartyLogin(Account account, String version) {
        this.account = account;
        this.version = version;
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("uid", this.account.getMember().getUid());
        MemberRepository.getInstance().postForResult(MemberApi.getInstance().getOpenAccountsUrl(), params, thirdPartyLoginCallback, this.version);
    }

    public void updateProfile(LinkedHashMap params, String version) {
        this.version = version;
        MemberRepository.getInstance().postForResult(MemberApi.getInstance().getModifyUrl(), params, profileUpdateCallback, this.version);
    }

    /**
     * Sends uid, device id and session token to the logout URL. The listener is kept for
     * logoutCallback, which passes it the permission response.
     */
    public void logout(Account acc, String devid, String version, OnResultListener resultListener) {
        this.account = acc;
        this.version = version;
        this.resultListener = resultListener;
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("uid", account.getMember().getUid());
        params.put("devid", devid);
        params.put("token", account.getMember().getToken());
        MemberRepository memberRepository = MemberRepository.getInstance();
        MemberApi memberApi = MemberApi.getInstance();
        memberRepository.postForResult(memberApi.getLogoutUrl(), params, logoutCallback, this.version);
    }

    /**
     * Registers this presenter as the SDK listener before calling showUser. The SDK then reports
     * the user-info result, or an error or cancel, through the three callbacks below.
     */
    private void authorize(Platform plat, String requestTag) {
        plat.setPlatformActionListener(this);
        plat.SSOSetting(false);
        plat.showUser(null);
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
        String nickName = "";
        String provider = "";
        // The provider strings match the ones toggleBinding accepts. Weibo puts the display name
        // under "name", while QQ and WeChat use "nickname". For any other action, provider and
        // nickname stay empty strings.
        if (action == Platform.ACTION_USER_INFOR) {
            if (QZone.NAME.equals(platform.getName())) {
                provider = "tencent_QQ";
                nickName = MapUtils.getString(hashMap, "nickname");
            } else if (SinaWeibo.NAME.equals(platform.getName())) {
                provider = "sina_weibo";
                nickName = MapUtils.getString(hashMap, "name");
            } else if (Wechat.NAME.equals(platform.getName())) {
                provider = "tencent_wechat";
                nickName = MapUtils.getString(hashMap, "nickname");
            } else {
                provider = platform.getName();
            }
        }

        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        // Throws if account was never set. toggleBinding sets it before authorization begins.
        params.put("uid", account.getMember().getUid());
        params.put("provider", provider);
        params.put("nickname", nickName);
        // The open id comes from the platform's local store, which was filled by the authorization
        // that just finished.
        params.put("oid", platform.getDb().getUserId());

        // The version that the last public call set.
        MemberRepository.getInstance().postForResult(MemberApi.getInstance().getBindUrl(), params, bindCallback, version);
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        // The view is updated only for the user-info action. The stack trace is printed for every
        // action.
        if (action == Platform.ACTION_USER_INFOR) {
            view.finishLoading();
            view.showError("授权失败");
            if (QZone.NAME.equals(platform.getName()) || SinaWeibo.NAME.equals(platform.getName()) || Wechat.NAME.equals(platform.getName())) {

            }
        }
        throwable.printStackTrace();
    }

    @Override
    public void onCancel(Platform platform, int action) {
        // A cancelled user-info authorization ends loading and shows a cancel message. No request
        // is sent.
        if (action == Platform.ACTION_USER_INFOR) {
            view.finishLoading();
            view.showError("授权取消");
            if (QZone.NAME.equals(platform.getName()) || SinaWeibo.NAME.equals(platform.getName()) || Wechat.NAME.equals(platform.getName())) {

            }
        }
    }

    @Override
    public void release() {

    }

}
