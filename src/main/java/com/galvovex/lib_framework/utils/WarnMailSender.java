/*
 * Sends an app-error alert as a JSON POST to an alert mail endpoint, including the signed-in
 * user's nickname and phone. sendWarnMail gathers app strings, user details and the caller's
 * values into an ordered map, then turns it into a JSON body. It enqueues that body through a
 * Retrofit service built by RetrofitFactory, and the outcome is only printed to standard output.
 */
package com.galvovex.lib_framework.utils;

import com.galvovex.lib_framework.R;
import com.galvovex.lib_framework.app.AppEngine;
import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.lib_framework.bean.Account;
import com.galvovex.lib_framework.network.retrofit.RetrofitFactory;

import java.io.IOException;
import java.util.LinkedHashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Url;

/***
 *
 * 邮件预警
 *
 */
public class WarnMailSender {

    private static WarnMailSender instance;
    /**
     * These user fields live on the instance and are only overwritten when an account with a
     * member is found. A call without one therefore reuses values from an earlier call, or empty
     * strings (null for userId) if there was none.
     */
    private String nickname = "";
    private String phone = "";
    private String userId;
    private BaseApp app;

    /**
     * getInstance keeps the first instance it creates, so the app passed to later getInstance
     * calls is ignored; calling this constructor directly bypasses that cache.
     */
    public WarnMailSender(BaseApp app) {
        this.app=app;
    }

    /**
     * 单例
     * @param app app
     * @return instance
     */
    public static WarnMailSender getInstance(BaseApp app) {
        if (instance == null) {
            instance = new WarnMailSender(app);
        }
        return instance;
    }

    /**
     * 发送邮件预警
     * @param msgTitle msgTitle
     * @param msgContent msgContent
     * @param errorMessage errorMessage
     */
    public void sendWarnMail(String msgTitle, String msgContent, String errorMessage, String pubServer, String params) {

        // The endpoint is the alert_email_address string with "warnmail" appended, so that string
        // must end where a path segment can follow, such as with a slash.
        String url = app.getString(R.string.alert_email_address)+"warnmail";
        // 获取用户手机号
        Account info = AppEngine.INSTANCE.getAccountInfo();
        if (info != null && info.getMember() !=null) {
            userId = info.getMember().getUserid();
            phone = info.getMember().getPhone();
            nickname = info.getMember().getNickname();
        }
        LinkedHashMap<String, String> paramMap = new LinkedHashMap<>();
        paramMap.put("msgCode", app.getString(R.string.msgCode));
        paramMap.put("msgTitle", msgTitle);	//报错
        paramMap.put("tenantCode", app.getString(R.string.app_name));
        paramMap.put("msgContent", msgContent);	//报错信息
        paramMap.put("appName", app.getString(R.string.app_name));
        paramMap.put("userName", nickname);
        paramMap.put("userPhone", phone);
        paramMap.put("errorMessage", errorMessage);
        paramMap.put("app_if",app.getString(R.string.app_global_address));
        paramMap.put("appid",app.getString(R.string.app_Id));
        paramMap.put("pubServer",pubServer);
        paramMap.put("params",params);

        JSONObject jsonObject;
        RequestBody requestBody = null;
        try {
            jsonObject = new JSONObject(paramMap);
            requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        WarnMailService warnMailService = RetrofitFactory.createService(WarnMailService.class);
        Call<ResponseBody> call = warnMailService.sendWarn(url, requestBody);
        // enqueue returns at once; Retrofit runs the request in the background and, on Android,
        // delivers the callbacks on the main thread.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Retrofit gives a null body for non-2xx responses, so those are reported with
                // their status code. body.string() reads the whole reply and closes it.
                ResponseBody body = response.body();
                if (body == null) {
                    System.out.println("*******> > > >   邮件预警失败  ->  " + response.code());
                    return;
                }
                try {
                    System.out.println("*******> > > >   邮件预警成功  ->  "+body.string());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                System.out.println("*******> > > >   邮件预警失败  ->  ");
            }
        });
    }


    interface WarnMailService {
        @Headers("Content-Type: application/json")
        @POST
        Call<ResponseBody> sendWarn(@Url String warnUrl, @Body RequestBody body);
    }
}
