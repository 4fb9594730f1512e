package com.galvovex.xintianshui.newsdetail.view;

/**
 * A detail screen that a detail presenter fills: progress, error, content and the parsed detail.
 */
public interface ActivityDetailView {
    void setProgressVisible(boolean visible);

    void onRequestError(boolean isError, Throwable error, String errorMessage);

    void setContentVisible(boolean visible);

    void showDetail(Object data);

    void showToast(String message);
}
