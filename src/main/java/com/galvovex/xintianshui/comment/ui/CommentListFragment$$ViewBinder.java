/*
 * Binds the comment list, the initial progress bar and the no-data text view from the inflated
 * layout into the fragment's fields by id, and clears the same three fields on unbind.
 */
package com.galvovex.xintianshui.comment.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.galvovex.xintianshui.R;

public class CommentListFragment$$ViewBinder<T extends CommentListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field when the id is absent from the layout,
    // and castView converts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.comment_list, "field 'lvCommentList'");
    target.lvCommentList = finder.castView(view, R.id.comment_list, "field 'lvCommentList'");
    view = finder.findRequiredView(source, R.id.content_init_progressbar, "field 'contentInitProgressbar'");
    target.contentInitProgressbar = finder.castView(view, R.id.content_init_progressbar, "field 'contentInitProgressbar'");
    view = finder.findRequiredView(source, R.id.tv_no_data, "field 'nodataTextView'");
    target.nodataTextView = finder.castView(view, R.id.tv_no_data, "field 'nodataTextView'");
  }

  @Override
  public void unbind(T target) {
    target.lvCommentList = null;
    target.contentInitProgressbar = null;
    target.nodataTextView = null;
  }
}
