package com.galvovex.xintianshui.view;

import android.content.Context;
import android.util.AttributeSet;

import com.galvovex.xintianshui.util.RoundCornerImageView;

// An ImageView whose height follows its width by a ratio of width to height (1.78 for 16:9); ratio 0 keeps the normal size. Its corners are square unless a subclass rounds them.
public class SelfadaptionImageView extends RoundCornerImageView {
    private float ratio;

    public SelfadaptionImageView(Context context) {
        super(context);
    }

    public SelfadaptionImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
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
            setMeasuredDimension(width, (int) (width / ratio));
        }
    }
}
