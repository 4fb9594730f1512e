/*
 * Runs the news search screen. A keyword typed in the edit box, picked from the history list or
 * passed in the launch extras goes to SearchLoader, and its results come back through
 * onSearchResult to fill a paged list. These methods share the isFirstLoad flag and the offset,
 * which decide whether results replace or extend the list and whether the loading mask shows. Each
 * search also moves its keyword to the top of a history list stored in dataCache under
 * searchHistoryList. Tapping a result opens a detail, gallery, special, live or web page chosen by
 * the row's articleType.
 */
package com.galvovex.xintianshui.search.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galvovex.mobile.common.StringUtils;
import com.galvovex.xintianshui.R;
import com.galvovex.xintianshui.common.MapUtils;
import com.galvovex.xintianshui.base.NewsListBaseActivity;
import com.galvovex.xintianshui.newsdetail.ImageViewActivity;
import com.galvovex.xintianshui.newsdetail.LinkWebViewActivity;
import com.galvovex.xintianshui.newsdetail.LivingListItemDetailActivity;
import com.galvovex.xintianshui.newsdetail.NewsDetailService;
import com.galvovex.xintianshui.newsdetail.bean.SeeLiving;
import com.galvovex.xintianshui.search.SearchNewsAdapter;
import com.galvovex.xintianshui.search.presenter.SearchLoader;
import com.galvovex.xintianshui.search.view.SearchCallback;
import com.galvovex.xintianshui.util.SoftKeyboardHelper;
import com.galvovex.xintianshui.util.TextHighlightUtil;
import com.galvovex.xintianshui.util.ToastUtil;
import com.galvovex.xintianshui.widget.ListViewOfNews;
import com.galvovex.xintianshui.widget.TypefaceEditText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The activity is its own editor-action listener, list-load listener and search callback, so
 * SearchLoader and the list call straight back into it.
 */
