package com.galvovex.xintianshui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

// A text that shows its first lines until it is tapped, then all of it.
public class ReadMoreTextView extends TypefaceTextView {
    private static final int COLLAPSED_LINES = 3;

    public ReadMoreTextView(Context context) {
        this(context, null);
    }

    public ReadMoreTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMaxLines(COLLAPSED_LINES);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setMaxLines(Integer.MAX_VALUE);
            }
        });
    }
}
