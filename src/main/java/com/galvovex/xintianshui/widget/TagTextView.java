package com.galvovex.xintianshui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

/**
 * A small framed label over a list item. Its type picks the colour: 101 answered (green), 102 running (orange),
 * 103 not started or ended (grey), 104 a status or group (blue), anything else, such as 200, a news tag (red).
 */
public class TagTextView extends TypefaceTextView {

    public TagTextView(Context context) {
        this(context, null);
    }

    public TagTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setType(200);
    }

    public void setType(int type) {
        int color;
        switch (type) {
            case 101:
                color = Color.rgb(0x2E, 0x9E, 0x4F);
                break;
            case 102:
                color = Color.rgb(0xF5, 0x8A, 0x07);
                break;
            case 103:
                color = Color.GRAY;
                break;
            case 104:
                color = Color.rgb(0x1E, 0x78, 0xD2);
                break;
            default:
                color = Color.rgb(0xE0, 0x2F, 0x2F);
                break;
        }
        float density = getResources().getDisplayMetrics().density;
        GradientDrawable frame = new GradientDrawable();
        frame.setCornerRadius(2 * density);
        frame.setStroke(Math.max(1, (int) density), color);
        setBackground(frame);
        setTextColor(color);
        setPadding((int) (3 * density), 0, (int) (3 * density), 0);
    }
}
