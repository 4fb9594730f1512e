/*
 * Frame holding a 16:9 picture with an optional weather line drawn over it. The constructor loads
 * the column's pad icon into the picture, and setImageData can later load the first URL it is
 * given into the same view.
 */
package com.galvovex.xintianshui.view;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galvovex.xintianshui.ReaderApplication;
import com.galvovex.xintianshui.bean.Column;
import com.galvovex.xintianshui.bean.Weather;

import java.util.List;

// The full-width picture header of a picture column (style 205): the column's image, with the weather over it when given.
public class CustomFullImageView extends FrameLayout {
    private final ImageView imageView;

    public CustomFullImageView(Context context, int parentColumnId, String parentColumnName, String columnParam,
                               Column column, ReaderApplication app, boolean hasHeader, Weather weather) {
        super(context);
        // Ratio 0.5625 is 9/16, so a 1080 px wide header is 607 px tall.
        imageView = new DynamicHeightImageView(context);
        ((DynamicHeightImageView) imageView).setHeightRatio(0.5625);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView);
        if (column != null) {
            Glide.with(context).load(column.getPadIcon()).into(imageView);
        }
        if (weather != null) {
            TextView weatherText = new TextView(context);
            // Fields are joined with spaces; a null field shows as the text "null".
            weatherText.setText(weather.getCityName() + " " + weather.getWeather() + " " + weather.getTemperature());
            addView(weatherText);
        }
    }

    /** Shows the first of the given pictures. */
    public void setImageData(List<ImageView> imageViews, String[] imageUrls) {
        // A null or empty array, or a null first entry, leaves the current picture as it is.
        if (imageUrls != null && imageUrls.length > 0 && imageUrls[0] != null) {
            Glide.with(getContext()).load(imageUrls[0]).into(imageView);
        }
    }
}
