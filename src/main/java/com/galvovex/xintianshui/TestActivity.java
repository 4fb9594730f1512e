/*
 * Page built on the base activity's template methods: it supplies test_layout, no back button, no
 * full screen and a null title. Its only work is in initListeners, which loads one fixed remote
 * image into the bound imageView with Glide.
 */
package com.galvovex.xintianshui;

import android.os.Bundle;
import android.widget.ImageView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class TestActivity extends com.galvovex.xintianshui.base.BaseActivity {

    /**
     * Filled in by TestActivity$$ViewBinder, which looks it up by R.id.iv_icon.
     */
    @Bind(R.id.iv_icon)
    ImageView imageView;

    private String imageUrl = "https://app.news-portal.example/app/pic/2019-12/25/t1_(1X17X598X353)0a0e9180-2c3c-4cd0-a8f1-63c2248ca1e8.JPG";

    @Override
    protected int getLayoutId() {
        return R.layout.test_layout;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initListeners() {
        // Loads the image as a bitmap, keeps both source and transformed result in Glide's disk
        // cache, scales it with fitCenter and shows nflogo until it arrives.
        Glide.with(activityContext).load(imageUrl).asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .fitCenter()
                .placeholder(R.drawable.nflogo)
                .into(imageView);


    }

    @Override
    protected boolean hasBackButton() {
        return false;
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected String getHomeTitle() {
        return null;
    }

    @Override
    protected void handleIntentExtras(Bundle bundle) {

    }


}
