/*
 * Hosts the tip-off screen: a page with a back button and the title 报料, whose layout supplies a
 * container into which a HomeBaoliaoFragment is placed during listener setup. All display content
 * comes from that fragment; this activity only answers the configuration hooks BaseActivity asks
 * for and keeps the page out of full-screen mode.
 */
package com.galvovex.xintianshui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.galvovex.xintianshui.R;
import com.galvovex.xintianshui.base.BaseActivity;
import com.galvovex.xintianshui.home.ui.HomeBaoliaoFragment;

public class BaoLiaoActivity extends BaseActivity {

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected String getHomeTitle() {
        return "报料";
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initListeners() {
        // The fragment is added only when the container holds none yet, so a restored copy is
        // kept instead of stacking another one in the container.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_baoliao_container) != null) {
            return;
        }
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        HomeBaoliaoFragment baoliaoFragment = new HomeBaoliaoFragment();
        fragmentTransaction.add(R.id.fl_baoliao_container, baoliaoFragment);
        // The transaction adds no back-stack entry, so pressing back closes the activity instead
        // of removing the fragment.
        fragmentTransaction.commit();

    }


    @Override
    protected int getLayoutId() {
        return R.layout.baoliao_activity;
    }

    @Override
    protected void handleIntentExtras(Bundle extras) {

    }

    @Override
    protected boolean isFullScreen() {
        return false;  //设置该页面是否是全屏的View
    }
}
