/*
 * Connects a HomeServiceWebViewActivity to its inflated layout through ButterKnife. bind looks up
 * three required views by id, stores them in the activity's fields, and routes clicks on the
 * subscribe frame to the activity's onClick. unbind clears the same three fields so the activity
 * no longer holds the views.
 */
package com.galvovex.xintianshui.home.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.lib_framework.R;

public class HomeServiceWebViewActivity$$ViewBinder<T extends HomeServiceWebViewActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The subscribe frame id comes from the framework library's R, while the other two ids come
    // from the app's R. findRequiredView fails if the view is absent, and its message names the
    // field.
    view = finder.findRequiredView(source, R.id.fr_right_subscribe, "field 'imgRightSubmit' and method 'onClick'");
    target.imgRightSubmit = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous one has finished,
    // so a quick double tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, com.galvovex.xintianshui.R.id.fl_home_webview_activity, "field 'flHomeWebviewActivity'");
    // castView converts the found view to the field's declared type, here a FrameLayout. The plain
    // View field above needs no cast.
    target.flHomeWebviewActivity = finder.castView(view, com.galvovex.xintianshui.R.id.fl_home_webview_activity, "field 'flHomeWebviewActivity'");
    view = finder.findRequiredView(source, com.galvovex.xintianshui.R.id.content_init_progressbar, "field 'contentInitProgressbar'");
    target.contentInitProgressbar = finder.castView(view, com.galvovex.xintianshui.R.id.content_init_progressbar, "field 'contentInitProgressbar'");
  }

  @Override public void unbind(T target) {
    target.imgRightSubmit = null;
    target.flHomeWebviewActivity = null;
    target.contentInitProgressbar = null;
  }
}
