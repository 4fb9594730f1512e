/*
 * Connects CommentActivity's annotated fields and click handler to views found in the given
 * source. bind looks up each required view by id and casts or assigns it to the matching field. It
 * then routes clicks on three of those views to target.onClick. unbind clears the same four fields
 * so the target no longer holds those views.
 */
package com.galvovex.xintianshui.comment.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.xintianshui.R;

public class CommentActivity$$ViewBinder<T extends CommentActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from the layout, and the quoted text names the
    // field in the error message.
    view = finder.findRequiredView(source, R.id.content_init_progressbar, "field 'contentInitProgressbar'");
    target.contentInitProgressbar = finder.castView(view, R.id.content_init_progressbar, "field 'contentInitProgressbar'");
    view = finder.findRequiredView(source, R.id.comment_back, "field 'mBack' and method 'onClick'");
    target.mBack = finder.castView(view, R.id.comment_back, "field 'mBack'");
    // DebouncingOnClickListener ignores clicks that arrive before the previous one has been
    // handled, so rapid taps run onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.img_btn_comment, "field 'imgBtnComment' and method 'onClick'");
    // imgBtnComment and back are declared as View, so they are assigned without a cast.
    target.imgBtnComment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.comment_list_back, "field 'back' and method 'onClick'");
    target.back = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override public void unbind(T target) {
    target.contentInitProgressbar = null;
    target.mBack = null;
    target.imgBtnComment = null;
    target.back = null;
  }
}
