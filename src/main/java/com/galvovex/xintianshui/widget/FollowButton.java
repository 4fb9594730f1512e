/*
 * A text button whose look follows one int: setState sets the label, the colour and whether it can
 * be tapped. Only state 1 disables it, so a second request cannot start while one is pending.
 */
package com.galvovex.xintianshui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

// The follow toggle of a question: state 0 not followed, 1 a request in flight, 2 followed.
public class FollowButton extends TypefaceTextView {
    private int state;

    public FollowButton(Context context) {
        this(context, null);
    }

    public FollowButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setState(0);
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
        setEnabled(state != 1);
        setText(state == 0 ? "+ 关注" : state == 1 ? "..." : "已关注");
        setTextColor(state == 2 ? Color.GRAY : Color.rgb(0xE0, 0x2F, 0x2F));
    }
}
