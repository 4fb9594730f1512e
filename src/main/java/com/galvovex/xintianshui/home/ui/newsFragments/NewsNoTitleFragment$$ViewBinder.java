/*
 * Binds the views of the news pager fragment to its fields and routes their clicks to its single
 * onClick method. bind looks up each view in source by resource id, casts it to the field's type
 * where the field is not a plain View, and stores it on the target. Six of the looked-up views,
 * plus the rl_news_subcribe container that has no field, get a click listener that forwards to
 * target.onClick. unbind clears the fields again, so bind must run before the fragment touches any
 * of them.
 */
package com.galvovex.xintianshui.home.ui.newsFragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.xintianshui.R;

public class NewsNoTitleFragment$$ViewBinder<T extends NewsNoTitleFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails with an error naming the quoted field when the id is missing
   * from source, so a layout without any one of these views cannot be bound at all.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_home_title, "field 'tv_home_title'");
    target.tv_home_title = finder.castView(view, R.id.tv_home_title, "field 'tv_home_title'");
    view = finder.findRequiredView(source, R.id.home_title_logo, "field 'mTitleBackgroudLogo'");
    target.mTitleBackgroudLogo = finder.castView(view, R.id.home_title_logo, "field 'mTitleBackgroudLogo'");
    view = finder.findRequiredView(source, R.id.top_title_bg_img, "field 'mTopTitleBgIMG'");
    target.mTopTitleBgIMG = finder.castView(view, R.id.top_title_bg_img, "field 'mTopTitleBgIMG'");
    view = finder.findRequiredView(source, R.id.vp_news, "field 'vpNews'");
    target.vpNews = finder.castView(view, R.id.vp_news, "field 'vpNews'");
    view = finder.findRequiredView(source, R.id.main_column_indicator, "field 'mIndicator'");
    target.mIndicator = finder.castView(view, R.id.main_column_indicator, "field 'mIndicator'");
    view = finder.findRequiredView(source, R.id.home_top_right, "field 'homeTopRightBtn' and method 'onClick'");
    target.homeTopRightBtn = finder.castView(view, R.id.home_top_right, "field 'homeTopRightBtn'");
    // DebouncingOnClickListener drops a click that arrives while an earlier debounced click is
    // still being handled, so a quick double tap reaches onClick once; onClick tells the buttons
    // apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.home_column_right, "field 'columnBarRightBtn' and method 'onClick'");
    target.columnBarRightBtn = finder.castView(view, R.id.home_column_right, "field 'columnBarRightBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_news_subcribe, "field 'newsSubcribe'");
    target.newsSubcribe = finder.castView(view, R.id.iv_news_subcribe, "field 'newsSubcribe'");
    view = finder.findRequiredView(source, R.id.column_bar_layout, "field 'column_bar_layout'");
    target.column_bar_layout = finder.castView(view, R.id.column_bar_layout, "field 'column_bar_layout'");
    view = finder.findRequiredView(source, R.id.home_toolbar_layout, "field 'mHomeToolbarLayout'");
    target.mHomeToolbarLayout = finder.castView(view, R.id.home_toolbar_layout, "field 'mHomeToolbarLayout'");
    view = finder.findRequiredView(source, R.id.popwindow_anchor, "field 'popwindow_anchor'");
    // popwindow_anchor, columnRedDot, columnBarLeftLayout, homeColumnLeftReddoc and
    // homeTopLeftReddoc are declared as plain View, so the found view is stored without castView.
    target.popwindow_anchor = view;
    view = finder.findRequiredView(source, R.id.column_red_dot, "field 'columnRedDot'");
    target.columnRedDot = view;
    view = finder.findRequiredView(source, R.id.home_column_left_layout, "field 'columnBarLeftLayout'");
    target.columnBarLeftLayout = view;
    view = finder.findRequiredView(source, R.id.home_column_left, "field 'columnBarLeftBtn' and method 'onClick'");
    target.columnBarLeftBtn = finder.castView(view, R.id.home_column_left, "field 'columnBarLeftBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.home_column_left_reddoc, "field 'homeColumnLeftReddoc'");
    target.homeColumnLeftReddoc = view;
    view = finder.findRequiredView(source, R.id.home_top_left, "field 'homeTopLeftBtn' and method 'onClick'");
    target.homeTopLeftBtn = finder.castView(view, R.id.home_top_left, "field 'homeTopLeftBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.home_top_left_reddoc, "field 'homeTopLeftReddoc'");
    target.homeTopLeftReddoc = view;
    view = finder.findRequiredView(source, R.id.home_top_left_layout, "field 'homeTopLeftLayout'");
    target.homeTopLeftLayout = view;
    view = finder.findRequiredView(source, R.id.iv_home_my, "field 'ivHomeMy' and method 'onClick'");
    target.ivHomeMy = finder.castView(view, R.id.iv_home_my, "field 'ivHomeMy'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This container only gets a click listener and no field, which is why unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.rl_news_subcribe, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are cleared; the click listeners stay on the views. After this, fragment code
   * that may run late, such as setCurrentPage or onDestroy, must check its view fields for null.
   */
  @Override public void unbind(T target) {
    target.tv_home_title = null;
    target.mTitleBackgroudLogo = null;
    target.mTopTitleBgIMG = null;
    target.vpNews = null;
    target.mIndicator = null;
    target.homeTopRightBtn = null;
    target.columnBarRightBtn = null;
    target.newsSubcribe = null;
    target.column_bar_layout = null;
    target.mHomeToolbarLayout = null;
    target.popwindow_anchor = null;
    target.columnRedDot = null;
    target.columnBarLeftLayout = null;
    target.columnBarLeftBtn = null;
    target.homeColumnLeftReddoc = null;
    target.homeTopLeftBtn = null;
    target.homeTopLeftReddoc = null;
    target.homeTopLeftLayout = null;
    target.ivHomeMy = null;
  }
}
