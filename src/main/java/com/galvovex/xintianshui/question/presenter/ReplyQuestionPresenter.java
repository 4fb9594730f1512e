/*
 * Supplies one page of the current user's question talks. loadPage hands the base presenter's page
 * number and the inherited userId to the repository, with this presenter receiving the results as
 * its callback.
 */
package com.galvovex.xintianshui.question.presenter;

import android.content.Context;

import com.galvovex.xintianshui.ReaderApplication;
import com.galvovex.xintianshui.memberCenter.view.MemberListView;
import com.galvovex.xintianshui.memberCenter.presenter.BasePagedPresenter;
import com.galvovex.xintianshui.question.repository.QuestionRepository;

public class ReplyQuestionPresenter extends BasePagedPresenter {
    public ReplyQuestionPresenter(Context context, MemberListView memberListView, ReaderApplication app) {
        super(context, memberListView, app);
    }

    @Override
    protected void loadPage(int page) {
        QuestionRepository.getInstance().loadMyQuestionTalks(page, userId, this);
    }
}
