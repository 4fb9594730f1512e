/*
 * Shows a keyword search of ranked accounts and lets the user rank one, subscribe to it, or share
 * it. ARouter fills the services and searchKey in initData, and each onStart runs onSearch with
 * the search field's text. The presenter answers through showXysList, which loads the lazily built
 * adapter. Tapping a row's tvCall branches on canHit and isFollow: a followed item is ranked at
 * once, an unfollowed one first passes a confirmation dialog and subscribeAndRank, and one that
 * cannot be ranked is shared instead. showHitResult then updates that row in place.
 */
package com.galvovex.module_search.ui

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSON
import com.galvovex.communicate_core.app.ShareService
import com.galvovex.communicate_core.app.XysSubscribeService
import com.galvovex.communicate_core.bean.ShareCommBean
import com.galvovex.communicate_core.bean.XysSubCommBean
import com.galvovex.lib_framework.dialog.CommonDialog
import com.galvovex.lib_framework.app.AppEngine
import com.galvovex.lib_framework.app.BaseApp
import com.galvovex.lib_framework.views.TypefaceEditText
import com.galvovex.module_search.R
import com.galvovex.module_search.adapter.SunShineRankAdapter
import com.galvovex.module_search.bean.XysInfo
import com.galvovex.module_search.presenter.SearchPresenter2
import com.galvovex.module_search.ui.search.SearchListView
import java.net.URLEncoder

@Route(path = "/search/sunshine_rank/result")
class SunShineRankSearchActivity : BaseSearchResultActivity<SearchPresenter2>(), SearchListView {
    /**
     * Stays null until ARouter.inject runs in initData, so every use goes through a safe call.
     */
    @Autowired
    @JvmField
    var shareService: ShareService? = null
    @Autowired
    @JvmField
    var subscribeService: XysSubscribeService? = null
    private var dialog: CommonDialog? = null

    override fun injectPresenter(): SearchPresenter2 = SearchPresenter2()

    override fun initViews() {
        super.initViews()
        findViewById<RecyclerView>(R.id.rlResult).layoutManager = LinearLayoutManager(this)
        // Reading resultAdapter here is its first access, so the lazy block builds it and attaches
        // its click listeners once.
        findViewById<RecyclerView>(R.id.rlResult).adapter = resultAdapter
    }

    private val resultAdapter: SunShineRankAdapter by lazy {
        SunShineRankAdapter(R.layout.search_layout_sunshine_rank_item).also {
            it.setOnItemChildClickListener { baseAdapter, view, position ->
                if (view.id == R.id.tvCall) {
                    val item = it.data[position]
                    // Only canHit == 1 allows ranking; any other value sends the tap to sharing.
                    if(item.canHit == 1) {
                        if (item.isFollow == 0) {
                            // The adapter position travels with the request so that showHitResult
                            // can update the same row later.
                            showFollowDialog(item.id, position)
                        } else {
                            //已订阅
                            val ai = AppEngine.getAccountInfo()
                            val mi = if (ai != null) ai.member else null
                            if (mi != null && mi.userid != null) {
                                // The user id is sent as a string; the outcome comes back through
                                // showHitResult with this position.
                                presenter?.hitRank(item.id, position, "${mi.userid}")
                            } else {
                                showMessage("请先登录")
                                ARouter.getInstance().build("/app/login").navigation()
                            }
                        }
                    }else{
                        shareXysInfo(item)
                    }
                }
            }
            // Taps on a row outside tvCall open the subscription page for that id, name and icon;
            // a null item skips navigation.
            it.setOnItemClickListener { baseAdapter, view, position ->
                val item = resultAdapter.getItem(position)
                if (item != null) {
                    ARouter.getInstance().build("/app/subscribe/sun")
                            .withString("xyID", "${item.id}")
                            .withString("xyName", item.topic)
                            .withString("xyIcon", item.icon)
                            .navigation()
                }
            }


        }
    }

    @Autowired(name = "searchKey")
    @JvmField
    var searchKey: String? = ""
    override fun initData() {
        // Must run before searchKey is read on the next line, since it also sets that field and
        // the two services.
        ARouter.getInstance().inject(this)
        findViewById<TypefaceEditText>(R.id.etSearchKeyword).setText(searchKey)
    }

