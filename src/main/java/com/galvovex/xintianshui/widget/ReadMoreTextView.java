package com.galvovex.xintianshui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

// A text that shows its first lines (3, or as set by setTrimLines) until it is tapped, then all of it.
public class ReadMoreTextView extends TypefaceTextView {

    public ReadMoreTextView(Context context) {
        this(context, null);
    }

    public ReadMoreTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTrimLines(3);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setMaxLines(Integer.MAX_VALUE);
            }
        });
    }

    public void setTrimLines(int lines) {
        setMaxLines(lines);
    }
}
