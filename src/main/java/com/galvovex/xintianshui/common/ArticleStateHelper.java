/*
 * Static methods keep the read set in the application object, so every screen checks and marks
 * against one shared set.
 */
package com.galvovex.xintianshui.common;

import android.app.Activity;
import android.content.Context;

import com.galvovex.xintianshui.ReaderApplication;

/**
 * 稿件已读状态：打开过的稿件记入ReaderApplication.readPageIds，列表据此把标题显示为已读颜色
 */
public class ArticleStateHelper {

    /** Whether lists mark read articles: always on in this app. */
    public static boolean isEnabled(Context context) {
        return true;
    }

    public static boolean isRead(Activity activity, Context context, int articleId) {
        return app(context).readPageIds.contains(articleId);
    }

    public static void markRead(Activity activity, Context context, int articleId) {
        app(context).readPageIds.add(articleId);
    }

    private static ReaderApplication app(Context context) {
        // The application must be a ReaderApplication; any other type makes this cast throw
        // ClassCastException at runtime.
        return (ReaderApplication) context.getApplicationContext();
    }
}
