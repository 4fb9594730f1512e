package com.galvovex.xintianshui.widget;

import android.content.Context;
import android.util.AttributeSet;

// The app's name for lib_framework's TypefaceEditText (an EditText in the font the reader chose).
public class TypefaceEditText extends com.galvovex.lib_framework.views.TypefaceEditText {

    public TypefaceEditText(Context context) {
        super(context);
    }

    public TypefaceEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
