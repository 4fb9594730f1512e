/*
 * Copies six views from the home layout into HomeActivity's package-visible fields, and clears
 * them again. bind looks up each id with findRequiredView, which fails with the quoted field
 * description if that view is absent. It then casts the view to the field's declared type. unbind
 * nulls the same six fields.
 */
package com.galvovex.xintianshui.home.ui;

import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.galvovex.xintianshui.R;

public class HomeActivity$$ViewBinder<T extends HomeActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.layout_error, "field 'layoutError'");
        target.layoutError = finder.castView(view, R.id.layout_error, "field 'layoutError'");
        view = finder.findRequiredView(source, R.id.container, "field 'layoutContainer'");
        target.layoutContainer = finder.castView(view, R.id.container, "field 'layoutContainer'");
        view = finder.findRequiredView(source, R.id.help_image, "field 'help_image'");
        target.help_image = finder.castView(view, R.id.help_image, "field 'help_image'");
        view = finder.findRequiredView(source, R.id.gv_home_bottom, "field 'bottomGridView'");
        target.bottomGridView = finder.castView(view, R.id.gv_home_bottom, "field 'bottomGridView'");
        view = finder.findRequiredView(source, R.id.tv_icon, "field 'ivIcon'");
        // The layout id is tv_icon but the target field is ivIcon, an ImageView, so the view under
        // that id must be an ImageView for castView to succeed.
        target.ivIcon = finder.castView(view, R.id.tv_icon, "field 'ivIcon'");
        view = finder.findRequiredView(source, R.id.drawer_layout, "field 'drawerLayout'");
        target.drawerLayout = finder.castView(view, R.id.drawer_layout, "field 'drawerLayout'");
    }

    @Override
    public void unbind(T target) {
        // After unbind, any HomeActivity code that touches these fields sees null rather than the
        // old views.
        target.layoutError = null;
        target.layoutContainer = null;
        target.help_image = null;
        target.bottomGridView = null;
        target.ivIcon = null;
        target.drawerLayout = null;
    }
}
