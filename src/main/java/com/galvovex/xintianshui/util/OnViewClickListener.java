/*
 * Callback for a click on a control inside a list item, passing a state code, the item's position
 * and the clicked view.
 */
package com.galvovex.xintianshui.util;

import android.view.View;

/**
 * 列表项内控件点击回调
 */
public interface OnViewClickListener {

    void onViewClick(int state, int position, View view);
}
