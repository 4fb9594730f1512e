/*
 * Fills the eleven view fields of the my-ask row holder from an inflated row in bind, and sets the
 * same eleven fields back to null in unbind. The holder's constructor calls ButterKnife.bind,
 * which reaches this binder, so every field is set before getView reads any of them. The ids and
 * field names here must stay in step with the @Bind annotations on the holder.
 */
package com.galvovex.xintianshui.question.ui;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.galvovex.xintianshui.R;
import com.galvovex.xintianshui.widget.TypefaceTextViewInCircle;
import com.galvovex.xintianshui.widget.VoicePlayerImageView;

public class QuestionMyAskFragment$MyAskAdapter$ViewHolder$$ViewBinder<T extends QuestionMyAskFragment.MyAskAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the row root view handed to the holder. Every lookup is required, so if the layout
   * lacks any of these ids, binding fails with the quoted field description rather than leaving
   * that field null.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView finds the view by id, and castView converts it to the field's declared
    // type, here TypefaceTextViewInCircle. A view of another type fails at this step and names the
    // field.
    view = finder.findRequiredView(source, R.id.my_question_common_item_title, "field 'mMyQuestionTitle'");
    target.mMyQuestionTitle = finder.castView(view, R.id.my_question_common_item_title, "field 'mMyQuestionTitle'");
    view = finder.findRequiredView(source, R.id.my_question_common_item_ask_text, "field 'mMyQuestionAskText'");
    target.mMyQuestionAskText = finder.castView(view, R.id.my_question_common_item_ask_text, "field 'mMyQuestionAskText'");
    view = finder.findRequiredView(source, R.id.my_question_common_item_ask_voice, "field 'mMyQuestionAskVoice'");
    target.mMyQuestionAskVoice = finder.castView(view, R.id.my_question_common_item_ask_voice, "field 'mMyQuestionAskVoice'");
    view = finder.findRequiredView(source, R.id.my_question_common_item_ask_duration, "field 'mMyQuestionAskDuration'");
    target.mMyQuestionAskDuration = finder.castView(view, R.id.my_question_common_item_ask_duration, "field 'mMyQuestionAskDuration'");
    // The ask voice layout is the container that getView shows or hides against the ask text view,
    // and it carries the play click listener.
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
    // Time and status are the last two lookups. getView writes the entry time into the first and
    // one of three review labels into the second.
    view = finder.findRequiredView(source, R.id.my_question_common_item_time, "field 'mMyQuestionTime'");
    target.mMyQuestionTime = finder.castView(view, R.id.my_question_common_item_time, "field 'mMyQuestionTime'");
    view = finder.findRequiredView(source, R.id.my_question_common_item_status, "field 'mMyQuestionStatus'");
    target.mMyQuestionStatus = finder.castView(view, R.id.my_question_common_item_status, "field 'mMyQuestionStatus'");
  }

  /**
   * Releases all eleven references, so a holder kept past its row no longer holds those views. Any
   * field read after this call returns null.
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
