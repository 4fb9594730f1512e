/*
 * Shows a list of upcoming live broadcasts and opens a detail screen for the one tapped. The
 * notices come from one of two places: the launch bundle under "liveComingData", or, when that
 * list is null or empty, a background request whose JSON is parsed into LiveNotivceModel objects.
 * Either way they end up in the notices field, which showNoticeList wraps in a LiveNoticeAdapter.
 * A row click copies that notice's file id and title into a shared SeeLiving. It then starts
 * LivingListItemDetailActivity with that object and the extra keys the detail screen reads.
 */
package com.galvovex.xintianshui.home.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.galvovex.xintianshui.R;
import com.galvovex.xintianshui.ReaderApplication;
import com.galvovex.xintianshui.api.ApiClient;
import com.galvovex.xintianshui.base.NewsListBaseActivity;
import com.galvovex.xintianshui.home.bean.LiveNotivceModel;
import com.galvovex.xintianshui.home.ui.adapter.LiveNoticeAdapter;
import com.galvovex.xintianshui.newsdetail.LivingListItemDetailActivity;
import com.galvovex.xintianshui.newsdetail.bean.SeeLiving;
import com.galvovex.xintianshui.util.GsonUtil;
import com.galvovex.xintianshui.widget.ListViewOfNews;

import java.util.ArrayList;
import java.util.List;

public class LiveNoticeActivity extends NewsListBaseActivity implements NewsListBaseActivity.ListLoadListener {

    @Bind(R.id.btn_back)
    FrameLayout backBtn;
    @Bind(R.id.lv_notice)
    ListViewOfNews liveListView;
    @Bind(R.id.title_view_title)
    TextView title;
    
    /**
     * Filled from the launch bundle by handleIntentExtras (possibly set to null there) or by the
     * background load. The click handler indexes into this same list, so its order must match what
     * the adapter shows.
     */
    private List<LiveNotivceModel> notices = new ArrayList<>();
    private LiveNoticeAdapter noticeAdapter;

    private SeeLiving seeLiving = new SeeLiving();


    @Override
    protected int getLayoutId() {
        return R.layout.activity_live_notice;
    }

    @Override
    protected void initViews() {
        title.setText("直播预告");
        // Uses the bundle's list when it holds at least one notice. A null or empty list falls
        // through to a network load.
        if (notices != null && notices.size()>0) {
            showNoticeList();
        } else {
            loadNotices();
        }
    }

    private void loadNotices() {

        new AsyncTask<Void, Void, ArrayList<LiveNotivceModel>>() {

            @Override
            protected ArrayList<LiveNotivceModel> doInBackground(Void... voids) {
                return parseNotices(voids);
            }

            @Override
            protected void onPostExecute(ArrayList<LiveNotivceModel> result) {
                onNoticesParsed(result);
            }

            protected ArrayList<LiveNotivceModel> parseNotices(Void... voids) {
                // Runs on the worker thread. A null response leaves the empty list to be returned,
                // so onPostExecute sees size 0 and does nothing.
                String json = ApiClient.get(app.serverUrl, ReaderApplication.siteId);
                ArrayList<LiveNotivceModel> newsList = new ArrayList<>();
                if (json != null) {
                    LiveNotivceModel.LiveNotivceResponse newsListResoponse = GsonUtil.fromJson(json, LiveNotivceModel.LiveNotivceResponse.class);
                    newsList = (ArrayList<LiveNotivceModel>) newsListResoponse.list;
                }
                return newsList;
            }

            protected void onNoticesParsed(ArrayList<LiveNotivceModel> v) {
                // A null or empty result returns early and leaves the list view without an
                // adapter.
                if (v == null || v.size() <= 0) {
                    return;
                } else {
                    // handleIntentExtras sets notices to null when the bundle lacks
                    // "liveComingData", so the list is recreated here before appending.
                    if (notices == null) {
                        notices = new ArrayList<>();
                    }
                    for (int i = 0; i < v.size(); i++) {
                        LiveNotivceModel notice = v.get(i);
                        notices.add(notice);
                    }
                    if (notices != null && notices.size() > 0){
                        showNoticeList();
                    }

                }
            }
        }.execute();
    }

    private void showNoticeList() {
        noticeAdapter = new LiveNoticeAdapter(activityContext, notices);
        liveListView.setAdapter(noticeAdapter);
        liveListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Subtracts one from the clicked position, so clicking position 1 reads
            // notices.get(0).
            LiveNotivceModel detailBean =  notices.get(position-1);

            // The same SeeLiving instance is reused for every click; its fileId and title are
            // overwritten (the title names the live and its reminder).
            seeLiving.fileId = ""+ detailBean.getFileId();
            seeLiving.title = detailBean.getTitle();

            Intent intent = new Intent(LiveNoticeActivity.this, LivingListItemDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("seeLiving", seeLiving);
            // Fixed extras give the detail screen source type "1" and live type 2, next to the
            // notice's own file id under "newsid".
            bundle.putString("sourceType", "1");

            bundle.putInt("liveType", 2);
            bundle.putInt("newsid", detailBean.fileId); //直播预告ID

            intent.putExtras(bundle);
           startActivity(intent);
        }
    });
}
    
    /**
     * Bound through the view binder's debouncing listener. The id check lets only the back button
     * finish the activity.
     */
    @OnClick(R.id.btn_back)
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {
            finish();
        }
    }

    @Override
    public void onLoadFinished() {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    protected void handleIntentExtras(Bundle bundle) {
        // Called with the launch extras. Without the "liveComingData" key, notices becomes null,
        // and initViews then treats it like an empty list and loads from the network.
        if (bundle.containsKey("liveComingData")) {
            notices = (List<LiveNotivceModel>) bundle.getSerializable("liveComingData");
        } else{
            notices = null;
        }
    }

    @Override
    protected boolean hasHeader() {
        return false;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected String getHomeTitle() {
        return null;
    }

    @Override
    protected boolean isSwipeEnabled() {
        return false;
    }

    @Override
    protected boolean hasLoadMore() {
        return false;
    }

    @Override
    protected boolean hasEmptyView() {
        return false;
    }
}
