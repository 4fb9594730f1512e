/*
 * Sends analytics events to endpoints under the application's hostUrl: app start and close,
 * content events, page switches, and an event whose outcome reaches a RequestCallback. getInstance
 * keeps one instance, but the constructor also writes the static app and httpClient that every
 * PostTask reads. Most report methods build name-value lists and hand them to postAsync, which
 * posts on an AsyncTask background thread and only logs the server's answer.
 * reportEventWithCallback instead sends an ordered map through ApiClient.
 */
package com.galvovex.xintianshui.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.galvovex.mobile.common.VerUpdateHelper;
import com.galvovex.xintianshui.ReaderApplication;
import com.galvovex.xintianshui.core.network.api.ApiClient;
import com.galvovex.xintianshui.digital.callback.RequestCallback;
import com.galvovex.lib_framework.utils.http.SubmitClient;
import com.galvovex.xintianshui.memberCenter.beans.Account;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class EventReporter {

    /**
     * Created on the first getInstance call and returned by later ones.
     */
    private static EventReporter instance;
    /**
     * Static, so each constructor call replaces the client that every PostTask uses.
     */
    private static SubmitClient httpClient;
    private static ReaderApplication app;

    /**
     * Stays 0 until updateLocation copies coordinates from appHelper during reportAppInit.
     */
    private double longitude = 0;
    private double latitude = 0;

    private TelephonyManager telephonyManager;

    public EventReporter(ReaderApplication application) {
        app = application;
        httpClient = new SubmitClient(10000, 10000);
        telephonyManager = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
    }

    public static EventReporter getInstance(ReaderApplication application) {
        // Only the first application passed in is used; once instance exists, later arguments are
        // ignored.
        if (null == instance) {
            instance = new EventReporter(application);
        }
        return instance;
    }

    public void reportAppInit() {
        // Endpoint names are appended directly, so hostUrl must already end with the path
        // separator.
        String postUrl = app.hostUrl + "appinit";

        ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();

        addStringParam(params, "appid", ReaderApplication.appId);
        addStringParam(params, "dev", app.deviceId);
        addLongParam(params, "t", System.currentTimeMillis());
        addStringParam(params, "uid", getUserId());
        addStringParam(params, "type", getDeviceModel());
        addStringParam(params, "net", getNetworkType(app));
        // A null subscriber ID is sent as an empty string, because addStringParam turns null into
        // "".
        addStringParam(params, "pro", telephonyManager.getSubscriberId());

        PackageInfo packageInfo = VerUpdateHelper.getVersionCur(app);
        addStringParam(params, "mainClass", packageInfo.versionName);
        addStringParam(params, "v", packageInfo.versionName);

        // Refreshed right before use, so lon and lat carry the helper's current values.
        updateLocation();
        addDoubleParam(params, "lon", longitude);
        addDoubleParam(params, "lat", latitude);

        addIntParam(params, "h", app.screenHeight);
        addIntParam(params, "w", app.screenWidth);
        addStringParam(params, "os", "Android");
        addStringParam(params, "osv", Build.VERSION.RELEASE);

        postAsync(postUrl, params);
    }

    public void reportAppClose()
    {
        String postUrl = app.hostUrl + "appclose";

        ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();

        addStringParam(params, "appid", ReaderApplication.appId);
        addStringParam(params, "dev", app.deviceId);
        addLongParam(params, "t", System.currentTimeMillis());
        addStringParam(params, "uid", getUserId());

        postAsync(postUrl, params);
    }

    /**
     * @param id 稿件id、频道id、其他id
     */
    public void reportEvent(String id, String opinion_Content) {
        // Sends eventType 0 for the given id, with id type 0.
        String postUrl = app.hostUrl + "event";
        ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();

        params.add(new BasicNameValuePair("appID", ReaderApplication.appId));
        params.add(new BasicNameValuePair("id", id));
        params.add(new BasicNameValuePair("type", "0")); // id的类型
        params.add(new BasicNameValuePair("eventType", "0"));
        params.add(new BasicNameValuePair("userID", getUserId())); // 用户id
        params.add(new BasicNameValuePair("userOtherID", app.deviceId));
        params.add(new BasicNameValuePair("siteID", String.valueOf(ReaderApplication.siteId))); // 站点ID

        postAsync(postUrl, params);
    }

    public void reportEventComplete(String id, String opinion_Content) {
        // Same fields as reportEvent, but with eventType 2.
        String postUrl = app.hostUrl + "event";
        ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();

        params.add(new BasicNameValuePair("appID", ReaderApplication.appId));
        params.add(new BasicNameValuePair("id", id));
        params.add(new BasicNameValuePair("type", "0")); // id的类型
        params.add(new BasicNameValuePair("eventType", "2"));
        params.add(new BasicNameValuePair("userID", getUserId())); // 用户id
        params.add(new BasicNameValuePair("userOtherID", app.deviceId));
        params.add(new BasicNameValuePair("siteID", String.valueOf(ReaderApplication.siteId))); // 站点ID

        postAsync(postUrl, params);
    }

    public void reportPageSwitch(int id) {
        // Page switches use id type 5 with eventType 0; the int id is sent as its decimal string.
        String postUrl = app.hostUrl + "event";
        ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();

        params.add(new BasicNameValuePair("appID", ReaderApplication.appId));
        params.add(new BasicNameValuePair("id", id + ""));
        params.add(new BasicNameValuePair("type", "5")); // id的类型
        params.add(new BasicNameValuePair("eventType", "0"));
        params.add(new BasicNameValuePair("userID", getUserId())); // 用户id
        params.add(new BasicNameValuePair("userOtherID", app.deviceId));
        params.add(new BasicNameValuePair("siteID", String.valueOf(ReaderApplication.siteId))); // 站点ID

        Log.e(">>>>>>>>切换页面", ">>>>>>>>>>>切换页面对url ：" + postUrl);

        postAsync(postUrl, params);
    }


    private void updateLocation() {
        longitude = app.appHelper.getLongitude();
        latitude = app.appHelper.getLatitude();
    }

    /**
     * URL-decodes each value before adding it, e.g. "a%20b" becomes "a b", and a null value
     * becomes an empty string; decoding also turns + into a space, so a literal plus in a value is
     * not kept.
     */
    private void addStringParam(ArrayList<NameValuePair> params, String key, String value) {
        String ret = "";

        if (null != value) {
            try {
                ret = URLDecoder.decode(value, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        params.add(new BasicNameValuePair(key, ret));
    }

    private void addIntParam(ArrayList<NameValuePair> params, String key, int value) {
        params.add(new BasicNameValuePair(key, value+""));
    }

    private void addLongParam(ArrayList<NameValuePair> params, String key, long value) {
        params.add(new BasicNameValuePair(key, value+""));
    }

    private void addDoubleParam(ArrayList<NameValuePair> params, String key, double value) {
        // Numbers are sent in Java's string form, so a double keeps its decimal point; e.g. a
        // longitude of 0 is sent as "0.0".
        params.add(new BasicNameValuePair(key, value+""));
    }

    public static String getNetworkType(Context context) {
        String type = null;
        try {
            ConnectivityManager cm = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            // With no active network, getActiveNetworkInfo returns null, this call throws, and the
            // catch leaves null as the result; otherwise the type name is lower-cased, e.g. "wifi"
            // or "mobile".
            String typeName = networkInfo.getTypeName();
            type = typeName.toLowerCase(); // wifi/mobile
        } catch (Exception e) {
            e.printStackTrace();
        }
        return type;
    }

    private void postAsync(String postUrl, ArrayList<NameValuePair> params) {
        // Each call creates a new task, because an AsyncTask can be executed only once.
        new PostTask(params, postUrl).execute();
    }

    /**
     * Inner class, so it reads the outer static httpClient; the parameter list and URL are fixed
     * at construction.
     */
    class PostTask extends AsyncTask<Object, Integer, Boolean> {

        private ArrayList<NameValuePair> params;
        private String url;

        PostTask(ArrayList<NameValuePair> params, String url) {
            this.params = params;
            this.url = url;
        }

        @Override
        protected Boolean doInBackground(Object... params) {
            // Runs off the main thread; the post counts as a success only when the response is
            // exactly "ok".
            String result = httpClient.post(url, this.params);
            Log.e(">>>>>埋点", ">>>>>埋点结果 ："+result);
            if ("ok".equals(result)) {
                return true;
            } else {
                return false;
            }
        }
    }

    private String getDeviceModel() {
        return android.os.Build.MODEL;
    }

    private String getUserId() {
        // Users without an account are reported as "0"; if reading the member's uid throws, the
        // error is logged and "0" is kept.
        String ret = "0";
        Account userInfo = app.getAccount();
        if (null != userInfo) {
            try {
                ret = userInfo.getMember().getUid();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return ret;
    }

    /**
     * @param id 稿件id、频道id、其他id
     */

    public void reportEventWithCallback(String id, int type, int eventType, RequestCallback requestCallback){
        String postUrl = app.hostUrl + "event";
        // LinkedHashMap iterates in insertion order, so the logged and posted parameters follow
        // the order of the put calls.
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();

        params.put("appID", ReaderApplication.appId);
        params.put("siteID", String.valueOf(ReaderApplication.siteId));
        params.put("id", id); // 稿件id、频道id、其他id
        params.put("type", type + "");
        params.put("eventType", eventType+"");
        params.put("userID", getUserId()); // 用户id
        params.put("userOtherID", app.deviceId);
        params.put("channel", "2");

        Log.d("XY5EventSubmitUtil", postUrl + "\n" + params.toString());
        // Unlike postAsync, this path passes requestCallback to ApiClient, so the caller gets the
        // outcome.
        ApiClient.getInstance().post(postUrl, params, requestCallback);
    }

}
