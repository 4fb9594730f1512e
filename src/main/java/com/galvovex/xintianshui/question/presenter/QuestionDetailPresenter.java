/*
 * Submits a user's question to the server's ask endpoint and reports the outcome to the detail
 * activity. buildCommentParams assembles the form fields and getAskUrl builds the address from a
 * string resource. submitComment posts them, wrapping the request in the activity's loading
 * indicator.
 */
package com.galvovex.xintianshui.question.presenter;

import android.util.Log;

import com.galvovex.xintianshui.R;
import com.galvovex.xintianshui.ReaderApplication;
import com.galvovex.xintianshui.core.network.api.ApiClient;
import com.galvovex.xintianshui.digital.callback.RequestCallback;
import com.galvovex.xintianshui.memberCenter.beans.Account;
import com.galvovex.xintianshui.question.ui.QuestionDetailActivity;
import com.galvovex.xintianshui.welcome.presenter.BasePresenter;

import java.util.HashMap;

public class QuestionDetailPresenter implements BasePresenter {

    private QuestionDetailActivity activity;
    private static final String TAG = "g";

    public QuestionDetailPresenter(QuestionDetailActivity activity) {

        this.activity = activity;
    }

    /**
     * Does nothing; the presenter keeps only the activity reference.
     */
    @Override
    public void release() {

    }


    /**
     * 保存评论到服务器
     *
     * @param params
     */
    public void submitComment(HashMap params) {
        String url = getAskUrl();
        ApiClient.getInstance().post(url, params, new RequestCallback<String>() {
            @Override
            public void onStart() {
                activity.showLoading();
            }

            @Override
            public void onSuccess(String data) {
                // Only a body that is exactly the text true counts as success; any other body,
                // including null, reports false.
                if (data != null && data.equals("true")) {
                    activity.onAskResult(true);
                } else {
                    activity.onAskResult(false);
                }
                // Loading is hidden after the result is delivered, on success and on failure
                // alike.
                activity.hideLoading();
                Log.i(TAG, TAG + "-commintComment-onSuccess-" + data);
            }

            @Override
            public void onFail(String strMsg) {
                Log.i(TAG, TAG + "-commintComment-onFail-" + strMsg);
                activity.onAskResult(false);
                activity.hideLoading();
            }
        });
    }


    /**
     * 生成提问的地址
     *
     * @return
     */
    public String getAskUrl() {
        String ext = "ask";
        ReaderApplication application = ReaderApplication.getInstance2();
        // The ask path is appended with no separator, so any slash must already end the resource
        // value.
        return application.getResources().getString(R.string.app_global_address) + ext;
    }

    /**
     * 生成提交评论的参数
     *
     * @return
     */
    public HashMap buildCommentParams(Account account, String question, String subjectId, String deviceName, String topic) {
        HashMap params = new HashMap();
        params.put("siteID", ReaderApplication.siteId + "");
        // User fields are sent only for a signed-in account; without one the request carries only
        // the site, question, subject, topic and device keys.
        if (account != null) {
            params.put("userID", account.getMember().getUserid());
            params.put("userName", account.getMember().getNickname());
            params.put("pic", account.getMember().getHead());
        }
        params.put("question", question);
        params.put("subjectID", subjectId);
        params.put("topic", topic);
        params.put("device", deviceName);
        return params;
    }

}
