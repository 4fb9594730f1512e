/*
 * Mirrors the comment list contract for the member's own questions. A presenter toggles the
 * spinner for a refresh or a load-more, passes the first page to showQuestions and appends later
 * pages, and sets the empty-page state from whether any questions came back.
 */
package com.galvovex.xintianshui.memberCenter.view;

import com.galvovex.xintianshui.question.bean.QuestionAnwserBean;
import com.galvovex.xintianshui.welcome.mvp.SplashUi;

import java.util.List;

public interface QuestionListView extends SplashUi {

    /**
     * 显示提问列表
     *
     * @param list
     */
    void showQuestions(List<QuestionAnwserBean.MyAskResultBean.ListBean> list);

    /**
     * 根据有无提问设置空页面显示
     *
     * @param hasComments
     */
    void setQuestionState(boolean hasComments, int status);

    /**
     * 根据是否正在刷新设置加载动画是否显示
     *
     * @param isLoading
     * @param isLoadingMore
     */
    void setQuestionLoading(boolean isLoading, boolean isLoadingMore);

    /**
     * 显示加载更多
     *
     * @param list
     */
    void appendQuestions(List<QuestionAnwserBean.MyAskResultBean.ListBean> list);
}
