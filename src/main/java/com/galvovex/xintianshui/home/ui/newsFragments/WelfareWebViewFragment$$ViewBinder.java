/*
 * Connects WelfareWebViewFragment's annotated fields to views found by id in the inflated layout,
 * and sends taps on the error image to the fragment's OnClick. bind must run before those fields
 * are read, and unbind clears them again.
 */
package com.galvovex.xintianshui.home.ui.newsFragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.xintianshui.R;

public class WelfareWebViewFragment$$ViewBinder<T extends com.galvovex.xintianshui.home.ui.newsFragments.WelfareWebViewFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.welfare_webview, "field 'welfareFrameLayout'");
    target.welfareFrameLayout = finder.castView(view, R.id.welfare_webview, "field 'welfareFrameLayout'");
    view = finder.findRequiredView(source, R.id.pro_newslist, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.pro_newslist, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.welfare_error, "field 'error_btn' and method 'OnClick'");
    target.error_btn = finder.castView(view, R.id.welfare_error, "field 'error_btn'");
    // The debouncing listener filters out rapid repeated taps, so one burst of taps starts a
    // single retry.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Drops the view references so the fragment holds no views after unbind.
    target.welfareFrameLayout = null;
    target.progressBar = null;
    target.error_btn = null;
  }
}
