/*
 * Builds the news search screen: initViews wires the keyword box, the search and clear controls
 * and three lists, and initData asks SearchPresenter for history, hot columns, hot words and
 * recommended topics. The presenter answers through the SearchView callbacks, which fill the
 * adapters and a hand-built row of hot words. Every search path records the keyword with
 * addSearchHistory before startSearch opens the results route. Following a topic sends the row
 * position to subscribeTopic, and showSubscribeResult uses that position to update the row and
 * pass the change to subscribeService.
 */
package com.galvovex.module_search.ui

import android.support.v4.content.res.ResourcesCompat
import android.support.v7.app.AppCompatDelegate
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.TextView

import com.afollestad.materialdialogs.MaterialDialog
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSONObject
import com.galvovex.communicate_core.app.XysSubscribeService
import com.galvovex.communicate_core.bean.XysSubCommBean
import com.galvovex.lib_framework.app.AppEngine
import com.galvovex.lib_framework.app.BaseApp
import com.galvovex.lib_framework.bean.event.BaseEventBean
import com.galvovex.lib_framework.mvp.BaseMVPActivity
import com.galvovex.lib_framework.mvp.BasePresenter
import com.galvovex.lib_framework.nightmode.manager.NightModeManager
import com.galvovex.lib_framework.utils.DensityUtil
import com.galvovex.lib_framework.utils.StringUtils2
import com.galvovex.lib_framework.utils.ToastUtil
import com.galvovex.module_search.R
import com.galvovex.module_search.adapter.SearchHistoryAdapter
import com.galvovex.module_search.adapter.SearchHotColumnAdapter
import com.galvovex.module_search.adapter.SearchSunShineAdapter
import com.galvovex.module_search.bean.Column
import com.galvovex.module_search.bean.XysInfo
import com.galvovex.module_search.presenter.SearchPresenter
import com.galvovex.module_search.ui.search.SearchView

import kotlinx.android.synthetic.main.search_activity_news.*
import org.greenrobot.eventbus.EventBus

/**
 * 新闻搜索界面
 */
@Route(path = "/search/news")
class NewsSearchActivity : BaseMVPActivity<SearchPresenter>(), SearchView {

    /**
     * Stays null until ARouter.inject runs in initData, which fills it through
     * NewsSearchActivity$$ARouter$$Autowired, so every use goes through a safe call.
     */
    @Autowired
    @JvmField
    var subscribeService: XysSubscribeService? = null

    fun newPresenter(): SearchPresenter = SearchPresenter()

    /**
     * Each call returns a new SearchPresenter from newPresenter.
     */
    override fun injectPresenter(): SearchPresenter = newPresenter()

    override fun getLayoutResId(): Int = R.layout.search_activity_news

    // ADAPTERS
    private var hotWordList: ArrayList<String>? = null
    /**
     * Built lazily on first use, which is in initViews when rlHistory gets its adapter. Tapping a
     * row records the keyword again and searches it.
     */
    private val searchHistoryAdapter: SearchHistoryAdapter by lazy {
        SearchHistoryAdapter(R.layout.search_layout_history_item).apply {
            setOnItemChildClickListener { adapter, view, position ->
                if (view.id == R.id.ivDel) {
                    // Removal is by value, not by position, so with two equal keywords the first
                    // equal entry is removed from the list.
                    val keyword = data[position]
                    presenter?.removeSearchHistory(keyword)
                    data.remove(keyword)
                    notifyDataSetChanged()
                }
            }
            setOnItemClickListener { adapter, view, position ->
                val keyword = data[position]
                presenter?.addSearchHistory(keyword)
                startSearch(keyword)
            }
        }
    }

    /**
     * The tapped column's columnId is posted on the default EventBus as a BaseEventBean and the
     * screen closes, so that event is the only result handed back.
     */
    private val searchHotColumnAdapter: SearchHotColumnAdapter by lazy {
       SearchHotColumnAdapter(R.layout.search_layout_hot_cloumn_item)
               .apply {
                   setOnItemClickListener { adapter, view, position ->
                       val column: Column = data[position]
                       EventBus.getDefault().post(BaseEventBean(column.columnId))
                       this@NewsSearchActivity.finish()
                   }
               }
    }

