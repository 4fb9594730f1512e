package com.galvovex.xintianshui.comment.view;

import com.galvovex.xintianshui.comment.bean.Comment;

import java.util.ArrayList;

/**
 * What CommentListPresenter tells a comment list: the hot comments, a page of comments or
 * replies, and whether more can be loaded after the comment with the given id.
 */
public interface CommentView {
    void showLoading();

    void hideLoading();

    void showError(String errorMessage);

    void onNormalCommentsLoaded(ArrayList<Comment> data);

    void setMoreState(boolean more, String lastId);

    default void onHotCommentsLoaded(ArrayList<Comment> data) {
    }

    default void onRepliesLoaded(ArrayList<Comment> data) {
    }

    default void showNetError() {
    }

    default void showException(String errorMessage) {
    }
}
