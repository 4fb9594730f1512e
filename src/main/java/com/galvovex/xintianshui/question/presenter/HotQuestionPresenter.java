package com.galvovex.xintianshui.question.presenter;

import android.content.Context;

import com.galvovex.xintianshui.ReaderApplication;
import com.galvovex.xintianshui.memberCenter.view.MemberListView;
import com.galvovex.xintianshui.memberCenter.presenter.BasePagedPresenter;
import com.galvovex.xintianshui.question.repository.QuestionRepository;

/**
 * Page numbers from the base presenter are shifted here before the repository is asked for the
 * user's answers.
 */
public class HotQuestionPresenter extends BasePagedPresenter {
    public HotQuestionPresenter(Context context, MemberListView memberListView, ReaderApplication app) {
        super(context, memberListView, app);
    }

    @Override
    protected void loadPage(int page) {
        // Page 1 is requested as page 2
        if (page == 1) {
            page++;
        }
        // Any other page number, 0 included, passes unchanged, so pages 1 and 2 both request page
        // 2.
        QuestionRepository.getInstance().loadMyAnswers(page, userId, this);
    }
}
