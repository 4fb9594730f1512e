/*
 * Builds the settings screen. Two check boxes read and write SharedPreferences, one row opens
 * FontTypeActivity, and another clears Glide's caches. setNightMode is static so other screens can
 * apply the same switch. It writes the preference, then the app fields, then the theme, and
 * finally posts a sticky event.
 */
package com.galvovex.xintianshui.memberCenter.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.bumptech.glide.Glide;
import com.galvovex.xintianshui.R;
import com.galvovex.xintianshui.base.BaseActivity;
import com.galvovex.xintianshui.home.bean.EventMessage;
import com.galvovex.xintianshui.nightmode.manager.NightModeManager;
import com.galvovex.xintianshui.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 设置: night mode, push messages, the font and clearing the image cache.
 */
public class SettingActivity extends BaseActivity {

    /**
     * Stores the night-mode choice where the screens read it ("NightModeMsg"/"nightState",
     * app.isNightMode), switches the theme of the given activity and tells the open screens
     * (EventMessage.SaveNightModeState, sticky).
     */
    public static void setNightMode(BaseActivity activity, boolean isOn) {
        // apply writes to disk asynchronously but updates the in-memory preferences at once, so a
        // read right afterwards, as in initViews, already sees the new value.
        activity.getSharedPreferences("NightModeMsg", Context.MODE_PRIVATE).edit()
                .putBoolean("nightState", isOn).apply();
        activity.app.isNightMode = isOn;   // the article screens lay their night mask by it
        activity.app.configManager.setNightMode(isOn);
        if (isOn) {
            NightModeManager.getInstance().switchToNight(activity);
        } else {
            NightModeManager.getInstance().switchToDay(activity);
        }
        // EventBus keeps the last sticky instance of this class, replacing any earlier one, so a
        // subscriber that registers later still receives it.
        EventBus.getDefault().postSticky(new EventMessage.SaveNightModeState());   // the home screen switches when shown again
    }

    @Override
    protected int getLayoutId() {
        return R.layout.setting_activity;
    }

    @Override
    protected String getHomeTitle() {
        return "设置";
    }

    @Override
    protected void handleIntentExtras(Bundle extras) {
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected void initViews() {
        CheckBox night = (CheckBox) findViewById(R.id.setting_night_mode);
        // The box is checked before its listener is set, so showing the saved state does not call
        // setNightMode again.
        night.setChecked(getSharedPreferences("NightModeMsg", MODE_PRIVATE).getBoolean("nightState", false));
        night.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setNightMode(SettingActivity.this, isChecked);
            }
        });

        // The splash screen starts push only while "pushState" is on.
        final SharedPreferences checkState = getSharedPreferences("checkStateMsg", MODE_PRIVATE);
        CheckBox push = (CheckBox) findViewById(R.id.setting_push);
        // A missing key reads as on, so push stays enabled until the member turns it off.
        push.setChecked(checkState.getBoolean("pushState", true));
        push.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                checkState.edit().putBoolean("pushState", isChecked).apply();
            }
        });
    }

    @Override
    protected void initListeners() {
        findViewById(R.id.setting_font).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SettingActivity.this, FontTypeActivity.class));
            }
        });
        findViewById(R.id.setting_clear_cache).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Glide requires clearMemory on the main thread and clearDiskCache off it, hence
                // the split between this call and the thread below.
                Glide.get(SettingActivity.this).clearMemory();
                // The thread uses the application context, so it does not hold on to this activity
                // while the disk is cleared.
                final Context appContext = getApplicationContext();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Glide.get(appContext).clearDiskCache();
                    }
                }).start();
                // The toast shows at once, before the disk cache has finished clearing.
                ToastUtil.showShortToast(SettingActivity.this, "缓存已清除");
            }
        });
    }
}
