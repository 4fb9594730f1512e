package com.galvovex.xintianshui.question.view;

/**
 * The topic detail screen: load states and the loading indicator of a submit.
 */
public interface QuestionDetailView {
    void onNoData();

    void onLoadSuccess(String message);

    void onLoadFail(String errorMessage);

    void showLoading();

    void hideLoading();
}
