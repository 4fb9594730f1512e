/*
 * Builds its layout in code: a message and two buttons, each made by the button helper with a flag
 * saying which listener method it reports. With no listener set, either button just dismisses the
 * dialog; with a listener, the dialog stays open and closing it is up to the listener. setListener
 * returns the dialog so it can be chained with show.
 */
package com.galvovex.xintianshui.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

// The first-start help: a short text with a confirm and a cancel button, each reported to the listener.
public class HelpDialog extends Dialog {
    public interface HelpDialogListener {
        void onConfirm();

        void onCancel();
    }

    private HelpDialogListener listener;

    public HelpDialog(Context context) {
        super(context);
        // Must come before setContentView, as the platform requires window features to be
        // requested before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        TextView text = new TextView(context);
        text.setText("点击左上角的图标打开栏目菜单，左右滑动切换栏目。");
        root.addView(text);
        LinearLayout buttons = new LinearLayout(context);
        // Gravity END puts the buttons at the trailing edge, with cancel first.
        buttons.setGravity(Gravity.END);
        buttons.addView(button(context, "取消", false));
        buttons.addView(button(context, "知道了", true));
        root.addView(buttons);
        setContentView(root);
    }

    private Button button(Context context, String label, final boolean confirm) {
        Button button = new Button(context);
        button.setText(label);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so setting it after the dialog is shown
                // still takes effect.
                if (listener == null) {
                    dismiss();
                } else if (confirm) {
                    listener.onConfirm();
                } else {
                    listener.onCancel();
                }
            }
        });
        return button;
    }

    public HelpDialog setListener(HelpDialogListener listener) {
        this.listener = listener;
        return this;
    }
}
