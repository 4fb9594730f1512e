// Stand-in for ARouter's generated route tables: every @Route path of the app and the class it opens.
package com.alibaba.android.arouter.routes;

import java.util.Map;

public class ARouter$$Root$$app {
    private static final String APP = "com.galvovex.xintianshui.";
    private static final String SEARCH = "com.galvovex.module_search.ui.";

    /** Classes are named, not referenced, so that a class left out of the build only loses its route. */
    public static void loadInto(Map<String, String> routes) {
        routes.put("/app/newsDetail", APP + "newsdetail.NewsDetailService$NewsDetailActivity");
        routes.put("/app/add_sub", APP + "subscribe.ui.AddSubColumnActivity");
        routes.put("/app/subscribe/sun", APP + "subscribe.ui.SubscriberDetailsActivity");
        routes.put("/app/login", APP + "memberCenter.ui.NewLoginActivity");
        routes.put("/app/answer_detail", APP + "question.ui.AnswerDetailActivity");
        routes.put("/app/livingDetail", APP + "newsdetail.LivingListItemDetailActivity");
        routes.put("/app/linkWebView", APP + "newsdetail.LinkWebViewActivity");
        routes.put("/app/imageView", APP + "newsdetail.ImageViewActivity");
        routes.put("/app/shareService", APP + "communicate.ShareServiceImpl");
        routes.put("/app/xysSubscribeService", APP + "communicate.XysSubscribeServiceImpl");
        routes.put("/search/news", SEARCH + "NewsSearchActivity");
        routes.put("/search/hot_search", SEARCH + "HotSearchActivity");
        routes.put("/search/results", SEARCH + "SearchResultActivity");
        routes.put("/search/sunshine_rank", SEARCH + "SunShineRankActivity");
        routes.put("/search/sunshine_rank/result", SEARCH + "SunShineRankSearchActivity");
        routes.put("/search/sunshine/result", SEARCH + "SunShineSearchActivity");
        routes.put("/flutter/launcher", "com.galvovex.flutter.FlutterLauncherActivity");
    }
}
