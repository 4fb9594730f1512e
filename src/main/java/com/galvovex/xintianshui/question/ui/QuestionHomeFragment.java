/*
 * Holds one QuestionColumnListFragment inside its container. loadData adds it with a bundle whose
 * only entry is a "tagList" of eight fixed labels. The SplashUi and BaseFragment callbacks are
 * left empty.
 */
package com.galvovex.xintianshui.question.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.widget.FrameLayout;

import butterknife.Bind;

import com.galvovex.xintianshui.R;
import com.galvovex.xintianshui.base.BaseFragment;
import com.galvovex.xintianshui.welcome.mvp.SplashUi;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class QuestionHomeFragment extends BaseFragment implements SplashUi{

    @Bind(R.id.question_home_container)
    FrameLayout container;

    private FragmentManager fragmentManager;

    @Override
    protected int getLayoutId() {
        return R.layout.question_home;
    }

    @Override
    protected void initViewsAndEvents() {

    }



    @Override
    protected void loadData() {
        fragmentManager = getFragmentManagerSafe();
        Fragment fragment = new QuestionColumnListFragment();

        Bundle bundle = new Bundle();

       List<String> list = new ArrayList<String>();
       list.add("生活");
        list.add("娱乐");
        list.add("国际");
        list.add("游戏");
        list.add("奥运");
        list.add("时事");
        list.add("军事");
        list.add("文艺");

        // The cast is needed because the List interface is not Serializable, while the ArrayList
        // behind it is. The bundle carries none of the keys that QuestionColumnListFragment's
        // handleArguments reads, so the child sees false for isMyFollow and showTitle and null for
        // type and column. It therefore runs as the general list and loads the category list
        // itself.
        bundle.putSerializable("tagList", (Serializable) list);
        fragment.setArguments(bundle);

        fragmentManager.beginTransaction().add(R.id.question_home_container, fragment).commit();

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showNetError() {

    }

    @Override
    public void showError(String msg) {

    }

    @Override
    public void showWarning(String msg) {

    }

    @Override
    public void finishLoading() {

    }

    @Override
    protected void handleArguments(Bundle bundle) {

    }

    @Override
    protected void onFragmentVisible() {

    }

    @Override
    protected void onFragmentInvisible() {

    }
}
