/*
 * Loads one page of interaction items for a column and feeds it to a PagedListView.
 * loadNewsListData sets the per-request fields (cursor, page size, first-page and load-more
 * flags), builds the list URL with a fixed page size of 20, and passes a callback to NewsLoader.
 * When the JSON arrives, the callback parses it into InteractionBean objects, moves lastDocId to
 * the last item's fileId, and either appends to the shown list or replaces it. The callback reads
 * the presenter's fields when it runs, so they hold whatever the most recent call set.
 */
package com.galvovex.xintianshui.home.column;

import android.content.Context;
import android.util.Log;

import com.galvovex.mobile.common.StringUtils;
import com.galvovex.xintianshui.ReaderApplication;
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

public class InteractionPresenter implements BasePresenter {
    private int columnStyle;
    private Context context;
    private PagedListView view;
    private boolean isFirstPage;
    private boolean isLoadMore;
    /**
     * Paging cursor: the fileId of the last item received. A value of 0 means a fresh load, not an
     * append.
     */
    public int lastDocId;
    private int pageSize;
    private ReaderApplication app;
    private static final String TAG = "d";//LogCat标识

    public InteractionPresenter(Context context, PagedListView view, int columnStyle, ReaderApplication app) {
        this.context = context;
        this.view = view;
        this.columnStyle = columnStyle;
        this.app = app;
    }

    /**
     * Starts a fresh first load: shows the loading state, then requests with cursor 0, page size 0
     * and column 0.
     */
    @Override
    public void release() {

        view.showLoading();
        loadNewsListData(0,0,0,0);

    }


    /**
     * pageIndex is not read; the cursor and columnId go into the URL. Example: (0, 0, 0, 7) loads
     * a first page that replaces the list, while (0, 5531, 20, 7) appends the page after item
     * 5531.
     */
    public void loadNewsListData(int pageIndex, int lastDocId, int pageSize,int columnId) {
        Log.i(TAG, TAG + "loadNewsListData--time");
        this.lastDocId = lastDocId;
        this.pageSize = pageSize;
        // A page size of 0 marks the first page, and a nonzero cursor marks an append; the two
        // flags are set independently.
        this.isFirstPage = pageSize == 0;
        this.isLoadMore = lastDocId != 0;

        RequestCallback callback = new RequestCallback<String>() {
            @Override
            public void onStart() {
                // Passes the two modes as a pair: (true, false) for a reload and (false, true) for
                // an append.
                view.setRefreshing(!isLoadMore, isLoadMore);
            }

            @Override
            public void onSuccess(String s) {
                    List<InteractionBean> list = null;

                    // Blank input and Gson errors both leave list null, which is reported below as
                    // an error. An exception from showHasMore is swallowed separately, so a list
                    // that parsed is still used.
                    try {
                        if (!StringUtils.isBlank(s)) {
                            Type listType = new TypeToken<ArrayList<InteractionBean>>() {
                            }.getType();
                            list = new Gson().fromJson(s, listType);
                            try {
                                // 20 matches the page size in the URL; a full page calls
                                // showHasMore(true), anything shorter showHasMore(false).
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

                    if (list == null) {
                        view.finishLoading();
                        view.showError("");
                        return;
                    }

                    int size = list.size();

                    // With items, the cursor moves to the last item's fileId. With an empty page
                    // it stays at the value passed in, and the view is told the cursor either way.
                    if (size > 0) {
                        InteractionBean news = list.get(size - 1);
                        InteractionPresenter.this.lastDocId = news.getFileId();

                        view.setLastDocId(InteractionPresenter.this.lastDocId);
                    } else {
                        view.setLastDocId(InteractionPresenter.this.lastDocId);
                    }
                    if (isFirstPage) {

                        // After a first page succeeds, pageSize becomes 20 to match the page size
                        // placed in the URL.
                        InteractionPresenter.this.pageSize = 20;
                    }

                    Log.i(TAG, TAG + "-loadNewsListData-thisLastdocID:" + InteractionPresenter.this.lastDocId);
                    Log.i(TAG, TAG + "-loadNewsListData-isLoadMore:" + isLoadMore);
                    // isLoadMore is true when a nonzero cursor was passed in, so a next page is
                    // appended; otherwise the result replaces the list.
                    if (isLoadMore) {
                        // Only the replace branch calls finishLoading; appending leaves the
                        // loading state as it is.
                        view.appendItems(list);
                    } else {
                        view.showItems(list);
                        view.finishLoading();
                    }

            }

            @Override
            public void onFail(String s) {
                view.finishLoading();
                view.showError("");
            }
        };

        String userName = null;
        // Style 5001 sends paikeGroupId, 5002 sends baoliaoGroupId, and any other style sends null
        // as the user name.
        if (5001 == columnStyle) {
            userName = app.paikeGroupId;
        } else if (5002 == columnStyle) {
            userName = app.baoliaoGroupId;
        }

        String urlParams = NewsApi.buildQaListUrl(app.serverUrl, ReaderApplication.siteId, columnId, 20, userName,lastDocId);

        Log.i(TAG, TAG + "-loadNewsListData-urlParams:" + urlParams);

        NewsLoader.getInstance().loadNews(isFirstPage, urlParams, callback);

    }

}
