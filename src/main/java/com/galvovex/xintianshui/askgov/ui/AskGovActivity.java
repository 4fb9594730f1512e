/*
 * Screen that hosts AskGovListFragment in a container and shows the group name as its title.
 * initViews needs the extras stored by handleIntentExtras. The same Bundle is forwarded to the
 * fragment with two flags that turn off the fragment's column fetching and hide its ask button.
 */
package com.galvovex.xintianshui.askgov.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.galvovex.xintianshui.R;
import com.galvovex.xintianshui.base.BaseActivity;
import com.galvovex.xintianshui.bean.Column;

public class AskGovActivity extends BaseActivity {
    @Bind(R.id.tv_home_title)
    TextView tvHomeTitle;
    @Bind(R.id.title_submit)
    TextView rightBtn;
    @Bind(R.id.title_bar_layout)
    View title_bar_layout;

    private FragmentManager fragmentManager;
    private Fragment fragment;

    private Bundle arguments = null;
    private Column column;
    @Override
    protected void handleIntentExtras(Bundle arguments) {
        this.arguments = arguments;
    }

    @Override
    protected void initViews() {
        // Expects "column" and "groupName" extras. column is read again later when deciding
        // swipe-back.
        column = (Column) arguments.getSerializable("column");
        String groupName = arguments.getString("groupName");
        fragmentManager = getSupportFragmentManager();
        addListFragment();
        tvHomeTitle.setText(groupName);
    }


    private void addListFragment() {
        // Reuses a fragment already in the container, for example after the activity is recreated,
        // so a second list is not added on top.
        fragment = fragmentManager.findFragmentById(R.id.fl_member_center_container);
        if (fragment == null) {
            fragment = new AskGovListFragment();
            // Modifies the activity's own Bundle and passes it on, so the fragment also receives
            // groupId, groupName and column.
            Bundle arguments = this.arguments;
            arguments.putBoolean("isShowTitleBar", false);
            arguments.putString("add_btn","AskGovActivity");
            fragment.setArguments(arguments);
            if (fragment != null) {
                fragmentManager.beginTransaction().add(R.id.fl_member_center_container, fragment).commit();
            }
        }
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.member_center_activity_fullscreen;
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected String getHomeTitle() {
        return "个人中心";
    }

    @Override
    public boolean onSwipeRightBack(float x, float y) {
        // Returns true for every column style index except 301 and 1000001, which return false.
        if (!(column.getColumnStyleIndex() == 301 || column.getColumnStyleIndex() == 1000001)) {
            return true;
        }
        return false;
    }
    @Override
    protected boolean hasBackButton() {
        return  true;
    }
}
