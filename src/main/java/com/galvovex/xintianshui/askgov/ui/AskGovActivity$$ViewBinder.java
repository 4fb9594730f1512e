/*
 * Binds three views from the inflated layout to AskGovActivity's fields by resource ID. Each
 * lookup is required and fails with the quoted field description if the ID is absent. The title
 * and button are cast to their field types, and unbind clears all three fields to null.
 */
package com.galvovex.xintianshui.askgov.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.galvovex.xintianshui.R;

public class AskGovActivity$$ViewBinder<T extends AskGovActivity> implements ButterKnife.ViewBinder<T> {

    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_home_title, "field 'tvHomeTitle'");
        target.tvHomeTitle = finder.castView(view, R.id.tv_home_title, "field 'tvHomeTitle'");
        view = finder.findRequiredView(source, R.id.title_submit, "field 'rightBtn'");
        target.rightBtn = finder.castView(view, R.id.title_submit, "field 'rightBtn'");
        view = finder.findRequiredView(source, R.id.title_bar_layout, "field 'title_bar_layout'");
        target.title_bar_layout = view;
    }

    @Override public void unbind(T target) {
        target.tvHomeTitle = null;
        target.rightBtn = null;
        target.title_bar_layout = null;
    }
}
