/*
 * Connects the four view fields of MyViewHolder to views found under a source view, and releases
 * them again. Every id is a required lookup, so a layout that lacks one fails at bind time with
 * the quoted field name. holderView is stored as a plain View with no type check. The image, title
 * and select-mode views go through castView to ImageView or TextView, and unbind nulls all four
 * fields.
 */
package com.galvovex.xintianshui.home.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galvovex.xintianshui.R;

public class MyViewHolder$$ViewBinder<T extends MyViewHolder>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.home_service_grid_item, "field 'holderView'");
        target.holderView = (View) view;
        view = (View) finder.findRequiredView(source, R.id.home_service_griditem_image,
                "field 'homeServiceGriditemImage'");
        target.homeServiceGriditemImage = (ImageView) finder.castView(view,
                R.id.home_service_griditem_image, "field 'homeServiceGriditemImage'");
        view = (View) finder.findRequiredView(source, R.id.home_service_griditem_title,
                "field 'homeServiceGriditemTitle'");
        target.homeServiceGriditemTitle = (TextView) finder.castView(view,
                R.id.home_service_griditem_title, "field 'homeServiceGriditemTitle'");
        view = (View) finder.findRequiredView(source, R.id.select_mode, "field 'selectMode'");
        target.selectMode = (ImageView) finder.castView(view, R.id.select_mode, "field 'selectMode'");
    }

    @Override
    public void unbind(T target) {
        target.holderView = null;
        target.homeServiceGriditemImage = null;
        target.homeServiceGriditemTitle = null;
        target.selectMode = null;
    }
}
