/*
 * Fetches the member's orders with the inherited userId; loadPage ignores the page number, so
 * nextPage repeats the same request, and results after page 0 go to showList.
 */
package com.galvovex.xintianshui.memberCenter.presenter;

import android.content.Context;

import com.galvovex.xintianshui.ReaderApplication;
import com.galvovex.xintianshui.memberCenter.event.MemberRepository;
import com.galvovex.xintianshui.memberCenter.view.MemberListView;

public class SinglePagePresenter extends BasePagedPresenter {
    public SinglePagePresenter(Context context, MemberListView view, ReaderApplication application) {
        super(context, view, application);
    }

    @Override
    protected void loadPage(int page) {
        MemberRepository.getInstance().getMyOrders(userId, this);
    }
}
