// Stand-in for ShareSDK's OnekeyShare: no share service is here, so sharing to a chosen platform answers cancelled and no content is sent.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

public class OnekeyShare {
    private String platform;
    private PlatformActionListener callback;

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setTitle(String title) {
    }

    public void setTitleUrl(String titleUrl) {
    }

    public void setUrl(String url) {
    }

    public void setText(String text) {
    }

    public void setImagePath(String imagePath) {
    }

    public void setImageUrl(String imageUrl) {
    }

    public void setCustomerLogo(Bitmap logo, String label, View.OnClickListener listener) {
    }

    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback customizeCallback) {
    }

    public void setSilent(boolean silent) {
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    /** Without a chosen platform the share sheet would open; it is closed again at once. */
    public void show(Context context) {
        final Platform chosen = platform == null ? null : ShareSDK.getPlatform(platform);
        final PlatformActionListener answer = callback;
        if (chosen != null && answer != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    answer.onCancel(chosen, Platform.ACTION_SHARE);
                }
            });
        }
    }
}
