/*
 * Manages reminder alarms and the notifications they raise. scheduleAlarms serializes each
 * NotifyObject into alarm extras, schedules it through AlarmUtil under its id with the
 * TIMER_ACTION action, and records the id in a HashSet cached under alarm_live_id. When an alarm
 * fires, AlarmService calls showNotification. That posts a notification whose tap starts
 * NotificationStartAppService with the object's param. cancelNotification undoes one id: it hides
 * the notification, cancels its alarm, decrements KEY_MAX_ALARM_ID, and drops the id from the
 * cached set.
 */
package com.galvovex.xintianshui.widget.alarmNotification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.galvovex.lib_framework.storage.cache.CacheManager;

import java.io.IOException;
import java.io.Serializable;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

public class NotificationHelper {
    /**
     * All times of one object share one requestCode and action, so each scheduleAlarm call
     * replaces the previous one. For times {t1, t2}, only t2 stays pending.
     */
    public static void scheduleAlarms(Context context, Map<Integer, NotifyObject> notifyMap) {
        SharedPreferences sp = context.getSharedPreferences("SHARE_PREFERENCE_NOTIFICATION", Context.MODE_PRIVATE); // 读取配置
        SharedPreferences.Editor editor = sp.edit();
        HashSet<Integer> idDatas = null;
        // On the first run nothing is cached, so an empty set is started. Otherwise the cached
        // object is cast unchecked to HashSet<Integer>.
        Object setObject = CacheManager.get(context).getObject("alarm_live_id");
        if (setObject != null) {
            idDatas = (HashSet<Integer>) setObject;
        } else {
            idDatas = new HashSet<>();
        }
        //注册所有闹钟
        for (Integer key : notifyMap.keySet()) {
            if (!notifyMap.containsKey(key)) {
                break;
            }
            NotifyObject notifyObject = notifyMap.get(key);
            // break ends the whole loop, so entries after a null value are not scheduled. Ids
            // added before it are still saved below.
            if (notifyObject == null) {
                break;
            }
            // With no times, firstTime is the single trigger, and only if it is positive.
            // Otherwise the object is skipped.
            if (notifyObject.times.size() <= 0) {
                if (notifyObject.firstTime > 0L) {
                    try {
                        HashMap<String, Serializable> tempMap = new HashMap<>();
                        tempMap.put("KEY_NOTIFY_ID", notifyObject.id);
                        // AlarmService reads this serialized copy back under KEY_NOTIFY when the
                        // alarm fires.
                        tempMap.put("KEY_NOTIFY", NotifyObject.to(notifyObject));

                        AlarmUtil.scheduleAlarm(context, notifyObject.id.intValue(), notifyObject.firstTime.longValue(), "TIMER_ACTION", tempMap);

                        // The id is recorded only after scheduling succeeds, because an
                        // IOException from NotifyObject.to skips this line.
                        idDatas.add(notifyObject.id);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                continue;
            }
            for (long time : notifyObject.times) {
                // Non-positive times are ignored.
                if (time <= 0L) {
                    continue;
                }
                try {
                    HashMap<String, Serializable> tempMap2 = new HashMap<>();
                    tempMap2.put("KEY_NOTIFY_ID", notifyObject.id);
                    tempMap2.put("KEY_NOTIFY", NotifyObject.to(notifyObject));
                    AlarmUtil.scheduleAlarm(context, notifyObject.id.intValue(), time, "TIMER_ACTION", tempMap2);
                    idDatas.add(notifyObject.id);
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }

        editor.apply();
        // The set is written once after the loop. It holds every previously cached id plus each id
        // that got at least one alarm in this call.
        CacheManager.get(context).put("alarm_live_id", idDatas);
    }

    /**
     * The object's id doubles as the notification id, so a later notification for the same id
     * replaces the shown one.
     */
    public static void showNotification(Context context, NotifyObject notificatioData) {
        if ((context == null) || (notificatioData == null)) {
            return;
        }
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        postNotification(context, notificatioData, notificatioData.id.intValue(), System.currentTimeMillis(), notificationManager);
    }

    private static void postNotification(Context context, NotifyObject notifyData, int id, long when, NotificationManager manager) {
        if ((context == null) || (notifyData == null)) {
            return;
        }
        // A null manager is looked up here, so callers may omit it.
        if (manager == null) {
            manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }

        // showNotification passes the current time, which is always positive, so this guard only
        // stops other callers.
        if (when <= 0L) {
            return;
        }
        // A tap goes to a service rather than an activity. param is attached only when non-blank.
        // isFromLiveNotic is always set, so the receiving intent always has extras.
        Intent intent = new Intent(context, NotificationStartAppService.class);
        if ((notifyData.param != null) && (notifyData.param.trim().length() > 0)) {
            intent.putExtra("param", notifyData.param);
        }
        intent.putExtra("isFromLiveNotic", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        PendingIntent pendingIntent = null;
        Notification noti = null;
        String contentText = notifyData.content;

        // The intent has no action, so the requestCode (the id) alone separates PendingIntents of
        // different notifications. FLAG_UPDATE_CURRENT refreshes the param of an existing one.
        pendingIntent = PendingIntent.getService(context, notifyData.id, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        // From Oreo a notification needs a channel. The channel is registered on every post, and
        // for an existing id the system keeps the settings it already has.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String CHANNEL_ID = "my_channel_01";//渠道ID
            int importance = NotificationManager.IMPORTANCE_LOW;
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, "notice", importance);
            notificationChannel.enableLights(true);
            notificationChannel.setDescription("just show notice");
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.GREEN);
            notificationChannel.enableVibration(true);
            notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400}); //设置震动模式
            manager.createNotificationChannel(notificationChannel);
            Notification.Builder builder = new Notification.Builder(context, CHANNEL_ID);
            builder.setAutoCancel(true).setContentIntent(pendingIntent).setContentTitle(notifyData.title)
                    .setContentText(notifyData.content).setOngoing(false).setSmallIcon(notifyData.icon)
                    .setWhen(System.currentTimeMillis());
            if ((notifyData.subText != null) && (notifyData.subText.trim().length() > 0)) {
                builder.setSubText(notifyData.subText);
            }
            noti = builder.build();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
            builder.setContentTitle(notifyData.title).setContentText(contentText).setSmallIcon(notifyData.icon)
                    .setContentIntent(pendingIntent).setAutoCancel(true).setOngoing(false)
                    .setWhen(System.currentTimeMillis());
            if ((notifyData.subText != null) && (notifyData.subText.trim().length() > 0)) {
                builder.setSubText(notifyData.subText);
            }
            noti = builder.build();
        } else if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) && (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1)) {
            Notification.Builder builder = new Notification.Builder(context);
            builder.setAutoCancel(true).setContentIntent(pendingIntent).setContentTitle(notifyData.title)
                    .setContentText(notifyData.content).setOngoing(false).setSmallIcon(notifyData.icon)
                    .setWhen(System.currentTimeMillis());
            if ((notifyData.subText != null) && (notifyData.subText.trim().length() > 0)) {
                builder.setSubText(notifyData.subText);
            }
            noti = builder.build();
        }
        if (noti != null) {
            manager.notify(id, noti);
        }
    }

    /**
     * Every step runs in one try block. If one throws, the later steps are skipped and only
     * logged. For example, if cancelAlarm fails, the id stays in the cached set.
     */
    public static void cancelNotification(Context context, int id) {

        HashSet<Integer> idDatas = null;
        Object setObject = CacheManager.get(context).getObject("alarm_live_id");
        if (setObject != null) {
            idDatas = (HashSet<Integer>) setObject;
        } else {
            idDatas = new HashSet<>();
        }
        try {
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(id); //隐藏通知
            AlarmUtil.cancelAlarm(context, "TIMER_ACTION", id);  //取消提醒
            SharedPreferences sp = context.getSharedPreferences("SHARE_PREFERENCE_NOTIFICATION", Context.MODE_PRIVATE); // 读取配置
            // The value defaults to 0 when absent, so the first cancel stores -1.
            int maxAlarmId = sp.getInt("KEY_MAX_ALARM_ID", 0);   // maxAlarmId减1
            sp.edit().putInt("KEY_MAX_ALARM_ID", maxAlarmId - 1).commit();
            // remove(Object) boxes id to Integer, matching the Integer ids stored by
            // scheduleAlarms.
            idDatas.remove(id);
            CacheManager.get(context).put("alarm_live_id", idDatas);
        } catch (Exception e) {
            Log.e("NotificationUtil", "\u53d6\u6d88\u901a\u77e5\u5931\u8d25", e);
        }
    }

}
