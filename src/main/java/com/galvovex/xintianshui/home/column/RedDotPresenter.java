/*
 * Fetches the red-dot state from the server on a background thread, stores the raw text in the
 * shared cache under "reddot", and posts a MemberEvents.RedDocEvent on EventBus so listeners can
 * read it. loadRedDot must be called for each refresh, and it also sets the cache field that the
 * result handler uses.
 */
package com.galvovex.xintianshui.home.column;

import android.os.AsyncTask;
import android.util.Log;

import com.galvovex.mobile.common.StringUtils;
import com.galvovex.xintianshui.ReaderApplication;
import com.galvovex.lib_framework.storage.cache.CacheManager;
import com.galvovex.xintianshui.home.ui.HomeActivity;
import com.galvovex.lib_framework.utils.http.SubmitClient;
import com.galvovex.xintianshui.memberCenter.beans.Account;
import com.galvovex.xintianshui.memberCenter.event.MemberEvents;

import org.greenrobot.eventbus.EventBus;

public class RedDotPresenter {
    private CacheManager cache;
    private final HomeActivity activity;
    private ReaderApplication app;

    public RedDotPresenter(HomeActivity activity) {
        this.activity = activity;
        app = (ReaderApplication) activity.getApplicationContext();
    }

    public void loadRedDot(){
        cache = CacheManager.getInstance(ReaderApplication.appContext);
        // doInBackground runs the blocking GET off the main thread; onPostExecute then receives
        // its return value on the main thread.
        AsyncTask asyncTask = new AsyncTask(){
            @Override
            protected Object doInBackground(Object[] params) {
                // The userID parameter is added only when an account is logged in, giving the
                // server URL plus "redDot?siteID=3&userID=42"; otherwise only siteID is sent.
                Account account = activity.getLoginAccount();
                StringBuffer stringBuffer = new StringBuffer();
                stringBuffer.append(app.serverUrl);
                stringBuffer.append("redDot");
                stringBuffer.append("?siteID=");
                stringBuffer.append(ReaderApplication.siteId);
                if(account != null){
                    stringBuffer.append("&userID=");
                    stringBuffer.append(account.getMember().getUserid());
                }
                Log.d(RedDotPresenter.class.getSimpleName(), stringBuffer.toString());
                return new SubmitClient(10000, 10000).doGet(stringBuffer.toString());
            }

            @Override
            protected void onPostExecute(Object o) {
                super.onPostExecute(o);
                try {

                    // A null or blank reply leaves both the cache and the listeners untouched. A
                    // non-String result fails the cast and is only logged.
                    if(!StringUtils.isBlank((String)o)){
                        cache.put("reddot", (String)o);
                        EventBus.getDefault().post(new MemberEvents.RedDocEvent());
                    }

                }catch (Exception ex){
                    ex.printStackTrace();
                }
            }
        };
        asyncTask.execute();
    }

}
