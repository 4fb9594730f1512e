/*
 * Reports points-system task events for the signed-in user to the server and shows a toast for
 * each reward the server returns. A submit call maps the TaskType to its event label and builds
 * form parameters signed over eType, member and time. It then starts a SubmitTask, which posts in
 * the background, parses the reply into maps and shows toasts on the main thread. The last
 * submitting context and the raw reply are kept on the instance that getInstance obtains from
 * AppEngine.
 */
package com.galvovex.lib_framework.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import com.galvovex.lib_framework.app.AppEngine;
import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.lib_framework.bean.Account;
import com.galvovex.lib_framework.utils.http.SubmitClient;
import com.galvovex.mobile.common.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.TreeMap;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 积分系统任务类事件上报
 */
public class TaskSubmitUtil {
    /**
     * Holds the raw reply of the most recent request, written from the background thread.
     */
    private String resultBody = "";
    /**
     * Replaced on every submit, so a task's toasts use the context of the latest submit on this
     * instance, not necessarily the one that started the task.
     */
    private Context context;
    /**
     * Static and created lazily by the first task that runs, then shared by all later tasks.
     */
    private static SubmitClient submitClient;

    /** The process-wide reporter that AppEngine holds. */
    public static TaskSubmitUtil getInstance() {
        return AppEngine.INSTANCE.getTaskSubmitUtil();
    }

    public void submitTask(Context context, TaskType type) {
        submit(context, type);
    }

    public void submit(Context context, TaskType type) {
        submitWithUser(context, type, null);
    }

    public void submitWithUser(Context context, TaskType type, String userid) {
        Log.i("TaskSubmitUtil", "submitTask:" + type.name());
        this.context = context;
        Account account = AppEngine.INSTANCE.getAccountInfo();
        // A stored account overrides the userid argument, so the argument only takes effect when
        // no account is stored; a blank result sends nothing.
        if (account != null) {
            userid = account.getMember().getUserid();
        }
        if (!StringUtils.isBlank(userid)) {
            String typeStr = getEventLabel(type);
            String postUrl = AppEngine.INSTANCE.getGlobalAddress() + "amuc/api/event/event1";

            // 要提交的参数
            ArrayList<NameValuePair> postParam = new ArrayList<>();
            // The same timestamp string goes into both the posted time field and the signature.
            String timestamp = "" + System.currentTimeMillis();
            postParam.add(new BasicNameValuePair("source", "翔宇"));
            postParam.add(new BasicNameValuePair("eType", typeStr));
            postParam.add(new BasicNameValuePair("member", userid));
            postParam.add(new BasicNameValuePair("time", timestamp));
            postParam.add(new BasicNameValuePair("siteID", "" + BaseApp.siteId));

            // TreeMap orders keys alphabetically, and its toString is the text that gets signed.
            // With eType 启动, member 42 and time 1000, the signed text is "{eType=启动, member=42,
            // time=1000}". source and siteID are posted but not covered by the signature.
            TreeMap<String, String> signMap = new TreeMap<>();
            signMap.put("eType", typeStr);
            signMap.put("member", userid);
            signMap.put("time", timestamp);

            postParam.add(new BasicNameValuePair("sign", SignUtils.sign(signMap.toString())));
            postTask(postUrl, postParam);
        } else {
            Log.i("TaskSubmitUtil", "submitTask: UserId is empty, NOT login");
        }
    }

    /**
     * Every current TaskType constant has a case; a constant added without one falls to default
     * and yields null.
     */
    private String getEventLabel(TaskType type) {
        String typeStr = null;

        switch (type) {
            case APP_START: {
                typeStr = "启动";
                break;
            }
            case REGIST: {
                typeStr = "安装注册";
                break;
            }
            case BROWSE_NEWS_CONTENT: {
                typeStr = "点击新闻";
                break;
            }
            case BROWSE_NEWS_TIME: {
                typeStr = "使用";
                break;
            }
            case COMMETN: {
                typeStr = "提交评论";
                break;
            }
            case QUICK: {
                typeStr = "定制";
                break;
            }
            case SHARE: {
                typeStr = "分享成功";
                break;
            }
            case EPAPER: {
                typeStr = "点开数字报按钮";
                break;
            }
            case INVITE: {
                typeStr = "邀请";
                break;
            }
            case ANSWER: {
                typeStr = "问吧回答";
                break;
            }
            case CREATE_TOPIC: {
                typeStr = "创建话题";
                break;
            }
            case QUIZ: {
                typeStr = "问吧提问";
                break;
            }
            case QUIZ_XY: {
                typeStr = "订阅号提问";
                break;
            }
            default:
                break;

        }
        return typeStr;
    }

