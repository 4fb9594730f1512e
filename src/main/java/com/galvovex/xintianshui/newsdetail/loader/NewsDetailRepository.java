/*
 * Fetches news article details and related data (comment counts, favorites, author follow state,
 * counts and events) through NewsDetailService2, and hands each result to a RequestCallback. Every
 * request method builds a URL or a parameter map and obtains a Call from the service. It then
 * enqueues that Call and returns it so the caller can cancel it. Responses arrive asynchronously:
 * the body's toString goes to onSuccess, and any failure goes to onFail. Article and Q&A detail
 * bodies are also written to the shared CacheManager under a key built from column, article and
 * site id. That entry is read back when the network call fails, or before the request in
 * loadArticle when isCache is set. saveArticleTemplate instead wraps JSON in a script assignment
 * and writes it to two files.
 */
package com.galvovex.xintianshui.newsdetail.loader;

import android.content.Context;
import android.util.Log;

import com.galvovex.mobile.common.StringUtils;
import com.galvovex.xintianshui.R;
import com.galvovex.xintianshui.ReaderApplication;
import com.galvovex.xintianshui.common.FileUtils;
import com.galvovex.lib_framework.storage.cache.CacheManager;
import com.galvovex.xintianshui.digital.callback.RequestCallback;
import com.galvovex.xintianshui.util.EventSubmitUtil;

import java.io.File;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Apart from the shared cache it keeps no per-request state, so a single instance obtained through
 * getInstance serves all callers.
 */
public class NewsDetailRepository {

    /**
     * Marked volatile so the double-checked locking in getInstance publishes a fully constructed
     * object to other threads.
     */
    private volatile static NewsDetailRepository instance;

    /**
     * Created when the instance is constructed, so ReaderApplication.instance2 must already be set
     * when getInstance is first called.
     */
    public CacheManager cache = CacheManager.getInstance(ReaderApplication.instance2);
    
    //改变构造方法为private，防止直接new出对象
    private NewsDetailRepository() {
    }

    //提供静态函数暴露当前类对象
    public static NewsDetailRepository getInstance() {
        // The outer check skips the lock once the instance exists. The inner check, made under the
        // class lock, stops two threads that both saw null from creating two instances.
        if(instance == null) {
            synchronized (NewsDetailRepository.class) {
                if (instance == null) {
                    instance = new NewsDetailRepository();
                }
            }
        }
        return instance;
    }

    /**
     * 加载文章详情数据，不使用数字报地址，也不优先使用缓存
     *
     * @param cmsBaseURL base地址
     * @param columnID   栏目id
     * @param articleID  文章id
     * @param listener   请求回调函数
     * @return 返回由请求产生的call
     */
    public Call fetchArticle(final String cmsBaseURL, final int columnID, final int articleID, final RequestCallback listener) {
        // Passes isPaper and isCache as false, so the getArticleContent URL is used and nothing is
        // served from cache up front. The cache is still read if the transport fails.
        return loadArticle(cmsBaseURL, columnID, articleID, listener, false, false);
    }

