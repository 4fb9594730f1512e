/*
 * Copies the eleven view references of an answer-list row into the matching ViewHolder fields, and
 * clears them again. bind finds each id under the given source with findRequiredView, then
 * castView converts it to the field's declared type, either TypefaceTextViewInCircle,
 * VoicePlayerImageView or RelativeLayout. unbind sets the same eleven fields back to null.
 * ButterKnife looks up this class by its generated name when ViewHolder's constructor calls
 * ButterKnife.bind(this, view), so the field names here must match the holder's field names.
 */
package com.galvovex.xintianshui.question.ui;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.galvovex.xintianshui.R;
import com.galvovex.xintianshui.widget.TypefaceTextViewInCircle;
import com.galvovex.xintianshui.widget.VoicePlayerImageView;

public class MyQuestionAnswerFragment$MyAnswerAdapter$ViewHolder$$ViewBinder<T extends MyQuestionAnswerFragment.MyAnswerAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required. If an id is absent from the inflated row, findRequiredView fails and
   * the "field '...'" text names the field in the error. Because the whole method stops at the
   * first failure, the fields after it stay unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.my_question_common_item_title, "field 'mMyQuestionTitle'");
    // castView checks the found view against the field's type. A layout that puts a different
    // widget class under this id fails here rather than later in getView.
    target.mMyQuestionTitle = finder.castView(view, R.id.my_question_common_item_title, "field 'mMyQuestionTitle'");
    view = finder.findRequiredView(source, R.id.my_question_common_item_ask_text, "field 'mMyQuestionAskText'");
    target.mMyQuestionAskText = finder.castView(view, R.id.my_question_common_item_ask_text, "field 'mMyQuestionAskText'");
    view = finder.findRequiredView(source, R.id.my_question_common_item_ask_voice, "field 'mMyQuestionAskVoice'");
    target.mMyQuestionAskVoice = finder.castView(view, R.id.my_question_common_item_ask_voice, "field 'mMyQuestionAskVoice'");
    view = finder.findRequiredView(source, R.id.my_question_common_item_ask_duration, "field 'mMyQuestionAskDuration'");
    target.mMyQuestionAskDuration = finder.castView(view, R.id.my_question_common_item_ask_duration, "field 'mMyQuestionAskDuration'");
    // The two layout ids are bound as RelativeLayout because getView toggles their visibility and
    // gives them the click listeners that play voice content.
    view = finder.findRequiredView(source, R.id.my_question_common_item_ask_voice_layout, "field 'mMyQuestionAskVoiceLayout'");
    target.mMyQuestionAskVoiceLayout = finder.castView(view, R.id.my_question_common_item_ask_voice_layout, "field 'mMyQuestionAskVoiceLayout'");
    view = finder.findRequiredView(source, R.id.my_question_common_item_answer_duration, "field 'mMyQuestionAnswerDuration'");
    target.mMyQuestionAnswerDuration = finder.castView(view, R.id.my_question_common_item_answer_duration, "field 'mMyQuestionAnswerDuration'");
    view = finder.findRequiredView(source, R.id.my_question_common_item_answer_voice, "field 'mMyQuestionAnswerVoice'");
    target.mMyQuestionAnswerVoice = finder.castView(view, R.id.my_question_common_item_answer_voice, "field 'mMyQuestionAnswerVoice'");
    view = finder.findRequiredView(source, R.id.my_question_common_item_answer_voice_layout, "field 'mMyQuestionAnswerVoiceLayout'");
    target.mMyQuestionAnswerVoiceLayout = finder.castView(view, R.id.my_question_common_item_answer_voice_layout, "field 'mMyQuestionAnswerVoiceLayout'");
    view = finder.findRequiredView(source, R.id.my_question_common_item_answer_text, "field 'mMyQuestionAnswerText'");
    target.mMyQuestionAnswerText = finder.castView(view, R.id.my_question_common_item_answer_text, "field 'mMyQuestionAnswerText'");
    view = finder.findRequiredView(source, R.id.my_question_common_item_time, "field 'mMyQuestionTime'");
    target.mMyQuestionTime = finder.castView(view, R.id.my_question_common_item_time, "field 'mMyQuestionTime'");
    view = finder.findRequiredView(source, R.id.my_question_common_item_status, "field 'mMyQuestionStatus'");
    target.mMyQuestionStatus = finder.castView(view, R.id.my_question_common_item_status, "field 'mMyQuestionStatus'");
  }

  /**
   * Nulling every bound field releases the holder's references to the row's views. A later bind is
   * needed before any field is read again.
   */
  @Override public void unbind(T target) {
    target.mMyQuestionTitle = null;
    target.mMyQuestionAskText = null;
    target.mMyQuestionAskVoice = null;
    target.mMyQuestionAskDuration = null;
    target.mMyQuestionAskVoiceLayout = null;
    target.mMyQuestionAnswerDuration = null;
    target.mMyQuestionAnswerVoice = null;
    target.mMyQuestionAnswerVoiceLayout = null;
    target.mMyQuestionAnswerText = null;
    target.mMyQuestionTime = null;
    target.mMyQuestionStatus = null;
  }
}
