/*
 * Shows a paged list of live entries for one news item, with pull-to-refresh and load-more at the
 * bottom. onCreate builds the presenter from the SeeLiving argument and the news id, so
 * handleArguments must already have set seeLiving. loadLivingData sends the paging state to the
 * presenter, which answers through the LivingView callbacks. showLivingData merges each page into
 * livingList, the same list the adapter renders. onRefresh and onGetBottom set the flags
 * isRefresh, showLoading and isLoadingMore, along with offset and lastFileId, before each load;
 * showLivingData reads those flags to decide whether to replace or append.
 */
package com.galvovex.xintianshui.newsdetail.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galvovex.xintianshui.R;
import com.galvovex.xintianshui.base.BaseFragment;
import com.galvovex.xintianshui.newsdetail.adapter.DetailLivingListAdapter;
import com.galvovex.xintianshui.newsdetail.bean.LivingResponse;
import com.galvovex.xintianshui.newsdetail.bean.SeeLiving;
import com.galvovex.xintianshui.newsdetail.presenter.DetailLivingPresenter;
import com.galvovex.xintianshui.newsdetail.view.LivingView;
import com.galvovex.mobile.common.InfoHelper;
import com.galvovex.xintianshui.util.ToastUtil;
import com.galvovex.xintianshui.widget.ListViewOfNews;
import com.galvovex.xintianshui.widget.LoadMoreFooter;

import java.util.ArrayList;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

/**
 * @className: DetailLivingFragment
 * @classDescription: 直播 fragment
 */
public class DetailLivingFragment extends BaseFragment implements LivingView, ListViewOfNews.OnRefreshListener, ListViewOfNews.OnGetBottomListener {

    /**
     * Static, so every instance in the process shares it. It is reset to 0 in handleArguments and
     * set to the first entry's file id of each non-empty page.
     */
    public static int topFileId = 0;
    @Bind(R.id.see_detail_living_list)
    ListViewOfNews seeDetailLivingList;
    @Bind(R.id.empty)
    TextView empty;
    @Bind(R.id.md_pro_living_progressbar)
    MaterialProgressBar mdProLivingProgressbar;

    @Bind(R.id.newdata_btn)
    View newdataBtn;

    private SeeLiving seeLiving;
    private DetailLivingPresenter presenter;

    private DetailLivingListAdapter adapter;

    private double latitude, longitude;
    private LivingItemListener livingListener;
    private ArrayList<LivingResponse.MainEntity> livingList = new ArrayList<LivingResponse.MainEntity>();
    /**
     * Passed to the presenter once, at construction, as its starting id.
     */
    private String initialId = "0";
    private int offset = 0;
    private int pageSize = 20;
    private SharedPreferences lastRefreshPrefs;

    /**
     * File id of the last entry received, sent with each load so the next page continues after it;
     * onRefresh resets it to 0.
     */
    private int lastFileId = 0;
    /**
     * Set to true only in onCreate, so only the first load shows the full-screen progress bar;
     * refresh and load-more clear it.
     */
    private boolean showLoading = false;//第一次
    private LoadMoreFooter footerView;
    private int newsId;

    private boolean isRefresh = false;//是否刷新中
    private boolean isLoadingMore = false;//是否加载中
    /**
     * True only when the last page came back full (pageSize entries); onGetBottom loads nothing
     * while it is false.
     */
    private boolean hasMore = false;//是否还有更多数据

    @Override
    protected void handleArguments(Bundle bundle) {
        topFileId = 0;
        // The bundle must hold a Serializable "seeLiving" and an int "newsid". The host activity
        // must implement LivingItemListener, or this cast throws ClassCastException.
        seeLiving = (SeeLiving) bundle.getSerializable("seeLiving");
        livingListener = (LivingItemListener) getActivity();
        newsId = bundle.getInt("newsid");
    }

