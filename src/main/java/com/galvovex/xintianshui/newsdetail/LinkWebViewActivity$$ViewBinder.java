/*
 * Connects LinkWebViewActivity's layout views to its fields and sends their clicks to its onClick
 * handler. bind finds each required view by resource id in the source through the Finder, casts it
 * to the field's type and stores it on the target. For six of the views it also attaches a
 * listener that forwards to target.onClick(View), which then branches on the view id. unbind sets
 * all twelve fields back to null. The fields stay null until bind has run.
 */
package com.galvovex.xintianshui.newsdetail;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.xintianshui.R;

public class LinkWebViewActivity$$ViewBinder<T extends LinkWebViewActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each description string names the field, and the method when a click is also bound.
   * findRequiredView and castView use it to report which binding failed, so a missing id or a
   * wrong view type throws instead of leaving the field null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fl_web_view, "field 'flWebView'");
    target.flWebView = finder.castView(view, R.id.fl_web_view, "field 'flWebView'");
    view = finder.findRequiredView(source, R.id.content_init_progressbar, "field 'contentInitProgressbar'");
    target.contentInitProgressbar = finder.castView(view, R.id.content_init_progressbar, "field 'contentInitProgressbar'");
    view = finder.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onClick'");
    target.imgBack = finder.castView(view, R.id.img_back, "field 'imgBack'");
    // The debouncing listener ignores repeated taps that arrive before an earlier click has been
    // re-enabled on the main thread, so a fast double tap runs onClick once. Every listener here
    // calls the same onClick, which tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_close, "field 'imgClose' and method 'onClick'");
    target.imgClose = finder.castView(view, R.id.img_close, "field 'imgClose'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_share, "field 'imgShare' and method 'onClick'");
    target.imgShare = finder.castView(view, R.id.img_share, "field 'imgShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_LinkWeb_Back, "field 'll_LinkWeb_Back' and method 'onClick'");
    target.ll_LinkWeb_Back = finder.castView(view, R.id.ll_LinkWeb_Back, "field 'll_LinkWeb_Back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_LinkWeb_More, "field 'll_LinkWeb_More' and method 'onClick'");
    target.ll_LinkWeb_More = finder.castView(view, R.id.ll_LinkWeb_More, "field 'll_LinkWeb_More'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_LinkWeb_title, "field 'rl_LinkWeb_title'");
    target.rl_LinkWeb_title = finder.castView(view, R.id.rl_LinkWeb_title, "field 'rl_LinkWeb_title'");
    view = finder.findRequiredView(source, R.id.ll_LinkWeb, "field 'll_LinkWeb'");
    target.ll_LinkWeb = finder.castView(view, R.id.ll_LinkWeb, "field 'll_LinkWeb'");
    view = finder.findRequiredView(source, R.id.ll_LinkWeb_Share, "field 'll_LinkWeb_Share' and method 'onClick'");
    target.ll_LinkWeb_Share = finder.castView(view, R.id.ll_LinkWeb_Share, "field 'll_LinkWeb_Share'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_LinkWeb_Title, "field 'tv_LinkWeb_Title'");
    target.tv_LinkWeb_Title = finder.castView(view, R.id.tv_LinkWeb_Title, "field 'tv_LinkWeb_Title'");
    view = finder.findRequiredView(source, R.id.rl_LinkWeb_BottomBar, "field 'rl_LinkWeb_BottomBar'");
    target.rl_LinkWeb_BottomBar = finder.castView(view, R.id.rl_LinkWeb_BottomBar, "field 'rl_LinkWeb_BottomBar'");
  }

  /**
   * Nulls each field that bind set, so the target no longer refers to the inflated views. The
   * click listeners attached in bind are not removed here.
   */
  @Override public void unbind(T target) {
    target.flWebView = null;
    target.contentInitProgressbar = null;
    target.imgBack = null;
    target.imgClose = null;
    target.imgShare = null;
    target.ll_LinkWeb_Back = null;
    target.ll_LinkWeb_More = null;
    target.rl_LinkWeb_title = null;
    target.ll_LinkWeb = null;
    target.ll_LinkWeb_Share = null;
    target.tv_LinkWeb_Title = null;
    target.rl_LinkWeb_BottomBar = null;
  }
}
