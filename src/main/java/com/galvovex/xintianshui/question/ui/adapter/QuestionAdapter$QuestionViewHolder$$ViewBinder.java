/*
 * Looks up each of the nine views of a question list row by resource id and stores it in the
 * matching field of a QuestionAdapter.QuestionViewHolder, then clears those fields again on
 * unbind. bind has to run before any holder field is read, and QuestionViewHolder's constructor
 * starts it through ButterKnife.bind.
 */
package com.galvovex.xintianshui.question.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.galvovex.xintianshui.R;

public class QuestionAdapter$QuestionViewHolder$$ViewBinder<T extends com.galvovex.xintianshui.question.ui.adapter.QuestionAdapter.QuestionViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // view is a scratch variable: each lookup result is cast and stored before the next lookup
    // overwrites it. The quoted field text is the description ButterKnife puts in its error, so a
    // row layout without one of these ids fails here instead of leaving a null field for getView
    // to hit.
    View view;
    view = finder.findRequiredView(source, R.id.user_photo, "field 'heade_image'");
    target.heade_image = finder.castView(view, R.id.user_photo, "field 'heade_image'");
    view = finder.findRequiredView(source, R.id.question_follow_btn, "field 'follow_btn'");
    target.follow_btn = finder.castView(view, R.id.question_follow_btn, "field 'follow_btn'");
    view = finder.findRequiredView(source, R.id.question_image, "field 'image'");
    target.image = finder.castView(view, R.id.question_image, "field 'image'");
    view = finder.findRequiredView(source, R.id.question_status, "field 'status'");
    target.status = finder.castView(view, R.id.question_status, "field 'status'");
    view = finder.findRequiredView(source, R.id.question_tag, "field 'tag'");
    target.tag = finder.castView(view, R.id.question_tag, "field 'tag'");
    view = finder.findRequiredView(source, R.id.question_title, "field 'titile'");
    target.titile = finder.castView(view, R.id.question_title, "field 'titile'");
    view = finder.findRequiredView(source, R.id.question_follow_count, "field 'follow_count'");
    target.follow_count = finder.castView(view, R.id.question_follow_count, "field 'follow_count'");
    view = finder.findRequiredView(source, R.id.question_question_count, "field 'question_count'");
    target.question_count = finder.castView(view, R.id.question_question_count, "field 'question_count'");
    view = finder.findRequiredView(source, R.id.question_user, "field 'userName'");
    target.userName = finder.castView(view, R.id.question_user, "field 'userName'");
  }

  @Override
  public void unbind(T target) {
    // Nulling every field drops the holder's references to the row's views; the holder must be
    // bound again before its fields are used.
    target.heade_image = null;
    target.follow_btn = null;
    target.image = null;
    target.status = null;
    target.tag = null;
    target.titile = null;
    target.follow_count = null;
    target.question_count = null;
    target.userName = null;
  }
}
