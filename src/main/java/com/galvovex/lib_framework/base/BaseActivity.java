/*
 * Adds shared behaviour to every screen built on BaseAppCompatActivity: toolbar and back-button
 * setup after the layout is set, a right swipe that closes the screen, and foreground time
 * tracking for the whole app. Each onResume reloads the account and opens a session if none is
 * open. Each onStop closes the session once no process of the app is in the foreground. Closing
 * adds the elapsed time to a per-day total in shared preferences and submits the app close event.
 * Subclasses supply hasBackButton and getTitleText.
 */
package com.galvovex.lib_framework.base;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.format.Time;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galvovex.lib_framework.R;
import com.galvovex.lib_framework.app.AppEngine;
import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.lib_framework.bean.Account;
import com.galvovex.lib_framework.storage.cache.CacheManager;
import com.galvovex.lib_framework.utils.EventSubmitter;
import com.galvovex.lib_framework.utils.LogUtils;
import com.galvovex.lib_framework.utils.TaskSubmitUtil;

import java.util.List;

public abstract class BaseActivity extends BaseAppCompatActivity {

    public Toolbar toolbar;

    /**
     * 账号信息
     */
    public Account currentAccount = null;

    /**
     * 缓存管理类
     */
    public CacheManager cacheManager = CacheManager.getInstance(BaseApp.instance);

    /**
     * These two fields are static, so every activity shares them and they time the app as a whole,
     * not a single screen.
     */
    private static long startTimeMillis; // 应用进入前台的开始时间

    private static boolean isResumed; // 应用是否在前台

    private SharedPreferences statsPreferences;
    private boolean durationLimitReached;

