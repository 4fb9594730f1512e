/*
 * Praises a comment once per app install. praiseComment checks a SharedPreferences file keyed by
 * comment id and, if the id is absent, posts a praise event to the server. On a "true" reply it
 * raises the comment's praise count and stores the whole comment there as JSON. findComment and
 * saveComment are that store's read and write.
 */
package com.galvovex.xintianshui.provider;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.galvovex.xintianshui.R;
import com.galvovex.xintianshui.ReaderApplication;
import com.galvovex.xintianshui.comment.bean.Comment;
import com.galvovex.xintianshui.core.network.api.ApiClient;
import com.galvovex.xintianshui.digital.callback.RequestCallback;
import com.galvovex.xintianshui.memberCenter.beans.Account;
import com.google.gson.Gson;

import java.util.HashMap;

/**
 * 评论点赞：向服务端提交点赞，并在本地记下已赞的评论（按评论id）
 */
public class CommentActionHandler {

    private final Context context;
    private final SharedPreferences prefs;

    public CommentActionHandler(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences("praisedComments", Context.MODE_PRIVATE);
    }

    /** The praised comment with this id, null if it was not praised here. */
    public Comment findComment(int id) {
        // Keys are the id as text, so comment 42 is stored under "42".
        String json = prefs.getString(String.valueOf(id), null);
        return json == null ? null : new Gson().fromJson(json, Comment.class);
    }

    public void saveComment(Comment comment) {
        prefs.edit().putString(String.valueOf(comment.getId()), new Gson().toJson(comment)).apply();
    }

    /** Praises the comment once: the server counts it, then it is remembered as praised. */
    public void praiseComment(final Comment comment) {
        // A stored entry means the comment was praised here before, so nothing is sent.
        if (findComment(comment.getId()) != null) {
            Toast.makeText(context, "您已经点过赞了！", Toast.LENGTH_SHORT).show();
            return;
        }
        Account account = ReaderApplication.getInstance2().getAccount();
        HashMap<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(comment.getId()));
        params.put("type", "1");
        params.put("eventType", "1");
        // With no account, or an account without a member, userID is "0".
        params.put("userID", account == null || account.getMember() == null ? "0" : account.getMember().getUserid());
        params.put("siteID", String.valueOf(ReaderApplication.siteId));
        ApiClient.getInstance().post(context.getString(R.string.app_global_address) + "event", params, new RequestCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) {
                // Only the exact text "true" counts; any other reply stores nothing, so the
                // comment can be praised again.
                if ("true".equals(result)) {
                    // The count is raised before saving, so the stored copy holds the new count,
                    // for example 3 becomes 4.
                    comment.setCountPraise(comment.getCountPraise() + 1);
                    saveComment(comment);
                }
            }

            @Override
            public void onFail(String msg) {
                Toast.makeText(context, "操作失败！请稍后重试", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
