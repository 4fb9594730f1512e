/*
 * A frame around a VideoView with a MediaController attached; setVideoURI starts playback at once.
 * Full screen changes the window and orientation of the activity given through setActivity;
 * without one, only the view's own layout params change. Within this class, fullScreen and
 * isFullScreen are set together, and the other spellings of enter and exit forward to the same two
 * methods.
 */
package com.galvovex.xintianshui.view;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.VideoView;

/**
 * The video of an article or video page: a VideoView with play controls. Full screen turns its activity to
 * landscape, hides the status bar and lets the player fill the screen; portrait undoes that.
 */
public class MyVideoPlayerView extends FrameLayout {
    /**
     * Public and written together here, so callers may read either one.
     */
    public boolean fullScreen, isFullScreen;
    private final VideoView videoView;
    private Activity activity;
    /**
     * The layout params the view had before full screen, put back on exit.
     */
    private ViewGroup.LayoutParams portraitParams;
    private int mode;

    public MyVideoPlayerView(Context context) {
        this(context, null);
    }

    public MyVideoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new VideoView(context);
        videoView.setMediaController(new MediaController(context));
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /** The page's kind of video, as the caller numbers it. */
    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setVideoURI(String url) {
        videoView.setVideoURI(Uri.parse(url));
        videoView.start();
    }

    public VideoView getVideoPlayer() {
        return videoView;
    }

    /**
     * Always false: this player keeps no lock state.
     */
    public boolean isLocked() {
        return false;
    }

    public void pause() {
        videoView.pause();
    }

    public void reset() {
        // stopPlayback releases the underlying player, so setVideoURI must be called again before
        // playing.
        videoView.stopPlayback();
    }

    public void release() {
        videoView.stopPlayback();
        // suspend after stopping frees what remains; meant for when the view is going away.
        videoView.suspend();
    }

    public void enterFullScreen() {
        // Repeated calls do nothing, so portraitParams keeps the params from before the first
        // call.
        if (fullScreen) return;
        fullScreen = isFullScreen = true;
        portraitParams = getLayoutParams();
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (activity != null) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    public void enterFullscreen() {
        enterFullScreen();
    }

    /** Back to the portrait page: normal size, status bar shown, portrait orientation. */
    public void exitFullScreen() {
        // Params are put back only while in full screen, so exiting twice or before entering does
        // not change the size; the window flag and portrait orientation are still applied each
        // time.
        if (fullScreen && portraitParams != null) setLayoutParams(portraitParams);
        fullScreen = isFullScreen = false;
        if (activity != null) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // Forces portrait rather than returning to whatever orientation the activity had
            // before.
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    public void exitFullscreen() {
        exitFullScreen();
    }

    public void restorePortrait() {
        exitFullScreen();
    }
}
