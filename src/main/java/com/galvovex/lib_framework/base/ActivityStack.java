/*
 * Keeps a process-wide list of open activities in a lazily created singleton, so that all of them
 * can be finished at once. Add appends to the end, remove drops a matching entry, and finishAll
 * takes them from the newest end.
 */
package com.galvovex.lib_framework.base;

import android.app.Activity;

import java.util.LinkedList;

/**
 * des:Activity 栈管理
 */

public class ActivityStack {
    private static final String tag = "a";

    private static ActivityStack instance;
    /**
     * The list is static, so it lives apart from the singleton; the synchronized methods lock the
     * instance, but getActivityCount reads without a lock.
     */
    private static LinkedList<Activity> activities = new LinkedList<Activity>();

    private ActivityStack() {
    }

    public static ActivityStack getInstance() {
        if (instance == null) {
            synchronized (ActivityStack.class) {
                if (instance == null) {
                    instance = new ActivityStack();
                }
            }
        }
        return instance;
    }

    /**
     * 获取当前Activity的数量
     */
    public int getActivityCount() {
        return activities.size();
    }

    /**
     * 添加Activity到adtivities堆栈
     *
     * @param activity 该acitivity必须对应到对应acitivity的生命周期进行实例化
     */
    public synchronized void addActivity(Activity activity) {
        activities.add(activity);
    }

    /**
     * 将该Activity弹出stack
     */
    public synchronized void removeActivity(Activity activity) {
        if (activities.contains(activity)) {
            activities.remove(activity);
        }
    }


    /**
     * finish 所有acitivity
     */
    public synchronized void finishAll() {


        // The index is recomputed from the current size on each pass because removeActivity
        // shrinks the list. With two activities it reads index 1, then 0, and stops at -1.
        for (int i = activities.size() - 1; i > -1; i = activities.size() - 1) {
            Activity activity = activities.get(i);
            removeActivity(activity);
            activity.finish();

        }

    }
}
