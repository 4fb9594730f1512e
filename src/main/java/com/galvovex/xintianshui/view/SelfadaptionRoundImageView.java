/*
 * Sets a 4dp corner radius, converted to pixels; the one-argument constructor forwards with null
 * attributes, so both ways of creating it get rounded corners.
 */
package com.galvovex.xintianshui.view;

import android.content.Context;
import android.util.AttributeSet;

// A SelfadaptionImageView with rounded corners.
public class SelfadaptionRoundImageView extends SelfadaptionImageView {

    public SelfadaptionRoundImageView(Context context) {
        this(context, null);
    }

    public SelfadaptionRoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setCornerRadius((int) (4 * context.getResources().getDisplayMetrics().density));
    }
}
