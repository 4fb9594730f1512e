/*
 * Binds the title view of a MyAskGovFragment on top of the views that the BaseListFragment binder
 * already binds, and clears that field again on unbind.
 */
package com.galvovex.xintianshui.memberCenter.ui.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.galvovex.xintianshui.R;

public class MyAskGovFragment$$ViewBinder<T extends com.galvovex.xintianshui.memberCenter.ui.fragments.MyAskGovFragment> extends com.galvovex.xintianshui.memberCenter.ui.fragments.BaseListFragment$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // Calling super first binds the inherited list fields before tvTitle is looked up, and the
        // matching super call in unbind releases them.
        super.bind(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.tv_home_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_home_title, "field 'tvTitle'");
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);

        target.tvTitle = null;
    }
}
