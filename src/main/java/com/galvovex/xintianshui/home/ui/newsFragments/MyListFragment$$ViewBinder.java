/*
 * Binds the list view, progress bar and floating add button of a MyListFragment from its layout
 * with required lookups, and nulls all three on unbind. No click listeners are attached here,
 * because the fragment wires the add button itself in initViewsAndEvents.
 */
package com.galvovex.xintianshui.home.ui.newsFragments;

import android.support.design.widget.FloatingActionButton;
import android.view.View;

import butterknife.ButterKnife;

import com.galvovex.xintianshui.R;
import com.galvovex.xintianshui.widget.ListViewOfNews;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class MyListFragment$$ViewBinder<T extends MyListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.newslist_fragment, "field 'newsListFragment'");
    target.newsListFragment = finder.castView(view, R.id.newslist_fragment, "field 'newsListFragment'");
    view = finder.findRequiredView(source, R.id.pro_newslist, "field 'proNewslist'");
    target.proNewslist = finder.castView(view, R.id.pro_newslist, "field 'proNewslist'");
    view = finder.findRequiredView(source, R.id.add_btn, "field 'addBtn'");
    target.addBtn = finder.castView(view, R.id.add_btn, "field 'addBtn'");
  }

  @Override
  public void unbind(T target) {
    // After unbind these fields are null, which is why finishLoading checks proNewslist before
    // using it.
    target.newsListFragment = null;
    target.proNewslist = null;
    target.addBtn = null;
  }
}
