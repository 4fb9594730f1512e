/*
 * Looks up the seven views of a news-style list row by resource id and stores them in the fields
 * of a QuestionRecommendAdapter.QuestionViewHolder, then nulls them on unbind. Both row layouts
 * inflated by QuestionRecommendAdapter are bound to this holder, so each of them must declare
 * every one of these ids; otherwise findRequiredView raises an error naming the field.
 */
package com.galvovex.xintianshui.question.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.galvovex.xintianshui.R;

public class QuestionRecommendAdapter$QuestionViewHolder$$ViewBinder<T extends com.galvovex.xintianshui.question.ui.adapter.QuestionRecommendAdapter.QuestionViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // view is reused for each lookup; every result is cast to its field's type before the next
    // lookup replaces it.
    View view;
    view = finder.findRequiredView(source, R.id.news_item_image, "field 'image'");
    target.image = finder.castView(view, R.id.news_item_image, "field 'image'");
    view = finder.findRequiredView(source, R.id.detail1, "field 'status'");
    target.status = finder.castView(view, R.id.detail1, "field 'status'");
    view = finder.findRequiredView(source, R.id.tv_newsitem_tag, "field 'tag'");
    target.tag = finder.castView(view, R.id.tv_newsitem_tag, "field 'tag'");
    view = finder.findRequiredView(source, R.id.news_item_title, "field 'titile'");
    target.titile = finder.castView(view, R.id.news_item_title, "field 'titile'");
    view = finder.findRequiredView(source, R.id.detail2, "field 'follow_count'");
    target.follow_count = finder.castView(view, R.id.detail2, "field 'follow_count'");
    view = finder.findRequiredView(source, R.id.detail3, "field 'question_count'");
    target.question_count = finder.castView(view, R.id.detail3, "field 'question_count'");
    view = finder.findRequiredView(source, R.id.detail0, "field 'detail0'");
    target.detail0 = finder.castView(view, R.id.detail0, "field 'detail0'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields releases the holder's references to the row's views.
    target.image = null;
    target.status = null;
    target.tag = null;
    target.titile = null;
    target.follow_count = null;
    target.question_count = null;
    target.detail0 = null;
  }
}
