package com.galvovex.xintianshui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

// The grid of chosen columns; dragEnabled is on while the column editor is in edit mode.
public class DragGridView extends GridView {
    public static boolean dragEnabled;

    // Told which column page to open when a column of the grid is chosen.
    public interface OnDragListener {
        void selectColumnPage(int position);
    }

    public interface DragListener extends OnDragListener {
    }

    public DragGridView(Context context) {
        super(context);
    }

    public DragGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
