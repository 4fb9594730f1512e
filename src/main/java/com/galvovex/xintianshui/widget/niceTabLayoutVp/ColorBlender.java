/*
 * Blends two colors channel by channel, weighted by selectedPercent: 1 gives selectedColor and 0
 * gives normalColor; Color.rgb makes the result opaque.
 */
package com.galvovex.xintianshui.widget.niceTabLayoutVp;

import android.graphics.Color;

class ColorBlender {

    public static int blend(int selectedColor, int normalColor, float selectedPercent) {
        // Example: red channels 200 and 100 at 0.25 give 200*0.25 + 100*0.75 = 125; the int cast
        // truncates any fraction.
        float normalPercent = 1 - selectedPercent;
        int r = (int)((Color.red(selectedColor)*selectedPercent) + (Color.red(normalColor)*normalPercent));
        int g = (int)((Color.green(selectedColor)*selectedPercent) + (Color.green(normalColor)*normalPercent));
        int b = (int)((Color.blue(selectedColor)*selectedPercent) + (Color.blue(normalColor)*normalPercent));
        return Color.rgb(r,g,b);
    }
}
