/*
 * Callback that receives a clicked column, its text and a map of string parameters.
 */
package com.galvovex.xintianshui.home.callback;

import com.galvovex.xintianshui.bean.Column;

import java.util.HashMap;

public interface ColumnClickListener {

    void onColumnClick(String text, Column column, HashMap<String, String> param);
}
