/*
 * Pager adapter whose pages are the given AddSubsCatFragment list, one per position. As a
 * FragmentStatePagerAdapter, it keeps saved state rather than live fragments for pages out of
 * view.
 */
package com.galvovex.xintianshui.subscribe.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.galvovex.xintianshui.subscribe.ui.AddSubsCatFragment;

import java.util.ArrayList;

/**
 * One page per media-account category.
 */
public class AddSubCatsAdapter extends FragmentStatePagerAdapter {
    private ArrayList<AddSubsCatFragment> fragments;

    public AddSubCatsAdapter(FragmentManager fm, ArrayList<AddSubsCatFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    /**
     * Swaps the list without notifying; the caller must call notifyDataSetChanged for the pager to
     * show it.
     */
    public void setFragments(ArrayList<AddSubsCatFragment> fragments) {
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // A null list shows no pages.
        return fragments != null ? fragments.size() : 0;
    }

    @Override
    public int getItemPosition(Object object) {
        // The list can be replaced, so every page is rebuilt on notifyDataSetChanged.
        return POSITION_NONE;
    }
}
