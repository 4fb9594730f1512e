/*
 * Wires the subscriber detail screen's views into the activity's fields and routes two of its
 * clicks back to the activity. bind must run after the layout has been set, because every lookup
 * is a required find that fails when the id is absent. bind fills five fields and gives the "more"
 * and "back" containers a click listener. unbind clears the same five fields.
 */
package com.galvovex.xintianshui.subscribe.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.xintianshui.R;
import com.galvovex.xintianshui.widget.TypefaceTextViewInCircle;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class SubscriberDetailsActivity$$ViewBinder<T extends SubscriberDetailsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is found under source, cast to its field type and stored on target. The messages
   * passed along only label the field in a failure report.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.qa_btn, "field 'qaBtn'");
    target.qaBtn = finder.castView(view, R.id.qa_btn, "field 'qaBtn'");
    view = finder.findRequiredView(source, R.id.lldetail_more, "field 'lldetailMore' and method 'onViewClicked'");
    target.lldetailMore = finder.castView(view, R.id.lldetail_more, "field 'lldetailMore'");
    // Both click listeners call the same onViewClicked, which tells the buttons apart by view id.
    // The debouncing base class drops repeated taps that come in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lldetail_back, "field 'lldetailBack' and method 'onViewClicked'");
    target.lldetailBack = finder.castView(view, R.id.lldetail_back, "field 'lldetailBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.content_init_progressbar, "field 'contentInitProgressbar'");
    target.contentInitProgressbar = finder.castView(view, R.id.content_init_progressbar, "field 'contentInitProgressbar'");
    view = finder.findRequiredView(source, R.id.layout_newdetail, "field 'layoutNewdetail'");
    target.layoutNewdetail = finder.castView(view, R.id.layout_newdetail, "field 'layoutNewdetail'");
  }

  /**
   * Nulls exactly the fields bind set, so the activity keeps no view references after unbinding.
   */
  @Override public void unbind(T target) {
    target.qaBtn = null;
    target.lldetailMore = null;
    target.lldetailBack = null;
    target.contentInitProgressbar = null;
    target.layoutNewdetail = null;
  }
}
