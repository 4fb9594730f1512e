/*
 * Hosts a single fragment for a Column passed under the serializable "column" extra, which start
 * and startByStyle both build. initViews reads the column, and initFragment picks the fragment
 * through ColumnUtils.getMainFragment. The fragment is added only when the container is empty, so
 * a recreated activity keeps the fragment it restored. The fragment type then decides the title
 * bar: TabViewPagerFargment and InteractionFragment hide it, and any other fragment gets a title
 * derived from the column.
 */
package com.galvovex.xintianshui.home.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.galvovex.xintianshui.R;
import com.galvovex.xintianshui.base.BaseActivity;
import com.galvovex.xintianshui.bean.Column;
import com.galvovex.xintianshui.home.ui.newsFragments.InteractionFragment;
import com.galvovex.xintianshui.home.ui.newsFragments.TabViewPagerFargment;
import com.galvovex.xintianshui.util.ColumnUtils;
import com.galvovex.xintianshui.util.ProcessUtil;
import com.galvovex.xintianshui.util.StatusBarUtil;
import com.galvovex.xintianshui.util.StatusBarUtil2;

/**
 * 根据传过来的栏目类型进行判断，然后加载对应的fragment页面
 */
public class ColumnFragmentActivity extends BaseActivity {
    @Bind(R.id.tv_home_title)
    TextView tvHomeTitle;
    @Bind(R.id.title_submit)
    TextView rightBtn;
    @Bind(R.id.title_bar_layout)
    View title_bar_layout;

    private Fragment currentFragment;
    private FragmentManager fragmentManager;
    /**
     * Holds the intent extras; the same bundle becomes the fragment's arguments, so the fragment
     * sees the "column" extra plus the added columnStyle.
     */
    private Bundle arguments = null;
    private Column column;

    Callback2 callback = null;

    public interface Callback2 {

    }

    @Override
    protected String getHomeTitle() {
        return "个人中心";
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.member_center_activity_fullscreen;
    }

    @Override
    protected void handleIntentExtras(Bundle bundle) {
        arguments = bundle;
    }

    @Override
    protected void initViews() {
        // Requires a Column under the "column" key; handleIntentExtras must have stored the extras
        // before this runs.
        column = (Column) arguments.getSerializable("column");
        fragmentManager = getSupportFragmentManager();
        // initFragment has to run first, because isCustomFragment inspects the fragment it
        // assigns.
        initFragment();
        if (isCustomFragment()) {
            showColumnTitle();
        } else {
            hideTitleBar();
        }
    }

    private void hideTitleBar() {
        title_bar_layout.setVisibility(View.GONE);
    }

    private boolean isCustomFragment() {
        // Only these two fragment types run without the activity's title bar; every other fragment
        // type counts as custom.
        return !(currentFragment instanceof TabViewPagerFargment) && !(currentFragment instanceof InteractionFragment);
    }

    private void showColumnTitle() {
        String columnName = column.getColumnName();
        // Two specific column names are replaced by fixed titles, and any other name is shown as
        // it is.
        if ("关注".equals(columnName)) {
            tvHomeTitle.setText("我的关注");
        } else if ("我要爆料".equals(columnName)) {
            tvHomeTitle.setText("爆料");
        } else {
            Log.e(">>>>>>标题", ">>>>>>展示的标题 :" + columnName);
            // Column id 24 also gets the new title background on the status bar and title bar,
            // white title text, and no dark status bar icons.
            if (24 == column.getColumnId()) {
                StatusBarUtil2.setStatusBarColor(this, R.color.home_title_bg_new);
                title_bar_layout.setBackgroundColor(ContextCompat.getColor(this, R.color.home_title_bg_new));
                tvHomeTitle.setTextColor(activityContext.getResources().getColor(R.color.white));
                StatusBarUtil.clearDarkIcons(getWindow());
            }
            tvHomeTitle.setText(columnName);
        }
    }

    /**
     * Makes the title bar's right button visible and returns it, so the caller can set its text
     * and click handling.
     */
    public View showRightButton() {
        rightBtn.setVisibility(View.VISIBLE);
        return rightBtn;
    }

    @Override
    protected void initListeners() {

    }

    private void initFragment() {
        // A fragment already in the container, such as after the activity is recreated, is reused,
        // and the column-specific setup below is skipped.
        currentFragment = fragmentManager.findFragmentById(R.id.fl_member_center_container);
        if (currentFragment == null) {
            //在这里进行判断跳转页面
            if (41 == column.getColumnId()) {
                StatusBarUtil2.setStatusBarColor(this, R.color.home_title_bg_new);
                StatusBarUtil.clearDarkIcons(getWindow());
                Log.e("跳转 ；", "跳抓 ：" + column.getColumnStyleIndex());
                column.setColumnStyle(411 + "");
            }
            currentFragment = ColumnUtils.getMainFragment(column, null);
            Bundle bundle = arguments;
            // Stores the possibly rewritten style so the fragment can read it under columnStyle,
            // for example "411" for column id 41.
            bundle.putString("columnStyle", column.getColumnStyle());
            ProcessUtil.printError(activityName, ">>>>>>>>>跳转的id：" + column.getColumnStyle());
            currentFragment.setArguments(bundle);
            if (currentFragment != null) {
                fragmentManager.beginTransaction().add(R.id.fl_member_center_container, currentFragment).commit();
            }
        }
    }

    /**
     * Packs the column as a serializable extra, the one input initViews reads.
     */
    public static void start(Context context, Column column) {
        Intent intent = new Intent();
        Bundle data = new Bundle();
        data.putSerializable("column", column);
        intent.putExtras(data);
        intent.setClass(context, ColumnFragmentActivity.class);
        context.startActivity(intent);
    }

    /**
     * 设置跳转标题
     *
     * @param context
     * @param columnStyleIndex
     */
    public static void startByStyle(Context context, int columnStyleIndex, String webStyleName) {
        // Only the style and name are set on the new Column, so the title bar shows webStyleName
        // unless it is one of the two renamed labels.
        Column column = new Column();
        column.setColumnStyle(columnStyleIndex + "");
        column.setColumnName(webStyleName);
        Log.e(activityName, ">>>>>>>>>>跳转的标题 ：" + webStyleName);
        start(context, column);
    }


    @Override
    public boolean onSwipeRightBack(float moveXDistance, float moveYDistance) {
        // Swipe-right back is refused for column style index 301 or 1000001 and allowed for all
        // others.
        return  (column.getColumnStyleIndex() == 301 || column.getColumnStyleIndex() == 1000001) ? false : true;
    }
}
