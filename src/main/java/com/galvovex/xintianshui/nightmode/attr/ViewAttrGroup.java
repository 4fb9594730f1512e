/*
 * Holds one View together with its list of ViewAttr entries. applyAll runs each entry against that
 * view in list order and does nothing when the view is null.
 */
package com.galvovex.xintianshui.nightmode.attr;

import android.view.View;

import java.util.List;

/**
 * Description：View 的属性处理类
 *      将每一个View的属性表，维护为一个类
 */

public class ViewAttrGroup {

    View view;
    List<ViewAttr> attrs;

    public ViewAttrGroup(View view, List<ViewAttr> attrs) {
        this.view = view;
        this.attrs = attrs;
    }

    public void applyAll() {
        if (view == null) {
            return;
        }

        for (ViewAttr attr : attrs) {
            attr.apply(view);
        }
    }

}
