/*
 * Drives a discovery column's article list: it requests pages through NewsLoader, turns each JSON
 * response into article maps via ApiClient and pushes them to the DiscoveryNewsView. Paging uses a
 * cursor: the last article's fileId becomes lastDocId. That cursor feeds both the next request and
 * a look-ahead request in checkHasMore, which tells the view whether another page exists. release
 * starts the first load, refresh restarts at page 0 and loadMore advances pageIndex; the
 * isLoadMore flag these set decides whether results replace or extend the list. A separate request
 * through DiscoveryRepository fetches the column's article count.
 */
package com.galvovex.xintianshui.discovery.news;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.galvovex.xintianshui.ReaderApplication;
import com.galvovex.xintianshui.api.ApiClient;
import com.galvovex.xintianshui.bean.Column;
import com.galvovex.xintianshui.digital.callback.RequestCallback;
import com.galvovex.xintianshui.discovery.network.DiscoveryRepository;
import com.galvovex.xintianshui.discovery.view.DiscoveryNewsView;
import com.galvovex.xintianshui.home.api.NewsApi;
import com.galvovex.xintianshui.home.api.NewsLoader;
import com.galvovex.xintianshui.util.EventSubmitUtil;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.xintianshui.welcome.presenter.BasePresenter;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class DiscoveryPresenter implements BasePresenter {


    private final static String TAG = "a";
    private Column column;
    private DiscoveryNewsView view;
    private Context context;
    /**
     * Paging cursor: set from the caller's lastDocID at the start of each load, then replaced by
     * the fileId of the last article received.
     */
    public int lastDocId;
    /**
     * Page counter: only loadMore advances it and refresh resets it to 0; loadMore sends it as
     * currentPage.
     */
    private int pageIndex;
    private boolean isFirstPage;
    /**
     * True after loadMore and false after refresh. A new presenter starts with false, so the first
     * load from release is treated as a new list.
     */
    private boolean isLoadMore;
    private boolean isRefreshing;
    private int sourceType;

    private ReaderApplication app;

    public DiscoveryPresenter(Context context, DiscoveryNewsView view, Column column, int sourceType, ReaderApplication app)
    {
        this.context = context;
        this.view = view;
        this.column = column;
        this.sourceType = sourceType;
        this.app = app;
    }


    /**
     * Starts the screen's first load: shows loading, requests page 0 with cursor 0 and fetches the
     * article count alongside.
     */
    @Override
    public void release() {
        view.showLoading();
        loadNewsListData(0, 0, 0);
        loadArticleCount();
    }

    public void loadArticleCount() {
        final int columnId = column.getColumnId();
        String columnUrl = NewsApi.buildColumnUrl(app.hostUrl, columnId);

        DiscoveryRepository.getInstance().loadNewsDetail(columnUrl, new RequestCallback<String>()
        {
            // Starts at 0 and is set only from a parsed artCount, so a missing key, bad JSON or a
            // failed request all report 0.
            int artCount;
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String data) {

                try {
                    JSONObject json = new JSONObject(data);
                    if (json.has("artCount")) {
                         artCount = json.getInt("artCount");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Reported as a success even when artCount was absent, as long as the request
                // itself succeeded.
                view.updateCount(true, artCount);


            }

            @Override
            public void onError(String error) {
                view.updateCount(false, artCount);

            }
        });


    }


    public void loadNewsListData(int direction, final int lastDocID, final int currentPage) {
        Log.i(TAG, TAG + "loadNewsListData--time");
        this.lastDocId=lastDocID;
        // Page 0 counts as the first page; isFirstPage is passed on to NewsLoader.loadNews.
        if (currentPage==0){
            isFirstPage=true;
        }else {
            isFirstPage =false;
        }
        // Captured now, so a refresh or loadMore started before this response arrives cannot
        // redirect it. onStart below, by contrast, reads the live field.
        final boolean loadMoreRequest = isLoadMore;
        RequestCallback callback=new RequestCallback<String>() {
            @Override
            public void onStart() {
                view.onLoadFinished(!isLoadMore, isLoadMore);

            }

            @Override
            public void onSuccess(String response) {
                String data = StringUtils.formatJson(response);
                HashMap<String, Object> resultMap=new HashMap<>();
                try {
                    // The response must contain the text "list"; otherwise the map stays empty and
                    // is still handed to ApiClient.
                    if (!com.galvovex.mobile.common.StringUtils.isBlank(data) && data.contains("list")) {
                        JSONObject rootJson = new JSONObject(data);
                        String lstJson = rootJson.getString("list");
                        if (!com.galvovex.mobile.common.StringUtils.isBlank(lstJson)) {
                            // These keys form the map that ApiClient.toArticleList reads, with the
                            // raw list JSON stored under articles.
                            resultMap.put("version", "0");
                            resultMap.put("hasMore", true);
                            resultMap.put("articles", lstJson);
                        }

                        if(rootJson.has("num")) {
                            // num arrives as a string. A non-numeric value throws into the catch
                            // below, but the article entries already added stay in the map.
                            int num = Integer.valueOf(rootJson.getString("num"));
                            if (num>0){
                                EventSubmitUtil.getInstance(app).reportRecommendShow(column.getColumnName(), num);
                            }
                        }else {

                            resultMap.put("recommendCount", "0");


                        }
                    }

                }catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs even after a parse failure, using whatever entries were added before it.
                ArrayList<HashMap<String, String>> articles = ApiClient.toArticleList(resultMap);
                int size = articles.size();
                if (size > 0) {
                     // Example: if the last article has fileId "9876", lastDocId becomes 9876 and
                     // the view's next page starts after it. With no articles, the cursor passed
                     // in is kept.
                     HashMap<String, String> lastInfo = articles.get(size - 1);
                        if (lastInfo != null && lastInfo.containsKey("fileId")) {
                            lastDocId = Integer.parseInt(lastInfo.get("fileId").toString());
                        }

                    view.setNextPage(lastDocId);
                }else{
                    view.setNextPage(lastDocId);
                }

                    // Probes the page after currentPage with the updated cursor to tell the view
                    // whether more articles exist.
                    checkHasMore(lastDocId,currentPage);

                Log.i(TAG, TAG + "-loadNewsListData-thisLastdocID:" + lastDocId);
                Log.i(TAG, TAG + "-loadNewsListData-isLoadMore:" + isLoadMore);
                // Load-more results are appended through getNextData; otherwise getNewData
                // replaces the list and the loading indicator is hidden.
                if (loadMoreRequest) {


                    view.getNextData(articles);
                }else{
                    view.getNewData(articles);
                    view.hideLoading();
                }


            }

            @Override
            public void onError(String error) {
                // The error text is dropped, and the view receives an empty message.
                view.hideLoading();
                view.showError("");
            }
        };
        if (!TextUtils.isEmpty(column.getColumnStyle()) && column.getColumnStyle().equals(String.valueOf(214))) {
            String youliaoUrl = app.serverUrl + "getArticles";
            Log.i(TAG, TAG + "-loadNewsListData-urlParams:" + youliaoUrl);


        }else {
            // The article URL carries the column id, a fixed 0, the cursor and the page number.
            String urlParams = NewsApi.buildArticlesUrl(app.serverUrl, column.getColumnId(), 0, this.lastDocId,currentPage);
            Log.i(TAG, TAG + "-loadNewsListData-urlParams:" + urlParams);
            NewsLoader.getInstance().loadNews(isFirstPage,urlParams,callback);
        }

    }


    /**
     * Resets paging, so the next success replaces the list starting from page 0 with cursor 0.
     */
    public void refresh() {
        this.isRefreshing = true;
        this.isLoadMore = false;
        this.pageIndex = 0;
        loadNewsListData(0, 0, 0);
    }

    /**
     * pageIndex is incremented before the request, so the first loadMore after a refresh asks for
     * page 1 with the given cursor.
     */
    public void loadMore(int lastDocID) {
        this.pageIndex++;
        this.isRefreshing = false;
        this.isLoadMore = true;
        loadNewsListData(0, lastDocID,pageIndex);
    }

    /**
     * Requests page currentPage+1 after lastID and sets hasMore according to whether that page
     * holds any article. Parse failures are swallowed; an error marks that there are no more pages
     * and shows an error.
     */
    public void checkHasMore(int lastID, int currentPage) {
        String urlParams = NewsApi.buildArticlesUrlFull(app.serverUrl, column.getColumnId(), 0L, lastID, currentPage+1, app.getAccount(), column);
        Log.i(TAG, TAG + "-loadNewsListData-urlParams:" + urlParams);

        NewsLoader.getInstance().loadColumn(urlParams, new RequestCallback<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String response) {
                String data = StringUtils.formatJson(response);

                HashMap<String, Object> resultMap=new HashMap<>();
                try {
                    if (!com.galvovex.mobile.common.StringUtils.isBlank(data) && data.contains("list")) {
                        JSONObject rootJson = new JSONObject(data);
                        String lstJson = rootJson.getString("list");
                        if (!com.galvovex.mobile.common.StringUtils.isBlank(lstJson)) {
                            resultMap.put("version", "0");
                            resultMap.put("hasMore", true);
                            resultMap.put("articles", lstJson);
                        }
                    }

                }catch (Exception e) {
                }
                final ArrayList<HashMap<String, String>> articles = ApiClient.toArticleList(resultMap);
                // Any non-empty result turns on further loading; the fetched articles are not
                // passed to the view.
                if (articles.size() > 0) {
                    view.setHasMore(true);

                } else {
                    view.setHasMore(false);
                }



            }

            @Override
            public void onError(String error) {

                view.setHasMore(false);
                view.showError("");
            }
        });
    }



}
