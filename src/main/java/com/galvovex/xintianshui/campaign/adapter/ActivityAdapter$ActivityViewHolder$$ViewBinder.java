/*
 * Fills the view fields of an ActivityAdapter.ActivityViewHolder from a row's layout, and clears
 * them again. bind looks up each id with findRequiredView, which fails with the quoted field name
 * in its message if the id is absent, and castView converts the result to the field's declared
 * type. heart_layout and mListDivider are plain View fields, so they take the found view without a
 * cast. unbind sets the same thirteen fields back to null.
 */
package com.galvovex.xintianshui.campaign.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galvovex.xintianshui.R;
import com.galvovex.xintianshui.widget.TypefaceTextViewInCircle;

public class ActivityAdapter$ActivityViewHolder$$ViewBinder<T extends ActivityAdapter.ActivityViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the view handed to ButterKnife.bind; every listed id must exist inside it, so
   * removing one from the layout makes binding fail for the whole row.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.titleView = finder.castView((View) finder.findRequiredView(source, R.id.news_item_title, "field 'titleView'"), R.id.news_item_title, "field 'titleView'");
    target.heartCountTV = finder.castView((View) finder.findRequiredView(source, R.id.heart_count, "field 'heartCountTV'"), R.id.heart_count, "field 'heartCountTV'");
    target.heartImageViwe = finder.castView((View) finder.findRequiredView(source, R.id.heart_img, "field 'heartImageViwe'"), R.id.heart_img, "field 'heartImageViwe'");
    target.imageView = finder.castView((View) finder.findRequiredView(source, R.id.news_item_image, "field 'imageView'"), R.id.news_item_image, "field 'imageView'");
    // The view with id time goes into persionCount; a change to either the id or the field name
    // must match the @Bind annotation in the holder.
    target.persionCount = finder.castView((View) finder.findRequiredView(source, R.id.time, "field 'persionCount'"), R.id.time, "field 'persionCount'");
    target.tagView = finder.castView((View) finder.findRequiredView(source, R.id.tv_newsitem_tag, "field 'tagView'"), R.id.tv_newsitem_tag, "field 'tagView'");
    target.activityState = finder.castView((View) finder.findRequiredView(source, R.id.activity_state, "field 'activityState'"), R.id.activity_state, "field 'activityState'");
    target.heart_layout = finder.findRequiredView(source, R.id.heart_layout, "field 'heart_layout'");
    target.mListDivider = finder.findRequiredView(source, R.id.list_divider, "field 'mListDivider'");
    target.tvScanCount = finder.castView((View) finder.findRequiredView(source, R.id.tv_scan_count, "field 'tvScanCount'"), R.id.tv_scan_count, "field 'tvScanCount'");
    target.tvLoveCount = finder.castView((View) finder.findRequiredView(source, R.id.tv_love_count, "field 'tvLoveCount'"), R.id.tv_love_count, "field 'tvLoveCount'");
    target.tvTimeCount = finder.castView((View) finder.findRequiredView(source, R.id.tv_time_count, "field 'tvTimeCount'"), R.id.tv_time_count, "field 'tvTimeCount'");
    target.tvActivityState = finder.castView((View) finder.findRequiredView(source, R.id.tv_activity_state, "field 'tvActivityState'"), R.id.tv_activity_state, "field 'tvActivityState'");
  }

  /**
   * Clearing the references lets the row's views be released while the holder object lives on;
   * after unbind, every one of these fields reads as null.
   */
  @Override public void unbind(T target) {
    target.titleView = null;
    target.heartCountTV = null;
    target.heartImageViwe = null;
    target.imageView = null;
    target.persionCount = null;
    target.tagView = null;
    target.activityState = null;
    target.heart_layout = null;
    target.mListDivider = null;
    target.tvScanCount = null;
    target.tvLoveCount = null;
    target.tvTimeCount = null;
    target.tvActivityState = null;
  }
}
