// Stand-in for Getui's GTIntentService: the base of the app's push receiver service. No push service runs here; whatever
// delivers a message calls onReceiveMessageData, as the push service would.
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.igexin.sdk.message.GTTransmitMessage;

public abstract class GTIntentService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** A transparent message arrived; its payload is the sender's data. */
    public abstract void onReceiveMessageData(Context context, GTTransmitMessage msg);
}
