/*
 * An AppCompatEditText that takes its typeface from AppEngine.INSTANCE once, when it is built; a
 * later change there does not reach views that already exist.
 */
package com.galvovex.lib_framework.views;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

import com.galvovex.lib_framework.app.AppEngine;

/**
 * A EditText in the font the user chose (AppEngine.getTypeface).
 */
public class TypefaceEditText extends AppCompatEditText {

    public TypefaceEditText(Context context) {
        // Chains to the two-argument constructor so both paths set the typeface.
        this(context, null);
    }

    public TypefaceEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(AppEngine.INSTANCE.getTypeface());
    }
}
