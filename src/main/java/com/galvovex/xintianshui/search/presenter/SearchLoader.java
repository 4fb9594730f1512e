/*
 * Builds one searchAll request per page from the server address, column id, encoded keyword and
 * offset, and sends it through HttpRequester. It turns the JSON array reply into a list of
 * key-to-text maps. The screen gets showLoading on start and hideLoading when the reply or failure
 * arrives, then either onSearchResult or onSearchError.
 */
package com.galvovex.xintianshui.search.presenter;

import android.content.Context;

import com.galvovex.xintianshui.ReaderApplication;
import com.galvovex.xintianshui.digital.callback.RequestCallback;
import com.galvovex.xintianshui.home.api.HttpRequester;
import com.galvovex.xintianshui.search.view.SearchCallback;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Searches the site's articles (in one column, or all for "0") 20 at a time and hands each page to
 * the screen as rows of text values.
 */
public class SearchLoader {
    private static final int PAGE_SIZE = 20;
    private final ReaderApplication app;
    private final SearchCallback view;
    private final String columnId;

    public SearchLoader(Context context, ReaderApplication app, SearchCallback view, String columnId) {
        this.app = app;
        this.view = view;
        this.columnId = columnId;
    }

    public void searchNews(String keyword, int offset) {
        String url;
        try {
            // The keyword is URL-encoded as UTF-8, and a null keyword is sent as empty. offset is
            // the start index, so the third page of 20 uses start=40.
            url = app.serverUrl + "searchAll?columnId=" + columnId + "&key=" + URLEncoder.encode(keyword == null ? "" : keyword, "UTF-8")
                    + "&start=" + offset + "&count=" + PAGE_SIZE + "&siteID=" + ReaderApplication.siteId;
        } catch (java.io.UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this branch is not expected to run.
            throw new IllegalStateException(e);
        }
        HttpRequester.getInstance().requestText(url, new RequestCallback<String>() {
            @Override
            public void onStart() {
                view.showLoading();
            }

            @Override
            public void onSuccess(String result) {
                view.hideLoading();
                ArrayList<HashMap<String, String>> rows = new ArrayList<>();
                try {
                    JSONArray items = new JSONArray(result);
                    for (int i = 0; i < items.length(); i++) {
                        JSONObject item = items.getJSONObject(i);
                        HashMap<String, String> row = new HashMap<>();
                        for (Iterator<String> keys = item.keys(); keys.hasNext(); ) {
                            String key = keys.next();
                            // Each value is stored as its toString text, so numbers and nested
                            // objects become strings; 5 becomes "5" and JSON null becomes "null".
                            row.put(key, item.get(key).toString());
                        }
                        rows.add(row);
                    }
                } catch (Exception e) {
                    // Any parse failure drops the whole page, including rows gathered so far.
                    view.onSearchError(e.getMessage());
                    return;
                }
                // A full page of 20 means more may follow, and 19 or fewer ends paging; with
                // exactly 20 matches, the next request returns an empty page.
                view.onSearchResult(rows, rows.size() == PAGE_SIZE);
            }

            @Override
            public void onFail(String error) {
                view.hideLoading();
                view.onSearchError(error == null ? "搜索失败" : error);
            }
        });
    }
}