    private val searchSunShineAdapter: SearchSunShineAdapter by lazy {
        // Tapping a topic opens its subscribe page with the id (as a string), topic and icon as
        // extras, and a null row does nothing. A tap on a child view follows or unfollows it.
        SearchSunShineAdapter(R.layout.search_layout_sunshine_tem).apply {
            setOnItemClickListener { adapter, view, position ->
                val xysInfo = data[position]
                if (xysInfo != null) {
                    ARouter.getInstance().build("/app/subscribe/sun").withString("xyID", xysInfo.id.toString())
                        .withString("xyName", xysInfo.topic)
                        .withString("xyIcon", xysInfo.icon).navigation()
                }
            }
            setOnItemChildClickListener { adapter, view, position ->
                val xysInfo = data[position]
                // The first argument is true when isFollow is 0, which requests a follow;
                // otherwise it requests an unfollow. The position lets showSubscribeResult later update the
                // same row.
                if (BaseApp.loggedIn && AppEngine.getAccountInfo()?.member != null) {
                        presenter?.subscribeTopic(xysInfo.isFollow == 0, position, xysInfo.id, AppEngine.getAccountInfo()?.member?.userid.toString(), AppEngine.getAccountInfo()?.member?.username.toString(), 4)
                } else {
                    // Without a logged-in member, the tap shows a login prompt and opens the login
                    // route instead of calling the presenter.
                    showMessage("请先登录")
                    ARouter.getInstance().build("/app/login").navigation()
                }
            }
        }
    }

    /**
     * Filled by showSearchConfig. hotWordList then points to this same list, and the llMore click
     * passes it on.
     */
    private var hotWords: ArrayList<String> = ArrayList()

