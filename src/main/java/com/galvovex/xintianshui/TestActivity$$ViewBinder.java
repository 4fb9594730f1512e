/*
 * ButterKnife binder for TestActivity: bind finds the required view R.id.iv_icon in the source,
 * casts it to ImageView and stores it in imageView, and unbind sets that field back to null.
 */
package com.galvovex.xintianshui;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

public class TestActivity$$ViewBinder<T extends TestActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.imageView = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_icon, "field 'imageView'"), R.id.iv_icon, "field 'imageView'");
    }

    @Override
    public void unbind(T target) {
        target.imageView = null;
    }
}
