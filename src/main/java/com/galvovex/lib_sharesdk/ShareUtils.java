/*
 * Wraps the ShareSDK one-key share panel behind a single shared instance that keeps the latest
 * caller's Context. share checks and normalizes its arguments, writes a bundled icon to storage
 * once, and builds an OnekeyShare with per-platform text rules and an extra system-chooser entry.
 * It then registers this object as the result listener. The ShareSDK callbacks onComplete, onError
 * and onCancel turn results into Messages posted through UIHandler to handleMessage, which shows
 * toasts or short-lived notifications. The ShareCallback given to share is stored in a field and
 * invoked only when a share action completes.
 */
package com.galvovex.lib_sharesdk;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.email.Email;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;

import com.mob.tools.utils.UIHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

/**
 * 一键分享管理器
 */


public class ShareUtils implements Handler.Callback, PlatformActionListener {
    private final String tag = "ShareSDKUtils";


    /**
     * Volatile so the double-checked locking in getInstance sees a fully built instance.
     */
    private static volatile ShareUtils instance;

    /**
     * Shared by share, handleMessage, the ShareSDK callbacks, getStoragePath and showNotification;
     * getInstance replaces it on every call.
     */
    private Context context;


    /**
     * Double-checked locking on a volatile field, so only one instance is built. Each call sets the
     * context to the one passed, so share uses the caller's current context.
     */
    public static ShareUtils getInstance(Context context) {
        if (instance == null) {
            synchronized (ShareUtils.class) {
                if (instance == null) {
                    // The constructor, and so initPlatforms, runs only here, so platform setup
                    // happens once, with the first caller's context.
                    instance = new ShareUtils(context);
                }
            }
        }
        instance.context = context;
        return instance;
    }


    private ShareUtils() {
    }

    private ShareUtils(final Context context) {
        this.context = context;
        initPlatforms();
    }

    private void initPlatforms() {

        // A one-element array lets the anonymous thread below assign the result, since a captured
        // local must be effectively final.
        final Platform[][] platform = {null};
        if (platform[0] == null || platform[0].length == 0) {
            // getPlatformList runs on a new thread, so the constructor returns without waiting for
            // it.
            new Thread() {
                @Override
                public void run() {
                    platform[0] = ShareSDK.getPlatformList();
                }
            }.start();
        }

        //关闭新浪微博的SSO授权
        Platform sina = ShareSDK.getPlatform(SinaWeibo.NAME);
        // getPlatform can yield null when the platform is not available, so SSO is switched off
        // only when it exists.
        if (sina != null) {
            sina.SSOSetting(false);
        }

    }

    /**
     * Holds the callback from the most recent share call; each share overwrites it, and onComplete
     * reads it for share actions.
     */
    private ShareCallback shareCallback;

    /**
     * @param title        分享的主题
     * @param content      分享的内容
     * @param imagePath    本地图片的地址
     * @param imageUrl     网络图片的地址
     */
    public void share(String title, String content, String imagePath, String imageUrl, String url, String platformStr, ShareCallback shareCallback) {

        // A null title returns silently, while an empty title is caught below with a toast.
        if (title == null) {
            return;
        }
        if (content == null) {
            // Five spaces are not empty for TextUtils.isEmpty, so for a null content setText is
            // still called with the spaces.
            content = "     ";
        }
        if (imagePath == null) {
            imagePath = "";
        }
        if (imageUrl == null) {
            imageUrl = "";
        }
        if (url == null) {
            url = "";
        }
        final String projectTitle = title;
        final String projectUrl = url;

        // Rejects an empty title or the literal text "null" in any case, for example "NULL", with
        // a toast and no panel.
        if (TextUtils.isEmpty(title) || title.equalsIgnoreCase("null")) {
            Toast.makeText(context, "标题不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        final OnekeyShare oks = new OnekeyShare();

        Resources res = context.getResources();

        //将用户选择的分享平台传入一键分享
        if (platformStr != null && !platformStr.equals("")) {

            // The platform is preset only for a non-empty platformStr; otherwise none is set.
            oks.setPlatform(platformStr);
        }

        if (!TextUtils.isEmpty(title)) {
            oks.setTitle(title);
        }
        // Title URL and URL are set even when url was null and became "".
        oks.setTitleUrl(url);

        oks.setUrl(url);
        //content是对分享内容的描述
        if (!TextUtils.isEmpty(content)) {
            oks.setText(content);
        }

        //如果imagePath不为空且imageUrl不是网络地址就传imagePath
        if (!TextUtils.isEmpty(imagePath) && !URLUtil.isNetworkUrl(imageUrl)) {
            oks.setImagePath(imagePath);
        }


        if (!TextUtils.isEmpty(imageUrl) && URLUtil.isNetworkUrl(imageUrl)) {
            oks.setImageUrl(imageUrl);
        }


        String path;
        //将默认分享图标存到指定位置
        path = getStoragePath() + "//ExampleCo/share_image/";//这里的路径可改为自己想定义的路径
        // The file name joins the app_name string with a fixed suffix, so the icon is written once
        // per app name.
        String iconPath = path + context.getResources().getString(R.string.app_name) + "demoapp_share_icon.png";
        Log.e(">>>>>>>分享", ">>>>>>path :" + path + "----iconPath :" + iconPath);
        File pathFile = new File(path);
        // Creates the folder chain if needed; the result is not checked, and a failure surfaces as
        // an IOException below.
        pathFile.mkdirs();
        File iconFile = new File(iconPath);
        // The icon is decoded and written only when the file is absent, so later calls reuse the
        // saved PNG.
        if (!iconFile.exists()) {
            try {
                iconFile.createNewFile();
                Bitmap iconBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_share_icon);
                FileOutputStream fos = new FileOutputStream(iconFile);
                iconBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
                // Removes a partly written file so the exists check below skips it and the next
                // call tries again.
                iconFile.delete();
            }
        }

        // When the icon file exists, this replaces any imagePath set above, so the bundled icon is
        // passed as the local image.
        if (iconFile.exists()) {
            oks.setImagePath(iconPath);
        }

        if (!TextUtils.isEmpty(url) && URLUtil.isNetworkUrl(url)) {
            oks.setUrl(url);
        }

        // Builds an extra panel entry with its own logo and label that bypasses ShareSDK.
        Bitmap enableLogo = BitmapFactory.decodeResource(context.getResources(), R.drawable.share_more);

        String label = res.getString(R.string.logo_share_more);
        final String shareText = title + "\n" + projectUrl;
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            @SuppressLint("NewApi")
            public void onClick(View v) {
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, shareText);
                sendIntent.setType("text/plain");
                // Opens the system chooser with plain text only, so no image is sent this way.
                context.startActivity(Intent.createChooser(sendIntent, "分享到"));
            }
        };
        oks.setCustomerLogo(enableLogo, label, listener);

