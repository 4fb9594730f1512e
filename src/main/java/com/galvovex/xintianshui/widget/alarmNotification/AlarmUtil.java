/*
 * Wraps AlarmManager so that an alarm at a wall-clock time starts AlarmService. scheduleAlarm
 * builds the service intent from an action and extras. cancelAlarm rebuilds an equal intent so
 * that the same PendingIntent can be found and removed. Callers must pass cancelAlarm the same
 * action and requestCode they used to schedule.
 */
package com.galvovex.xintianshui.widget.alarmNotification;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.io.Serializable;
import java.util.Map;

public class AlarmUtil

{
    /**
     * The alarm starts AlarmService with this action and these extras. The requestCode plus the
     * action identify the PendingIntent, and extras do not count. A second call with the same pair
     * replaces the pending alarm, and FLAG_UPDATE_CURRENT gives an existing PendingIntent the
     * new extras.
     */
    public static void scheduleAlarm(Context context, int requestCode, long triggerAtMillis, String action, Map<String, Serializable> extras)
    {
        Intent intent = new Intent();
        intent.setClass(context, AlarmService.class);
        intent.setAction(action);
        if (extras != null)
        {
            for (String key : extras.keySet())
            {
                // Each value is typed Serializable, so the putExtra(String, Serializable) overload
                // is the one chosen.
                intent.putExtra(key, extras.get(key));
            }
        }
        PendingIntent pendingIntent = PendingIntent.getService(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        // The newest available API is chosen. From M, setExactAndAllowWhileIdle fires exactly even
        // in Doze. On Lollipop up to M, setAlarmClock is used, with the same PendingIntent as the
        // clock's show intent. On KitKat, setExact is used. Older releases use set, which is still
        // exact there. All but the Lollipop branch use RTC_WAKEUP, so triggerAtMillis is epoch
        // time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerAtMillis, pendingIntent);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            alarmManager.setAlarmClock(new AlarmManager.AlarmClockInfo(triggerAtMillis, pendingIntent), pendingIntent);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, triggerAtMillis, pendingIntent);
        } else {
            alarmManager.set(AlarmManager.RTC_WAKEUP, triggerAtMillis, pendingIntent);
        }
    }

    public static void cancelAlarm(Context context, String action, int requestCode)
    {
        Intent intent = new Intent();
        // 与注册时的Intent一致，才能匹配到同一个PendingIntent
        intent.setClass(context, AlarmService.class);
        intent.setAction(action);
        // Flags 0 return the existing PendingIntent, or create a new one if none exists. Matching
        // ignores extras, so the extras do not need to be rebuilt.
        PendingIntent pendingIntent = PendingIntent.getService(context, requestCode, intent, 0);
        AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);
    }
}
