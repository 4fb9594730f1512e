/*
 * A Button whose typeface is read from AppEngine once, when the button is built; nothing here sets
 * it again.
 */
package com.galvovex.xintianshui.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

import com.galvovex.lib_framework.app.AppEngine;

// A Button in the font the reader chose.
public class TypefaceButton extends AppCompatButton {

    public TypefaceButton(Context context) {
        this(context, null);
    }

    public TypefaceButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(AppEngine.INSTANCE.getTypeface());
    }
}
