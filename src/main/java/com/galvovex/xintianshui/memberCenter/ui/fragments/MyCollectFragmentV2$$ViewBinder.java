/*
 * Binds the three views MyCollectFragmentV2 uses by resource ID: the empty-state text, the
 * collection list and the progress bar. Each lookup fails with the named field if its view is
 * missing. unbind sets all three fields back to null, so the fragment holds no view references
 * after unbinding.
 */
package com.galvovex.xintianshui.memberCenter.ui.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.galvovex.xintianshui.R;

public class MyCollectFragmentV2$$ViewBinder<T extends com.galvovex.xintianshui.memberCenter.ui.fragments.MyCollectFragmentV2> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        View view;
        view = finder.findRequiredView(source, R.id.tv_no_mycollect, "field 'tvNoMycollect'");
        target.tvNoMycollect = finder.castView(view, R.id.tv_no_mycollect, "field 'tvNoMycollect'");
        view = finder.findRequiredView(source, R.id.lv_my_collect, "field 'lvMyCollect'");
        target.lvMyCollect = finder.castView(view, R.id.lv_my_collect, "field 'lvMyCollect'");
        view = finder.findRequiredView(source, R.id.pro_newslist, "field 'proNewslist'");
        target.proNewslist = finder.castView(view, R.id.pro_newslist, "field 'proNewslist'");

    }

    @Override
    public void unbind(T target) {

        target.tvNoMycollect = null;
        target.lvMyCollect = null;
        target.proNewslist = null;
    }
}