    /**
     * 加载文章详情数据
     *
     * @param cmsBaseURL base地址
     * @param columnID   栏目id
     * @param articleID  文章id
     * @param listener   请求回调函数
     * @param isPaper    是否为数字报文章
     * @param isCache    是否优先使用缓存
     * @return 返回由请求产生的call，直接使用缓存时返回null
     */
    public Call loadArticle(final String cmsBaseURL, final int columnID, final int articleID, final RequestCallback listener, final boolean isPaper, final boolean isCache) {
        // onStart fires before any cache lookup or request, including on the early cache return
        // path.
        if (null != listener)
            listener.onStart();
        // For column 5, article 123 and site 1 the key is news_detail_5_123_siteID_1. The same key
        // is rebuilt in the callbacks below and in fetchQaDetail.
        String dataString = cache.getAsString("news_detail_" + columnID + "_" + articleID + "_siteID_" + ReaderApplication.siteId);
        // A missing entry, an empty one, or one holding the text null in any letter case counts as
        // absent.
        if (dataString != null && !"".equals(dataString) && !"null".equalsIgnoreCase(dataString)) {
            if (listener != null) {
                // The cached body is delivered without a network request only when isCache is true
                // and a listener exists, and null is then returned instead of a Call. In every
                // other case execution falls through to a fresh request.
                if (isCache) {
                    listener.onSuccess(dataString);
                    return null;
                }
            }
        }
        String url;
        // isPaper selects the getPaperArticle endpoint, which takes only the article id. columnID
        // then affects only the cache key.
        if (isPaper) {
            url = buildPaperArticleUrl(cmsBaseURL, articleID);
        } else {
            url = buildArticleContentUrl(cmsBaseURL, columnID, articleID);
        }
        // enqueue runs the request asynchronously, so the Call returned at the end can be
        // cancelled before the callbacks fire.
        Call call = NewsDetailService2.getInstance().getData(url);
        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                // A successful body overwrites the cached entry, so a later isCache load or a
                // failed request sees the newest copy.
                if (response != null && response.isSuccessful()) {
                    if (null != response.body() && null != response.body().toString()) {
                        // The lifetime argument is 7*24*60*60 = 604800, the number of seconds in
                        // seven days.
                        cache.put("news_detail_" + columnID + "_" + articleID + "_siteID_" + ReaderApplication.siteId
                                , response.body().toString(), 7 * 24 * 60 * 60);
                        if (null != listener)
                            listener.onSuccess(response.body().toString());
                    } else if (null != listener)
                        listener.onFail(null);
                } else if (null != listener) {
                    // HTTP error responses report onFail with null here, and the cache is not
                    // consulted for them. The later request methods pass an empty string in the
                    // same case.
                    listener.onFail(null);
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                // Only transport failures fall back to the cache. Here only a non-empty length is
                // tested, and any such text is delivered through onSuccess.
                String dataString = cache.getAsString("news_detail_" + columnID + "_" + articleID + "_siteID_" + ReaderApplication.siteId);
                if (listener != null && dataString != null && dataString.length() > 0) {
                    listener.onSuccess(dataString);
                } else if (listener != null) {
                    listener.onFail(null);
                }
            }
        });
        return call;
    }

    /**
     * 加载数字报详情地址
     *
     * @return 返回的地址
     */
    private String buildPaperArticleUrl(String cmsBaseURL, int articleID) {
        String url;
        url = cmsBaseURL
                + "getPaperArticle" + "?id="
                + articleID;
        return url;
    }

    /**
     * 文章详情请求地址
     *
     * @return 返回的地址
     */
    public static String buildArticleContentUrl(String cmsBaseURL, int columnID, int articleID) {
        String url;
        url = new StringBuffer().append(cmsBaseURL).append("getArticleContent")
                .append("?articleId=").append(articleID)
                .append("&colID=").append(columnID).toString();
        return url;
    }

    /**
     * 保存文章模板
     *
     * @return 是否保存成功
     */
    public boolean saveArticleTemplate(String jsonData, Context context, String fileName, String dirName) {
        String jsonStr = null;
        JSONObject jsonData_ = null;
        // Parsing and re-serialising normalises the JSON text. If parsing fails, the stack trace
        // is printed and jsonStr stays null, so the literal text null becomes the assigned value.
        try {
            jsonData_ = new JSONObject(jsonData);
            jsonStr = jsonData_.toString();
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        // The JSON becomes the right-hand side of a JavaScript assignment to articleJson. The same
        // bytes are written twice: to dirName/fileName, and to localClientTemplate/articleJson.js
        // under the fixed FounderReader folder of the storage root. Only the second save's result
        // is returned.
        String articleJson = "var articleJson =" + jsonStr + ";";
        // 替换掉原来的js文件
        FileUtils.saveFile(context, dirName, fileName, articleJson.getBytes(),
                FileUtils.STORAGE_ROOT);

        // 保存文章模板，改名为articleJson.js
        return FileUtils.saveFile(context, "FounderReader" + File.separator + "localClientTemplate", "articleJson.js", articleJson.getBytes(), FileUtils.STORAGE_ROOT);
    }

    /**
     * Posts an event with eventType 1 for the article to the global event endpoint. When the
     * response has a body, the like is also recorded through EventSubmitUtil, but only if a
     * listener was supplied. HTTP errors give onFail with an empty string, and transport failures
     * give the throwable's text.
     */
    public Call postEvent(final String user_id, final String articleID, int columnID, final RequestCallback listener) {
        Call call = NewsDetailService2.getInstance().postEvent(getEventUrl(), buildEventParams(user_id, articleID, columnID));
        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                if (response != null && response.isSuccessful()) {
                    // A successful status alone is not enough; the body must be non-null, and its
                    // toString is the text passed to the listener.
                    if (null != response.body() && null != response.body().toString()) {
                        if (null != listener) {
                            EventSubmitUtil.getInstance(ReaderApplication.getInstance2()).reportLike(articleID);
                            listener.onSuccess(response.body().toString());
                        }
                    } else if (null != listener)
                        listener.onFail("");
                } else if (null != listener) {
                    listener.onFail("");
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                if (listener != null) {
                    listener.onFail(t.toString());
                }
            }
        });
        return call;
    }

    /**
     * The endpoint comes from the app_global_address string resource, not from a base URL
     * argument, with event appended directly.
     */
    public String getEventUrl() {
        return ReaderApplication.getInstance2().getResources().getString(R.string.app_global_address) + "event";
    }

    /**
     * The type entry carries the column id, and userOtherID carries the application's androidId.
     * Prefixing articleID with an empty string turns a null id into the text null.
     */
    public HashMap buildEventParams(String user_id, String articleID, int columnID) {
        HashMap map = new HashMap();
        map.put("id", "" + articleID);
        map.put("type", "" + columnID);
        map.put("eventType", "1");
        map.put("userID", user_id);
        map.put("userOtherID", ReaderApplication.getInstance2().androidId);
        map.put("siteID", String.valueOf(ReaderApplication.siteId));

        return map;
    }

    public Call fetchDiscussCount(String cmsBaseURL, int articleID, int columnID, RequestCallback listener) {
        int siteID = ReaderApplication.siteId;
        String url = cmsBaseURL + "discussCount" + "?id=" + articleID + "&type=0&siteId=" + siteID + "&source=" + columnID;
        Call call = NewsDetailService2.getInstance().getDiscussCount(url);
        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                if (response != null && response.isSuccessful()) {
                    if (null != response.body() && null != response.body().toString()) {
                        if (null != listener)
                            listener.onSuccess(response.body().toString());
                    } else if (null != listener)
                        listener.onFail("");
                } else if (null != listener) {
                    listener.onFail("");
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                if (listener != null) {
                    listener.onFail(t.toString());
                }
            }
        });
        return call;
    }


    //收藏或取消收藏的操作，collectionFlag为0时进行收藏，否则进行取消收藏（cancle=1）
    public Call toggleFavorite(String cmsBaseURL, String imgURL, final String user_id, final int application_id, final String type, final int articleID, final int collectionFlag, final RequestCallback listener) {
        Call call = null;
        StringBuilder builder = new StringBuilder();
        // A blank imgURL is replaced by an empty value, so the add request sends imgUrl with
        // nothing after the equals sign.
        if (StringUtils.isBlank(imgURL)) {
            imgURL = "";
        }
        // A flag of 0 builds the fav request, which includes imgUrl. Any other value builds
        // favCancel with cancle=1 and no image parameter.
        if (collectionFlag == 0) {
            builder.append(cmsBaseURL).append("fav").append("?")
                    .append("userID=").append(user_id).append("&")
                    .append("siteID=").append(application_id).append("&")
                    .append("type=").append(type).append("&")
                    .append("imgUrl=").append(imgURL).append("&")
                    .append("articleID=").append(articleID);
        } else {
            builder.append(cmsBaseURL).append("favCancel").append("?")
                    .append("userID=").append(user_id).append("&")
                    .append("siteID=").append(application_id).append("&")
                    .append("type=").append(type).append("&")
                    .append("articleID=").append(articleID).append("&")
                    .append("cancle=").append(1);
        }
        Log.i("Collect", "url:" + builder.toString());
        // Add and cancel both go through requestFavorite, the same service method that
        // checkFavorite uses.
        call = NewsDetailService2.getInstance().requestFavorite(builder.toString());

        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                if (response != null && response.isSuccessful()) {
                    if (null != response.body() && null != response.body().toString()) {
                        if (null != listener) {
                            listener.onSuccess(response.body().toString());
                        }
                    } else if (null != listener) {
                        listener.onFail("");
                    }
                } else if (null != listener) {
                    listener.onFail("");
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                if (listener != null) {
                    listener.onFail(t.toString());
                }
            }
        });
        return call;
    }

    //判断是否收藏
    public Call checkFavorite(String cmsBaseURL, String userID, int articleID, int siteID, String type, final RequestCallback listener) {
        StringBuilder builder = new StringBuilder();
        // User u1, article 123, site 1 and type 0 give base +
        // hasFav?userID=u1&articleID=123&siteID=1&type=0. The site comes from the argument, not
        // from ReaderApplication.siteId.
        builder.append(cmsBaseURL).append("hasFav").append("?")
                .append("userID=").append(userID).append("&")
                .append("articleID=").append(articleID).append("&")
                .append("siteID=").append(siteID).append("&")
                .append("type=").append(type);
        Log.i("checkcollection", "url:" + builder.toString());
        Call call = NewsDetailService2.getInstance().requestFavorite(builder.toString());
        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                if (response != null && response.isSuccessful()) {
                    if (null != response.body() && null != response.body().toString()) {
                        Log.i("checkcollection", "result:" + response.body().toString());
                        if (null != listener) {
                            listener.onSuccess(response.body().toString());
                        }
                    } else if (null != listener) {
                        listener.onFail("");
                    }
                } else if (null != listener) {
                    listener.onFail("");
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                if (listener != null) {
                    listener.onFail(t.toString());
                }
            }
        });
        return call;

    }

    //文章头部作者信息获取
    public Call fetchAuthorInfo(String cmsBaseURL, HashMap<String, String> params, final RequestCallback listener) {
        // The caller's params map is handed to the service together with the authorInfo URL, and
        // nothing is added to it here.
        String url = cmsBaseURL + "authorInfo";
        Call call = NewsDetailService2.getInstance().getAuthorInfo(url, params);
        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                if (response != null && response.isSuccessful()) {
                    if (null != response.body() && null != response.body().toString()) {
                        if (null != listener) {
                            listener.onSuccess(response.body().toString());
                        }
                    } else if (null != listener)
                        listener.onFail("");
                } else if (null != listener) {
                    listener.onFail("");
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                if (listener != null) {
                    listener.onFail(t.toString());
                }
            }
        });
        return call;
    }

    //查询作者是否被订阅
    public Call checkAttention(String cmsBaseURL, HashMap<String, String> params, final RequestCallback listener) {
        // Follows the same callback contract as the other request methods: body text on success,
        // an empty string on HTTP error, and the throwable's text on transport failure.
        String url = cmsBaseURL + "isAttention";
        Call call = NewsDetailService2.getInstance().checkAttention(url, params);
        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                if (response != null && response.isSuccessful()) {
                    if (null != response.body() && null != response.body().toString()) {
                        if (null != listener) {
                            listener.onSuccess(response.body().toString());
                        }
                    } else if (null != listener)
                        listener.onFail("");
                } else if (null != listener) {
                    listener.onFail("");
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                if (listener != null) {
                    listener.onFail(t.toString());
                }
            }
        });
        return call;
    }

    //订阅作者
    public Call fetchMyAuthor(String cmsBaseURL, HashMap<String, String> params, final RequestCallback listener) {
        // Subscribes through the myAuthor endpoint; cancelMyAuthor undoes this through
        // myAuthorCancel using the cancelAuthor service call.
        String url = cmsBaseURL + "myAuthor";
        Call call = NewsDetailService2.getInstance().subscribeAuthor(url, params);
        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                if (response != null && response.isSuccessful()) {
                    if (null != response.body() && null != response.body().toString()) {
                        if (null != listener) {
                            listener.onSuccess(response.body().toString());
                        }
                    } else if (null != listener)
                        listener.onFail("");
                } else if (null != listener) {
                    listener.onFail("");
                }

            }

            @Override
            public void onFailure(Call call, Throwable t) {
                if (listener != null) {
                    listener.onFail(t.toString());
                }
            }
        });
        return call;
    }

    //取关作者
    public Call cancelMyAuthor(String cmsBaseURL, HashMap<String, String> params, final RequestCallback listener) {
        String url = cmsBaseURL + "myAuthorCancel";
        Call call = NewsDetailService2.getInstance().cancelAuthor(url, params);
        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                if (response != null && response.isSuccessful()) {
                    if (null != response.body() && null != response.body().toString()) {
                        if (null != listener) {
                            listener.onSuccess(response.body().toString());
                        }
                    } else if (null != listener)
                        listener.onFail("");
                } else if (null != listener) {
                    listener.onFail("");
                }

            }

            @Override
            public void onFailure(Call call, Throwable t) {
                if (listener != null) {
                    listener.onFail(t.toString());
                }
            }
        });
        return call;
    }

    public Call fetchCounts(int articleID, int columnID, final RequestCallback listener) {
        // Uses the application's hostUrl instead of a base URL argument. Article 123, column 5 and
        // site 1 give hostUrl + counts?id=123&source=5&siteID=1. It goes through getData like
        // article detail, but the result is not cached.
        String url = new StringBuffer()
                .append(ReaderApplication.getInstance2().hostUrl)
                .append("counts")
                .append("?id=")
                .append(articleID)
                .append("&source=")
                .append(columnID)
                .append("&siteID=")
                .append(ReaderApplication.siteId).toString();
        Call call = NewsDetailService2.getInstance().getData(url);
        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                if (response != null && response.isSuccessful()) {
                    if (null != response.body() && null != response.body().toString()) {
                        if (null != listener)
                            listener.onSuccess(response.body().toString());
                    } else if (null != listener)
                        listener.onFail("");
                } else if (null != listener) {
                    listener.onFail("");
                }

            }

            @Override
            public void onFailure(Call call, Throwable t) {
                if (listener != null) {
                    listener.onFail(t.toString());
                }
            }
        });
        return call;
    }

    public Call fetchPaperArticle(final String user_id, final String articleID, int columnID, final RequestCallback listener) {
        // Sends the same event post as postEvent, to the same URL with identical parameters, but
        // never calls EventSubmitUtil.
        Call call = NewsDetailService2.getInstance().postEvent(getEventUrl(), buildEventParams(user_id, articleID, columnID));
        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                if (response != null && response.isSuccessful()) {
                    if (null != response.body() && null != response.body().toString()) {
                        if (null != listener)
                            listener.onSuccess(response.body().toString());
                    } else if (null != listener)
                        listener.onFail("");
                } else if (null != listener) {
                    listener.onFail("");
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                if (listener != null) {
                    listener.onFail(t.toString());
                }
            }
        });
        return call;
    }

    /**
     * Shares loadArticle's cache key and callbacks but always goes to the network. The cached
     * entry is served only when the transport fails.
     */
    public Call fetchQaDetail(final String basePath, final int columnId, final int articleId, final RequestCallback listener) {
        if (null != listener) {
            listener.onStart();
        }
        String dataString = cache.getAsString("news_detail_" + columnId + "_" + articleId + "_siteID_" + ReaderApplication.siteId);
        if (dataString != null && !"".equals(dataString) && !"null".equalsIgnoreCase(dataString)) {
            // 缓存在此不直接使用，仍然发起网络请求
        }
        String url;
        // The site values are fixed in the URL rather than taken from ReaderApplication.siteId,
        // and columnId is used only for the cache key.
        url = basePath + "qaDetail?siteId=2&siteID=2&fileId=" + articleId;
        Call call = NewsDetailService2.getInstance().getData(url);
        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                if (response != null && response.isSuccessful()) {
                    if (null != response.body() && null != response.body().toString()) {
                        // Because the news_detail key matches loadArticle's, a Q&A body and an
                        // article body with equal column and article ids replace each other in the
                        // cache.
                        cache.put("news_detail_" + columnId + "_" + articleId + "_siteID_" + ReaderApplication.siteId
                                , response.body().toString(), 7 * 24 * 60 * 60);
                        if (null != listener)
                            listener.onSuccess(response.body().toString());
                    } else if (null != listener)
                        listener.onFail(null);
                } else if (null != listener) {
                    listener.onFail(null);
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                // Falls back as loadArticle does: non-empty cached text goes to onSuccess, and
                // otherwise onFail receives null.
                String dataString = cache.getAsString("news_detail_" + columnId + "_" + articleId + "_siteID_" + ReaderApplication.siteId);
                if (listener != null && dataString != null && dataString.length() > 0) {
                    listener.onSuccess(dataString);
                } else if (listener != null) {
                    listener.onFail(null);
                }
            }
        });
        return call;
    }


}
