/*
 * Drag start and end hooks that ItemDragCallback calls on view holders implementing them.
 */
package com.galvovex.xintianshui.home.callback;

public interface DragStateListener {
    void onDragStart();
    void onDragEnd();
}
