/*
 * Binds NewsViewPagerFragment's views through ButterKnife. bind looks up each id in source with
 * the Finder, casts the view into the matching fragment field, and for clickable ids attaches a
 * DebouncingOnClickListener that forwards to the fragment's single onClick, which switches on the
 * view id. unbind drops the same field references afterwards. Each lookup uses findRequiredView,
 * which throws when the layout lacks the id, so a missing view fails at bind time instead of
 * leaving a null field for later code to hit.
 */
package com.galvovex.xintianshui.home.ui.newsFragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.xintianshui.R;

public class NewsViewPagerFragment$$ViewBinder<T extends NewsViewPagerFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // view is reused for every id that also gets a click listener, so each listener is attached to
    // the view just found before the next lookup overwrites the variable.
    View view;
    // The description text appears only in the error raised for a missing id; it names both the
    // field and the onClick method that depend on this view.
    view = finder.findRequiredView(source, R.id.tv_title_name, "field 'tvTitleName' and method 'onClick'");
    target.tvTitleName = finder.castView(view, R.id.tv_title_name, "field 'tvTitleName'");
    // The debouncing listener ignores a second click that arrives before it re-enables itself, so
    // a quick double tap normally runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without a click handler are found and cast in one expression; castView checks the view
    // against the field's declared type and reports the field name if the cast fails.
    target.rlTitleLayout = finder.castView(finder.findRequiredView(source, R.id.rl_title_layout, "field 'rlTitleLayout'"), R.id.rl_title_layout, "field 'rlTitleLayout'");
    target.rlMiddle = finder.castView(finder.findRequiredView(source, R.id.rl_middle, "field 'rlMiddle'"), R.id.rl_middle, "field 'rlMiddle'");
    target.chooseInditor = finder.castView(finder.findRequiredView(source, R.id.choose_column_indicator, "field 'chooseInditor'"), R.id.choose_column_indicator, "field 'chooseInditor'");
    view = finder.findRequiredView(source, R.id.rl_home_my, "field 'rlHomeMy' and method 'onClick'");
    target.rlHomeMy = finder.castView(view, R.id.rl_home_my, "field 'rlHomeMy'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.home_top_search, "field 'homeTopSearch' and method 'onClick'");
    target.homeTopSearch = finder.castView(view, R.id.home_top_search, "field 'homeTopSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.home_top_newspaper, "field 'homeTopNewspaper' and method 'onClick'");
    target.homeTopNewspaper = finder.castView(view, R.id.home_top_newspaper, "field 'homeTopNewspaper'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The title, logo and background fields receive no listener; the fragment fills them from
    // configuration in loadData.
    target.tv_home_title = finder.castView(finder.findRequiredView(source, R.id.tv_home_title, "field 'tv_home_title'"), R.id.tv_home_title, "field 'tv_home_title'");
    target.mTitleBackgroudLogo = finder.castView(finder.findRequiredView(source, R.id.home_title_logo, "field 'mTitleBackgroudLogo'"), R.id.home_title_logo, "field 'mTitleBackgroudLogo'");
    target.mTopTitleBgIMG = finder.castView(finder.findRequiredView(source, R.id.top_title_bg_img, "field 'mTopTitleBgIMG'"), R.id.top_title_bg_img, "field 'mTopTitleBgIMG'");
    target.vpNews = finder.castView(finder.findRequiredView(source, R.id.vp_news, "field 'vpNews'"), R.id.vp_news, "field 'vpNews'");
    target.mIndicator = finder.castView(finder.findRequiredView(source, R.id.main_column_indicator, "field 'mIndicator'"), R.id.main_column_indicator, "field 'mIndicator'");
    view = finder.findRequiredView(source, R.id.home_top_right, "field 'homeTopRightBtn' and method 'onClick'");
    target.homeTopRightBtn = finder.castView(view, R.id.home_top_right, "field 'homeTopRightBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.home_column_right, "field 'columnBarRightBtn' and method 'onClick'");
    target.columnBarRightBtn = finder.castView(view, R.id.home_column_right, "field 'columnBarRightBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.newsSubcribe = finder.castView(finder.findRequiredView(source, R.id.iv_news_subcribe, "field 'newsSubcribe'"), R.id.iv_news_subcribe, "field 'newsSubcribe'");
    target.column_bar_layout = finder.castView(finder.findRequiredView(source, R.id.column_bar_layout, "field 'column_bar_layout'"), R.id.column_bar_layout, "field 'column_bar_layout'");
    target.mHomeToolbarLayout = finder.castView(finder.findRequiredView(source, R.id.home_toolbar_layout, "field 'mHomeToolbarLayout'"), R.id.home_toolbar_layout, "field 'mHomeToolbarLayout'");
    // popwindow_anchor, columnRedDot and the other plain View fields need no cast, so the found
    // view is assigned directly.
    target.popwindow_anchor = finder.findRequiredView(source, R.id.popwindow_anchor, "field 'popwindow_anchor'");
    target.columnRedDot = finder.findRequiredView(source, R.id.column_red_dot, "field 'columnRedDot'");
    target.columnBarLeftLayout = finder.findRequiredView(source, R.id.home_column_left_layout, "field 'columnBarLeftLayout'");
    view = finder.findRequiredView(source, R.id.home_column_left, "field 'columnBarLeftBtn' and method 'onClick'");
    target.columnBarLeftBtn = finder.castView(view, R.id.home_column_left, "field 'columnBarLeftBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.homeColumnLeftReddoc = finder.findRequiredView(source, R.id.home_column_left_reddoc, "field 'homeColumnLeftReddoc'");
    view = finder.findRequiredView(source, R.id.home_top_left, "field 'homeTopLeftBtn' and method 'onClick'");
    target.homeTopLeftBtn = finder.castView(view, R.id.home_top_left, "field 'homeTopLeftBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.homeTopLeftReddoc = finder.findRequiredView(source, R.id.home_top_left_reddoc, "field 'homeTopLeftReddoc'");
    target.homeTopLeftLayout = finder.findRequiredView(source, R.id.home_top_left_layout, "field 'homeTopLeftLayout'");
    // rl_home_my and iv_home_my are both bound with listeners, and onClick sends both to the same
    // profile branch.
    view = finder.findRequiredView(source, R.id.iv_home_my, "field 'ivHomeMy' and method 'onClick'");
    target.ivHomeMy = finder.castView(view, R.id.iv_home_my, "field 'ivHomeMy'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This id gets a listener but no field; its clicks reach onClick, where it shares the branch
    // of home_top_search.
    view = finder.findRequiredView(source, R.id.rl_news_subcribe, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears the bound fields so the fragment holds no views after unbind. Code that runs later,
   * like switchToSearchMode and setCurrentPage, must null-check them. rl_news_subcribe kept no
   * field, so it has nothing to clear here.
   */
  @Override
  public void unbind(T target) {
    // Only field references are cleared here; the listeners set in bind stay on the views.
    target.tvTitleName = null;
    target.rlTitleLayout = null;
    target.rlMiddle = null;
    target.chooseInditor = null;
    target.rlHomeMy = null;
    target.homeTopSearch = null;
    target.homeTopNewspaper = null;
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
