/*
 * Loads the paged article list for one news column, turns the server JSON into string maps and
 * pushes them to a HomeView. fetchNewsList picks a recommendation endpoint for column style 214 or
 * a cached article URL otherwise. Its callback merges carousel and list items, tracks the last
 * fileId, and then either appends items on load more or shows home data, starting module requests
 * whose callbacks share the modulesLoaded counter. reload and loadMore set page and isLoadMore
 * before fetching, and page 0 marks a first page. Third-level columns and live notices go to views
 * that must be set beforehand.
 */
package com.galvovex.xintianshui.home.column;

import android.content.Context;
import android.util.Log;

import com.galvovex.xintianshui.ReaderApplication;
import com.galvovex.xintianshui.api.ApiClient;
import com.galvovex.xintianshui.bean.Column;
import com.galvovex.lib_framework.storage.cache.CacheManager;
import com.galvovex.xintianshui.digital.callback.RequestCallback;
import com.galvovex.xintianshui.home.api.NewsApi;
import com.galvovex.xintianshui.home.api.NewsLoader;
import com.galvovex.xintianshui.home.bean.InsertModuleBean;
import com.galvovex.xintianshui.home.bean.LiveNotivceModel;
import com.galvovex.xintianshui.home.callback.ColumnSelectView;
import com.galvovex.xintianshui.home.callback.HomeView;
import com.galvovex.xintianshui.home.callback.LiveNoticeView;
import com.galvovex.xintianshui.memberCenter.beans.Account;
import com.galvovex.xintianshui.util.EventSubmitUtil;
import com.galvovex.xintianshui.util.GsonUtil;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.xintianshui.welcome.api.WelcomeLoader;
import com.galvovex.xintianshui.welcome.beans.ColumnsResponse;
import com.galvovex.xintianshui.welcome.presenter.BasePresenter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements BasePresenter; release serves as the initial load, and every list result is delivered
 * to newsListView only when it is non-null.
 */
public class NewsListPresenter2 implements BasePresenter {
    private static final String TAG = "e";

    private boolean isRefreshing;
    /**
     * Set by reload and loadMore, then copied into the request callback so a later call cannot
     * change how an earlier answer is handled.
     */
    private boolean isLoadMore;
    /**
     * Recomputed from page at the start of every fetch: true only when page is 0.
     */
    private boolean isFirstPage;

    /**
     * Set to the requested lastDocID when a fetch starts, then replaced by the last item's fileId
     * when the answer holds one.
     */
    public int lastDocId;

    private ReaderApplication app;

    private Context context;
    private HomeView newsListView;
    private Column column;
    private int columnPosition;
    private ColumnSelectView columnView;
    /**
     * Replaced only by first-load or refresh answers that contain "modules"; a load-more answer
     * sets it to null, which makes pending ModuleCallbacks return early.
     */
    private ArrayList<InsertModuleBean> insertModules;
    /**
     * Counts module answers in the current round; loadModules sets it to 0 before sending
     * requests.
     */
    private int modulesLoaded;
    /**
     * Kept across requests: an answer without a non-empty "adv" leaves the previous list in place,
     * and it is passed unchanged to showHomeData and showHomeDataWithModules.
     */
    private ArrayList<HashMap<String, String>> advList;

    private LiveNoticeView liveView;

    /**
     * Page index sent to the server; 0 means first page, loadMore increments it and reload resets
     * it.
     */
    int page = 0;

    public CacheManager cache;

    /**
     * Leaves newsListView null, so list answers update no view; only checkHasMore probes and the
     * column and live loaders are useful here.
     */
    public NewsListPresenter2(Context context, Column column, int columnPosition, ReaderApplication app) {
        this.context = context;
        this.column = column;
        this.columnPosition = columnPosition;
        this.app = app;
        cache = CacheManager.getInstance(ReaderApplication.instance2);
    }

    public NewsListPresenter2(Context context, HomeView newsListView, Column column, int columnPosition, ReaderApplication app) {
        this.context = context;
        this.newsListView = newsListView;
        this.column = column;
        this.columnPosition = columnPosition;
        this.app = app;

        cache = CacheManager.getInstance(ReaderApplication.instance2);
    }

    public void setColumnView(ColumnSelectView columnSelectView) {
        this.columnView = columnSelectView;
    }

    public void setLiveView(LiveNoticeView liveNoticeView) {
        this.liveView = liveNoticeView;
    }

