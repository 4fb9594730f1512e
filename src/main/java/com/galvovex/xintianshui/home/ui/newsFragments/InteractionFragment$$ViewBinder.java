/*
 * Binds InteractionFragment's view pager, tab layout, back button and four RelativeLayout badge
 * views by id, and nulls them all on unbind. The back button also gets a click listener that
 * forwards to the fragment's onClick. Each lookup uses findRequiredView, so a layout missing any
 * of these ids fails when binding.
 */
package com.galvovex.xintianshui.home.ui.newsFragments;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.xintianshui.R;

public class InteractionFragment$$ViewBinder<T extends InteractionFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.viewpager, "field 'mViewpager'");
        target.mViewpager = (ViewPager) finder.castView(view, R.id.viewpager, "field 'mViewpager'");
        view = finder.findRequiredView(source, R.id.tablayout, "field 'mTabLayout'");
        target.mTabLayout = (TabLayout) finder.castView(view, R.id.tablayout, "field 'mTabLayout'");
        // The description names both the field and the method because this one view serves the
        // field binding and the click binding.
        view = finder.findRequiredView(source, R.id.back_bt, "field 'backBt' and method 'onClick'");
        target.backBt = (ImageView) finder.castView(view, R.id.back_bt, "field 'backBt'");
        // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not call
        // onClick twice.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View view) {
                        target.onClick(view);
                    }
                });
        // The four badge views follow the same find-then-cast pattern, and castView fails if a
        // view is not a RelativeLayout.
        view = finder.findRequiredView(source, R.id.tab_question_follow_point, "field 'tabQuestionFollowPoint'");
        target.tabQuestionFollowPoint = (RelativeLayout) finder.castView(view, R.id.tab_question_follow_point, "field 'tabQuestionFollowPoint'");
        view = finder.findRequiredView(source, R.id.tab_question_ask_point, "field 'tabQuestionAskPoint'");
        target.tabQuestionAskPoint = (RelativeLayout) finder.castView(view, R.id.tab_question_ask_point, "field 'tabQuestionAskPoint'");
        view = finder.findRequiredView(source, R.id.tab_question_talk_point, "field 'tabQuestionTalkPoint'");
        target.tabQuestionTalkPoint = (RelativeLayout) finder.castView(view, R.id.tab_question_talk_point, "field 'tabQuestionTalkPoint'");
        view = finder.findRequiredView(source, R.id.tab_question_answer_point, "field 'tabQuestionAnswerPoint'");
        target.tabQuestionAnswerPoint = (RelativeLayout) finder.castView(view, R.id.tab_question_answer_point, "field 'tabQuestionAnswerPoint'");
    }

    @Override
    public void unbind(T target) {
        // Nulling every bound field stops the fragment from keeping references into a destroyed
        // view tree.
        target.mViewpager = null;
        target.mTabLayout = null;
        target.backBt = null;
        target.tabQuestionFollowPoint = null;
        target.tabQuestionAskPoint = null;
        target.tabQuestionTalkPoint = null;
        target.tabQuestionAnswerPoint = null;
    }
}
