/*
 * Attaches the five views of a video row to a ColumnViewHolder. bind looks each id up with
 * findRequiredView, so an inflated row missing any of them fails with an exception naming the
 * field, then casts the view to that field's declared type. unbind clears the same five fields so
 * the holder stops referencing the row's views.
 */
package com.galvovex.xintianshui.home.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.galvovex.xintianshui.R;

public class CustomVideoAdapter$ColumnViewHolder$$ViewBinder<T extends CustomVideoAdapter.ColumnViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.video_back_img, "field 'videoBackImg'");
    target.videoBackImg = finder.castView(view, R.id.video_back_img, "field 'videoBackImg'");
    view = finder.findRequiredView(source, R.id.video_play_img, "field 'videoPlayImg'");
    target.videoPlayImg = finder.castView(view, R.id.video_play_img, "field 'videoPlayImg'");
    view = finder.findRequiredView(source, R.id.video_name, "field 'videoName'");
    target.videoName = finder.castView(view, R.id.video_name, "field 'videoName'");
    view = finder.findRequiredView(source, R.id.all_look_item_layout, "field 'allLookItemLayout'");
    target.allLookItemLayout = finder.castView(view, R.id.all_look_item_layout, "field 'allLookItemLayout'");
    view = finder.findRequiredView(source, R.id.show_more, "field 'showMore'");
    target.showMore = finder.castView(view, R.id.show_more, "field 'showMore'");
  }

  /**
   * Clears exactly the set of fields that bind fills; a field added to one method must be added to
   * the other.
   */
  @Override public void unbind(T target) {
    target.videoBackImg = null;
    target.videoPlayImg = null;
    target.videoName = null;
    target.allLookItemLayout = null;
    target.showMore = null;
  }
}
