/*
 * Drives a paged member list: a subclass's loadPage issues one request for a page number, and this
 * class, as that request's callback, routes the outcome to a MemberListView. The page counter is
 * moved by nextPage, resetPage and onFail, so it tracks the last page requested. Member ids are
 * read once, at construction, from the application's account.
 */
package com.galvovex.xintianshui.memberCenter.presenter;

import android.content.Context;

import com.galvovex.xintianshui.ReaderApplication;
import com.galvovex.xintianshui.digital.callback.RequestCallback;
import com.galvovex.xintianshui.memberCenter.beans.Account;
import com.galvovex.xintianshui.memberCenter.view.MemberListView;
import com.galvovex.xintianshui.welcome.presenter.BasePresenter;

import java.util.List;

public abstract class BasePagedPresenter implements RequestCallback<List>, BasePresenter {

    public Context context;
    public ReaderApplication application;
    MemberListView view;
    public int page = 0;

    /**
     * Both ids stay "0" when no account is signed in; each subclass chooses which one to send.
     */
    public String userId = "0";
    public String uid = "0";

    public BasePagedPresenter(Context context, MemberListView view, ReaderApplication application) {
        this.view = view;
        this.context = context;
        this.application = application;

        Account account = this.application.getAccount();
        if (account != null) {
            uid = account.getMember().getUid();
            userId = account.getMember().getUserid();
        }
    }

    public void nextPage() {
        page++;
        loadPage(page);
    }

    public void resetPage() {
        page = 0;
        loadPage(page);
    }

    @Override
    public void onStart() {
        view.showLoading();
    }

    @Override
    public void onSuccess(List result) {
        view.finishLoading();
        // A non-empty first page goes to showMore and an empty one to refresh; any later page goes
        // to showList even when empty, and a null result goes to showList(null).
        if (result != null) {
            if (page == 0){
                if (result != null && result.size() > 0) {
                    view.showMore(result);
                } else {
                    view.refresh();
                }
            } else {
                view.showList(result);
            }
        } else {
            view.showList(null);
        }
    }

    @Override
    public void onFail(List result) {
        // Past page 0 a failure moves page back, so the next load requests the failed page again.
        view.finishLoading();
        if(page == 0) {
            view.refresh();
        } else {
            page--;
        }
    }

    @Override
    public void release() {

    }

    protected abstract void loadPage(int page);
}
