/*
 * Plays one audio URL at a time through a single static MediaPlayer. play releases any earlier
 * player, prepares the new one asynchronously and starts it from the prepared callback.
 */
package com.galvovex.xintianshui.util;

import android.media.AudioManager;
import android.media.MediaPlayer;

/**
 * 音频播放（一次只播一段）
 */
public class AudioPlayer {

    private static MediaPlayer player;

    /** Stops what is playing and plays url once it is prepared; onCompletion follows its end. */
    public static void play(String url, final MediaPlayer.OnCompletionListener onCompletion) {
        // Releasing the old player first keeps at most one alive, so a second call cuts off the
        // first sound.
        stop();
        player = new MediaPlayer();
        try {
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setDataSource(url);
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });
            player.setOnCompletionListener(onCompletion);
            // prepareAsync returns at once, and playback begins in onPrepared, so play does not
            // block while the source loads.
            player.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            // When setup throws, the half-built player is released and player goes back to null,
            // as if nothing were playing.
            stop();
        }
    }

    public static void stop() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
