package com.galvovex.xintianshui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

// The title header of a custom column (style 212): the name of the column it belongs to.
public class CustomColumnView extends TextView {

    public CustomColumnView(Context context, AttributeSet attrs, int parentColumnId, String parentColumnName,
                            String columnParam) {
        super(context, attrs);
        int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        setText(parentColumnName);
    }
}
