package com.galvovex.xintianshui.view.dialog;

import android.app.AlertDialog;
import android.content.Context;

// The builder of the app's yes/no confirmation dialogs.
public class ConfirmDialogBuilder extends AlertDialog.Builder {

    public ConfirmDialogBuilder(Context context) {
        super(context);
        setCancelable(true);
    }
}
