/*
 * Fills ImageViewerFragment's three view fields from a layout source and clears them again. bind
 * looks each view up by id through the ButterKnife finder and casts it to the field's type, and
 * unbind sets the same fields to null so the fragment stops holding the views.
 */
package com.galvovex.xintianshui.newsdetail.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galvovex.xintianshui.R;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import uk.co.senab.photoview.PhotoView;

public class ImageViewerFragment$$ViewBinder<T extends ImageViewerFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView throws when the id is absent instead of returning null, so after bind
        // each field is non-null. The quoted field name only appears in that failure message.
        target.imgDetailImageview = (PhotoView) finder.castView((View) finder.findRequiredView(source, R.id.img_detail_imageview, "field 'imgDetailImageview'"), R.id.img_detail_imageview, "field 'imgDetailImageview'");
        target.contentInitProgressbar = (MaterialProgressBar) finder.castView((View) finder.findRequiredView(source, R.id.content_init_progressbar, "field 'contentInitProgressbar'"), R.id.content_init_progressbar, "field 'contentInitProgressbar'");
        target.tvDetailProgress = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_detail_progress, "field 'tvDetailProgress'"), R.id.tv_detail_progress, "field 'tvDetailProgress'");
    }

    @Override
    public void unbind(T target) {
        // After this runs, code that uses the fields must null-check them, as the fragment's
        // progress callback does.
        target.imgDetailImageview = null;
        target.contentInitProgressbar = null;
        target.tvDetailProgress = null;
    }
}
