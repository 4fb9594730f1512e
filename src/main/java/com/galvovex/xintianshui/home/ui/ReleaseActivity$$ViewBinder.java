/*
 * Looks up the grid, back button and article list by resource id and casts them into the
 * ReleaseActivity fields. unbind clears the same fields. findRequiredView throws when any of these
 * views is missing from the layout.
 */
package com.galvovex.xintianshui.home.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.galvovex.xintianshui.R;

public class ReleaseActivity$$ViewBinder<T extends ReleaseActivity> implements ButterKnife.ViewBinder<T> {
  @Override 
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gridview, "field 'myGridView'");
    target.myGridView = finder.castView(view, R.id.gridview, "field 'myGridView'");
    view = finder.findRequiredView(source, R.id.ib_back, "field 'ibBack'");
    target.ibBack = finder.castView(view, R.id.ib_back, "field 'ibBack'");
    view = finder.findRequiredView(source, R.id.newslist, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.newslist, "field 'mListView'");
  }

  @Override public void unbind(T target) {
    target.myGridView = null;
    target.ibBack = null;
    target.mListView = null;
  }
}
