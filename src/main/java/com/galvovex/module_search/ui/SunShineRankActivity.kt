/*
 * Shows a ranked list of sunshine accounts for a chosen time window and lets the user hit, follow,
 * share or open each entry. The window lives in timeType: the wheel dialog writes it,
 * updateTimeLabel turns it into a label and asks SearchPresenter2 to load the list, and the
 * presenter's answers arrive through showXysList and showHitResult. The services are filled by
 * ARouter injection in initData. A single dialog field holds whichever of the time or follow
 * dialogs is open.
 */
package com.galvovex.module_search.ui

import android.support.v7.widget.LinearLayoutManager
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSON
import com.contrarywind.listener.OnItemSelectedListener
import com.contrarywind.view.WheelView
import com.galvovex.communicate_core.app.ShareService
import com.galvovex.communicate_core.app.XysSubscribeService
import com.galvovex.communicate_core.bean.ShareCommBean
import com.galvovex.communicate_core.bean.XysSubCommBean
import com.galvovex.lib_framework.dialog.CommonDialog
import com.galvovex.lib_framework.app.AppEngine
import com.galvovex.lib_framework.app.BaseApp
import com.galvovex.lib_framework.mvp.BaseMVPActivity
import com.galvovex.module_search.R
import com.galvovex.module_search.adapter.SunShineRankAdapter
import com.contrarywind.adapter.ArrayWheelAdapter
import com.galvovex.module_search.bean.XysInfo
import com.galvovex.module_search.presenter.SearchPresenter2
import com.galvovex.module_search.ui.search.SearchListView
import kotlinx.android.synthetic.main.search_activity_sunshine_rank.*
import java.net.URLEncoder

