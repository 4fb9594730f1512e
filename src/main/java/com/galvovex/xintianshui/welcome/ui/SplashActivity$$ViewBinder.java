/*
 * Attaches SplashActivity's annotated view fields to the views found in a layout source, and sends
 * clicks on five of them to the activity's onViewClicked. bind looks up each required id through
 * the Finder, casts the view to the field's type and stores it on the target. unbind clears the
 * same seven fields. bind has to run before the activity touches any of these fields.
 */
package com.galvovex.xintianshui.welcome.ui;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.xintianshui.R;
import com.galvovex.xintianshui.view.VideoView;

/**
 * T is bounded by SplashActivity so the binder can write that activity's package-private fields
 * directly.
 */
public class SplashActivity$$ViewBinder<T extends SplashActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for each clickable view, so the same reference gets both the field
    // assignment and the click listener.
    View view;
    // findRequiredView throws when the id is missing. The description string names both the field
    // and the method, so that failure shows which binding could not be made.
    view = finder.findRequiredView(source, R.id.ivSpash, "field 'ivSpash' and method 'onViewClicked'");
    target.ivSpash = (ImageView) finder.castView(view, R.id.ivSpash, "field 'ivSpash'");
    // DebouncingOnClickListener drops repeated clicks that arrive in quick succession, so a fast
    // double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.vdoViSpash, "field 'vdoViSpash' and method 'onViewClicked'");
    target.vdoViSpash = (VideoView) finder.castView(view, R.id.vdoViSpash, "field 'vdoViSpash'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The web frame is only looked up and cast, with no click listener, because its id is not in
    // the activity's @OnClick list.
    target.flSplashWebview = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.flSplashWebview, "field 'flSplashWebview'"), R.id.flSplashWebview, "field 'flSplashWebview'");
    view = finder.findRequiredView(source, R.id.btnSplashSkip, "field 'btnSplashSkip' and method 'onViewClicked'");
    target.btnSplashSkip = (Button) finder.castView(view, R.id.btnSplashSkip, "field 'btnSplashSkip'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_error, "field 'layoutError' and method 'onViewClicked'");
    target.layoutError = (LinearLayout) finder.castView(view, R.id.layout_error, "field 'layoutError'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_content, "field 'layoutContent' and method 'onViewClicked'");
    target.layoutContent = (FrameLayout) finder.castView(view, R.id.layout_content, "field 'layoutContent'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // layout_splash is stored in the field named layout and is not clickable either.
    target.layout = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.layout_splash, "field 'layout'"), R.id.layout_splash, "field 'layout'");
  }

  /**
   * Nulls the same seven fields that bind assigned, so the target no longer holds these views.
   */
  @Override
  public void unbind(T target) {
    target.ivSpash = null;
    target.vdoViSpash = null;
    target.flSplashWebview = null;
    target.btnSplashSkip = null;
    target.layoutError = null;
    target.layoutContent = null;
    target.layout = null;
  }
}
