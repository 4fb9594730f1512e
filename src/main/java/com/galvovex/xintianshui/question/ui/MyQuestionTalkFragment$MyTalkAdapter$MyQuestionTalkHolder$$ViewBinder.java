/*
 * Copies the title, time and status views of a discussion-topic row into MyQuestionTalkHolder and
 * clears them again. ButterKnife finds this class by name when the holder's constructor calls
 * ButterKnife.bind.
 */
package com.galvovex.xintianshui.question.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.galvovex.xintianshui.R;
import com.galvovex.xintianshui.widget.TypefaceTextViewInCircle;

public class MyQuestionTalkFragment$MyTalkAdapter$MyQuestionTalkHolder$$ViewBinder<T extends MyQuestionTalkFragment.MyTalkAdapter.MyQuestionTalkHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id is required and is cast to TypefaceTextViewInCircle. A missing or mistyped view fails
   * here, and the "field '...'" text names the field in the error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.my_question_common_item_title, "field 'mMyQuestionTitle'");
    target.mMyQuestionTitle = finder.castView(view, R.id.my_question_common_item_title, "field 'mMyQuestionTitle'");
    view = finder.findRequiredView(source, R.id.my_question_common_item_time, "field 'mMyQuestionTime'");
    target.mMyQuestionTime = finder.castView(view, R.id.my_question_common_item_time, "field 'mMyQuestionTime'");
    view = finder.findRequiredView(source, R.id.my_question_common_item_status, "field 'mMyQuestionStatus'");
    target.mMyQuestionStatus = finder.castView(view, R.id.my_question_common_item_status, "field 'mMyQuestionStatus'");
  }

  /**
   * Nulling the three fields drops the holder's references to the row's views.
   */
  @Override public void unbind(T target) {
    target.mMyQuestionTitle = null;
    target.mMyQuestionTime = null;
    target.mMyQuestionStatus = null;
  }
}
