package com.galvovex.xintianshui.view;

import android.content.Context;
import android.util.AttributeSet;

import com.galvovex.xintianshui.util.RoundCornerImageView;

// A round-cornered ImageView whose height follows its width by a ratio (height = width * ratio).
public class SelfadaptionRoundImageView extends RoundCornerImageView {
    private float ratio;

    public SelfadaptionRoundImageView(Context context) {
        this(context, null);
    }

    public SelfadaptionRoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setCornerRadius((int) (4 * context.getResources().getDisplayMetrics().density));
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (ratio > 0) {
            int width = getMeasuredWidth();
            setMeasuredDimension(width, (int) (width * ratio));
        }
    }
}
