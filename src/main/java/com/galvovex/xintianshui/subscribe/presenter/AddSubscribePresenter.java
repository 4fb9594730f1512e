/*
 * Fetches subscription categories and the self-media accounts listed under each one, and sends
 * follow and unfollow requests for an account. Every request goes through HttpRequester with an
 * anonymous callback. List results are pushed to the AddSubView, and follow results go to the
 * XYEntityListener. Neither listener is null-checked, so setView and setResultView need to run
 * before any load or (un)subscribe call. Account lists are fetched 20 items at a time by item
 * offset, and each non-null batch triggers a probe of the next offset that drives the view's
 * has-more state. The loadMore field is a one-shot flag shared between loadMoreCatXys and
 * loadCatXys.
 */
package com.galvovex.xintianshui.subscribe.presenter;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.galvovex.mobile.common.StringUtils;
import com.galvovex.xintianshui.ReaderApplication;
import com.galvovex.xintianshui.digital.callback.RequestCallback;
import com.galvovex.xintianshui.home.api.ColumnApi;
import com.galvovex.xintianshui.home.api.HttpRequester;
import com.galvovex.xintianshui.memberCenter.ui.NewLoginActivity;
import com.galvovex.xintianshui.home.api.HttpRequester;
import com.galvovex.xintianshui.subscribe.bean.CatBean;
import com.galvovex.xintianshui.subscribe.bean.XYSelfMediaBean;
import com.galvovex.xintianshui.subscribe.listener.AddSubView;
import com.galvovex.xintianshui.subscribe.listener.XYEntityListener;
import com.galvovex.xintianshui.welcome.presenter.BasePresenter;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

/**
 * 增加\取消关注 ctrl<br/>
 */

public class AddSubscribePresenter implements BasePresenter {

    /**
     * Tag used only by the Log calls inside the subscribe and unsubscribe callbacks.
     */
    private String logTag = "AddSubscribeActivityPresenterImp";
    private Context context;
    private ReaderApplication app;
    private XYEntityListener resultView;
    private AddSubView view;

    /**
     * Set to true by loadMoreCatXys and reset by the next loadCatXys, so it affects exactly one
     * request: true sends that batch to showSelfMediaDetail instead of showSelfMedia.
     */
    private boolean loadMore = false;

    public AddSubscribePresenter(Context context, ReaderApplication app) {
        this.context = context;
        this.app = app;
    }

    @Override
    public void release() {

    }

    public void setView(AddSubView view){
        this.view = view;
    }
    public void setResultView(XYEntityListener resultView) {
        this.resultView = resultView;
    }