    /**
     * Shows the loading state and fetches with the current page rather than resetting it, unlike
     * reload.
     */
    @Override
    public void release() {
        if (newsListView != null) {
            newsListView.showLoading();
        }
        fetchNewsList(0, 0, true);
    }

    public void loadNewsList(int fileOrder, int lastDocID) {
        fetchNewsList(fileOrder, lastDocID, true);
    }

    /**
     * The boolean parameter shadows the field, which is why the field is reached through
     * this.cache below.
     */
    public void fetchNewsList(int fileOrder, int lastDocID, boolean cache) {
        Log.i(TAG, TAG + "loadNewsListData--time");
        final String action = "loadNewsListData";

        this.lastDocId = lastDocID;

        this.cache.get("news_list_newsList_siteID_" + ReaderApplication.siteId);
        // The callback keeps what this request is (a first page or a further one): a cached and a
        // network answer both come to it, and a loadMore may have started in between.
        isFirstPage = page == 0 ? true : false;
        final boolean firstPage = isFirstPage, loadingMore = isLoadMore;
        RequestCallback callback = new RequestCallback<String>() {
            @Override
            public void onSuccess(String content) {
                Log.e("获取数据", ">>>>>>>>>>>数据结果 ：" + content);
                //存储首页数据
                if (firstPage) {
                    // Only first-page answers are stored, under a key made of the site id alone,
                    // so a later page never overwrites the first-page copy.
                    NewsListPresenter2.this.cache.put("news_list_newsList_siteID_" + ReaderApplication.siteId, content);
                }

                String json = StringUtils.formatJson(content);
                if (newsListView != null) {
                    newsListView.finishLoading();
                }
                ArrayList<HashMap<String, String>> items = new ArrayList<HashMap<String, String>>();
                HashMap<String, Object> map = new HashMap<>();
                try {
                    // Each JSON field is read inside one try; any exception ends parsing at that
                    // point, and the items gathered so far in map are still shown below.
                    if (!StringUtils.isEmpty(json)) {

                        JSONObject obj = new JSONObject(json);
                        //优先处理headline和articles
                        if (json.contains("list")) {
                            String articles = obj.getString("list");
                            if (!StringUtils.isEmpty(articles)) {
                                // The map collects raw JSON strings under keys that are later
                                // handed to ApiClient.parseItems.
                                map.put("version", "0");
                                map.put("hasMore", true);
                                map.put("articles", articles);
                            }
                        }
                        //头条数据
                        if (json.contains("carousel")) {
                            String headlines_str = obj.getString("carousel");
                            if (!StringUtils.isEmpty(headlines_str)) {
                                map.put("carousel", headlines_str);
                            }
                        }

                        //智能推荐上报曝光：
                        int num = 0;
                        // "num" arrives as a string and is parsed; the exposure report is sent
                        // only for a positive count, while recommendCount "0" is set only when the
                        // key is absent.
                        if (obj.has("num")) {
                            num = Integer.valueOf(obj.getString("num"));
                            if (num > 0) {
                                EventSubmitUtil.getInstance(app).reportRecommendShow(column.getColumnName(), num);
                            }
                        } else {
                            map.put("recommendCount", "0");
                        }

            /*****获取智能推荐的文章ID******/
                        //先拿到当前加载列表的文章ID
                        HashSet<Integer> loadedDocSet = new HashSet<>();
                        // Document ids from "docList" are added to the application's readPageIds
                        // set, so duplicates across pages collapse.
                        if (obj.has("docList")) {
                            JSONArray docLoadedArray = obj.getJSONArray("docList");
                            for (int i = 0; i < docLoadedArray.length(); i++) {
                                loadedDocSet.add(docLoadedArray.getInt(i));
                            }
                        }

                        // Modules are read only for a first load or refresh; clearing them on load
                        // more stops an earlier module round from replacing the list.
                        if (!loadingMore) {
                            if (obj.has("modules")) {
                                Type type = new TypeToken<ArrayList<InsertModuleBean>>() {
                                }.getType();
                                String modulesListStr = obj.optString("modules");
                                insertModules = new Gson().fromJson(modulesListStr, type);
                            }
                        } else {
                            insertModules = null;
                        }

                        //已读文章ID
                        ((ReaderApplication) context.getApplicationContext()).readPageIds.addAll(loadedDocSet);

                        // 214: 智能推荐栏目样式
                        if (column.getColumnStyle().equals(String.valueOf(214)) && null != newsListView) {
                            newsListView.showHasMore(obj.optBoolean("hasMore"));
                        }

                        //插入的广告列表数据
                        String advJson = obj.getString("adv");
                        if (!StringUtils.isEmpty(advJson)) {
                            advList = new Gson().fromJson(advJson, new TypeToken<ArrayList<HashMap<String, String>>>() {
                            }.getType());
                        }
                    }
                } catch (Exception e) {
                    Log.e(TAG, action + " onSuccess " + e.getMessage());
                }

                // Carousel entries go first, then articles. For example, 3 carousel and 20 list
                // entries give 23 items with a column top count of 3.
                ArrayList<HashMap<String, String>> headlinesList = ApiClient.parseItems(map, "carousel");
                if (headlinesList != null && headlinesList.size() > 0) {
                    items.addAll(headlinesList);
                    column.setColumnTopNum(headlinesList.size());
                } else {
                    // Reset only on the first page, so a load-more answer without a carousel keeps
                    // the count set by page 0.
                    if (firstPage)
                        column.setColumnTopNum(0);
                }

                //获取ArrayList<HashMap<String, String>> 返回list
                ArrayList<HashMap<String, String>> articlesList = ApiClient.parseItems(map);
                if (articlesList != null && articlesList.size() > 0) {
                    items.addAll(articlesList);
                }

                // The paging cursor is the last item's fileId: if the last article has fileId
                // 1052, then 1052 goes to the view and to checkHasMore. With no items, or no
                // fileId, the value set at request start is passed on.
                int itemsSize = items.size();
                if (itemsSize > 0) {
                    HashMap<String, String> lastItem = items.get(itemsSize - 1);
                    if (lastItem != null && lastItem.containsKey("fileId")) {
                        lastDocId = Integer.parseInt(lastItem.get("fileId").toString());
                    }
                    if (newsListView != null) {
                        newsListView.setLastDocId(lastDocId);
                    }
                } else {
                    if (newsListView != null) {
                        newsListView.setLastDocId(lastDocId);
                    }
                }
                // Non-214 columns send a second request for the next page to decide whether to
                // show "more".
                if (!column.getColumnStyle().equals(String.valueOf(214))) {
                    checkHasMore(lastDocId);
                }
                Log.i(TAG, TAG + "-loadNewsListData-thisLastdocID:" + lastDocId);
                Log.i(TAG, TAG + "-loadNewsListData-isLoadMore:" + isLoadMore);
                // Load-more results go to appendItems. A first load or refresh replaces the home
                // data.
                if (loadingMore) {
                    if (newsListView != null) {
                        newsListView.appendItems(items);
                    }
                } else {
                    // Module requests start first, and the plain items are shown straight away;
                    // once every module answers, showHomeDataWithModules replaces that view.
                    if (insertModules != null && insertModules.size() > 0) {
                        loadModules(insertModules);
                        if (newsListView != null) {
                            newsListView.showHomeData(items, advList);
                        }
                    } else {
                        if (newsListView != null) {
                            newsListView.showHomeData(items, advList);
                        }
                    }
                }
            }

            @Override
            public void onFailure(String s) {
                // Ends loading and shows the error view; the failure text is not passed on.
                if (newsListView != null) {
                    newsListView.finishLoading();
                    newsListView.showError("");
                }
            }

            @Override
            public void onComplete() {

            }
        };

        // Recommendation columns use "recommendList" for page 0 and "historyRecList" for later
        // pages, with parameters built from the column name, id and page.
        if (column.getColumnStyle().equals(String.valueOf(214))) {
            String urlParams = "";
            if (isFirstPage) {
                urlParams = app.serverUrl + "recommendList";
            } else {
                urlParams = app.serverUrl + "historyRecList";
            }
            Log.e(TAG, TAG + "-loadNewsListData-urlParams:" + urlParams);
            HashMap<String, String> params = EventSubmitUtil.getInstance(app).buildRequestParams(column.getFullNodeName(), column.getColumnId(), page);
            //打印请求参数
            for (String key : params.keySet()) {
                Log.e(">>>>>>>请求的数据", ">>>>>>>智能推荐请求的参数 Key: " + key + " Value: " + params.get(key));
            }
            NewsLoader.getInstance().loadNewsWithParams(isFirstPage, urlParams, params, callback);
        } else {
            //普通的首页的普通的栏目
            String urlParams = NewsApi.buildArticlesUrlFull(app.serverUrl, column.getColumnId(), 0, lastDocID, page,
                    app.getAccount(), column);
            Log.e(TAG, TAG + "-loadNewsListData-urlParams1:" + urlParams);
            NewsLoader.getInstance().loadNewsWithCache(isFirstPage, urlParams, callback, cache);
        }
    }

