/*
 * Screen titled 添加话题 with a back button, not full screen. It hosts QuestionColumnListFragment,
 * given an empty argument Bundle, in the member-center layout's container.
 */
package com.galvovex.xintianshui.question.ui;

import android.os.Bundle;

import com.galvovex.xintianshui.R;
import com.galvovex.xintianshui.base.BaseActivity;

/**
 * 添加话题: every question-bar topic, each with its follow button, so the user can add topics to
 * the ones they follow.
 */
public class AddTopicActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.member_center_activity_fullscreen;
    }

    @Override
    protected String getHomeTitle() {
        return "添加话题";
    }

    /**
     * Reads no extras.
     */
    @Override
    protected void handleIntentExtras(Bundle extras) {
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected void initViews() {
        // After recreation the fragment manager restores the earlier fragment into the container,
        // so a new one is added only when none is there; otherwise two would stack.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_member_center_container) == null) {
            QuestionColumnListFragment fragment = new QuestionColumnListFragment();
            fragment.setArguments(new Bundle());
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_member_center_container, fragment).commit();
        }
    }

    @Override
    protected void initListeners() {
    }
}
