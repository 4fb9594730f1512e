/*
 * Binds the single grid view of a WatchTvColumnListFragment layout to mGridView, required and cast
 * by id, and sets it back to null on unbind.
 */
package com.galvovex.xintianshui.home.ui.newsFragments;

import android.view.View;

import butterknife.ButterKnife;

import com.galvovex.xintianshui.R;

public class WatchTvColumnListFragment$$ViewBinder<T extends WatchTvColumnListFragment> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gridview, "field 'mGridView'");
    target.mGridView = finder.castView(view, R.id.gridview, "field 'mGridView'");
  }

  @Override
  public void unbind(T target) {
    target.mGridView = null;
  }
}
