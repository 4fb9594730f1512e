package com.galvovex.xintianshui.communicate;

import android.content.Context;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.galvovex.communicate_core.app.XysSubscribeService;
import com.galvovex.communicate_core.bean.XysSubCommBean;
import com.galvovex.lib_framework.app.AppEngine;
import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.lib_framework.bean.Account;
import com.galvovex.lib_framework.bean.LocationInfo;
import com.galvovex.xintianshui.digital.callback.RequestCallback;
import com.galvovex.xintianshui.home.api.ColumnApi;
import com.galvovex.xintianshui.home.api.HttpRequester;

import java.util.HashMap;

/**
 * The app's media-account (阳光号) subscription for the other modules: follows or unfollows the
 * account for the signed-in user on the server (topicSub / topicSubCancel).
 */
@Route(path = "/app/xysSubscribeService")
public class XysSubscribeServiceImpl implements XysSubscribeService {
    private Context context;
    private boolean subscribed;

    @Override
    public void init(Context context) {
        this.context = context;
    }

    @Override
    public void subscribe(XysSubCommBean bean) {
        Account account = AppEngine.INSTANCE.getAccountInfo();
        String userId = account == null || account.getMember() == null ? "" : account.getMember().getUid();
        String userName = account == null || account.getMember() == null ? "" : account.getMember().getNickname();
        LocationInfo location = AppEngine.INSTANCE.getLocationInfo();
        HashMap<String, String> params = ColumnApi.buildSubscribeParams(BaseApp.siteId + "", bean.getXyID(), "4",
                location.getLongitude() + "", location.getLatitude() + "", location.getLocCityName(), userId, userName,
                AppEngine.INSTANCE.getAndroidId());
        final boolean follow = bean.isSubscribe();
        String url = AppEngine.INSTANCE.getGlobalAddress() + (follow ? "topicSub" : "topicSubCancel");
        HttpRequester.getInstance().requestDetail(url, params, new RequestCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if ("true".equals(result)) {
                    subscribed = follow;
                    toast(follow ? "关注成功" : "已取消关注");
                } else {
                    toast(follow ? "关注失败" : "取消关注失败");
                }
            }

            @Override
            public void onFail(String error) {
                toast("网络异常，请稍后重试");
            }
        });
    }

    /** Whether the last subscribe call left the account followed. */
    @Override
    public boolean isSubscribed() {
        return subscribed;
    }

    private void toast(String text) {
        if (context != null) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }
}
