/*
 * Shows a fixed list of Fragments as ViewPager pages and gives NiceTabLayout their titles and one
 * shared icon. instantiateItem adds a fragment to the FragmentManager with no container id and
 * runs the transaction at once so the fragment has a view. It then puts that view into the pager
 * and returns the view itself as the page key. destroyItem only takes the view out and leaves the
 * fragment added, so coming back to a page reuses it. getItemPosition returns POSITION_NONE, which
 * makes every notifyDataSetChanged rebuild all pages.
 */
package com.galvovex.xintianshui.question.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.galvovex.xintianshui.R;
import com.galvovex.xintianshui.widget.niceTabLayoutVp.NiceTabLayout;

import java.util.ArrayList;

/**
 * 问题adapter
 */
public class QuestionFragmentPagerAdapter extends PagerAdapter implements NiceTabLayout.IconTabProvider {

    private FragmentManager fragmentManager;
    private Fragment currentFragment;
    /**
     * fragments and titles are read by the same position, so titles needs an entry for every
     * fragment.
     */
    private ArrayList<Fragment> fragments;
    private ArrayList<String> titles;

    public QuestionFragmentPagerAdapter(FragmentManager fragmentManager, ArrayList<Fragment> fragments, ArrayList<String> titles) {
        this.fragmentManager = fragmentManager;
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = getFragment(position);
        if (!fragment.isAdded()) {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.add(fragment, fragment.getClass().getName());
            ft.commitAllowingStateLoss();
            // Running pending transactions now is what gives a newly added fragment its view
            // before getView is read below.
            fragmentManager.executePendingTransactions();
        }

        // A view that still has a parent is not added again, because addView throws for a child
        // that is already attached.
        if (fragment.getView() != null && fragment.getView().getParent() == null) {
            container.addView(fragment.getView());

        }

        // The view is the page key, matching the identity check in isViewFromObject.
        return fragment.getView();
    }

    /**
     * Also records the fragment as currentFragment on every lookup, including the lookups made by
     * instantiateItem.
     */
    public Fragment getFragment(int position) {
        currentFragment = fragments.get(position);
        return currentFragment;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public int getPageIcon(int position) {
        return R.drawable.icon;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
