/*
 * Adapter hook that ItemDragCallback calls to move an item from one adapter position to another.
 */
package com.galvovex.xintianshui.home.callback;

public interface ItemMoveListener {

    void onItemMoved(int fromPosition, int toPosition) ;

}
