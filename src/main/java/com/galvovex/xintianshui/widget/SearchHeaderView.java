package com.galvovex.xintianshui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

// The search bar at the top of a news list: a rounded box that says "search"; its owner opens the search screen on a tap.
public class SearchHeaderView extends LinearLayout {

    public SearchHeaderView(Context context) {
        this(context, null);
    }

    public SearchHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        setPadding(pad * 2, pad, pad * 2, pad);
        TextView box = new TextView(context);
        box.setText("搜索新闻");
        box.setTextColor(Color.GRAY);
        box.setGravity(Gravity.CENTER);
        box.setPadding(pad, pad, pad, pad);
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(Color.rgb(0xF0, 0xF0, 0xF0));
        shape.setCornerRadius(pad * 2);
        box.setBackground(shape);
        addView(box, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** A list measures its hidden headers too: the hidden bar takes no height above the list's rows. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (getVisibility() == GONE) {
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), 0);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
