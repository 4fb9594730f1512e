/*
 * Shows a new-version dialog in response to version-check results delivered through the ShareView
 * callbacks, and remembers a version the user chose to skip. showUpdateInfo compares the server
 * version with the skipped version kept in CacheManager under a per-site key and opens the dialog
 * when they differ. In the dialog, the check box toggles ignoreUpdate, cancel stores the version
 * when that flag is set, and the update button opens the download link in another app.
 */
package com.galvovex.xintianshui.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.galvovex.mobile.common.StringUtils;
import com.galvovex.xintianshui.R;
import com.galvovex.xintianshui.ReaderApplication;
import com.galvovex.lib_framework.storage.cache.CacheManager;
import com.galvovex.xintianshui.home.callback.ShareView;
import com.galvovex.xintianshui.home.callback.UpdateVersionDialog;

/**
 * Receives version-check results through ShareView. Only showUpdateInfo acts on them.
 */
public class UpdateChecker implements ShareView {

    private final Context context;
    private final CacheManager cacheManager;
    /**
     * Toggled by the dialog's check box and read when cancel is pressed; nothing resets it between
     * dialogs.
     */
    private boolean ignoreUpdate = false;

    /**
     * Created on first use and reused for every later dialog.
     */
    private UpdateVersionDialog.Builder updateDialog;

    public UpdateChecker(Context context) {
        this.context = context;
        cacheManager = CacheManager.getInstance(ReaderApplication.instance2);
    }

    public void showUpdateDialog(final String serverVersion, final String downloadUrl, String content,String size) {

        final String latestVersion = serverVersion;
        if (updateDialog == null) {
            updateDialog = new UpdateVersionDialog.Builder(context);
        }
        // e.g. version 2.1, size 15M and content "fixes" give the version line, the size line, a
        // blank line, the content heading, then "fixes".
        String message = "最新版本：" + serverVersion + "\n新版本大小：" + size + "\n\n更新内容：\n" + content;
        updateDialog.setTitle("发现新版本").setMessage(message)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() // 取消
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        if (ignoreUpdate) {
                            // Storing the version under this per-site key makes showUpdateInfo skip
                            // the dialog for this exact version. A different server version still
                            // shows it.
                            cacheManager.put("cache_ignore_update_version__siteID_" + ReaderApplication.siteId, latestVersion);
                        }
                        dialog.cancel();
                    }
                })
                .setPositiveButton("更新版本", new DialogInterface.OnClickListener() // 确定
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog closes first; with an empty link, nothing else happens.
                        dialog.cancel();
                        Log.i("UpdateDownloadUtil", "onClick: 点击了确定");

                        if (!StringUtils.isEmpty(downloadUrl)) {
                            openDownloadUrl(downloadUrl);
                        }
                    }


                });

        updateDialog.create().show();
        final ImageView checkBox = updateDialog.getCheckBox();
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click flips ignoreUpdate and swaps the image so the box shows the current
                // state.
                if (ignoreUpdate) {
                    ignoreUpdate = false;
                    checkBox.setImageResource(R.drawable.checkbox_normal);
                } else {
                    ignoreUpdate = true;
                    checkBox.setImageResource(R.drawable.checkbox_press);
                }
            }
        });
    }

    long placeholderTime = 0;

    /**
     * 使用其他应用打开下载链接
     *
     * @param downloadUrl
     */
    private void openDownloadUrl(String downloadUrl) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(downloadUrl));
        // ACTION_VIEW with the URL lets the system pick an app, such as a browser, to handle the
        // download.
        context.startActivity(intent);
    }

    @Override
    public void showError(String s) {

    }

    @Override
    public void showWarning(String s) {

    }

    @Override
    public void showUpdateInfo(String s, String serverVersion, String downloadUrl, String content,String size) {

        // Only the exact string "Yes" can lead to the dialog; "No", "Error" and any other value do
        // nothing.
        if (!StringUtils.isBlank(s) && "Yes".equals(s)) {
            Object localConfig = cacheManager.get("cache_ignore_update_version__siteID_" + ReaderApplication.siteId);

            // The stored value is null until a version has been skipped, and equals(null) is
            // false, so the dialog shows; with 2.1 stored, a 2.1 notice is skipped but a 2.2
            // notice still shows.
            if (!serverVersion.equals(localConfig)) {
                showUpdateDialog(serverVersion, downloadUrl, content,size);
            }

        } else if (!StringUtils.isBlank(s) && "No".equals(s)) {

        } else if ("Error".equals(s)) {

        }
    }

    @Override
    public void finishLoading() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showNetError() {

    }


    public static final Uri downloadsUri = Uri.parse("content://downloads/my_downloads");
}
