/*
 * Binds and releases the four views of a CustomSpecialAdapter.CustomSpecialViewHolder. bind looks
 * up each id in the source view, requires it to exist and casts it to the field's type. unbind
 * sets all four fields back to null.
 */
package com.galvovex.xintianshui.home.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.galvovex.xintianshui.R;

public class CustomSpecialAdapter$CustomSpecialViewHolder$$ViewBinder<T extends CustomSpecialAdapter.CustomSpecialViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.custom_special_img, "field 'mCustomSpecialImg'");
    target.mCustomSpecialImg = finder.castView(view, R.id.custom_special_img, "field 'mCustomSpecialImg'");
    view = finder.findRequiredView(source, R.id.custom_special_title, "field 'mCustomSpecialTitle'");
    target.mCustomSpecialTitle = finder.castView(view, R.id.custom_special_title, "field 'mCustomSpecialTitle'");
    view = finder.findRequiredView(source, R.id.custom_special_time, "field 'mCustomSpecialTime'");
    target.mCustomSpecialTime = finder.castView(view, R.id.custom_special_time, "field 'mCustomSpecialTime'");
    // custom_special_linear becomes the LinearLayout that the adapter uses as the card's click
    // target. A missing id or a view of another type fails here during binding, not at click time.
    view = finder.findRequiredView(source, R.id.custom_special_linear, "field 'mItemClick'");
    target.mItemClick = finder.castView(view, R.id.custom_special_linear, "field 'mItemClick'");
  }

  @Override public void unbind(T target) {
    target.mCustomSpecialImg = null;
    target.mCustomSpecialTitle = null;
    target.mCustomSpecialTime = null;
    target.mItemClick = null;
  }
}
