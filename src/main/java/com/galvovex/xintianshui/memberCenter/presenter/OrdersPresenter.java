/*
 * Pages through getMyComments results for the signed-in member, with BasePagedPresenter handling
 * the callback and page counter.
 */
package com.galvovex.xintianshui.memberCenter.presenter;

import android.content.Context;

import com.galvovex.xintianshui.ReaderApplication;
import com.galvovex.xintianshui.memberCenter.event.MemberRepository;
import com.galvovex.xintianshui.memberCenter.beans.Account;
import com.galvovex.xintianshui.memberCenter.view.MemberListView;

public class OrdersPresenter extends BasePagedPresenter {

    /**
     * Read from the same account as the inherited userId, but left null rather than "0" when no
     * account is signed in.
     */
    String memberUserId;

    public OrdersPresenter(Context context, MemberListView view, ReaderApplication application) {
        super(context, view, application);

        Account account = this.application.getAccount();
        if (account != null) {
            memberUserId = account.getMember().getUserid();
        }
    }

    @Override
    protected void loadPage(int page) {
        // Loads getMyComments pages by memberUserId.
        MemberRepository.getInstance().getMyComments(page, memberUserId, this);
    }
}
