/*
 * Receives the three results SubscribePresenter loads, and may be passed null when a request
 * fails.
 */
package com.galvovex.xintianshui.subscribe.listener;

import com.galvovex.xintianshui.subscribe.bean.CatBean;
import com.galvovex.xintianshui.subscribe.bean.EffectArticleBean;
import com.galvovex.xintianshui.subscribe.bean.EffectListBean;

import java.util.ArrayList;

public interface EffectView {
    public void showCatList(ArrayList<CatBean> catList);
    public void showRankList(EffectListBean rankList);
    public void showArticleRank(EffectArticleBean articleRank);
}