    /**
     * Handles one module answer and, when every module of the round has answered, shows the
     * modules in one call.
     */
    class ModuleCallback implements RequestCallback<InsertModuleBean> {
        private InsertModuleBean module;

        public ModuleCallback(InsertModuleBean module) {
            super();
            this.module = module;
        }

        @Override
        public void onSuccess(InsertModuleBean response) {
            Log.e(">>>>调用接口", ">>>>>>>>>>>调用接口链接 ：");
            //检查所有模块数据是否都已加载
            boolean isLoadAllModuleData = true;
            // A null list means a load more or a new answer without modules arrived meanwhile, so
            // this answer is ignored and not counted.
            if (insertModules == null) {
                return;
            }

            // Completion is judged by each bean's data field being non-null, not by the response
            // argument.
            for (InsertModuleBean moduleBean : insertModules) {
                if (moduleBean.data == null) {
                    isLoadAllModuleData = false;
                    break;
                }
            }

            // With 3 modules, the third success makes the counter 3, which equals the size; the
            // counter then returns to 0. Failures are not counted, so after one failure the round
            // never reaches the size.
            modulesLoaded++;
            if (insertModules.size() == modulesLoaded) {
                // The counter is reset when every module has answered, and when a new round starts. If all data is
                // present, the modules replace the list in one call that has no items.
                modulesLoaded = 0;
                if (isLoadAllModuleData && newsListView != null) {
                    newsListView.showHomeDataWithModules(null, advList, insertModules);
                }
            }
        }

