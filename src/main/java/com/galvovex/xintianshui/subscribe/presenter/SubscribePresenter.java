/*
 * Loads three independent data sets for an EffectView: account categories, an account rank list
 * and an article rank list. Each load builds a URL from app.serverUrl and app.siteId and fetches
 * text through HttpRequester. It then parses the text with Gson and hands the result to the
 * matching view method. release() starts all three loads with type 0. The view methods are called
 * separately per request, and no load waits on another.
 */
package com.galvovex.xintianshui.subscribe.presenter;

import android.content.Context;

import com.galvovex.mobile.common.StringUtils;
import com.galvovex.xintianshui.ReaderApplication;
import com.galvovex.xintianshui.digital.callback.RequestCallback;
import com.galvovex.xintianshui.home.api.HttpRequester;
import com.galvovex.xintianshui.subscribe.bean.CatBean;
import com.galvovex.xintianshui.subscribe.bean.EffectArticleBean;
import com.galvovex.xintianshui.subscribe.bean.EffectListBean;
import com.galvovex.xintianshui.subscribe.listener.EffectView;
import com.galvovex.xintianshui.welcome.presenter.BasePresenter;
import com.google.gson.Gson;

import java.util.ArrayList;

public class SubscribePresenter implements BasePresenter{
    private Context context;
    private ReaderApplication app;
    private final String device;
    private EffectView view;
    private String userId;

    public SubscribePresenter(Context context,ReaderApplication app,EffectView view,String userId){
        this.context = context;
        this.app = app;
        this.view = view;
        // The device parameter is read once here from the application-wide androidId, so later
        // changes to it are not sent by this presenter.
        device = ReaderApplication.getInstance2().androidId;
        this.userId = userId;
    }

    @Override
    public void release() {
        // Starts all three requests at once, using rank type 0 and the userId given to the
        // constructor.
        loadCats();
        loadXyRank(0,userId);
        loadArticleRank(0);
    }

    public void loadCats(){
        String url = app.serverUrl + "getCats?siteId=" + app.siteId+"&code=XYACCOUNT";
        HttpRequester.getInstance().requestText(url, new RequestCallback<String>() {
            // Stays null until a parse succeeds, so onFailure always hands the view null and
            // showCatList must accept null.
            ArrayList<CatBean> cats = null;
            @Override
            public void onSuccess(String data) {
                // A blank body, or a parse that returns null, returns without calling the view at
                // all.
                if (!StringUtils.isBlank(data)){
                    cats = CatBean.arrayCatBeanFromData(data);
                    if (cats == null)
                        return;
                    view.showCatList(cats);
                }
            }

            @Override
            public void onFailure(String data) {
                view.showCatList(cats);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    public void loadXyRank(int type,String userid){
        // userid and device are joined in without encoding, so a null userid is sent as the text
        // "null".
        String url = app.serverUrl + "xyRank?siteID=" + app.siteId+"&type="+type+"&userID="+userid+"&device="+device;
        HttpRequester.getInstance().requestText(url, new RequestCallback<String>() {
            private EffectListBean rankList;
            @Override
            public void onSuccess(String data) {
                if (!StringUtils.isBlank(data)){
                    Gson gson = new Gson();
                    // Malformed JSON makes fromJson throw JsonSyntaxException, and a blank body
                    // was already excluded above.
                    rankList = gson.fromJson(data,EffectListBean.class);
                    view.showRankList(rankList);
                }
            }

            @Override
            public void onFailure(String data) {
                // The view is told only when the failure text is non-blank, and then it gets
                // rankList, which is still null because this request did not succeed.
                if (!StringUtils.isBlank(data)){
                    view.showRankList(rankList);
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    public void loadArticleRank(int type){
        // Unlike the account rank, this request carries no user or device parameter.
        String url = app.serverUrl + "xyArticleRank?siteID=" + app.siteId+"&type="+type;
        HttpRequester.getInstance().requestText(url, new RequestCallback<String>() {
            private EffectArticleBean articleRank;

            @Override
            public void onSuccess(String data) {
                if (!StringUtils.isBlank(data)){
                    Gson gson = new Gson();
                    articleRank = gson.fromJson(data,EffectArticleBean.class);
                    view.showArticleRank(articleRank);
                }
            }

            @Override
            public void onFailure(String data) {
                // As with the account rank, a non-blank failure passes a null articleRank to the
                // view.
                if (!StringUtils.isBlank(data)){
                    view.showArticleRank(articleRank);
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }
}
