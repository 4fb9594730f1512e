// Stand-in for MagicIndicator's CommonNavigator: a row of the adapter's title views over its indicator, scrolling unless adjust mode spreads the titles evenly.
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class CommonNavigator extends FrameLayout {
    private static final int MATCH = LayoutParams.MATCH_PARENT;
    private static final int WRAP = LayoutParams.WRAP_CONTENT;
    private CommonNavigatorAdapter adapter;
    private boolean adjustMode;
    private float scrollPivotX = 0.5f;
    private int selected;
    private LinearLayout titles;
    private IPagerIndicator indicator;
    private HorizontalScrollView scroller;

    public CommonNavigator(Context context) {
        super(context);
        titles = new LinearLayout(context);
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        // Only stores the adapter, so nothing is built until notifyDataSetChanged; the library's
        // setAdapter also rebuilds a navigator that is already built.
        this.adapter = adapter;
    }

    public void setAdjustMode(boolean adjustMode) {
        this.adjustMode = adjustMode;
    }

    /** Where the selected title is scrolled to, as a fraction of the width. */
    public void setScrollPivotX(float scrollPivotX) {
        this.scrollPivotX = scrollPivotX;
    }

    /** Builds the titles and the indicator again from the adapter, keeping the selected page. */
    public void notifyDataSetChanged() {
        removeAllViews();
        scroller = null;
        titles = new LinearLayout(getContext());
        if (adapter == null) {
            return;
        }
        FrameLayout row = new FrameLayout(getContext());
        indicator = adapter.getIndicator(getContext());
        if (indicator instanceof View) {
            row.addView((View) indicator, new LayoutParams(MATCH, MATCH));
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            View title = (View) adapter.getTitleView(getContext(), i);
            titles.addView(title, adjustMode ? new LinearLayout.LayoutParams(0, MATCH, 1) : new LinearLayout.LayoutParams(WRAP, MATCH));
        }
        row.addView(titles, new LayoutParams(adjustMode ? MATCH : WRAP, MATCH));
        if (adjustMode) {
            addView(row, new LayoutParams(MATCH, MATCH));
        } else {
            scroller = new HorizontalScrollView(getContext());
            scroller.setHorizontalScrollBarEnabled(false);
            scroller.setFillViewport(true);
            scroller.addView(row, new LayoutParams(WRAP, MATCH));
            addView(scroller, new LayoutParams(MATCH, MATCH));
        }
        onPageSelected(selected);
    }

    /**
     * Titles and indicator change only when a page is selected; the library also passes them
     * scroll progress as the pager moves, so they change gradually.
     */
    public void onPageSelected(int position) {
        selected = position;
        int count = titles.getChildCount();
        if (position < 0 || position >= count) {
            return;
        }
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = (IPagerTitleView) titles.getChildAt(i);
            if (i == position) {
                title.onSelected(i, count);
            } else {
                title.onDeselected(i, count);
            }
        }
        final View title = titles.getChildAt(position);
        if (indicator != null) {
            indicator.onPageSelected(title);
        }
        final HorizontalScrollView scrolling = scroller;
        if (scrolling != null) {
            scrolling.post(new Runnable() {
                @Override
                public void run() {
                    scrolling.smoothScrollTo((int) (title.getLeft() + title.getWidth() / 2f - scrolling.getWidth() * scrollPivotX), 0);
                }
            });
        }
    }
}
