/*
 * Sits between author screens and the network: follow, unfollow, follow-check and author detail go
 * through NewsDetailRepository, while the article list is fetched as plain text through
 * HttpRequester. Replies reach one of two optional views, FollowView for follow state and
 * FocusDataView for author data, each checked for null before use. JSON objects are flattened by
 * toMap into string maps, and a failed follow or unfollow request is reported as a map whose
 * "success" is "false", so the view handles both outcomes through one method.
 */
package com.galvovex.xintianshui.newsdetail.presenter;

import com.galvovex.xintianshui.ReaderApplication;
import com.galvovex.xintianshui.digital.callback.RequestCallback;
import com.galvovex.xintianshui.home.api.HttpRequester;
import com.galvovex.xintianshui.newsdetail.loader.NewsDetailRepository;
import com.galvovex.xintianshui.newsdetail.view.FocusDataView;
import com.galvovex.xintianshui.newsdetail.view.FollowView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Follows and unfollows an author, checks whether the reader follows one, and loads an author's
 * details and articles.
 */
public class FocusPresenter {
    private FollowView followView;
    private FocusDataView focusDataView;

    public void attachView(FollowView view) {
        // Views are plain fields; attaching null stops further callbacks to that view.
        this.followView = view;
    }

    public void attachFocusDataView(FocusDataView view) {
        this.focusDataView = view;
    }

    /**
     * Params are passed through as given; the reply's JSON object reaches onFollowResult as a
     * string map.
     */
    public void follow(String baseUrl, HashMap<String, String> params) {
        NewsDetailRepository.getInstance().fetchMyAuthor(baseUrl, params, new RequestCallback<String>() {
            @Override
            public void onStart() {
                if (followView != null)
                    followView.onFollowStart();
            }

            @Override
            public void onSuccess(String result) {
                // An unparsable reply becomes an empty map, so the view finds no "success" key at
                // all rather than "false".
                if (followView != null)
                    followView.onFollowResult(toMap(result));
            }

            @Override
            public void onFail(String error) {
                if (followView != null)
                    followView.onFollowResult(failed());
            }
        });
    }

    public void unfollow(String baseUrl, HashMap<String, String> params) {
        NewsDetailRepository.getInstance().cancelMyAuthor(baseUrl, params, new RequestCallback<String>() {
            @Override
            public void onStart() {
                if (followView != null)
                    followView.onUnfollowStart();
            }

            @Override
            public void onSuccess(String result) {
                if (followView != null)
                    followView.onUnfollowResult(toMap(result));
            }

            @Override
            public void onFail(String error) {
                if (followView != null)
                    followView.onUnfollowResult(failed());
            }
        });
    }

    /** Params userID and authorID; the view hears true only for a "success" of "true". */
    public void checkFollowStatus(String baseUrl, HashMap<String, String> params) {
        NewsDetailRepository.getInstance().checkAttention(baseUrl, params, new RequestCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) {
                // A missing key or any value other than exactly "true" reports not following; a
                // failed request instead calls onFollowReset.
                if (followView != null)
                    followView.onFollowStateChanged("true".equals(toMap(result).get("success")));
            }

            @Override
            public void onFail(String error) {
                if (followView != null)
                    followView.onFollowReset();
            }
        });
    }

    /** Params siteId and id; the author's JSON goes to onAuthorLoaded. */
    public void requestAuthorDetail(String baseUrl, HashMap<String, String> params) {
        NewsDetailRepository.getInstance().fetchAuthorInfo(baseUrl, params, new RequestCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) {
                if (focusDataView != null)
                    focusDataView.onAuthorLoaded(result);
            }

            @Override
            public void onFail(String error) {
                if (focusDataView != null)
                    focusDataView.showError(error);
            }
        });
    }

    public void requestAuthorInfo(String baseUrl, String authorId) {
        HashMap<String, String> params = new HashMap<>();
        // siteId comes from the app-wide ReaderApplication.siteId, so only the author id varies
        // per call.
        params.put("siteId", "" + ReaderApplication.siteId);
        params.put("id", authorId);
        requestAuthorDetail(baseUrl, params);
    }

    public void requestArticles(String baseUrl, String authorId, int start) {
        requestMoreArticles(baseUrl, authorId, start, 0);
    }

    /** The author's articles from position start, after the article lastFileId (0 = from the top). */
    public void requestMoreArticles(String baseUrl, String authorId, int start, int lastFileId) {
        // Builds a GET URL by concatenation: author "7" from start 20 gives baseUrl +
        // "authorArticles?authorID=7&siteID=" + siteId + "&start=20&lastFileId=0".
        String url = baseUrl + "authorArticles?authorID=" + authorId + "&siteID=" + ReaderApplication.siteId
                + "&start=" + start + "&lastFileId=" + lastFileId;
        HttpRequester.getInstance().requestText(url, new RequestCallback<String>() {
            @Override
            public void onStart() {
                // showLoading fires for every page request, later pages included.
                if (focusDataView != null)
                    focusDataView.showLoading();
            }

            @Override
            public void onSuccess(String result) {
                ArrayList<HashMap<String, String>> list = new ArrayList<>();
                try {
                    JSONArray items = new JSONObject(result).optJSONArray("list");
                    // A reply without a "list" array yields an empty list; each item becomes its
                    // own string map.
                    for (int i = 0; items != null && i < items.length(); i++) {
                        list.add(toMap(items.getJSONObject(i).toString()));
                    }
                } catch (Exception e) {
                    // Unparsable text gives null instead, the same value onFail sends, so the view
                    // can tell an empty page from a failed one.
                    list = null;
                }
                if (focusDataView != null)
                    focusDataView.onArticlesLoaded(list);
            }

            @Override
            public void onFail(String error) {
                if (focusDataView != null)
                    focusDataView.onArticlesLoaded(null);
            }
        });
    }

    /** A JSON object as a map of its values' texts; empty if it is not an object. */
    private static HashMap<String, String> toMap(String json) {
        HashMap<String, String> map = new HashMap<>();
        try {
            JSONObject object = new JSONObject(json);
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                // Values go in as their text: numbers and booleans as "12" or "true", nested
                // objects and arrays as JSON text, and JSON null as "null".
                map.put(key, object.get(key).toString());
            }
        } catch (Exception e) {
            // not an object: nothing to read
        }
        return map;
    }

    private static HashMap<String, String> failed() {
        HashMap<String, String> map = new HashMap<>();
        // Matches the shape of a server reply, so FollowView reads one key for success and failure
        // alike.
        map.put("success", "false");
        return map;
    }
}
