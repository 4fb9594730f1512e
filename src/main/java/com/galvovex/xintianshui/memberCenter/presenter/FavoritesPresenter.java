/*
 * Pages through the member's items from MemberRepository.getMyAskGov, passing the page and
 * inherited userId; BasePagedPresenter receives the callback and keeps the page counter.
 */
package com.galvovex.xintianshui.memberCenter.presenter;

import android.content.Context;

import com.galvovex.xintianshui.ReaderApplication;
import com.galvovex.xintianshui.memberCenter.event.MemberRepository;
import com.galvovex.xintianshui.memberCenter.view.MemberListView;

public class FavoritesPresenter extends BasePagedPresenter{

    public FavoritesPresenter(Context context, MemberListView view, ReaderApplication application) {
        super(context, view, application);
    }

    @Override
    protected void loadPage(int page) {
        MemberRepository.getInstance().getMyAskGov(page, userId, this);
    }
}
