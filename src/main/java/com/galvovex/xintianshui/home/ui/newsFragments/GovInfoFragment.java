/*
 * Shows a paged list of items for one category (attId) of the current site in a ListViewOfNews.
 * handleArguments supplies the category id and parent column name. loadData builds the footer,
 * wires pull-to-refresh to page 0 and reaching the bottom to nextPage, attaches a
 * GovInfoListAdapter and requests page 0. requestList builds the query URL and, on success, parses
 * the JSON into a GovInfoBean, replacing the adapter list for page 0 or appending to it otherwise,
 * and moves nextPage forward. The HomeView callbacks have empty bodies.
 */
package com.galvovex.xintianshui.home.ui.newsFragments;

import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;

import butterknife.Bind;

import com.galvovex.xintianshui.R;
import com.galvovex.xintianshui.ReaderApplication;
import com.galvovex.xintianshui.base.BaseFragment;
import com.galvovex.xintianshui.digital.callback.RequestCallback;
import com.galvovex.xintianshui.home.api.NewsLoader;
import com.galvovex.xintianshui.home.bean.GovInfoBean;
import com.galvovex.xintianshui.home.bean.InsertModuleBean;
import com.galvovex.xintianshui.home.callback.HomeView;
import com.galvovex.xintianshui.politicalSituation.adapter.GovInfoListAdapter;
import com.galvovex.xintianshui.util.GsonUtil;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.xintianshui.widget.ListViewOfNews;
import com.galvovex.xintianshui.widget.LoadMoreFooter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 政情
 */
public class GovInfoFragment extends BaseFragment implements HomeView {


    @Bind(R.id.polits_newslist)
    ListViewOfNews listView;
    private GovInfoListAdapter adapter;
    /**
     * Category id sent as catID, and 0 unless the arguments carry thisAttID.
     */
    private int attId = 0;
    private String parentColumnName = "";
    private boolean refreshing = false;
    private boolean hasMore;
    /**
     * Kept as a field so the success handler can remove this same footer when a page comes back
     * empty.
     */
    private LoadMoreFooter footerView = null;
    /**
     * Next page for a bottom load: the last non-empty page plus one, so after page 0 arrives with
     * items it is 1.
     */
    public int nextPage = 0;


    @Override
    protected int getLayoutId() {
        return R.layout.gov_info_list;
    }

    @Override
    protected void initViewsAndEvents() {

    }

