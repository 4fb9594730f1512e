/*
 * Keeps one shared MediaPlayer in a static field, created lazily by obtainMediaPlayer and dropped
 * by release, plus a static paused flag that start, pause and release keep in step. Each control
 * call does nothing while no player exists, so obtainMediaPlayer must come first.
 */
package com.galvovex.xintianshui.widget.listvideo;

import android.media.MediaPlayer;

public class MediaPlayerManager {
    private static MediaPlayer mediaPlayer;
    public static boolean paused;

    /**
     * Returns the current player without creating one, so this is null before obtainMediaPlayer
     * and after release.
     */
    public static MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    /**
     * 获取MediaPlayer对象
     *
     * @return MediaPlayer实例对象
     */
    public static MediaPlayer obtainMediaPlayer() {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }
        return mediaPlayer;
    }

    /**
     * 开始播放
     */
    public static void start() {
        if (mediaPlayer != null) {
            mediaPlayer.start();
            paused = false;
        }
    }


    public static void pause(){
        if(mediaPlayer != null){
            try {
                mediaPlayer.pause();
                paused = true;
            }catch (IllegalStateException e){
                e.printStackTrace();
            }
        }
    }
    /**
     * 释放MediaPlayer对象
     */
    public static void release() {
        if (mediaPlayer != null) {
            paused = false;
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
