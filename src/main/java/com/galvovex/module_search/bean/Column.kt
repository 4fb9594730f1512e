/*
 * Plain data holder for a column's integer id and nullable name.
 */
package com.galvovex.module_search.bean

data class Column(
    // 栏目id
    var columnId: Int,
    // 栏目名称
    var columnName: String?
)
