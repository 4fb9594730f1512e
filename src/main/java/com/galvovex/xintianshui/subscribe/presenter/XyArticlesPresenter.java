/*
 * Loads one self-media account's detail and pages through its articles for a SubscribeListView and
 * a SelfMediaDetailView. Paging state lives in three fields: page, lastFileId and loadingMore.
 * Each article page updates lastFileId from its last item and then probes the following page to
 * set the view's has-more state. loadingMore decides whether a page is appended or replaces the
 * list. setColumnId and the two view setters need to run before loading, since the URL builder and
 * callbacks use those fields directly.
 */
package com.galvovex.xintianshui.subscribe.presenter;

import android.content.Context;
import android.util.Log;

import com.galvovex.mobile.common.StringUtils;
import com.galvovex.xintianshui.ReaderApplication;
import com.galvovex.xintianshui.api.ApiClient;
import com.galvovex.xintianshui.digital.callback.RequestCallback;
import com.galvovex.xintianshui.home.api.HttpRequester;
import com.galvovex.lib_framework.bean.MediaBean;
import com.galvovex.xintianshui.subscribe.listener.SelfMediaDetailView;
import com.galvovex.xintianshui.subscribe.listener.SubscribeListView;
import com.galvovex.xintianshui.welcome.presenter.BasePresenter;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 自媒体详情
 */

public class XyArticlesPresenter implements BasePresenter {

    /**
     * fileId of the last article on the latest non-empty page; 0 means none yet, which suppresses
     * the has-more probe.
     */
    public int lastFileId = 0;
    private Context context;
    private ReaderApplication app;
    private String columnId;
    private SubscribeListView articleView;
    private SelfMediaDetailView detailView;
    /**
     * Set by loadNextPage and cleared only by reloadArticles and release, so direct loadArticles
     * calls after paging still append.
     */
    private boolean loadingMore ;
    /**
     * Zero-based page index. loadNextPage increments it before requesting, and
     * checkHasMoreArticles probes page plus 1.
     */
    int page=0;

    public XyArticlesPresenter(Context context, ReaderApplication app) {
        this.context = context;
        this.app = app;
    }

    @Override
    public void release() {
        // Resets only the paging state; the views and columnId stay set.
        page = 0;lastFileId = 0;loadingMore = false;
    }
    public void reloadArticles(){
        loadingMore = false;
        page = 0;
        lastFileId = 0;
        // A reload always sends lastFileId 0 and page 0.
        loadArticles(lastFileId,page);
    }

    public void setColumnId(String columnId) {
        this.columnId = columnId;
    }

