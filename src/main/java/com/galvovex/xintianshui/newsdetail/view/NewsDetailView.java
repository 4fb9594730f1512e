package com.galvovex.xintianshui.newsdetail.view;

import com.galvovex.xintianshui.newsdetail.bean.NewsDetailResponse;
import com.galvovex.xintianshui.newsdetail.bean.VideoRecommendBean;
import com.galvovex.xintianshui.welcome.mvp.SplashUi;

import java.util.List;

/**
 * View contract for a news detail page: the article, recommended videos, the video URL and coded
 * errors.
 */
public interface NewsDetailView extends SplashUi {
    void showNewsDetail(NewsDetailResponse bean);

    void showVideoList(List<VideoRecommendBean> videoRecommendBeanList);

    /**
     * Carries a numeric error code with the text, so the view can branch on the code.
     */
    void showError(int errorCode,String msg);

    void showVideo(String videoUrl);
}
