/*
 * Routes debug, error, info and warn messages to either a pluggable LogPrinter or Logcat, tagging
 * each with the caller's class, method and line. Each log method first checks the master switch
 * and its own switch. It then finds the caller's stack frame with getCaller, formats it with
 * formatLocation and passes that string as the tag.
 */
package com.galvovex.lib_framework.utils;

import android.text.TextUtils;
import android.util.Log;

/**
 * Desc:   日志记录工具类
 */
public class LogUtils {

    public static String tag = "LogUtils";// 自定义标识
    public static boolean enabled = true; // 总开关
    public static boolean debugEnabled = true;  // logDebug 开关
    public static boolean errorEnabled = true;  // logError 开关
    public static boolean infoEnabled = true; // logInfo 开关
    public static boolean verboseEnabled = true;
    public static boolean warnEnabled = true; // logWarn 开关
    public static boolean fileEnabled = true;

    /**
     * When set, replaces Logcat output for all four levels.
     */
    public static LogPrinter printer;

    private static String formatLocation(StackTraceElement locator) {
        String where = null;
        // 文件名:方法名(L:行数)
        String className = locator.getClassName();
        int idx = className.lastIndexOf(".");
        className = className.substring(idx + 1);
        where = String.format("%s.%s(L:%d)",
                className,
                locator.getMethodName(),
                locator.getLineNumber());

        if (!TextUtils.isEmpty(tag)) {
            where = tag + ":" + where;
        }
        return where;
    }

    public static void logDebug(String info) {
        if (!enabled || !debugEnabled) return;

        StackTraceElement locator = getCaller();
        String where = formatLocation(locator);
        if (LogUtils.printer != null) {
            LogUtils.printer.debug(where, info);
        } else {
            // 普通的Android Logcat 打印器
            Log.d(where, info);
        }
    }

    public static void logError(String info) {
        if (!enabled || !errorEnabled) return;

        StackTraceElement locator = getCaller();
        String where = formatLocation(locator);
        if (LogUtils.printer != null) {
            LogUtils.printer.error(where, info);
        } else {
            Log.e(where, info);
        }
    }

    public static void logInfo(String info) {
        if (!enabled || !infoEnabled) return;

        StackTraceElement locator = getCaller();
        String where = formatLocation(locator);
        if (LogUtils.printer != null) {
            LogUtils.printer.info(where, info);
        } else {
            Log.i(where, info);
        }
    }

    public static void logWarn(String info) {
        if (!enabled || !warnEnabled) return;

        StackTraceElement locator = getCaller();
        String where = formatLocation(locator);
        if (LogUtils.printer != null) {
            LogUtils.printer.warn(where, info);
        } else {
            Log.w(where, info);
        }
    }

    public static StackTraceElement getCaller() {
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();

        // The fixed index skips the frames from the stack capture through getCaller and the log
        // method. It only lands on the code that called a log method when getCaller is invoked
        // directly from one of them; an added wrapper layer would report the wrapper instead.
        StackTraceElement locator = stackTrace[4];
        return locator;
    }

    public interface LogPrinter {
        void debug(String locator, String message);
        void  error(String locator, String message);
        void  info(String locator, String message);
        void  warn(String locator, String message);
    }
}
