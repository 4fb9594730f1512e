/*
 * Connects QuestionDetailActivity's view fields to the views in its layout and wires the two sort
 * radio buttons to its onClick method. bind looks up each id in source through the finder, casts
 * the result to the field's type and stores it on target, so bind has to run before the activity
 * reads any of these fields. unbind sets the same fields back to null, but the click listeners
 * attached in bind stay on the views.
 */
package com.galvovex.xintianshui.question.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.xintianshui.R;

public class QuestionDetailActivity$$ViewBinder<T extends QuestionDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, and each castView call reads it right after
    // findRequiredView assigns it, so each pair must stay together.
    View view;
    // findRequiredView fails with the quoted description when the id is absent from source, so
    // every id here must exist in the activity's layout; the string only feeds that error message.
    view = finder.findRequiredView(source, R.id.tablayout, "field 'mTablayout'");
    target.mTablayout = finder.castView(view, R.id.tablayout, "field 'mTablayout'");
    view = finder.findRequiredView(source, R.id.question_viewPager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.question_viewPager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.backdrop, "field 'mBgImageView'");
    target.mBgImageView = finder.castView(view, R.id.backdrop, "field 'mBgImageView'");
    view = finder.findRequiredView(source, R.id.question_title, "field 'mQuestionTitle'");
    target.mQuestionTitle = finder.castView(view, R.id.question_title, "field 'mQuestionTitle'");
    view = finder.findRequiredView(source, R.id.question_follow, "field 'question_follow'");
    target.question_follow = finder.castView(view, R.id.question_follow, "field 'question_follow'");
    view = finder.findRequiredView(source, R.id.question_user_name, "field 'getmQuestionUserName'");
    target.getmQuestionUserName = finder.castView(view, R.id.question_user_name, "field 'getmQuestionUserName'");
    view = finder.findRequiredView(source, R.id.expand_text_view, "field 'mQuestionUserDescribe'");
    target.mQuestionUserDescribe = finder.castView(view, R.id.expand_text_view, "field 'mQuestionUserDescribe'");
    view = finder.findRequiredView(source, R.id.question_user_photo, "field 'mQuestionUserPhoto'");
    target.mQuestionUserPhoto = finder.castView(view, R.id.question_user_photo, "field 'mQuestionUserPhoto'");
    view = finder.findRequiredView(source, R.id.img_btn_comment_publish, "field 'comment'");
    // No castView call is needed because the field is typed as a plain View, so the found view is
    // stored as it is.
    target.comment = view;
    view = finder.findRequiredView(source, R.id.magic_indicator, "field 'magicIndicator'");
    target.magicIndicator = finder.castView(view, R.id.magic_indicator, "field 'magicIndicator'");
    view = finder.findRequiredView(source, R.id.ask_count, "field 'askCountTextView'");
    target.askCountTextView = finder.castView(view, R.id.ask_count, "field 'askCountTextView'");
    view = finder.findRequiredView(source, R.id.follow_count, "field 'followCountTextview'");
    target.followCountTextview = finder.castView(view, R.id.follow_count, "field 'followCountTextview'");
    view = finder.findRequiredView(source, R.id.anwser_count, "field 'anwserCountTextView'");
    target.anwserCountTextView = finder.castView(view, R.id.anwser_count, "field 'anwserCountTextView'");
    view = finder.findRequiredView(source, R.id.status, "field 'statusTextView'");
    target.statusTextView = finder.castView(view, R.id.status, "field 'statusTextView'");
    view = finder.findRequiredView(source, R.id.question_type, "field 'mQuestionType'");
    target.mQuestionType = finder.castView(view, R.id.question_type, "field 'mQuestionType'");
    view = finder.findRequiredView(source, R.id.question_time, "field 'mQuestionTime'");
    target.mQuestionTime = finder.castView(view, R.id.question_time, "field 'mQuestionTime'");
    view = finder.findRequiredView(source, R.id.radioGroup, "field 'radioGroup'");
    target.radioGroup = finder.castView(view, R.id.radioGroup, "field 'radioGroup'");
    // The description names the click method as well, so a missing rb_hot is reported as needed
    // for both the field and onClick.
    view = finder.findRequiredView(source, R.id.rb_hot, "field 'rbHot' and method 'onClick'");
    target.rbHot = finder.castView(view, R.id.rb_hot, "field 'rbHot'");
    // DebouncingOnClickListener passes a click on to doClick and ignores further clicks until it
    // re-enables itself, so a fast double tap reaches target.onClick once; target is final so the
    // anonymous class can capture it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_new, "field 'rbNew' and method 'onClick'");
    target.rbNew = finder.castView(view, R.id.rb_new, "field 'rbNew'");
    // Same forwarding as for rb_hot; onClick tells the two buttons apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // After this every field listed here reads as null, so code that runs after unbind must not
    // use them.
    target.mTablayout = null;
    target.mViewPager = null;
    target.mBgImageView = null;
    target.mQuestionTitle = null;
    target.question_follow = null;
    target.getmQuestionUserName = null;
    target.mQuestionUserDescribe = null;
    target.mQuestionUserPhoto = null;
    target.comment = null;
    target.magicIndicator = null;
    target.askCountTextView = null;
    target.followCountTextview = null;
    target.anwserCountTextView = null;
    target.statusTextView = null;
    target.mQuestionType = null;
    target.mQuestionTime = null;
    target.radioGroup = null;
    target.rbHot = null;
    target.rbNew = null;
  }
}
