/*
 * Implements DetailPresenter for video articles: one fetch through NewsDetailRepository yields the
 * whole reply, from which the detail, the related-video list and the video address are pushed to
 * the view in that order. There is no null check or detach, so the view given to the constructor
 * receives every reply.
 */
package com.galvovex.xintianshui.newsdetail.presenter;

import com.galvovex.xintianshui.ReaderApplication;
import com.galvovex.xintianshui.digital.callback.RequestCallback;
import com.galvovex.xintianshui.newsdetail.bean.NewsDetailResponse;
import com.galvovex.xintianshui.newsdetail.bean.VideoRecommendBean;
import com.galvovex.xintianshui.newsdetail.loader.NewsDetailRepository;
import com.galvovex.xintianshui.newsdetail.view.NewsDetailView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Loads a video article: its detail, its related videos and the address of its video.
 */
public class VideoDetailPresenter implements DetailPresenter {
    private final NewsDetailView view;
    private final int newsId;
    private final ReaderApplication app;
    private final int columnId;

    public VideoDetailPresenter(NewsDetailView view, int newsId, ReaderApplication app, int columnId) {
        this.view = view;
        this.newsId = newsId;
        this.app = app;
        this.columnId = columnId;
    }

    @Override
    public void loadDetail() {
        NewsDetailRepository.getInstance().fetchArticle(app.serverUrl, columnId, newsId, new RequestCallback<String>() {
            @Override
            public void onStart() {
                view.showLoading();
            }

            @Override
            public void onSuccess(String result) {
                // Loading ends before parsing, so it also ends when the article turns out to be
                // missing.
                view.finishLoading();
                NewsDetailResponse detail = NewsDetailResponse.objectFromData(result);
                // A null detail is shown as the article-deleted error and stops here, so nothing
                // else reaches the view.
                if (detail == null) {
                    view.showError("文章已删除");
                    return;
                }
                view.showNewsDetail(detail);
                Gson gson = new Gson();
                // The same text is parsed a second time as a generic JSON object to read its
                // "related" array; if the key is missing Gson returns null, so showVideoList then
                // gets null.
                List<VideoRecommendBean> related = gson.fromJson(gson.fromJson(result, JsonObject.class).get("related"),
                        new TypeToken<List<VideoRecommendBean>>() {
                        }.getType());
                view.showVideoList(related);
                // The screen plays the address it is given here.
                if (detail.videoUrl != null && !detail.videoUrl.isEmpty()) {
                    view.showVideo(detail.videoUrl);
                }
            }

            @Override
            public void onFail(String error) {
                view.finishLoading();
                view.showError(error);
            }
        });
    }
}
