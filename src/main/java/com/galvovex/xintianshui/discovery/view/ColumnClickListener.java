/*
 * Callback that reports an action type, its column and extra string values.
 */
package com.galvovex.xintianshui.discovery.view;

import com.galvovex.xintianshui.bean.Column;

import java.util.HashMap;

public interface ColumnClickListener {
    void onColumnAction(String type, Column column, HashMap<String, String> map);
}
