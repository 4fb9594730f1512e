/*
 * Lists hot search keywords passed in through the launch bundle. Tapping one records it in the
 * cached search history and opens the search results screen for it. initExtras fills the lazily
 * built adapter from the "hotSearch" string list, initViews attaches that adapter to the list
 * view, and each item click goes through performSearch. History lives under the
 * "searchHistoryList" cache key, newest first, with no keyword stored twice.
 */
package com.galvovex.module_search.ui

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.galvovex.lib_framework.app.BaseApp
import com.galvovex.lib_framework.base.BaseActivity
import com.galvovex.lib_framework.storage.cache.CacheManager
import com.galvovex.module_search.R
import com.galvovex.module_search.adapter.HotSearchAdapter
import kotlinx.android.synthetic.main.search_activity_hot.*

@Route(path = "/search/hot_search")
class HotSearchActivity : BaseActivity() {

    /** 热搜适配器 */
    private val hotSearchAdapter by lazy {
        HotSearchAdapter(R.layout.search_layout_hot_key_item).also {
            it.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
                override fun onItemClick(
                    adapter: BaseQuickAdapter<*, *>?,
                    view: View?,
                    position: Int
                ) {
                    // position indexes the adapter's current data.
                    val key = it.data[position]
                    performSearch(key)
                }
            }
        }
    }

    private fun performSearch(tag: String) {
        // 保存搜索历史
        saveSearchHistory(tag)
        // 打开搜索结果
        ARouter.getInstance()
            .build("/search/results")
            .withString("searchKey", tag)
            .navigation()
    }

    private fun saveSearchHistory(tag: String) {
        val historyList: List<String>? = CacheManager.get(BaseApp.getInstance())
            .getList("searchHistoryList")
        // A missing or empty history starts a new list holding only this tag.
        if (historyList.isNullOrEmpty()) {
            CacheManager.get(BaseApp.getInstance())
                .put("searchHistoryList", mutableListOf(tag))
        } else {
            // Copies into a fresh list, drops any earlier copy of the tag and puts the tag first:
            // with [a, b, c] in the cache, tag b gives [b, a, c] and tag d gives [d, a, b, c].
            val cacheList: MutableList<String> = mutableListOf()
            cacheList.addAll(historyList)
            if (cacheList.contains(tag)) {
                cacheList.remove(tag)
            }
            cacheList.add(0, tag)
            CacheManager.get(BaseApp.getInstance())
                .put("searchHistoryList", cacheList)
        }
    }

    override fun onSwipeRight(x: Float, y: Float): Boolean {
        return false
    }

    override fun getLayoutResId(): Int {
        return R.layout.search_activity_hot
    }

    override fun initExtras(bundle: Bundle?) {
        // Null when the bundle or its "hotSearch" entry is absent.
        val hotList = bundle?.getStringArrayList("hotSearch")
        hotSearchAdapter.setNewData(hotList)
    }

    override fun initViews() {
        rlHot.layoutManager = LinearLayoutManager(this)
        rlHot.adapter = hotSearchAdapter
    }

    override fun initData() {
    }

    override fun hasBackButton(): Boolean {
        return true
    }

    override fun getTitleText(): String {
        return "热门搜索"
    }

    override fun shouldUseImmersiveMode(): Boolean {
        return false
    }


}
