/*
 * Fills IntroductionFragment's four view fields (icon, title, time and content) by id from a
 * layout source and clears them on unbind. Each lookup uses findRequiredView, so a missing id
 * fails at bind time rather than leaving a null field.
 */
package com.galvovex.xintianshui.newsdetail.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galvovex.xintianshui.R;
import com.galvovex.xintianshui.util.RoundCornerImageView;

public class IntroductionFragment$$ViewBinder<T extends IntroductionFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.iconView = (RoundCornerImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_introduction_icon, "field 'iconView'"), R.id.iv_introduction_icon, "field 'iconView'");
        target.titleView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_introduction_title, "field 'titleView'"), R.id.tv_introduction_title, "field 'titleView'");
        target.timeView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_introduction_time, "field 'timeView'"), R.id.tv_introduction_time, "field 'timeView'");
        target.contentView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_introduction_content, "field 'contentView'"), R.id.tv_introduction_content, "field 'contentView'");
    }

    @Override
    public void unbind(T target) {
        // After unbind, contentView is null again. IntroductionFragment checks for this case when
        // a sticky event arrives.
        target.iconView = null;
        target.titleView = null;
        target.timeView = null;
        target.contentView = null;
    }
}
