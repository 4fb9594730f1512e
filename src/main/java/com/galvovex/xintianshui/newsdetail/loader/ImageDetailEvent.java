/*
 * Carries what the gallery screen needs about an article: its ids, source type and channel as
 * public fields, and title, start picture, image list and a local-mode flag behind getters. The
 * constructor stores everything as given, except that a non-null detail is reshaped into the
 * gallery's own type.
 */
package com.galvovex.xintianshui.newsdetail.loader;

import com.galvovex.xintianshui.newsdetail.bean.DetailResponse;
import com.galvovex.xintianshui.newsdetail.bean.NewsDetailResponse;
import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * Sticky EventBus event with which an article hands its pictures to the gallery screen.
 */
public class ImageDetailEvent {
    public int newsId;
    public int sourceType;
    /** The article's detail in the gallery's shape (same JSON keys). */
    public DetailResponse detailResponse;
    public String channelId;
    private boolean localMode;
    private String newsTitle;
    private int startPosition;
    private ArrayList<NewsDetailResponse.ImagesBean.ImagearrayBean> localImages;

    public ImageDetailEvent(int newsId, boolean localMode, String newsTitle, int startPosition,
                            ArrayList<NewsDetailResponse.ImagesBean.ImagearrayBean> localImages, int sourceType,
                            NewsDetailResponse detail, String channelId) {
        this.newsId = newsId;
        this.localMode = localMode;
        this.newsTitle = newsTitle;
        this.startPosition = startPosition;
        this.localImages = localImages;
        this.sourceType = sourceType;
        this.channelId = channelId;
        // Round-trips through Gson: the detail is written to JSON and read back as a
        // DetailResponse, so only fields whose keys match carry over and the event holds its own
        // object; with a null detail, detailResponse stays null.
        if (detail != null) {
            Gson gson = new Gson();
            this.detailResponse = gson.fromJson(gson.toJson(detail), DetailResponse.class);
        }
    }

    public int getNewsId() {
        return newsId;
    }

    public boolean isLocalMode() {
        return localMode;
    }

    public String getNewsTitle() {
        return newsTitle;
    }

    public int getStartPosition() {
        return startPosition;
    }

    public ArrayList<NewsDetailResponse.ImagesBean.ImagearrayBean> getLocalImages() {
        return localImages;
    }
}
