/*
 * Binds the search screen's six views onto the activity's fields by id, and sends clicks on the
 * search and clear buttons to the activity's single OnClick handler. unbind nulls the same six
 * fields.
 */
package com.galvovex.xintianshui.home.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.xintianshui.R;

public class SearchSubscribeColumnActivity$$ViewBinder<T extends SearchSubscribeColumnActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the source, and uses this description
    // string in the message. The returned view is kept in a local so the click listener can be
    // attached after the cast.
    view = finder.findRequiredView(source, R.id.bt_searchcolumn_searchbt, "field 'ImgSearchBtn' and method 'OnClick'");
    target.ImgSearchBtn = finder.castView(view, R.id.bt_searchcolumn_searchbt, "field 'ImgSearchBtn'");
    // The debouncing listener ignores extra clicks that arrive while an earlier click is still
    // being handled, so a fast double tap runs OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.etKeyWord = finder.castView((View) finder.findRequiredView(source, R.id.et_searchcolumn_keyword, "field 'etKeyWord'"), R.id.et_searchcolumn_keyword, "field 'etKeyWord'");
    view = finder.findRequiredView(source, R.id.bt_searchcolumn_clearbt, "field 'imgClearBtn' and method 'OnClick'");
    target.imgClearBtn = finder.castView(view, R.id.bt_searchcolumn_clearbt, "field 'imgClearBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.lvSearchResult = finder.castView((View) finder.findRequiredView(source, R.id.lv_searchcolumn_searchresult, "field 'lvSearchResult'"), R.id.lv_searchcolumn_searchresult, "field 'lvSearchResult'");
    target.llSearchNoResult = finder.castView((View) finder.findRequiredView(source, R.id.ll_searchcolumn_no_result, "field 'llSearchNoResult'"), R.id.ll_searchcolumn_no_result, "field 'llSearchNoResult'");
    target.llSearchLoading = finder.castView((View) finder.findRequiredView(source, R.id.ll_searchcolumn_loading_mask, "field 'llSearchLoading'"), R.id.ll_searchcolumn_loading_mask, "field 'llSearchLoading'");
  }

  /**
   * Only field references are cleared here. The listeners set in bind stay attached to the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.ImgSearchBtn = null;
    target.etKeyWord = null;
    target.imgClearBtn = null;
    target.lvSearchResult = null;
    target.llSearchNoResult = null;
    target.llSearchLoading = null;
  }
}
