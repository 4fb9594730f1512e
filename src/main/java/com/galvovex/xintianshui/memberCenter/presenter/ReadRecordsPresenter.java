/*
 * Pages through MemberRepository.getAuthorView results using the inherited uid, not userId, while
 * BasePagedPresenter handles the callback, view routing and page counter.
 */
package com.galvovex.xintianshui.memberCenter.presenter;

import android.content.Context;

import com.galvovex.xintianshui.ReaderApplication;
import com.galvovex.xintianshui.memberCenter.event.MemberRepository;
import com.galvovex.xintianshui.memberCenter.view.MemberListView;

public class ReadRecordsPresenter extends BasePagedPresenter {


    public ReadRecordsPresenter(Context context, MemberListView view, ReaderApplication application) {
        super(context, view, application);
    }

    @Override
    protected void loadPage(int page) {
        MemberRepository.getInstance().getAuthorView(page, uid, this);
    }
}