        @Override
        public void onFailure(InsertModuleBean errorMsg) {

        }

        @Override
        public void onComplete() {

        }
    }

    /**
     * Sends one request per module to "moduleView?id=<moduleID>", adding "&userID=" only for a
     * signed-in account with a non-empty user id.
     */
    private void loadModules(ArrayList<InsertModuleBean> modules) {
        modulesLoaded = 0;
        for (InsertModuleBean moduleInfo : modules) {
            StringBuffer url = new StringBuffer();
            url.append(app.serverUrl);
            url.append("moduleView");
            url.append("?id=");
            url.append(moduleInfo.moduleID);
            Account account = ReaderApplication.getInstance2().getAccount();
            if (account != null && !StringUtils.isEmpty(account.getMember().getUserid())) {
                url.append("&userID=");
                url.append(account.getMember().getUserid());
            }
            String urlParams = url.toString();
            ModuleCallback callback = new ModuleCallback(moduleInfo);
            NewsLoader.getInstance().loadModule(urlParams, moduleInfo, callback);
            Log.e("调用接口", ">>>>>>url :" + urlParams);
        }
    }

    //刷新
    public void reload() {
        // Page 0 with isLoadMore false makes the answer a first page: it is cached and replaces
        // the shown list.
        isRefreshing = true;
        isLoadMore = false;
        page = 0;
        fetchNewsList(0, 0, false);
    }

    //加载更多
    public void loadMore(int lastDocId) {
        // The page is incremented before the request, so after a reload the first load more asks
        // for page 1 and is treated as a further page.
        page++;
        isRefreshing = false;
        isLoadMore = true;
        loadNewsList(0, lastDocId);
    }

    /**
     * Probes page + 1 from the given cursor; any parsed item means more exists. For style 214 it
     * does nothing, since the main answer carries hasMore.
     */
    public void checkHasMore(int lastDocId) {
        int nextPage = page + 1;
        if (!column.getColumnStyle().equals(String.valueOf(214))) {
            String urlParams = NewsApi.buildArticlesUrlFull(app.serverUrl, column.getColumnId(), 0L, lastDocId, nextPage,
                    app.getAccount(), column);
            Log.i(TAG, TAG + "-loadNewsListData-urlParams:" + urlParams);
            NewsLoader.getInstance().loadColumn(urlParams, new RequestCallback<String>() {
                @Override
                public void onSuccess(String content) {
                    String json = StringUtils.formatJson(content);

                    HashMap<String, Object> map = new HashMap<>();
                    try {
                        if (!StringUtils.isEmpty(json)) {
                            if (json.contains("list")) {
                                JSONObject obj = new JSONObject(json);
                                String articles = obj.getString("list");
                                if (!StringUtils.isEmpty(articles)) {
                                    map.put("version", "0");
                                    map.put("hasMore", true);
                                    map.put("articles", articles);
                                }
                            }
                        }
                    } catch (Exception e) {
                    }

                    ArrayList<HashMap<String, String>> listTemp = ApiClient.parseItems(map);
                    int tempSize = listTemp.size();
                    if (tempSize > 0) {
                        if (newsListView != null) {
                            newsListView.showHasMore(true);
                        }
                    } else {
                        if (newsListView != null) {
                            newsListView.showHasMore(false);
                        }
                    }
                }

                @Override
                public void onFailure(String s) {
                    // A failed probe hides the "more" footer and also shows the error view.
                    if (newsListView != null) {
                        newsListView.showHasMore(false);
                        newsListView.showError("");
                    }
                }

                @Override
                public void onComplete() {

                }
            });
        }
    }

