/*
 * Binds the four view fields of a MediaListFragment from its inflated layout, routes clicks on the
 * three header image views to the fragment's single onClick method, and nulls the fields again on
 * unbind. ButterKnife's findRequiredView throws when an id is absent from the layout, and the
 * quoted description goes into that error message.
 */
package com.galvovex.xintianshui.home.ui.newsFragments;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.xintianshui.R;
import com.galvovex.xintianshui.widget.ListViewOfNews;

public class MediaListFragment$$ViewBinder<T extends MediaListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The same lookup result is cast to the field's declared type, so a layout view of another
    // class fails here rather than later.
    view = finder.findRequiredView(source, R.id.newslist_fragment, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.newslist_fragment, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.home_top_left, "field 'homeTopLeft' and method 'onClick'");
    target.homeTopLeft = finder.castView(view, R.id.home_top_left, "field 'homeTopLeft'");
    // DebouncingOnClickListener drops a repeat click that arrives while an earlier one is still
    // being dispatched, so a double tap triggers onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.home_top_right, "field 'homeTopRight' and method 'onClick'");
    target.homeTopRight = finder.castView(view, R.id.home_top_right, "field 'homeTopRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_home_my, "field 'ivHomeMy' and method 'onClick'");
    target.ivHomeMy = finder.castView(view, R.id.iv_home_my, "field 'ivHomeMy'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clearing the references lets the fragment drop its view hierarchy after unbind.
    target.mListView = null;
    target.homeTopLeft = null;
    target.homeTopRight = null;
    target.ivHomeMy = null;
  }
}
