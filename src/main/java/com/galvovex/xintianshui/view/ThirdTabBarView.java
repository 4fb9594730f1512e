/*
 * Builds a horizontally scrolling row of text tabs, one per Column, all held in a single
 * LinearLayout child. initTabs, or its alias setColumns, rebuilds the row from scratch, colours
 * the tab at the selected index and wires each tab to pass its index to the callback. A tap does
 * not move the highlight itself, so the caller must rebuild with the new selected index to show
 * the change.
 */
package com.galvovex.xintianshui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvovex.xintianshui.BaseActivity;
import com.galvovex.xintianshui.bean.Column;

import java.util.ArrayList;

// The row of a column's sub-columns: one tab per column, the selected one marked; a tap reports the tab's index.
public class ThirdTabBarView extends HorizontalScrollView {
    /**
     * The scroll view's only child; HorizontalScrollView takes just one, so every tab is added
     * here.
     */
    private final LinearLayout tabs;

    public ThirdTabBarView(Context context) {
        this(context, null);
    }

    public ThirdTabBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        tabs = new LinearLayout(context);
        addView(tabs);
    }

    /**
     * callback must be non-null because every tap calls it; a selected index outside 0..size-1
     * leaves no tab marked, and an empty list still shows an empty bar.
     */
    public void initTabs(Context context, ArrayList<Column> columns, int selected, final BaseActivity.IntCallback callback) {
        // Clearing first stops repeated calls from appending a second set of tabs.
        clearTabs();
        // 10 dp in pixels: at density 3 pad is 30, so each tab gets 30 px at the sides and 15 px
        // above and below.
        int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < columns.size(); i++) {
            // A final copy per pass, so each listener reports its own position and not the loop
            // variable.
            final int index = i;
            TextView tab = new TextView(context);
            tab.setText(columns.get(i).getColumnName());
            tab.setPadding(pad, pad / 2, pad, pad / 2);
            tab.setTextColor(i == selected ? Color.rgb(0xE0, 0x2F, 0x2F) : Color.DKGRAY);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.onResult(index);
                }
            });
            tabs.addView(tab);
        }
        setVisibility(VISIBLE);
    }

    public void setColumns(Context context, ArrayList<Column> columns, int selected, BaseActivity.IntCallback callback) {
        initTabs(context, columns, selected, callback);
    }

    public void clearTabs() {
        tabs.removeAllViews();
    }
}
