/*
 * Loads an activity's detail for its view and handles favourites for its collect view.
 * checkTemplate reads the app config from WelcomeLoader's cache and compares its template URL,
 * ignoring case, with the last downloaded one; on a match it goes straight to loadDetail,
 * otherwise loadTemplate downloads the template, records its URL in the cache and then calls
 * loadDetail. loadDetail fetches the detail JSON, writes it to a file named from attId and newsId,
 * and hands the parsed ActivityDetailResponse to the view. collectArticle and checkCollected send
 * the current member's uid, or "0" when none can be read, and report through the collect view.
 */
package com.galvovex.xintianshui.campaign.presenter;

import android.util.Log;

import com.galvovex.mobile.common.StringUtils;
import com.galvovex.xintianshui.ReaderApplication;
import com.galvovex.xintianshui.campaign.bean.ActivityDetailResponse;
import com.galvovex.xintianshui.campaign.service.NewsActivityService;
import com.galvovex.xintianshui.digital.callback.RequestCallback;
import com.galvovex.xintianshui.newsdetail.view.ActivityDetailView;
import com.galvovex.xintianshui.newsdetail.view.CollectCallback;
import com.galvovex.xintianshui.newsdetail.loader.NewsDetailRepository;
import com.galvovex.xintianshui.util.GsonUtil;
import com.galvovex.xintianshui.welcome.api.WelcomeLoader;
import com.galvovex.xintianshui.welcome.beans.ConfigResponse;

import java.io.File;
import java.io.UnsupportedEncodingException;

import retrofit2.Call;

public class ActivityDetailPresenter {
    /**
     * May be null; every callback here checks it before use, so results that arrive before
     * setView, or after it is set to null, are dropped.
     */
    protected ActivityDetailView view;
    protected CollectCallback collectView;
    /**
     * Each load stores its Retrofit call here, replacing the previous one.
     */
    protected Call detailCall;
    protected Call templateCall;
    protected String template;

    private int attId;
    private int newsId;
    private String detailUrl;

    /**
     * Leaves attId and newsId 0 and detailUrl null, and loadDetail sends those values as they are.
     */
    public ActivityDetailPresenter() {

    }

    /**
     * detailUrl is kept and sent together with attId and newsId on every loadDetail
     * call.
     */
    public ActivityDetailPresenter(int attId, int newsId, String detailUrl) {
        this.attId = attId;
        this.newsId = newsId;
        this.detailUrl = detailUrl;
    }

    public void setView(ActivityDetailView view) {
        this.view = view;
    }

    public void setCollectView(CollectCallback view) {
        this.collectView = view;
    }

