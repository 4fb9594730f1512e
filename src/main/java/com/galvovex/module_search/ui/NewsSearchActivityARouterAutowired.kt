/*
 * Fills NewsSearchActivity's subscribeService from ARouter's service registry when ARouter.inject
 * is called on the activity.
 */
package com.galvovex.module_search.ui

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.galvovex.communicate_core.app.XysSubscribeService

class `NewsSearchActivity$$ARouter$$Autowired` : ISyringe {
    /**
     *获得SerializationService实例
     */
    private var serializationService: SerializationService? = null
    override fun inject(`object`: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast throws ClassCastException for any object that is not a NewsSearchActivity. The
        // service lookup result is assigned as returned.
        val target = `object` as NewsSearchActivity
        target.subscribeService = ARouter.getInstance().navigation(XysSubscribeService::class.java)
    }
}
