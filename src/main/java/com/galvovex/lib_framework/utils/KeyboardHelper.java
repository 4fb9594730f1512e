/*
 * Hides the soft keyboard for a given view, using the InputMethodManager from that view's context.
 */
package com.galvovex.lib_framework.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardHelper {
    private final View view;
    private final InputMethodManager inputMethodManager;
    private boolean focused = false;

    private KeyboardHelper(View view, InputMethodManager inputMethodManager) {
        this.view = view;
        this.inputMethodManager = inputMethodManager;
    }

    public static KeyboardHelper attach(View view) {
        return new KeyboardHelper(view, (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE));
    }

    public void hide() {
        // Uses the view's window token, so the view must be attached to a window; flag 0 adds no
        // hide conditions.
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0); //隐藏键盘
        focused = false;
    }
}
