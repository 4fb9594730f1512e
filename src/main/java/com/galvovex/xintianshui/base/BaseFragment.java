/*
 * Fragment base that, on creation, loads the logged-in account from the same cache key
 * BaseActivity uses and keeps a reference to the application. The account field holds that one
 * snapshot, while getAccount asks the application on each call.
 */
package com.galvovex.xintianshui.base;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.galvovex.xintianshui.ReaderApplication;
import com.galvovex.lib_framework.storage.cache.CacheManager;
import com.galvovex.xintianshui.memberCenter.beans.Account;
import com.galvovex.xintianshui.welcome.mvp.SplashUi;

public abstract class BaseFragment extends BaseLazyFragment implements SplashUi {
    public ReaderApplication application = null;
    public Account account = null;
    /**
     * Taken at construction from the static ReaderApplication.instance2.
     */
    public CacheManager dataCache = CacheManager.getInstance(ReaderApplication.instance2);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("Activity", "------------>>>>>>>>>>>>>>>>>>>BaseFragment:" + getClass().getSimpleName());

        if (application == null) {
            // activity is set in onAttach, which runs before onCreate.
            application = (ReaderApplication) activity.getApplication();
        }

        String account_str = dataCache.getAsString("login_" + "siteID_" + ReaderApplication.siteId);
        Log.i(tag, tag + "-BaseFragment-account_str-" + (account_str != null));

        // A missing or blank cached string leaves account null.
        if (null != account_str && !account_str.trim().equals(""))
            account = Account.objectFromData(account_str);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    public Account getAccount() {
        return application.getAccount();
    }

}
