/*
 * Connects ChangeAreaFragment's annotated fields to views in its inflated layout and wires up
 * click handling. bind looks up each required view by id, casts it to the field's type and stores
 * it on the target. Four of those views also get a listener that forwards taps to the fragment's
 * single onClick, which then switches on the view id. unbind clears the same eight fields so the
 * fragment holds no views once its layout is gone.
 */
package com.galvovex.xintianshui.home.ui.newsFragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.xintianshui.R;

public class ChangeAreaFragment$$ViewBinder<T extends com.galvovex.xintianshui.home.ui.newsFragments.ChangeAreaFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string only names the field and method in the error raised when this id is
    // absent from the layout, since a required view must exist.
    view = finder.findRequiredView(source, R.id.tv_title_name, "field 'tvTitleName' and method 'onClick'");
    target.tvTitleName = finder.castView(view, R.id.tv_title_name, "field 'tvTitleName'");
    // The debouncing listener drops a tap that comes right after another one, so a quick double
    // tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v
        );
      }
    });
    target.columnBarLayout = finder.castView(finder.findRequiredView(source, R.id.column_bar_layout, "field 'columnBarLayout'"), R.id.column_bar_layout, "field 'columnBarLayout'");
    target.magicIndicator = finder.castView(finder.findRequiredView(source, R.id.main_column_indicator, "field 'magicIndicator'"), R.id.main_column_indicator, "field 'magicIndicator'");
    target.viewPager = finder.castView(finder.findRequiredView(source, R.id.vp_news, "field 'viewPager'"), R.id.vp_news, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.rl_home_my, "field 'rlMyInfo' and method 'onClick'");
    target.rlMyInfo = finder.castView(view, R.id.rl_home_my, "field 'rlMyInfo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v
        );
      }
    });
    view = finder.findRequiredView(source, R.id.home_top_search, "field 'homeTopSearch' and method 'onClick'");
    target.homeTopSearch = finder.castView(view, R.id.home_top_search, "field 'homeTopSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v
        );
      }
    });
    view = finder.findRequiredView(source, R.id.home_top_newspaper, "field 'homeTopNews' and method 'onClick'");
    target.homeTopNews = finder.castView(view, R.id.home_top_newspaper, "field 'homeTopNews'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v
        );
      }
    });
    // Stored without a cast because the field is declared as a plain View; the fragment uses it
    // only as the anchor below which the area popup is shown.
    target.popwindow_anchor = finder.findRequiredView(source, R.id.popwindow_anchor, "field 'popwindow_anchor'");
  }

  /**
   * Nulls every field that bind set, so the fragment keeps no reference to a destroyed view
   * hierarchy.
   */
  @Override
  public void unbind(T target) {
    target.tvTitleName = null;
    target.columnBarLayout = null;
    target.magicIndicator = null;
    target.viewPager = null;
    target.rlMyInfo = null;
    target.homeTopSearch = null;
    target.homeTopNews = null;
    target.popwindow_anchor = null;
  }
}
