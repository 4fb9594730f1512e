/*
 * Base activity that, on creation, logs the class name of the front task's top activity, stores
 * the application object and context, and plays a slide-from-left enter animation. Every touch
 * goes first to a gesture detector, whose fling listener turns long, clearly horizontal or
 * vertical flings into swipe callbacks. A right swipe finishes the page with a slide-to-right
 * animation; the other three directions return false unless a subclass overrides them.
 */
package com.galvovex.xintianshui;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.galvovex.lib_framework.utils.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@Deprecated
public abstract class BaseActivity extends Activity {

    private String logTag = "BaseActivity";

    /**
     * Task lookup results, filled once in onCreate and used only there to log the top activity's
     * class name.
     */
    private ActivityManager activityManager;
    private List<ActivityManager.RunningTaskInfo> runningTasks;
    private ActivityManager.RunningTaskInfo topTask;
    private ComponentName topComponent;

    /**
     * 应用程序Application对象
     */
    protected ReaderApplication readerApp = null;
    /**
     * 应用程序上下文Context=getApplicationContext()
     */
    protected Context appContext;
    /**
     * 当前页Activity
     */
    protected Activity activity;

    private GestureDetector gestureDetector;

    public interface IntCallback {
        void onResult(int pageIndex);
    }

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);

        activityManager = (ActivityManager) this.getSystemService(ACTIVITY_SERVICE);
        // Asks for at most one task, the front one; get(0) on the next line requires the returned
        // list to hold at least one entry.
        runningTasks = activityManager.getRunningTasks(1);
        topTask = runningTasks.get(0);
        topComponent = topTask.topActivity;
        LogUtils.logInfo("当前是：" + topComponent.getClassName());

        // 应用程序上下文Context=getApplicationContext()
        appContext = getApplicationContext();
        // 当前页Activity
        activity = this;

        // 获取应用程序Application对象
        if (readerApp == null) {
            // The cast requires the process's Application object to be a ReaderApplication.
            readerApp = (ReaderApplication) getApplication();
        }

        // Must be created before any touch is dispatched, because dispatchTouchEvent hands every
        // event to this detector.
        gestureDetector = new GestureDetector(this, new SwipeListener());
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the self-reference so the field no longer points at a destroyed page.
        activity = null;
    }

    protected final int maxTasks = 4;
    /**
     * 内容框布局
     */
    protected LinearLayout contentLayout = null;

    /**
     * 内容列表数据
     */
    protected ArrayList<HashMap<String, String>> dataList = new ArrayList<>();
    /**
     * Paging and selection state for subclasses; this class only initialises them to zero.
     */
    protected int pageIndex = 0;
    protected int pageCount = 0;
    protected int itemCount = 0;
    protected int selectedPosition = 0;



    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The detector's result is ignored and normal dispatch always follows, so a recognised
        // swipe does not consume the touch.
        gestureDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 根据滑动方向分发到对应的滑动处理方法
     */
    private class SwipeListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // Absolute distances let each branch require the dominant axis to be more than twice
            // the other one.
            float diffAbsX = Math.abs(e1.getRawX() - e2.getRawX());
            float diffAbsY = Math.abs(e1.getRawY() - e2.getRawY());

            Log.d("onFling", velocityX + "  " + velocityY);
            // Example: a start at (100, 200) and an end at (260, 250) give dx 160 > 100 and 160 >
            // 2 × 50, so with a speed of 500 this is a right swipe; had dy been 90, 160 > 180
            // fails and no swipe fires. The axis rule means at most one of the four branches can
            // match.
            if (e2.getRawX() - e1.getRawX() > 100 && diffAbsX > diffAbsY * 2 && Math.abs(velocityX) > 100) {
                return onSwipeRight(e1.getRawX(), e1.getRawY());
            }
            if (e1.getRawX() - e2.getRawX() > 100 && diffAbsX > diffAbsY * 2 && Math.abs(velocityX) > 100) {
                return onSwipeLeft(e1.getRawX(), e1.getRawY());
            }
            if (e1.getRawY() - e2.getRawY() > 100 && diffAbsY > diffAbsX * 2 && Math.abs(velocityY) > 100) {
                return onSwipeUp(e1.getRawX(), e1.getRawY());
            }
            if (e2.getRawY() - e1.getRawY() > 100 && diffAbsY > diffAbsX * 2 && Math.abs(velocityY) > 100) {
                return onSwipeDown(e1.getRawX(), e1.getRawY());
            }

            // Anything too short, too slow or too diagonal falls through to the default listener.
            return super.onFling(e1, e2, velocityX, velocityY);
        }
    }


    /**
     * Default right-swipe handling closes the page with the mirror-image slide animation and
     * reports the fling as handled.
     */
    public boolean onSwipeRight(float x, float y) {
        finish();
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
        return true;
    }

    /**
     * Left, up and down swipes are unhandled by default; subclasses override them to react.
     */
    public boolean onSwipeLeft(float x, float y) {
        return false;
    }

    public boolean onSwipeUp(float x, float y) {
        return false;
    }

    public boolean onSwipeDown(float x, float y) {
        return false;
    }

}
