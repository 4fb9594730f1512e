/*
 * Binds the TabViewPagerFargment views to its fields by id: the pager, the tab strip, the back
 * button and four red-dot layouts, each required and cast to its field's type. The back button
 * also gets a debouncing click listener that forwards to target.onClick.
 */
package com.galvovex.xintianshui.home.ui.newsFragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.xintianshui.R;

public class TabViewPagerFargment$$ViewBinder<T extends TabViewPagerFargment> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewpager, "field 'mViewpager'");
    target.mViewpager = finder.castView(view, R.id.viewpager, "field 'mViewpager'");
    view = finder.findRequiredView(source, R.id.tablayout, "field 'mTabLayout'");
    target.mTabLayout = finder.castView(view, R.id.tablayout, "field 'mTabLayout'");
    // The description names both the field and the click method, so a missing back_bt view reports
    // everything that depends on it.
    view = finder.findRequiredView(source, R.id.back_bt, "field 'backBt' and method 'onClick'");
    target.backBt = finder.castView(view, R.id.back_bt, "field 'backBt'");
    // The listener goes on the same view that backs backBt, so the field and the click handler
    // share one view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tab_question_follow_point, "field 'tabQuestionFollowPoint'");
    target.tabQuestionFollowPoint = finder.castView(view, R.id.tab_question_follow_point, "field 'tabQuestionFollowPoint'");
    view = finder.findRequiredView(source, R.id.tab_question_ask_point, "field 'tabQuestionAskPoint'");
    target.tabQuestionAskPoint = finder.castView(view, R.id.tab_question_ask_point, "field 'tabQuestionAskPoint'");
    view = finder.findRequiredView(source, R.id.tab_question_talk_point, "field 'tabQuestionTalkPoint'");
    target.tabQuestionTalkPoint = finder.castView(view, R.id.tab_question_talk_point, "field 'tabQuestionTalkPoint'");
    view = finder.findRequiredView(source, R.id.tab_question_answer_point, "field 'tabQuestionAnswerPoint'");
    target.tabQuestionAnswerPoint = finder.castView(view, R.id.tab_question_answer_point, "field 'tabQuestionAnswerPoint'");
  }

  @Override
  public void unbind(T target) {
    // unbind nulls all seven fields bound above, matching bind one for one.
    target.mViewpager = null;
    target.mTabLayout = null;
    target.backBt = null;
    target.tabQuestionFollowPoint = null;
    target.tabQuestionAskPoint = null;
    target.tabQuestionTalkPoint = null;
    target.tabQuestionAnswerPoint = null;
  }
}
