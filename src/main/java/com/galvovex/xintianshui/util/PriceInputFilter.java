/*
 * Keeps a price field to digits, at most one dot and up to two decimals.
 */
package com.galvovex.xintianshui.util;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 金额输入：只允许数字和一个小数点，小数最多两位
 */
public class PriceInputFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Builds the full text as it would be after the edit. Returning null keeps the change and
        // "" drops it. For example, "1.23" plus a typed "5" gives "1.235", which fails and is
        // dropped. Empty text passes.
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end) + dest.subSequence(dend, dest.length());
        return result.matches("\\d*(\\.\\d{0,2})?") ? null : "";
    }
}