@Route(path = "/search/sunshine_rank")
class SunShineRankActivity : BaseMVPActivity<SearchPresenter2>()
    , SearchListView {
    @Autowired
    @JvmField
    var shareService: ShareService? = null
    @Autowired
    @JvmField
    var subscribeService: XysSubscribeService? = null
    /**
     * Shared by the time and follow dialogs; each show method dismisses and drops the current one
     * before building its own, so at most one is held at a time.
     */
    var dialog: CommonDialog? = null
        private set
    /**
     * Index of the chosen time window, 0 to 3, matching the four wheel labels; it is sent as the
     * type to the presenter and to the share URL.
     */
    private var timeType: Int = 0
    //打榜
    private val resultAdapter: SunShineRankAdapter by lazy {
        // Built lazily on first use, so the same adapter instance serves the click handlers,
        // initViews and the presenter callbacks.
        val adapter = SunShineRankAdapter(R.layout.search_layout_sunshine_rank_item, false)
        adapter.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                R.id.tvCall -> {
                    val info = adapter.data[position]
                    // With canHit 1, an unfollowed entry first asks to follow, while a followed
                    // entry is hit directly if a userid exists; any other canHit value shares the
                    // entry instead.
                    if(info.canHit == 1){
                        if(info.isFollow == 0){
                            showFollowDialog(info.id,position)
                        }else{
                            val ai = AppEngine.getAccountInfo()
                            val member = ai?.member
                            if(member?.userid != null){
                                // The position is passed along, and showHitResult updates the row
                                // at the position it receives.
                                presenter?.hitRank(info.id, position, member.userid.toString())
                            }else{
                                showMessage("请先登录")
                                ARouter.getInstance().build("/app/login").navigation()
                            }
                        }
                    }else{
                        shareRank(info)
                    }
                }
            }
        }
        // A tap on the row itself opens that entry's subscribe page, passing its id as a string
        // along with its topic and icon; an out-of-range position yields no item and nothing
        // happens.
        adapter.setOnItemClickListener { _, _, position ->
            val info = resultAdapter.getItem(position) ?: return@setOnItemClickListener

            ARouter.getInstance().build("/app/subscribe/sun")
                    .withString("xyID",info.id.toString())
                    .withString("xyName",info.topic)
                    .withString("xyIcon",info.icon)
                    .navigation()
        }
        return@lazy adapter
    }

    override fun initViews() {
        etSearchKeyword.setOnEditorActionListener(object: TextView.OnEditorActionListener{
            override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Only the keyboard's search action is handled, and it returns true so the event
                // is consumed; other actions return false and keep their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //获取关键内容，跳转到结果界面
                    val key = etSearchKeyword.text.toString().trim()
                    // The trimmed text is passed even when empty, so an empty query still opens
                    // the result page.
                    openResultPage(key)

                    return true
                }
                return false
            }
        })

        tvShare.setOnClickListener {
            //分享排行
            shareRank(null)
        }
        tvClear.setOnClickListener {
            etSearchKeyword.setText("")
        }
        etSearchKeyword.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                s?.let {
                    // The clear button is visible only while the field holds text.
                    tvClear.visibility = if (s.isEmpty()) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })

        rlSunshine.layoutManager = LinearLayoutManager(this)
        rlSunshine.adapter = resultAdapter

        tvRule.setOnClickListener {
            val url = AppEngine.getHitFileUrl()
            // An empty rules URL shows an error toast instead of opening the web view.
            if (url.isNotEmpty()) {
                ARouter.getInstance().build("/app/linkWebView")
                        .withString("URL", url)
                        .withBoolean("isVisiTitle", true)
                        .withString("appBarTitle", "打榜规则")
                        .withString("isHasShare","false")
                        .navigation()
            } else {
                showToast("打榜规则异常，请稍候查看")
            }
        }

        tvTime.setOnClickListener {
            this.showTimeDialog()
        }

        ivBack.setOnClickListener {
            this.finish()
        }
    }

    private fun shareRank(info: XysInfo?) {
        // Returns without sharing when the share service was not injected.
        val service = shareService ?: return
        val comm = ShareCommBean()
        with(comm){
            if(info == null){
                title = "快来为你喜欢的阳光号打榜"
                // For example, with timeType 2 the link ends in "type=2", and the general share
                // carries no entry data.
                url = BaseApp.getInstance().templateUrl + "/dist/index.html#/xyListShare?isShare=true&type="+timeType
            }else{
                title = "快来为"+info.topic+"打榜"
                // The entry is serialized to JSON and URL-encoded as UTF-8 so it survives as a
                // single query value after the type.
                url = BaseApp.getInstance().templateUrl + "/dist/index.html#/xyListShare?isShare=true&type="+timeType+
                        "&xysInfo=" + URLEncoder.encode(JSON.toJSONString(info), "UTF-8")
            }
            text = "快打开链接看看你喜欢的阳光号排名第几"
            // Null for the general share, since no entry is given.
            imageUrl = info?.icon
        }

        service.share(this,comm)
    }

    private fun showTimeDialog() {
        // Any open dialog is closed first, so a fresh one is always built and the wheel starts at
        // the current timeType.
        dialog?.dismiss()
        dialog = null
        if (dialog == null) {
            // Not cancelable, so it closes only through tvCancel or tvOk, both routed to this
            // listener, which dismisses after either.
            this.dialog = CommonDialog.Builder(this, R.layout.search_dialog_select_time)
                    .setGravity(CommonDialog.getBottomGravity())
                    .setCancelable(false)
                    .setOnClickListener(
                            View.OnClickListener { v ->
                                when (v!!.id) {
                                    R.id.tvOk -> {
                                        // OK reloads the list with whatever timeType the wheel
                                        // last set; cancel leaves the value the wheel already
                                        // wrote.
                                        updateTimeLabel(timeType)
                                    }

                                }
                                dialog?.dismiss()
                            },
                            R.id.tvCancel, R.id.tvOk
                    )
                    .build()
        }

        (dialog?.findViewById(R.id.wheelview) as? WheelView)?.apply {
            setCyclic(false)
            // Preselects the stored window; timeType indices line up with the label order below.
            currentItem = timeType
            adapter = ArrayWheelAdapter(arrayListOf("近一周", "上一周", "近一月", "上一月"))

            setOnItemSelectedListener(object: OnItemSelectedListener{
                override fun onItemSelected(index: Int) {
                    // The choice is stored as soon as it is selected, before OK is pressed.
                    timeType = index
                }
            })
        }

        dialog?.show()
    }

    private fun showFollowDialog(xysId: Int, pos:Int) {
        dialog?.dismiss()
        dialog = null

        if (dialog == null) {
            // Built like the time dialog: centered, not cancelable, closed only through its two
            // buttons.
            this.dialog = CommonDialog.Builder(this, R.layout.search_dialog_follow)
                    .setGravity(CommonDialog.getCenterGravity())
                    .setWrapWidth(true)
                    .setCancelable(false)
                    .setOnClickListener(View.OnClickListener { v ->
                        when (v!!.id) {
                            R.id.tvOk -> {
                                // Only OK follows; the entry id and row position come from the
                                // tapped item.
                                followXys(xysId,pos)
                            }
                        }
                        dialog?.dismiss()
                    },
                            R.id.tvCancel, R.id.tvOk
                    ).build()
        }

        dialog?.show()
    }

    private fun followXys(xysId: Int, pos: Int) {
        val ai = AppEngine.getAccountInfo()
        val member = ai?.member
        // Subscribe-and-rank runs only when BaseApp.loggedIn is set and a userid exists. Any
        // other case routes to login.
        if(BaseApp.loggedIn &&  member?.userid != null){
            // The position is handed on so the result can be applied to the same row.
            presenter?.subscribeAndRank(pos,xysId,member.userid,member.username,4)
        }else{
            showMessage("请先登录")
            ARouter.getInstance().build("/app/login").navigation()
        }
    }


    private fun openResultPage(key: String?) {
        ARouter.getInstance().build("/search/sunshine_rank/result")
                .withString("searchKey", key)
                .navigation()
    }

    override fun initData() {
        ARouter.getInstance().inject(this)
    }

    override fun injectPresenter(): SearchPresenter2 {
        return SearchPresenter2()
    }

    override fun getLayoutResId(): Int {
        return R.layout.search_activity_sunshine_rank
    }

    override fun onStart() {
        super.onStart()
        // Reloads the list for the current window every time the activity becomes visible,
        // including after returning from login or other pages.
        updateTimeLabel(timeType)
    }

    private fun updateTimeLabel(timeType: Int) {
        // Maps the index to its wheel label; 0 and any out-of-range value fall back to the first
        // label, for example timeType 2 shows "近一月" and loads type 2.
        tvTime.text = when (timeType) {
            1 -> "上一周"
            2 -> "近一月"
            3 -> "上一月"
            else -> "近一周"
        }

        //加载列表
        val ai = AppEngine.getAccountInfo()
        val member = ai?.member
        // Without an account or userid the list is still loaded, with "0" as the user id.
        val uid = member?.userid ?: "0"
        presenter?.loadRankingSearch(timeType, uid)
    }

    override fun showXysList(datas: List<XysInfo>) {
        resultAdapter.setNewData(datas)
        // A fresh empty view is inflated on each load and shown by the adapter when the list is
        // empty.
        val emptyView = View.inflate(this, R.layout.search_layout_no_data, null)
        emptyView.findViewById<TextView>(R.id.tv_no_data)?.let {
            it.text = "没有正打榜的阳光号哦~"
        }
        resultAdapter.emptyView = emptyView
    }

    override fun showHitResult(success: Boolean, position: Int, needSubscribe: Boolean) {
        if (success) {
            showToast("打榜成功，影响力+2")
            val info = resultAdapter.getItem(position) ?: return
            // Mirrors the +2 influence announced in the toast, so the row updates without
            // reloading the list.
            info.influence = info.influence + 2
            // With canHit now 0, the next tap on this row's call button shares the entry instead
            // of hitting again.
            info.canHit = 0
            info.isFollow = 1
            resultAdapter.notifyItemChanged(position)

            // Only when the presenter reports a subscription is needed is the subscribe service
            // told, marking the entry as subscribed.
            if(needSubscribe){
                subscribeService?.subscribe(
                        XysSubCommBean(
                        info.id, info.topic,
                        info.icon, true)
                )
            }

        } else {
            showToast("打榜失败，请稍候重试")
        }
    }

    override fun showStatus(status: String) {
        // The progress bar stays visible until hideLoading is called.
        loadingProgress.visibility = View.VISIBLE
    }

    override fun hideLoading() {
        loadingProgress.visibility = View.GONE
    }

}
