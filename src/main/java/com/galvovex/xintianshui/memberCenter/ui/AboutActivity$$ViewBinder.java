/*
 * Binds and releases the two views of AboutActivity. bind looks up each required view by id in
 * source, casts it and stores it in the target's field. unbind nulls both fields so the target no
 * longer holds the views. bind has to run before either field is read.
 */
package com.galvovex.xintianshui.memberCenter.ui;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.galvovex.xintianshui.R;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class AboutActivity$$ViewBinder<T extends AboutActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.flAboutUs = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.fl_about_us, "field 'flAboutUs'"), R.id.fl_about_us, "field 'flAboutUs'");
        target.contentInitProgressbar = (MaterialProgressBar) finder.castView((View) finder.findRequiredView(source, R.id.content_init_progressbar, "field 'contentInitProgressbar'"), R.id.content_init_progressbar, "field 'contentInitProgressbar'");
    }

    @Override
    public void unbind(T target) {
        target.flAboutUs = null;
        target.contentInitProgressbar = null;
    }
}
