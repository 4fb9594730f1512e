/*
 * Fills a SunShineRankSearchActivity's injectable fields: it looks up the ShareService and
 * XysSubscribeService providers through ARouter and copies searchKey from the launching intent.
 */
package com.galvovex.module_search.ui

import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.galvovex.communicate_core.app.ShareService
import com.galvovex.communicate_core.app.XysSubscribeService

class `SunShineRankSearchActivity$$ARouter$$Autowired`: ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target:Any){
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast throws ClassCastException if any other type is passed in.
        val substitute = target as SunShineRankSearchActivity
        substitute.shareService = ARouter.getInstance().navigation(ShareService::class.java)
        substitute.subscribeService = ARouter.getInstance().navigation(XysSubscribeService::class.java)
        // getStringExtra returns null when the extra is absent, which overwrites the field's
        // empty-string default.
        substitute.searchKey = substitute.intent.getStringExtra("searchKey")
    }
}
