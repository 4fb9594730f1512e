/*
 * Binds the activity's tvHomeTitle field to the view with id tv_home_title found in the given
 * source, casting it to TextView, and sets the field back to null on unbind so the view is no
 * longer referenced.
 */
package com.galvovex.xintianshui.question.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galvovex.xintianshui.R;

public class QuestionColumnListActivity$$ViewBinder<T extends com.galvovex.xintianshui.question.ui.QuestionColumnListActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_home_title, "field 'tvHomeTitle'");
        target.tvHomeTitle = finder.castView(view, R.id.tv_home_title, "field 'tvHomeTitle'");
    }

    @Override public void unbind(T target) {
        target.tvHomeTitle = null;
    }
}
