/*
 * Detail-page player with its own layout that shows an external close button in normal screen and
 * hides it in fullscreen, and that can cap its measured height. setSizeLimits stores the cap and
 * mode read by onMeasure, so they take effect from the next measure pass.
 */
package com.galvovex.xintianshui.widget.myjzvdStd;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.galvovex.xintianshui.R;

public class MyDetailJzvdStd extends MyBaseJzvdStd {
    private View closeButton;
    public final int styleType = 1;
    private boolean isNormalScreen = false;

    public MyDetailJzvdStd(Context context) {
        super(context);
    }

    public MyDetailJzvdStd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCloseBtn(View button){
        this.closeButton = button;
    }

    @Override
    public void gotoScreenNormal() {
        if(closeButton != null)
            closeButton.setVisibility(VISIBLE);
        // The flag and the close button are updated before delegating, so both are already set
        // when the parent switches screens.
        this.isNormalScreen = true;
        super.gotoScreenNormal();
    }

    @Override
    public void gotoScreenFullscreen() {
        if(closeButton != null)
            closeButton.setVisibility(GONE);
        isNormalScreen = false;
        super.gotoScreenFullscreen();
    }

    private int maxHeight;
    private int aspectMode;
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent measures first, and only aspectMode 1 replaces its result. A maxHeight of 0
        // turns the cap off. Otherwise a height above the cap becomes maxHeight / 1.77 truncated,
        // e.g. maxHeight 900 with height 1200 gives 508.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if(aspectMode == 1) {
            int calculateHeight = height;
            if(height > maxHeight && maxHeight != 0){
                calculateHeight = (int) (maxHeight / 1.77);
            }
            setMeasuredDimension(width, calculateHeight);
        }
    }

    public void setSizeLimits(int maxHeight, int aspectMode){
        this.maxHeight = maxHeight;
        this.aspectMode = aspectMode;
    }

    @Override
    public int getLayoutId() {
        return R.layout.my_detail_jz_layout_std;
    }
}
