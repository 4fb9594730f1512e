/*
 * An AlertDialog with a fixed prompt and two buttons. The negative button has no listener and only
 * closes the dialog. The positive button starts NewLoginActivity from the context passed to the
 * constructor.
 */
package com.galvovex.xintianshui.view.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.galvovex.xintianshui.memberCenter.ui.NewLoginActivity;

// Asks the reader to log in, and opens the login screen when they agree.
public class LoginDialog extends AlertDialog {

    public LoginDialog(final Context context) {
        super(context);
        setMessage("请登录后查看");
        setButton(BUTTON_NEGATIVE, "取消", (DialogInterface.OnClickListener) null);
        setButton(BUTTON_POSITIVE, "登录", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                context.startActivity(new Intent(context, NewLoginActivity.class));
            }
        });
    }
}
