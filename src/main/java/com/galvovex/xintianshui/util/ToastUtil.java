package com.galvovex.xintianshui.util;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.galvovex.xintianshui.R;

public class ToastUtil {

    /**
     * One shared toast is reused, so a new message replaces the visible one instead of queuing. It
     * keeps the application context of the first caller.
     */
    private static Toast toast;

    public static void showShortToast(Context context, String msg){
        if (toast == null) {
            toast = Toast.makeText(context.getApplicationContext(), msg,Toast.LENGTH_SHORT);
        }else {
            toast.setText(msg);
            toast.setDuration(Toast.LENGTH_SHORT);
        }
        toast.show();
    }

    public static void showLongToast(Context context, String msg){
        if (toast == null) {
            toast = Toast.makeText(context.getApplicationContext(), msg,Toast.LENGTH_LONG);
        }else {
            toast.setText(msg);
            toast.setDuration(Toast.LENGTH_LONG);
        }
        toast.show();
    }

    public static void showCustomToast(Context context, ViewGroup container, String msg){
        // The layout is inflated with container only for its layout params and is not attached.
        // The text view is looked up inside the inflated layout.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_toast, container, false);
        TextView text = (TextView)view.findViewById(R.id.text);

        if (toast == null) {
            toast = Toast.makeText(context.getApplicationContext(), msg,Toast.LENGTH_SHORT);
        }
        int margin = CommonUtil.dpToPx(context, 50);
        text.setText(msg);
        toast.setDuration(Toast.LENGTH_SHORT);
        // The toast sits at the top, spans the full width and is shifted 50 dp down.
        toast.setGravity(Gravity.TOP | Gravity.FILL_HORIZONTAL, 0, margin);
        toast.setView(view);
        toast.show();
        // The custom view and top gravity stay with this toast; later plain toasts make a new one.
        toast = null;
    }

}
