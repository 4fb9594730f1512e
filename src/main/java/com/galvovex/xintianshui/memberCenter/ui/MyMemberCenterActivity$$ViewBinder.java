/*
 * Binds the required tv_home_title view into MyMemberCenterActivity.tvHomeTitle, failing through
 * the Finder if the layout lacks it, and clears the field on unbind.
 */
package com.galvovex.xintianshui.memberCenter.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galvovex.xintianshui.R;

public class MyMemberCenterActivity$$ViewBinder<T extends MyMemberCenterActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.tvHomeTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_home_title, "field 'tvHomeTitle'"), R.id.tv_home_title, "field 'tvHomeTitle'");
    }

    @Override
    public void unbind(T target) {
        target.tvHomeTitle = null;
    }
}
