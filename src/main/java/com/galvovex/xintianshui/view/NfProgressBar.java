/*
 * Forced to indeterminate in both constructors, so it shows ongoing progress rather than a fill
 * level, whatever the XML sets.
 */
package com.galvovex.xintianshui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

// The app's loading indicator: an indeterminate ProgressBar.
public class NfProgressBar extends ProgressBar {

    public NfProgressBar(Context context) {
        this(context, null);
    }

    public NfProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }
}
