/*
 * Shares content through ShareUtils from one eagerly created instance. When a share succeeds, it
 * posts a ShareSuccess event on the default EventBus and then submits a SHARE task through
 * TaskSubmitUtil.
 */
package com.galvovex.xintianshui.util;

import android.content.Context;

import com.galvovex.lib_framework.utils.TaskSubmitUtil;
import com.galvovex.lib_sharesdk.ShareUtils;
import com.galvovex.xintianshui.home.bean.EventMessage;

import org.greenrobot.eventbus.EventBus;

public class ShareHelper {

    private static final ShareHelper instance = new ShareHelper();

    public static ShareHelper getInstance() {
        return instance;
    }

    private ShareHelper() {
    }

    public void share(Context context, String title, String content, String shareUrl, String imgUrl,
                      String logoUrl) {
        // Same as the full overload, with a null orientation.
        share(context, title, content, shareUrl, imgUrl, logoUrl, null);
    }

    public void share(Context context, String title, String content, String shareUrl, String imgUrl,
                      String logoUrl, String orientation) {
        ShareUtils shareUtils = ShareUtils.getInstance(context);
        shareUtils.share(title, content, shareUrl, imgUrl, logoUrl, orientation, () -> onShareSuccess(context));
    }

    /**
     * Runs only from the success callback handed to ShareUtils; the event is posted before the
     * task is submitted.
     */
    private static void onShareSuccess(Context context) {
        EventMessage.ShareSuccess shareSuccess = new EventMessage.ShareSuccess();
        EventBus.getDefault().post(shareSuccess);

        TaskSubmitUtil.getInstance().submitTask(context, TaskSubmitUtil.TaskType.SHARE);
    }
}