    //加载三级栏目
    public void loadThirdColumns() {
        Log.e(">>>>>>>>>>执行", ">>>>>>>执行 NewsColumnListFragment ---- getThirdColumns --- getColumn");
        fetchColumns();
    }

    /**
     * Requests the child columns of this column for the current site; a parse failure and an
     * answer without columns both report the same error text.
     */
    private void fetchColumns() {

        WelcomeLoader.getInstance().loadAllColumns(true,
                "" + ReaderApplication.siteId,
                "" + column.getColumnId(),
                "0",
                new RequestCallback<String>() {
                    @Override
                    public void onSuccess(String json) {
                        Log.e(">>>>调用接口", ">>>>>>>>>>>调用接口getColumns链接 ：" + json);

                        ColumnsResponse response = null;
                        try {
                            response = GsonUtil.fromJson(json, ColumnsResponse.class);
                        } catch (Exception e) {
                            e.printStackTrace();

                        }
                        if (response != null && response.columns != null) {
                            Log.e(">>>>调用接口", ">>>>>>>>>>>调用接口getColumns链接，存储数据 ：" + json);
                            columnView.showColumns(response.columns);
                        } else {
                            columnView.showColumnsError("三级栏目获取失败");
                        }

                    }

                    @Override
                    public void onFailure(String errorMsg) {
                        columnView.showColumnsError("三级栏目获取失败");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Rebuilds the page-0 URL with cursor 0 and reads the cache entry keyed by that URL and the
     * site id; returns the first list entry's fileId, or 0 when nothing is cached or it cannot be
     * parsed.
     */
    public int getCachedFirstFileId() {
        String url = NewsApi.buildArticlesUrlFull(app.serverUrl, column.getColumnId(), 0L, 0, 0, app.getAccount(), column);
        CacheManager cm = CacheManager.getInstance(ReaderApplication.instance2);
        int firstFileOrder = 0;

        String key = "news_list_" + url + "_siteID_" + ReaderApplication.siteId;
        String content = cm.get(key);

        JSONArray array;
        try {
            if (!StringUtils.isEmpty(content) && content.contains("list")) {
                JSONObject obj = new JSONObject(content);
                array = obj.getJSONArray("list");
                if (array != null && array.length() > 0) {
                    firstFileOrder = array.getJSONObject(0).getInt("fileId");
                }
            }
        } catch (Exception ignored) {
        }

        return firstFileOrder;
    }

    /**
     * Fetches upcoming live notices for the given site; liveView must be set, and on failure it
     * receives null instead of a list.
     */
    public void loadLiveComing(String siteUrl, String siteId) {
        String newsListUrl = siteUrl + "liveComing" + "?siteID=" + siteId;
        Log.e(">>>>调用接口", ">>>>>>>>>>>调用接口getLiveComingData链接 ：" + newsListUrl);
        NewsLoader.getInstance().loadArticles(newsListUrl, new RequestCallback<String>() {
            @Override
            public void onSuccess(String json) {
                LiveNotivceModel.LiveNotivceResponse lnRes = null;
                // An empty body or a null parse result leaves the view untouched, unlike a
                // failure, which passes null.
                if (!StringUtils.isEmpty(json)) {
                    lnRes = GsonUtil.fromJson(json, LiveNotivceModel.LiveNotivceResponse.class);
                    if (lnRes != null) {
                        liveView.showLiveNotices((ArrayList) lnRes.list);
                    }
                }

            }

            @Override
            public void onFailure(String errorMsg) {
                liveView.showLiveNotices(null);
            }

            @Override
            public void onComplete() {

            }
        });
    }

}
