/*
 * Loads comment data over HTTP and hands the parsed results to a CommentView. Callers build a URL
 * with one of the build methods, then call loadCommentList for the hot list, or loadMoreComments
 * or loadReplies for paged lists. On success each request parses the JSON body: parseComments for
 * a bare list, or parseCommentPage for a list with paging fields. It then pushes the comments and
 * the next-page cursor to the view. detach clears view, which every callback checks before acting,
 * and cancels the pending requests.
 */
package com.galvovex.xintianshui.comment.presenter;

import com.galvovex.xintianshui.R;
import com.galvovex.xintianshui.ReaderApplication;
import com.galvovex.xintianshui.comment.bean.Comment;
import com.galvovex.xintianshui.comment.view.CommentView;
import com.galvovex.xintianshui.core.network.api.ApiClient;
import com.galvovex.xintianshui.digital.callback.RequestCallback;
import com.galvovex.xintianshui.util.ProcessUtil;
import com.galvovex.xintianshui.welcome.presenter.BasePresenter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;

public class CommentListPresenter implements BasePresenter {
    private String TAG = CommentListPresenter.class.getSimpleName();
    private CommentView view;
    /**
     * listCall tracks the hot-list request. loadMoreComments and loadReplies both store into
     * detailCall, so it holds whichever of the two started last, and detach cancels only that one.
     */
    private Call listCall;
    private Call detailCall;

    public CommentListPresenter(CommentView view) {
        this.view = view;
    }

    public void loadCommentList(String url) {
        listCall = ApiClient.getInstance().get(url, new RequestCallback<String>() {
            @Override
            public void onStart() {
                if(view != null){
                    view.showLoading();
                }
            }

            @Override
            public void onSuccess(String response) {
                if(view != null){
                    // parseComments never returns null, so the view always gets a list, which is
                    // empty when the body is bad or has no items.
                    ArrayList<Comment> comments = parseComments(response);
                    view.onHotCommentsLoaded(comments);
                    view.hideLoading();
                }
            }

            @Override
            public void onFail(String error) {
                if(view != null){
                    view.showError(error);
                    view.hideLoading();
                }
            }
        });
    }

