/*
 * A popup whose content is a vertical menu of three buttons built in code. The first two buttons
 * carry fixed resource ids and share the caller's listener, which can tell them apart by view id.
 * The third button only dismisses the popup.
 */
package com.galvovex.xintianshui.activity;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.galvovex.xintianshui.R;

/**
 * Bottom menu of the profile screen: take a photo, pick one from the album, or cancel. The two
 * choices go to the given listener.
 */
public class PickPhotoPopupWindow extends PopupWindow {

    public PickPhotoPopupWindow(Activity activity, android.view.View.OnClickListener listener) {
        super(activity);
        LinearLayout menu = new LinearLayout(activity);
        menu.setOrientation(LinearLayout.VERTICAL);
        menu.addView(button(activity, R.id.modify_userinfo_take_photo, "拍照", listener));
        menu.addView(button(activity, R.id.modify_userinfo_pick_photo, "从相册选择", listener));
        // Id 0 means no id is set, and this button's clicks never reach the caller's listener.
        menu.addView(button(activity, 0, "取消", v -> dismiss()));
        setContentView(menu);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // The background drawable makes the popup draw white, and focusable lets it take touches
        // and the Back key.
        setBackgroundDrawable(new ColorDrawable(0xffffffff));
        setFocusable(true);
    }

    private static Button button(Activity activity, int id, String text, android.view.View.OnClickListener listener) {
        Button button = new Button(activity);
        // Skipping setId for 0 leaves the view's id unset instead of assigning 0.
        if (id != 0) {
            button.setId(id);
        }
        button.setText(text);
        button.setOnClickListener(listener);
        return button;
    }
}
