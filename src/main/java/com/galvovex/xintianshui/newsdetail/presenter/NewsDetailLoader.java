/*
 * Loads a Q&A article through the repository's fetchQaDetail, using the application's server URL.
 * The raw JSON is saved as a .js template in a per-column folder, then parsed into a
 * NewsDetailResponse for the view. columnId, contentId, newsDetailView, requestCall and
 * buildCacheName come from CollectPresenter. The request handle is kept in requestCall.
 */
package com.galvovex.xintianshui.newsdetail.presenter;

import com.galvovex.xintianshui.ReaderApplication;
import com.galvovex.xintianshui.bean.Column;
import com.galvovex.xintianshui.digital.callback.RequestCallback;
import com.galvovex.xintianshui.newsdetail.presenter.CollectPresenter;
import com.galvovex.xintianshui.newsdetail.bean.NewsDetailResponse;
import com.galvovex.xintianshui.newsdetail.loader.NewsDetailRepository;

import java.io.File;
import java.io.UnsupportedEncodingException;

public class NewsDetailLoader extends CollectPresenter {

    Column column;

    /**
     * column must not be null, since column.columnId is read before the field is stored.
     */
    public NewsDetailLoader(Column column, int contentId) {
        super(column.columnId, contentId, false);
        this.column = column;
    }

    @Override
    public void loadDetail() {
        requestCall = NewsDetailRepository.getInstance().fetchQaDetail(ReaderApplication.getInstance2().serverUrl, columnId, contentId, new RequestCallback<String>() {
            @Override
            public void onStart() {
                // Each callback returns early when no view is set, so a reply that arrives without
                // a view changes nothing.
                if (newsDetailView == null)
                    return;
                newsDetailView.setProgressVisible(true);
                // Clears any earlier error display as the request begins.
                newsDetailView.onRequestError(false, null, null);
            }

            @Override
            public void onSuccess(String result) {
                if (newsDetailView == null)
                    return;
                newsDetailView.onRequestError(false, null, null);
                // null, "" and "null" in any case are treated as a deleted article and routed to
                // onFail. onFail hides progress, shows the message and hides the content.
                if (result == null || "".equals(result)
                        || "null".equalsIgnoreCase(result)) {
                    onFail("文章已删除");
                    return;
                }
                try {
                    //保存模板
                    String result_utf8 = new String(result.getBytes(), "UTF-8").trim();
                    String urlJs = buildCacheName(columnId, contentId);
                    // The file goes in a fixed root folder with a subfolder for the column, for
                    // example column 12 gives "<root>/12/<cacheName>_articleJson.js".
                    String path = "FounderReader" + File.separator + columnId;
                    String name = urlJs + "_articleJson.js";
                    NewsDetailRepository.getInstance().saveArticleTemplate(result_utf8, ReaderApplication.getInstance2(), name, path);
                    //返回结果
                    NewsDetailResponse newsDetailResponse = NewsDetailResponse.objectFromData(result);
                    newsDetailView.showDetail(newsDetailResponse);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFail(String info) {
                if (newsDetailView == null)
                    return;
                newsDetailView.setProgressVisible(false);
                newsDetailView.onRequestError(true, null, info);
                newsDetailView.setContentVisible(false);
            }
        });
    }
}
