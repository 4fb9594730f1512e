/*
 * Fills the three text fields of a LiveNoticeAdapter.ViewHolder from a row view and clears them
 * again. bind looks up each id as a required view and casts it to TextView, using the quoted field
 * name in any failure message. unbind nulls the same three fields so the holder stops referencing
 * the row's views.
 */
package com.galvovex.xintianshui.home.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galvovex.xintianshui.R;

public class LiveNoticeAdapter$ViewHolder$$ViewBinder<T extends LiveNoticeAdapter.ViewHolder>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.title, "field 'mTitle'");
        target.mTitle = (TextView) finder.castView(view, R.id.title, "field 'mTitle'");
        view = (View) finder.findRequiredView(source, R.id.status, "field 'mStatus'");
        target.mStatus = (TextView) finder.castView(view, R.id.status, "field 'mStatus'");
        view = (View) finder.findRequiredView(source, R.id.time, "field 'mTime'");
        target.mTime = (TextView) finder.castView(view, R.id.time, "field 'mTime'");
    }

    @Override
    public void unbind(T target) {
        target.mTitle = null;
        target.mStatus = null;
        target.mTime = null;
    }
}
