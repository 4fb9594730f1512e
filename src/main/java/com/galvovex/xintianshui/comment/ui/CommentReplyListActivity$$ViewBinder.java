/*
 * Binds the progress bar, back button, reply list and comment bar from the activity's layout into
 * its fields by id, and nulls all four on unbind.
 */
package com.galvovex.xintianshui.comment.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.galvovex.xintianshui.R;

public class CommentReplyListActivity$$ViewBinder<T extends CommentReplyListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails with the field name when the id is missing from the layout.
    view = finder.findRequiredView(source, R.id.content_init_progressbar, "field 'contentInitProgressbar'");
    target.contentInitProgressbar = finder.castView(view, R.id.content_init_progressbar, "field 'contentInitProgressbar'");
    view = finder.findRequiredView(source, R.id.comment_back, "field 'backBtn'");
    // No castView here because backBtn is declared as a plain View.
    target.backBtn = view;
    view = finder.findRequiredView(source, R.id.reply_list, "field 'replyList'");
    target.replyList = finder.castView(view, R.id.reply_list, "field 'replyList'");
    view = finder.findRequiredView(source, R.id.comment_layout, "field 'comment_layout'");
    target.comment_layout = finder.castView(view, R.id.comment_layout, "field 'comment_layout'");
  }

  @Override
  public void unbind(T target) {
    target.contentInitProgressbar = null;
    target.backBtn = null;
    target.replyList = null;
    target.comment_layout = null;
  }
}
