/*
 * Connects a SunSignFragment to its inflated layout and later lets go of it again. bind looks up
 * sixteen views by id through the Finder, casts each one to its field's type and stores it on the
 * target. Four of them, the top-left and top-right toolbar buttons and the two column bar buttons,
 * also get a debounced click listener that forwards to target.onViewClicked. unbind sets the same
 * sixteen fields back to null, so the fragment's view fields are only usable between a bind and
 * the next unbind.
 */
package com.galvovex.xintianshui.subscribe.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.xintianshui.R;
import com.galvovex.xintianshui.widget.ListViewOfNews;
import com.galvovex.xintianshui.widget.TypefaceTextView;

public class SunSignFragment$$ViewBinder<T extends SunSignFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required: findRequiredView fails with an error built from the quoted
   * description when the id is missing from source, so the layout must contain all sixteen ids.
   * One local view variable is reused for each lookup, and each click listener is attached right
   * after the cast, while view still points at that button.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.top_title_bg_img, "field 'topTitleBgImg'");
    target.topTitleBgImg = finder.castView(view, R.id.top_title_bg_img, "field 'topTitleBgImg'");
    // The description names both the field and onViewClicked because this view feeds both; the
    // same holds for the other three clickable ids.
    view = (View) finder.findRequiredView(source, R.id.home_top_left, "field 'homeTopLeftBtn' and method 'onViewClicked'");
    target.homeTopLeftBtn = finder.castView(view, R.id.home_top_left, "field 'homeTopLeftBtn'");
    // DebouncingOnClickListener collapses rapid repeated clicks into a single call, so a quick
    // double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.home_top_left_reddoc, "field 'homeTopLeftReddoc'");
    target.homeTopLeftReddoc = finder.castView(view, R.id.home_top_left_reddoc, "field 'homeTopLeftReddoc'");
    view = (View) finder.findRequiredView(source, R.id.home_top_left_layout, "field 'homeTopLeftLayout'");
    target.homeTopLeftLayout = finder.castView(view, R.id.home_top_left_layout, "field 'homeTopLeftLayout'");
    view = (View) finder.findRequiredView(source, R.id.tv_home_title, "field 'tvHomeTitle'");
    target.tvHomeTitle = finder.castView(view, R.id.tv_home_title, "field 'tvHomeTitle'");
    view = (View) finder.findRequiredView(source, R.id.home_title_logo, "field 'homeTitleLogo'");
    target.homeTitleLogo = finder.castView(view, R.id.home_title_logo, "field 'homeTitleLogo'");
    view = (View) finder.findRequiredView(source, R.id.home_top_right, "field 'homeTopRightBtn' and method 'onViewClicked'");
    target.homeTopRightBtn = finder.castView(view, R.id.home_top_right, "field 'homeTopRightBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = (View) finder.findRequiredView(source, R.id.home_mainview_split, "field 'homeMainviewSplit'");
    // homeMainviewSplit is declared as a plain View, so the found view is stored as is, without
    // castView.
    target.homeMainviewSplit = view;
    view = (View) finder.findRequiredView(source, R.id.home_toolbar_layout, "field 'homeToolbarLayout'");
    target.homeToolbarLayout = finder.castView(view, R.id.home_toolbar_layout, "field 'homeToolbarLayout'");
    view = (View) finder.findRequiredView(source, R.id.home_column_left, "field 'columnBarLeftBtn' and method 'onViewClicked'");
    target.columnBarLeftBtn = finder.castView(view, R.id.home_column_left, "field 'columnBarLeftBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.home_column_left_reddoc, "field 'homeColumnLeftReddoc'");
    target.homeColumnLeftReddoc = finder.castView(view, R.id.home_column_left_reddoc, "field 'homeColumnLeftReddoc'");
    view = (View) finder.findRequiredView(source, R.id.home_column_left_layout, "field 'columnBarLeftLayout'");
    target.columnBarLeftLayout = finder.castView(view, R.id.home_column_left_layout, "field 'columnBarLeftLayout'");
    view = (View) finder.findRequiredView(source, R.id.home_column_right, "field 'columnBarRightBtn' and method 'onViewClicked'");
    target.columnBarRightBtn = finder.castView(view, R.id.home_column_right, "field 'columnBarRightBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.column_bar_layout, "field 'columnBarLayout'");
    target.columnBarLayout = finder.castView(view, R.id.column_bar_layout, "field 'columnBarLayout'");
    view = (View) finder.findRequiredView(source, R.id.newslist_fragment, "field 'newslistFragment'");
    target.newslistFragment = finder.castView(view, R.id.newslist_fragment, "field 'newslistFragment'");
  }

  /**
   * Only the fragment's references are dropped; the listeners set in bind stay on the view objects
   * themselves.
   */
  @Override public void unbind(T target) {
    target.topTitleBgImg = null;
    target.homeTopLeftBtn = null;
    target.homeTopLeftReddoc = null;
    target.homeTopLeftLayout = null;
    target.tvHomeTitle = null;
    target.homeTitleLogo = null;
    target.homeTopRightBtn = null;
    target.toolbar = null;
    target.homeMainviewSplit = null;
    target.homeToolbarLayout = null;
    target.columnBarLeftBtn = null;
    target.homeColumnLeftReddoc = null;
    target.columnBarLeftLayout = null;
    target.columnBarRightBtn = null;
    target.columnBarLayout = null;
    target.newslistFragment = null;
  }
}
