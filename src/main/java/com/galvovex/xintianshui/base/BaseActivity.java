/*
 * Base screen built on the BaseAppCompatActivity lifecycle. setContentView styles the status bar,
 * installs the layout's toolbar as the action bar and can add a back arrow and title. Each resume
 * reloads the cached login account. Static fields shared by all screens track a foreground
 * session: the first resume since the app left the foreground reports start and records the time.
 * Each onStop checks whether the process is still foreground; if not, it adds the session to a
 * per-day usage total and reports close. Touch events also drive swipe hooks, and
 * PinchScaleListener steps a text scale.
 */
package com.galvovex.xintianshui.base;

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

import com.galvovex.lib_framework.utils.TaskSubmitUtil;
import com.galvovex.xintianshui.R;
import com.galvovex.xintianshui.ReaderApplication;
import com.galvovex.lib_framework.storage.cache.CacheManager;
import com.galvovex.xintianshui.memberCenter.beans.Account;
import com.galvovex.xintianshui.util.EventSubmitUtil;
import com.galvovex.lib_framework.utils.LogUtils;
import com.galvovex.xintianshui.util.StatusBarUtil;
import com.galvovex.xintianshui.util.StatusBarUtil2;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public abstract class BaseActivity extends BaseAppCompatActivity {
    public Toolbar toolbar;
    public Account account = null;
    /**
     * Taken at construction from the static ReaderApplication.instance2, so it exists before
     * onCreate runs.
     */
    public CacheManager dataCache = CacheManager.getInstance(ReaderApplication.instance2);
    /**
     * Changed only by PinchScaleListener in steps of 5; an increase needs a value below 10 and a
     * decrease one above -5, so from the default 0 it stays within -5 to 10.
     */
    protected int textScale;
    public boolean autoHide;
    protected int baseScale = 0;

    @Override
    public void setContentView(int layoutResID) {
        StatusBarUtil2.setStatusBarColor(this, R.color.cardBgColor);
        StatusBarUtil.setDarkIcons(getWindow());
        // The superclass call inflates the layout and binds views, so the toolbar and title
        // lookups below must come after it.
        super.setContentView(layoutResID);
        //获得ActivityManager服务的对象
        activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);

        //获得当前运行的task(任务)
        runningTasks = activityManager.getRunningTasks(1);
        currentTask = runningTasks.get(0);

        //获得当前activity的实例
        topActivity = currentTask.topActivity;

        LogUtils.logInfo("当前是：" + topActivity.getClassName());


        toolbar = ButterKnife.findById(this, R.id.toolbar);


        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        if (hasBackButton()) {
            // 给左上角图标的左边加上一个返回的图标 “ <-”
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {

                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setHomeAsUpIndicator(R.drawable.new_title_imagebtn_back);

                // Used without a null check, so every layout whose screen returns true from
                // hasBackButton must contain this text view.
                TextView titleTv = ButterKnife.findById(this, R.id.tv_home_title);
                titleTv.setVisibility(View.VISIBLE);

                if (getHomeTitle() != null && !getHomeTitle().equals("")) {
                    titleTv.setText(getHomeTitle());
                }
            }
        }
    }

    /**
     * 左上角返回箭头的点击事件
     *
     * @param item MenuItem
     * @return boolean
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) { // 点击返回图标事件
            // The up arrow sends android.R.id.home; the screen finishes, and the item still goes
            // to the superclass, whose result is returned.
            case android.R.id.home:
                this.finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        // Reloaded on every resume, so a login or logout saved by another screen is seen here; it
        // is null when nothing is stored.
        account = getLoginAccount();
        super.onResume();
        MobclickAgent.onResume(BaseActivity.this);
        reportAppStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(BaseActivity.this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Every stopped screen runs this check, but moving between screens keeps the process in
        // the foreground, so close is reported only when the whole app leaves it.
        onAppBackground();
    }

    /**
     * 得到登录用户的资料
     *
     */
    public Account getLoginAccount() {
        // The key is "login_siteID_" plus the site id, the same key saveAccountString writes and
        // BaseFragment reads, so each site keeps its own account.
        String accountString = dataCache.getAsString("login_" + "siteID_" + ReaderApplication.siteId);

        Log.i(activityName, activityName + "-getAccountInfo-" + (accountString != null));

        if (null == accountString || accountString.trim().equals(""))
            return null;
        else
            return Account.objectFromData(accountString);
    }

    /**
     * 保存用户登录信息至CacheManager
     *
     */
    public void saveAccountString(String value) {
        dataCache.put("login_" + "siteID_" + ReaderApplication.siteId, value);
    }

    private SharedPreferences statsPrefs;
    /**
     * Shared by all screens: the first resumed screen reports start, and this happens again only
     * after the app returns from the background.
     */
    private static boolean resumedOnce;
    /**
     * Per screen instance, so a given screen submits the reading task at most once, even over
     * several sessions.
     */
    private boolean durationReported;
    /**
     * Start of the current foreground session, written by recordStartTime and read by
     * saveUsageDuration; static, so the screen that stops need not be the one that started.
     */
    private static long resumeTimeMillis;


    public void reportAppStart() {
        if (!resumedOnce) {
            resumedOnce = true;
            recordStartTime();
            EventSubmitUtil.getInstance(app).reportAppInit();

        }
    }

    public void onAppBackground() {
        Log.e(">>>>>>提交事件", ">>>>>>>关闭app 是否还有进程 :" + isAppInForeground());
        if (!isAppInForeground()) {
            Log.e(">>>>>>提交事件", ">>>>>>>关闭app");
            resumedOnce = false;
            saveUsageDuration();
            //关闭app 提交事件
            EventSubmitUtil.getInstance(app).reportAppClose();


        }
    }

    /**
     * Looks for a running process named like this package with foreground importance; a null
     * process list gives false, which onAppBackground treats as the app having left.
     */
    public boolean isAppInForeground() {
        ActivityManager activityManager = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = getApplicationContext().getPackageName();
        List<ActivityManager.RunningAppProcessInfo> processInfos = activityManager.getRunningAppProcesses();
        if (processInfos == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo processInfo : processInfos) {
            if (processInfo.processName.equals(packageName) && processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }


    private void recordStartTime() {
        resumeTimeMillis = System.currentTimeMillis();
    }

    /**
     * Keeps one running total per day. Example: stored day 100 holds 600000 ms, and a session that
     * began 300000 ms ago ends on day 100, so the total becomes 900000. On a new day the old total
     * is ignored and the new day saved, so counting restarts.
     */
    private void saveUsageDuration() {
        long nowMillis = System.currentTimeMillis();
        if (statsPrefs == null) {
            statsPrefs = getSharedPreferences("timeStatistics", Context.MODE_PRIVATE);
        }


        Time time = new Time("GMT+8");
        time.setToNow(); // 取得系统时间。

        int dayOfYear = time.yearDay;

        long lastDuration = 0;
        int lastDayOfYear = statsPrefs.getInt("dayOfYear", -1);
        if (dayOfYear == lastDayOfYear) {
            lastDuration = statsPrefs.getLong("duration", 0);
        } else {
            statsPrefs.edit().putInt("dayOfYear", dayOfYear).apply();
        }
        long duration = nowMillis - resumeTimeMillis + lastDuration;
        statsPrefs.edit().putLong("duration", duration).apply();

        //20分钟一阅读任务
        if (ReaderApplication.loggedIn) {
            // 1000*60*20 is 1200000 ms of the day's total; two 12-minute sessions on one day give
            // 1440000 and submit the task, but only while logged in.
            if (duration > 1000 * 60 * 20 && !durationReported) {
                durationReported = true;
                TaskSubmitUtil.getInstance().submit(this, TaskSubmitUtil.TaskType.BROWSE_NEWS_TIME);
            }
        }
    }


    protected ActivityManager activityManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created after super.onCreate, which has already inflated the layout and run
        // initListeners and initViews.
        gestureDetector = new GestureDetector(this, new SwipeGestureListener());
        Log.e("Activity", "------------>>>>>>>>>>>>>>>>>>>BaseActivity:" + getClass().getSimpleName());
    }

    private GestureDetector gestureDetector;
    private List<ActivityManager.RunningTaskInfo> runningTasks;
    private ActivityManager.RunningTaskInfo currentTask;
    private ComponentName topActivity;

    /**
     * A fling counts as a swipe when it travels over 100 raw pixels on one axis, more than twice
     * its travel on the other, with speed above 100 on that axis; horizontal is tested first.
     * Example: (50,400) to (300,450) gives 250 against 50, so with vX above 100 it is a right
     * swipe. The hook gets the start point and returns the result.
     */
    private class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float vX, float vY) {
            float xDistance = Math.abs(e1.getRawX() - e2.getRawX());
            float yDistance = Math.abs(e1.getRawY() - e2.getRawY());
            Log.d("onFling", vX + "  " + vY);
            if (e2.getRawX() - e1.getRawX() > 100 && xDistance > yDistance * 2 && Math.abs(vX) > 100) {
                return onSwipeRightBack(e1.getRawX(), e1.getRawY());
            } else if (e1.getRawX() - e2.getRawX() > 100 && xDistance > yDistance * 2 && Math.abs(vX) > 100) {
                return onSwipeLeft(e1.getRawX(), e1.getRawY());
            }
            if (e1.getRawY() - e2.getRawY() > 100 && yDistance > xDistance * 2 && Math.abs(vY) > 100) {
                return onSwipeUp(e1.getRawX(), e1.getRawY());
            } else if (e2.getRawY() - e1.getRawY() > 100 && yDistance > xDistance * 2 && Math.abs(vY) > 100) {
                return onSwipeDown(e1.getRawX(), e1.getRawY());
            }
            return super.onFling(e1, e2, vX, vY);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The detector sees every event, but its result is ignored, so a recognised swipe never
        // stops normal dispatch to child views.
        gestureDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }


    /**
     * By default a rightward swipe closes the screen with a slide-right animation; subclasses
     * override this to change or disable it.
     */
    public boolean onSwipeRightBack(final float startX, final float startY) {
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

    /**
     * 多点触控时两点之间的距离
     */
    private float getPointerDistance(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * 子类需要继承此方法才可处理文字缩放
     */
    protected void onTextScaleChanged(int textSize) {
        // derived classes needs to handle the text size change
    }

    /**
     * While two or more fingers are down, each change of over 100 px in their distance is one text
     * scale step of 5. Example: reference 200 and fingers spread to 320 give 120, so textScale
     * goes 0 to 5, onTextScaleStep(5) runs and 320 becomes the reference. The reference moves even
     * when the scale is at its limit, and onTextScaleChanged runs on every multi-finger move.
     */
    public class PinchScaleListener implements View.OnTouchListener {
        int pointerCount = 0;
        float lastDistance;
        boolean pinching;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_POINTER_DOWN:
                    lastDistance = getPointerDistance(event);
                    pinching = true;
                    ++pointerCount;
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    --pointerCount;
                    break;
                case MotionEvent.ACTION_UP:
                    pinching = false;
                    pointerCount = 0;
                    break;
                case MotionEvent.ACTION_DOWN:
                    pointerCount = 1;
                    break;
                case MotionEvent.ACTION_MOVE: {
                    if (pointerCount > 1) {
                        float distance = getPointerDistance(event);
                        if (distance - lastDistance > 100) {
                            lastDistance = distance;
                            if (textScale < 10) {
                                textScale += 5;
                                onTextScaleStep(5);
                            }
                        }
                        if (lastDistance - distance > 100) {
                            lastDistance = distance;
                            if (textScale > -5) {
                                textScale -= 5;
                                onTextScaleStep(-5);
                            }
                        }
                        onTextScaleChanged(textScale);
                        return true;
                    }
                    // pinching stays true until ACTION_UP, so after a pinch, one-finger moves are
                    // consumed as well.
                    return pinching;
                }
            }
            return false;
        }
    }

    protected void onTextScaleStep(int step) {
        // derived classes may want to be notified to redraw itself
    }

    /**
     * 子类需要报事件则调用此方法
     *
     * @param eventPosition
     * @param eventId
     */
    protected void reportEvent(int eventPosition, String eventId) {
        EventSubmitUtil.getInstance(this.app).reportBackEvent(eventPosition + "", eventId);
    }

    protected abstract String getHomeTitle();

    protected abstract boolean hasBackButton();
}
