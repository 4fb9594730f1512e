// Stand-in for MagicIndicator's IPagerIndicator: the view drawn under the title of the selected page.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.View;

public interface IPagerIndicator {
    /** The title view is laid out in the same row and coordinates as the indicator. */
    void onPageSelected(View selectedTitle);
}
