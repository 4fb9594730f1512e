/*
 * Callbacks a topic-list screen implements on top of SplashUi: replacing or appending topic rows,
 * setting the question types, and reporting whether more pages follow, with a page count.
 */
package com.galvovex.xintianshui.question.view;

import com.galvovex.xintianshui.askgov.bean.AskQuestionBean;
import com.galvovex.xintianshui.question.bean.QuestionListBean;
import com.galvovex.xintianshui.welcome.mvp.SplashUi;

import java.util.List;

/**
 * A question-bar topic list as QuestionListPresenter sees it.
 */
public interface QuestionTypeView extends SplashUi {
    void setNewData(List<QuestionListBean> list);

    void appendData(List<QuestionListBean> list);

    void setTypeList(List<AskQuestionBean> typeList);

    void setHasMoreData(boolean hasMoreData, int pageCount);
}
