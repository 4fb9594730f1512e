/*
 * Controls paging of the question list. It builds a URL for a page, sends it through
 * AskGovRepository, parses the JSON into AskGovBean lists and tells the view to replace or extend
 * its list. pageNo and loadingMore hold the paging state: reload resets both, and loadMore
 * advances the page and marks the result for appending. After each page, the last item's file ID
 * goes back to the view, which passes it into the next loadMore.
 */
package com.galvovex.xintianshui.askgov.presenter;

import android.content.Context;

import com.galvovex.xintianshui.ReaderApplication;
import com.galvovex.xintianshui.askgov.data.AskGovApi;
import com.galvovex.xintianshui.askgov.data.AskGovRepository;
import com.galvovex.xintianshui.askgov.bean.AskGovBean;
import com.galvovex.xintianshui.askgov.view.AskGovView;
import com.galvovex.xintianshui.digital.callback.RequestCallback;
import com.galvovex.xintianshui.util.GsonUtil;
import com.galvovex.xintianshui.welcome.presenter.BasePresenter;

import java.util.ArrayList;

public class AskGovListPresenter implements BasePresenter {
    private  Context context;
    private AskGovView view;
    private ReaderApplication app;
    private int groupId;
    private int pageNo = 0;
    private boolean loadingMore;

    public AskGovListPresenter(Context context, AskGovView view, ReaderApplication app, int groupId) {
        this.context = context;
        this.view = view;
        this.app = app;
        this.groupId = groupId;
    }

    /**
     * Starts the initial load; it does not free anything. It shows the spinner and requests page 0
     * with lastFileId 0.
     */
    @Override
    public void release() {

        view.showLoading();
        loadPage(0, groupId, 0);

    }

    /**
     * 加载列表数据
     *
     * @param pageNo 页数
     */
    public void loadPage(final int pageNo, final int groupId, int lastFileId) {

        // Captures the append mode when the request is made, so a later reload or loadMore that
        // changes loadingMore does not alter how this response is applied.
        final boolean append = loadingMore;
        RequestCallback requestCallback = new RequestCallback() {

            @Override
            public void onStart() {
                // onStart runs synchronously inside loadList, so loadingMore here still matches
                // the captured append flag.
                view.setLoadState(!loadingMore, loadingMore);
            }

            @Override
            public void onSuccess(Object object) {
                ArrayList<AskGovBean> items = null;
                if (object != null) {
                    // Both cached and network responses arrive here. On a page-0 load with a cache
                    // hit, showList runs twice and the network result replaces the cached one.
                    items = GsonUtil.jsonToAskGovBeans((String) object);
                    if (items != null && items.size() > 0) {
                        // The last item's file ID becomes the cursor for the next page. For
                        // example, a page ending with file 4711 makes the next loadMore send
                        // lastFileId=4711.
                        int lastId = items.get(items.size() - 1).getFileId();
                        view.setLastFileId(lastId);
                        if (!append) {
                            view.showList(items);
                        } else {
                            view.appendList(items);
                        }

                    }
                }

                // Runs even when parsing yields null or nothing, which turns off further paging.
                updateHasMore(items);
                view.finishLoading();
            }

            @Override
            public void onFail(Object object) {
                view.finishLoading();
                view.showError("");
            }
        };

        // app.hostUrl is the base that buildListUrl appends qaList to.
        String url = AskGovApi.buildListUrl(app.hostUrl,ReaderApplication.siteId,20,lastFileId,pageNo,groupId);

        AskGovRepository.getInstance().loadList(pageNo, url, requestCallback);

    }

    /**
     * 刷新数据
     */
    public void reload(int groupId) {
        pageNo = 0;
        loadingMore = false;
        loadPage(0, groupId, 0);
    }

    /**
     * pageNo is incremented before loading, so the first loadMore after release or reload requests
     * page 1.
     */
    public void loadMore(int size, int groupId, int lastFileId) {

        pageNo++;
        loadingMore = true;
        loadPage(pageNo, groupId, lastFileId);
    }

    /**
     * 判断是否需要加载更多
     *
     * @param items
     */
    public void updateHasMore(ArrayList<AskGovBean> items) {
        // A page counts as full only when its size is a multiple of 20. For example, 20 items
        // allow more, 13 items stop paging, and 0 or null also stop it.
        if (items == null || items.size() == 0 || items.size() % 20 != 0) {
            view.setHasMore(false);
        } else
            view.setHasMore(true);
    }
}
