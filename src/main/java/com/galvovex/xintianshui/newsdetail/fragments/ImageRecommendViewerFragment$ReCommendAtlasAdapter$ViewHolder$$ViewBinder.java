/*
 * Binds one cell of the recommendation grid. bind finds the image view and the title view by id in
 * the inflated item layout and stores them in the ViewHolder's fields, failing if either is
 * missing. unbind nulls both fields.
 */
package com.galvovex.xintianshui.newsdetail.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galvovex.xintianshui.R;

public class ImageRecommendViewerFragment$ReCommendAtlasAdapter$ViewHolder$$ViewBinder<T extends ImageRecommendViewerFragment.ReCommendAtlasAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recommendatlas_grid_item_image, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.recommendatlas_grid_item_image, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.recommendatlas_grid_item_title, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.recommendatlas_grid_item_title, "field 'titleView'");
  }

  @Override public void unbind(T target) {
    target.imageView = null;
    target.titleView = null;
  }
}
