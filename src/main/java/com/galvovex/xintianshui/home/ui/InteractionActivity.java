/*
 * A full-screen activity holding a ViewPager, a TabLayout, a back button and four tab dot
 * indicators. handleIntentExtras reads a column list and a style string from the launch extras,
 * and getHomeTitle supplies an empty title. The only action defined here is onClick, which closes
 * the activity when the back button is tapped.
 */
package com.galvovex.xintianshui.home.ui;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.galvovex.xintianshui.R;
import com.galvovex.xintianshui.base.BaseActivity;
import com.galvovex.xintianshui.bean.Column;

import java.util.List;

public class InteractionActivity extends BaseActivity {
    @Bind(R.id.viewpager)
    ViewPager mViewpager;
    @Bind(R.id.tablayout)
    TabLayout mTabLayout;
    //顶部的返回
    @Bind(R.id.back_bt)
    ImageView backBt;
    //关注我的红点
    @Bind(R.id.tab_question_follow_point)
    RelativeLayout tabQuestionFollowPoint;
    //提问红点
    @Bind(R.id.tab_question_ask_point)
    RelativeLayout tabQuestionAskPoint;
    //谈资红点
    @Bind(R.id.tab_question_talk_point)
    RelativeLayout tabQuestionTalkPoint;
    //回答红点
    @Bind(R.id.tab_question_answer_point)
    RelativeLayout tabQuestionAnswerPoint;

    private final String tag = "TabViewPagerFargment ";
    List<Column> columns = null;
    private String columnStyle;

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected boolean isFullScreen() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.interaction_layout;
    }

    @Override
    protected String getHomeTitle() {
        return "";
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void handleIntentExtras(Bundle extras) {
        // The extra must be a List, but its elements are not checked against Column here, so a
        // wrong element type only shows up when an element is read. A missing key leaves columns
        // null.
        this.columns = (List<Column>) extras.getSerializable("columns");
        this.columnStyle = extras.getString("columnStyle");
    }

    @Override
    protected void initListeners() {

    }

    @OnClick(R.id.back_bt)
    public void onClick(View view) {
        // The id check means any other view routed to this handler does nothing; only the back
        // button finishes the activity.
        if (view.getId() == R.id.back_bt) {
            finish();
        }
    }
}
