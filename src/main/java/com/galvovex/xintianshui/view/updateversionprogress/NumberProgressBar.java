/*
 * Draws progress as a coloured line from the left padding, then the percentage text just past its
 * end, then a grey line over the rest of the width. Both setters keep values in range and call
 * invalidate to redraw.
 */
package com.galvovex.xintianshui.view.updateversionprogress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

// A horizontal progress bar with its percentage written at the end of the reached part.
public class NumberProgressBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    /**
     * Kept positive because setMax ignores zero or negative values, which keeps the divisions in
     * onDraw safe.
     */
    private int max = 100;
    private int progress;

    public NumberProgressBar(Context context) {
        this(context, null);
    }

    public NumberProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        paint.setTextSize(12 * density);
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        if (max > 0) this.max = max;
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(progress, max));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for 20 dp plus vertical padding; resolveSize lets an exact or smaller parent spec
        // win.
        int height = (int) (20 * density) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Integer division: progress 37 of max 200 gives 3700 / 200 = 18, so the text is 18%.
        String text = progress * 100 / max + "%";
        float textWidth = paint.measureText(text);
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        float centerY = (getHeight() + getPaddingTop() - getPaddingBottom()) / 2f;
        // Only the width left after the text and a 4 dp gap on each side is scaled, so the text
        // still fits at 100%. Example: width 300 px, no padding, text 30 px, density 2 gives (300
        // - 30 - 16) * 0.5 = 127 px at half.
        float reached = left + (right - left - textWidth - 8 * density) * progress / max;
        paint.setStrokeWidth(2 * density);
        paint.setColor(Color.rgb(0xFF, 0x42, 0x5A));
        canvas.drawLine(left, centerY, reached, centerY, paint);
        // Shifting the baseline by half of ascent plus descent centres the text on the line.
        canvas.drawText(text, reached + 4 * density, centerY - (paint.descent() + paint.ascent()) / 2, paint);
        paint.setColor(Color.LTGRAY);
        // The grey part starts after the text and both gaps and runs to the right padding edge.
        canvas.drawLine(reached + textWidth + 8 * density, centerY, right, centerY, paint);
    }
}