public class SearchNewsActivity extends NewsListBaseActivity implements TextView.OnEditorActionListener,
        NewsListBaseActivity.ListLoadListener, SearchCallback {
    @Bind(R.id.bt_search_searchbt)
    ImageView btSearchSearchbt;
    @Bind(R.id.et_search_keyword)
    TypefaceEditText etSearchKeyword;
    @Bind(R.id.bt_search_clearbt)
    ImageView btSearchClearbt;
    @Bind(R.id.lv_search_searchresult)
    ListViewOfNews lvSearchSearchresult;
    @Bind(R.id.tv_no_data)
    TextView tvNoData;
    @Bind(R.id.ll_search_loading_mask)
    LinearLayout llSearchLoadingMask;
    @Bind(R.id.search_cancle)
    TextView searchCancle;
    @Bind(R.id.del_search_history)
    ImageView delSearchHistory;
    @Bind(R.id.search_history_lv)
    ListView searchHistoryLv;
    /**
     * Keyword of the current search; loadMore reuses it for further pages, so it has to stay
     * unchanged until a new search starts.
     */
    private String keyword;
    private SearchNewsAdapter newsAdapter;
    private String columnId;
    /**
     * Launch bundle saved by handleExtras and read later in initData for columnId and keyWordsStr.
     */
    private Bundle extras = null;
    private SearchLoader searchLoader = null;
    private SoftKeyboardHelper keyboardHelper;
    /**
     * Rows gathered across all pages; the adapter is built on this same list, and the item click
     * listener indexes into it.
     */
    public ArrayList<HashMap<String, String>> searchResults = new ArrayList<>();
    /**
     * Start index of the page last requested; loadMore adds 20 each time, so the third page asks
     * for offset 40.
     */
    protected int offset = 0;

    private HistoryAdapter historyAdapter;
    /**
     * Most recent keyword first. initData replaces it with the list read from dataCache, and
     * performSearch and HistoryAdapter both treat that list as possibly null.
     */
    private List<String> historyList = new ArrayList<>();

    @Override
    protected boolean hasSearchBar() {
        return false;
    }

    @OnClick({R.id.bt_search_searchbt, R.id.bt_search_clearbt})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_search_searchbt:
                // Starts again from the first page of results for the typed keyword, which
                // replaces the old results as the keyboard search does.
                isFirstLoad = true;
                offset = 0;
                keyword = etSearchKeyword.getText().toString().trim();
                performSearch();
                break;
            case R.id.bt_search_clearbt:
                etSearchKeyword.setText(null);
                break;
        }
    }

    @Override
    protected boolean showBackButton() {
        return true;
    }

    @Override
    protected String getTitleText() {
        return "搜索";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    public void showLoading() {
        // The full-screen mask only reacts while isFirstLoad is set, so loading further pages
        // leaves it as it is.
        if (isFirstLoad)
            llSearchLoadingMask.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        if (isFirstLoad)
            llSearchLoadingMask.setVisibility(View.GONE);
    }

    @Override
    protected boolean isSearchEnabled() {
        return true;
    }

    @Override
    protected boolean isRefreshEnabled() {
        return false;
    }

    @Override
    public void onListRefresh() { }

    @Override
    public void onListLoaded() { }

    @Override
    public void onSearchError(String message) {
        ToastUtil.showLongToast(activityContext, message);
    }

    @Override
    protected void handleExtras(Bundle bundle) {
        extras = bundle;
    }

    @Override
    protected void setupViews() {
        // The helper is kept so that performSearch can hide the keyboard after each search.
        keyboardHelper = SoftKeyboardHelper.attach(etSearchKeyword);
        etSearchKeyword.setOnEditorActionListener(this);
        initListView(lvSearchSearchresult, this);
        setupAdapter();
        lvSearchSearchresult.setOnItemClickListener(new NewsItemClickListener());
        searchCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        delSearchHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stored copy is removed along with the in-memory list, so initData does not
                // read the cleared history back.
                dataCache.remove("searchHistoryList");
                if (historyList != null) {
                    historyList.clear();
                }
                historyAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        historyList = dataCache.getList("searchHistoryList");
        historyAdapter = new HistoryAdapter();
        searchHistoryLv.setAdapter(historyAdapter);
        // The loader is built with the column id, which defaults to "0" when the bundle lacks it.
        columnId = extras.getString("columnId", "0");
        searchLoader = new SearchLoader(activityContext, app, this, columnId);
        if (extras != null) {
            keyword = extras.getString("keyWordsStr");
        }

        // A keyword passed in the launch bundle starts a search at once, as if the user had typed
        // it.
        if (!StringUtils.isEmpty(keyword)) {
            etSearchKeyword.setText(keyword);
            performSearch();
        }
    }

    /**
     * Sends the request for the current keyword and offset, then hides the history and the
     * keyboard and records the keyword. Callers set keyword, offset and isFirstLoad before
     * calling.
     */
    private void performSearch() {
        searchLoader.searchNews(keyword, offset);
        searchHistoryLv.setVisibility(View.GONE);
        keyboardHelper.hideKeyboard();
        if (historyList == null) {
            historyList = new ArrayList<>();
        }

        // A keyword already in the history is moved to the front rather than duplicated: with [a,
        // b, c] and keyword c the list becomes [c, a, b]. Blank keywords are still searched but
        // not recorded.
        if (!StringUtils.isBlank(keyword)) {
            if (historyList.contains(keyword)) {
                historyList.remove(keyword);
            }
            historyList.add(0, keyword);
            // The whole list is written back after each change so the stored copy matches the one
            // on screen.
            dataCache.putList("searchHistoryList", historyList);
        }
    }

    @Override
    public void onSearchResult(ArrayList<HashMap<String, String>> searchResults, boolean hasMore) {
        Log.i(activityName, activityName + "-loadSearchData-0-" + searchResults.size() + "-mHasMore-" + hasMore);
        this.mHasMore = hasMore;
        if (isFirstLoad) {
            this.searchResults.clear();
        }
        // An empty later page changes nothing on screen; only an empty first page clears the list
        // and shows the no-data text.
        if (searchResults.size() > 0) {
            this.searchResults.addAll(searchResults);
            newsAdapter.setData(this.searchResults);

            try {
                // Highlight words come from splitting the keyword. Any exception there is caught,
                // so the results still show without highlighting.
                newsAdapter.setKeywords(TextHighlightUtil.splitWords(keyword));
            } catch (Exception e) {
                e.printStackTrace();
            }
            tvNoData.setVisibility(View.GONE);
        } else if (isFirstLoad) {
            newsAdapter.setData(this.searchResults);
            tvNoData.setVisibility(View.VISIBLE);
        }

        // Results after this are treated as further pages until a new search sets isFirstLoad
        // again.
        if (isFirstLoad) {
            isFirstLoad = false;
        }
        lvSearchSearchresult.onRefreshComplete();
        // When more pages exist, the load-more footer is shown at once and a posted task hides it
        // 3000 ms later; otherwise it is hidden right away.
        if (hasMore) {
            new android.os.Handler().postDelayed(new Runnable() {
                public void run() {
                    showLoadMoreFooter(false);
                }
            }, 3000L);
            showLoadMoreFooter(true);
        } else {
            showLoadMoreFooter(hasMore);
        }
    }

    @Override
    public void loadMore() {
        // Does nothing once the last result reported no more pages. Each call steps the offset by
        // 20, so successive pages ask for 0, 20 and 40.
        if (mHasMore) {
            offset = offset + 20;
            searchLoader.searchNews(keyword, this.offset);
        }
    }

    @Override
    public void showTip(String message) {

    }

    @Override
    public boolean onEditorAction(TextView tv, int actionId, KeyEvent keyEvent) {
        // Only the keyboard's search action is handled; returning false for any other action
        // leaves it to the system.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            isFirstLoad = true;
            offset = 0;
            // Old rows are cleared and the adapter is notified before the request, so stale
            // results disappear while the new search loads.
            searchResults.clear();
            newsAdapter.notifyDataSetChanged();
            keyword = etSearchKeyword.getText().toString().trim();
            performSearch();
            return true;
        }
        return false;
    }

    protected void setupAdapter() {
        newsAdapter = new SearchNewsAdapter(this, searchResults);
        lvSearchSearchresult.setAdapter(newsAdapter);
    }

    /**
     * Opens the article detail screen with the row's fileId as news_id and column_id fixed at 0.
     */
    private void openNewsDetail(HashMap<String, String> hashMap) {
        Intent intent = new Intent();
        Bundle mBundle = new Bundle();
        mBundle.putInt("countPraise", MapUtils.getInt(hashMap, "countPraise"));
        mBundle.putInt("news_id", MapUtils.getInt(hashMap, "fileId"));
        mBundle.putInt("column_id", 0);
        mBundle.putString("theTitle", MapUtils.getString(hashMap, "title"));
        intent.putExtras(mBundle);
        intent.setClass(activityContext, NewsDetailService.NewsDetailActivity.class);
        activityContext.startActivity(intent);
    }

    private void openImageDetail(HashMap<String, String> hashMap) {
        Intent intent = new Intent();
        Bundle mBundle = new Bundle();
        mBundle.putInt("news_id", MapUtils.getInt(hashMap, "fileId"));
        mBundle.putInt("column_id", 0);
        mBundle.putInt("countPraise", MapUtils.getInt(hashMap, "countPraise"));
        intent.putExtras(mBundle);
        intent.setClass(activityContext, ImageViewActivity.class);
        activityContext.startActivity(intent);
    }

    private void openLinkPage(HashMap<String, String> hashMap) {
        // contentUrl is passed both as the page URL and as the share URL, and the string "true"
        // turns sharing on.
        String url = MapUtils.getString(hashMap, "contentUrl");
        Intent intent = new Intent();
        Bundle mBundle = new Bundle();
        mBundle.putString("URL", url);
        mBundle.putString("shareUrl", MapUtils.getString(hashMap, "contentUrl"));
        mBundle.putInt("fileId", MapUtils.getInt(hashMap, "fileId"));
        mBundle.putString("title", MapUtils.getString(hashMap, "title"));
        mBundle.putString("imageUrl", MapUtils.getString(hashMap, "picSmall"));
        mBundle.putString("title", MapUtils.getString(hashMap, "title"));
        mBundle.putString("isHasShare", "true");
        intent.putExtras(mBundle);
        intent.setClass(this.activityContext, LinkWebViewActivity.class);
        this.activityContext.startActivity(intent);
    }

    private void openSpecialPage(HashMap<String, String> hashMap) {
        String linkId = MapUtils.getString(hashMap, "linkID");
        Intent intent = new Intent(this.activityContext, NewsDetailService.NewsDetailActivity.class);
        Bundle bundle = new Bundle();
        // linkID must hold a decimal integer, or Integer.valueOf throws NumberFormatException.
        bundle.putInt("linkID", Integer.valueOf(linkId));
        bundle.putInt("fileId", MapUtils.getInt(hashMap, "fileId"));
        // The left image falls back from picSmall to picMiddle to picBig, taking the first that is
        // not blank. For example, a blank picSmall and a picMiddle of "m.jpg" give "m.jpg".
        String imageUrl = MapUtils.getString(hashMap, "picSmall");
        if (StringUtils.isBlank(imageUrl)) {
            imageUrl = MapUtils.getString(hashMap, "picMiddle");
        }
        bundle.putString("leftImageUrl", StringUtils.isBlank(imageUrl) ? MapUtils.getString(hashMap, "picBig") : imageUrl);
        bundle.putString("detailType", "specail");
        intent.putExtras(bundle);
        this.activityContext.startActivity(intent);
    }


    private void openLivingPage(HashMap<String, String> hashMap) {
        // The SeeLiving takes the row's linkID as its fileId, while fileId itself goes separately
        // as newsid and must parse as an integer.
        SeeLiving seeLiving = new SeeLiving();
        seeLiving.countPraise = MapUtils.getInt(hashMap, "countPraise");
        seeLiving.fileId = MapUtils.getString(hashMap, "linkID");
        seeLiving.title = MapUtils.getString(hashMap, "title");
        seeLiving.publishtime = MapUtils.getString(hashMap, "publishtime");
        seeLiving.url = MapUtils.getString(hashMap, "url");
        seeLiving.multimediaLink = MapUtils.getString(hashMap, "multimediaLink");
        Intent intent = new Intent(activityContext, LivingListItemDetailActivity.class);
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("seeLiving", seeLiving);
        mBundle.putInt("newsid", Integer.valueOf(MapUtils.getString(hashMap, "fileId")));
        intent.putExtras(mBundle);
        activityContext.startActivity(intent);
    }

    private class NewsItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // the list has a header row, so positions are shifted by one
            HashMap<String, String> hashMap = searchResults.get(position - 1);
            // Types 1, 3, 6 and 8 open the gallery, special, live and link pages. Any other type
            // opens the in-app detail only when contentUrl contains getArticleContent, and
            // otherwise opens the link page.
            String articleType = MapUtils.getString(hashMap, "articleType");
            if (articleType.equalsIgnoreCase("1")) {
                openImageDetail(hashMap);
            } else if (articleType.equalsIgnoreCase("3")) {
                openSpecialPage(hashMap);
            } else if (articleType.equalsIgnoreCase("6")) {
                openLivingPage(hashMap);
            } else if (articleType.equalsIgnoreCase("8")) {
                openLinkPage(hashMap);
            } else if (MapUtils.getString(hashMap, "contentUrl").contains("getArticleContent")) {
                openNewsDetail(hashMap);
            } else {
                openLinkPage(hashMap);
            }
        }
    }

    /**
     * Rows read historyList by position rather than through getItem, which returns null, and
     * getCount gives 0 while the list is null.
     */
    class HistoryAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return historyList != null ? historyList.size() : 0;
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            ViewHolder vh;
            // A recycled row is reused only when it carries a ViewHolder tag; otherwise a new row
            // is inflated and tagged.
            if (view != null && view.getTag() != null) {
                vh = (ViewHolder) view.getTag();
            } else {
                view = View.inflate(activityContext, R.layout.search_history_item, null);
                vh = new ViewHolder(view);
                view.setTag(vh);
            }
            vh.searchHistoryTv.setText(historyList.get(position));
            // Listeners are set again on every getView, so they capture the position the row shows
            // now, not the one it had when it was inflated.
            vh.delItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removing by position shifts later entries up. The notify call rebuilds the
                    // rows so their captured positions match again, and then the list is stored
                    // back.
                    historyList.remove(position);
                    historyAdapter.notifyDataSetChanged();
                    dataCache.putList("searchHistoryList", historyList);
                }
            });

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A history tap searches that keyword again and, through performSearch, moves
                    // it to the front. The cursor goes to the end of the text.
                    keyword = historyList.get(position);
                    etSearchKeyword.setText(keyword);
                    etSearchKeyword.setSelection(keyword.length());
                    performSearch();
                }
            });

            return view;
        }
    }

    class ViewHolder {
        @Bind(R.id.search_history_tv)
        TextView searchHistoryTv;
        @Bind(R.id.del_search_history_item)
        ImageView delItem;

        /**
         * Fills the two fields from the row view through the matching ViewBinder.
         */
        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
