/*
 * Binds QuestionHomeFragment's container field to the FrameLayout with id question_home_container,
 * throwing at bind time if the layout lacks that id. unbind sets the field back to null.
 */
package com.galvovex.xintianshui.question.ui;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.galvovex.xintianshui.R;

public class QuestionHomeFragment$$ViewBinder<T extends com.galvovex.xintianshui.question.ui.QuestionHomeFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.question_home_container, "field 'container'");
        target.container = finder.castView(view, R.id.question_home_container, "field 'container'");
    }

    @Override public void unbind(T target) {
        target.container = null;
    }
}
