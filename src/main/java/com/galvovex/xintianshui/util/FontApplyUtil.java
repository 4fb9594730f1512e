/*
 * Sets one typeface on a view tree by recursion. A TextView gets it directly, a ViewGroup passes
 * it to each child in turn, and other views are left unchanged.
 */
package com.galvovex.xintianshui.util;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 把应用字体设置到一个视图及其全部子视图的文字上
 */
public class FontApplyUtil {

    public static void applyFont(Context context, View view, Typeface typeface) {
        // A null view or a null typeface makes the call do nothing.
        if (view == null || typeface == null) return;
        // Button and EditText extend TextView, so they match this branch too.
        if (view instanceof TextView) {
            ((TextView) view).setTypeface(typeface);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                applyFont(context, group.getChildAt(i), typeface);
            }
        }
    }
}
