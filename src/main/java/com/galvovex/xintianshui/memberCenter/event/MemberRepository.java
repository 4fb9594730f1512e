/*
 * Runs member-center requests asynchronously and reports each outcome through a RequestCallback.
 * Each method gets a URL from MemberApi and enqueues the Retrofit call. When the call completes,
 * the text body is parsed with Gson into the matching bean. The result goes to onSuccess as a
 * parsed list, raw text or null, or the method calls onFail with null, an empty string or error
 * text. Only getMyComments and getMyQuestions write responses to the shared CacheManager, and only
 * those two and postForResult call onStart before sending. After a successful signed post,
 * postForResult also clears any valid QZone, WeChat and Sina Weibo authorizations held by
 * ShareSDK.
 */
package com.galvovex.xintianshui.memberCenter.event;

import android.util.Log;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;

import com.galvovex.lib_framework.utils.StringUtils2;
import com.galvovex.xintianshui.ReaderApplication;
import com.galvovex.xintianshui.askgov.bean.AskGovBean;
import com.galvovex.xintianshui.campaign.bean.ActivityBean;
import com.galvovex.lib_framework.storage.cache.CacheManager;
import com.galvovex.xintianshui.digital.api.EpaperApiClient;
import com.galvovex.xintianshui.digital.callback.RequestCallback;
import com.galvovex.xintianshui.memberCenter.beans.MyCollection;
import com.galvovex.xintianshui.memberCenter.beans.MyComment;
import com.galvovex.xintianshui.memberCenter.beans.MyFollowSunNumBean;
import com.galvovex.xintianshui.subscribe.bean.SubcriebXYBean;
import com.galvovex.xintianshui.memberCenter.beans.MyOrderListBean;
import com.galvovex.xintianshui.memberCenter.beans.OrderInfoDataBean;
import com.galvovex.xintianshui.memberCenter.beans.ResultBean;
import com.galvovex.xintianshui.memberCenter.beans.SysMsgResponse;
import com.galvovex.xintianshui.newsdetail.bean.FocusData;
import com.galvovex.xintianshui.util.GsonUtil;
import com.galvovex.lib_framework.utils.LogUtils;
import com.galvovex.xintianshui.util.ProcessUtil;
import com.galvovex.mobile.common.StringUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MemberRepository {

    /**
     * Volatile so that the double-checked locking in getInstance sees a fully built repository.
     */
    private static volatile MemberRepository instance;

    private MemberRepository() {
    }

    /**
     * Double-checked locking like MemberApi.getInstance, except that the lock is taken on
     * EpaperApiClient.class, so it shares that monitor with any other code locking on that class.
     */
    public static MemberRepository getInstance() {
        if (instance == null) {
            synchronized (EpaperApiClient.class) {
                if (instance == null) {
                    instance = new MemberRepository();
                }
            }
        }
        return instance;
    }

    private String TAG = "MemberCenterService";
    /**
     * Created with the repository from the application instance. Keys combine a list name, the
     * page and the site id.
     */
    public CacheManager cache = CacheManager.get(ReaderApplication.instance2);

    /**
     * Calls onStart at once. Results arrive later on Retrofit's callback, never before this method
     * returns. The returned Call lets the caller cancel the request.
     */
    public Call getMyComments(int start, String userId, final RequestCallback callback) {
        if (callback != null) {
            callback.onStart();
        }
        // Key example: start 2 and site id 5 give "my_comment2_siteID_5". The cached text is read
        // but never delivered, so callers always wait for the network.
        String cacheData = cache.getAsString("my_comment" + start + "_siteID_" + ReaderApplication.siteId);
        if (cacheData != null && !"null".equalsIgnoreCase(cacheData) && cacheData.length() > 0) {
            // 缓存数据暂不回调
        }
        Call call = MemberApi.getInstance().requestGet(MemberApi.getInstance().getMyDiscussUrl(start, userId));
        call.enqueue(new Callback<String>() {

            @Override
            public void onResponse(Call<java.lang.String> call, Response<String> response) {
                if (response != null && response.isSuccessful()) {
                    // A successful response with a null or empty body triggers no callback at all.
                    if (response.body() != null && !response.body().toString().equals("")) {
                        ArrayList<MyComment.ListEntity> list = null;
                        try {
                            // A parse failure is only printed. list stays null, the raw body is
                            // still cached, and onSuccess(null) is still called.
                            list = MyComment.objectFromData(response.body()).getList();
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                        // Stores the raw body, not the parsed list, under the same key that is
                        // read above.
                        cache.put("my_comment" + start + "_siteID_" + ReaderApplication.siteId, response.body().toString());
                        if (callback != null) {
                            callback.onSuccess(list);
                        }
                    }
                } else {
                    if (callback != null) {
                        callback.onFail(null);
                    }
                }
            }

            @Override
            public void onFailure(Call<java.lang.String> call, Throwable throwable) {
                // Transport failures report onFail(null), the same as HTTP errors, so the callback
                // cannot tell them apart.
                if (callback != null) {
                    callback.onFail(null);
                }
            }
        });
        return call;
    }

    @Deprecated
    public Call getMyQuestions(int start, String userId, int lastFileId, final RequestCallback callback, String siteId) {
        if (callback != null) {
            callback.onStart();
        }
        String cacheData = cache.getAsString("my_question" + start + "_siteID_" + ReaderApplication.siteId);
        if (cacheData != null && !"null".equalsIgnoreCase(cacheData) && cacheData.length() > 0) {
            // 缓存数据暂不回调
        }
        Call call = MemberApi.getInstance().requestGet(MemberApi.getInstance().getMyQuestionUrl(start, siteId, userId, lastFileId));
        call.enqueue(new Callback() {

            @Override
            public void onResponse(Call call, Response response) {
                if (response != null && response.isSuccessful()) {
                    if (response.body() != null && !response.body().toString().equals("")) {
                        cache.put("my_question" + start + "_siteID_" + ReaderApplication.siteId, response.body().toString());
                        if (callback != null) {
                            callback.onSuccess(response.body().toString());
                        }
                    }
                } else {
                    // On an HTTP error, Retrofit leaves body() null, so onFail receives null here.
                    // A transport failure instead passes the exception text.
                    if (callback != null)
                        callback.onFail(response.body());
                }
            }

            @Override
            public void onFailure(Call call, Throwable throwable) {
                if (callback != null) {
                    callback.onFail(throwable.toString());
                }
            }
        });
        return call;
    }

    /**
     * requestLogin builds the key list and the sign in the map's insertion order, so params must
     * be filled in that order before the call.
     */
    public void postForResult(String url, LinkedHashMap<String, String> params, final RequestCallback callback, String version) {
        if(callback != null) {
            callback.onStart();
        }
        Call call = MemberApi.getInstance().requestLogin(url, params,version);
        Log.d(TAG, "调用接口："+url);
        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response ) {
                if (response != null && response.isSuccessful()) {
                    if (response.body() != null && !response.body().toString().equals("")) {
                        // A parse error here is reported as onFail(null).
                        ResultBean result;
                        try {
                            // An empty body is already excluded above. Any parse exception is
                            // handled in the catch, which returns early so no further callback
                            // runs.
                            result = new Gson().fromJson(response.body().toString(), ResultBean.class);
                        } catch (Exception e) {
                            if (callback != null) {
                                callback.onFail(null);
                            }
                            return;
                        }
                        if(callback != null) {
                            // On success the raw body, not the ResultBean, goes to onSuccess, and
                            // share accounts are cleared afterwards. This sits inside the callback
                            // null check, so a null callback also skips removeShareAccounts.
                            if (result.isSuccess()) {
                                callback.onSuccess(response.body().toString());
                                Log.d(TAG, "成功！result.isSuccess()，response："+response.body().toString());
                                Log.d(TAG, "成功！result.isSuccess()，result.code："+result.code);
                                removeShareAccounts();
                            } else {
                                Log.d(TAG, "失败！result.isSuccess()"+response.body().toString());
                                Log.d(TAG, "失败！result.isSuccess()，result.code："+result.code);
                                // Passes the text of the error field when the server sent one,
                                // otherwise null.
                                if(result!=null && result.error!=null){
                                    callback.onFail(result.error.toString());
                                }else{
                                    callback.onFail(null);
                                }
                            }
                        }
                    }
                } else {
                    if(callback != null){
                        // HTTP errors normally carry a null body, so the fixed fallback text is
                        // the usual argument here.
                        if(response!=null && response.body()!=null){
                            callback.onFail(response.body().toString());
                        }else{
                            callback.onFail("返回信息为空");
                        }
                        Log.d(TAG, "失败！response=null");
                    }
                }
            }

            @Override
            public void onFailure(Call call, Throwable throwable) {
                if(callback != null){
                    // Transport errors pass the exception text, unlike most other methods here,
                    // which pass null.
                    callback.onFail(throwable.toString());
                    Log.d(TAG, "失败！onFailure"+throwable.toString());
                }
            }
        });
    }

    /**
     * remove the accounts of share platform.
     */
    public void removeShareAccounts(){
        // Each of the three platforms is checked on its own. Only a platform whose authorization
        // is still valid has its account removed, with true passed to removeAccount.
        Platform plat = ShareSDK.getPlatform(QZone.NAME);
        if(plat.isAuthValid()){
            plat.removeAccount(true);

        }

        Platform plat1 = ShareSDK.getPlatform(Wechat.NAME);
        if(plat1.isAuthValid()){
            plat1.removeAccount(true);
        }

        Platform plat2 = ShareSDK.getPlatform(SinaWeibo.NAME);
        if(plat2.isAuthValid()){
            plat2.removeAccount(true);
        }
    }

    /**
     * Uses the callback without a null check, so callers must pass a non-null callback. onStart is
     * not called.
     */
    public void getSysMessages(int start, final RequestCallback callback){
        MemberApi.getInstance().requestGet(MemberApi.getInstance().getMessageUrl(start)).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response != null && response.isSuccessful()) {
                    Log.e("===", "return:" + response.body());
                    String result = response.body();
                    // An empty body or the literal text "null" counts as failure. Otherwise the
                    // list field of the parsed SysMsgResponse is delivered, and that list may
                    // itself be null.
                    if (!StringUtils.isEmpty(result) && !"null".equalsIgnoreCase(result)) {
                        SysMsgResponse sysMsgResponse = new Gson().fromJson(result, SysMsgResponse.class);
                        callback.onSuccess(sysMsgResponse.list);
                    } else {
                        callback.onFail(null);
                    }
                } else {
                    callback.onFail(null);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                callback.onFail(null);
            }
        });
    }

    public void getAuthorView(int start,String uid, final RequestCallback callback) {
        MemberApi.getInstance().requestGet(MemberApi.getInstance().getMyAuthorViewUrl(start,uid)).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response != null && response.isSuccessful()) {
                    // Any exception while reading or parsing yields onSuccess(null), so a
                    // malformed body looks like an empty result. Only HTTP and transport errors
                    // reach onFail.
                    try {
                        String authorViewListStr = response.body();
                        ArrayList<FocusData> list = GsonUtil.jsonToFocusDataList(authorViewListStr);
                        if (list != null) {
                            callback.onSuccess(list);
                        } else {
                            callback.onSuccess(null);
                        }

                    } catch (Exception e) {
                        callback.onSuccess(null);
                    }
                } else {
                    callback.onFail(null);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                callback.onFail(null);
            }
        });

    }
    /**
     * Uses a raw Callback, so the body arrives as Object and is turned into text with toString
     * before parsing.
     */
    public void getMyFollows( final String userId, final RequestCallback callback) {
        MemberApi.getInstance().requestGet(MemberApi.getInstance().getSubscribeUrl(userId)).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                if (response != null && response.isSuccessful()) {
                    // A null body makes toString throw, and the catch turns that into
                    // onSuccess(null), as it does for a parse failure or a null bean.
                    try {
                        String result = response.body().toString();
                        Gson gson = GsonUtil.getGson();
                        MyFollowSunNumBean myFolSunNum = gson.fromJson(result, MyFollowSunNumBean.class);
                        List<SubcriebXYBean> list = myFolSunNum.getList();
                        if (list != null) {
                            callback.onSuccess(list);
                        } else {
                            callback.onSuccess(null);
                        }
                    } catch (Exception e) {
                        callback.onSuccess(null);
                    }
                } else {
                    callback.onFail(null);
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                callback.onFail(null);
            }
        });
    }

    public void getMyFavorites(int start, String userId, final RequestCallback callback) {
        MemberApi.getInstance().requestGet(MemberApi.getInstance().getMyFavUrl(start, userId)).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response != null && response.isSuccessful()) {
                    String favListContent = response.body();
                    Log.i("===", "return:" + favListContent);
                    // The body goes through StringUtils.formatJson before parsing. A null bean
                    // from GsonUtil.fromJson gives onSuccess(null).
                    MyCollection.CollectionResponse list = GsonUtil.fromJson(StringUtils.formatJson(favListContent), MyCollection.CollectionResponse.class);
                    if (list != null) {
                        callback.onSuccess(list.list);
                    } else {
                        callback.onSuccess(null);
                    }
                } else {
                    callback.onFail(null);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                callback.onFail(null);
            }
        });
    }

    public void getMyActivities(int start, String userId, final RequestCallback callback) {
        MemberApi.getInstance().requestGet(MemberApi.getInstance().getMyActivityListUrl(start, userId)).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response != null && response.isSuccessful()) {
                    Log.e("===", "return:" + response.body());
                    // Delivers getList() of the parsed response; a null bean yields
                    // onSuccess(null).
                    ActivityBean.ActivityResponse list = GsonUtil.fromJson(response.body(), ActivityBean.ActivityResponse.class);
                    if (list != null) {
                        callback.onSuccess(list.getList());
                    } else {
                        callback.onSuccess(null);
                    }
                } else {
                    callback.onFail(null);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                callback.onFail(null);
            }
        });
    }

    /** 我的 问政评论 列表*/
    public void getMyAskGov(int start, String userId, final RequestCallback callback){
        // The URL is built once for the log and again for the request; both calls return the same
        // text.
        LogUtils.logInfo("地址:"+MemberApi.getInstance().getMyQaUrl(start, userId));
        MemberApi.getInstance().requestGet(MemberApi.getInstance().getMyQaUrl(start, userId)).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response != null && response.isSuccessful()) {
                    // Parses into AskGovResponse and delivers its list field, or null when the
                    // bean is null.
                    AskGovBean.AskGovResponse list = GsonUtil.fromJson(response.body(), AskGovBean.AskGovResponse.class);
                    if (list != null) {
                        callback.onSuccess(list.list);
                    } else {
                        callback.onSuccess(null);
                    }
                } else {
                    callback.onFail(null);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                callback.onFail(null);
            }
        });

    }

    /**
     * Works like getMyComments without onStart and without caching. onFailure calls the callback
     * without a null check, so a non-null callback is required.
     */
    public void getMyDiscussReplies(int start, String userId, final RequestCallback callback) {
        String url = MemberApi.getInstance().getMyDiscussReplyUrl(start, userId);
        MemberApi.getInstance().requestGet(url).enqueue(new Callback<String>() {

            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                if (response != null && response.isSuccessful()) {
                    // As in getMyComments, an empty body triggers no callback, and a parse failure
                    // still reports onSuccess(null).
                    if (response.body() != null && !response.body().toString().equals("")) {
                        ArrayList<MyComment.ListEntity> list = null;
                        try {
                            list = MyComment.objectFromData(response.body()).getList();
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                        if (callback != null) {
                            callback.onSuccess(list);
                        }
                    }
                } else {
                    if (callback != null) {
                        callback.onFail(null);
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                callback.onFail(null);

            }
        });
    }

    /**
     * Plain GET whose body is handed back as raw text for the caller to parse.
     */
    public void requestUrl(String url, final RequestCallback callback) {
        Call call = MemberApi.getInstance().requestGet(url);
        call.enqueue(new Callback<String>() {

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response != null && response.isSuccessful()) {
                    // Any non-null body is forwarded as text, including an empty string.
                    if (response.body() != null && response.body().toString() != null) {
                        if (callback != null) {
                            callback.onSuccess(response.body().toString());
                        }
                    } else {
                        if (callback != null) {
                            // An empty string marks a missing body or an HTTP error. A transport
                            // failure passes null instead, so callers can tell the two apart, but
                            // only if the callback is non-null, which onFailure assumes.
                            callback.onFail("");
                        }
                    }
                } else {
                    if (callback != null) {
                        callback.onFail("");
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable e) {
                callback.onFail(null);
            }
        });
    }

    /**
     * 获取我的订单
     * @param userId
     * @param callback
     */
    public void getMyOrders(String userId, final RequestCallback callback) {
        // The query values go in a map for requestGetWithParams rather than into the URL string.
        String url = ReaderApplication.getInstance2().hostUrl + "myActivityOrders";
        ProcessUtil.printError("我的订单", url);
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userID", userId);
        // Appending "" turns the site id into a String for the map.
        params.put("siteID", ReaderApplication.siteId + "");
        ProcessUtil.printError("我的订单", params.toString());

        MemberApi.getInstance().requestGetWithParams(url, params).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // HTTP status is not checked, but non-2xx responses have a null body, so only a
                // non-empty success that parses reaches onSuccess. Network failures go to
                // onFail(null).
                if(callback != null) {
                    if (response.body() != null && !StringUtils.isEmpty(response.body().toString())) {
                        Gson gson = GsonUtil.getGson();
                        MyOrderListBean result = gson.fromJson(response.body().toString(), MyOrderListBean.class);
                        // When the parse result is null, no callback method runs. The delivered
                        // data list may itself be null.
                        if (result != null) {
                            List<OrderInfoDataBean> dataList = result.getData();
                            callback.onSuccess(dataList);
                        }
                    }
                }
            }
            @Override
            public void onFailure(Call<String> call, Throwable e) {
                if (callback != null) {
                    callback.onFail(null);
                }
            }
        });
    }
}
