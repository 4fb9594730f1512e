/*
 * Data holder: an id, nullable topic and icon, an integer follow flag, and influence, rank and
 * canHit integers.
 */
package com.galvovex.module_search.bean

data class XysInfo(
    // 息源ID
    var id: Int,
    // 息源名称
    var topic: String?,
    // 息源图标
    var icon: String?,
    // 是否已关注
    var isFollow: Int,
    var influence: Int,
    var rank: Int,
    var canHit: Int
)
