package com.galvovex.xintianshui.discovery.view;

import com.galvovex.xintianshui.welcome.mvp.SplashUi;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * View for a paged news list: first page, appended pages, loading, refresh and load-more states,
 * and an item count.
 */
public interface DiscoveryNewsView extends SplashUi {

    void showRecommendNews(ArrayList<HashMap<String, String>> list);

    void showLoading(boolean show);

    void showLoadMore(boolean show, int mCurrentCounter);

    void showRefreshState(boolean isRefreshing, boolean isSuccess);

    void showMoreNews(ArrayList<HashMap<String, String>> newData);

    void showCount(int size);
}
