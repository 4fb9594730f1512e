/*
 * Connects CoverNewsActivity's four annotated view fields to the views in its layout, and sends
 * clicks on the back image to the activity's onClick. Each lookup is required, so bind fails if
 * the layout lacks one of these ids or a view has another type. unbind clears all four fields but
 * leaves the back image's listener in place.
 */
package com.galvovex.xintianshui.memberCenter.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.xintianshui.R;
import com.galvovex.xintianshui.view.VideoView;

public class CoverNewsActivity$$ViewBinder<T extends CoverNewsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.covernews_image, "field 'imageView'");
    target.imageView = (ImageView) finder.castView(view, R.id.covernews_image, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.covernews_video, "field 'videoView'");
    target.videoView = (VideoView) finder.castView(view, R.id.covernews_video, "field 'videoView'");
    view = finder.findRequiredView(source, R.id.covernews_webview, "field 'webViewFrameLayout'");
    target.webViewFrameLayout = (FrameLayout) finder.castView(view, R.id.covernews_webview, "field 'webViewFrameLayout'");
    view = finder.findRequiredView(source, R.id.covernews_back, "field 'back' and method 'onClick'");
    target.back = (ImageView) finder.castView(view, R.id.covernews_back, "field 'back'");
    // ButterKnife's debouncing listener drops a click that arrives before the previous one is
    // handled, so a fast double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.imageView = null;
    target.videoView = null;
    target.webViewFrameLayout = null;
    target.back = null;
  }
}
