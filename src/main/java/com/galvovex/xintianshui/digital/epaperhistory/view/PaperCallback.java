package com.galvovex.xintianshui.digital.epaperhistory.view;

/**
 * The screen that shows the newspapers PaperHistoryPresenter loads.
 */
public interface PaperCallback<T> {
    void showLoading(boolean loading);

    void onPaperLoaded(T response);

    void onLoadFailed(Throwable error);

    void showError();
}
