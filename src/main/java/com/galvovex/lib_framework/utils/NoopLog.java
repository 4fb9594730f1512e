/*
 * Accepts log calls and discards them, since both methods are empty.
 */
package com.galvovex.lib_framework.utils;

/**
 * Desc:   空log 打印类
 */
public class NoopLog {

    public static void logError(String tag, String info) {
    }

    public static void logDebug(String tag, String info) {
    }
}
