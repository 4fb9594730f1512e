/*
 * Binds ColumnFragmentActivity's title text, right button and title bar fields to their views by
 * id for ButterKnife. findRequiredView fails with the quoted field description when an id is
 * missing from the layout.
 */
package com.galvovex.xintianshui.home.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galvovex.xintianshui.R;

public class ColumnFragmentActivity$$ViewBinder<T extends ColumnFragmentActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.tvHomeTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_home_title, "field 'tvHomeTitle'"), R.id.tv_home_title, "field 'tvHomeTitle'");
        target.rightBtn = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.title_submit, "field 'rightBtn'"), R.id.title_submit, "field 'rightBtn'");
        target.title_bar_layout = (View) finder.findRequiredView(source, R.id.title_bar_layout, "field 'title_bar_layout'");
    }

    /**
     * Unbinding nulls every bound field, so the activity keeps no view references afterwards.
     */
    @Override
    public void unbind(T target) {
        target.tvHomeTitle = null;
        target.rightBtn = null;
        target.title_bar_layout = null;
    }
}
