package com.galvovex.lib_framework.base;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.galvovex.lib_framework.nightmode.manager.NightModeManager;

/**
 * Template for screens: subclasses supply the layout, extras handling and setup steps, which
 * onCreate calls in a fixed order.
 */
public abstract class BaseAppCompatActivity extends BasePermissionActivity {

    /**
     * Static and shared, so it holds the simple name of the most recently created activity.
     */
    protected static String activityName;

    protected Context activityContext = null;

    public enum TransitionMode {
        LEFT, RIGHT, TOP, BOTTOM, SCALE, FADE
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Applied before super.onCreate; night-mode registration here is undone in onDestroy.
        if (shouldUseImmersiveMode())
            setImmersiveMode();

        NightModeManager.getInstance().register(this);
        super.onCreate(savedInstanceState);
        Bundle extra = getIntent().getExtras();
        // initExtras always receives a Bundle, never null.
        if (extra == null)
            initExtras(new Bundle());
        else
            initExtras(extra);
        activityContext = this;
        activityName = this.getClass().getSimpleName();

        // 0 is rejected here before setContentView is ever reached.
        if (getLayoutResId() == 0) {
            throw new IllegalArgumentException("You must return a right contentView layout resource Id");
        }

        setContentView(getLayoutResId());
        // Removal from the stack happens in finish and in onDestroy, so an activity destroyed
        // without finish is also dropped.
        ActivityStack.getInstance().addActivity(this);

        initViews();
        initData();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Bound after inflation so views exist; overrides must call super first to use bindings.
        ButterKnife.bind(this);
    }

    @Override
    public void finish() {
        super.finish();
        ActivityStack.getInstance().removeActivity(this);
    }

    // Set the window to immersive mode
    public void setImmersiveMode() {
        // These flags ensure that the activity fills the entire view,
        // and that the system UI elements do NOT resize the activity; instead
        // they are overlaid on the top of the activity.

        int flags = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LOW_PROFILE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        // From API 19 sticky immersive mode replaces the low-profile flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            flags = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        }

        // Apply the new flag to the entire view
        getWindow().getDecorView().setSystemUiVisibility(flags);
    }


    @Override
    protected void onDestroy() {
        NightModeManager.getInstance().unregister(this);
        ActivityStack.getInstance().removeActivity(this);
        super.onDestroy();
    }

    /**
     * Receives the intent extras, or an empty bundle when there are none
     */
    protected abstract void initExtras(Bundle extras);

    protected abstract void initViews();

    protected abstract void initData();

    /**
     * @return contentView Layout resource id
     */
    protected abstract int getLayoutResId();

    protected abstract boolean shouldUseImmersiveMode();


}
