/*
 * Binds ImageRecommendViewerFragment's grid. bind finds the required view with id
 * imagerecomend_gridview in source and casts it into recommendGridView, and unbind sets that field
 * back to null.
 */
package com.galvovex.xintianshui.newsdetail.fragments;

import android.view.View;
import android.widget.GridView;

import butterknife.ButterKnife;

import com.galvovex.xintianshui.R;

public class ImageRecommendViewerFragment$$ViewBinder<T extends ImageRecommendViewerFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imagerecomend_gridview, "field 'recommendGridView'");
    target.recommendGridView = finder.castView(view, R.id.imagerecomend_gridview, "field 'recommendGridView'");
  }

  @Override public void unbind(T target) {
    target.recommendGridView = null;
  }
}
