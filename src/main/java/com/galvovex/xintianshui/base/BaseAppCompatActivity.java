/*
 * Fixes the onCreate order every screen follows: optional full-screen flags, night-mode inflater
 * setup, super.onCreate, intent extras, application lookup, layout inflation with view binding,
 * registration in ActivityStack, then initListeners and initViews. Subclasses supply the layout id
 * and these hooks. finish and onDestroy both remove the screen from ActivityStack.
 */
package com.galvovex.xintianshui.base;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.galvovex.lib_framework.base.ActivityStack;
import com.galvovex.lib_framework.base.BasePermissionActivity;
import com.galvovex.xintianshui.ReaderApplication;
import com.galvovex.xintianshui.nightmode.manager.NightModeManager;

public abstract class BaseAppCompatActivity extends BasePermissionActivity {
    /**
     * TransitionMode represents the types of page transition animations
     */
    public enum TransitionMode {
        /**
         * page travel left
         */
        LEFT,
        /**
         * page travel right
         */
        RIGHT,
        /**
         * page travel top
         */
        TOP,
        /**
         * page travel bottom
         */
        BOTTOM,
        /**
         * page scale
         */
        SCALE,
        /**
         * page fade
         */
        FADE
    }

    /**
     * Static, so it holds the simple name of the most recently created screen of any type;
     * BaseActivity uses it as a log tag.
     */
    protected static String activityName;

    // 整个应用程序的Context
    public ReaderApplication app = null;
    protected Context activityContext = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (isFullScreen()) {
            setFullScreenUi();
        }
        // 夜间模式      1.[begin]  创建Activity 之前的方法
        NightModeManager.getInstance().installInflaterFactory(this);

        // Full-screen flags and the night-mode inflater factory are set before this call, ahead of
        // any layout inflation.
        super.onCreate(savedInstanceState);

        Bundle bundle = getIntent().getExtras();
        // A missing extras bundle becomes an empty one, so handleIntentExtras never gets null; it
        // runs before app, activityContext and the layout are set, so it must not touch views.
        if (bundle == null) {
            bundle = new Bundle();
        }
        handleIntentExtras(bundle);

        activityContext = this;
        if (app == null) {
            app = (ReaderApplication) getApplication();
        }

        activityName = this.getClass().getSimpleName();

        // A layout id of 0 throws after super.onCreate has already run; any other id goes through
        // setContentView, which BaseActivity overrides.
        if (getLayoutId() != 0) {
            setContentView(getLayoutId());
        } else {
            throw new IllegalArgumentException("You must return a right contentView layout resource Id");
        }
        // 把Activity 添加到管理类
        ActivityStack.getInstance().addActivity(this);
        // Listeners are set up before views, both after the layout is bound and the screen is
        // registered.
        initListeners();
        initViews();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Binding right after inflation lets the BaseActivity override use bound views once its
        // super call returns.
        ButterKnife.bind(this);
    }

    /**
     * 获取该Activity的布局资源Id
     *
     * @return
     */
    protected abstract int getLayoutId();

    /**
     * Handle the Intent's extras at the beginning of onCreate
     *
     * @param bundle
     */
    protected abstract void handleIntentExtras(Bundle bundle);

    /**
     * 是否需要沉浸式状态栏
     *
     * @return
     */
    protected abstract boolean isFullScreen();

    /**
     * 初始化控件
     */
    protected abstract void initViews();

    /**
     * 初始化监听器
     */
    protected abstract void initListeners();

    /**
     * The Activity will call this method when the Activity finishing. The
     * Application end Activities list. This method enables the application to
     * finish the Activity.
     */
    @Override
    public void finish() {

        // Removal from ActivityStack happens here and again in onDestroy.
        super.finish();
        // 把Activity 移除队列
        ActivityStack.getInstance().removeActivity(this);
    }

    // 获取应用程序实例
    protected ReaderApplication getApp() {

        // Falls back to getApplication when called before onCreate has set app.
        if (app == null)
            return (ReaderApplication) this.getApplication();
        else
            return app;
    }

    public void setFullScreenUi() {
        // 全屏布局，隐藏虚拟按键与状态栏
        int flag;
        // The immersive-sticky flag is used from KitKat on; earlier versions get low-profile mode
        // instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            flag = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    // 隐藏虚拟按键
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    // 全屏显示
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        } else {
            flag = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LOW_PROFILE;
        }

        getWindow().getDecorView().setSystemUiVisibility(flag);
    }
    @Override
    protected void onDestroy() {
        // 夜间模式    4.[end] 注销 Activity 之前的方法
        NightModeManager.getInstance().unregisterActivity(this);
        // Night-mode unregistration and this stack removal both run before super.onDestroy.
        ActivityStack.getInstance().removeActivity(this);
        super.onDestroy();
    }
}
