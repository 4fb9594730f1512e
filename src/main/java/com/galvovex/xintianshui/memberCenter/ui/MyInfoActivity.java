/*
 * Hosts the member center as a single MemberCenterFragment. initViews tints the status bar and
 * puts a new fragment instance into my_container. The other BaseActivity hooks supply the title,
 * the layout and the fullscreen and back-button flags.
 */
package com.galvovex.xintianshui.memberCenter.ui;

import android.os.Bundle;

import com.galvovex.xintianshui.R;
import com.galvovex.xintianshui.base.BaseActivity;
import com.galvovex.xintianshui.memberCenter.ui.fragments.MemberCenterFragment;
import com.galvovex.xintianshui.util.StatusBarUtil2;

public class MyInfoActivity extends BaseActivity {

    private MemberCenterFragment memberCenterFragment;

    @Override
    protected void handleIntentExtras(Bundle savedInstanceState) {
    }

    @Override
    protected String getHomeTitle() {
        return "我的";
    }

    @Override
    protected void initViews() {
        StatusBarUtil2.setStatusBarColor(this, R.color.titlebg);
        memberCenterFragment = MemberCenterFragment.newInstance();

        // replace swaps out any fragment already in the container instead of stacking a second one
        // on top.
        getSupportFragmentManager().beginTransaction().replace(R.id.my_container, memberCenterFragment).commit();
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.my_layout;
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected boolean hasBackButton() {
        return false;
    }

    /**
     * Public wrapper around finish for callers outside this activity.
     */
    public void finishActivity() {
        finish();
    }
}
