package com.galvovex.xintianshui.discovery.view;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * View for a paged news list: first page, appended pages, loading, refresh and load-more states,
 * and an item count.
 */
public interface DiscoveryNewsView {

    void showLoading();

    void hideLoading();

    void showError(String message);

    void showNetError();

    void showMessage(String message);

    void getNewData(ArrayList<HashMap<String, String>> list);

    void getNextData(ArrayList<HashMap<String, String>> newData);

    /** Whether the count could be read, and the column's article count. */
    void updateCount(boolean subscribe, int count);

    void onLoadFinished(boolean isFirstLoad, boolean success);

    /** The id the next page starts after. */
    void setNextPage(int nextPage);

    void setHasMore(boolean hasMore);
}
