/*
 * Builds a themed dialog from dialog_updateversion_layout with a title, an optional message or
 * custom view, and up to two text buttons. The Builder setters only store values. create inflates
 * the layout, looks up its views and fills them. It then wires each button's click to the matching
 * DialogInterface listener, passing BUTTON_POSITIVE or BUTTON_NEGATIVE. A button whose text was
 * never set is hidden rather than left blank.
 */
package com.galvovex.xintianshui.home.callback;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvovex.xintianshui.R;

public class UpdateVersionDialog extends Dialog {
    public UpdateVersionDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private Context context;
        private String positiveText;
        private String negativeText;
        private String title;
        private String message;
        private View customView;
        private ImageView checkBox;
        /**
         * Each listener is called with the built dialog and a button constant; when a listener is
         * null, its button still shows if its text is set, but clicking it does nothing.
         */
        private OnClickListener positiveListener;
        private OnClickListener negativeListener;
        private TextView titleView;
        private LinearLayout contentLayout;
        private TextView messageView;
        private TextView positiveButton;
        private TextView negativeButton;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * Set the positive text and click listener
         *
         * @param positiveText     the positive text
         * @param positiveListener the positive text listener
         */
        public Builder setPositiveButton(String positiveText, DialogInterface.OnClickListener positiveListener) {
            this.positiveText = positiveText;
            this.positiveListener = positiveListener;
            return this;
        }

        /**
         * Set the negative text and click listener
         *
         * @param negativeText     the negative text
         * @param negativeListener the negative text listener
         */
        public Builder setNegativeButton(String negativeText, DialogInterface.OnClickListener negativeListener) {
            this.negativeText = negativeText;
            this.negativeListener = negativeListener;
            return this;
        }

        public ImageView getCheckBox() {
            return checkBox;
        }

        public UpdateVersionDialog create() {
            // Inflating with a null parent ignores the XML root's layout params, so the width and
            // height come from the params given to addContentView below.
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            final UpdateVersionDialog dialog = new UpdateVersionDialog(context, R.style.MyUpdateVersionDialog);
            View layout = inflater.inflate(R.layout.dialog_updateversion_layout, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            titleView = (TextView) layout.findViewById(R.id.title);
            contentLayout = (LinearLayout) layout.findViewById(R.id.content);
            messageView = (TextView) layout.findViewById(R.id.message);
            checkBox = (ImageView) layout.findViewById(R.id.img_checkbox);
            positiveButton = (TextView) layout.findViewById(R.id.positiveButton);
            negativeButton = (TextView) layout.findViewById(R.id.negativeButton);
            // The title is set unconditionally; a null title leaves the title view showing empty
            // text.
            titleView.setText(title);

            // set the confirm button
            if (positiveText != null) {
                positiveButton.setText(positiveText);
                // The click only forwards to the listener and does not dismiss the dialog, so the
                // listener has to dismiss it if the dialog should close.
                if (positiveListener != null) {
                    positiveButton.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                        }
                    });
                }
            } else {
                // GONE takes the button out of the layout entirely, so the remaining button gets
                // the space.
                positiveButton.setVisibility(View.GONE);
            }
            // set the cancel button
            if (negativeText != null) {
                negativeButton.setText(negativeText);
                if (negativeListener != null)
                    negativeButton.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                        }
                    });
            } else {
                negativeButton.setVisibility(View.GONE);
            }

            // set the content message
            if (message != null) {
                // A message takes precedence: when both a message and a custom view are present,
                // the custom view is never added.
                messageView.setText(message);
            } else if (customView != null) {
                // All existing children of the content area are removed first, so the custom view
                // fills it alone.
                contentLayout.removeAllViews();
                contentLayout.addView(customView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            dialog.setContentView(layout);
            // The dialog is returned without being shown; the caller must call show().
            return dialog;
        }
    }
}
