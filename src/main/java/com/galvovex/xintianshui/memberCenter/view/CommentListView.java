/*
 * Callback contract that a presenter drives for the member's comment list. It toggles the spinner
 * for a refresh or a load-more, hands the first page to showComments and later pages to
 * appendComments so they add to the list, and switches to the empty page when no comments came
 * back.
 */
package com.galvovex.xintianshui.memberCenter.view;

import com.galvovex.xintianshui.memberCenter.beans.MyComment;
import com.galvovex.xintianshui.welcome.mvp.SplashUi;

import java.util.ArrayList;

public interface CommentListView extends SplashUi{

    /**
     * 显示评论列表
     *
     * @param list
     */
    void showComments(ArrayList<MyComment.ListEntity> list);

    /**
     * 根据有无评论设置空页面显示
     *
     * @param hasComments
     */
    void setCommentState(boolean hasComments, int status);

    /**
     * 根据是否正在刷新设置加载动画是否显示
     *
     * @param isLoading
     * @param isLoadingMore
     */
    void setCommentLoading(boolean isLoading, boolean isLoadingMore);

    /**
     * 显示加载更多
     *
     * @param list
     */
    void appendComments(ArrayList<MyComment.ListEntity> list);

}