    public void loadMoreComments(String url) {
        detailCall = ApiClient.getInstance().get(url, new RequestCallback<String>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String response) {
                if(view != null){
                    view.hideLoading();
                    HashMap<String,Object> map = CommentListPresenter.this.parseCommentPage(response);
                    // The comments key is absent when the page list is empty or parsing failed, so
                    // this can be null and is passed to the view as null.
                    ArrayList<Comment> moreComments = (ArrayList<Comment>) map.get("comments");
                    view.onNormalCommentsLoaded(moreComments);
                    // Boolean.TRUE.equals treats a missing hasMore key as false.
                    boolean hasMore = Boolean.TRUE.equals(map.get("hasMore"));
                    // The last comment's id becomes the next-page cursor: ids 5, 9, 12 give "12",
                    // and an empty or null page gives "0".
                    int lastId = 0;
                    if(moreComments != null && moreComments.size() > 0){
                        lastId = moreComments.get(moreComments.size() - 1).getId();
                    }

                    view.setMoreState(hasMore,lastId + "");
                }
            }

            @Override
            public void onFail(String error) {
                if(view != null){
                    view.showError(error);
                    view.hideLoading();
                }
            }
        });
    }

    public void loadReplies(String url) {
        detailCall = ApiClient.getInstance().get(url, new RequestCallback<String>() {
            @Override
            public void onStart() {

            }

            // Handled like loadMoreComments, except that the raw response is logged first and
            // hideLoading runs after the view update instead of before it.
            @Override
            public void onSuccess(String response) {
                ProcessUtil.printError("评论列表","成功：" + response);
                if(view != null) {
                    HashMap<String, Object> map = CommentListPresenter.this.parseCommentPage(response);
                    ArrayList<Comment> moreReplys = (ArrayList<Comment>) map.get("comments");
                    view.onRepliesLoaded(moreReplys);
                    boolean hasMore = Boolean.TRUE.equals(map.get("hasMore"));
                    int lastId = 0;
                    if (moreReplys != null && moreReplys.size() > 0) {
                        lastId = moreReplys.get(moreReplys.size() - 1).getId();
                    }
                    view.setMoreState(hasMore, lastId + "");
                    view.hideLoading();
                }
            }

            @Override
            public void onFail(String error) {
                if(view != null){
                    view.showError(error);
                    view.hideLoading();
                }
            }
        });
    }

    @Override
    public void release() {

    }

    public void detach() {
        // Clearing view first makes any callback that still arrives skip its work; cancelling then
        // stops the calls still in flight.
        if(view != null){
            view = null;
        }
        if(listCall != null){
            listCall.cancel();
        }
        if(detailCall != null){
            detailCall.cancel();
        }
    }

    /**
     * 热评
     */
    public static String buildHotCommentsUrl(int contentId, int contentType,String userId,int start, int count, int source){
        // Each builder starts from the app_global_address string resource and appends an endpoint
        // and a query. For example, buildCommentViewUrl(10, 1, 3, 2) appends
        // discussView?siteId=<siteId>&id=10&type=1&source=3&page=2.
        String url = ReaderApplication.getInstance2().getResources().getString(R.string.app_global_address);
        url += "discussHot?siteId=" + ReaderApplication.siteId + "&id=" + contentId + "&type=" + contentType + "&userID=" + userId + "&start=" + start + "&count=" + count + "&source=" + source;
        return url;
    }

    public String buildCommentViewUrl(int contentId, int contentType, int source, int page){
        String url = ReaderApplication.getInstance2().getResources().getString(R.string.app_global_address);
        url += "discussView?siteId=" + ReaderApplication.siteId + "&id=" + contentId + "&type=" + contentType + "&source=" + source + "&page=" + page ;
        return url;
    }

    public String buildFlatCommentViewUrl(int contentId, int contentType, int source, int page){
        String url = ReaderApplication.getInstance2().getResources().getString(R.string.app_global_address);
        url += "discussViewFlat?siteId=" + ReaderApplication.siteId + "&id=" + contentId + "&type=" + contentType + "&source=" + source + "&page=" + page ;
        return url;
    }

    /**
     * Takes only an id, a page and a source; unlike the view URLs it sends no type parameter.
     */
    public String buildReplyUrl(int contentId, int page, int source){
        String url = ReaderApplication.getInstance2().getResources().getString(R.string.app_global_address);
        url = url + "discussReply?siteId=" + ReaderApplication.siteId + "&id=" + contentId + "&page=" + page + "&source=" + source;
        return url;
    }

    /**
     * 解析评论的列表
     */
    public static ArrayList<Comment> parseComments(String result) {

        // Null input leaves curArr as an empty array and returns an empty list. A body without a
        // list key throws, and any other parse error is swallowed too, returning the comments
        // built before it, possibly none.
        ArrayList<Comment> comments = new ArrayList<Comment>();
        try {
            JSONArray curArr = new JSONArray();
            if (result != null) {
                JSONObject temp = new JSONObject(result);
                curArr = (JSONArray) temp.get("list");
            }

            int size = 0;
            if (null != curArr) {
                size = curArr.length();
            }

            if (size == 0) {
                return comments;
            }

            for (int i = 0; i < size; i++) {
                JSONObject n = (JSONObject) curArr.get(i);
                Comment comment = new Comment(n);
                // For an item with a topDiscuss entry, the item is serialized again and its
                // topDiscuss.list is parsed separately.
                if (n.has("topDiscuss")) {
                    comment.setTopDiscuss(parseTopDiscuss(n.toString()));
                }
                comments.add(comment);
            }

        } catch (Exception e) {
        }

        return comments;
    }

    /**
     * 解析评论的列表
     */
    private HashMap<String, Object> parseCommentPage(String result) {

        // Keys: totalCount as a String, hasMore as a Boolean, and comments as an
        // ArrayList<Comment> only when the list is non-empty. A missing totalCount or hasMore
        // throws before list is read, leaving the map empty or partly filled.
        HashMap<String, Object> map = new HashMap<>();
        JSONArray curArr = new JSONArray();

        try {
            if (result != null) {
                JSONObject temp = new JSONObject(result);
                Object o = temp.get("totalCount");
                map.put("totalCount", o.toString());
                o = temp.get("hasMore");
                // Boolean.valueOf is true only for the text true, in any letter case; any other
                // value gives false.
                map.put("hasMore", Boolean.valueOf(o.toString()));
                //获取列表键
                curArr = (JSONArray) temp.get("list");
            }

            int size = 0;
            if (null != curArr) {
                size = curArr.length();
            }

            // An empty list returns without a comments key, so callers get null from map.get.
            if (size == 0) {
                return  map;
            }

            ArrayList<Comment> comments = new ArrayList<Comment>();
            for (int i = 0; i < size; i++) {
                JSONObject n = (JSONObject) curArr.get(i);
                Comment comment = new Comment(n);
                if (n.has("topDiscuss")) {
                    comment.setTopDiscuss(parseTopDiscuss(n.toString()));
                }
                comments.add(comment);
            }
            map.put("comments",comments);

        } catch (Exception e) {
        }

        return map;
    }


    /**
     * 解析顶级评论
     */
    private static ArrayList<Comment> parseTopDiscuss(String result) {

        // Starts empty, so a missing topDiscuss.list or a Gson failure returns an empty list
        // rather than null.
        ArrayList<Comment> comments = new ArrayList<Comment>();

        try {
            JSONObject temp = new JSONObject(result);
            JSONArray curArr = temp.getJSONObject("topDiscuss").getJSONArray("list");

            // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
            // Comment objects rather than generic maps.
            Type listType = new TypeToken<ArrayList<Comment>>() {
            }.getType();
            comments = new Gson().fromJson(curArr.toString(), listType);

        } catch (Exception e) {
        }

        return comments;

    }
}
