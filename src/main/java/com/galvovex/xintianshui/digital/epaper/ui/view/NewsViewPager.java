package com.galvovex.xintianshui.digital.epaper.ui.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * The pager of e-paper pages; it knows the page image now shown.
 */
public class NewsViewPager extends ViewPager {
    private View imageView;

    public NewsViewPager(Context context) {
        super(context);
    }

    public void setImageView(View imageView) {
        this.imageView = imageView;
    }

    public View getImageView() {
        return imageView;
    }
}
