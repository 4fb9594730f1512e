package com.galvovex.xintianshui.memberCenter.ui.fragments;

import com.galvovex.xintianshui.memberCenter.presenter.BasePagedPresenter;
import com.galvovex.xintianshui.memberCenter.presenter.FavoritePresenter;

/**
 * 回复我的: the replies to the member's comments, shown like the member's own comments.
 */
public class ReplyToMeListFragment extends MyCommentListFragment {

    @Override
    protected BasePagedPresenter createPresenter() {
        return new FavoritePresenter(context, this, app);
    }

    @Override
    public String getEmptyText() {
        return "暂无回复";
    }
}
