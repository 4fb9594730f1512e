package com.galvovex.mobile.common;

import android.content.Context;
import android.content.pm.PackageInfo;

/**
 * 版本信息
 */
public class VerUpdateHelper {

    /** The installed package's info (version name and code), null if the lookup fails. */
    public static PackageInfo getVersionCur(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }
}
