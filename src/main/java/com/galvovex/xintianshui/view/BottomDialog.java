/*
 * Wraps a platform Dialog configured through chained calls. builder or init must run first, since
 * every other method uses the dialog it creates; setContentView then pins the window to the bottom
 * at full width.
 */
package com.galvovex.xintianshui.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

// A dialog that stands at the bottom of the screen, full width, around the content view it is given.
public class BottomDialog {
    private final Context context;
    private Dialog dialog;

    public BottomDialog(Context context) {
        this.context = context;
    }

    public BottomDialog builder() {
        // Each call makes a fresh Dialog and replaces the reference to any earlier one.
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return this;
    }

    public BottomDialog init() {
        return builder();
    }

    public BottomDialog setContentView(View view) {
        dialog.setContentView(view);
        // Gravity and size are applied only here, so the dialog sits at the bottom only once a
        // content view has been set; if getWindow returns null, only the content is set.
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return this;
    }

    public BottomDialog setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        // One flag drives both back-key and outside-touch cancelling.
        dialog.setCanceledOnTouchOutside(cancelable);
        return this;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
