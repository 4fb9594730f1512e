/*
 * Connects the fragment's listView field to the ListViewOfNews with id polits_newslist, and clears
 * it on unbind.
 */
package com.galvovex.xintianshui.home.ui.newsFragments;

import android.view.View;

import butterknife.ButterKnife;

import com.galvovex.xintianshui.R;
import com.galvovex.xintianshui.widget.ListViewOfNews;

public class GovInfoFragment$$ViewBinder<T extends GovInfoFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.polits_newslist, "field 'listView'");
        // castView checks that the found view is a ListViewOfNews; the quoted field text only
        // labels the error if it is not.
        target.listView = (ListViewOfNews) finder.castView(view, R.id.polits_newslist, "field 'listView'");
    }

    @Override
    public void unbind(T target) {
        target.listView = null;
    }
}