        final String shareTitle = title;
        // Runs per chosen platform before sending and can change what that platform receives.
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
            @Override
            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {

                // SMS and email drop the image URL, so they send text only.
                if (ShortMessage.NAME.equals(platform.getName())) {
                    //短信分享时，有图片链接时，自己处理显示文字分享，避免乱码现象
                    paramsToShare.setImageUrl(null);
                } else if (Email.NAME.equals(platform.getName())) {
                    //邮件分享是，有图片链接时，自己本地可能出现重复显示图片
                    paramsToShare.setImageUrl(null);
                }

                //微信和QQ系以外的平台，在文本中拼接标题和链接
                if (needsTextPrefix(platform.getName())) {

                    if (SinaWeibo.NAME.equals(platform.getName())) {
                        paramsToShare.setText(shareTitle + " " + projectUrl);
                    } else {
                        paramsToShare.setText(shareTitle + " \n" + projectUrl);
                    }
                }
            }

            // Returns false for exactly four platform names and true for every other name.
            private boolean needsTextPrefix(String platformName) {
                if ("Wechat".equals(platformName)) return false;
                if ("WechatMoments".equals(platformName)) return false;
                if (QQ.NAME.equals(platformName)) return false;
                return !QZone.NAME.equals(platformName);
            }
        });


        //关闭静默分享
        oks.setSilent(false);
        // Makes this object the listener, so onComplete, onError and onCancel receive the share
        // result.
        oks.setCallback(this);
        // Stored before show so it is in place by the time a completion callback arrives.
        this.shareCallback = shareCallback;
        oks.show(context);
    }

    public void release() {
    }

    @Override
    public boolean handleMessage(Message msg) {
        Log.i(tag, "handleMessage()" + msg.toString());
        Context context = this.context;
        // Returns early when no context is held, since every branch needs one for strings, toasts
        // or notifications.
        if (context == null) {
            return false;
        }
        switch (msg.what) {
            case 1: {//Toast
                String tip = String.valueOf(msg.obj);
                Toast.makeText(context, tip, Toast.LENGTH_SHORT).show();
            }
            break;
            case 2: {//authorize
                switch (msg.arg1) {
                    case 1: {
                        showNotification(2000, context.getString(R.string.auth_success));
                    }
                    break;
                    case 2: {
                        // Here msg.obj is the Throwable put there by onError, so it is matched by
                        // its class's simple name.
                        String expName = msg.obj.getClass().getSimpleName();
                        if ("WechatClientNotExistException".equals(expName) || "WechatTimelineNotSupportedException".equals(expName)) {
                            showNotification(2000, "WechatClientNotExistException or WechatTimelineNotSupportedException");
                        } else if ("GooglePlusClientNotExistException".equals(expName)) {

                            showNotification(2000, "GooglePlusClientNotExistException");
                        } else if ("QQClientNotExistException".equals(expName)) {
                            showNotification(2000, "QQClientNotExistException");
                        } else {
                            showNotification(2000, context.getString(R.string.auth_error));
                        }


                    }
                    break;
                    case 3: {
                        showNotification(2000, context.getString(R.string.auth_cancle));
                    }
                    break;
                }
            }
            break;
            case 3: {//cancel Notification
                // Set by showNotification, which passes its NotificationManager and notification
                // id in this message.
                NotificationManager nm = (NotificationManager) msg.obj;
                if (nm != null) {
                    nm.cancel(msg.arg1);
                }
            }
            break;
        }
        return false;
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
        Log.i(tag, "onComplete()" + hashMap.toString());
        Message msg = new Message();
        // Authorize and share results become toast messages (what 1); any other action becomes an
        // authorize-success report (what 2, arg1 1).
        switch (action) {
            case Platform.ACTION_AUTHORIZING: {//授权
                msg.what = 1;
                msg.obj = context.getString(R.string.auth_success);
            }
            break;
            case Platform.ACTION_SHARE: {//分享
                if (shareCallback != null) {
                    // The caller's callback fires before the success toast is posted.
                    shareCallback.callBack();
                }
                msg.what = 1;
                msg.obj = context.getString(R.string.share_success);
            }
            break;
            default: {
                msg.what = 2;
                msg.arg1 = 1;
                msg.arg2 = action;
                msg.obj = platform;
            }
            break;
        }
        UIHandler.sendMessage(msg, this);
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        Log.i(tag, "onError()" + throwable.toString());
        Message msg = new Message();
        // Mirrors onComplete; for other actions arg1 2 and the Throwable go to handleMessage,
        // which picks the text by exception type.
        switch (action) {
            case Platform.ACTION_AUTHORIZING: {//授权
                msg.what = 1;
                msg.obj = context.getString(R.string.auth_error);
            }
            break;
            case Platform.ACTION_SHARE: {//分享
                msg.what = 1;
                msg.obj = context.getString(R.string.share_error);
            }
            break;
            default: {
                msg.what = 2;
                msg.arg1 = 2;
                msg.arg2 = action;
                msg.obj = throwable;
            }
            break;
        }
        UIHandler.sendMessage(msg, this);
    }

    @Override
    public void onCancel(Platform platform, int action) {
        Log.i(tag, "onCancel()" + platform.toString());
        Message msg = new Message();
        switch (action) {
            // For these actions msg keeps what 0, which handleMessage has no case for, so the
            // posted message shows nothing.
            case Platform.ACTION_AUTHORIZING:
            case Platform.ACTION_SHARE:
                // 取消授权或取消分享时不做提示
                break;
            default: {
                msg.what = 2;
                msg.arg1 = 3;
                msg.arg2 = action;
                msg.obj = platform;
            }
            break;
        }
        UIHandler.sendMessage(msg, this);
    }

    /**
     * 获得默认存储路径
     */
    public String getStoragePath() {
        // Uses the external storage root when it is mounted, and the app's internal files
        // directory otherwise.
        String external_memory_path = null;
        // 判断是否有SDcard
        String sdCardState = Environment.getExternalStorageState();
        if (sdCardState.equals(Environment.MEDIA_MOUNTED)) {
            // 有SDCard 存放在SDCard根目录
            File sdCardDir = Environment.getExternalStorageDirectory();
            external_memory_path = sdCardDir.toString();
        } else {
            // 没有SDCard 存放在应用根目录
            external_memory_path = context.getApplicationContext().getFilesDir().getAbsolutePath();
        }
        return external_memory_path;
    }

    /**
     * 显示通知，cancelTime毫秒后消失
     */
    private void showNotification(long cancelTime, String msg) {
        try {
            Context app = context.getApplicationContext();
            NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
            // A fixed id makes each new notification replace the previous one; the cancel before
            // notify clears any still showing.
            int notifyId = 165191050;
            nm.cancel(notifyId);
            int icon = R.drawable.icon;
            CharSequence tickerText = msg;
            long when = System.currentTimeMillis();
            Notification notification = new Notification(icon, tickerText, when);
            PendingIntent pi = PendingIntent.getActivity(app, 0, new Intent(), 0);
            notification.flags = Notification.FLAG_AUTO_CANCEL;
            nm.notify(notifyId, notification);

            // With a positive delay, a what 3 message is posted so that handleMessage cancels this
            // notification; callers pass 2000 ms.
            if (cancelTime > 0) {
                Message cancelMsg = new Message();
                cancelMsg.what = 3;
                cancelMsg.obj = nm;
                cancelMsg.arg1 = notifyId;
                UIHandler.sendMessageDelayed(cancelMsg, cancelTime, this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Implemented by callers of share and invoked from onComplete only for a finished share
     * action.
     */
    public interface ShareCallback {
        void callBack();
    }

}
