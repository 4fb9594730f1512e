/*
 * Loads article lists for a parent column and hands them to a MapListView. loadColumns fetches the
 * child columns, then starts one article request per child. loadArticles and loadMoreArticles
 * parse the reply's "list" field into item maps and tell the view whether another page of 20
 * follows, using the last item's fileId as the cursor. Both article methods store their request in
 * one shared field. detach clears the view and cancels the stored requests, and the success and
 * failure callbacks check for a null view before using it.
 */
package com.galvovex.xintianshui.home.column;

import android.util.Log;

import com.galvovex.mobile.common.StringUtils;
import com.galvovex.xintianshui.ReaderApplication;
import com.galvovex.xintianshui.core.network.api.ApiClient;
import com.galvovex.xintianshui.digital.callback.RequestCallback;
import com.galvovex.xintianshui.home.callback.MapListView;
import com.galvovex.xintianshui.util.GsonUtil;
import com.galvovex.xintianshui.welcome.beans.ColumnsResponse;
import com.galvovex.xintianshui.welcome.presenter.BasePresenter;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

import retrofit2.Call;

public class HomeColumnPresenter implements BasePresenter {

    /**
     * Set to null by detach; success and failure callbacks that run afterwards skip their view
     * updates.
     */
    private MapListView view;
    private Call columnsCall;
    /**
     * Only the latest article request is kept, so when loadColumns starts one per child, each
     * overwrites the previous one and detach cancels only the last.
     */
    private Call articlesCall;

    public HomeColumnPresenter(MapListView mapListView) {
        view = mapListView;
    }

    /**
     * Requests the children of parentColumnId. A non-empty list starts loadArticles(id, 0, 0) for
     * each child, so three children start three first-page requests, each calling showItems on its
     * own. A reply with no columns shows the error and finishes loading.
     */
    public void loadColumns(int parentColumnId) {
        String columnsUrl = buildColumnsUrl(parentColumnId);
        columnsCall = ApiClient.getInstance().get(columnsUrl, new RequestCallback<String>() {
            @Override
            public void onStart() {
                view.showLoading();
            }

            @Override
            public void onSuccess(String response) {
                ColumnsResponse columnsResponse = GsonUtil.fromJson(response, ColumnsResponse.class);
                if (columnsResponse != null && columnsResponse.columns != null && columnsResponse.columns.size() > 0) {
                    for (int i = 0; i < columnsResponse.columns.size(); i++) {
                        int columnId = columnsResponse.columns.get(i).getColumnId();
                        loadArticles(columnId, 0, 0);
                    }
                } else if (view != null) {
                    view.showError(response);  //操作失败
                    view.finishLoading();
                }
            }

            @Override
            public void onFail(String response) {
                if (view != null) {
                    view.showError(response);  //操作失败
                }
            }
        });
    }

    /**
     * Fetches one page for a column, starting after lastFileId; 0 and 0 ask for the first page. On
     * success the view gets showStatus, then showItems, then finishLoading, in that order.
     */
    public void loadArticles(int columnId, int lastFileId, int rowNumber) {
        String articlesUrl = buildArticlesUrl(columnId, lastFileId, rowNumber);
        articlesCall = ApiClient.getInstance().get(articlesUrl, new RequestCallback<String>() {
            @Override
            public void onSuccess(String response) {

                // Stays empty when the reply has no non-blank list, and is still passed to
                // parseArticles below.
                HashMap<String, String> map = new HashMap();
                try {
                    // The "list" substring check skips JSON parsing on replies that cannot hold
                    // the field. A parse error is reported to the view and no items are shown.
                    if (!StringUtils.isBlank(response) && response.contains("list")) {
                        // The substring test can also match other text, such as a key named
                        // playlist. getString then throws because "list" is absent, and the catch
                        // reports an error.
                        String list = new JSONObject(response).getString("list");
                        if (!StringUtils.isBlank(list))
                            map.put("articles", list);
                    }
                } catch (Exception e) {
                    if (view != null) {
                        view.showError(response);  //操作失败
                        view.finishLoading();
                    }
                    return;
                }
                // Uses the ApiClient in the api package, not the network ApiClient that sent the
                // request.
                ArrayList<HashMap<String, String>> articlesList = com.galvovex.xintianshui.api.ApiClient.parseArticles(map);
                int size = articlesList.size();
                if (view != null) {
                    if (size > 0) {
                        // Stays 0 unless a full page's last item has a fileId.
                        int nextFileId = 0;

                        // a full page means more articles may follow
                        if (size == 20) {
                            // The last item's fileId becomes the cursor: items ending with fileId
                            // 1520 give showStatus(true, 1520).
                            HashMap<String, String> hashMap = articlesList.get(size - 1);

                            if (hashMap != null && hashMap.containsKey("fileId")) {
                                String oLastReadId = hashMap.get("fileId").toString();
                                // A non-numeric fileId makes parseInt throw here, outside the try
                                // block above.
                                nextFileId = Integer.parseInt(oLastReadId);
                            }

                            view.showStatus(true, nextFileId);
                        } else {
                            // Fewer than 20 items, for example 7, marks the last page, so there is
                            // nothing more to load.
                            view.showStatus(false, 0);
                        }

                    } else {
                        view.showStatus(false, 0);
                    }

                    // Called even for an empty list, so the view can clear or keep its display.
                    view.showItems(articlesList);
                    view.finishLoading();
                }
            }

            @Override
            public void onFail(String response) {
                if (view != null) {
                    view.showError(response);  //操作失败
                    view.finishLoading();
                }
            }

            @Override
            public void onStart() {

            }
        });
    }

