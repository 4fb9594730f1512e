/*
 * Glide target that shows a loaded bitmap, then sets the ImageView's height so the image keeps its
 * aspect ratio at the view's current width.
 */
package com.galvovex.xintianshui.util;

import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.request.target.ImageViewTarget;

public class ImageSizeTarget extends ImageViewTarget<Bitmap> {
    private ImageView imageView;

    public ImageSizeTarget(ImageView imageView) {
        super(imageView);
        this.imageView = imageView;
    }

    @Override
    protected void setResource(Bitmap resource) {
        view.setImageBitmap(resource);
        int bitWidth = resource.getWidth();
        int bitHeight = resource.getHeight();
        double viewWidth = imageView.getWidth();

        ViewGroup.LayoutParams params = imageView.getLayoutParams();

        // Height is bitmap height × view width / bitmap width, and the 0.1 factors cancel; e.g. an
        // 800×600 bitmap in a 400-px-wide view gives 300, while a view not yet laid out (width 0)
        // gets height 0.
        params.height = (int) (bitHeight * ((float) (viewWidth * 0.1) / (float) (bitWidth * 0.1)));

        imageView.setLayoutParams(params);
    }
}
