/*
 * Shows news search results in a list and opens each result on its own detail screen. A search key
 * passed in through the route, or typed into the search box, is handed to the presenter as a
 * first-page request at offset 0. The presenter's reply comes back through showResults, which
 * either replaces the list or appends a page. The adapter is built lazily by ResultAdapterFactory,
 * which wires in paging and item clicks. The adapter also holds the current search key, so later
 * page requests reuse it.
 */
package com.galvovex.module_search.ui

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.galvovex.lib_framework.mvp.BasePresenter
import com.galvovex.lib_framework.utils.StringUtils2
import com.galvovex.lib_framework.views.TypefaceEditText
import com.galvovex.module_search.R
import com.galvovex.module_search.adapter.SearchResultAdapter
import com.galvovex.module_search.bean.SearchBeanResponse
import com.galvovex.module_search.presenter.SearchResultPresenter

@Route(path = "/search/results")
class SearchResultActivity : BaseSearchResultActivity<SearchResultPresenter>() {

    /**
     * Filled by ARouter only when initData calls inject, so it stays empty until then.
     */
    @JvmField
    @Autowired(name = "searchKey")
    var searchKey: String = ""

    /**
     * The factory looks up the RecyclerView, so this adapter must first be read after the layout
     * is set; initViews does that.
     */
    private val resultAdapter: SearchResultAdapter by lazy(ResultAdapterFactory(this))
    companion object {
        // Callers use a safe call on the result, so a null presenter quietly skips history and
        // search requests.
        fun getPresenter(activity: SearchResultActivity) = activity.currentPresenter()
    }

    override fun injectPresenter() = createPresenter()

    override fun getLayoutResId(): Int = R.layout.search_activity_result

    fun createPresenter(): SearchResultPresenter = SearchResultPresenter()

