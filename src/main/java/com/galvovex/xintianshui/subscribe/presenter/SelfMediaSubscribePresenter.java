/*
 * Loads what a user follows among self-media accounts, plus related data, and reports it to a
 * SubscribeView or a SelfMediaView. The main flow parses one response into the followed accounts
 * and the raw article JSON of each account. It shows the accounts, converts each account's
 * articles into lists of string maps keyed by numeric id, and then starts one request per inserted
 * module. Those module callbacks share the modules field and the finishedCount counter, and only
 * the callback that brings the count to the module total decides whether the modules are shown.
 * Other methods close an article with a reason, load a dynamic feed parsed by Gson, and load the
 * full followed-account list with subscriber counts.
 */
package com.galvovex.xintianshui.subscribe.presenter;

import android.content.Context;

import com.galvovex.mobile.common.StringUtils;
import com.galvovex.xintianshui.ReaderApplication;
import com.galvovex.xintianshui.digital.callback.RequestCallback;
import com.galvovex.xintianshui.home.api.NewsLoader;
import com.galvovex.xintianshui.home.bean.InsertModuleBean;
import com.galvovex.xintianshui.home.callback.SelfMediaView;
import com.galvovex.xintianshui.home.callback.SubscribeView;
import com.galvovex.xintianshui.memberCenter.beans.Account;
import com.galvovex.xintianshui.home.api.HttpRequester;
import com.galvovex.xintianshui.subscribe.bean.DynamicBean;
import com.galvovex.lib_framework.bean.MediaBean;
import com.galvovex.xintianshui.subscribe.bean.XYSelfMediaBean;
import com.galvovex.xintianshui.welcome.presenter.BasePresenter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class SelfMediaSubscribePresenter implements BasePresenter {

    private String logTag = "SelfMediaSubScribePresenterIml";
    private Context context;
    private ReaderApplication app;
    private SubscribeView xyView;
    private SelfMediaView selfMediaView;

    /**
     * Replaced on each successful subscribe load; ModuleCallback reads this field, not a list of
     * its own, when judging completion.
     */
    private ArrayList<InsertModuleBean> modules = null;
    /**
     * Counts successful module loads of the current batch; reset to 0 once it reaches
     * modules.size(), and when a new batch starts.
     */
    private int finishedCount;

    public SelfMediaSubscribePresenter(Context context, ReaderApplication app) {
        this.context = context;
        this.app = app;
    }

    @Override
    public void release() {

    }

    public void setXyView(SubscribeView xyView) {
        this.xyView = xyView;
    }

    public void setSelfMediaView(SelfMediaView selfMediaView) {
        this.selfMediaView = selfMediaView;
    }

    public void closeXyArticle(String userId,int  articleId,int columnId,final String userReason){
        // columnId is sent as xyId. The raw response string is passed to showResult on both
        // success and failure, so the view interprets it.
        String urlString = app.serverUrl+"closeXyArticle?userId="+userId+"&siteId="+ReaderApplication.siteId+"&articleId="+articleId+"&xyId="+columnId+"&content="+userReason;
        HttpRequester.getInstance().requestText(urlString, new RequestCallback<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String s) {
                xyView.showResult(s,userReason,columnId);
            }

            @Override
            public void onFail(String s) {
                xyView.showResult(s,userReason,columnId);
            }
        });
    }

    public void loadAttentionArticles(String columnId,int page){
        // The columnId argument is sent as the userID query value.
        String urlString = app.serverUrl+"attentionXyArticles?siteID="+ReaderApplication.siteId+"&userID="+columnId+"&page="+page;
        HttpRequester.getInstance().requestText(urlString, new RequestCallback<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String s) {
                Gson gson=new Gson();
                // Gson returns null for an empty body, and a body that is no JSON gives null too, so
                // showDynamic can receive null on success as well.
                DynamicBean dynamicBean = null;
                try {
                    dynamicBean = gson.fromJson(s,DynamicBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                xyView.showDynamic(dynamicBean);
            }

            @Override
            public void onFail(String s) {
                // Failure also reports null, so showDynamic cannot tell failure from an empty or
                // unparseable body.
                xyView.showDynamic(null);
            }
        });

    }


    /**
     * 请求自媒体列表
     */
    public void loadSubscribeXyArticles(String userId,String device,int count){
        // The three collections are created per call and captured by the callback, so each request
        // fills its own.
        final ArrayList<XYSelfMediaBean.XYEntity> xys = new ArrayList<>();
        final HashMap<Integer, Object> xysArticles = new HashMap<>();
        final HashMap<Integer,ArrayList<HashMap<String,String>>> categoryMap = new HashMap<>();
        // The count argument is sent as colID, while the count query value is fixed at 2.
        String urlString = app.serverUrl+"subcribeXY?userID="+userId+"&siteID="+ReaderApplication.siteId+"&device="+device+"&count=2&colID="+count;
        HttpRequester.getInstance().requestText(urlString, new RequestCallback<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String s) {
                JSONObject contentDatas;
                try{
                    if(!StringUtils.isBlank(s)){
                        contentDatas = new JSONObject(s);
                        // getString throws if list is missing; the catch below then reports
                        // whichever accounts were parsed before the error.
                        String reslutList = contentDatas.getString("list");
                        JSONArray jsonArray = new JSONArray(reslutList);

                        Type insertModulesType = new TypeToken<ArrayList<InsertModuleBean>>() {}.getType();
                        // optString yields an empty string when modules is absent; Gson turns that
                        // into null, so module loading is skipped.
                        String moduleString = contentDatas.optString("modules");

                        Gson gson = new Gson();
                        modules = gson.fromJson(moduleString, insertModulesType);

                        if(jsonArray.length()>0){
                            int size=jsonArray.length();
                            for(int i=0;i<size;i++){
                                JSONObject res = (JSONObject) jsonArray.get(i);
                                JSONObject xyaccount = (JSONObject) res.get("xyaccount");
                                XYSelfMediaBean.XYEntity entity = new XYSelfMediaBean.XYEntity();
                                // The id is stored as text from optInt, so a missing xyID becomes
                                // "0" and both maps key on 0.
                                entity.setXyID(xyaccount.optInt("xyID")+"");
                                entity.setTopic(xyaccount.optString("topic"));
                                entity.setDescription(xyaccount.optString("description"));
                                entity.setIcon(xyaccount.optString("icon"));
                                xys.add(entity);
                                int xyId=xyaccount.optInt("xyID");
                                // Each account's articles are kept as raw JSON text keyed by
                                // numeric id; a repeated id overwrites the earlier text, while xys
                                // keeps both entries.
                                String xysArticle = res.getString("list");
                                xysArticles.put(xyId, xysArticle);
                            }
                        }
                    }
                }catch (Exception e){
                    // After a parse error, showSelfMedia and finishLoading run here and again
                    // below, because execution continues past the catch.
                    xyView.showSelfMedia(xys);
                    xyView.finishLoading();
                }
                xyView.showSelfMedia(xys);
                // xysArticles is a local that is never null; each account's JSON is converted by
                // parseXyArticles, giving an empty list when its text is missing or invalid.
                if(xys!=null&&xys.size()>0&&xysArticles!=null){
                    int size = xys.size();
                    for (int i = 0; i < size; i++) {
                        XYSelfMediaBean.XYEntity entity = xys.get(i);
                        if(entity!=null){
                            int xyId = Integer.parseInt(entity.getXyID());
                            ArrayList<HashMap<String, String>> arrayList = parseXyArticles(xysArticles, xyId);
                            categoryMap.put(xyId, arrayList);
                        }
                    }
                }
                // Reported even when empty.
                xyView.showCategoryMap(categoryMap);
                //加载插入模块数据
                if(modules != null && modules.size() > 0){
                    // finishLoading below runs immediately, before any module request returns;
                    // ModuleCallback calls it again once the last module succeeds.
                    loadModules(modules);
                }else
                    xyView.showInsertModules(null);
                xyView.finishLoading();
            }

            @Override
            public void onFail(String s) {
                // On failure the view gets an empty map and no modules, and showSelfMedia is not
                // called.
                xyView.showCategoryMap(categoryMap);
                xyView.showInsertModules(null);
                xyView.finishLoading();
            }
        });

    }
    /**
     * Issues the same request again without resetting any state.
     */
    public void reloadSubscribeXyArticles(String userId,String device,int count){
        loadSubscribeXyArticles(userId, device, count);
    }
    /**
     * 加载已关注的自媒体列表；
     */
    public void loadSubscribedXys(String userId,String device, String infos){
        final ArrayList<MediaBean.XysBean> sucMedia = new ArrayList<>();
        // infos is sent as the key query value.
        String urlString = app.serverUrl+"getSubcribeXys?userID="+userId+"&siteID="+ReaderApplication.siteId+"&device="+device+"&key="+infos;
        HttpRequester.getInstance().requestText(urlString, new RequestCallback<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String s) {
                JSONObject contentDatas;
                try{
                    // A blank body calls no view method, while a parse error or failure delivers
                    // the accounts collected so far, possibly an empty list.
                    if(!StringUtils.isBlank(s)){
                        contentDatas = new JSONObject(s);
                        String reslutList = contentDatas.getString("list");
                        JSONArray jsonArray = new JSONArray(reslutList);
                        if(jsonArray.length()>0){
                            int size=jsonArray.length();
                            for(int i=0;i<size;i++){
                                MediaBean.XysBean entity = new MediaBean.XysBean();
                                JSONObject res = (JSONObject) jsonArray.get(i);

                                entity.setXyID(res.optInt("xyID"));
                                entity.setTopic(res.optString("topic"));
                                entity.setDescription(res.optString("description"));
                                entity.setIcon(res.optString("icon"));
                                // optInt gives 0 for a missing rssCount, and the same holds for
                                // xyID.
                                entity.setRssCount(res.optInt("rssCount"));
                                sucMedia.add(entity);
                            }
                        }
                        selfMediaView.showSelfMediaDetail(sucMedia);
                    }
                }catch (Exception e){
                    selfMediaView.showSelfMediaDetail(sucMedia);
                }
            }
            @Override
            public void onFail(String s) {
                selfMediaView.showSelfMediaDetail(sucMedia);
            }
        });
    }


    /**
     * Converts one account's JSON article array into maps of top-level key to string value; nested
     * values become their JSON text, so {"title":"A","fileId":12} becomes title=A, fileId=12.
     * Objects without keys are skipped, and any exception ends parsing, keeping the items already
     * added.
     */
    private ArrayList<HashMap<String, String>> parseXyArticles(HashMap<Integer, Object> xysArticles, int xyId){
        ArrayList<HashMap<String, String>> listItem = new ArrayList<>();
        if(xysArticles!=null){
            try {
                JSONArray jsonArray = new JSONArray((String) xysArticles.get(xyId));
                if(jsonArray.length()>0){
                    int size=jsonArray.length();
                    for(int i=0;i<size;i++){
                        JSONObject res = new JSONObject(jsonArray.get(i).toString());
                        HashMap<String, String> map = new HashMap<>();
                        Iterator<?> keys = res.keys();
                        while (keys.hasNext()) {
                            String key = (String) keys.next();
                            map.put(key, res.get(key).toString());
                        }
                        if(map.size()>0){
                            listItem.add(map);
                        }
                    }
                }
            } catch (Exception e) {
                e.getStackTrace();
                e.getMessage();
            }
        }
        return listItem;
    }

    /**
     * 加载插入栏目模块数据
     */
    private void loadModules(ArrayList<InsertModuleBean> moduleList) {
        // Resets the shared counter for the new batch; all module requests are issued in this loop
        // without waiting for one another.
        finishedCount = 0;
        for (InsertModuleBean module : moduleList) {
            StringBuffer urlStr = new StringBuffer();
            urlStr.append(app.serverUrl).append("moduleView");
            urlStr.append("?id=").append(module.moduleID);
            Account account = ReaderApplication.getInstance2().getAccount();
            if(account != null) {
                // Anonymous users get the module URL without userID.
                urlStr.append("&userID=").append(account.getMember().getUid());
            }
            String url = urlStr.toString();

            ModuleCallback callback = new ModuleCallback(module);
            NewsLoader.getInstance().loadModule(url, module, callback);
        }
    }


    /**
     * Completion is judged by checking data on every item of the shared modules list, not by the
     * module passed to onSuccess.
     */
    class ModuleCallback implements RequestCallback<InsertModuleBean> {
        private InsertModuleBean module;

        public ModuleCallback(InsertModuleBean module){
            this.module = module;
        }

        @Override
        public void onStart() {

        }

        @Override
        public void onSuccess(InsertModuleBean module) {
            // True only if every module has non-null data. With 3 modules, the third success
            // brings finishedCount to 3, resets it to 0, and shows the modules only if all three
            // data fields are set.
            boolean finished = true;
            for (InsertModuleBean item : modules) {
                if(item.data == null){
                    finished = false;
                    break;
                }
            }
            finishedCount++;
            if(modules.size() == finishedCount){
                finishedCount = 0;
                if(finished){
                    xyView.showInsertModules(modules);
                }
                // Called once per completed batch, whether or not the modules were shown.
                xyView.finishLoading();
            }
        }

        /**
         * A failed module is not counted, so finishedCount never reaches modules.size() for that
         * batch, and neither showInsertModules nor this finishLoading call happens.
         */
        @Override
        public void onFail(InsertModuleBean module) {

        }
    }
}
