/*
 * Runs when the reminder notification is tapped. It reads the param JSON and isFromLiveNotic
 * extras, builds an intent for LivingListItemDetailActivity carrying a SeeLiving object and the
 * news id, starts it, and then stops itself.
 */
package com.galvovex.xintianshui.widget.alarmNotification;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.galvovex.mobile.common.StringUtils;
import com.galvovex.xintianshui.ReaderApplication;
import com.galvovex.xintianshui.newsdetail.LivingListItemDetailActivity;
import com.galvovex.xintianshui.newsdetail.bean.SeeLiving;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 点击通知后由此服务启动直播详情页面
 */

public class NotificationStartAppService extends Service {
    private ReaderApplication readerApplication;
    
    private String paramJson;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        if(intent!=null){
            // The cast requires the application class to be ReaderApplication, or it throws.
            readerApplication = (ReaderApplication)getApplicationContext();
            Intent launch = buildLaunchIntent(intent);
            // 没有可解析的参数时不启动页面
            if (launch != null) {
                startActivity(launch);
            }

        }

        // The service stops after every start, whether or not a page was launched or the intent
        // was null.
        stopSelf();
        return super.onStartCommand(intent, flags, startId);
    }



    private Intent buildLaunchIntent(Intent intent) {
        Intent launch = null;

        // getExtras() is assumed non-null, which holds for intents built by NotificationHelper
        // because isFromLiveNotic is always put.
        paramJson = intent.getExtras().getString("param");

        Bundle bundle = new Bundle();
        bundle.putBoolean("isFromLiveNotic", intent.getExtras().getBoolean("isFromLiveNotic"));

        if(!StringUtils.isBlank(paramJson)){
            try {
                JSONObject paramData = new JSONObject(paramJson);
                launch = new Intent(this, LivingListItemDetailActivity.class);

                //前台启动要显示的页面
                SeeLiving detailData = new SeeLiving();
                // getString and getInt throw JSONException when linkID, title or theNewsID is
                // missing, and that leads to a null result. url uses optString, so a missing url
                // becomes an empty string.
                detailData.fileId = paramData.getString("linkID");
                //标题
                detailData.title = paramData.getString("title");
                // 要加载的URL
                detailData.url = paramData.optString("url");
                bundle.putSerializable("seeLiving",detailData);

                bundle.putInt("newsid",paramData.getInt("theNewsID"));
            } catch (JSONException e) {
                e.printStackTrace();
                launch = null;
            }
        }

        if (launch == null) {
            return null;
        }

        launch.putExtras(bundle);
        // NEW_TASK is required to start an activity from a service context. CLEAR_TOP reuses an
        // existing instance in the task and drops the activities above it.
        launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        launch.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return launch;
    }


}
