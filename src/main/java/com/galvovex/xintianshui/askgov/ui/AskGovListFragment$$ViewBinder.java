/*
 * Attaches five views of the list fragment's layout to AskGovListFragment's fields by resource ID:
 * the third-level column background, the tab bar, the list, the progress bar and the ask button.
 * Every lookup is required, so a layout missing one of these IDs fails at bind time with a message
 * naming the field. unbind sets all five fields back to null so the fragment drops its view
 * references.
 */
package com.galvovex.xintianshui.askgov.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.galvovex.xintianshui.R;

public class AskGovListFragment$$ViewBinder<T extends AskGovListFragment> implements ButterKnife.ViewBinder<T> {

    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.third_column_bg, "field 'thirdColumnLayout'");
        target.thirdColumnLayout = view;
        view = finder.findRequiredView(source, R.id.news_third_column, "field 'thirdColumnBar'");
        target.thirdColumnBar = finder.castView(view, R.id.news_third_column, "field 'thirdColumnBar'");
        view = finder.findRequiredView(source, R.id.newslist_fragment, "field 'listView'");
        target.listView = finder.castView(view, R.id.newslist_fragment, "field 'listView'");
        view = finder.findRequiredView(source, R.id.pro_newslist, "field 'progressinner'");
        target.progressinner = finder.castView(view, R.id.pro_newslist, "field 'progressinner'");
        view = finder.findRequiredView(source, R.id.add_btn, "field 'askBtn'");
        target.askBtn = finder.castView(view, R.id.add_btn, "field 'askBtn'");
    }

    @Override public void unbind(T target) {
        target.thirdColumnLayout = null;
        target.thirdColumnBar = null;
        target.listView = null;
        target.progressinner = null;
        target.askBtn = null;
    }
}
