/*
 * Fills the five view fields of a read-record row holder from a root view, and clears them again.
 * bind looks up each resource id as a required view and casts it to the field's type, and unbind
 * sets the same five fields back to null.
 */
package com.galvovex.xintianshui.memberCenter.ui.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galvovex.xintianshui.R;

public class MyReadRecordListFragment$ReadRecordAdapter$ViewHolder$$ViewBinder<T extends MyReadRecordListFragment.ReadRecordAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so an id missing from the layout fails with an error that names the
   * field. The spacer field stays a plain View and is never cast.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.titleView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.news_item_title, "field 'titleView'"), R.id.news_item_title, "field 'titleView'");
    target.timeView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.publish_time, "field 'timeView'"), R.id.publish_time, "field 'timeView'");
    target.source = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.source, "field 'source'"), R.id.source, "field 'source'");
    target.image = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.news_item_image, "field 'image'"), R.id.news_item_image, "field 'image'");
    target.news_item_image_title_space = (View) finder.findRequiredView(source, R.id.news_item_image_title_space, "field 'news_item_image_title_space'");
  }

  /**
   * Clears exactly the fields that bind set, so the holder stops holding the row's views.
   */
  @Override public void unbind(T target) {
    target.titleView = null;
    target.timeView = null;
    target.source = null;
    target.image = null;
    target.news_item_image_title_space = null;
  }
}
