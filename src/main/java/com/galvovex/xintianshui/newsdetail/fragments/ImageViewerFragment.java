/*
 * Shows one image from a detail response in a zoomable PhotoView, with a spinner and a percent
 * label while the image downloads. handleArguments reads the serialized image entity. onResume
 * registers progressListener with GlideProgressHelper and starts a Glide bitmap load of the
 * entity's URL. Progress callbacks post formatted percentages onto the label, and when the bitmap
 * is ready both the spinner and the label are hidden. A tap on the image asks the hosting
 * ImageViewActivity to toggle its controls, and onDestroy removes the listener again.
 */
package com.galvovex.xintianshui.newsdetail.fragments;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.galvovex.xintianshui.R;
import com.galvovex.xintianshui.base.BaseFragment;
import com.galvovex.xintianshui.core.glide.GlideProgressHelper;
import com.galvovex.xintianshui.core.glide.ImageProgressListener;
import com.galvovex.xintianshui.newsdetail.ImageViewActivity;
import com.galvovex.xintianshui.newsdetail.bean.DetailResponse;

import java.text.NumberFormat;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 图片详情fragment
 */
public class ImageViewerFragment extends BaseFragment {

    private static final String TAG = ImageViewerFragment.class.getName();
    @Bind(R.id.img_detail_imageview)
    PhotoView imgDetailImageview;
    @Bind(R.id.content_init_progressbar)
    MaterialProgressBar contentInitProgressbar;
    @Bind(R.id.tv_detail_progress)
    TextView tvDetailProgress;
    private DetailResponse.ImagesEntity.ImagearrayEntity imageEntity;

    @Override
    public void showLoading() {
        contentInitProgressbar.setVisibility(View.VISIBLE);
    }

    @Override
    public void showNetError() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.image_view_fragment;
    }

    @Override
    protected void handleArguments(Bundle arg) {
        if (arg != null) {
            // The entity arrives as a Serializable under the key "imgEntity". onResume later reads
            // its image URL.
            imageEntity = (DetailResponse.ImagesEntity.ImagearrayEntity) arg.getSerializable("imgEntity");
        }
    }

    /**
     * Registered with GlideProgressHelper in onResume and removed in onDestroy. It only touches
     * the label, and only through a post.
     */
    ImageProgressListener progressListener = new ImageProgressListener() {
        @Override
        public void onProgress(long bytesRead, long totalBytes, boolean isDone) {
            // For example, 512 of 2048 bytes gives 0.25, which the percent format shows as 25% in
            // an English locale. With no minimum fraction digits, whole percentages carry no
            // decimals.
            final double percent = (double) bytesRead / totalBytes;
            NumberFormat percentInstance = NumberFormat.getPercentInstance();
            percentInstance.setMinimumFractionDigits(0);
            final String percentText = "" + percentInstance.format(percent);

            // post queues the text change on the label's UI thread, so this callback may be
            // invoked from any thread. The second null check covers the fragment's views being
            // unbound between the post and its run.
            if (tvDetailProgress != null) {
                tvDetailProgress.post(new Runnable() {
                    @Override
                    public void run() {
                        if (tvDetailProgress != null) {
                            tvDetailProgress.setText(percentText);
                        }
                    }

                });
            }
        }
    };

    @Override
    protected void initViewsAndEvents() {
        //设置单击photoview监听
        imgDetailImageview.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
            @Override
            public void onViewTap(View view, float v, float v2) {
                ((ImageViewActivity) activity).toggleControls();
            }
        });
    }

    @Override
    public void finishLoading() {

    }

    @Override
    public void showError(String msg) {

    }

    @Override
    public void showWarning(String msg) {

    }

    @Override
    protected void onFragmentVisible() {
    }

    @Override
    protected void onFragmentInvisible() {
    }


    @Override
    protected void loadData() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // The listener is added before the load starts, so progress reports from this download can
        // reach the label.
        GlideProgressHelper.addListener(progressListener);
        Glide.with(this)
                .load(imageEntity.getImageUrl())
                .asBitmap()
                .into(new BitmapImageViewTarget(imgDetailImageview) {
                    @Override
                    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> cp) {
                        super.onResourceReady(bitmap, cp);
                        imgDetailImageview.setImageBitmap(bitmap);
                        // Once the bitmap is in the view, the spinner and the percent label are no
                        // longer needed.
                        contentInitProgressbar.setVisibility(View.GONE);
                        tvDetailProgress.setVisibility(View.GONE);
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This pairs with the addListener in onResume, so the helper stops calling into a
        // destroyed fragment.
        GlideProgressHelper.removeListener(progressListener);
    }

}
