/*
 * Shows a caller-supplied view in a full-width dialog pinned to the bottom of the screen, with no
 * title bar, that resizes when the soft keyboard opens. The constructor does all of the window
 * setup at once. DialogController wraps a single instance, forwards show and dismiss to it and
 * returns the dialog so callers can keep a handle.
 */
package com.galvovex.xintianshui.comment.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.galvovex.xintianshui.R;

public class CommentDialog extends Dialog {

    public CommentDialog(Context context, View view,LinearLayout layout) {
        super(context, R.style.MyDialogStyle);
        setup(view,layout);
    }
    LinearLayout layout;
    private void setup(View view,LinearLayout layout) {
        Window window = getWindow();
        // Must run before setContentView on the next line, because Android throws if a window
        // feature is requested after content has been added.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(view);
        this.layout = layout;
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.getDecorView().setBackgroundColor(
                getContext().getResources().getColor(R.color.transparent));
        WindowManager.LayoutParams lp = window.getAttributes();

        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        lp.gravity = Gravity.BOTTOM;
        // The width, height and gravity edits to lp only take effect once they are written back
        // here.
        window.setAttributes(lp);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public static class DialogController {

        private CommentDialog dialog;

        public DialogController(Context context,View view, LinearLayout layout) {
            dialog = new CommentDialog(context, view,layout);
        }

        public CommentDialog show() {
            dialog.show();
            return dialog;
        }

        public CommentDialog dismiss() {
            dialog.dismiss();
            return dialog;
        }
    }
}
