/*
 * Shows the results of a search for sunshine accounts and lets the user follow or unfollow an
 * account, or, in invite mode, invite one to a question. ARouter fills the route extras in
 * initData, and onSearch then asks SearchPresenter2 for question candidates in invite mode or for
 * accounts otherwise. The presenter answers through the SearchListView callbacks, which refresh
 * rows in the lazily built adapter. The invited flag and the adapter's inviteMode are shared
 * between the click handlers and those callbacks. Successful actions are also reported to
 * subscribeService, EventBus and the task submitter.
 */
package com.galvovex.module_search.ui

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.galvovex.communicate_core.app.XysSubscribeService
import com.galvovex.communicate_core.bean.XysSubCommBean
import com.galvovex.communicate_core.bean.event.QuestionOptEvent
import com.galvovex.lib_framework.app.AppEngine
import com.galvovex.lib_framework.app.BaseApp
import com.galvovex.lib_framework.mvp.BasePresenter
import com.galvovex.lib_framework.utils.TaskSubmitUtil
import com.galvovex.module_search.R
import com.galvovex.module_search.adapter.SearchSunShineResultAdapter
import com.galvovex.module_search.bean.XysSearchInfo
import com.galvovex.module_search.presenter.SearchPresenter2
import com.galvovex.module_search.ui.search.SearchListView
import org.greenrobot.eventbus.EventBus

/**
 * 阳光号搜索结果
 * 邀请模式下可邀请阳光号，否则可关注阳光号
 */
@Route(path = "/search/sunshine/result")
class SunShineSearchActivity : BaseSearchResultActivity<SearchPresenter2>(), SearchListView {

    /**
     * Filled by ARouter injection; while null, empty results always get the plain no-data view and
     * follow changes are not forwarded anywhere.
     */
    @JvmField
    @Autowired
    var subscribeService: XysSubscribeService? = null

    //邀请模式
    @JvmField
    @Autowired(name = "isInvite")
    var invite = false

    //是否已邀请过
    private var invited = false

    /**
     * Only sent in invite-mode searches, together with questionId.
     */
    @JvmField
    @Autowired(name = "subjectID")
    var subjectId: String = ""

    /**
     * Used three ways: to scope the invite-mode search, as the target of an invite, and as the
     * payload of the QuestionOptEvent posted after an invite succeeds.
     */
    @JvmField
    @Autowired
    var questionId: String = ""

    /**
     * Acts as the initializer for the lazy resultAdapter, so the adapter is built from this
     * activity's state the first time it is read.
     */
    private class AdapterFactory(private val activity: SunShineSearchActivity) : () -> SearchSunShineResultAdapter {
        override fun invoke(): SearchSunShineResultAdapter {
            return createAdapter()
        }

        private fun createAdapter(): SearchSunShineResultAdapter {

            // invite is read once, when the adapter is built; initData later overwrites inviteMode
            // with the injected value.
            val adapter = SearchSunShineResultAdapter(R.layout.search_layout_sunshine_result_item,
                    activity.invite)
            adapter.onItemChildClickListener = object : BaseQuickAdapter.OnItemChildClickListener{
                override fun onItemChildClick(quickAdapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                    val id = view.id

                    when (id) {
                        R.id.tvFollow -> {
                            val item = adapter.data[position]
                            // Both the logged-in flag and an account member must be present; if
                            // either is missing, the tap opens the login route and does nothing
                            // else.
                            if (!BaseApp.loggedIn) {
                                activity.showMessage("请先登录")
                                ARouter.getInstance().build("/app/login").navigation()
                                return
                            }
                            if (AppEngine.getAccountInfo()?.member == null) {
                                activity.showMessage("请先登录")
                                ARouter.getInstance().build("/app/login").navigation()
                                return
                            }

                            //邀请阳光号
                            if (adapter.inviteMode) {

                                // An invite is sent at most once: it is blocked if any loaded row
                                // is already invited or if this screen recorded a successful
                                // invite.
                                if (!activity.resultAdapter.hasInvited() && !activity.invited) {

                                    // A null presenter skips the call.
                                    val presenter = activity.currentPresenter()

                                    // String concatenation turns topic and xyID into strings; the
                                    // result comes back through showInviteResult with the same
                                    // position.
                                    presenter?.inviteUser(position, activity.questionId,
                                            "" + item.topic, "" + item.xyID, "0")
                                } else {
                                    activity.showToast("您已邀请过阳光号！")
                                }

                            } //关注
                            else {
                                val presenter = activity.currentPresenter()

                                // The first argument toggles the follow state: a row with isFollow
                                // 0 asks to follow (true), and a row with isFollow 1 asks to
                                // unfollow (false).
                                presenter?.subscribeTopic(item.isFollow == 0, position, item.xyID,
                                        "" + AppEngine.getAccountInfo()
                                                ?.member?.userid,
                                        "" + AppEngine.getAccountInfo()
                                                ?.member?.username, 4)
                            }
                        }
                    }
                }


            }
            // Tapping the row body rather than the follow button opens the account page, passing
            // xyID as a string.
            adapter.setOnItemClickListener { _, _, position ->
                val xysSearchInfo = adapter.data[position]
                ARouter.getInstance()
                        .build("/app/subscribe/sun")
                        .withString("xyID", xysSearchInfo.xyID.toString())
                        .navigation()
            }

            // Default empty view; showSearchResult may swap it for an invite prompt when a search
            // returns nothing.
            val empty = View.inflate(activity, R.layout.search_layout_no_data, null)
            val tv = empty.findViewById<TextView>(R.id.tv_no_data)
            tv?.text = "没有搜到相关的订阅号哦~"
            adapter.emptyView = empty

            return adapter
        }
    }

