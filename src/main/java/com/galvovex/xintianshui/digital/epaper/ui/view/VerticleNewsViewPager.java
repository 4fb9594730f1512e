package com.galvovex.xintianshui.digital.epaper.ui.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

/**
 * The pager of e-paper pages that turns pages by swiping up and down when its orientation is 1
 * (vertical); 0 keeps horizontal swiping.
 */
public class VerticleNewsViewPager extends NewsViewPager {
    private boolean vertical;

    public VerticleNewsViewPager(Context context) {
        super(context);
    }

    public void setOrientation(int orientation) {
        vertical = orientation == 1;
        setPageTransformer(true, vertical ? new PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                // Undo the horizontal slide and move the page vertically instead.
                page.setTranslationX(page.getWidth() * -position);
                page.setTranslationY(position * page.getHeight());
            }
        } : null);
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!vertical) {
            return super.onInterceptTouchEvent(event);
        }
        boolean intercepted = super.onInterceptTouchEvent(swapXY(event));
        swapXY(event);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(vertical ? swapXY(event) : event);
    }

    private MotionEvent swapXY(MotionEvent event) {
        float width = getWidth();
        float height = getHeight();
        event.setLocation(event.getY() / height * width, event.getX() / width * height);
        return event;
    }
}
