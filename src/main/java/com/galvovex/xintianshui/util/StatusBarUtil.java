/*
 * Switches the status bar icons between dark and light by trying, in order, a MIUI window flag, a
 * Meizu layout flag and the Android 6.0 light status bar flag. getDarkModeType both finds which
 * route works and applies dark icons while probing. setDarkIcons and clearDarkIcons call it first,
 * then set or clear the flag through the route it returned. The vendor routes use reflection and
 * report failure as false rather than throwing.
 */
package com.galvovex.xintianshui.util;

import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 设置状态栏为黑色字体图标及兼容问题
 * <p>
 * MIUI 和 Flyme 通过各自的内部标志位设置，
 * Android 6.0 以上使用 View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
 */
public class StatusBarUtil {


    /**
     * 设置状态栏darkIcon是否为黑色（如白色底文字图标等）
     * （如果兼容失败，当前设备不支持黑色状态栏字体）
     *
     * @param window
     * @return 1:MIUUI 2:Flyme 3:android6.0; 0:系统未被修改   状态栏黑色字体图标需要特殊机型进行
     */
    public static int getDarkModeType(Window window) {
        int result = 0;
        // Below KitKat no route is tried and 0 comes back; otherwise the first route that succeeds
        // stops the search, so a MIUI device never reaches the Meizu or system flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (setMiuiStatusBarDark(window, true)) {
                result = 1;
            } else if (setMeizuStatusBarDark(window, true)) {
                result = 2;
            } else if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                //android 6以上官方开放了方法
                window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                result = 3;
            }
        }
        return result;
    }


    /**
     * 设置状态栏darkIcon是否为黑色（如白色底文字图标等）
     * （如果兼容失败，当前设备不支持黑色状态栏字体）
     */
    public static void setDarkIcons(Window window) {
        int type = getDarkModeType(window);
        if (type == 1) {
            setMiuiStatusBarDark(window, true);
        } else if (type == 2) {
            setMeizuStatusBarDark(window, true);
        } else if (type == 3) {
            //android 6以上官方开放了方法
            window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * 设置状态栏darkIcon是否为黑色（如白色底文字图标等）
     * （如果兼容失败，当前设备不支持黑色状态栏字体）清除黑色darkIcon
     */
    public static void clearDarkIcons(Window window) {
        // Probing has already turned dark icons on through the route it found, so the branch below
        // turns them off again; for type 0 nothing is changed.
        int type = getDarkModeType(window);
        if (type == 1) {
            setMiuiStatusBarDark(window, false);
        } else if (type == 2) {
            setMeizuStatusBarDark(window, false);
        } else if (type == 3) {
            //android 6以上官方开放了方法
            window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }


    /**
     * 魅族 设置darkIcon
     */
    public static boolean setMeizuStatusBarDark(Window window, boolean dark) {
        boolean result = false;
        if (window != null) {
            try {
                WindowManager.LayoutParams lp = window.getAttributes();
                // Both fields are looked up on the platform LayoutParams class; where they do not
                // exist, getDeclaredField throws and the method returns false.
                Field darkIconFlag = WindowManager.LayoutParams.class
                        .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class
                        .getDeclaredField("meizuFlags");
                darkIconFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                // The flag field is static, hence the null target; its bit is ORed into meizuFlags
                // for dark and masked out otherwise.
                int bit = darkIconFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                if (dark) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                // setAttributes is needed so the window applies the changed flags.
                window.setAttributes(lp);
                result = true;
            } catch (Exception e) {
            }
        }
        return result;
    }


    /**
     * 小米 设置darkIcon
     */
    public static boolean setMiuiStatusBarDark(Window window, boolean dark) {
        boolean result = false;
        if (window != null) {
            Class clazz = window.getClass();
            try {
                Class layoutParamsCls = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                // The field is static, so the object passed to getInt is ignored; a missing class,
                // field or setExtraFlags method lands in the catch and yields false.
                int darkModeFlag = layoutParamsCls.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(layoutParamsCls);
                Method setExtraFlags = clazz.getMethod("setExtraFlags", int.class, int.class);
                // Dark passes the flag as both arguments; clearing passes 0 together with the
                // flag.
                if (dark) {
                    //状态栏亮色且黑色字体
                    setExtraFlags.invoke(window, darkModeFlag, darkModeFlag);
                } else {
                    //清除黑色字体
                    setExtraFlags.invoke(window, 0, darkModeFlag);
                }
                result = true;
            } catch (Exception e) {
            }
        }
        return result;
    }

}
