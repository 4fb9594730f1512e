/*
 * Calls StateListDrawable accessors that are not part of its public API, using reflection. The
 * Method handles are looked up once, when the class loads, and stored in static finals. The two
 * public wrappers then invoke them on a given drawable. Every failure is printed and swallowed, so
 * callers get a fallback value of null or -1 rather than an exception.
 */
package com.galvovex.xintianshui.widget.niceTabLayoutVp;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import java.lang.reflect.Method;

public class StateListDrawableHelper {
    private static final Method stateCountMethod;
    private static final Method stateSetMethod;
    private static final Method stateDrawableMethod;
    private static final Method stateDrawableIndexMethod;

    static {
        Method finalStateCountMethod = null;
        Method finalStateSetMethod = null;
        Method finalStateDrawableMethod = null;
        Method finalStateDrawableIndexMethod = null;

        // All four lookups share one try, so if one name is missing, that handle and every handle
        // after it stay null.
        try {
            finalStateCountMethod = StateListDrawable.class.getDeclaredMethod("getStateCount");
            finalStateSetMethod = StateListDrawable.class.getDeclaredMethod("getStateSet", int.class);
            finalStateDrawableMethod = StateListDrawable.class.getDeclaredMethod("getStateDrawable", int.class);
            finalStateDrawableIndexMethod = StateListDrawable.class.getDeclaredMethod("getStateDrawableIndex", int[].class);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }

        // Assigning through locals lets each static final be set exactly once, even when the try
        // exits early.
        stateCountMethod = finalStateCountMethod;
        stateSetMethod = finalStateSetMethod;
        stateDrawableMethod = finalStateDrawableMethod;
        stateDrawableIndexMethod = finalStateDrawableIndexMethod;
    }

    public static Drawable getStateDrawable(StateListDrawable drawable, final int index) {
        Drawable stateDrawable = null;
        try {
            // If the lookup failed, the handle is null and invoke throws a NullPointerException;
            // the catch turns that into a null result.
            stateDrawable = (Drawable) stateDrawableMethod.invoke(drawable, index);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return stateDrawable;
    }

    public static int getStateDrawableIndex(StateListDrawable drawable, final int[] stateSet) {
        int res = -1;
        try {
            // The array is passed explicitly as the single argument of invoke, and the cast
            // unboxes the returned Integer; -1 stays the result on any failure.
            res = (int) stateDrawableIndexMethod.invoke(drawable, new Object[]{stateSet});
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }
}