    protected ActivityManager activityManager;
    private List<ActivityManager.RunningTaskInfo> runningTasks;
    private ActivityManager.RunningTaskInfo topTask;
    private ComponentName topComponent;
    protected int pendingFlag = 0;

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);

        //获取当前运行的activity
        activityManager = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
        // Asks for at most one task, the frontmost, and logs the class of its top activity.
        runningTasks = activityManager.getRunningTasks(1);
        topTask = runningTasks.get(0);
        topComponent = topTask.topActivity;
        LogUtils.logInfo("当前是：" + topComponent.getClassName());

        toolbar = (Toolbar) ButterKnife.findById(this, R.id.toolbar);
        // A layout without a toolbar view skips this step and keeps whatever action bar the theme
        // gives.
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        // When hasBackButton is true, the layout must supply an action bar and a tv_home_title
        // view, because both are used without null checks.
        if (hasBackButton()) {
            ActionBar actionBar = getSupportActionBar();
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.new_title_imagebtn_back);

            TextView titleTextView = ButterKnife.findById(this, R.id.tv_home_title);
            titleTextView.setVisibility(View.VISIBLE);
            // A null or empty title leaves the view's existing text in place.
            if (getTitleText() != null && !getTitleText().equals("")) {
                titleTextView.setText(getTitleText());
            }
        }

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                // onUpPressed runs before finish, so a subclass can act while the screen is still
                // open; the item is then still passed to super.
                onUpPressed();
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);

    }

    @Override
    protected void onResume() {
        // The account is read again on every resume, so a sign-in or sign-out made on another
        // screen shows up here.
        currentAccount = AppEngine.INSTANCE.getAccountInfo();
        super.onResume();
        startTracking();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        stopTracking();
    }

    protected abstract boolean hasBackButton();

    protected abstract String getTitleText();

    // region 打点记录

    /**
     * 开始记录页面
     */
    public void startTracking() {
        // Shared flag: the first resumed activity records and submits, and this happens again only
        // after stopTracking has cleared the flag.
        if (!isResumed) {
            isResumed = true;
            recordStartTime();
            EventSubmitter.getInstance(BaseApp.instance).submitAppInit();
        }
    }

    /**
     * 结束记录
     */
    public void stopTracking() {
        // This runs on every onStop, so moving from one activity of the app to another keeps the
        // session open as long as the app stays in the foreground.
        if (!isAppInForeground()) {
            isResumed = false;
            saveUsageDuration();
            EventSubmitter.getInstance(BaseApp.instance).submitAppClose();
        }
    }

    public boolean isAppInForeground() {
        ActivityManager activityManager = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = getApplicationContext().getPackageName();
        // Only a process whose name equals the package name counts, and a null process list is
        // treated as background.
        List<ActivityManager.RunningAppProcessInfo> l = activityManager.getRunningAppProcesses();
        if (l == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo info : l) {
            if (info.processName.equals(packageName) && info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    // 记录页面开始时间
    private void recordStartTime() {
        startTimeMillis = System.currentTimeMillis();
    }

    // 保存使用时间
    private void saveUsageDuration() {
        long endTimeMillis = System.currentTimeMillis();

        if (statsPreferences == null) {
            statsPreferences = getSharedPreferences("timeStatistics", MODE_PRIVATE);
        }

        // Days are counted in GMT+8. A stored day that differs, or none at all (-1), starts the
        // total from zero and stores the new day.
        Time time = new Time("GMT+8");
        time.setToNow();
        int yearDay = time.yearDay;
        int oldYearDay = statsPreferences.getInt("dayOfYear", -1);

        long duration = 0;
        if (yearDay == oldYearDay) {
            duration = statsPreferences.getLong("duration", 0);

        } else {
            statsPreferences.edit().putInt("dayOfYear", yearDay).apply();
        }

        // A session started at 10000 ms and ended at 70000 ms adds 60000 ms to today's total,
        // because startTimeMillis is the shared start time from the first startTracking.
        duration = duration + (endTimeMillis - startTimeMillis);


        statsPreferences.edit().putLong("duration", duration).apply();

        // The limit is 20 * 60 * 1000 = 1200000 ms, 20 minutes; the flag is per instance, so each
        // activity submits at most once, and only while signed in.
        if (BaseApp.loggedIn && duration > 20 * 60 * 1000 && !durationLimitReached) {
            durationLimitReached = true;
            AppEngine.INSTANCE.getTaskSubmitUtil().submit(this, TaskSubmitUtil.TaskType.BROWSE_NEWS_TIME);
        }
    }

    // endregion

    // region 侧滑返回
    private GestureDetector gestureDetector;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The detector must exist before any touch arrives, because dispatchTouchEvent uses it
        // without a null check.
        gestureDetector = new GestureDetector(this, new SwipeGestureListener());

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch goes to the detector first, and its result is ignored, so normal dispatch
        // always continues.
        gestureDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    /**
     * By default a right swipe closes the screen with a slide-right animation; the other
     * directions return false and do nothing unless a subclass overrides them.
     */
    public boolean onSwipeRight(float startX, float startY) {
        finish();
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
        return true;
    }

    public boolean onSwipeLeft(float startX, float startY) {
        return false;
    }

    public boolean onSwipeUp(float startX, float startY) {
        return false;
    }

    public boolean onSwipeDown(float startX, float startY) {
        return false;
    }


    protected void onUpPressed() {

    }

    private class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {


        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            float dx = Math.abs(e1.getRawX() - e2.getRawX());
            float dy = Math.abs(e1.getRawY() - e2.getRawY());
            Log.d("onFling", velocityX + "  " + velocityY);
            // A fling counts as horizontal only when it moves more than 100 px, its horizontal
            // distance is over twice the vertical distance, and its horizontal speed is above 100.
            // For example, dx 150, dy 60 and speed 400 is a right swipe, but dx 150 with dy 80
            // fails the ratio and falls through to the later checks.
            if (e2.getRawX() - e1.getRawX() > 100 && dx > dy * 2.0f && Math.abs(velocityX) > 100) {
                return onSwipeRight(e1.getRawX(), e1.getRawY());
            } else if (e1.getRawX() - e2.getRawX() > 100 && dx > dy * 2.0f && Math.abs(velocityX) > 100) {
                return onSwipeLeft(e1.getRawX(), e1.getRawY());
            } else if (e1.getRawY() - e2.getRawY() > 100 && dy > dx * 2.0f && Math.abs(velocityY) > 100) {
                return onSwipeUp(e1.getRawX(), e1.getRawY());
            } else if (e2.getRawY() - e1.getRawY() > 100 && dy > dx * 2.0f && Math.abs(velocityY) > 100) {
                return onSwipeDown(e1.getRawX(), e1.getRawY());
            }
            // No direction matched, so the default listener decides the result.
            return super.onFling(e1, e2, velocityX, velocityY);
        }
    }


    // endregion

}
