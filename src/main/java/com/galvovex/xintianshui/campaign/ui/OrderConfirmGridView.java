/*
 * A GridView whose height is measured to fit all of its rows, so the grid never needs to scroll
 * within itself.
 */
package com.galvovex.xintianshui.campaign.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class OrderConfirmGridView extends GridView {
	
    public OrderConfirmGridView(Context context) {
		super(context);
	}

	public OrderConfirmGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public OrderConfirmGridView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
 
        // Integer.MAX_VALUE >> 2 is the largest size that fits in the 30 bits a MeasureSpec keeps
        // for size. With AT_MOST, the grid may take as much height as its rows need.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
 
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

}
