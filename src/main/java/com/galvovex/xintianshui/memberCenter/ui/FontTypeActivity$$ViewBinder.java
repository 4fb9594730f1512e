/*
 * Binds FontTypeActivity's view fields through ButterKnife's Finder. bind looks up each required
 * view by id, casts it to the field's type and stores it on the target. It also routes back-button
 * clicks to target.onClick. unbind clears the same four fields, so the activity keeps no view
 * references after teardown.
 */
package com.galvovex.xintianshui.memberCenter.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.xintianshui.R;

public class FontTypeActivity$$ViewBinder<T extends FontTypeActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view = (View) finder.findRequiredView(source, R.id.btn_back, "field 'backBtn' and method 'onClick'");
        target.backBtn = (FrameLayout) finder.castView(view, R.id.btn_back, "field 'backBtn'");
        // DebouncingOnClickListener suppresses repeated clicks that arrive in quick succession, so
        // a double tap on back reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        // findRequiredView fails when the id is absent from the inflated layout, so every id bound
        // here must exist in it.
        target.typeListView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.font_type_recycler, "field 'typeListView'"), R.id.font_type_recycler, "field 'typeListView'");
        target.title = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.title_view_title, "field 'title'"), R.id.title_view_title, "field 'title'");
        target.AppAwareHeader = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.AppAwareHeader, "field 'AppAwareHeader'"), R.id.AppAwareHeader, "field 'AppAwareHeader'");
    }

    @Override
    public void unbind(T target) {
        target.backBtn = null;
        target.typeListView = null;
        target.title = null;
        target.AppAwareHeader = null;
    }
}
