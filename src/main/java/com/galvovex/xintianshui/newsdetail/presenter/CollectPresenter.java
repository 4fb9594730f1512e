/*
 * Drives a detail screen through two optional listeners: an ActivityDetailView for loading the
 * article and a CollectCallback for its collect state. setView and setCallback attach them; each
 * callback that reaches a listener checks it for null first, which is how release() silences late
 * replies. Requests go through NewsDetailRepository, and collect results are mirrored into
 * CollectCache so screens can read them before the server answers.
 */
package com.galvovex.xintianshui.newsdetail.presenter;

import com.galvovex.xintianshui.ReaderApplication;
import com.galvovex.xintianshui.digital.callback.RequestCallback;
import com.galvovex.xintianshui.newsdetail.bean.NewsDetailResponse;
import com.galvovex.xintianshui.newsdetail.loader.CollectCache;
import com.galvovex.xintianshui.newsdetail.loader.NewsDetailRepository;
import com.galvovex.xintianshui.newsdetail.view.ActivityDetailView;
import com.galvovex.xintianshui.newsdetail.view.CollectCallback;

import java.io.File;
import java.io.UnsupportedEncodingException;

import retrofit2.Call;

/**
 * Loads an article's detail for its view and checks or toggles whether the user has collected it.
 */
public class CollectPresenter {
    protected int columnId;
    protected int contentId;
    protected boolean isPdf;
    protected boolean isOffline;
    protected ActivityDetailView newsDetailView;
    protected CollectCallback collectView;
    /**
     * Only the detail request is kept, so release() can cancel it; collect and check calls are not
     * stored.
     */
    protected Call requestCall;

    public CollectPresenter() {
    }

    public CollectPresenter(int columnId, int contentId, boolean isPdf) {
        this(columnId, contentId, isPdf, false);
    }

    public CollectPresenter(int columnId, int contentId, boolean isPdf, boolean isOffline) {
        this.columnId = columnId;
        this.contentId = contentId;
        this.isPdf = isPdf;
        this.isOffline = isOffline;
    }

    public void setView(ActivityDetailView view) {
        this.newsDetailView = view;
    }

    public void setCallback(CollectCallback callback) {
        this.collectView = callback;
    }

    public void load() {
        loadDetail();
    }

    /**
     * Fetches the article (from the cache first when offline), saves its JSON for the page template
     * and hands the parsed detail to the view.
     */
    public void loadDetail() {
        // Uses the server address held by ReaderApplication; the returned call is kept for
        // release().
        requestCall = NewsDetailRepository.getInstance().loadArticle(ReaderApplication.getInstance2().serverUrl, columnId, contentId, new RequestCallback<String>() {
            @Override
            public void onStart() {
                if (newsDetailView == null)
                    return;
                newsDetailView.setProgressVisible(true);
                newsDetailView.onRequestError(false, null, null);
            }

            @Override
            public void onSuccess(String result) {
                if (newsDetailView == null)
                    return;
                // Empty text or the literal "null" in any case counts as a deleted article and is
                // routed through onFail with the article-deleted message, so the view hides the
                // content and shows the error.
                if (result == null || "".equals(result) || "null".equalsIgnoreCase(result)) {
                    onFail("文章已删除");
                    return;
                }
                try {
                    // The JSON is stored in a folder per column, under the name buildCacheName
                    // gives plus "_articleJson.js", e.g. attId_3_newsId_42_articleJson.js for
                    // column 3, article 42.
                    String path = "FounderReader" + File.separator + columnId;
                    NewsDetailRepository.getInstance().saveArticleTemplate(new String(result.getBytes(), "UTF-8").trim(),
                            ReaderApplication.getInstance2(), buildCacheName(columnId, contentId) + "_articleJson.js", path);
                } catch (UnsupportedEncodingException e) {
                    // An encoding failure only skips saving; the view still gets the parsed detail
                    // below.
                    e.printStackTrace();
                }
                newsDetailView.setProgressVisible(false);
                newsDetailView.showDetail(NewsDetailResponse.objectFromData(result));
            }

            @Override
            public void onFail(String info) {
                if (newsDetailView == null)
                    return;
                newsDetailView.setProgressVisible(false);
                newsDetailView.onRequestError(true, null, info);
                newsDetailView.setContentVisible(false);
            }
        }, isPdf, isOffline);
    }

    /** Cache name of an article's JSON: column 3, article 42 give "attId_3_newsId_42". */
    public String buildCacheName(int columnId, int contentId) {
        return "attId_" + columnId + "_newsId_" + contentId;
    }

    /** Collects the article when collectState is 0, cancels the collection otherwise. */
    public void collect(String baseUrl, String imageUrl, String userId, int siteId, String type, final int newsId, final int collectState) {
        NewsDetailRepository.getInstance().toggleFavorite(baseUrl, imageUrl, userId, siteId, type, newsId, collectState, new RequestCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) {
                // Only an exact "true" updates the cache: collectState 0 means the article is now
                // collected, any other value that it is not.
                if ("true".equals(result))
                    CollectCache.getInstance().setCollected("" + newsId, collectState == 0);
                // A null or blank reply reaches the view as null, the same as a failed request.
                if (collectView != null)
                    collectView.onCollectResult(result == null || result.trim().isEmpty() ? null : result);
            }

            @Override
            public void onFail(String error) {
                if (collectView != null)
                    collectView.onCollectResult(null);
            }
        });
    }

    /** Asks whether the user has collected the article; only "true" counts as collected. */
    public void checkCollectState(String baseUrl, String userId, final int newsId, int siteId, String type) {
        NewsDetailRepository.getInstance().checkFavorite(baseUrl, userId, newsId, siteId, type, new RequestCallback<String>() {
            @Override
            public void onStart() {
                if (collectView != null)
                    collectView.disableCollectButtons();
            }

            @Override
            public void onSuccess(String result) {
                // parseBoolean ignores case and returns false for null, so " TRUE " after trimming
                // counts as collected, while an empty or unexpected reply counts as not collected
                // and is cached as such.
                boolean collected = Boolean.parseBoolean(result == null ? null : result.trim());
                CollectCache.getInstance().setCollected("" + newsId, collected);
                if (collectView != null)
                    collectView.updateCollectState(collected);
            }

            @Override
            public void onFail(String error) {
                // A failed check shows not-collected but leaves the cache untouched.
                if (collectView != null)
                    collectView.updateCollectState(false);
            }
        });
    }

    public void release() {
        // Cancels the pending detail request and drops both listeners, so any reply still in
        // flight finds null views and is ignored.
        if (requestCall != null)
            requestCall.cancel();
        newsDetailView = null;
        collectView = null;
    }
}
