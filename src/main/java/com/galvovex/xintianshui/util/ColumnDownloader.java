/*
 * Downloads the columns strictly one after another. startNext requests a column's first page
 * through NewsLoader with caching on, and each success moves the progress bar and calls startNext
 * again, so requests never overlap. The shared counter next and the cancelled flag decide where
 * the chain goes. After the last column the caller's callback gets success, while the first
 * failure, or a cancel, stops the chain.
 */
package com.galvovex.xintianshui.util;

import android.app.AlertDialog;
import android.content.Context;

import com.galvovex.xintianshui.ReaderApplication;
import com.galvovex.xintianshui.bean.Column;
import com.galvovex.xintianshui.digital.callback.RequestCallback;
import com.galvovex.xintianshui.home.api.NewsApi;
import com.galvovex.xintianshui.home.api.NewsLoader;
import com.galvovex.xintianshui.view.updateversionprogress.NumberProgressBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 离线下载：逐个栏目取第一页稿件写入缓存（与栏目列表读缓存用同一键），进度显示在进度条上
 */
public class ColumnDownloader {

    private final NumberProgressBar progressBar;
    private final List<Column> columns;
    private final RequestCallback callback;
    private int next;
    private boolean cancelled;

    public ColumnDownloader(Context context, NumberProgressBar progressBar, AlertDialog.Builder builder,
                            List<Column> columns, RequestCallback callback) {
        this.progressBar = progressBar;
        // A null list becomes empty, so the first startNext reports success at once.
        this.columns = columns == null ? new ArrayList<Column>() : columns;
        this.callback = callback;
        // Progress is kept as a percentage from 0 to 100.
        progressBar.setMax(100);
    }

    /** Downloads the next column; after the last one reports success. */
    @SuppressWarnings("unchecked")
    public void startNext() {
        // A cancel takes effect only here, at the next step. A request already in flight still
        // runs to its callback.
        if (cancelled) return;
        if (next >= columns.size()) {
            callback.onSuccess("下载完成");
            return;
        }
        // next is advanced before the request, so inside onSuccess it equals the number of
        // finished columns. With 4 columns, the first success sets 1*100/4 = 25.
        Column column = columns.get(next++);
        ReaderApplication app = ReaderApplication.getInstance2();
        String url = NewsApi.buildArticlesUrlFull(app.serverUrl, column.getColumnId(), 0, 0, 0, app.getAccount(), column);
        NewsLoader.getInstance().loadNewsWithCache(true, url, new RequestCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) {
                progressBar.setProgress(next * 100 / columns.size());
                startNext();
            }

            @Override
            public void onFail(String msg) {
                onError(msg);
            }

            @Override
            public void onError(String msg) {
                // The flag makes sure the failure is reported to the caller only once, and it
                // stops any further startNext calls.
                if (!cancelled) {
                    cancelled = true;
                    callback.onFailure(msg);
                }
            }
        }, false);
    }

    public void cancel() {
        cancelled = true;
    }
}
