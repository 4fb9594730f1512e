package com.galvovex.xintianshui.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

// An EditText in the font the reader chose.
public class TypefaceEditText extends AppCompatEditText {

    public TypefaceEditText(Context context) {
        this(context, null);
    }

    public TypefaceEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypefaceTextView.applyAppTypeface(this);
    }
}
