package com.galvovex.xintianshui.push;

import com.igexin.sdk.GTIntentService;

/**
 * 个推消息接收Service（交给PushManager.registerPushIntentService）；推送服务在此不可用，收不到消息
 */
public class MyGetuiIntentService extends GTIntentService {
}
