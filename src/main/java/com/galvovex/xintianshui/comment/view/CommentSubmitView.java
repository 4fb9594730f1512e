package com.galvovex.xintianshui.comment.view;

/**
 * What CommentSubmitPresenter tells the screen that posts a comment.
 */
public interface CommentSubmitView {
    void showCommitResult(boolean isCommitSuc);

    default void showLoading() {
    }

    default void hideLoading() {
    }

    /** Ends the loading state; screens that call it hideLoading get that. */
    default void finishLoading() {
        hideLoading();
    }

    default void showError(String msg) {
    }

    default void showToast2(String msg) {
    }

    default void onDataLoaded() {
    }
}
