/*
 * Turns each pass-through push message into a launch of the home screen. The launch carries the
 * payload decoded as UTF-8 text and a flag marking it as coming from the push.
 */
package com.galvovex.xintianshui.push;

import android.content.Context;
import android.content.Intent;

import com.galvovex.xintianshui.home.ui.HomeActivity;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTTransmitMessage;

import java.nio.charset.StandardCharsets;

/**
 * 个推消息接收Service（交给PushManager.registerPushIntentService）：透传消息的内容交给首页打开（isFromGeTui、getuiData）
 */
public class MyGetuiIntentService extends GTIntentService {

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        // A message with no payload opens nothing.
        if (msg.getPayload() == null) {
            return;
        }
        Intent intent = new Intent(context, HomeActivity.class);
        // The context here is a service, not an activity, so starting an activity needs a new
        // task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("isFromGeTui", true);
        intent.putExtra("getuiData", new String(msg.getPayload(), StandardCharsets.UTF_8));
        context.startActivity(intent);
    }
}
