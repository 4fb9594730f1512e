/*
 * Wires the search screen's views into a SearchNewsActivity: bind looks up each required view by
 * its resource id in the given source, casts it and stores it in the matching field of the target.
 * unbind sets the same nine fields back to null. The search and clear buttons also get click
 * listeners that forward to the target's single onClick, which tells them apart by view id. bind
 * must run before the activity touches these fields.
 */
package com.galvovex.xintianshui.search.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.xintianshui.R;

public class SearchNewsActivity$$ViewBinder<T extends SearchNewsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the method, so an error from findRequiredView about
    // this id points at both of its users.
    view = finder.findRequiredView(source, R.id.bt_search_searchbt, "field 'btSearchSearchbt' and method 'onClick'");
    target.btSearchSearchbt = finder.castView(view, R.id.bt_search_searchbt, "field 'btSearchSearchbt'");
    // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap on the search
    // button does not start two searches.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views with no click handler are found and cast in one expression, because the local view is
    // not needed again.
    target.etSearchKeyword = finder.castView(finder.findRequiredView(source, R.id.et_search_keyword, "field 'etSearchKeyword'"), R.id.et_search_keyword, "field 'etSearchKeyword'");
    view = finder.findRequiredView(source, R.id.bt_search_clearbt, "field 'btSearchClearbt' and method 'onClick'");
    target.btSearchClearbt = finder.castView(view, R.id.bt_search_clearbt, "field 'btSearchClearbt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.lvSearchSearchresult = finder.castView(finder.findRequiredView(source, R.id.lv_search_searchresult, "field 'lvSearchSearchresult'"), R.id.lv_search_searchresult, "field 'lvSearchSearchresult'");
    target.tvNoData = finder.castView(finder.findRequiredView(source, R.id.tv_no_data, "field 'tvNoData'"), R.id.tv_no_data, "field 'tvNoData'");
    target.llSearchLoadingMask = finder.castView(finder.findRequiredView(source, R.id.ll_search_loading_mask, "field 'llSearchLoadingMask'"), R.id.ll_search_loading_mask, "field 'llSearchLoadingMask'");
    target.searchCancle = finder.castView(finder.findRequiredView(source, R.id.search_cancle, "field 'searchCancle'"), R.id.search_cancle, "field 'searchCancle'");
    target.delSearchHistory = finder.castView(finder.findRequiredView(source, R.id.del_search_history, "field 'delSearchHistory'"), R.id.del_search_history, "field 'delSearchHistory'");
    target.searchHistoryLv = finder.castView(finder.findRequiredView(source, R.id.search_history_lv, "field 'searchHistoryLv'"), R.id.search_history_lv, "field 'searchHistoryLv'");
  }

  /**
   * Only the view fields are cleared here; the click listeners set in bind stay attached to the
   * views.
   */
  @Override public void unbind(T target) {
    target.btSearchSearchbt = null;
    target.etSearchKeyword = null;
    target.btSearchClearbt = null;
    target.lvSearchSearchresult = null;
    target.tvNoData = null;
    target.llSearchLoadingMask = null;
    target.searchCancle = null;
    target.delSearchHistory = null;
    target.searchHistoryLv = null;
  }
}
