/*
 * Assigns the district-switch screen's three views to its fields by id without any click handlers,
 * and nulls them again in unbind.
 */
package com.galvovex.xintianshui.home.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.galvovex.xintianshui.R;

public class SwitchLocationActivity$$ViewBinder<T extends SwitchLocationActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // okSubmit is declared as a plain View, so it is assigned straight from findRequiredView with
    // no castView.
    target.okSubmit = finder.findRequiredView(source, R.id.img_right_submit, "field 'okSubmit'");
    target.progressBar = finder.castView((View) finder.findRequiredView(source, R.id.switchloc_progressbar, "field 'progressBar'"), R.id.switchloc_progressbar, "field 'progressBar'");
    target.mSelectCityList = finder.castView((View) finder.findRequiredView(source, R.id.gv_select_city, "field 'mSelectCityList'"), R.id.gv_select_city, "field 'mSelectCityList'");
  }

  @Override public void unbind(T target) {
    target.okSubmit = null;
    target.progressBar = null;
    target.mSelectCityList = null;
  }
}
