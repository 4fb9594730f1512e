/*
 * Binds an InteractionActivity to its layout. bind looks up seven required views by id, casts each
 * to its field's type and assigns it, and routes the back button's clicks to onClick through a
 * debouncing listener. unbind sets the same seven fields back to null so the activity stops
 * referencing them.
 */
package com.galvovex.xintianshui.home.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.xintianshui.R;

public class InteractionActivity$$ViewBinder<T extends InteractionActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewpager, "field 'mViewpager'");
    target.mViewpager = finder.castView(view, R.id.viewpager, "field 'mViewpager'");
    view = finder.findRequiredView(source, R.id.tablayout, "field 'mTabLayout'");
    target.mTabLayout = finder.castView(view, R.id.tablayout, "field 'mTabLayout'");
    // Only the back button gets a click listener; the four tab dot containers are bound as fields
    // without any handler.
    view = finder.findRequiredView(source, R.id.back_bt, "field 'backBt' and method 'onClick'");
    target.backBt = finder.castView(view, R.id.back_bt, "field 'backBt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    // Each of the four tab dot layouts is required, so the layout must define all of them, or
    // binding fails with the quoted field name.
    view = finder.findRequiredView(source, R.id.tab_question_follow_point, "field 'tabQuestionFollowPoint'");
    target.tabQuestionFollowPoint = finder.castView(view, R.id.tab_question_follow_point, "field 'tabQuestionFollowPoint'");
    view = finder.findRequiredView(source, R.id.tab_question_ask_point, "field 'tabQuestionAskPoint'");
    target.tabQuestionAskPoint = finder.castView(view, R.id.tab_question_ask_point, "field 'tabQuestionAskPoint'");
    view = finder.findRequiredView(source, R.id.tab_question_talk_point, "field 'tabQuestionTalkPoint'");
    target.tabQuestionTalkPoint = finder.castView(view, R.id.tab_question_talk_point, "field 'tabQuestionTalkPoint'");
    view = finder.findRequiredView(source, R.id.tab_question_answer_point, "field 'tabQuestionAnswerPoint'");
    target.tabQuestionAnswerPoint = finder.castView(view, R.id.tab_question_answer_point, "field 'tabQuestionAnswerPoint'");
  }

  /**
   * Only the fields are cleared; the back button keeps its listener on the view itself.
   */
  @Override public void unbind(T target) {
    target.mViewpager = null;
    target.mTabLayout = null;
    target.backBt = null;
    target.tabQuestionFollowPoint = null;
    target.tabQuestionAskPoint = null;
    target.tabQuestionTalkPoint = null;
    target.tabQuestionAnswerPoint = null;
  }
}
