/*
 * Loads pages of InteractionBean items for a Column into a PagedListView. It has separate entry
 * points for a full reload (release, refresh) and for the next page (loadMore). Each entry point
 * sets the isRefresh and isLoadMore flags before loadNewsListData builds the URL and hands a
 * callback to NewsLoader. The callback records the load-more flag at request time, so a page
 * requested for appending is dropped if a reload has started since. On success, the last item's
 * fileId becomes the new cursor and the page is either appended or replaces the list.
 */
package com.galvovex.xintianshui.home.column;

import android.content.Context;
import android.util.Log;

import com.galvovex.mobile.common.StringUtils;
import com.galvovex.xintianshui.ReaderApplication;
import com.galvovex.xintianshui.bean.Column;
import com.galvovex.xintianshui.digital.callback.RequestCallback;
import com.galvovex.xintianshui.home.api.NewsApi;
import com.galvovex.xintianshui.home.api.NewsLoader;
import com.galvovex.xintianshui.home.bean.InteractionBean;
import com.galvovex.xintianshui.home.callback.PagedListView;
import com.galvovex.xintianshui.welcome.presenter.BasePresenter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class NewsListPresenter implements BasePresenter {
    private Column column;
    private Context context;
    private PagedListView view;
    private boolean isRefresh;
    private boolean isLoadMore;
    /**
     * Cursor for the next page: the fileId of the last item received.
     */
    public int lastDocId;
    private int pageSize;
    private boolean isFirstPage;
    private ReaderApplication app;
    private static final String TAG = "c";//LogCat标识

    public NewsListPresenter(Context context, PagedListView view, Column column, ReaderApplication app) {
        this.context = context;
        this.view = view;
        this.column = column;
        this.app = app;
    }

    /**
     * Starts a first load with the loading state shown and zero cursor, page size and column;
     * isLoadMore keeps whatever value it already had.
     */
    @Override
    public void release() {

        view.showLoading();
        loadNewsListData(0,0,0,0);

    }

    /**
     * Clearing isLoadMore here also makes any load-more response still in flight discard itself in
     * onSuccess.
     */
    public void refresh(int columnId) {
        isRefresh = true;
        isLoadMore = false;

        loadNewsListData(0,0,0,columnId);

    }


    /**
     * Appends the page after lastDocId. Pass the cursor and page size from the previous load; a
     * nonzero pageSize keeps isFirstPage false.
     */
    public void loadMore(int lastDocId,int pageSize,int columnId) {
        isRefresh = false;
        isLoadMore = true;


        loadNewsListData(0,lastDocId,pageSize,columnId);

    }

    public void loadNewsListData(int pageIndex, int lastDocId, int pageSize,int columnId) {
        Log.i(TAG, TAG + "loadNewsListData--time");
        this.lastDocId = lastDocId;
        this.pageSize = pageSize;
        // isFirstPage is true only when pageSize is 0. It becomes the first argument to loadNews, and
        // on success it sets pageSize to 20.
        this.isFirstPage = pageSize == 0;

        // Captured for this request only, unlike the isLoadMore field, which later calls
        // overwrite.
        final boolean loadMoreRequest = isLoadMore;
        RequestCallback callback = new RequestCallback<String>() {
            @Override
            public void onStart() {
                view.setRefreshing(!isLoadMore, isLoadMore);
            }
            @Override
            public void onSuccess(String s) {
                    // Example: loadMore(5531, 20, 7), then refresh(7) before the first reply
                    // arrives. That reply sees loadMoreRequest true but isLoadMore false, and
                    // returns without touching the view.
                    if (loadMoreRequest && !isLoadMore) {
                        return;
                    }
                    List<InteractionBean> list = null;

                    try {
                        // Blank text or a Gson failure leaves list null, which is shown as an
                        // error below.
                        if (!StringUtils.isBlank(s)) {
                            Type listType = new TypeToken<ArrayList<InteractionBean>>() {
                            }.getType();
                            list = new Gson().fromJson(s, listType);
                            try {
                                if (list != null && list.size() == 20) {
                                    view.showHasMore(true);
                                } else {
                                    view.showHasMore(false);
                                }
                            } catch (Exception e) {
                            }
                        }
                    } catch (Exception e) {
                    }


                if (list != null) {
                    int size = list.size();
                    // An empty page keeps the cursor that was passed in, so a further loadMore
                    // asks for the same position.
                    if (size > 0) {
                        InteractionBean news = list.get(size - 1);
                        NewsListPresenter.this.lastDocId = news.getFileId();
                        view.setLastDocId(NewsListPresenter.this.lastDocId);
                    } else {
                        view.setLastDocId(NewsListPresenter.this.lastDocId);
                    }
                    if (isFirstPage) {
                        NewsListPresenter.this.pageSize = 20;
                    }

                    Log.i(TAG, TAG + "-loadNewsListData-thisLastdocID:" + NewsListPresenter.this.lastDocId);
                    Log.i(TAG, TAG + "-loadNewsListData-isLoadMore:" + isLoadMore);
                    // Uses the captured flag, so the append-or-replace choice matches the request
                    // that produced this list.
                    if (loadMoreRequest) {
                        view.appendItems(list);
                    } else {
                        view.showItems(list);
                        view.finishLoading();
                    }
                } else {
                    view.finishLoading();
                    view.showError("");
                }
            }
            @Override
            public void onFail(String s) {
                view.finishLoading();
                view.showError("");
            }
        };

        String userName = null;
        // Column style 5001 sends paikeGroupId, 5002 sends baoliaoGroupId, and any other style
        // sends null.
        if (5001 == column.getColumnStyleIndex()) {
            userName = app.paikeGroupId;
        } else if (5002 == column.getColumnStyleIndex()) {
            userName = app.baoliaoGroupId;
        }

        String urlParams = NewsApi.buildQaListUrl(app.serverUrl, ReaderApplication.siteId, columnId, 20, userName,lastDocId);

        Log.i(TAG, TAG + "-loadNewsListData-urlParams:" + urlParams);

        NewsLoader.getInstance().loadNews(isFirstPage, urlParams, callback);

    }

}
