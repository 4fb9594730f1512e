/*
 * Plays a video into a TextureView, with a control bar along its bottom edge. loadAndPlay takes
 * the given or shared MediaPlayer, resets it and prepares it asynchronously; once prepared, it
 * seeks and starts. A one-second tick then feeds the played and total time to the bar. The bar's
 * taps come back through the ControlListener methods, which pause, resume or pass the request to
 * the callback. Release and completion drop the player reference, which ends the tick.
 */
package com.galvovex.xintianshui.widget.listvideo;

import android.content.Context;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.RelativeLayout;

import java.io.IOException;

/**
 * The video player of a list row or of the full-screen page: the shared MediaPlayer draws into its surface and its
 * control bar plays, pauses, turns full screen and closes. It tells its VideoPlayCallback what happened; the
 * callbacks name the same events in several ways, and each name is called.
 */
public class VideoSuperPlayer extends RelativeLayout implements VideoMediaController.ControlListener {

    /**
     * Every method has an empty default, so an owner overrides only the names it uses.
     */
    public interface VideoPlayCallback {
        default void onCloseVideo() {
        }

        default void onCloseClicked() {
        }

        default void onPlayFinish() {
        }

        default void onPlayCompleted() {
        }

        default void onPlayEnded() {
        }

        default void onFullScreen() {
        }

        default void onFullScreenChanged(boolean isFullScreen) {
        }

        default void onControlsShown(boolean showing) {
        }

        default void onControllerVisibilityChanged(boolean showing) {
        }

        default void onControlsVisibilityChanged(boolean showing) {
        }

        default void onPlayStateChanged(boolean playing) {
        }
    }

    public Surface surface;
    public final VideoMediaController mediaController;
    /**
     * Both fields name the same control bar, assigned from one object in the constructor.
     */
    public final VideoMediaController controller;
    /**
     * The length is in seconds; when above zero, it replaces the player's own duration as the
     * total shown.
     */
    public int videoLength;
    private MediaPlayer mediaPlayer;
    private VideoPlayCallback callback;
    private VideoMediaController.PageType pageType = VideoMediaController.PageType.SHRINK;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer != null) {
                // With a length of 90 s the total is 90000 ms, shown as 01:30; at 0, the prepared
                // player's duration is used. The loop ends once mediaPlayer is null.
                mediaController.setTime(getCurrentPosition(), videoLength > 0 ? videoLength * 1000 : duration());
                postDelayed(this, 1000);
            }
        }
    };

    public VideoSuperPlayer(Context context) {
        this(context, null);
    }

    public VideoSuperPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        TextureView textureView = new TextureView(context);
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
                surface = new Surface(texture);
                // When a video was loaded before the surface existed, the player is attached here;
                // otherwise loadAndPlay attaches it.
                if (mediaPlayer != null) mediaPlayer.setSurface(surface);
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
                if (surface != null) surface.release();
                surface = null;
                // Returning true lets the TextureView release its SurfaceTexture. The Surface made
                // from it is released first and cleared, so loadAndPlay will not hand it to a
                // player.
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture texture) {
            }
        });
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mediaController = new VideoMediaController(context);
        controller = mediaController;
        mediaController.setControlListener(this);
        LayoutParams barParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        barParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(mediaController, barParams);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the video toggles the bar between shown and gone and reports the new
                // state under all three callback names.
                boolean show = mediaController.getVisibility() != VISIBLE;
                mediaController.setVisibility(show ? VISIBLE : GONE);
                if (callback != null) {
                    callback.onControlsShown(show);
                    callback.onControllerVisibilityChanged(show);
                    callback.onControlsVisibilityChanged(show);
                }
            }
        });
    }

    /** Plays url from position (ms) in player (the shared one when null); expanded marks the full-screen page. */
    public void loadAndPlay(MediaPlayer player, String url, final int position, boolean expanded, boolean portrait) {
        mediaPlayer = player != null ? player : MediaPlayerManager.obtainMediaPlayer();
        // The page label is set before loading, so it matches even when loading fails.
        setPageType(expanded ? VideoMediaController.PageType.EXPAND : VideoMediaController.PageType.SHRINK);
        try {
            // Reset clears whatever a shared player held before, since setDataSource is accepted
            // only by a reset or new player.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(url);
        } catch (IOException | IllegalArgumentException | IllegalStateException e) {
            finished();
            return;
        }
        if (surface != null) mediaPlayer.setSurface(surface);
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // The seek waits for onPrepared because a player cannot seek before it is
                // prepared; a position of 0 starts from the beginning.
                if (position > 0) mp.seekTo(position);
                startPlayback();
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                finished();
            }
        });
        mediaPlayer.prepareAsync();
    }

    public void setVideoPlayCallback(VideoPlayCallback callback) {
        this.callback = callback;
    }

    public void setPageType(VideoMediaController.PageType type) {
        pageType = type;
        mediaController.setPageType(type);
    }

    public void setVideoLenth(int seconds) {
        videoLength = seconds;
    }

    public int getCurrentPosition() {
        try {
            // Reading the position of a player that is not in a valid state throws, so 0 is shown
            // instead.
            return mediaPlayer == null ? 0 : mediaPlayer.getCurrentPosition();
        } catch (IllegalStateException e) {
            return 0;
        }
    }

    private int duration() {
        try {
            return mediaPlayer.getDuration();
        } catch (IllegalStateException e) {
            return 0;
        }
    }

    public void startPlayback() {
        if (mediaPlayer == null) return;
        mediaPlayer.start();
        mediaController.setPlayState(VideoMediaController.PlayState.PLAY);
        // Removing any pending tick before posting keeps a single one-second loop even when
        // playback starts again.
        removeCallbacks(tick);
        post(tick);
        if (callback != null) callback.onPlayStateChanged(true);
    }

    public void stopPlay() {
        // Only a playing player is paused, but the label and the callback are updated either way.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) mediaPlayer.pause();
        mediaController.setPlayState(VideoMediaController.PlayState.PAUSE);
        if (callback != null) callback.onPlayStateChanged(false);
    }

    /** Lets go of the player; the shared MediaPlayer itself is released by MediaPlayerManager. */
    public void release() {
        removeCallbacks(tick);
        // The MediaPlayer is let go, not released. With the reference null, later taps on play do
        // nothing and the tick stops.
        mediaPlayer = null;
        mediaController.setPlayState(VideoMediaController.PlayState.PAUSE);
    }

    private void finished() {
        release();
        if (callback != null) {
            callback.onPlayFinish();
            callback.onPlayCompleted();
            callback.onPlayEnded();
        }
    }

    @Override
    public void onPlayTurn() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            stopPlay();
        } else {
            startPlayback();
        }
    }

    @Override
    public void onPageTurn() {
        if (callback != null) {
            callback.onFullScreen();
            // Passes the state being asked for: true from the normal page and false from the
            // full-screen one. The type itself changes only when the owner calls setPageType or
            // loadAndPlay.
            callback.onFullScreenChanged(pageType != VideoMediaController.PageType.EXPAND);
        }
    }

    @Override
    public void onClose() {
        // Close pauses but keeps the player; through the callbacks, the owner decides what happens
        // next.
        stopPlay();
        if (callback != null) {
            callback.onCloseVideo();
            callback.onCloseClicked();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the time updates; the player itself is not paused here.
        removeCallbacks(tick);
        super.onDetachedFromWindow();
    }
}
