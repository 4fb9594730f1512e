/*
 * Binds HomeSSOWebViewFragment's views by resource id and sends taps on the back button to the
 * fragment's onClick. unbind clears all four bound fields.
 */
package com.galvovex.xintianshui.home.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.xintianshui.R;

public class HomeSSOWebViewFragment$$ViewBinder<T extends HomeSSOWebViewFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;

    target.flHomeWebview = finder.castView(finder.findRequiredView(source, R.id.fl_home_webview, "field 'flHomeWebview'"), R.id.fl_home_webview, "field 'flHomeWebview'");
    target.proNewslist = finder.castView(finder.findRequiredView(source, R.id.pro_newslist, "field 'proNewslist'"), R.id.pro_newslist, "field 'proNewslist'");
    // The back button is looked up once, stored in its field, and given a debounced listener that
    // calls onClick.
    view = finder.findRequiredView(source, R.id.imgbtn_webview_back, "field 'imgbtnWebviewBack' and method 'onClick'");
    target.imgbtnWebviewBack = finder.castView(view, R.id.imgbtn_webview_back, "field 'imgbtnWebviewBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clickedView
      ) {
        target.onClick(clickedView);
      }
    });
    target.urlText = finder.castView(finder.findRequiredView(source, R.id.url, "field 'urlText'"), R.id.url, "field 'urlText'");
  }

  /**
   * Only the four fields set in bind are cleared here.
   */
  @Override public void unbind(T target) {
    target.flHomeWebview = null;
    target.proNewslist = null;
    target.imgbtnWebviewBack = null;
    target.urlText = null;
  }
}
