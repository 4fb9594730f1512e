/*
 * View contract for a paged list: the first page, appended pages, a has-more flag, refresh state
 * with a reload flag, and the last document id.
 */
package com.galvovex.xintianshui.home.callback;

import com.galvovex.xintianshui.welcome.mvp.SplashUi;

import java.util.List;

public interface PagedListView extends SplashUi {

    void showItems(List newsArrayList);

    void showHasMore(boolean hasMore);

    void setRefreshing(boolean b, boolean needReload);

    void appendItems(List newsArrayList);

    void setLastDocId(int lastDocId);
}