    @SuppressLint("NewApi")
    private void postTask(String postUrl, ArrayList<NameValuePair> postParam) {
        SubmitTask mSubmitTask = new SubmitTask(postParam, postUrl);
        // executeOnExecutor exists only from API 11, so versions up to HONEYCOMB_MR1 use execute.
        // Newer versions run on the shared thread pool rather than the default serial executor.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.HONEYCOMB_MR1) {
            mSubmitTask.execute();
        } else {
            mSubmitTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    public enum TaskType {
        APP_START, // 启动app
        BROWSE_NEWS_TIME, // 文章阅读时间
        BROWSE_NEWS_CONTENT, // 文章阅读篇数

        COMMETN, // 提交评论
        SHARE, // 分享成功
        QUICK, // 开启定制
        REGIST, // 安装注册

        EPAPER, // 点开数字报按钮
        INVITE, // 邀请
        CREATE_TOPIC, // 创建话题
        QUIZ, // 问吧提问
        ANSWER, // 问吧回答
        QUIZ_XY // 订阅号提问
    }

    /**
     * An inner, not static, class, so it reaches the outer instance's context and resultBody.
     * doInBackground posts and parses the reply, and onPostExecute turns the result into toasts.
     */
    class SubmitTask extends AsyncTask<Void, Void, ArrayList<HashMap<String, String>>> {
        private ArrayList<NameValuePair> params;
        private String url;

        SubmitTask(ArrayList<NameValuePair> params, String url) {
            this.params = params;
            this.url = url;
        }

        @Override
        protected void onPostExecute(ArrayList<HashMap<String, String>> listData) {
            showScoreToasts(listData);
        }

        @Override
        protected ArrayList<HashMap<String, String>> doInBackground(Void... params) {
            return sendRequest(params);
        }

        protected ArrayList<HashMap<String, String>> sendRequest(Void... p) {
            if (submitClient == null)
                submitClient = new SubmitClient();
            Log.i("TaskSubmitUtil", "TaskSubmitTask===SubmitData===" + url + ", para -" + params.toString());
            String response = submitClient.post(url, params);
            resultBody = response;

            Log.i("TaskSubmitUtil", "TaskSubmitTask===resultCode===" + response);
            ArrayList<HashMap<String, String>> listData = new ArrayList<HashMap<String, String>>();

            try {
                // A blank reply or the literal text "null" yields an empty list and so no toasts.
                // Otherwise every top-level value is turned into a string, and the "result" value
                // is reparsed as a JSON array. Each object in that array becomes a string map, and
                // empty objects are skipped.
                if (!StringUtils.isBlank(response) && !response.equals("null")) {
                    JSONObject r = new JSONObject(response);
                    HashMap<String, String> rMap = new HashMap<>();
                    Iterator iter = r.keys();
                    while (iter.hasNext()) {
                        String key = iter.next().toString();
                        rMap.put(key, r.get(key).toString());
                    }
                    if (rMap.size() > 0) {
                        String json = rMap.get("result");
                        if (json != null) {
                            JSONArray array = new JSONArray(json);
                            if (array.length() > 0) {
                                int outSize = array.length();
                                for (int i = 0; i < outSize; i++) {
                                    JSONObject object = new JSONObject(array.get(i).toString());
                                    HashMap<String, String> dataMap = new HashMap<String, String>();
                                    Iterator iterator = object.keys();
                                    while (iterator.hasNext()) {
                                        String key = iterator.next().toString();
                                        dataMap.put(key, object.get(key).toString());
                                    }
                                    if (dataMap.size() > 0) {
                                        listData.add(dataMap);
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                // A JSONException keeps the maps parsed before it, so a partly malformed reply can
                // still produce toasts.
                e.printStackTrace();
            }

            return listData;
        }

        /**
         * For a reply {"result":[{"score":"5","srname":"分享"}]}, this shows "分享成功!奖励5积分". Entries
         * whose score is blank, "null" or "-1" show nothing.
         */
        protected void showScoreToasts(ArrayList<HashMap<String, String>> listData) {
            Log.e("TaskSubmitUtil", "积分增删成功  ！！！  ");
            if (listData != null && listData.size() > 0) {
                int outSize = listData.size();
                for (int i = 0; i < outSize; i++) {
                    HashMap<String, String> map = listData.get(i);
                    if (map != null && map.size() > 0) {
                        String score = map.get("score");
                        String srname = map.get("srname");
                        if (!StringUtils.isBlank(score) && !score.equals("null") && !score.equals("-1")) {
                            Toast.makeText(context, srname + "成功!奖励" + score + "积分", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        }
    }

}
