/*
 * Draws a pill-shaped on/off switch itself and flips it on a tap. The click handler changes the
 * state through setOn, which only redraws, and then tells the listener. A state set from code
 * therefore reaches no listener.
 */
package com.galvovex.xintianshui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

// An on/off switch: a rounded track with a knob, green and knob right when on; a tap turns it and tells the listener.
public class ShSwitchView extends View {
    public interface SwitchStateListener {
        void onSwitchStateChanged(boolean isOn);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    private boolean on;
    private SwitchStateListener listener;

    public ShSwitchView(Context context) {
        this(context, null);
    }

    public ShSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The state flips before the listener is called, so the listener receives the new
                // value.
                setOn(!on);
                if (listener != null) listener.onSwitchStateChanged(on);
            }
        });
    }

    public boolean isOn() {
        return on;
    }

    public void setOn(boolean on) {
        this.on = on;
        invalidate();
    }

    public void setOnSwitchStateChangeListener(SwitchStateListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // The switch asks for 50 by 30 dp, but resolveSize lets an exact or smaller parent size
        // win; at density 2 that is 100 by 60 px.
        setMeasuredDimension(resolveSize((int) (50 * density), widthMeasureSpec),
                resolveSize((int) (30 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        track.set(0, 0, getWidth(), h);
        paint.setColor(on ? Color.rgb(0x4C, 0xD9, 0x64) : Color.LTGRAY);
        // A corner radius of half the height turns the ends of the track into semicircles.
        canvas.drawRoundRect(track, h / 2, h / 2, paint);
        paint.setColor(Color.WHITE);
        // The knob's centre sits half a height from the left edge when off, or from the right edge
        // when on. Its radius is 2 px short of that, so a rim of track shows; for 100 by 60 px the
        // centre is at x 30 or 70 with radius 28.
        canvas.drawCircle(on ? getWidth() - h / 2 : h / 2, h / 2, h / 2 - 2, paint);
    }
}
