/*
 * Fills four fields of the activity: a service looked up through ARouter and three values read
 * from its intent.
 */
package com.galvovex.module_search.ui

import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.galvovex.communicate_core.app.XysSubscribeService

/**
 * Injects the @Autowired service and extras of SunShineSearchActivity. */
class `SunShineSearchActivity$$ARouter$$Autowired` : ISyringe {
  override fun inject(target: Any) {
    val substitute = target as SunShineSearchActivity
    // Whatever navigation returns is stored unchecked, replacing the field on every call.
    substitute.subscribeService = ARouter.getInstance().navigation(XysSubscribeService::class.java)
    // An absent extra keeps the field's current value; the extra keys differ from the field names,
    // with isInvite feeding invite and subjectID feeding subjectId.
    substitute.invite = substitute.intent.getBooleanExtra("isInvite", substitute.invite)
    substitute.subjectId = substitute.intent.getStringExtra("subjectID") ?: substitute.subjectId
    substitute.questionId = substitute.intent.getStringExtra("questionId") ?: substitute.questionId
  }
}