    @Override
    public void showLoading() {
        if (showLoading) {
            // footerView is created in initViewsAndEvents, so this method relies on that having
            // run first.
            mdProLivingProgressbar.setVisibility(View.VISIBLE);
        }

        if (hasMore) {
            footerView.setTextView(context.getString(R.string.newslist_more_loading_text));
        }

        footerView.setProgressVisibility(View.VISIBLE);
    }


    @Override
    public void finishLoading() {
        if (showLoading) {
            // The null check covers a callback that arrives after the views have been unbound.
            if (mdProLivingProgressbar != null)
                mdProLivingProgressbar.setVisibility(View.GONE);
        }
    }


    @Override
    public void showError(String msg) {
        ToastUtil.showShortToast(context, msg);
    }

    @Override
    public void showNetError() {
    }

    @Override
    public void showWarning(String msg) {
        ToastUtil.showShortToast(context, msg);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Location is read once, at creation, and reused for every page request.
        latitude = application.appHelper.getLatitude();
        longitude = application.appHelper.getLongitude();
        // The presenter gets this fragment as its LivingView, so its results arrive in
        // showLivingData and the other callbacks.
        presenter = new DetailLivingPresenter(this, initialId, seeLiving.fileId, newsId);
        presenter.release();

        isRefresh = false;
        showLoading = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ButterKnife.bind(this, super.onCreateView(inflater, container, savedInstanceState));
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @OnClick(R.id.newdata_btn)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.newdata_btn: {
                // If the device is offline, onRefresh only shows a toast and returns, so the
                // button stays hidden and nothing reloads.
                newdataBtn.setVisibility(View.GONE);
                seeDetailLivingList.smoothScrollToPositionFromTop(0, 0);
                onRefresh();
                break;
            }
        }
    }

    @Override
    protected void initViewsAndEvents() {
        lastRefreshPrefs = context.getSharedPreferences("seeLastRefreshTime", Context.MODE_PRIVATE);
        // fileId is a String; if it is not numeric, parseInt throws NumberFormatException.
        seeDetailLivingList.setDateByColumnId(Integer.parseInt(seeLiving.fileId));
        seeDetailLivingList.setonRefreshListener(this);
        seeDetailLivingList.setOnGetBottomListener(this);

        // The footer is only built here; setFooterVisible adds it to the list and removes it as
        // pages arrive.
        footerView = new LoadMoreFooter(context);
        footerView.setTextView(context.getString(R.string.newslist_more_text));
        footerView.setGravity(Gravity.CENTER);
        footerView.setBackgroundResource(R.drawable.list_footer_view_bg);

        adapter = new DetailLivingListAdapter(context, livingList);
        adapter.setItemClickListener(new DetailLivingListAdapter.OnLivingItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // position indexes livingList directly. That works because the adapter was built
                // on this same list instance, so adapter positions match list indices.
                livingListener.openNewsDetail(livingList.get((int) position).getFileId());
            }
        });

        seeDetailLivingList.setAdapter(adapter);
        // First request: offset 0, lastFileId 0 and showLoading true, so the progress bar is
        // shown.
        loadLivingData();
    }


    @Override
    public void showLivingData(LivingResponse livingResponse) {
        // A null response, or a list already unbound, ends any pull-to-refresh spinner that is
        // still showing, hides the footer and touches no data.
        if (livingResponse == null || seeDetailLivingList == null) {
            if (seeDetailLivingList != null) {
                seeDetailLivingList.onRefreshComplete();
            }
            setFooterVisible(false);
            return;
        }
        seeDetailLivingList.setVisibility(View.VISIBLE);
        if (livingResponse.getMain() != null) {
            String livingAppbaraUrl = "";
            Log.i(tag, tag + "-getLivingData-" + livingResponse.getMain() + "");
            if (isRefresh || showLoading) {//第一次或刷新
                try {
                    livingAppbaraUrl = livingResponse.getMain().getConfig().getAppBannerUrl();
                    livingResponse.getMain().getContent();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (livingAppbaraUrl != null && !livingAppbaraUrl.equals("")) {
                    if (application.configManager.isSetOpen) {
                        boolean isWifi = application.configManager.isConnWIFI;
                    }
                }
            }
        }
        ArrayList<LivingResponse.MainEntity> mainEntities = livingResponse.getList();
        if (mainEntities != null && mainEntities.size() > 0) {
            seeDetailLivingList.onRefreshComplete();
            // With pageSize 20, a page of 20 entries sets hasMore and shows the footer. A page of
            // 13 clears hasMore and removes the footer, so onGetBottom stops requesting.
            hasMore = mainEntities.size() == pageSize;
            setFooterVisible(hasMore);
            // A refresh replaces the whole list; a first load or load-more appends to it.
            if (isRefresh) {
                livingList.clear();
            }
            livingList.addAll(livingResponse.getList());
            Log.e(">>>>>>>>>直播", ">>>>>>>>>是否刷新 ：" + isRefresh + "数据长度 ：" + mainEntities.size() + "》》》》》" + livingList.size());

            // The last entry's id becomes the cursor for the next page, and the first entry's id
            // goes to the shared static topFileId.
            lastFileId = livingResponse.getList().get(livingResponse.getList().size() - 1).getFileId();
            topFileId = livingResponse.getList().get(0).getFileId();

            adapter.notifyDataSetChanged();
        } else {
            // An empty page ends the refresh and hides the footer without touching livingList.
            seeDetailLivingList.onRefreshComplete();
            setFooterVisible(false);
        }
    }

    @Override
    public void showSendGiftData(LivingResponse.SendGiftData bean) {

    }

    @Override
    public void showNewDataButton() {
        // Guards against the button having been unbound when this call arrives.
        if (newdataBtn != null)
            newdataBtn.setVisibility(View.VISIBLE);
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void onFragmentVisible() {

    }

    @Override
    protected void onFragmentInvisible() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.see_detail_living_list;
    }


    /**
     * 直播点击item接口，由宿主Activity实现
     */
    public interface LivingItemListener {
        void openNewsDetail(int id);
    }

    @Override
    public void onRefresh() {
        // When offline, only a toast is shown and no paging state changes.
        if (!InfoHelper.checkNetWork(context)) {
            Toast.makeText(context, "请检查您的网络设置", Toast.LENGTH_SHORT).show();
            return;
        }
        // Resets paging so the request fetches the first page again. isRefresh makes
        // showLivingData clear the old entries before adding the new ones.
        offset = 0;
        lastFileId = 0;
        isRefresh = true;
        showLoading = false;
        isLoadingMore = false;
        loadLivingData();
    }

    @Override
    public void onGetBottom() {
        if (!InfoHelper.checkNetWork(context)) {
            Toast.makeText(context, "请检查您的网络设置", Toast.LENGTH_SHORT).show();
            return;
        }
        // Only runs after a full page. offset steps by pageSize, for example 0, then 20, then 40.
        if(hasMore) {
            isRefresh = false;
            showLoading = false;
            isLoadingMore = true;
            offset += pageSize;
            loadLivingData();
        }
    }


    private void setFooterVisible(boolean visible) {
        try {
            if (visible) {
                footerView.setTextView(context.getString(R.string.newslist_more_text));
                // Adds the footer only when the list's footer count is not 1, which keeps repeated
                // calls from stacking footers. Exceptions, such as footerView still being null,
                // are caught and printed.
                if (seeDetailLivingList.getFooterViewsCount() != 1) {
                    seeDetailLivingList.addFooterView(footerView);
                }
            } else {
                seeDetailLivingList.removeFooterView(footerView);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    // 按当前分页参数请求直播数据
    private void loadLivingData() {
        // Every request carries the current offset, page size, stored location and lastFileId
        // cursor.
        presenter.loadLive(offset, pageSize, latitude, longitude,lastFileId);
    }


    @Override
    public void onDestroy() {
        // Stops the presenter's timers before the fragment is destroyed.
        presenter.stopTimers();
        super.onDestroy();
    }
}
