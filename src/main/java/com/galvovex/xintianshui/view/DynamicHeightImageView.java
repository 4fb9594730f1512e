/*
 * Once a positive ratio is set, it measures itself from the width it is given and ignores the
 * height spec.
 */
package com.galvovex.xintianshui.view;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

// An ImageView whose height is its width times the height ratio set by its caller.
public class DynamicHeightImageView extends AppCompatImageView {
    /**
     * Starts at 0, which falls back to normal ImageView measuring.
     */
    private double heightRatio;

    public DynamicHeightImageView(Context context) {
        super(context);
    }

    public DynamicHeightImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHeightRatio(double ratio) {
        // Only a changed ratio triggers a new layout pass.
        if (ratio != heightRatio) {
            heightRatio = ratio;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (heightRatio > 0.0) {
            // Example: width 720 and ratio 0.5 give height 360; the cast drops any fraction.
            int width = MeasureSpec.getSize(widthMeasureSpec);
            setMeasuredDimension(width, (int) (width * heightRatio));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
