/*
 * Hosts one QuestionColumnListFragment for a single question category. handleIntentExtras keeps
 * the launch extras, and initViews then reads the serialized AskQuestionBean stored under "type"
 * and shows its category name in the bound title view. The same bean is handed to the fragment
 * under the same "type" key, so the activity and its list share one category.
 */
package com.galvovex.xintianshui.question.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.widget.TextView;

import butterknife.Bind;

import com.galvovex.xintianshui.R;
import com.galvovex.xintianshui.base.BaseActivity;
import com.galvovex.xintianshui.askgov.bean.AskQuestionBean;

public class QuestionColumnListActivity extends BaseActivity {

    private FragmentManager fragmentManager;

    private AskQuestionBean questionType;

    @Bind(R.id.tv_home_title)
    TextView tvHomeTitle;

    private Bundle bundle = null;
    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected void handleIntentExtras(Bundle extras) {
         bundle = extras;
    }

    @Override
    protected void initViews() {
        // This relies on handleIntentExtras having stored the extras before it runs. The "type"
        // extra must hold a AskQuestionBean, and its category name becomes the title.
        questionType = (AskQuestionBean) bundle.getSerializable("type");
        fragmentManager = getSupportFragmentManager();
        setTitle(questionType.getCatName());
        addListFragment();
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected String getHomeTitle() {
        return "个人中心";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.member_center_activity_fullscreen;
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }


    private void setTitle(String title) {
        tvHomeTitle.setText(title);
    }



    private void addListFragment() {
        // Reuses a fragment that is already in the container, such as one the fragment manager
        // restored after the activity was recreated, so a second list is not stacked on top of it.
        // A new fragment is created and added only when the slot is empty.
        Fragment fragment = fragmentManager.findFragmentById(R.id.fl_member_center_container);
        if (fragment == null) {
            fragment = new QuestionColumnListFragment();

            Bundle bundle = new Bundle();
            bundle.putSerializable("type",questionType);
            fragment.setArguments(bundle);

            fragmentManager.beginTransaction().add(R.id.fl_member_center_container, fragment).commit();
        }
    }
}
