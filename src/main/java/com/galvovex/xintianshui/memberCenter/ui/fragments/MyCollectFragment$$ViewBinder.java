/*
 * Binds MyCollectFragment's empty-state text view and collection list by resource ID.
 * findRequiredView fails if either view is missing from the source. unbind sets both fields to
 * null so the fragment keeps no views afterwards.
 */
package com.galvovex.xintianshui.memberCenter.ui.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.galvovex.xintianshui.R;

public class MyCollectFragment$$ViewBinder<T extends com.galvovex.xintianshui.memberCenter.ui.fragments.MyCollectFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        View view;
        // Each lookup passes its field description, so a missing view's error names the binding
        // that failed.
        view = finder.findRequiredView(source, R.id.tv_no_mycollect, "field 'tvNoMycollect'");
        target.tvNoMycollect = finder.castView(view, R.id.tv_no_mycollect, "field 'tvNoMycollect'");
        view = finder.findRequiredView(source, R.id.lv_my_collect, "field 'lvMyCollect'");
        target.lvMyCollect = finder.castView(view, R.id.lv_my_collect, "field 'lvMyCollect'");

    }

    @Override
    public void unbind(T target) {

        target.tvNoMycollect = null;
        target.lvMyCollect = null;
    }
}