    public void loadXyInfo(String columnId) {
        // Uses its own columnId argument, not the field set by setColumnId.
        String url = app.serverUrl + "getXyInfo?id="+columnId+"&siteID="+ReaderApplication.siteId;
        HttpRequester.getInstance().requestText(url, new RequestCallback<String>() {
            private MediaBean.XysBean detail;
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String s) {
                // detail stays null for a blank body or a failed request, so showDetail receives
                // null.
                if(!StringUtils.isBlank(s)){
                    detail= MediaBean.XysBean.objectFromData(s);
                }
                detailView.showDetail(detail);
            }

            @Override
            public void onFail(String s) {
                detailView.showDetail(detail);
            }
        });
    }

    /**
     * maxId is sent as lastFileId, and page stays incremented even if the request fails.
     */
    public void loadNextPage(int maxId){
        page ++;
        loadingMore = true;
        loadArticles(maxId,page);
    }

    public void loadArticles(int maxId,int pageIndex) {
        String url = buildArticlesUrl(columnId, 0, maxId,pageIndex);
        HttpRequester.getInstance().requestText(url, new RequestCallback<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String s) {
                String xml = StringUtils.formatJson(s);
                ArrayList<HashMap<String, String>> listItem = new ArrayList<>();
                HashMap<String, Object> map = new HashMap<>();
                try {
                    // The body has to contain "list" and a non-blank list value; otherwise
                    // parseArticles receives an empty map.
                    if(!StringUtils.isBlank(xml) && xml.contains("list")){
                        JSONObject contentDatas = new JSONObject(xml);
                        String reslut = contentDatas.getString("list");
                        if(!StringUtils.isBlank(reslut)){
                            map.put("version", "0");
                            map.put("hasMore", true);
                            map.put("articles",reslut);
                        }


                    }
                } catch (Exception e) {

                }
                listItem = ApiClient.parseArticles(map);

                if(listItem!=null&&listItem.size()>0){
                    // lastFileId comes from the last item, so a page ending with fileId 91 sets it
                    // to 91; an empty page keeps the previous value.
                    HashMap<String, String> mapX = listItem.get(listItem.size()-1);
                    if(mapX!=null&&mapX.containsKey("fileId")){
                        lastFileId = Integer.parseInt(mapX.get("fileId").toString());
                    }
                    articleView.showCount(lastFileId);
                }else{
                    articleView.showCount(lastFileId);
                }

                // The probe is sent before this page is shown, and only when some page has
                // supplied a nonzero fileId.
                if(lastFileId != 0){
                    checkHasMoreArticles(lastFileId);//这里去验证是否有下一页
                }


                if(loadingMore){
                    articleView.appendList(listItem);
                }else{
                    articleView.showList(listItem);
                }


            }

            @Override
            public void onFail(String s) {

                // Failure passes null to the same view method a success would use.
                if(loadingMore){
                    articleView.appendList(null);
                }else{
                    articleView.showList(null);
                }

            }
        });

    }


    public void setDetailView(SelfMediaDetailView detailView) {
        this.detailView = detailView;
    }

    public void setArticleView(SubscribeListView articleView) {
        this.articleView = articleView;
    }

    /**
     * Example: columnId 7, version 0, lastFileID 91 and page 2 give serverUrl +
     * getArticles?columnId=7&version=0&lastFileId=91&page=2&siteId= followed by the site id and
     * &typeScreen=3.
     */
    public String buildArticlesUrl(String columnId, long version, int lastFileID,int pageIndex) {
        StringBuffer urlSB = new StringBuffer();
        urlSB.append(app.serverUrl + "getArticles");
        urlSB.append("?" + "columnId" + "=");
        urlSB.append(columnId);
        urlSB.append("&" + "version" + "=");
        urlSB.append(version);
        urlSB.append("&" + "lastFileId" + "=");
        urlSB.append(lastFileID);
        urlSB.append("&" + "page" + "=");
        urlSB.append(pageIndex);
        urlSB.append("&" + "siteId" + "=");
        urlSB.append(ReaderApplication.siteId);
        urlSB.append("&" + "typeScreen" + "=");
        urlSB.append(3);
        Log.i("AAA", "AAA:urlSB:" + urlSB);
        return urlSB.toString();
    }

    /**
     * 检测时候还有更多
     */
    private void checkHasMoreArticles(int lastFileId) {
        // Reads page when the probe is built, so it targets the page after the one just loaded.
        int wantLoadPage = page+1;

        String urlString = buildArticlesUrl(columnId, 0, lastFileId,wantLoadPage);
        HttpRequester.getInstance().requestText(urlString, new RequestCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String s) {
                String xml = StringUtils.formatJson(s);
                ArrayList<HashMap<String, String>> listItem = new ArrayList<>();
                HashMap<String, Object> map = new HashMap<>();
                try {
                    if(!StringUtils.isBlank(xml) && xml.contains("list")){
                        JSONObject contentDatas = new JSONObject(xml);
                        String reslut = contentDatas.getString("list");
                        if(!StringUtils.isBlank(reslut)){
                            map.put("version", "0");
                            map.put("hasMore", true);
                            map.put("articles",reslut);
                        }
                    }
                } catch (Exception e) {

                }
                listItem = ApiClient.parseArticles(map);
                // Unlike the account probe in AddSubscribePresenter, an empty or unparseable probe
                // page reports false explicitly.
                if(listItem!=null&&listItem.size()>0){
                    articleView.showHasMore(true);
                }else{
                    articleView.showHasMore(false);
                }

            }

            @Override
            public void onFail(String s) {

                articleView.showHasMore(false);
            }
        });
    }
}
