/*
 * Thin wrappers around the platform log, plus a lookup of the current process name.
 */
package com.galvovex.xintianshui.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;
import android.util.Log;

/**
 * 日志输出与进程名
 */
public class ProcessUtil {

    public static void printInfo(String tag, String msg) {
        // String.valueOf logs a null msg as the text "null".
        Log.i(tag, String.valueOf(msg));
    }

    public static void printError(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    /** The name of the process this code runs in, null if it is not listed. */
    public static String getProcessName(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null || am.getRunningAppProcesses() == null) return null;
        // Matches entries by pid, so each process of the app gets its own name back.
        for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
            if (info.pid == Process.myPid()) return info.processName;
        }
        return null;
    }
}
