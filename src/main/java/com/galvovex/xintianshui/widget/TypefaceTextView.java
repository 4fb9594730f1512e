package com.galvovex.xintianshui.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.galvovex.xintianshui.ReaderApplication;

// A TextView in the font the reader chose (ReaderApplication's typeface).
public class TypefaceTextView extends AppCompatTextView {

    public TypefaceTextView(Context context) {
        this(context, null);
    }

    public TypefaceTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAppTypeface(this);
    }

    static void applyAppTypeface(android.widget.TextView view) {
        ReaderApplication app = ReaderApplication.getInstance2();
        Typeface typeface = app == null ? null : app.getTypeface();
        if (typeface != null) {
            view.setTypeface(typeface, view.getTypeface() == null ? Typeface.NORMAL : view.getTypeface().getStyle());
        }
    }
}
