/*
 * Supplies one page of the subjects the current user subscribes to. The base paged presenter calls
 * loadPage with a page number, which goes to the repository together with the inherited userId and
 * this presenter as callback.
 */
package com.galvovex.xintianshui.question.presenter;

import android.content.Context;

import com.galvovex.xintianshui.ReaderApplication;
import com.galvovex.xintianshui.memberCenter.view.MemberListView;
import com.galvovex.xintianshui.memberCenter.presenter.BasePagedPresenter;
import com.galvovex.xintianshui.question.repository.QuestionRepository;

public class LatestQuestionPresenter extends BasePagedPresenter {
    public LatestQuestionPresenter(Context context, MemberListView memberListView, ReaderApplication app) {
        super(context, memberListView, app);
    }

    @Override
    protected void loadPage(int page) {
        QuestionRepository.getInstance().loadSubscribedSubjects(page, userId, this);
    }
}
