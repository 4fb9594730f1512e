/*
 * Sends a numbered task for an account to the server off the main thread and reports start,
 * success or failure through a TaskCallback. submitTask starts a RequestTask with the account's
 * uid when an account is given, and otherwise opens the login screen instead. RequestTask calls
 * onStart before the request and runs ApiClient.requestTask against the application's baseUrl in
 * the background. It then reads the status and info keys of the returned map to pick which
 * callback method to call.
 */
package com.galvovex.xintianshui.util;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.galvovex.xintianshui.ReaderApplication;
import com.galvovex.xintianshui.core.network.api.ApiClient;
import com.galvovex.xintianshui.memberCenter.beans.Account;
import com.galvovex.xintianshui.memberCenter.ui.NewLoginActivity;

import java.util.Map;

public class AccountTaskUtil {

    public static void submitTask(TaskCallback callback, Context context, Account account, int taskType, String extra) {

        // The application context must be a ReaderApplication, since the task later reads its
        // baseUrl; the int task type travels as a string, so 5 becomes "5".
        ReaderApplication application = (ReaderApplication) context.getApplicationContext();
        if (account != null) {
            new RequestTask(callback, application, account.getValue().getUid(), taskType + "", extra).execute();
        } else {
            context.startActivity(new Intent(context, NewLoginActivity.class));
        }
    }

    static class RequestTask extends AsyncTask<Void, Void, Map<String, Object>> {
        TaskCallback callback;
        ReaderApplication application;
        String uid;
        String taskType;
        String extra;

        RequestTask(TaskCallback callback, ReaderApplication application, String uid, String taskType, String extra) {
            this.callback = callback;
            this.application = application;
            this.uid = uid;
            this.taskType = taskType;
            this.extra = extra;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (callback != null) {
                callback.onStart();
            }
        }

        @Override
        protected Map<String, Object> doInBackground(Void... voids) {
            return fetchResult(voids);
        }

        @Override
        protected void onPostExecute(Map<String, Object> map) {
            notifyResult(map);
        }

        protected Map<String, Object> fetchResult(Void... voids) {
            return ApiClient.requestTask(application.baseUrl, uid, taskType, extra);
        }

        /**
         * Runs on the main thread through onPostExecute; a null callback skips everything, and a
         * null map or one without a status key reports a fixed failure message.
         */
        protected void notifyResult(Map<String, Object> map) {
            if (callback != null) {
                if (map != null && map.containsKey("status")) {
                    if (map.get("status").equals("success")) {
                        // onSuccess receives the status value itself, which on this branch is
                        // always "success".
                        callback.onSuccess(map.get("status").toString());
                    } else {
                        if (map.containsKey("info")) {
                            callback.onFailure(map.get("info").toString());
                        }
                    }
                } else {
                    callback.onFailure("失败");
                }
            }
        }
    }

    public interface TaskCallback {
        void onStart();

        void onSuccess(String status);

        void onFailure(String reason);
    }
}
