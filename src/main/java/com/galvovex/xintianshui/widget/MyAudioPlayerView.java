package com.galvovex.xintianshui.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.widget.LinearLayout;

// The audio player of an article: holds the MediaPlayer; the article pauses it when left and releases it when closed.
public class MyAudioPlayerView extends LinearLayout {

    public static class AudioPlayer {
        public final MediaPlayer mediaPlayer = new MediaPlayer();
    }

    public final AudioPlayer player = new AudioPlayer();

    public MyAudioPlayerView(Context context) {
        super(context);
    }

    public MyAudioPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void pause() {
        if (player.mediaPlayer.isPlaying()) player.mediaPlayer.pause();
    }

    public void release() {
        player.mediaPlayer.release();
    }
}
