/*
 * Binds every widget field of an AddSubscribeColumnActivity from the given source through the
 * ButterKnife finder and routes three of the views' clicks into the activity's single OnClick
 * handler. bind must run before the activity reads any of these fields; unbind sets the same
 * fields back to null.
 */
package com.galvovex.xintianshui.home.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.xintianshui.R;

/**
 * Typed on T so it can serve AddSubscribeColumnActivity or a subclass of it, and can write the
 * package-private fields directly because it lives in the same package.
 */
public class AddSubscribeColumnActivity$$ViewBinder<T extends AddSubscribeColumnActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up with findRequiredView, which throws when the id is absent from the
   * source. The quoted description names the field and method, so that error says which binding
   * failed.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_left, "field 'back' and method 'OnClick'");
    target.back = finder.castView(view, R.id.btn_left, "field 'back'");
    // The debouncing listener drops a click that arrives while another debounced click is still
    // being handled, then passes the clicked view on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The back button, search icon and clear icon all call the same OnClick, which then
        // switches on the view id.
        target.OnClick(clicked);
      }
    });
    // Views with no click handler are only looked up and cast into their fields.
    view = finder.findRequiredView(source, R.id.addsubscribe_search, "field 'searchLayout'");
    target.searchLayout = finder.castView(view, R.id.addsubscribe_search, "field 'searchLayout'");
    view = finder.findRequiredView(source, R.id.addsubscribe_data, "field 'showDataLayout'");
    target.showDataLayout = finder.castView(view, R.id.addsubscribe_data, "field 'showDataLayout'");
    view = finder.findRequiredView(source, R.id.search_show, "field 'searchShowData'");
    target.searchShowData = finder.castView(view, R.id.search_show, "field 'searchShowData'");
    view = finder.findRequiredView(source, R.id.addsubscribe_progressbar, "field 'showDataProgress'");
    target.showDataProgress = finder.castView(view, R.id.addsubscribe_progressbar, "field 'showDataProgress'");
    view = finder.findRequiredView(source, R.id.addsubscribe_newslist1, "field 'leftListView'");
    target.leftListView = finder.castView(view, R.id.addsubscribe_newslist1, "field 'leftListView'");
    view = finder.findRequiredView(source, R.id.addsubscribe_newslist2, "field 'rightListView'");
    target.rightListView = finder.castView(view, R.id.addsubscribe_newslist2, "field 'rightListView'");
    view = finder.findRequiredView(source, R.id.addsubscribe_right_progressbar, "field 'rightProgressBar'");
    target.rightProgressBar = finder.castView(view, R.id.addsubscribe_right_progressbar, "field 'rightProgressBar'");
    view = finder.findRequiredView(source, R.id.et_searchcolumn_keyword, "field 'etKeyWord'");
    target.etKeyWord = finder.castView(view, R.id.et_searchcolumn_keyword, "field 'etKeyWord'");
    view = finder.findRequiredView(source, R.id.bt_searchcolumn_searchbt, "field 'searchImageView' and method 'OnClick'");
    target.searchImageView = finder.castView(view, R.id.bt_searchcolumn_searchbt, "field 'searchImageView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_searchcolumn_clearbt, "field 'searchClear' and method 'OnClick'");
    target.searchClear = finder.castView(view, R.id.bt_searchcolumn_clearbt, "field 'searchClear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.lv_searchcolumn_searchresult, "field 'searchListView'");
    target.searchListView = finder.castView(view, R.id.lv_searchcolumn_searchresult, "field 'searchListView'");
    view = finder.findRequiredView(source, R.id.ll_searchcolumn_no_result, "field 'llSearchNoResult'");
    target.llSearchNoResult = finder.castView(view, R.id.ll_searchcolumn_no_result, "field 'llSearchNoResult'");
    view = finder.findRequiredView(source, R.id.ll_searchcolumn_loading_mask, "field 'llSearchLoading'");
    target.llSearchLoading = finder.castView(view, R.id.ll_searchcolumn_loading_mask, "field 'llSearchLoading'");
  }

  /**
   * Clears the same fourteen fields that bind assigns, so the views are no longer referenced
   * through them after unbind. The click listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.back = null;
    target.searchLayout = null;
    target.showDataLayout = null;
    target.searchShowData = null;
    target.showDataProgress = null;
    target.leftListView = null;
    target.rightListView = null;
    target.rightProgressBar = null;
    target.etKeyWord = null;
    target.searchImageView = null;
    target.searchClear = null;
    target.searchListView = null;
    target.llSearchNoResult = null;
    target.llSearchLoading = null;
  }
}
