/*
 * Keeps subscribed ids as an ArrayList<String> in CacheManager under the key "subIDs" and posts
 * EventMessage.RecAskDataRefreash on EventBus after each write. Every write reads the whole list,
 * changes it and puts it back.
 */
package com.galvovex.xintianshui.question.presenter

import com.galvovex.lib_framework.app.BaseApp
import com.galvovex.lib_framework.storage.cache.CacheManager
import com.galvovex.xintianshui.home.bean.EventMessage
import org.greenrobot.eventbus.EventBus

object SubscriptionStore {
    fun saveSubIds(subIDs: String) {
        // The split list replaces the stored one, and duplicates in the input are kept, unlike in
        // addSubId.
        val split: List<String> = subIDs.split(",")
        val cache = CacheManager.getInstance(BaseApp.instance)
        val ids = ArrayList<String>()
        ids.addAll(split)
        cache.put("subIDs", ids)
        EventBus.getDefault().post(EventMessage.RecAskDataRefreash())
    }

    fun addSubId(id: String) {
        var oldIds: ArrayList<String>? = CacheManager.getInstance(BaseApp.instance).get("subIDs")
        // A missing list starts empty, and the contains check below keeps added ids unique.
        if (null == oldIds) {
            oldIds = ArrayList()
        }

        if (!oldIds.contains(id)) {
            oldIds.add(id)
        }

        CacheManager.getInstance(BaseApp.instance).put("subIDs", oldIds)
        EventBus.getDefault().post(EventMessage.RecAskDataRefreash())
    }

    fun removeSubId(id: String) {
        var oldIds: ArrayList<String>? = CacheManager.getInstance(BaseApp.instance).get("subIDs")
        if (null == oldIds) {
            oldIds = ArrayList()
        }
        if (oldIds.contains(id)) {
            oldIds.remove(id)
        }
        // The list is written back and the refresh event posted even when the id was not present.
        CacheManager.getInstance(BaseApp.instance).put("subIDs", oldIds)
        EventBus.getDefault().post(EventMessage.RecAskDataRefreash())
    }


    fun containsSubId(id: String): Boolean {
        val oldIds: ArrayList<String>? = CacheManager.getInstance(BaseApp.instance).get("subIDs")
        // A missing list counts as not subscribed.
        return !(null == oldIds) && oldIds.contains(id)
    }
}
