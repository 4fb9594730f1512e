/*
 * Loads question-forum data (question lists, subjects, categories, a user's questions, answers and
 * red-dot state) by building GET URLs and handing results to a RequestCallback or PointListener.
 * The cached loaders follow one sequence. They call onStart, deliver any text CacheManager holds
 * under the exact URL, call onStart again, then enqueue a QuestionApi2 request whose body is
 * cached and delivered, so onSuccess can fire twice for one load. Topic subscribe and unsubscribe
 * use the same request flow without the cache. The per-user list loaders go through MemberApi,
 * parse the body with Gson and deliver a list, calling their callback without null checks.
 */
package com.galvovex.xintianshui.question.repository;

import android.util.Log;

import com.galvovex.lib_framework.network.retrofit.RetrofitFactory;
import com.galvovex.lib_framework.network.rx.NetworkRequests;
import com.galvovex.xintianshui.ReaderApplication;
import com.galvovex.lib_framework.storage.cache.CacheManager;
import com.galvovex.xintianshui.digital.callback.RequestCallback;
import com.galvovex.xintianshui.memberCenter.event.MemberApi;
import com.galvovex.xintianshui.question.bean.QuestionAnwserBean;
import com.galvovex.xintianshui.question.bean.QuestionListBean;
import com.galvovex.xintianshui.askgov.bean.AskQuestionBean;
import com.galvovex.xintianshui.question.view.PointListener;
import com.galvovex.xintianshui.util.GsonUtil;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class QuestionRepository {
    /**
     * volatile so that the unlocked null check in getInstance sees a fully constructed repository
     * once another thread has published it.
     */
    private static volatile QuestionRepository instance;

    /**
     * String cache keyed by the full request URL; the cached loaders read it before each fetch and
     * write it after each successful one. It is public, so code outside this class reaches the
     * same entries.
     */
    public CacheManager cache;

    private QuestionRepository() {
        // Depends on ReaderApplication.instance2 already being set when getInstance first runs.
        cache = CacheManager.getInstance(ReaderApplication.instance2);
    }

    /**
     * The outer check skips the lock once the repository exists; the inner check stops two threads
     * that both saw null from each building one.
     */
    public static QuestionRepository getInstance() {
        if (instance == null) {
            synchronized (QuestionRepository.class) {
                if (instance == null) {
                    instance = new QuestionRepository();
                }
            }
        }

        return instance;
    }

    public void loadQuestionList(String hostUrl, int siteId, int subjectId, int page, int count, final RequestCallback callback) {
        // The URL doubles as the cache key, so each site, subject, page and count combination is
        // cached separately.
        final String url = buildQuestionListUrl(hostUrl, siteId, subjectId, page, count);
        {
            // Every use of callback is guarded, so passing null still runs the request and fills
            // the cache.
            if (callback != null) {
                callback.onStart();
            }

            // Cached text counts only if it is non-null, non-empty and not the word null in any
            // case. For example, a stored "NULL" is skipped and only the network result reaches
            // the callback.
            String cacheData = cache.getAsString(url);
            if (cacheData != null && !"null".equalsIgnoreCase(cacheData) && cacheData.length() > 0 && callback != null) {
                callback.onSuccess(cacheData);
            }

            // onStart fires a second time here, so a listener sees it both before and after any
            // cached delivery.
            if (callback != null) {
                callback.onStart();
            }

            // The request is asynchronous; this method returns before onResponse or onFailure
            // runs.
            QuestionApi2.getInstance().request(url).enqueue(new Callback() {
                @Override
                public void onResponse(Call call, Response response) {
                    if (response != null && response.isSuccessful()) {
                        // On success the body's toString is both cached and delivered. A
                        // successful response with a null body stores nothing and calls neither
                        // onSuccess nor onFail.
                        if (response.body() != null && response.body().toString() != null) {
                            cache.put(url, response.body().toString());
                                if (callback != null) {
                                    callback.onSuccess(response.body().toString());
                                }
                        }
                    }else{
                        // An HTTP error status and a transport failure both report onFail(null),
                        // so the callback cannot tell them apart.
                        if (callback != null) {
                            callback.onFail(null);
                        }
                    }
                }

                @Override
                public void onFailure(Call call, Throwable t) {
                    if (callback != null) {
                        callback.onFail(null);
                    }
                }
            });
        }
    }

    /**
     * Same cache-then-network sequence as loadQuestionList, against the questionListHot path with
     * its own cache entries.
     */
    public void loadHotQuestionList(String hostUrl, int siteId, int subjectId, int page, int count, final RequestCallback callback) {
        final String url = buildHotQuestionListUrl(hostUrl, siteId, subjectId, page, count);
        {
            if (callback != null) {
                callback.onStart();
            }

            String cacheData = cache.getAsString(url);
            if (cacheData != null && !"null".equalsIgnoreCase(cacheData) && cacheData.length() > 0 && callback != null) {
                callback.onSuccess(cacheData);
            }

            if (callback != null) {
                callback.onStart();
            }

            QuestionApi2.getInstance().request(url).enqueue(new Callback() {
                @Override
                public void onResponse(Call call, Response response) {
                    if (response != null && response.isSuccessful()) {
                        if (response.body() != null && response.body().toString() != null) {
                            cache.put(url, response.body().toString());
                            if (callback != null) {
                                callback.onSuccess(response.body().toString());
                            }
                        }
                    }else{
                        if (callback != null) {
                            callback.onFail(null);
                        }
                    }
                }

                @Override
                public void onFailure(Call call, Throwable t) {
                    if (callback != null) {
                        callback.onFail(null);
                    }
                }
            });
        }
    }

    /**
     * The endpoint is chosen by questionType: null gives subjectList, otherwise subjectListWithCat
     * with the type's catID. Both URLs carry userID, so cached subject lists are kept per user.
     */
    public void loadSubjects(String hostUrl, int siteId, int page, int count, final RequestCallback callback, AskQuestionBean questionType, String userID) {
        String url;
        if (questionType == null) {
            url = buildSubjectListUrl(hostUrl, siteId, page, count,userID);
        } else {
            url = buildSubjectListWithCatUrl(hostUrl, siteId, page, count, questionType,userID);
        }

        if (callback != null) {
            callback.onStart();
        }

        String cacheData = cache.getAsString(url);
        if (cacheData != null && !"null".equalsIgnoreCase(cacheData) && cacheData.length() > 0 && callback != null) {
            callback.onSuccess(cacheData);
        }

        if (callback != null) {
            callback.onStart();
        }

        // url is assigned in two branches and so is not effectively final; this copy lets the
        // anonymous callback use it as the cache key.
        final String requestUrl = url;
        QuestionApi2.getInstance().request(url).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                if (response != null && response.isSuccessful()) {
                    if (response.body() != null && response.body().toString() != null) {
                        cache.put(requestUrl, response.body().toString());
                        if (callback != null) {
                            callback.onSuccess(response.body().toString());
                        }
                    }
                }else{
                    if (callback != null) {
                        callback.onFail(null);
                    }
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                if (callback != null) {
                    callback.onFail(null);
                }
            }
        });
    }

    /**
     * Fetches categories with the fixed code DISCUSSTYPE and caches them under their URL like the
     * list loaders.
     */
    public void loadCategories(String hostUrl, int siteId, final RequestCallback callback) {
        final String url = buildCategoriesUrl(hostUrl, siteId);

        if (callback != null) {
            callback.onStart();
        }

        String cacheData = cache.getAsString(url);
        if (cacheData != null && !"null".equalsIgnoreCase(cacheData) && cacheData.length() > 0 && callback != null) {
            callback.onSuccess(cacheData);
        }

        if (callback != null) {
            callback.onStart();
        }

        QuestionApi2.getInstance().request(url).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                if (response != null && response.isSuccessful()) {
                    if (response.body() != null && response.body().toString() != null) {
                        cache.put(url, response.body().toString());
                        if (callback != null) {
                            callback.onSuccess(response.body().toString());
                        }
                    }
                }else{
                    if (callback != null) {
                        callback.onFail(null);
                    }
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                if (callback != null) {
                    callback.onFail(null);
                }
            }
        });
    }

    /**
     * 订阅话题
     */
    public void subscribeTopic(String hostUrl, HashMap<String, String> map, final RequestCallback callback) {
        // hostUrl is used as a plain prefix, so it must already end where the endpoint name
        // begins; for example "H/" gives "H/topicSub".
        final String url = hostUrl + "topicSub";
        if (callback != null) {
            callback.onStart();
        }

        if (callback != null) {
            callback.onStart();
        }

        // The map goes to requestWithParams as request parameters. Nothing is read from or written
        // to the cache, so each call reaches the network and delivers only the fresh body.
        QuestionApi2.getInstance().requestWithParams(url,map).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                if (response != null && response.isSuccessful()) {
                    if (response.body() != null && response.body().toString() != null) {
                        if (callback != null) {
                            callback.onSuccess(response.body().toString());
                        }
                    }
                }else{
                    if (callback != null) {
                        callback.onFail(null);
                    }
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                if (callback != null) {
                    callback.onFail(null);
                }
            }
        });

    }

    /**
     * 取消订阅
     */
    public void unsubscribeTopic(String hostUrl, HashMap<String, String> map, final RequestCallback callback) {
        // Same flow as subscribeTopic, sent to topicSubCancel.
        final String url = hostUrl + "topicSubCancel";
        if (callback != null) {
            callback.onStart();
        }

        if (callback != null) {
            callback.onStart();
        }

        QuestionApi2.getInstance().requestWithParams(url,map).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                if (response != null && response.isSuccessful()) {
                    if (response.body() != null && response.body().toString() != null) {
                        if (callback != null) {
                            callback.onSuccess(response.body().toString());
                        }
                    }
                }else{
                    if (callback != null) {
                        callback.onFail(null);
                    }
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                if (callback != null) {
                    callback.onFail(null);
                }
            }
        });
    }

    /**
     * Example: host "H/" and siteId 3 give "H/getCats?siteId=3&code=DISCUSSTYPE". The query key
     * here is siteId, while the other builders send siteID.
     */
    private String buildCategoriesUrl(String hostUrl, int siteId) {
        StringBuffer sb = new StringBuffer();
        sb.append(hostUrl);
        sb.append("getCats");
        sb.append("?siteId=").append(siteId);
        sb.append("&code=DISCUSSTYPE");
        sb.append("");
        return sb.toString();
    }

    /**
     * Values are appended without URL encoding, and page fills the start parameter. For example
     * ("H/", 1, 7, 0, 20) yields "H/questionList?siteID=1&subjectID=7&start=0&count=20".
     */
    public String buildQuestionListUrl(String hostUrl, int siteId, int subjectId, int page, int count) {
        StringBuffer sb = new StringBuffer();
        sb.append(hostUrl);
        sb.append("questionList");
        sb.append("?siteID=").append(siteId);
        sb.append("&subjectID=").append(subjectId);
        sb.append("&start=").append(page);
        sb.append("&count=").append(count);
        return sb.toString();
    }

    /**
     * Same query layout as buildQuestionListUrl, on the questionListHot path.
     */
    public String buildHotQuestionListUrl(String hostUrl, int siteId, int subjectId, int page, int count) {
        StringBuffer sb = new StringBuffer();
        sb.append(hostUrl);
        sb.append("questionListHot");
        sb.append("?siteID=").append(siteId);
        sb.append("&subjectID=").append(subjectId);
        sb.append("&start=").append(page);
        sb.append("&count=").append(count);
        return sb.toString();
    }

    /**
     * StringBuffer appends a null userID as the text null, so the request and its cache key still
     * form.
     */
    public String buildSubjectListUrl(String hostUrl, int siteId, int page, int count, String userID) {
        StringBuffer sb = new StringBuffer();
        sb.append(hostUrl);
        sb.append("subjectList");
        sb.append("?siteID=").append(siteId);
        sb.append("&start=").append(page);
        sb.append("&count=").append(count);
        sb.append("&userID=").append(userID);
        return sb.toString();
    }

    /**
     * page and count are accepted but not put in the URL; only siteID, userID and device are sent.
     */
    @Deprecated
    public String buildMySubjectUrl(String hostUrl, int siteId, int page, int count, String userId, String deviceId) {
        StringBuffer sb = new StringBuffer();
        sb.append(hostUrl);
        sb.append("mySubject");
        sb.append("?siteID=").append(siteId);
        sb.append("&userID=").append(userId);
        sb.append("&device=").append(deviceId);
        return sb.toString();
    }

    /**
     * The host comes from the application instance and siteID from ReaderApplication.siteId rather
     * than from arguments. Paging uses a page parameter instead of start.
     */
    public String buildSubscribedSubjectsUrl( int page, String userId){
        StringBuffer sbPageList = new StringBuffer();
        sbPageList.append(ReaderApplication.getInstance2().hostUrl)
                .append("mySubjectSubscribe")
                .append("?userID=")
                .append(userId)
                .append("&page=")
                .append(page)
                .append("&siteID=")
                .append(ReaderApplication.siteId);
        return sbPageList.toString();
    }

    /**
     * questionType must be non-null because getCatID is called on it; loadSubjects calls this only
     * in its non-null branch.
     */
    public String buildSubjectListWithCatUrl(String hostUrl, int siteId, int page, int count, AskQuestionBean questionType, String userID) {
        StringBuffer sb = new StringBuffer();
        sb.append(hostUrl);
        sb.append("subjectListWithCat");
        sb.append("?siteID=").append(siteId);
        sb.append("&catID=").append(questionType.getCatID());
        sb.append("&start=").append(page);
        sb.append("&count=").append(count);
        sb.append("&userID=").append(userID);
        return sb.toString();
    }

    /**
     * The URL comes from buildMySubjectUrl, so questionType1, page and count have no effect on the
     * request. Everything else follows the cached loader sequence.
     */
    @Deprecated
    public void loadSubjectsWithCat(String hostUrl, int siteId, int page, int count,final RequestCallback callback, AskQuestionBean questionType1, String userId, String deviceId) {
        final String url = buildMySubjectUrl(hostUrl, siteId, page, count, userId, deviceId);

        if (callback != null) {
            callback.onStart();
        }

        String cacheData = cache.getAsString(url);
        if (cacheData != null && !"null".equalsIgnoreCase(cacheData) && cacheData.length() > 0 && callback != null) {
            callback.onSuccess(cacheData);
        }

        if (callback != null) {
            callback.onStart();
        }

        QuestionApi2.getInstance().request(url).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                if (response != null && response.isSuccessful()) {
                    if (response.body() != null && response.body().toString() != null) {
                        cache.put(url, response.body().toString());
                        if (callback != null) {
                            callback.onSuccess(response.body().toString());
                        }
                    }
                }else{
                    if (callback != null) {
                        callback.onFail(null);
                    }
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                if (callback != null) {
                    callback.onFail(null);
                }
            }
        });
    }

    /**
     * Goes through MemberApi with no cache, and callback must not be null. If parsing throws, the
     * exception is printed and onFail fires. A null parse result also fires onFail.
     */
    public void loadSubscribedSubjects(int page, String userID,final RequestCallback callback){
        String url = buildSubscribedSubjectsUrl(page,userID);
        // The typed Callback<String> means response.body() is already the raw response text.
        MemberApi.getInstance().requestGet(url).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response != null && response.isSuccessful()) {
                    try {
                        // The whole body is logged at error level before parsing.
                        Log.e("===", "return:"+response.body().toString());
                        String subject_res = response.body().toString();
                        // Parsed into QuestionResponse; its list field is passed straight to
                        // onSuccess without further checks.
                        QuestionListBean.QuestionResponse subjectListBean = new Gson().fromJson(subject_res, QuestionListBean.QuestionResponse.class);
                        if(subjectListBean !=null){
                            List<QuestionListBean> list = subjectListBean.list;
                            callback.onSuccess(list);
                        }else {
                            callback.onFail(null);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        callback.onFail(null);
                    }
                }else{
                    callback.onFail(null);
                }
            }
            @Override
            public void onFailure(Call call, Throwable t) {
                callback.onFail(null);
            }
        });
    }

    /**
     * 我的提问
     */
    public String buildMyQuestionUrl(int page, String userID) {
        // Unlike the other per-user URLs, this one fixes count at 10. For example, page 2 and
        // userID u give "myQuestion?userID=u&page=2&siteID=<site>&count=10" after the application
        // host.
        StringBuffer sbPageList = new StringBuffer();
        sbPageList.append(ReaderApplication.getInstance2().hostUrl)
                .append("myQuestion")
                .append("?userID=")
                .append(userID)
                .append("&page=")
                .append(page)
                .append("&siteID=")
                .append(ReaderApplication.siteId)
                .append("&count=")
                .append(10);
        return sbPageList.toString();
    }

    /**
     * 我的回答列表
     */
    public String buildMyAnswerListUrl(int page, String userID) {
        StringBuffer sbPageList = new StringBuffer();
        sbPageList.append(ReaderApplication.getInstance2().hostUrl)
                .append("myAnswerList")
                .append("?userID=")
                .append(userID)
                .append("&page=")
                .append(page)
                .append("&siteID=")
                .append(ReaderApplication.siteId);
        return sbPageList.toString();
    }

    /**
     * Same mySubject path as buildMySubjectUrl, but with a page parameter and with host and site
     * taken from the application.
     */
    public String buildMySubjectListUrl(int page, String userID) {
        StringBuffer sbPageList = new StringBuffer();
        sbPageList.append(ReaderApplication.getInstance2().hostUrl)
                .append("mySubject")
                .append("?userID=")
                .append(userID)
                .append("&page=")
                .append(page)
                .append("&siteID=")
                .append(ReaderApplication.siteId);
        return sbPageList.toString();
    }

    /**
     * Parses the body via GsonUtil into MyAskResultBean and delivers getList(). callback must be
     * non-null, since every branch calls it unguarded.
     */
    public void loadMyAskQuestions(int page, String userID, final RequestCallback callback) {
        String url = buildMyQuestionUrl(page, userID);
        Log.i("MyQuestion ", "loadMyAskQuestionList: " + url);
        MemberApi.getInstance().requestGet(url).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response != null && response.isSuccessful()) {
                    // Only a null bean goes to onFail; a parsed bean whose list is null still
                    // reaches onSuccess.
                    QuestionAnwserBean.MyAskResultBean bean = GsonUtil.fromJson(response.body(), QuestionAnwserBean.MyAskResultBean.class);
                    if(bean != null){
                        List<QuestionAnwserBean.MyAskResultBean.ListBean> myAskQuestionList = bean.getList();
                        callback.onSuccess(myAskQuestionList);
                    }else {
                        callback.onFail(null);
                    }
                } else {
                    callback.onFail(null);
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                callback.onFail(null);
            }
        });
    }
	
    /**
     * Reads the user's subject talks through buildMySubjectListUrl and delivers
     * QuestionResponse.list, with the same null-bean rule as loadMyAskQuestions.
     */
    public void loadMyQuestionTalks(int page, String userID, final RequestCallback callback) {
        String url = buildMySubjectListUrl(page, userID);
        Log.i("MyQuestion ", "loadMyQuestionTalkList: " + url);
        MemberApi.getInstance().requestGet(url).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response != null && response.isSuccessful()) {
                    QuestionListBean.QuestionResponse bean = GsonUtil.fromJson(response.body(), QuestionListBean.QuestionResponse.class);
                    if(bean != null){
                        List<QuestionListBean> talkList = bean.list;
                        callback.onSuccess(talkList);
                    }else {
                        callback.onFail(null);
                    }
                } else {
                    callback.onFail(null);
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                callback.onFail(null);
            }
        });
    }

    /**
     * Unlike the other per-user loaders, this one checks the server's own status code as well as
     * the HTTP result.
     */
    public void loadMyAnswers(int page , String userID ,final RequestCallback callback){
        String url = buildMyAnswerListUrl(page,userID);
        Log.i("MyQuestion ", "loadMyQuestionAnswerList: " + url);
        MemberApi.getInstance().requestGet(url).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response != null && response.isSuccessful()) {
                    QuestionAnwserBean.AnswerResponseBean bean = GsonUtil.fromJson(response.body(), QuestionAnwserBean.AnswerResponseBean.class);
                    // Answers need code 200 and a non-empty data list. For example, code 200 with
                    // zero items reports onFail, so callers never receive an empty-list success.
                    if(bean != null && bean.getCode() == 200  && bean.getData() != null && bean.getData().size() > 0){
                        List<QuestionAnwserBean.AnswerResponseBean.DataBean> answerList = bean.getData();
                        callback.onSuccess(answerList);
                    }else {
                        callback.onFail(null);
                    }
                } else {
                    callback.onFail(null);
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                callback.onFail(null);
            }
        });
    }

    /**
     * Only userID is sent, and the host comes from the application instance; a fresh GET runs on
     * each call with no cache.
     */
    public void refreshRedDot(String userId, PointListener pointListener){
        StringBuffer sbPageList = new StringBuffer();
        sbPageList.append(ReaderApplication.getInstance2().hostUrl)
                .append("redDot")
                .append("?userID=")
                .append(userId);
        Log.i("MyQuestion ", "refrePointState: " + sbPageList);
        final String url = sbPageList.toString();
        MemberApi.getInstance().requestGet(url).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // A failed status, a null bean or a transport failure all leave the listener
                // uncalled, so the shown red-dot state stays as it was. pointListener must be
                // non-null whenever a bean arrives.
                if (response != null && response.isSuccessful()) {
                    QuestionAnwserBean.PointMessageBean bean = GsonUtil.fromJson(response.body(), QuestionAnwserBean.PointMessageBean.class);
                    if(bean != null){
                        pointListener.onPointMessage(bean);
                    }
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {

            }
        });
    }

    /**
     * listener.onPointsCleared runs only from the first handler passed to executeRequest. The
     * other handlers return null and do nothing here.
     */
    public void observeRedDot(String binding, PointListener listener, int type) {

        // A new QuestionApi service is created on each call, and markRead receives binding and
        // type. The resulting request goes to NetworkRequests.executeRequest with the three
        // handlers and fixed trailing arguments.
        NetworkRequests.executeRequest(
                RetrofitFactory.createService(QuestionApi.class).markRead(binding, type), l -> {
                    listener.onPointsCleared();
                    return null;
                },
                (id, result) -> null,
                () -> null,
                null,false,"","取消我的问吧红点"
        );
    }

}
