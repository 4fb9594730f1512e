/*
 * Copies the two progress views and the RecyclerView of QAListFragment's layout into its fields,
 * and nulls them in unbind. progressBar and progressView are declared as plain View, so they are
 * assigned without castView. recyclerView is cast to RecyclerView, so a different widget under
 * question_recycler fails here.
 */
package com.galvovex.xintianshui.question.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.galvovex.xintianshui.R;

public class QAListFragment$$ViewBinder<T extends QAListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pro_newslist, "field 'progressBar'");
    target.progressBar = view;
    view = finder.findRequiredView(source, R.id.progress_view, "field 'progressView'");
    target.progressView = view;
    view = finder.findRequiredView(source, R.id.question_recycler, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.question_recycler, "field 'recyclerView'");
  }

  @Override public void unbind(T target) {
    target.progressBar = null;
    target.progressView = null;
    target.recyclerView = null;
  }
}