    override fun initViews() {
        super.initViews()
        findViewById<RecyclerView>(R.id.rlResult).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rlResult).adapter = resultAdapter
    }

    /**
     * Records the key in history, asks for the first page from offset 0, and stores the key on the
     * adapter so later load-more requests search the same text.
     */
    override fun onSearch(key: String) {
        getPresenter(this)?.addSearchHistory(key)
        getPresenter(this)?.searchNews(false, key, 0)
        resultAdapter.searchKey = key
    }

    override fun initData() {
        // Injection must run before searchKey is read, or the route argument would be ignored.
        ARouter.getInstance().inject(this)
        // A blank or missing key starts no search, and unlike onSearch this path adds nothing to
        // history.
        if (!StringUtils2.isBlank(searchKey)) {
            findViewById<TypefaceEditText>(R.id.etSearchKeyword).setText(searchKey)
            getPresenter(this)?.searchNews(false, searchKey, 0)
            resultAdapter.searchKey = searchKey
        }
    }

    // Builds the result adapter with paging and navigation by article type
    private class ResultAdapterFactory(val activity: SearchResultActivity) : () -> SearchResultAdapter {
        /**
         * Picks the destination screen and its arguments from the clicked item's article type.
         */
        private class ItemClickListener(private val searchAdapter: SearchResultAdapter) : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                // Position indexes the adapter's own data list, which showResults keeps in display
                // order.
                val searchBeanResponse: SearchBeanResponse = searchAdapter.data[position]
                // Prefers the smallest non-empty picture. With picSmall empty and picMiddle
                // "m.jpg", imageUrl becomes "m.jpg". If all three are empty it stays "".
                var imageUrl = ""
                if (!StringUtils2.isEmpty(searchBeanResponse.picSmall)) {
                    imageUrl = searchBeanResponse.picSmall
                } else if (!StringUtils2.isEmpty(searchBeanResponse.picMiddle)) {
                    imageUrl = searchBeanResponse.picMiddle
                } else if (!StringUtils2.isEmpty(searchBeanResponse.picBig)) {
                    imageUrl = searchBeanResponse.picBig
                }
                // Only some branches pass the title or picture. The video branch sends only the
                // file id and detail type.
                when (searchBeanResponse.articleType) {
                    6 -> {//直播
                        ARouter.getInstance()
                            .build("/app/livingDetail")
                            .withInt("newsid", searchBeanResponse.fileId)
                            .withBoolean("fromSearch", true)
                            .withInt("countPraise", searchBeanResponse.countPraise)
                            .withInt("linkID", searchBeanResponse.linkID)
                            .withString("title", searchBeanResponse.title)
                            .withString("publishtime", searchBeanResponse.publishtime)
                            .withString("url", searchBeanResponse.url)
                            .withString("multimediaLink", searchBeanResponse.multimediaLink)
                            .navigation()
                    }
                    3 -> {//专题
                        ARouter.getInstance()
                            .build("/app/newsDetail")
                            .withInt("fileId", searchBeanResponse.fileId)
                            .withString("theTitle", searchBeanResponse.title)
                            .withString("leftImageUrl", imageUrl)
                            .withString("detailType", "specail")
                            .navigation()
                    }
                    1 -> {//图集
                        ARouter.getInstance()
                            .build("/app/imageView")
                            .withInt("news_id", searchBeanResponse.fileId)
                            .withInt("countPraise", searchBeanResponse.countPraise)
                            .navigation()
                    }

                    2 -> {//视频
                        ARouter.getInstance()
                            .build("/app/newsDetail")
                            .withInt("fileId", searchBeanResponse.fileId)
                            .withString("detailType", "video")
                            .navigation()
                    }

                    8 -> {//H5
                        ARouter.getInstance()
                            .build("/app/linkWebView")
                            .withInt("fileId", searchBeanResponse.fileId)
                            .withString("URL", searchBeanResponse.url)
                            .withString("shareUrl", searchBeanResponse.contentUrl)
                            .withString("title", searchBeanResponse.title)
                            .withString("imageUrl", imageUrl)
                            .withString("isHasShare", "true")
                            .navigation()
                    }
                    else -> {//普通文章
                        // A null contentUrl matches neither branch, so tapping such an item opens
                        // nothing.
                        val contentUrl = searchBeanResponse.contentUrl
                        if (contentUrl != null) {
                            // A content URL containing "getArticleContent" opens the native detail
                            // screen by file id. Any other URL opens in the web view with sharing
                            // enabled.
                            if (contentUrl.contains("getArticleContent")) {
                                ARouter.getInstance()
                                    .build("/app/newsDetail")
                                    .withInt("fileId", searchBeanResponse.fileId)
                                    .navigation()
                            } else {
                                ARouter.getInstance()
                                    .build("/app/linkWebView")
                                    .withInt("fileId", searchBeanResponse.fileId)
                                    .withString("URL", searchBeanResponse.url)
                                    .withString("shareUrl", searchBeanResponse.contentUrl)
                                    .withString("title", searchBeanResponse.title)
                                    .withString("imageUrl", imageUrl)
                                    .withString("isHasShare", "true")
                                    .navigation()
                            }
                        }
                    }
                }
            }

        }

        /**
         * Requests the next page for the key stored on the adapter.
         */
        private class LoadMoreListener(
            private val searchAdapter: SearchResultAdapter,
            private val factory: ResultAdapterFactory
        ) : BaseQuickAdapter.RequestLoadMoreListener {

            override fun onLoadMoreRequested() {
                // The offset is the count already shown. With 20 results loaded, the next request
                // starts at 20, and the reply is appended by showResults.
                getPresenter(factory.activity)?.searchNews(
                    true,
                    searchAdapter.searchKey,
                    searchAdapter.data.size
                )
                searchAdapter.searchKey = searchAdapter.searchKey
            }
        }

        /**
         * Called once by the lazy delegate to build the adapter.
         */
        override fun invoke(): SearchResultAdapter {
            val searchAdapter = SearchResultAdapter(R.layout.search_layout_result_item)
            searchAdapter.setEnableLoadMore(true)
            // Load-more fires when the list is scrolled to within one item of its end.
            searchAdapter.setPreLoadNumber(1)
            // The listener is bound to the rlResult RecyclerView, which must already exist in the
            // inflated layout.
            searchAdapter.setOnLoadMoreListener(
                LoadMoreListener(searchAdapter, this),
                activity.findViewById(R.id.rlResult)
            )
            searchAdapter.setOnItemClickListener(ItemClickListener(searchAdapter))
            return searchAdapter
        }
    }

    /**
     * Handles the presenter's reply. loadMore tells whether the data is an extra page or a fresh
     * search.
     */
    fun showResults(loadMore: Boolean, datas: List<SearchBeanResponse>) {
        if (loadMore) {
            // An empty extra page ends paging, so no further load-more requests are made.
            if (datas.isEmpty()) {
                resultAdapter.loadMoreEnd()
            } else {
                // Appending and then marking the load complete lets the next scroll to the end
                // request another page.
                resultAdapter.addData(datas)
                resultAdapter.loadMoreComplete()
            }
        } else {
            // A fresh search with no hits installs the no-data view before the list is cleared.
            if (datas.isEmpty()) {
                resultAdapter.setEmptyView(View.inflate(this, R.layout.search_layout_no_data, null))
            }
            // Replaces any previous results, so a new key never mixes with the old pages.
            resultAdapter.setNewData(datas)
        }
    }
}
