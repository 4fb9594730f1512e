/*
 * Loads a column's activity list page by page for an ActivityListView. refresh and loadMore set
 * loadingMore and call loadActivities, which asks NewsActivityService for this site and column,
 * passing pullUp and lastLinkId; release shows loading and does the same with pullUp 0. The reply
 * is parsed with Gson and either replaces or extends the view's list, lastLinkId moves to the last
 * item's linkID, and the view is told more can load only when the page holds exactly 20 items.
 */
package com.galvovex.xintianshui.campaign.presenter;

import com.galvovex.mobile.common.StringUtils;
import com.galvovex.xintianshui.ReaderApplication;
import com.galvovex.xintianshui.bean.Column;
import com.galvovex.xintianshui.campaign.bean.ActivityListBean;
import com.galvovex.xintianshui.campaign.contract.ActivityListView;
import com.galvovex.xintianshui.campaign.service.NewsActivityService;
import com.galvovex.xintianshui.digital.callback.RequestCallback;
import com.galvovex.xintianshui.welcome.presenter.BasePresenter;
import com.google.gson.Gson;

public class NewsActivityListPresenterImpl implements BasePresenter {
    private String tag="NewsActivityListPresenterImpl";

    private ReaderApplication application;
    private ActivityListView view;
    private Column column;
    private boolean loadingMore = false;
    /**
     * Starts at 0 and changes only after a successful non-empty page; refresh does not reset it,
     * so every request sends the value last stored.
     */
    private int lastLinkId;

    public NewsActivityListPresenterImpl(ActivityListView view, ReaderApplication application, Column column) {
        this.view = view;
        this.application = application;
        this.column = column;
    }

    @Override
    public void release() {
        // Shows the loading state and fetches with pullUp 0, keeping whatever loadingMore already
        // holds.
        view.showLoading();
        loadActivities(0);
    }

    /**
     * 加载活动列表
     */
    public void loadActivities(final int pullUp) {
        RequestCallback callback = new RequestCallback<String>() {

            @Override
            public void onStart() {

                // The first flag is true for a refresh and the second for a load-more; exactly one
                // is true.
                view.setLoadingState(!loadingMore, loadingMore);

            }

            @Override
            public void onSuccess(String s) {

                if (!StringUtils.isBlank(s)) {

                    ActivityListBean activityListBean = new Gson().fromJson(s, ActivityListBean.class);
                    if (activityListBean != null && activityListBean.getList() != null) {
                        if (loadingMore) {

                            view.appendActivityList(activityListBean.getList());

                        } else {
                            view.showActivityList(activityListBean.getList());
                            // finishLoading is called here only for a refresh; appended pages do
                            // not call it.
                            view.finishLoading();
                        }
                        if(activityListBean.getList().size()>0){
                            // For a page whose linkIDs are 31, 30, 29 this stores 29 as the cursor
                            // for the next request.
                            lastLinkId=activityListBean.getList().get(activityListBean.getList().size()-1).getLinkID();
                        }

                        // A full page of 20 means more items may follow
                        if (activityListBean != null && activityListBean.getList() != null
                                && activityListBean.getList().size() == 20) {
                            view.setLoading(true);
                        } else {
                            view.setLoading(false);
                        }
                    } else {
                        // With no list in the reply, a refresh ends loading while a load-more
                        // leaves the view unchanged.
                        if (!loadingMore) {
                            view.finishLoading();
                        }
                    }
                }
            }

            @Override
            public void onFail(String s) {

                view.finishLoading();
                view.showError(s);

            }
        };

        NewsActivityService.getInstance().loadArticleList( ReaderApplication.siteId, column.columnId, pullUp, lastLinkId, callback,"");


    }

    public void refresh() {
        // Callbacks read loadingMore when the reply arrives, not when the request starts, so a
        // refresh begun before an older load-more returns makes that older reply replace the list.
        loadingMore = false;
        loadActivities(0);
    }

    public void loadMore(int pullUp) {
        loadingMore = true;
        loadActivities(pullUp);
    }


}