    override fun onStart() {
        super.onStart()
        //请求数据
        val s = findViewById<TypefaceEditText>(R.id.etSearchKeyword).text.toString()
        // Runs on every onStart, so coming back to the screen re-runs the search with whatever
        // text the field holds at that moment.
        onSearch(s)
    }

    override fun onSearch(key: String) {

        val ai = AppEngine.getAccountInfo()
        val mi = if (ai != null) ai.member else null
        // With no account or no member, userid is null and the elvis gives 0, so guests are sent
        // as "0".
        val userId = "${mi?.userid ?: 0}"

        presenter?.loadRankingByKey(key, userId)
    }

    override fun showXysList(datas: List<XysInfo>) {
        resultAdapter.setNewData(datas)
        val emptyView = View.inflate(this, R.layout.search_layout_no_data, null)
        emptyView.findViewById<TextView>(R.id.tv_no_data)?.apply {
            text = "没有搜到相关的订阅号哦~"
        }
        // The empty view is set after the new data and stands in for the list when there are no
        // rows.
        resultAdapter.emptyView = emptyView
    }

    /**
     * 打榜之后
     */
    override fun showHitResult(success: Boolean, line: Int, hasFollowXys: Boolean) {
        if (success) {
            showToast("打榜成功，影响力+2")
            // line is the position given earlier to hitRank or subscribeAndRank.
            val item = resultAdapter.getItem(line)
            if (item != null) {
                // Mirrors the change locally: influence 10 becomes 12, canHit 0 turns the next tap
                // into a share, and isFollow 1 skips the dialog.
                item.influence += 2
                item.canHit = 0
                //订阅
                item.isFollow = 1

                resultAdapter.notifyItemChanged(line)
                // The subscription is announced through subscribeService only when the presenter
                // reports that a follow took place.
                if (hasFollowXys) {
                    subscribeService?.subscribe(XysSubCommBean(item.id, item.topic, item.icon, true))
                }
            }
        } else {
            showToast("打榜失败，请稍候重试")
        }
    }

    /**
     * 弹出是否打榜对话框
     */
    private fun showFollowDialog(xysId: Int, position: Int) {
        // Any open dialog is closed and replaced, so the new listener captures the current xysId
        // and position.
        dialog?.dismiss()
        dialog = null
        if (dialog == null) {
            dialog = CommonDialog.Builder(this, R.layout.search_dialog_follow)
                    .setGravity(CommonDialog.getCenterGravity())
                    .setWrapWidth(true)
                    .setCancelable(false)
                    .setOnClickListener(View.OnClickListener {
                        // Both buttons close the dialog; only tvOk continues to rankXys.
                        if (it.id == R.id.tvOk) {
                            rankXys(xysId, position)
                        }
                        dialog?.dismiss()
                    }, R.id.tvCancel, R.id.tvOk)
                    .build()
        }
        dialog?.show()
    }

    private fun rankXys(xysId: Int, position: Int) {
        val ai = AppEngine.getAccountInfo()
        val mi = if (ai != null) ai.member else null
        // Both the global login flag and a member with a userid are required; otherwise the user
        // is sent to login.
        if (BaseApp.loggedIn && mi != null && mi.userid != null) {
            presenter?.subscribeAndRank(position, xysId, mi.userid, mi.username, 4)
        } else {
            showMessage("请先登录")
            ARouter.getInstance().build("/app/login").navigation()
        }
    }


    //分享
    private fun shareXysInfo(xysInfo: XysInfo) {
        shareService?.let {
            ShareCommBean().let { bean ->
                bean.text = "快打开链接看看你喜欢的阳光号排名第几"
                // The item is serialized with fastjson and URL-encoded as UTF-8 so the JSON
                // survives as a query value after the hash.
                bean.url = BaseApp.getInstance().templateUrl + "/dist/index.html#/xyListShare?isShare=true&xysInfo=" + URLEncoder.encode(JSON.toJSONString(xysInfo), "UTF-8")
                bean.title = "快来为${xysInfo.topic}打榜"
                bean.imageUrl = xysInfo.icon
                it?.share(this, bean)
            }
        }

    }


}
