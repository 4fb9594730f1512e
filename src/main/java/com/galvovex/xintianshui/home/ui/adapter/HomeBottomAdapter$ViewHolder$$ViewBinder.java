/*
 * Attaches a bottom-tab row's views to a HomeBottomAdapter.ViewHolder. The label and the icon are
 * looked up with findRequiredView and must exist in the layout. The red dot and the switch use
 * findOptionalView, so they are null when the inflated layout lacks those ids. unbind clears all
 * four fields.
 */
package com.galvovex.xintianshui.home.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.galvovex.xintianshui.R;

public class HomeBottomAdapter$ViewHolder$$ViewBinder<T extends HomeBottomAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.left_item, "field 'leftItem'");
    target.leftItem = finder.castView(view, R.id.left_item, "field 'leftItem'");
    view = finder.findRequiredView(source, R.id.left_my_comment_icon, "field 'leftMyCommentIcon'");
    target.leftMyCommentIcon = finder.castView(view, R.id.left_my_comment_icon, "field 'leftMyCommentIcon'");
    view = finder.findOptionalView(source, R.id.left_item_reddoc, null);
    target.redDoc = view;
    view = finder.findOptionalView(source, R.id.wiperswitch, null);
    target.switchView = finder.castView(view, R.id.wiperswitch, "field 'switchView'");
  }

  @Override public void unbind(T target) {
    target.leftItem = null;
    target.leftMyCommentIcon = null;
    target.redDoc = null;
    target.switchView = null;
  }
}
