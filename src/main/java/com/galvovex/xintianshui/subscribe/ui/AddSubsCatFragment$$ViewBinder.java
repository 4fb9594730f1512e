/*
 * Binds the fragment's three view fields from the inflated layout and clears them again. bind
 * looks each id up as a required view and casts it to the field's declared type, and unbind sets
 * the same three fields back to null.
 */
package com.galvovex.xintianshui.subscribe.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.galvovex.xintianshui.R;

public class AddSubsCatFragment$$ViewBinder<T extends AddSubsCatFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.addsubscribe_newslist1, "field 'listViewLeft'");
    target.listViewLeft = finder.castView(view, R.id.addsubscribe_newslist1, "field 'listViewLeft'");
    view = finder.findRequiredView(source, R.id.addsubscribe_right_progressbar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.addsubscribe_right_progressbar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.addsubscribe_newslist2, "field 'listViewRight'");
    target.listViewRight = finder.castView(view, R.id.addsubscribe_newslist2, "field 'listViewRight'");
  }

  /**
   * Dropping the view references lets the fragment outlive its views without holding them; the
   * fields must be bound again before they are used.
   */
  @Override public void unbind(T target) {
    target.listViewLeft = null;
    target.progressBar = null;
    target.listViewRight = null;
  }
}
