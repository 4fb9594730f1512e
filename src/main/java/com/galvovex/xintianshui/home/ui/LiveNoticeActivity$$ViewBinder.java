/*
 * Looks up the activity's three views by resource id, casts each into the matching target field,
 * and sends the back button's clicks to the activity's onClick. unbind clears the same three
 * fields.
 */
package com.galvovex.xintianshui.home.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.xintianshui.R;

public class LiveNoticeActivity$$ViewBinder<T extends LiveNoticeActivity> implements ButterKnife.ViewBinder<T> {
  @Override 
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_back, "field 'backBtn' and method 'onClick'");
    target.backBtn = finder.castView(view, R.id.btn_back, "field 'backBtn'");
    // A debouncing listener forwards back-button clicks to target.onClick, and that method
    // finishes the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.lv_notice, "field 'liveListView'");
    target.liveListView = finder.castView(view, R.id.lv_notice, "field 'liveListView'");
    view = finder.findRequiredView(source, R.id.title_view_title, "field 'title'");
    target.title = finder.castView(view, R.id.title_view_title, "field 'title'");
  }

  /**
   * Nulls the fields so the activity stops holding references to the views after unbinding.
   */
  @Override public void unbind(T target) {
    target.backBtn = null;
    target.liveListView = null;
    target.title = null;
  }
}
