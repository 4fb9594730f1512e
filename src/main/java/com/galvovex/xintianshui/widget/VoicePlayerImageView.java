/*
 * Plays one voice recording per view and uses the view's selected state to show that a recording
 * is loading or playing. A MediaPlayer exists only between play and stop, so a non-null player
 * means a recording is in progress.
 */
package com.galvovex.xintianshui.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import java.io.IOException;

// The voice icon of a question or answer: play(url) plays the recording, and the same call while it plays stops it.
public class VoicePlayerImageView extends AppCompatImageView {
    private MediaPlayer mediaPlayer;

    public VoicePlayerImageView(Context context) {
        super(context);
    }

    public VoicePlayerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void play(String url) {
        // Any call while a player exists only stops it, even with a different url; the next call
        // starts a recording again.
        if (mediaPlayer != null) {
            stop();
            return;
        }
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(url);
        } catch (IOException | IllegalArgumentException e) {
            stop();
            return;
        }
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                stop();
            }
        });
        // Selected is set before the asynchronous prepare, so the icon changes while the recording
        // still loads.
        setSelected(true);
        mediaPlayer.prepareAsync();
    }

    private void stop() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        setSelected(false);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Releasing the player on detach keeps a recycled or closed view from playing on.
        stop();
        super.onDetachedFromWindow();
    }
}
