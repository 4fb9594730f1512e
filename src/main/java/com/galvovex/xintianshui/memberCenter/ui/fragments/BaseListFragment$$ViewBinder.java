/*
 * Butter Knife view binder for BaseListFragment: bind looks up four views by id in the given
 * source and stores them in the fragment's fields, and unbind sets the same four fields back to
 * null.
 */
package com.galvovex.xintianshui.memberCenter.ui.fragments;

import butterknife.ButterKnife;

import com.galvovex.xintianshui.R;

@SuppressWarnings("unchecked")
public class BaseListFragment$$ViewBinder<T extends BaseListFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails when the id is missing from the layout, and castView then turns
        // the view into the field's declared type, so the layout must contain matching widget
        // types.
        target.newsListFragment = finder.castView(finder.findRequiredView(source, R.id.newslist_fragment, "field 'newsListFragment'"), R.id.newslist_fragment, "field 'newsListFragment'");
        target.proNewslist = finder.castView(finder.findRequiredView(source, R.id.pro_newslist, "field 'proNewslist'"), R.id.pro_newslist, "field 'proNewslist'");
        target.text = finder.castView(finder.findRequiredView(source, R.id.myquiz_prepare_ll, "field 'text'"), R.id.myquiz_prepare_ll, "field 'text'");
        // No cast is needed here because the field is a plain View.
        target.title_bar_layout = finder.findRequiredView(source, R.id.title_bar_layout, "field 'title_bar_layout'");
    }

    @Override
    public void unbind(T target) {
        target.newsListFragment = null;
        target.proNewslist = null;
        target.text = null;
        target.title_bar_layout = null;
    }
}
