/*
 * Search-result record in which only isInvited has a default, 0, so the other eight fields must
 * always be passed.
 */
package com.galvovex.module_search.bean

data class XysSearchInfo(
    var xyID: Int,
    var topic: String?,
    var icon: String?,
    var isFollow: Int,
    var description: String,
    var tag: String?,
    var banner: String?,
    var rssCount: Int,
    var isInvited: Int = 0
)
