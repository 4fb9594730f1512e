package com.galvovex.xintianshui.question.view;

import com.galvovex.xintianshui.question.bean.QuestionAnwserBean;

/**
 * Receives the question-bar red dots: which tabs have news, and when they were marked read.
 */
public interface PointListener {
    void onPointMessage(QuestionAnwserBean.PointMessageBean messageBean);

    void onPointsCleared();
}
