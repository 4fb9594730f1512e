/*
 * Lets a RecyclerView keep its touch gestures while nested inside a ViewPager and a
 * ListViewOfNews. While the flag set by setmInterceptParent is on, each dispatched touch event
 * first asks the nearest ViewPager ancestor, then the nearest ListViewOfNews ancestor, not to
 * intercept, and then dispatches as usual.
 */
package com.galvovex.xintianshui.home.ui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;

import com.galvovex.xintianshui.widget.ListViewOfNews;

public class HorizontalRecyclerView extends RecyclerView {

    /**
     * Off by default, so the view behaves like a plain RecyclerView until it is enabled.
     */
    private boolean mInterceptParent = false;

    public HorizontalRecyclerView(Context context) {
        super(context);
    }

    public HorizontalRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mInterceptParent) {
            ViewParent parent = this;
            // Walks up the parents until it reaches a ViewPager. The flag should only be on when
            // such an ancestor exists; otherwise getParent eventually yields null and the next
            // step throws.
            do {
                parent = parent.getParent();
            } while (!(parent instanceof ViewPager));
            parent.requestDisallowInterceptTouchEvent(true); // 让中级View不拦截,使得当前view的touch事件不被父view消耗

            // Restarts from this view, so the second search covers the whole ancestor chain
            // wherever the ViewPager sits.
            parent = this;
            do {
                parent = parent.getParent();
            } while (!(parent instanceof ListViewOfNews));
            parent.requestDisallowInterceptTouchEvent(true); // 让中级View不拦截,使得当前view的touch事件不被父view消耗
        }

        // Dispatch always goes ahead; the flag only changes whether those ancestors may intercept.
        return super.dispatchTouchEvent(ev);
    }


    public void setmInterceptParent(boolean mInterceptParent) {
        this.mInterceptParent = mInterceptParent;
    }
}
