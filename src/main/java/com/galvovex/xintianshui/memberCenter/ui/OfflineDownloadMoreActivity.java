/*
 * Shows a list of articles passed in through the intent extras, under a title taken from the same
 * extras. handleIntentExtras stores the bundle, and initViews later reads "columnName" and the
 * serialized "list" from it. The extras must therefore be handled before initViews runs. The list
 * goes to a SearchNewsAdapter that backs the ListView.
 */
package com.galvovex.xintianshui.memberCenter.ui;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.galvovex.xintianshui.R;
import com.galvovex.xintianshui.base.BaseActivity;
import com.galvovex.xintianshui.search.SearchNewsAdapter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 离线下载更多页面
 */
public class OfflineDownloadMoreActivity extends BaseActivity {

    private Bundle extras;
    private ArrayList<HashMap<String, String>> articleList;
    private SearchNewsAdapter articleAdapter;

    @Bind(R.id.offline_more_list)
    ListView listView;
    @Bind(R.id.tv_home_title)
    TextView tvHomeTitle;

    @Override
    protected void initViews() {
        // This needs the bundle stored by handleIntentExtras. The default title is used only when
        // the "columnName" key is absent.
        String title = extras.getString("columnName", "离线下载");
        tvHomeTitle.setText(title);

        // The list is cast unchecked to a list of string maps, the element type SearchNewsAdapter
        // is built with.
        articleList = (ArrayList<HashMap<String, String>>) extras.getSerializable("list");
        articleAdapter = new SearchNewsAdapter(activityContext, articleList);
        listView.setAdapter(articleAdapter);
    }

    @Override
    protected void handleIntentExtras(Bundle extras) {
        this.extras = extras;
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected void initListeners() {

    }

    /**
     * Returns null because the title is set directly on tvHomeTitle in initViews.
     */
    @Override
    protected String getHomeTitle() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.offline_download_more_acitivty;
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }
}
