/*
 * Callback contract a screen implements so a presenter can give it categories, paging state,
 * self-media data, detail data and a tab position.
 */
package com.galvovex.xintianshui.subscribe.listener;

import com.galvovex.xintianshui.subscribe.bean.CatBean;
import com.galvovex.xintianshui.subscribe.bean.XYSelfMediaBean;

import java.util.ArrayList;

public interface AddSubView {
    public void showCats(ArrayList<CatBean> catList);
    public void showHasMore(boolean hasMore);
    public void showSelfMedia(XYSelfMediaBean selfMediaList);
    public void showSelfMediaDetail(XYSelfMediaBean selfMediaDetail);
    public void showTab(int pos);
}
