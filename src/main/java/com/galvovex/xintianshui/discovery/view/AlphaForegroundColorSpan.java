/*
 * Foreground colour span that paints text with its colour's RGB plus a separately held alpha
 * fraction; the fraction is set from the colour's own alpha when the span is built, and is written
 * to the parcel after the parent's data.
 */
package com.galvovex.xintianshui.discovery.view;

import android.graphics.Color;
import android.os.Parcel;
import android.text.TextPaint;
import android.text.style.ForegroundColorSpan;

public class AlphaForegroundColorSpan extends ForegroundColorSpan {

    private float alpha;

    public AlphaForegroundColorSpan(int colour) {
        super(colour);
        alpha = Color.alpha(colour) / 255f;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeFloat(alpha);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // The paint gets the recombined colour, so 0xFFFF0000 gives an alpha of 1.0 and is painted
        // with alpha 255 again.
        ds.setColor(getAlphaColor());
    }

    private int getAlphaColor() {
        int foregroundColor = getForegroundColor();
        // Alpha runs from 0 to 1, and 0.5 gives (int) 127.5 = 127. The colour's own alpha only
        // sets the field's starting value.
        return Color.argb((int) (alpha * 255), Color.red(foregroundColor),
                Color.green(foregroundColor), Color.blue(foregroundColor));
    }

}
