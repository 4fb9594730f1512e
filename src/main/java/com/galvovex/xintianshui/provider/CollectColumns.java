/*
 * Column names of the collect table, in result order; CollectProvider builds that table's schema
 * from this array.
 */
package com.galvovex.xintianshui.provider;

/**
 * 收藏表的列，顺序即查询结果的列序
 */
public class CollectColumns {

    public static final String[] PROJECTION = {"_id", "TITLE", "ABSTRACT", "ICON", "MIDDLE_PIC", "CONTENT_URL",
            "COLLECT_TIME", "NEWS_ID", "SHARE_URL", "PARENT_COLUMN_ID", "COLUMN_ID", "ACTIVE_TIME", "DATATYPE",
            "EXTPROPERTY"};
}