    @Override
    protected void loadData() {
        footerView = new LoadMoreFooter(context);
        footerView.setTextView(context.getString(R.string.newslist_more_text));
        footerView.setGravity(Gravity.CENTER);
        footerView.setBackgroundResource(R.drawable.list_footer_view_bg);
        //刷新
        listView.setonRefreshListener(new ListViewOfNews.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Page 0 is requested so the success handler replaces the list rather than
                // appending to it.
                refreshing = true;
                requestList(application.serverUrl,0, ReaderApplication.siteId,attId);
            }
        });
        //加载
        listView.setOnGetBottomListener(new ListViewOfNews.OnGetBottomListener() {
            @Override
            public void onGetBottom() {
                // nextPage stays 0 until a non-empty page arrives, so a bottom hit before then
                // requests page 0 again and replaces the list.
                requestList(application.serverUrl,nextPage, ReaderApplication.siteId,attId);
            }
        });
        // The adapter is attached before the first request so the success handler has a list to
        // fill.
        adapter=new GovInfoListAdapter(getActivity());
        listView.setAdapter(adapter);
        requestList(application.serverUrl, 0, ReaderApplication.siteId,attId);
    }


    /**
     * Builds serverUrl + "catleaderView?siteID=..&catID=..&page=.." and loads it through
     * NewsLoader. firstIndex is a page number, not an item offset: siteId 3, catid 12 and page 2
     * give ...catleaderView?siteID=3&catID=12&page=2. serverUrl must end with its path separator,
     * since the name is appended directly.
     */
    private void requestList(String serverUrl, int firstIndex,int siteId,int catid) {
        String urlbuilder=serverUrl+"catleaderView";
        StringBuffer requstString = new StringBuffer();
        requstString.append(urlbuilder);
        requstString.append("?siteID=");
        requstString.append(siteId);
        requstString.append("&catID="+catid);
        requstString.append("&page=" + firstIndex);
        Log.e(">>>>>>请求政情列表" , ">>>>>>请求政情的链接 ："+requstString.toString());

        NewsLoader.getInstance().loadDetail(requstString.toString(), new RequestCallback() {

            @Override
            public void onSuccess(Object obj) {
                String result = obj.toString();
                Log.e(">>>>>>政情列表数据" , ">>>>>>>政情列表数据结果："+result);
                // An empty body leaves the list unchanged and returns before stopRefresh is
                // reached.
                if(StringUtils.isEmpty(result)){
                    return;
                }
                // A null parse result skips every list update below, though the refresh indicator
                // still stops.
                GovInfoBean data = GsonUtil.fromJson(result,GovInfoBean.class);
                listView.stopRefresh();
                if (data != null) {
                    Log.e(">>>>>>政情列表数据" , ">>>>>>>政情列表数据结果长度 ："+(data.getList() == null ? 0 : data.getList().size()));
                    if (data.getList() != null && data.getList().size() > 0) {
                        hasMore = true;
                        // nextPage moves only on a non-empty page, so loading page 2 with items
                        // sets it to 3.
                        GovInfoFragment.this.nextPage=firstIndex+1;
                        // Page 0, from the first load or a pull refresh, replaces the adapter
                        // contents; later pages are appended.
                        if (firstIndex == 0) {
                            adapter.setList(data.getList());
                        } else {
                            adapter.appendList(data.getList());
                        }
                        // Column id and name are handed to the adapter on each non-empty page,
                        // before notifyDataSetChanged redraws.
                        adapter.setParentColumnId(attId);
                        adapter.setParentColumnName(parentColumnName);
                        adapter.notifyDataSetChanged();
                    } else {
                        // An empty page removes the footer, and nextPage keeps its value.
                        hasMore = false;
                        listView.removeFooterView(footerView);
                    }
                }
            }

            @Override
            public void onError(Object obj) {
                Log.e(">>>>>>政情列表数据", ">>>>>>>政情列表请求失败：" + obj);
                // On failure, nothing in the list changes; only the refresh state and indicator
                // are reset.
                refreshing = false;
                listView.stopRefresh();
            }

            @Override
            public void onFinish() {

            }
        });
    }


    @Override
    protected void handleArguments(Bundle bundle) {
        // Missing keys fall back to category 0 and an empty name, and the bundle itself must be
        // non-null.
        attId = bundle.containsKey("thisAttID")?bundle.getInt("thisAttID"):0;
        parentColumnName = bundle.containsKey("theParentColumnName")?bundle.getString("theParentColumnName"):"";

    }

    @Override
    protected void onFragmentVisible() {

    }

    @Override
    protected void onFragmentInvisible() {

    }

    /**
     * The HomeView callbacks from here on have empty bodies; the list is driven by requestList
     * instead.
     */
    @Override
    public void showHasMore(boolean hasMore) {

    }

    @Override
    public void appendItems(ArrayList<HashMap<String, String>> items) {

    }

    @Override
    public void showHomeData(ArrayList<HashMap<String, String>> homeBannerList, ArrayList<HashMap<String, String>> homePapersList) {

    }

    @Override
    public void showHomeDataWithModules(ArrayList<HashMap<String, String>> homeBannerList, ArrayList<HashMap<String, String>> homePapersList, List<InsertModuleBean> modules) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showNetError() {

    }

    @Override
    public void showError(String errMsg) {

    }

    @Override
    public void setLastDocId(int docId) {

    }

    @Override
    public void showWarning(String msg) {

    }

    @Override
    public void finishLoading() {

    }
}