    /**
     * Same request, parsing and paging as loadArticles, for later pages. Callers pass the cursor
     * from showStatus as lastFileId. The two bodies are copies, so a change to paging or parsing
     * must be made in both.
     */
    public void loadMoreArticles(int columnId, int lastFileId, int rowNumber) {
        String articlesUrl = buildArticlesUrl(columnId, lastFileId, rowNumber);
        articlesCall = ApiClient.getInstance().get(articlesUrl, new RequestCallback<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String response) {

                HashMap<String, String> map = new HashMap();
                try {
                    if (!StringUtils.isBlank(response) && response.contains("list")) {
                        String list = new JSONObject(response).getString("list");
                        if (!StringUtils.isBlank(list))
                            map.put("articles", list);
                    }
                } catch (Exception e) {
                    if (view != null) {
                        view.showError(response);  //操作失败
                        view.finishLoading();
                    }
                    return;
                }

                ArrayList<HashMap<String, String>> articlesList = com.galvovex.xintianshui.api.ApiClient.parseArticles(map);
                int size = articlesList.size();
                if (view != null) {
                    if (size > 0) {
                        int nextFileId = 0;

                        // a full page means more articles may follow
                        if (size == 20) {
                            HashMap<String, String> hashMap = articlesList.get(size - 1);

                            if (hashMap != null && hashMap.containsKey("fileId")) {
                                String oLastReadId = hashMap.get("fileId").toString();
                                nextFileId = Integer.parseInt(oLastReadId);
                            }

                            view.showStatus(true, nextFileId);
                        } else {
                            view.showStatus(false, 0);
                        }

                    } else {
                        view.showStatus(false, 0);
                    }
                    view.showItems(articlesList);
                    view.finishLoading();
                }
            }

            @Override
            public void onFail(String response) {
                if (view != null) {
                    view.showError(response);  //操作失败
                    view.finishLoading();
                }
            }
        });
    }

    /**
     * serverUrl is joined to the path with no separator added. With siteId 1 and column_id 12 the
     * query is getColumns?siteId=1&parentColumnId=12&version=0&columnType=-1.
     */
    private String buildColumnsUrl(int column_id) {
        ReaderApplication app = ReaderApplication.getInstance2();
        String url = app.serverUrl + "getColumns";
        StringBuffer sb = new StringBuffer();
        sb.append(url);
        sb.append("?siteId=");
        sb.append(ReaderApplication.siteId);
        sb.append("&parentColumnId=");
        sb.append(column_id);
        sb.append("&version=");
        sb.append("0");
        sb.append("&columnType=");
        sb.append("-1");
        Log.e(">>>>>>请求接口",">>>>>>>>请求接口 ："+"getHomeServiceColumnsUrl---"+sb.toString());
        return sb.toString();
    }

    /**
     * The page size is fixed at 20 here, and the size == 20 checks in both article callbacks
     * depend on it, so change them together. With columnId 5 and zeros the query is
     * getArticles?columnId=5&version=0&lastFileId=0&count=20&rowNumber=0&adv=1.
     */
    private String buildArticlesUrl(int columnId, int lastReadId, int rowNumber) {
        ReaderApplication app = ReaderApplication.getInstance2();
        String url = app.serverUrl + "getArticles";
        StringBuffer sb = new StringBuffer();

        sb.append(url);

        sb.append("?columnId=");
        sb.append(columnId);

        sb.append("&version=");
        sb.append("0");

        sb.append("&lastFileId=");
        sb.append(lastReadId);
        sb.append("&count=");
        sb.append(20);
        sb.append("&rowNumber=");
        sb.append(rowNumber);
        sb.append("&adv=");
        sb.append("1");

        return sb.toString();
    }

    /**
     * Does nothing; the owner must call detach to drop the view and cancel requests.
     */
    @Override
    public void release() {

    }

    /**
     * Clears the view before cancelling, so callbacks that still run skip their view updates.
     * Article requests no longer held in articlesCall are not cancelled.
     */
    public void detach() {
        if (view != null)
            view = null;

        if (columnsCall != null)
            columnsCall.cancel();

        if (articlesCall != null)
            articlesCall.cancel();

    }
}
