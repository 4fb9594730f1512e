/*
 * Pages a list of fragments in a ViewPager. Each fragment is added to the FragmentManager without
 * a container, and the adapter then places the fragment's view into the pager itself.
 * instantiateItem returns that view as the page key, which is why isViewFromObject compares by
 * identity and destroyItem removes that same view. updateData removes fragments that are missing
 * from the new list and swaps in the new lists. Because getItemPosition always returns
 * POSITION_NONE, the pager rebuilds every page after notifyDataSetChanged. Every tab shares one
 * icon.
 */
package com.galvovex.xintianshui.home.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.galvovex.xintianshui.R;
import com.galvovex.xintianshui.widget.niceTabLayoutVp.NiceTabLayout;

import java.util.ArrayList;
import java.util.List;

public class NewsFragmentPagerAdapter extends PagerAdapter implements NiceTabLayout.TabIconProvider {
    private FragmentManager mFragmentManager;

    private Fragment mCurrentFragment;

    private List<Fragment> mFragments = new ArrayList<>();

    private List<String> mTitles = new ArrayList<>();

    public NewsFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments,
                                    List<String> titles) {
        this.mFragmentManager = fm;
        this.mFragments = fragments;
        this.mTitles = titles;
    }

    @Override
    public int getTabIconRes(int position) {
        return R.drawable.icon;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (object != null) {
            container.removeView((View)object);
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment page = getFragmentAt(position);
        // A fragment that is not yet added is added with its class name as tag.
        // executePendingTransactions runs the add at once, so the view check below already sees
        // the added fragment.
        if (!page.isAdded()) {
            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            transaction.add(page, page.getClass().getName());
            transaction.commitAllowingStateLoss();
            mFragmentManager.executePendingTransactions();
        }
        // The view is attached only when it has no parent, so a view already inside the pager is
        // not added a second time.
        if (page.getView() != null && page.getView().getParent() == null) {
            container.addView(page.getView());
        }

        return page.getView();
    }

    public Fragment getFragmentAt(int position) {
        // Also stores the fragment in mCurrentFragment, so that field holds the last fragment
        // looked up, which is not necessarily the page on screen.
        mCurrentFragment = mFragments.get(position);
        return mCurrentFragment;
    }

    public void updateData(List<Fragment> fragments, List<String> titles) {
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        for (Fragment old : mFragments) {
            // Only fragments that are added and absent from the new list are removed; fragments
            // kept in the new list stay attached.
            if (old.isAdded() && !fragments.contains(old)) {
                transaction.remove(old);
            }
        }
        transaction.commitAllowingStateLoss();
        mFragments = fragments;
        mTitles = titles;
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        return PagerAdapter.POSITION_NONE;
    }


    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
