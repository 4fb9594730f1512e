package com.galvovex.xintianshui.newsdetail.presenter;

/**
 * Loads the detail of the article a detail screen shows.
 */
public interface DetailPresenter {
    void loadDetail();
}
