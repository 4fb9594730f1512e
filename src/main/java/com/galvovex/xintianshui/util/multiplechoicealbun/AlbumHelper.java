/*
 * Decides whether a member column shows a red dot, and clears the dot when the column is opened.
 * Both methods read the JSON cached under "reddot". hasRedDot compares it against local state, and
 * handleColumn updates that state so the next check returns false.
 */
package com.galvovex.xintianshui.util.multiplechoicealbun;

import android.content.Context;

import com.galvovex.xintianshui.ReaderApplication;
import com.galvovex.xintianshui.bean.Column;
import com.galvovex.lib_framework.storage.cache.CacheManager;
import com.galvovex.xintianshui.core.network.api.ApiClient;
import com.galvovex.xintianshui.memberCenter.beans.Account;

import org.json.JSONObject;

/**
 * 会员栏目的红点：据服务端redDot的应答（缓存键"reddot"）判断，打开栏目后记为已读。
 * 样式310（我的问答）有新回答时亮，样式301（消息）有未看过的消息时亮。
 */
public class AlbumHelper {

    /**
     * A missing or unparsable entry yields an empty object, whose opt lookups give false and 0, so
     * no dot is shown.
     */
    private static JSONObject redDot(Context context) {
        try {
            return new JSONObject(CacheManager.getInstance(context).getAsString("reddot"));
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    public static boolean hasRedDot(Column column, ReaderApplication app) {
        if (column == null) return false;
        JSONObject dot = redDot(app);
        switch (column.getColumnStyleIndex()) {
            case 310:
                return dot.optBoolean("qa") || dot.optBoolean("subjectAns");
            case 301:
                // Lit when the server count exceeds the count stored at the last opening. For
                // example, 5 messages with 3 seen lights it.
                return dot.optInt("message") > app.getSharedPreferences("readerMsg", Context.MODE_PRIVATE).getInt("seenMessages", 0);
            default:
                return false;
        }
    }

    /** Marks what the column shows as seen, here and (for questions) on the server. */
    public static void handleColumn(Context context, Column column) {
        ReaderApplication app = (ReaderApplication) context.getApplicationContext();
        JSONObject dot = redDot(app);
        if (column.getColumnStyleIndex() == 301) {
            app.getSharedPreferences("readerMsg", Context.MODE_PRIVATE).edit().putInt("seenMessages", dot.optInt("message")).apply();
        } else if (column.getColumnStyleIndex() == 310) {
            Account account = app.getAccount();
            // With nobody signed in, an empty userID is sent.
            String userId = account == null || account.getMember() == null ? "" : account.getMember().getUserid();
            // Sends one read request each for type 0 and type 1, with no callback. The local flags
            // below are cleared without waiting for the replies.
            for (int type = 0; type < 2; type++) {
                ApiClient.getInstance().get(app.serverUrl + "read?userID=" + userId + "&type=" + type, null);
            }
            try {
                dot.put("qa", false).put("subjectAns", false);
                // Writing the cleared flags back keeps hasRedDot false for this column until the
                // cache entry is replaced.
                CacheManager.getInstance(app).put("reddot", dot.toString());
            } catch (Exception ignored) {
            }
        }
    }
}
