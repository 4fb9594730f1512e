package com.galvovex.xintianshui.widget;

import android.content.Context;
import android.util.AttributeSet;

// The app's name for lib_framework's TypefaceTextView (a TextView in the font the reader chose).
public class TypefaceTextView extends com.galvovex.lib_framework.views.TypefaceTextView {

    public TypefaceTextView(Context context) {
        super(context);
    }

    public TypefaceTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
