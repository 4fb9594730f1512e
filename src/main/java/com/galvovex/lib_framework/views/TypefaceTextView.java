/*
 * An AppCompatTextView that takes its typeface from AppEngine.INSTANCE once, when it is built;
 * views that already exist keep the typeface they got.
 */
package com.galvovex.lib_framework.views;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.galvovex.lib_framework.app.AppEngine;

/**
 * A TextView in the font the user chose (AppEngine.getTypeface).
 */
public class TypefaceTextView extends AppCompatTextView {

    public TypefaceTextView(Context context) {
        // Delegates to the two-argument constructor so code-built views also get the typeface.
        this(context, null);
    }

    public TypefaceTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(AppEngine.INSTANCE.getTypeface());
    }
}
