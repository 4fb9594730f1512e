// Stand-in for the contrarywind WheelView: a vertical picker that draws the adapter's items around the current one; dragging moves the current item and lifting the finger reports it.
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;

/**
 * Unlike the library's wheel, this one has no fling, no smooth settling, and no dividers, labels
 * or curved drawing. It draws five rows of plain text and jumps a row at a time as the finger
 * moves. It reports the current index as soon as the finger lifts, even after a tap that moved
 * nothing, and it reports nothing on ACTION_CANCEL.
 */
public class WheelView extends View {
    private static final int VISIBLE_ROWS = 5;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private WheelAdapter<?> adapter;
    private OnItemSelectedListener listener;
    private boolean cyclic = true;
    private int currentItem;
    private float downY;
    private int downItem;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics()));
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    public WheelAdapter<?> getAdapter() {
        return adapter;
    }

    public void setAdapter(WheelAdapter<?> adapter) {
        this.adapter = adapter;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int currentItem) {
        this.currentItem = currentItem;
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    private float rowHeight() {
        return paint.getTextSize() * 2;
    }

    /** The item index for a position, wrapped round on a cyclic wheel, else -1 past either end. */
    private int indexAt(int position) {
        int count = adapter == null ? 0 : adapter.getItemsCount();
        if (count == 0) {
            return -1;
        }
        if (cyclic) {
            return (position % count + count) % count;
        }
        return position >= 0 && position < count ? position : -1;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (rowHeight() * VISIBLE_ROWS), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float row = getHeight() / (float) VISIBLE_ROWS;
        float baseline = getHeight() / 2f - (paint.ascent() + paint.descent()) / 2;
        for (int offset = -VISIBLE_ROWS / 2; offset <= VISIBLE_ROWS / 2; offset++) {
            int index = indexAt(currentItem + offset);
            if (index >= 0) {
                paint.setColor(offset == 0 ? Color.DKGRAY : Color.LTGRAY);
                canvas.drawText(String.valueOf(adapter.getItem(index)), getWidth() / 2f, baseline + offset * row, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                downItem = currentItem;
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                int moved = downItem + Math.round((downY - event.getY()) / (getHeight() / (float) VISIBLE_ROWS));
                int count = adapter == null ? 0 : adapter.getItemsCount();
                if (count > 0) {
                    setCurrentItem(cyclic ? indexAt(moved) : Math.max(0, Math.min(count - 1, moved)));
                }
                break;
            case MotionEvent.ACTION_UP:
                if (listener != null) {
                    listener.onItemSelected(currentItem);
                }
                break;
            default:
                break;
        }
        return true;
    }
}
