package com.galvovex.xintianshui.memberCenter.presenter

import android.content.Context
import com.galvovex.xintianshui.ReaderApplication
import com.galvovex.xintianshui.digital.callback.RequestCallback
import com.galvovex.xintianshui.memberCenter.view.MemberListView
import com.galvovex.xintianshui.memberCenter.event.MemberRepository

class MemberPresenter(private var context: Context?, private var view: MemberListView, private var app: ReaderApplication) : BasePagedPresenter(context, view, app) {
    /**
     * The offset is ignored: every page load requests the media accounts userId follows, and this
     * presenter receives the result.
     */
    override fun loadPage(offset: Int) {
        MemberRepository.getInstance().getMyFollows(userId, this as RequestCallback<*>?)
    }
}
