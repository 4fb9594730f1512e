/*
 * Fills the two @Autowired service fields of a SunShineRankActivity by looking each up by
 * interface type through ARouter's navigation, and keeps a SerializationService in its own field;
 * ARouter calls inject with the activity as target.
 */
package com.galvovex.module_search.ui

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.galvovex.communicate_core.app.ShareService
import com.galvovex.communicate_core.app.XysSubscribeService

/**
 * Injects the @Autowired services of SunShineRankActivity. */
class `SunShineRankActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  override fun inject(target: Any) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    // The cast throws if inject is given anything other than a SunShineRankActivity.
    val substitute = target as SunShineRankActivity
    substitute.shareService = ARouter.getInstance().navigation(ShareService::class.java)
    substitute.subscribeService = ARouter.getInstance().navigation(XysSubscribeService::class.java)
  }
}