    override fun initViews() {
        // The IME search action and the tvSearch button apply one rule: trim the text, refuse an
        // empty keyword with a toast, otherwise record it and search. Returning true consumes only
        // the search action, and other actions fall through to default handling.
        etSearchKeyword.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    val keyword = etSearchKeyword.text.toString().trim()
                    if (!StringUtils2.isEmpty(keyword)) {
                        presenter?.addSearchHistory(keyword)
                        startSearch(keyword)
                    } else {
                        ToastUtil.show(this@NewsSearchActivity, "请输入感兴趣的内容")
                    }
                    return true
                }
                return false
            }
        })
        tvSearch.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val keyword = etSearchKeyword.text.toString().trim()
                if (!StringUtils2.isEmpty(keyword)) {
                    presenter?.addSearchHistory(keyword)
                    startSearch(keyword)
                } else {
                    ToastUtil.show(this@NewsSearchActivity, "请输入感兴趣的内容")
                }
            }
        })
        tvClear.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                etSearchKeyword.setText("")
            }
        })
        // tvClear is visible only while the box holds text, so its click, which empties the box,
        // also hides it again through afterTextChanged.
        etSearchKeyword.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                s?.let {
                    tvClear.visibility = if (s.isEmpty()) View.GONE else View.VISIBLE
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })

        // An empty history only shows a toast. Otherwise a non-cancelable dialog asks for
        // confirmation, and on confirm the adapter is emptied before the presenter clears the
        // stored history.
        ivClearAll.setOnClickListener(View.OnClickListener {
            if (searchHistoryAdapter.data.isEmpty()) {
                ToastUtil.show(this@NewsSearchActivity, "暂无历史记录")
                return@OnClickListener
            }
            MaterialDialog.Builder(this@NewsSearchActivity)
                    .title("提示")
                    .content("确认要清空所有的搜索历史么")
                    .cancelable(false)
                    .onNegative { dialog, which -> dialog.dismiss() }
                    .negativeText("取消")
                    .positiveText("确定")
                    .positiveColor(resources.getColor(R.color.text_color_333))
                    .onPositive { dialog, which ->
                        dialog.dismiss()
                        searchHistoryAdapter.setNewData(emptyList())
                        presenter?.clearSearchHistory()
                    }
                    .show()
        })
        // Opens the full hot-search page only after showSearchConfig has set hotWordList to a
        // non-empty list. Before that the tap does nothing.
        llMore.setOnClickListener(View.OnClickListener {
            hotWordList?.let {
                if (!it.isEmpty()) {
                    ARouter.getInstance().build("/search/hot_search").withStringArrayList("hotSearch", it).navigation()
                }
            }
        })
        ivBack.setOnClickListener { finish() }
        rlHistory.layoutManager = LinearLayoutManager(this@NewsSearchActivity)
        rlHistory.adapter = searchHistoryAdapter
        // Hot columns are laid out four per row, and topics scroll horizontally in one line.
        rlHotColumn.layoutManager = GridLayoutManager(this@NewsSearchActivity, 4, GridLayoutManager.VERTICAL, false)
        rlHotColumn.adapter = searchHotColumnAdapter
        rlSunshine.layoutManager = LinearLayoutManager(this@NewsSearchActivity, LinearLayoutManager.HORIZONTAL, false)
        rlSunshine.adapter = searchSunShineAdapter

    }

    override fun initData() {
        // Injection must run first so subscribeService is set before any presenter result reaches
        // showSubscribeResult.
        ARouter.getInstance().inject(this)
        presenter?.loadSearchHistory()
        presenter?.loadHotColumns()
        presenter?.loadHotWords()
        presenter?.loadRecommendXys()
    }

    /**
     * Runs on every start, so a night-mode change made on another screen applies when the user
     * returns here.
     */
    override fun onStart() {
        super.onStart()
        val currentMode = NightModeManager.getInstance().isNightMode(this)
        delegate.setLocalNightMode(if (currentMode) AppCompatDelegate.MODE_NIGHT_YES else AppCompatDelegate.MODE_NIGHT_NO)
    }

    private fun startSearch(keyword: String) {
        // The keyword goes to the results route as the searchKey extra. This screen is not
        // finished, so back returns to it.
        ARouter.getInstance().build("/search/results").withString("searchKey", keyword).navigation()
    }

    override fun showStatus(status: String) {
        // The status text is ignored. Any status only shows the progress bar until hideLoading
        // hides it.
        loadingProgress.visibility = View.VISIBLE
    }

    override fun hideLoading() {
        loadingProgress.visibility = View.GONE
    }

    override fun showHistory(list: List<String>) {
        // The history header is shown even when the list is empty.
        llHistoryTip.visibility = View.VISIBLE
        searchHistoryAdapter.setNewData(list)
    }

    override fun showColumns(columns: List<Column>) {
        Log.e("热门栏目", ">>>>>>>>>热门栏目：" + columns.size)
        // An empty list hides the title and grid rather than leaving a blank area. In that case
        // the adapter keeps its old data.
        if (columns.isEmpty()) {
            tvHotTitle.visibility = View.GONE
            rlHotColumn.visibility = View.GONE
        } else {
            tvHotTitle.visibility = View.VISIBLE
            rlHotColumn.visibility = View.VISIBLE
            searchHotColumnAdapter.setNewData(columns)
        }
    }

    override fun showSearchConfig(data: JSONObject) {
        // Old rows are removed first so repeated calls do not stack. A missing words key leaves
        // the section as it is, and a null or empty value hides it.
        llHotSearch.removeAllViews()
        if (data.containsKey("words")) {
            val w: String? = data.getString("words")
            if (w != null && !StringUtils2.isEmpty(w)) {
                hotSearch.visibility = View.VISIBLE
                // Example: "a,b,c,d,e,f" becomes six words, five rows are drawn, the first three
                // with the hot icon, and llMore appears because 6 > 5. A value with no comma is
                // appended to the current list rather than replacing it.
                if (w.contains(",")) {
                    hotWords = ArrayList(w.split(","))
                } else {
                    hotWords.add(w)
                }
                hotWordList = hotWords
                // 最多展示前 5 个热词，前 3 个带热门图标
                hotWords.take(5).forEachIndexed { index, word ->
                    val hotWordView = View.inflate(this@NewsSearchActivity, R.layout.search_layout_hot_key_item, null)
                    val tvHotWord = hotWordView.findViewById<TextView>(R.id.tv_hot_word)
                    val ivHot = hotWordView.findViewById<ImageView>(R.id.ivHot)
                    tvHotWord.text = word
                    if (index < 3) {
                        // The icon is given 17dp square bounds before use, because
                        // setCompoundDrawables draws a drawable only within the bounds already set
                        // on it. Rows from index 3 on have their icon cleared.
                        val drawable = ResourcesCompat.getDrawable(hotWordView.resources, R.drawable.search_hot_icon, null)
                        if (drawable != null) {
                            drawable.setBounds(0, 0, DensityUtil.dip2px(hotWordView.context, 17f), DensityUtil.dip2px(hotWordView.context, 17f))
                        }
                        tvHotWord.setCompoundDrawables(null, null, drawable, null)
                    } else {
                        tvHotWord.setCompoundDrawables(null, null, null, null)
                    }
                    hotWordView.setOnClickListener {
                        presenter?.addSearchHistory(word)
                        startSearch(word)
                    }
                    llHotSearch.addView(hotWordView)
                }
                // llMore appears only when the five-row limit cut words off.
                llMore.visibility = if (hotWords.size > 5) View.VISIBLE else View.GONE

            } else {
                hotSearch.visibility = View.GONE
            }

        }
    }

    override fun showXysList(xysInfos: List<XysInfo>) {
        // An empty result hides the recommended-topic title and list, and the adapter keeps its
        // previous data.
        if (xysInfos.isEmpty()) {
            tvTian.visibility = View.GONE
            rlSunshine.visibility = View.GONE
        } else {
            tvTian.visibility = View.VISIBLE
            rlSunshine.visibility = View.VISIBLE
            searchSunShineAdapter.setNewData(xysInfos)
        }
    }

    override fun showSubscribeResult(follow: Boolean, success: Boolean, position: Int) {
        // Called after subscribeTopic, and follow and position are the values sent with that
        // request. On success the row's isFollow becomes 1 or 0, the row is redrawn, and an
        // XysSubCommBean with the new state goes to subscribeService. A null item skips all three
        // steps.
        showToast(if (success) "操作成功" else "操作失败，请稍候重试")
        if (success) {
            searchSunShineAdapter.getItem(position)?.let {
                it.isFollow = if (follow) 1 else 0
                searchSunShineAdapter.notifyItemChanged(position)
                subscribeService?.subscribe(XysSubCommBean(it.id, it.topic, it.icon, follow))
            }
        }
    }

}
