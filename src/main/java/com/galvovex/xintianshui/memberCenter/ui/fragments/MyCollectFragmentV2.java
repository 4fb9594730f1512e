/*
 * Plugs a collection screen into NewsListBaseFragment as its NewsListCallback and HomeView, with
 * lazy loading and pull-to-refresh turned on. Loading state is the only thing it reflects on
 * screen, through the bound progress bar. loadData and the list-data callbacks leave the bound
 * list and empty-state text untouched.
 */
package com.galvovex.xintianshui.memberCenter.ui.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.galvovex.xintianshui.R;
import com.galvovex.xintianshui.base.NewsListBaseFragment;
import com.galvovex.xintianshui.home.bean.InsertModuleBean;
import com.galvovex.xintianshui.home.callback.HomeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

/**
 * <p/>
 * 我的收藏列表(V2)
 * <p/>
 */
public class MyCollectFragmentV2 extends NewsListBaseFragment implements
        NewsListBaseFragment.NewsListCallback, HomeView {

    /**
     * Shown by showLoading and hidden by finishLoading. Most other callbacks in this class do
     * nothing.
     */
    @Bind(R.id.pro_newslist)
    MaterialProgressBar proNewslist;

    @Bind(R.id.tv_no_mycollect)
    TextView tvNoMycollect;
    @Bind(R.id.lv_my_collect)
    ListView lvMyCollect;

    @Override
    protected int getLayoutId() {
        return R.layout.my_collect_fragmentv2;
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void onFragmentVisible() {

    }

    @Override
    protected boolean isLazyLoad() {
        // Turns on lazy loading in NewsListBaseFragment; loadData itself does no work here.
        return true;
    }

    @Override
    public void showHomeData(ArrayList<HashMap<String, String>> allList, ArrayList<HashMap<String, String>> topList) {

    }

    @Override
    public void showHomeDataWithModules(ArrayList<HashMap<String, String>> allList, ArrayList<HashMap<String, String>> topList, List<InsertModuleBean> moduleList) {

    }

    @Override
    public void setLastDocId(int docId) {

    }

    @Override
    public void showError(String errMessage) {

    }

    @Override
    public void showWarning(String errMessage) {

    }

    @Override
    public void showNetError() {

    }

    @Override
    public void showLoading() {
        // proNewslist must already be bound, because a call made before binding or after unbind
        // would find the field null.
        proNewslist.setVisibility(View.VISIBLE);
    }

    @Override
    public void showHasMore(boolean hasMore) {

    }

    @Override
    public void finishLoading() {
        // GONE rather than INVISIBLE, so the hidden bar takes up no layout space.
        proNewslist.setVisibility(View.GONE);
    }

    @Override
    public void appendItems(ArrayList<HashMap<String, String>> items) {

    }

    @Override
    protected boolean isPullRefreshEnabled() {
        // Turns on pull-to-refresh in the base class, even though onRefreshStart and onRefreshEnd
        // here do nothing.
        return true;
    }

    @Override
    protected void onFragmentInvisible() {

    }

    @Override
    protected void handleArguments(Bundle bundle) {

    }

    @Override
    public void onRefreshStart() {

    }

    @Override
    public void onRefreshEnd() {

    }

}
