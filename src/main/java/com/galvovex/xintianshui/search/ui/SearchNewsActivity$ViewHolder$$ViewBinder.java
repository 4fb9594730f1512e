/*
 * Binds one history row's views into a SearchNewsActivity.ViewHolder. bind finds the text view and
 * the delete icon in the row by id and stores them, and unbind sets both fields back to null.
 */
package com.galvovex.xintianshui.search.ui;

import butterknife.ButterKnife;

import com.galvovex.xintianshui.R;

public class SearchNewsActivity$ViewHolder$$ViewBinder<T extends SearchNewsActivity.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.searchHistoryTv = finder.castView(finder.findRequiredView(source, R.id.search_history_tv, "field 'searchHistoryTv'"), R.id.search_history_tv, "field 'searchHistoryTv'");
    target.delItem = finder.castView(finder.findRequiredView(source, R.id.del_search_history_item, "field 'delItem'"), R.id.del_search_history_item, "field 'delItem'");
  }

  @Override public void unbind(T target) {
    target.searchHistoryTv = null;
    target.delItem = null;
  }
}
