/*
 * Connects SearchSubscribeCatActivity's fields to its layout: the search and clear buttons, the
 * keyword box, the results list, the no-result panel and the loading mask. Both buttons get a
 * DebouncingOnClickListener that forwards to the activity's single OnClick method, which tells
 * them apart by view id. unbind sets all six fields to null.
 */
package com.galvovex.xintianshui.subscribe.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.xintianshui.R;
import com.galvovex.xintianshui.widget.ListViewOfNews;
import com.galvovex.xintianshui.widget.TypefaceEditText;

public class SearchSubscribeCatActivity$$ViewBinder<T extends SearchSubscribeCatActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.bt_searchcolumn_searchbt, "field 'ImgSearchBtn' and method 'OnClick'");
        target.ImgSearchBtn = finder.castView(view, R.id.bt_searchcolumn_searchbt, "field 'ImgSearchBtn'");
        // The debouncing listener drops a second click that arrives before the first has been
        // handled, so a double tap sends only one search.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.et_searchcolumn_keyword, "field 'etKeyWord'");
        target.etKeyWord = finder.castView(view, R.id.et_searchcolumn_keyword, "field 'etKeyWord'");
        // The clear button shares the same OnClick handler as the search button.
        view = finder.findRequiredView(source, R.id.bt_searchcolumn_clearbt, "field 'imgClearBtn' and method 'OnClick'");
        target.imgClearBtn = finder.castView(view, R.id.bt_searchcolumn_clearbt, "field 'imgClearBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.lv_searchcolumn_searchresult, "field 'lvSearchResult'");
        target.lvSearchResult = finder.castView(view, R.id.lv_searchcolumn_searchresult, "field 'lvSearchResult'");
        view = finder.findRequiredView(source, R.id.ll_searchcolumn_no_result, "field 'llSearchNoResult'");
        target.llSearchNoResult = finder.castView(view, R.id.ll_searchcolumn_no_result, "field 'llSearchNoResult'");
        view = finder.findRequiredView(source, R.id.ll_searchcolumn_loading_mask, "field 'llSearchLoading'");
        target.llSearchLoading = finder.castView(view, R.id.ll_searchcolumn_loading_mask, "field 'llSearchLoading'");
    }

    @Override
    public void unbind(T target) {
        target.ImgSearchBtn = null;
        target.etKeyWord = null;
        target.imgClearBtn = null;
        target.lvSearchResult = null;
        target.llSearchNoResult = null;
        target.llSearchLoading = null;
    }
}
