/*
 * Loads the member's discussion replies one page at a time, using the paging that
 * BasePagedPresenter supplies.
 */
package com.galvovex.xintianshui.memberCenter.presenter;

import android.content.Context;

import com.galvovex.xintianshui.ReaderApplication;
import com.galvovex.xintianshui.memberCenter.event.MemberRepository;
import com.galvovex.xintianshui.memberCenter.view.MemberListView;

public class FavoritePresenter extends BasePagedPresenter {
    public FavoritePresenter(Context context, MemberListView userListView, ReaderApplication application) {
        super(context, userListView, application);
    }

    @Override
    protected void loadPage(int page) {
        // Asks for the given page for userId, which is inherited. This presenter is passed as the
        // callback, so results return to the base class.
        MemberRepository.getInstance().getMyDiscussReplies(page,userId,this);
    }
}
