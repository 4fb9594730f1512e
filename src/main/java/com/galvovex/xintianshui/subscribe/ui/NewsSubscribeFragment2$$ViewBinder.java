/*
 * Looks up the fragment's news list and progress bar by id and stores them in its fields. unbind
 * sets both fields back to null. The quoted field name in each lookup is the text ButterKnife puts
 * in its error when a required view is missing from the layout.
 */
package com.galvovex.xintianshui.subscribe.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.galvovex.xintianshui.R;
import com.galvovex.xintianshui.widget.ListViewOfNews;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class NewsSubscribeFragment2$$ViewBinder<T extends NewsSubscribeFragment2> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.subscribe_main_newslist, "field 'subscribeListFragment'");
        target.subscribeListFragment = finder.castView(view, R.id.subscribe_main_newslist, "field 'subscribeListFragment'");
        view = finder.findRequiredView(source, R.id.pro_newslist, "field 'proNewslist'");
        target.proNewslist = finder.castView(view, R.id.pro_newslist, "field 'proNewslist'");
    }

    @Override
    public void unbind(T target) {
        target.subscribeListFragment = null;
        target.proNewslist = null;
    }
}
