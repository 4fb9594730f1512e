/*
 * Pairs an attribute name with an AttrType, and apply hands the given view and that name to the
 * type, which does the actual work.
 */
package com.galvovex.xintianshui.nightmode.attr;

import android.view.View;

public class ViewAttr {

    String attrName;
    AttrType attrType;

    public ViewAttr(String attrName, AttrType attrType) {
        this.attrName = attrName;
        this.attrType = attrType;
    }

    public void apply(View view) {
        attrType.apply(view, attrName);
    }

}
