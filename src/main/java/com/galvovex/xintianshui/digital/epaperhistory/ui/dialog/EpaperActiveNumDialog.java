/*
 * Dialog that, when created, shows the dialog_epaper_activenum layout; it has no logic of its own,
 * and its constructor only passes the context on to Dialog.
 */
package com.galvovex.xintianshui.digital.epaperhistory.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.galvovex.xintianshui.R;

public class EpaperActiveNumDialog extends Dialog {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_epaper_activenum);

    }

    protected EpaperActiveNumDialog(Context context) {
        super(context);
    }
}
