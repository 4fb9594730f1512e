/*
 * Builds one equal-width tab per adapter page inside a horizontally scrolling strip. It keeps the
 * pager and the tabs in step both ways: a tab tap sets the pager's page, and the pager's page
 * changes recolour the tabs and move the indicator. setViewPager must come after the pager has its
 * adapter, because the tabs are built only once, there. onDraw then paints the dividers and the
 * indicator line over the strip, taking their positions from the tabs' edges.
 */
package com.galvovex.xintianshui.widget.niceTabLayoutVp;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The tab strip of a ViewPager: one tab per page, titled by the adapter (with its icon when the adapter provides
 * one), a tap turns to that page, and the selected tab is marked by an indicator line; the colorizer gives the
 * indicator and divider colours of each tab.
 */
public class NiceTabLayout extends HorizontalScrollView {
    public interface TabColorizer {
        int getIndicatorColor(int position);

        int getDividerColor(int position);
    }

    public interface TabIconProvider {
        int getTabIconRes(int position);
    }

    public interface IconTabProvider {
        int getPageIcon(int position);
    }

    private final LinearLayout strip;
    private final Paint paint = new Paint();
    private final float density;
    private ViewPager viewPager;
    private TabColorizer colorizer;
    private boolean showIndicator = true;
    private int selected;

    public NiceTabLayout(Context context) {
        this(context, null);
    }

    public NiceTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        setHorizontalScrollBarEnabled(false);
        // Fill viewport stretches the strip to the full width, so the weighted tabs split it
        // evenly instead of shrinking to their text.
        setFillViewport(true);
        // Without this, the layout, being a view group, would skip onDraw and draw neither the
        // dividers nor the indicator.
        setWillNotDraw(false);
        strip = new LinearLayout(context);
        addView(strip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setShowIndicator(boolean show) {
        showIndicator = show;
        invalidate();
    }

    public void setTabColorize(TabColorizer colorizer) {
        this.colorizer = colorizer;
        invalidate();
    }

    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }

            // While a page is dragged, the two tabs it lies between fade between the selected and the normal colour.
            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {
                // At offset 0.25 the current tab gets blend ratio 0.75 and the next gets 0.25. At
                // 0 the current tab gets 1, the same ratio select gives the selected tab, so the
                // colours cross over smoothly. On the last page the next tab is null and is
                // skipped.
                View current = strip.getChildAt(position), next = strip.getChildAt(position + 1);
                if (current != null) ((TextView) current).setTextColor(ColorBlender.blend(Color.BLACK, Color.GRAY, 1 - offset));
                if (next != null) ((TextView) next).setTextColor(ColorBlender.blend(Color.BLACK, Color.GRAY, offset));
            }
        });
        fillTabs();
    }

    private void fillTabs() {
        strip.removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        int pad = (int) (12 * density);
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(pad, 0, pad, 0);
            // A TabIconProvider wins over an IconTabProvider; 0, used when the adapter is neither,
            // leaves the tab without an icon.
            int icon = adapter instanceof TabIconProvider ? ((TabIconProvider) adapter).getTabIconRes(i)
                    : adapter instanceof IconTabProvider ? ((IconTabProvider) adapter).getPageIcon(i) : 0;
            tab.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                }
            });
            strip.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // Marks the pager's current page, so a pager that has already been turned opens with the
        // right tab.
        select(viewPager.getCurrentItem());
    }

    private void select(int position) {
        selected = position;
        for (int i = 0; i < strip.getChildCount(); i++) {
            TextView tab = (TextView) strip.getChildAt(i);
            // The selected tab gets blend ratio 1 and the rest get 0, matching the two ends of the
            // drag fade.
            tab.setTextColor(ColorBlender.blend(Color.BLACK, Color.GRAY, i == position ? 1f : 0f));
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = strip.getChildAt(selected);
        // With no tab at the selected index, as with an empty adapter, nothing is drawn, dividers
        // included.
        if (tab == null) return;
        for (int i = 0; colorizer != null && i < strip.getChildCount() - 1; i++) {
            View left = strip.getChildAt(i);
            paint.setColor(colorizer.getDividerColor(i));
            // Each of the count-minus-one gaps gets a 1 dp line at the left tab's right edge, over
            // the middle 30 to 70 percent of the height. Dividers are drawn only when a colorizer
            // is set.
            canvas.drawRect(left.getRight(), getHeight() * 0.3f, left.getRight() + density, getHeight() * 0.7f, paint);
        }
        if (showIndicator) {
            paint.setColor(colorizer != null ? colorizer.getIndicatorColor(selected) : Color.BLACK);
            // A 2 dp line runs along the bottom under the selected tab; it is black when no
            // colorizer is set.
            canvas.drawRect(tab.getLeft(), getHeight() - 2 * density, tab.getRight(), getHeight(), paint);
        }
    }
}
