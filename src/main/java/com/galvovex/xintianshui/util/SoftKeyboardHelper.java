package com.galvovex.xintianshui.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class SoftKeyboardHelper {

    /**
     * Soft keyboard view
     */
    private final View view;

    /**
     * Input method manager
     */
    private final InputMethodManager inputMethodManager;

    /**
     * Flag that indicates whether the keyboard is shown or not.
     */
    private boolean shown;


    /**
     * Creates a new SoftKeyboardHelper to control the visibility of the soft keyboard.
     *
     * @param view               The view we use to call {@link android.view.inputmethod.InputMethodManager}.
     * @param inputMethodManager Input method manager to close the keyboard.
     */
    private SoftKeyboardHelper(View view, InputMethodManager inputMethodManager) {
        this.view = view;
        this.shown = false;
        this.inputMethodManager = inputMethodManager;
    }

    /**
     * The InputMethodManager is looked up once, from the view's context, when the helper is
     * attached.
     */
    public static SoftKeyboardHelper attach(View view) {
        return new SoftKeyboardHelper(view, (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE));
    }

    /**
     * Hides the soft keyboard, if visible.
     */
    public void hideKeyboard() {
        // The token comes from the view's window, so the view must be attached. Flags 0 hides the
        // keyboard however it was shown.
        inputMethodManager.hideSoftInputFromWindow(this.view.getWindowToken(), 0);
        // Cleared regardless of whether the hide call succeeded.
        this.shown = false;
    }
}
