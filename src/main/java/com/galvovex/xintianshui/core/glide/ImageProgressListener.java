/*
 * Receives image download progress from the shared Glide client.
 */
package com.galvovex.xintianshui.core.glide;

/**
 * 图片下载进度
 */
public interface ImageProgressListener {

    void onProgress(long bytesRead, long totalBytes, boolean isDone);
}
