/*
 * Copies the "searchKey" string extra into the activity's searchKey field.
 */
package com.galvovex.module_search.ui

import com.alibaba.android.arouter.facade.template.ISyringe

/**
 * Injects the @Autowired extras of SearchResultActivity. */
class `SearchResultActivity$$ARouter$$Autowired` : ISyringe {
  override fun inject(target: Any) {
    val substitute = target as SearchResultActivity
    // When the extra is absent, the field keeps its current value.
    substitute.searchKey = substitute.intent.getStringExtra("searchKey") ?: substitute.searchKey
  }
}
