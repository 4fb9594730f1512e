/*
 * Sets up RecyclerView drag-to-reorder with swiping turned off. Items move in four directions in
 * grid layouts and only vertically otherwise. A move between holders of the same view type goes to
 * an adapter implementing ItemMoveListener, but only when the target position is beyond
 * fixedCount. While held, an item is scaled to 1.2, and a holder that is a DragStateListener hears
 * of drag start and end. Long-press dragging is off, so a drag starts only through
 * ItemTouchHelper.startDrag.
 */
package com.galvovex.xintianshui.home.callback;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.helper.ItemTouchHelper;

public class ItemDragCallback extends ItemTouchHelper.Callback {

    /**
     * A target position must exceed this value, so positions 0 through fixedCount are never passed
     * as a move target.
     */
    private int fixedCount;

    public ItemDragCallback(int fixedCount) {
        super();
        this.fixedCount = fixedCount;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        final int dragFlags;
        final int swipeFlags;
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager || layoutManager instanceof StaggeredGridLayoutManager) {
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN
                    | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            swipeFlags = 0;
        } else {
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            swipeFlags = 0;
        }
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source,
                          RecyclerView.ViewHolder target) {
        // Items of different view types never swap, and returning false keeps the dragged item
        // where it is.
        if (source.getItemViewType() != target.getItemViewType()) {
            return false;
        }
        if (recyclerView.getAdapter() instanceof ItemMoveListener) {
            ItemMoveListener adapter = (ItemMoveListener) recyclerView.getAdapter();
            // Example: with fixedCount 2, dropping onto position 3 calls onItemMoved, while
            // dropping onto position 2 does not.
            if (target.getAdapterPosition() > fixedCount) {
                adapter.onItemMoved(source.getAdapterPosition(), target.getAdapterPosition()) ;
            }
        }
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            if (viewHolder instanceof DragStateListener) {
                ((DragStateListener) viewHolder).onDragStart();
            }
            // Enlarges the held item for the whole drag; clearView sets the scale back to 1.0 once
            // the item is released.
            viewHolder.itemView.setScaleX(1.2f);
            viewHolder.itemView.setScaleY(1.2f);
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        if (viewHolder instanceof DragStateListener) {
            ((DragStateListener) viewHolder).onDragEnd();
        }
        super.clearView(recyclerView, viewHolder);
        viewHolder.itemView.setScaleX(1.0f);
        viewHolder.itemView.setScaleY(1.0f);
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

}