    public void loadDetail() {
        detailCall = NewsActivityService.getInstance().loadNewsDetail(detailUrl, attId, newsId, new RequestCallback<String>() {
            @Override
            public void onStart() {
                // Shows progress and clears any earlier error before the request runs.
                if (view != null) {
                    view.setProgressVisible(true);
                    view.onRequestError(false, null, null);
                }
            }

            @Override
            public void onSuccess(String s) {
                if (view != null) {
                    view.onRequestError(false, null, null);
                    // A null or empty body, or the text null in any case, goes to onFail instead
                    // of parsing.
                    if(s!= null && !"".equals(s) && !"null".equalsIgnoreCase(s)){
                        String response;
                        try {
                            // Android's default charset is UTF-8, so this round trip keeps the
                            // text and the net effect is the trim; the cached copy is trimmed
                            // while parsing below uses the original s.
                            response = new String(s.getBytes(), "UTF-8").trim();
                            String idCache = buildCacheKey(attId, newsId);
                            String path = "FounderReader" + File.separator + attId;
                            // For attId 12 and newsId 345 this writes
                            // attId_12_newsId_345_articleJson.js under FounderReader/12.
                            String fileName = idCache + "_articleJson.js";
                            NewsDetailRepository.getInstance().saveArticleTemplate(response, ReaderApplication.getInstance2(), fileName, path);
                            // objectFromData can return null, and that null is passed to
                            // showDetail as is.
                            ActivityDetailResponse note = ActivityDetailResponse.objectFromData(s);
                            view.showDetail(note);
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }else{
                        // Reuses the failure path: progress hidden, error shown, content hidden.
                        onFail("文章已删除");
                    }

                }
            }

            @Override
            public void onFail(String error) {
                if (view != null) {
                    view.setProgressVisible(false);
                    view.onRequestError(true, null, error);
                    view.setContentVisible(false);
                }
            }
        });
    }

    public void loadTemplate(final String templateURL) {
        templateCall = WelcomeLoader.getInstance().downloadTemplateFile(templateURL, new RequestCallback() {
            @Override
            public void onStart() {
                if (view != null) {
                    view.showToast("正在下载模板，请稍后");
                    view.setProgressVisible(true);
                    view.onRequestError(false, null, null);
                }
            }

            @Override
            public void onSuccess(Object response) {
                // Records the downloaded URL under the site key, so the next checkTemplate finds a
                // match and skips the download; the response object itself is not read.
                WelcomeLoader.getInstance().cache.put("newsTemplateDown_siteID_" + ReaderApplication.siteId, templateURL);
                // The detail is loaded only after the template download succeeds.
                loadDetail();
            }

            @Override
            public void onFail(Object error) {
                if (view != null) {
                    view.showToast("模板下载失败");
                    view.setProgressVisible(false);
                    view.onRequestError(true, null, null);
                    view.setContentVisible(false);
                }
            }
        });
    }

    public String buildCacheKey(int attid, int newsid) {
        // attid 7 and newsid 88 give attId_7_newsId_88.
        StringBuffer key = new StringBuffer("attId_").append(attid).append("_").append("newsId_").append(newsid);
        return key.toString();
    }

    public void checkTemplate() {
        String jsonStr = WelcomeLoader.getInstance().cache
                .get("cache_config_appID_" + ReaderApplication.appId);
        ConfigResponse configResponse = null;
        // With no cached config, or one that parses to null, checkTemplate returns without loading
        // anything.
        if (jsonStr != null) {
            configResponse = com.galvovex.xintianshui.util.GsonUtil.fromJson(jsonStr, ConfigResponse.class);
        }
        if (configResponse == null) {
            return;
        }
        String appTemplateURL = configResponse.getTemplate();
        template = WelcomeLoader.getInstance().cache.get("newsTemplateDown_siteID_" + ReaderApplication.siteId);
        // Reuse the cached template when it matches the configured one, otherwise download it first
        if (template != null && appTemplateURL.equalsIgnoreCase(template)) {
            loadDetail();
        } else {
            loadTemplate(appTemplateURL);
        }
    }

    public void collectArticle(String baseUrl, String imageUrl, int siteId, String type, int articleId, int collectState) {
        // Any exception while reading the member, for example a null link in the chain, keeps uid
        // at "0" and the request still goes out.
        String uid = "0";
        try {
            uid = ReaderApplication.getInstance2().getAccount().getMember().getUid();
        } catch (Exception e) {

        }
        NewsDetailRepository.getInstance().toggleFavorite(baseUrl, imageUrl, uid, siteId, type, articleId, collectState, new RequestCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String s) {
                Log.i("Collect", "result:" + s);
                // A blank reply and a failure both reach onCollectResult as null.
                if (!StringUtils.isBlank(s)) {
                    if (collectView != null) {
                        collectView.onCollectResult(s);
                    }
                } else {
                    if (collectView != null) {
                        collectView.onCollectResult(null);
                    }
                }

            }

            @Override
            public void onFail(String s) {
                if (collectView != null) {
                    collectView.onCollectResult(null);
                }
            }
        });
    }

    public void checkCollected(String baseUrl, int articleId, int siteId, String type) {
        String uid = "0";
        try {
            uid = ReaderApplication.getInstance2().getAccount().getMember().getUid();
        } catch (Exception e) {
        }

        NewsDetailRepository.getInstance().checkFavorite(baseUrl, uid, articleId, siteId, type, new RequestCallback<String>() {
            @Override
            public void onStart() {
                if (collectView != null) {
                    // The collect buttons are disabled when the check starts.
                    collectView.disableCollectButtons();
                }
            }

            @Override
            public void onSuccess(String s) {
                if (collectView != null) {
                    // parseBoolean gives true only for "true" in any case, so any other reply,
                    // including null, reads as not collected.
                    collectView.updateCollectState(Boolean.parseBoolean(s));
                }
            }

            @Override
            public void onFail(String s) {
                if (collectView != null) {
                    // A failed check is shown as not collected.
                    collectView.updateCollectState(false);
                }
            }
        });
    }

}
