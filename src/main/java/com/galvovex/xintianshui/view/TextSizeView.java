/*
 * Items are spaced evenly on a horizontal line between 24dp margins, each label drawn at its own
 * sp size above a dot. Releasing a touch picks the item whose x is closest, marks it and tells the
 * listener; drawing and hit testing share itemX, so the two agree. setItems and setScale only
 * redraw and never call the listener.
 */
package com.galvovex.xintianshui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The font-size picker: its items stand in a row on a line, the chosen one marked by a dot. A tap chooses the
 * nearest item and reports its position counted from 1; setScale chooses by index counted from 0.
 */
public class TextSizeView extends View {
    public interface OnPositionClickListener {
        void onPositionClick(int position);
    }

    public interface PositionClickListener extends OnPositionClickListener {
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private List<TextSizeItem> items = new ArrayList<>();
    /**
     * Index from 0; it is not checked against the item count, so an out-of-range value leaves no
     * item marked.
     */
    private int selected;
    private OnPositionClickListener listener;

    public TextSizeView(Context context) {
        this(context, null);
    }

    public TextSizeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
    }

    public void setItems(List<TextSizeItem> items) {
        this.items = items;
        invalidate();
    }

    public void setScale(int index) {
        selected = index;
        invalidate();
    }

    public void setPositionClick(OnPositionClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width fills the spec; height asks for 72dp unless the parent constrains it.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), resolveSize((int) (72 * density), heightMeasureSpec));
    }

    private float itemX(int index) {
        // Example: width 1080 px at density 3 with 5 items gives step (1080 - 144) / 4 = 234, so
        // the items sit at 72, 306, 540, 774 and 1008 px. Math.max(1, ...) keeps a single item
        // from dividing by zero.
        float step = (getWidth() - 2 * 24 * density) / Math.max(1, items.size() - 1);
        return 24 * density + index * step;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The line sits at 65% of the height, leaving room above it for the labels.
        float lineY = getHeight() * 0.65f;
        paint.setColor(Color.GRAY);
        paint.setStrokeWidth(density);
        // The paint is set up before the empty check, but nothing is drawn without items.
        if (items.isEmpty()) return;
        canvas.drawLine(itemX(0), lineY, itemX(items.size() - 1), lineY, paint);
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < items.size(); i++) {
            TextSizeItem item = items.get(i);
            paint.setColor(i == selected ? Color.RED : Color.DKGRAY);
            // Item sizes are in sp, so they scale with the user's font setting.
            paint.setTextSize(item.size * getResources().getDisplayMetrics().scaledDensity);
            canvas.drawText(item.label, itemX(i), lineY - 12 * density, paint);
            canvas.drawCircle(itemX(i), lineY, (i == selected ? 8 : 4) * density, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Acts only on ACTION_UP; returning true for every event keeps the rest of the gesture
        // coming to this view.
        if (event.getAction() == MotionEvent.ACTION_UP && !items.isEmpty()) {
            int nearest = 0;
            for (int i = 1; i < items.size(); i++) {
                if (Math.abs(itemX(i) - event.getX()) < Math.abs(itemX(nearest) - event.getX())) nearest = i;
            }
            setScale(nearest);
            // The position is reported counted from 1, e.g. tapping the third item reports 3.
            if (listener != null) listener.onPositionClick(nearest + 1);
        }
        return true;
    }
}
