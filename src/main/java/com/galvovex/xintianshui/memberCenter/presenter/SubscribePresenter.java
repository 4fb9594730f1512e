/*
 * Loads system messages page by page through BasePagedPresenter's paging, with this presenter
 * acting as the result callback.
 */
package com.galvovex.xintianshui.memberCenter.presenter;

import android.content.Context;

import com.galvovex.xintianshui.ReaderApplication;
import com.galvovex.xintianshui.memberCenter.event.MemberRepository;
import com.galvovex.xintianshui.memberCenter.view.MemberListView;

public class SubscribePresenter extends BasePagedPresenter {
    public SubscribePresenter(Context context, MemberListView userListView, ReaderApplication application) {
        super(context, userListView, application);
    }

    @Override
    protected void loadPage(int page) {
        // Only the page number is sent, so the request depends on no member id held in this class.
        MemberRepository.getInstance().getSysMessages(page,this);
    }
}
