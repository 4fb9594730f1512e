package com.galvovex.xintianshui.question.presenter;

import android.content.Context;

import com.galvovex.xintianshui.ReaderApplication;
import com.galvovex.xintianshui.memberCenter.view.MemberListView;
import com.galvovex.xintianshui.memberCenter.presenter.BasePagedPresenter;
import com.galvovex.xintianshui.question.repository.QuestionRepository;

/**
 * The base presenter's page numbers go to the repository unchanged when it is asked for the
 * user's answers.
 */
public class HotQuestionPresenter extends BasePagedPresenter {
    public HotQuestionPresenter(Context context, MemberListView memberListView, ReaderApplication app) {
        super(context, memberListView, app);
    }

    @Override
    protected void loadPage(int page) {
        QuestionRepository.getInstance().loadMyAnswers(page, userId, this);
    }
}
