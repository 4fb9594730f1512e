/*
 * Callbacks the list presenter uses to drive the screen. showList replaces the items, appendList
 * adds a page, setHasMore turns paging on or off, and setLastFileId records the cursor for the
 * next page.
 */
package com.galvovex.xintianshui.askgov.view;

import com.galvovex.xintianshui.askgov.bean.AskGovBean;
import com.galvovex.xintianshui.welcome.mvp.SplashUi;

import java.util.ArrayList;

public interface AskGovView extends SplashUi {

    /*设置最后一篇稿件文件ID*/
    void setLastFileId(int lastFileId);

    void showList(ArrayList<AskGovBean> items);

    void setHasMore(boolean hasMore);

    void setLoadState(boolean refreshing, boolean loadingMore);

    void appendList(ArrayList<AskGovBean> items);
}
