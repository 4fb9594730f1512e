/*
 * Asks the server, at most once per process after a success, whether a newer app build exists, and
 * passes the answer to an UpdateChecker. checkUpdate builds a query from a manifest app key, the
 * channel, the installed version name and the app id. It sends the query and maps the JSON reply
 * to showUpdateInfo with status "Yes", "No" or "Error". The static updateChecked flag is set only
 * when a reply arrives. A failed request lets a later call try again, while any reply, even a
 * malformed one, stops further checks.
 */
package com.galvovex.xintianshui.home.column;

import android.content.Context;
import android.util.Log;

import com.galvovex.mobile.common.StringUtils;
import com.galvovex.xintianshui.R;
import com.galvovex.xintianshui.ReaderApplication;
import com.galvovex.xintianshui.common.ReaderHelper;
import com.galvovex.xintianshui.digital.callback.RequestCallback;
import com.galvovex.xintianshui.home.api.HttpRequester;
import com.galvovex.xintianshui.home.callback.ShareView;
import com.galvovex.xintianshui.util.UpdateChecker;
import com.galvovex.xintianshui.welcome.presenter.BasePresenter;

import org.json.JSONObject;

public class UpdatePresenter implements BasePresenter {

    private Context context;
    private ShareView view;
    private ReaderApplication app;

    public UpdatePresenter(Context mContext, ReaderApplication app) {
        this.context = mContext;
        // Built here rather than passed in, so results always go to an UpdateChecker for this
        // context.
        this.view = new UpdateChecker(mContext);
        this.app = app;
    }

    @Override
    public void release() {

    }
    /**
     * Static, so every instance shares it for the life of the process.
     */
    private static boolean updateChecked = false;

    public void checkUpdate() {
        if (updateChecked)
            return;
        String appKey = ReaderHelper.getMetaData(context, "UMENG_APPKEY");
        String channel = ReaderHelper.getChannel(context);
        // The package name is the key for the lookup; if the lookup fails, the version sent is
        // "0".
        String appVersion = context.getPackageName();
        try {
            appVersion = context.getPackageManager().getPackageInfo(appVersion, 0).versionName;
        } catch (Exception e) {
            appVersion = "0";
            e.printStackTrace();
        }

        // versionCode carries the version name string, and the values are concatenated as they
        // are.
        String updateUrl = app.serverUrl + "MobileApp?appKey=" + appKey + "&channel=" + channel + "&versionCode=" + appVersion + "&appID=" + context.getResources().getString(R.string.app_Id);
        Log.i("Update", "updateUrl: " + updateUrl);
        HttpRequester.getInstance().requestText(updateUrl, new RequestCallback<String>() {
            @Override
            public void onSuccess(String result) {
                updateChecked = true;
                Log.i("Update", "result: " + result);
                // A blank body sets updateChecked but calls no view method at all.
                if (!StringUtils.isBlank(result)) {

                    try {
                        JSONObject jsonObj = new JSONObject(result);
                        String updateGo = jsonObj.optString("update", "");
                        if (!StringUtils.isBlank(updateGo) && "Yes".equals(updateGo)) {
                            // Falls back to "-1" when the reply has no new_version.
                            String newVersionValue = jsonObj.optString("new_version", "-1");
                            String urlValue = jsonObj.optString("apk_url", "");
                            String updateLog = jsonObj.optString("update_log", "");
                            String targetSize = jsonObj.optString("target_size", "");
                            try {
                                // Turns a byte count into a short label by cutting, not rounding,
                                // to two decimals. 3500000 gives 3.33786 and then "3.33MB"; 2048
                                // gives "2.0KB"; 1024 or less stays as the raw number. A
                                // non-numeric size is left as sent.
                                int targetSizeInt = Integer.valueOf(targetSize);
                                if (targetSizeInt > 1024 * 1024) {
                                    String tempSize = String.valueOf((float) targetSizeInt / (1024 * 1024));
                                    targetSize = tempSize.substring(0, Math.min(tempSize.length(), tempSize.indexOf(".") + 3)) + "MB";
                                } else if (targetSizeInt > 1024) {
                                    String tempSize = String.valueOf((float) targetSizeInt / 1024);
                                    targetSize = tempSize.substring(0, Math.min(tempSize.length(), tempSize.indexOf(".") + 3)) + "KB";
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            view.showUpdateInfo("Yes", newVersionValue + "", urlValue, updateLog, targetSize);
                        } else if (!StringUtils.isBlank(updateGo) && "No".equals(updateGo)) {
                            view.showUpdateInfo("No", "", "", "", "");
                        } else {
                            view.showUpdateInfo("Error", "", "", "", "");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Malformed JSON reports Error, and since updateChecked is already true,
                        // no later call retries.
                        view.showUpdateInfo("Error", "", "", "", "");
                    }
                }
            }

            @Override
            public void onFail(String message) {
                if (view != null) {
                    view.showUpdateInfo("Error", "", "", "", "");
                }
            }

            @Override
            public void onStart() {

            }
        });

    }
}
