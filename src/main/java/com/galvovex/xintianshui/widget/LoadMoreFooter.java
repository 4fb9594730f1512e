/*
 * A centred horizontal row holding a small ProgressBar, which starts GONE, and a TextView padded
 * away from it. The owner sets each part on its own through setTextView and setProgressVisibility;
 * nothing here links the spinner to the text.
 */
package com.galvovex.xintianshui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

// The footer of a list: a small spinner, hidden until loading, beside a text ("more" / "loading").
public class LoadMoreFooter extends LinearLayout {
    private final ProgressBar progressBar;
    private final TextView textView;

    public LoadMoreFooter(Context context) {
        this(context, null);
    }

    public LoadMoreFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // 12 dp on every side of the row; the text gets half of it as its left gap from the
        // spinner.
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        // GONE rather than INVISIBLE, so the text alone is centred until loading starts.
        progressBar.setVisibility(View.GONE);
        addView(progressBar);
        textView = new TextView(context);
        textView.setPadding(pad / 2, 0, 0, 0);
        addView(textView);
    }

    public void setTextView(String text) {
        textView.setText(text);
    }

    public void setProgressVisibility(int visibility) {
        // Takes View.VISIBLE, View.INVISIBLE or View.GONE.
        progressBar.setVisibility(visibility);
    }
}
