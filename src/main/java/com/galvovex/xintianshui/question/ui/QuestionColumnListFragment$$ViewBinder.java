/*
 * Attaches QuestionColumnListFragment's five @Bind fields to views found in source. Each lookup
 * goes through findRequiredView, which throws at bind time with the quoted field name in its
 * message if the layout lacks that id. The add button's clicks are routed to the fragment's
 * OnClick method. unbind clears the same five fields.
 */
package com.galvovex.xintianshui.question.ui;

import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.xintianshui.R;
import com.galvovex.xintianshui.widget.ListViewOfNews;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class QuestionColumnListFragment$$ViewBinder<T extends com.galvovex.xintianshui.question.ui.QuestionColumnListFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.title_tv, "field 'titleTextview'");
        target.titleTextview = finder.castView(view, R.id.title_tv, "field 'titleTextview'");
        view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
        // titleBar is declared as a plain View, so the found view is stored without a cast.
        target.titleBar = view;
        view = finder.findRequiredView(source, R.id.newslist_fragment, "field 'newsListFragment'");
        target.newsListFragment = finder.castView(view, R.id.newslist_fragment, "field 'newsListFragment'");
        view = finder.findRequiredView(source, R.id.pro_newslist, "field 'proNewslist'");
        target.proNewslist = finder.castView(view, R.id.pro_newslist, "field 'proNewslist'");
        view = finder.findRequiredView(source, R.id.add_btn, "field 'addBtn' and method 'OnClick'");
        target.addBtn = finder.castView(view, R.id.add_btn, "field 'addBtn'");
        // The debouncing listener drops clicks that arrive before the main thread's next pass
        // after an accepted click, so a quick double tap reaches OnClick once. It hands the
        // clicked view on to target.OnClick.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View clickedView
                    ) {
                        target.OnClick(clickedView);
                    }
                });
    }

    @Override public void unbind(T target) {
        target.titleTextview = null;
        target.titleBar = null;
        target.newsListFragment = null;
        target.proNewslist = null;
        target.addBtn = null;
    }
}
