/*
 * Binds InteractionListFragment's news list, progress bar and floating add button by id through
 * ButterKnife, and nulls them on unbind. Each view must be present in the layout and of the cast
 * type, or binding fails.
 */
package com.galvovex.xintianshui.home.ui.newsFragments;

import android.support.design.widget.FloatingActionButton;
import android.view.View;

import butterknife.ButterKnife;

import com.galvovex.xintianshui.R;
import com.galvovex.xintianshui.widget.ListViewOfNews;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class InteractionListFragment$$ViewBinder<T extends InteractionListFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.newslist_fragment, "field 'newsListFragment'");
        target.newsListFragment = (ListViewOfNews) finder.castView(view, R.id.newslist_fragment, "field 'newsListFragment'");
        view = finder.findRequiredView(source, R.id.pro_newslist, "field 'proNewslist'");
        target.proNewslist = (MaterialProgressBar) finder.castView(view, R.id.pro_newslist, "field 'proNewslist'");
        // Only the field is bound; the fragment sets the add button's click listener itself.
        view = finder.findRequiredView(source, R.id.add_btn, "field 'addBtn'");
        target.addBtn = (FloatingActionButton) finder.castView(view, R.id.add_btn, "field 'addBtn'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the three fields drops the fragment's references to the destroyed view tree.
        target.newsListFragment = null;
        target.proNewslist = null;
        target.addBtn = null;
    }
}
