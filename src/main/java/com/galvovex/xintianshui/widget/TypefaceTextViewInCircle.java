package com.galvovex.xintianshui.widget;

import android.content.Context;
import android.util.AttributeSet;

// The text of the round-cornered buttons and badges, in the font the reader chose; the shape is the background its layout gives.
public class TypefaceTextViewInCircle extends TypefaceTextView {

    public TypefaceTextViewInCircle(Context context) {
        super(context);
    }

    public TypefaceTextViewInCircle(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
