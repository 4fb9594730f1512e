/*
 * Binds GovInfoActivity's MagicIndicator and ViewPager fields by id for ButterKnife, and routes
 * clicks on rl_back to the activity's onClick. Clicks go through DebouncingOnClickListener, which
 * ignores further clicks for a short moment after one is handled.
 */
package com.galvovex.xintianshui.home.ui;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.xintianshui.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class GovInfoActivity$$ViewBinder<T extends GovInfoActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.chooseInditor = (MagicIndicator) finder.castView((View) finder.findRequiredView(source, R.id.choose_column_indicator, "field 'chooseInditor'"), R.id.choose_column_indicator, "field 'chooseInditor'");
        target.viewPager = (ViewPager) finder.castView((View) finder.findRequiredView(source, R.id.vp_news, "field 'viewPager'"), R.id.vp_news, "field 'viewPager'");
        ((View) finder.findRequiredView(source, R.id.rl_back, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // Every click on rl_back that passes the debounce is forwarded to the activity's
                // onClick.
                target.onClick(view);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.chooseInditor = null;
        target.viewPager = null;
    }
}
