/*
 * Attaches the four fields of RecommendActivityAdapter.ActivityViewHolder to views under the
 * source and clears them on unbind. Every id is required, so a missing view stops binding with the
 * quoted field name. The image and title go through castView to ImageView and TextView. layout and
 * showMoreView are stored as plain View with no type check.
 */
package com.galvovex.xintianshui.home.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galvovex.xintianshui.R;

public class RecommendActivityAdapter$ActivityViewHolder$$ViewBinder<T extends RecommendActivityAdapter.ActivityViewHolder>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.recommend_activity_item_layout, "field 'layout'");
        target.layout = (View) view;
        view = (View) finder.findRequiredView(source, R.id.activity_img, "field 'imageView'");
        target.imageView = (ImageView) finder.castView(view, R.id.activity_img, "field 'imageView'");
        view = (View) finder.findRequiredView(source, R.id.activiy_title, "field 'titleView'");
        target.titleView = (TextView) finder.castView(view, R.id.activiy_title, "field 'titleView'");
        view = (View) finder.findRequiredView(source, R.id.show_more, "field 'showMoreView'");
        target.showMoreView = (View) view;
    }

    @Override
    public void unbind(T target) {
        target.layout = null;
        target.imageView = null;
        target.titleView = null;
        target.showMoreView = null;
    }
}
