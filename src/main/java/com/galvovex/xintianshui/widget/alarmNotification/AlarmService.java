/*
 * Turns a fired alarm into a visible notification. The alarm carries a serialized notification in
 * the KEY_NOTIFY extra, which is rebuilt with NotifyObject.from and handed to
 * NotificationHelper.showNotification.
 */
package com.galvovex.xintianshui.widget.alarmNotification;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.io.IOException;

public class AlarmService
        extends Service

{
    /**
     * Binding is not supported, so the service only runs through startService calls such as the
     * alarm's PendingIntent.
     */
    @Override
    public IBinder onBind(Intent intent)
    {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        // The system can redeliver a null intent when it restarts the service, and then there is
        // nothing to show.
        if (intent == null) {
            return super.onStartCommand(intent, flags, startId);
        }
        String notifyJson = intent.getStringExtra("KEY_NOTIFY");
        if ((notifyJson == null) || (notifyJson.trim().length() == 0)) {
            return super.onStartCommand(intent, flags, startId);
        }
        // If decoding fails, the error is only logged and no notification appears.
        try
        {
            NotificationHelper.showNotification(this, NotifyObject.from(notifyJson));
            return super.onStartCommand(intent, flags, startId);
        }
        catch (IOException e)
        {
            e.printStackTrace();
            return super.onStartCommand(intent, flags, startId);
        }
        catch (ClassNotFoundException e)
        {
            e.printStackTrace();
        }
        return super.onStartCommand(intent, flags, startId);
    }
}
