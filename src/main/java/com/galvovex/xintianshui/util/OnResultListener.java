/*
 * Callback interface that carries one string result from an operation back to its caller.
 */
package com.galvovex.xintianshui.util;

/**
 * 操作结果回调
 */
public interface OnResultListener {

    void onResult(String result);
}