    /**
     * 获取标签；
     */
    public void loadCats(){
        String urlString = app.serverUrl+"getCats?siteId="+ReaderApplication.siteId+"&code=XYACCOUNT";
        HttpRequester.getInstance().requestText(urlString, new RequestCallback<String>() {
            // Stays null unless onSuccess parses a list, so onFail normally hands showCats null.
            ArrayList<CatBean> catBeans = null;
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String s) {
                // A blank body, or parsing that yields null, calls no view method at all, whereas
                // onFail calls showCats.
                if(!StringUtils.isBlank(s)){
                    catBeans = CatBean.arrayCatBeanFromData(s);

                    if(catBeans != null){
                        view.showCats(catBeans);
                    }
                }
            }

            @Override
            public void onFail(String s) {
                view.showCats(catBeans);
            }
        });

    }

    public void loadCatXys(final String catId, final int start){
        // start is an item offset and the batch size is fixed at 20, matching the offset
        // arithmetic used for the has-more probe below.
        String urlString = app.serverUrl+"getCatXys?siteId="+ReaderApplication.siteId+"&id="+catId+"&start="+start+"&count=20";
        // The flag is copied into a final local before it is cleared, so the asynchronous callback
        // sees this call's value and a later plain load is not treated as paging.
        final boolean more = loadMore;
        loadMore = false;
        HttpRequester.getInstance().requestText(urlString, new RequestCallback<String>() {
            XYSelfMediaBean selfMedia = null;
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String s) {
                if(!StringUtils.isBlank(s)){
                    selfMedia = XYSelfMediaBean.objectFromData(s);
                    // selfMedia is passed on even when parsing returned null; only the tab count
                    // and the probe below are guarded.
                    if(more)
                        view.showSelfMediaDetail(selfMedia);
                    else
                        view.showSelfMedia(selfMedia);
                    // Offset plus batch size is used as the probe offset. A first batch of 20 items
                    // probes start=20&count=20.
                    if(selfMedia != null && selfMedia.getXys() != null){
                        // showTab receives the size of this batch only, not a running total across
                        // pages.
                        view.showTab(selfMedia.getXys().size());
                        checkHasMore(catId, start + selfMedia.getXys().size());
                    }
                }
            }

            @Override
            public void onFail(String s) {
                // On failure selfMedia is still null, so the same view method as on success
                // receives null.
                if(more)
                    view.showSelfMediaDetail(selfMedia);
                else
                    view.showSelfMedia(selfMedia);

            }
        });

    }
    /**
     * Only raises the one-shot flag; the caller supplies start as an item offset, and loadCatXys
     * clears the flag again.
     */
    public void loadMoreCatXys(final String catId, int start){
        loadMore = true;
        loadCatXys(catId, start);
    }

    /**
     * Asks whether another batch exists. showHasMore(true) is called only when the probe returns
     * items. An empty probe calls nothing, and only a failed request calls showHasMore(false).
     */
    private void checkHasMore(String catId, int start){
        // A full batch of up to 20 is requested just to test whether it is non-empty; its items
        // are discarded.
        String urlString = app.serverUrl+"getCatXys?siteId="+ReaderApplication.siteId+"&id="+catId+"&start="+start+"&count=20";
        HttpRequester.getInstance().requestText(urlString, new RequestCallback<String>() {
            XYSelfMediaBean selfMedia = null;
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String s) {
                if(!StringUtils.isBlank(s)){
                    selfMedia = XYSelfMediaBean.objectFromData(s);
                    if(selfMedia != null && selfMedia.getXys() != null && selfMedia.getXys().size() > 0){
                        view.showHasMore(true);
                    }
                }
            }

            @Override
            public void onFail(String s) {
                view.showHasMore(false);
            }
        });

    }



    /**
     * shoutcut must be non-null, because URLEncoder.encode throws NullPointerException for null
     * and only UnsupportedEncodingException is caught.
     */
    public void subscribe(final XYSelfMediaBean.XYEntity entity, String userID, String shoutcut, String extra){
        // Without a login, the login screen opens and onEntityClicked is not called.
        if(!ReaderApplication.loggedIn){
            context.startActivity(new Intent(context, NewLoginActivity.class));
            return;
        }
        HashMap<String, Object> rsx = new HashMap<>();
        // Filled only in onSuccess, so a failed request reaches the listener as an empty map.
        final HashMap<String ,String> result = new HashMap<>();

        String addUrl = app.serverUrl+"topicSub";
        Log.e(">>>>>关注详情",">>>>>>关注的链接11 ："+addUrl);

        // If UTF-8 encoding throws, the unencoded shoutcut is sent instead.
        String textTemp  =  shoutcut ;
        try {
            textTemp = URLEncoder.encode(shoutcut, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }


        try {
            // Package info is read only to log the app version; NameNotFoundException is printed
            // and ignored.
            PackageInfo info= context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            Log.e(">>>>>>>currentVersion",">>>>>>currentVersion :"+info.versionName+"---"+info.versionCode);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Integer.parseInt throws NumberFormatException for a non-numeric account id, before any
        // request is made; the location values are turned into strings by concatenation.
        final HashMap<String, String> addValues = ColumnApi.buildSubscribeParams(ReaderApplication.siteId+"", Integer.parseInt(entity.getXyID()), 4+"",
                app.appHelper.getLatitude()+"", app.appHelper.getLongitude()+"", app.appHelper.getAddress(), userID, textTemp, extra);
        // The builder only assembles a log line of every parameter; nothing in it is sent.
        StringBuilder  builder = new StringBuilder();
        builder.setLength(0);
        builder.append("[");
        for (String key : addValues.keySet()) {
            builder.append(key + "  :");
            builder.append(addValues.get(key) + "； ");

            Log.e(">>>>>关注详情",">>>>>>关注的链接详情 Key: " + key + " Value: " + addValues.get(key));
        }

        Log.e(">>>>>关注详情",">>>>>>关注的链接详情 参数: " + builder.append("]").toString());


        //网络请求
        HttpRequester.getInstance().requestDetail(addUrl, addValues, new RequestCallback<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String s) {
                Log.i(logTag, "Add==onSuccess: result"+s);
                try {

                    // The literal bodies true and false each become a single success entry. Any
                    // other body is parsed as a JSON object whose top-level values are copied as
                    // strings, so {"success":true,"msg":"ok"} yields success=true and msg=ok.
                    if(s.equals("true")){
                        result.put("success","true");
                    }else if(s.equals("false")){
                        result.put("success","false");
                    }else{
                        JSONObject j = new JSONObject(s);
                        Iterator<?> keys = j.keys();
                        while (keys.hasNext()) {
                            String key = (String) keys.next();
                            result.put(key,j.get(key).toString());
                        }
                    }
                } catch (Exception e) {
                    // A null or non-JSON body is swallowed here, leaving result empty or partly
                    // filled, and the listener is still notified.
                    e.printStackTrace();
                }

                // The "Add" tag tells the shared listener which operation this result belongs to.
                resultView.onEntityClicked("Add",entity,result);
            }

            @Override
            public void onFail(String s) {

                // The listener gets "Add" with an empty map here, so a missing success key is how
                // failure reaches it.
                Log.e(logTag, ">>>>>>关注失败结果："+s);
                //订阅失败


                resultView.onEntityClicked("Add",entity,result);

            }
        });
    }


    /**
     * Mirrors subscribe against topicSubCancel, but shoutcut is not URL-encoded and no extra value
     * is sent.
     */
    public void unsubscribe(final XYSelfMediaBean.XYEntity entity, String userId, String shoutcut){
        if(!ReaderApplication.loggedIn){
            context.startActivity(new Intent(context, NewLoginActivity.class));
            return;
        }
        HashMap<String, Object> rsx = new HashMap<>();
        final HashMap<String ,String> result = new HashMap<>();

        String cancelUrl = app.serverUrl+"topicSubCancel";
        // Argument order differs from buildSubscribeParams: userId and shoutcut come before the
        // fixed 4 and the location values.
        final HashMap<String, String> cancelValues = ColumnApi.buildSubscribeParamsBasic(ReaderApplication.siteId+"", Integer.parseInt(entity.getXyID()), userId, shoutcut, 4+"",
                app.appHelper.getLatitude()+"", app.appHelper.getLongitude()+"", app.appHelper.getAddress());

        HttpRequester.getInstance().requestDetail(cancelUrl, cancelValues, new RequestCallback<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String s) {
                Log.i(logTag, "Cancel==onSuccess: result:"+s);
                try {
                    // Same parsing rules as in subscribe: literal true or false, otherwise the
                    // top-level fields of a JSON object.
                    if(s.equals("true")){
                        result.put("success","true");
                    }else if(s.equals("false")){
                        result.put("success","false");
                    }else{
                        JSONObject j = new JSONObject(s);
                        Iterator<?> keys = j.keys();
                        while (keys.hasNext()) {
                            String key = (String) keys.next();
                            result.put(key,j.get(key).toString());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The result is tagged with the spelling "Cancle", which a listener matching on
                // the tag has to use.
                resultView.onEntityClicked("Cancle",entity,result);

            }

            @Override
            public void onFail(String s) {
                resultView.onEntityClicked("Cancle",entity,result);

            }
        });

    }
}
