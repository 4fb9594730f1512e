/*
 * Supplies one page of the current user's asked questions to the base paged presenter. loadPage
 * forwards the page number and the inherited userId to the repository, and passes itself as the
 * result callback.
 */
package com.galvovex.xintianshui.question.presenter;

import android.content.Context;

import com.galvovex.xintianshui.ReaderApplication;
import com.galvovex.xintianshui.memberCenter.view.MemberListView;
import com.galvovex.xintianshui.memberCenter.presenter.BasePagedPresenter;
import com.galvovex.xintianshui.question.repository.QuestionRepository;

public class FavoriteQuestionPresenter extends BasePagedPresenter {
    public FavoriteQuestionPresenter(Context context, MemberListView memberListView, ReaderApplication app) {
        super(context, memberListView, app);
    }

    @Override
    protected void loadPage(int page) {
        QuestionRepository.getInstance().loadMyAskQuestions(page, userId, this);
    }
}
