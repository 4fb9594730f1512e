/*
 * Adds gaps between RecyclerView items. Each inner side gets half the spacing, so neighbours end
 * up one spacing apart, the outer sides of the first and last items get none, and every item gets
 * a full spacing below.
 */
package com.galvovex.xintianshui.home.ui.adapter;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    private int spacing;

    public SpacingItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int count = parent.getAdapter().getItemCount();
        if (position == 0) {
            outRect.left = 0;
        } else {
            // Integer halving drops the remainder: spacing 21 gives 10 per side, so items end up
            // 20 apart.
            outRect.left = spacing / 2;
        }
        outRect.bottom = spacing;
        outRect.top = 0;
        if ((count - 1) == position) {
            outRect.right = 0;
        } else {
            outRect.right = spacing / 2;
        }
    }
}
