/*
 * A bare service with no behaviour of its own; onBind returns null, so clients cannot bind to it.
 */
package com.galvovex.xintianshui.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 个推推送服务的宿主Service（交给PushManager.initialize）；推送服务在此不可用，它不做别的事
 */
public class MyGetuiService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
