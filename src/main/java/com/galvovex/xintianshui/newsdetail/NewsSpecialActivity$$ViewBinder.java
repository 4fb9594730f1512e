/*
 * Binds NewsSpecialActivity's list, loading progress bar and back image. bind fetches each
 * required view by id, casts it to the field's type and stores it, and gives the back image a
 * debouncing listener that calls the activity's onClick. unbind later nulls the three fields.
 */
package com.galvovex.xintianshui.newsdetail;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.xintianshui.R;
import com.galvovex.xintianshui.widget.ListViewOfNews;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class NewsSpecialActivity$$ViewBinder<T extends NewsSpecialActivity>
        implements ButterKnife.ViewBinder<T> {
    public NewsSpecialActivity$$ViewBinder() {
    }

    /**
     * A missing id or an incompatible view class makes the finder throw during bind, with the
     * field named in the quoted description.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.lvSpecialActivity = (ListViewOfNews) finder.castView(
                (View) finder.findRequiredView(source, R.id.lv_special_activity, "field 'lvSpecialActivity'"),
                R.id.lv_special_activity, "field 'lvSpecialActivity'");
        target.contentInitProgressbar = (MaterialProgressBar) finder.castView(
                (View) finder.findRequiredView(source, R.id.content_init_progressbar, "field 'contentInitProgressbar'"),
                R.id.content_init_progressbar, "field 'contentInitProgressbar'");
        View view = (View) finder.findRequiredView(source, R.id.img_special_back, "field 'imgSpecialBack' and method 'onClick'");
        target.imgSpecialBack = (ImageView) finder.castView(view, R.id.img_special_back, "field 'imgSpecialBack'");
        // img_special_back is the only clickable view here, and the activity's onClick finishes
        // the screen for that id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Clears the same three fields that bind set, and nothing else.
     */
    @Override
    public void unbind(T target) {
        target.lvSpecialActivity = null;
        target.contentInitProgressbar = null;
        target.imgSpecialBack = null;
    }
}
