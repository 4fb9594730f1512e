package com.galvovex.lib_framework.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    /**
     * A single Toast is reused, so rapid calls replace the text instead of queuing.
     */
    private static Toast toast;

    public static void show(Context context, String text){
        if (toast==null) {
            // The application context of the first caller is kept for every later toast.
            toast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
        }else {
            toast.setText(text);
            toast.setDuration(Toast.LENGTH_SHORT);
        }
        toast.show();
    }
}