    //结果adapter，首次使用时创建
    private val resultAdapter: SearchSunShineResultAdapter by lazy(AdapterFactory(this))

    override fun injectPresenter(): SearchPresenter2 {
        return newPresenter()
    }


    fun newPresenter() = SearchPresenter2()

    override fun initViews() {
        super.initViews()
        findViewById<RecyclerView>(R.id.rlResult).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rlResult).adapter = resultAdapter
    }

    override fun initData() {
        // Injection must run before invite is read, or the mode would keep its default of false.
        ARouter.getInstance().inject(this)
        resultAdapter.inviteMode = invite
        if (invite) {
            // Invite mode loads candidates at once with an empty key, which also lets
            // showSearchResult recompute invited.
            onSearch("")
        }
    }

    override fun showHitResult(success: Boolean, position: Int, subscribed: Boolean) {
        // Picks the SearchListView implementation explicitly.
        super<SearchListView>.showHitResult(success, position, subscribed)
    }

    override fun onSearch(key: String) {
        if (invite) {
            val presenter = currentPresenter()
            presenter?.searchQuestion(key, subjectId, questionId)
        } else {
            val presenter = currentPresenter()
            presenter?.searchAccount(key)
        }
    }

    override fun appendSearchResult(data: List<XysSearchInfo>) {
        resultAdapter.setNewData(data)
    }

    override fun showSearchResult(data: List<XysSearchInfo>, key: String) {
        // When nothing is found and a subscribe service reports no subscription, the empty view
        // links to adding a subscription; otherwise it shows the no-data text.
        if (data.isEmpty()) {
            val service = subscribeService
            if (service != null && !service.isSubscribed()) {
                val empty = View.inflate(this, R.layout.search_layout_no_can_invite, null)
                val tv = empty.findViewById<TextView>(R.id.toFollow)
                tv?.setOnClickListener { ARouter.getInstance().build("/app/add_sub").navigation() }
                resultAdapter.emptyView = empty
            } else {
                val empty = View.inflate(this, R.layout.search_layout_no_data, null)
                val tv = empty.findViewById<TextView>(R.id.tv_no_data)
                tv?.text = "没有搜到相关的订阅号哦~"
                resultAdapter.emptyView = empty
            }
        }

        resultAdapter.setNewData(data)

        if (key.isEmpty()) {
            // Only the empty-key list refreshes invited, so a keyword search that happens to show
            // no invited rows cannot clear the flag.
            invited = resultAdapter.hasInvited()
        }
    }

    override fun showSubscribeResult(isFollowing: Boolean, isSuccess: Boolean, position: Int) {
        showToast(if (isSuccess)
            "操作成功"
        else
            "操作失败，请稍候重试")

        if (isSuccess) {
            // getItem can return null for a position that is no longer in the list; such results
            // only produce the toast.
            val item = resultAdapter.getItem(position)
            if (item != null) {
                item.isFollow = if (isFollowing) 1 else 0
                resultAdapter.notifyItemChanged(position)
                // Forwards the new follow state so other parts of the app holding subscriptions
                // can update.
                subscribeService?.subscribe(
                        XysSubCommBean(item.xyID, item.topic, item.icon, isFollowing))
            }
        }
    }

    override fun showInviteResult(isSuccess: Boolean, position: Int) {
        super<SearchListView>.showInviteResult(isSuccess, position)
        // On success the row is marked invited and invited is set, so later taps only show the
        // already-invited toast; the event and the INVITE task are submitted even when the row is
        // gone.
        if (isSuccess) {
            val item = resultAdapter.getItem(position)
            if (item != null) {
                item.isInvited = 1
                resultAdapter.notifyItemChanged(position)
            }

            invited = true

            EventBus.getDefault().post(QuestionOptEvent("邀请", questionId))
            AppEngine.getTaskSubmitUtil().submit(this, TaskSubmitUtil.TaskType.INVITE)
        }
    }
}
