/*
 * Extends the JzvdStd player view with extra widgets found by id, a Wi-Fi dialog that shows stream
 * size and duration, and four optional state and click callbacks. init binds the widgets after the
 * parent's init. onClick sends surface taps to the surface listener and start-layout or
 * video-button taps to startVideo. The state overrides run the parent's handling first and then
 * notify the matching listener. Subclasses supply the layout, and only the start layout and video
 * button are checked for absence before use.
 */
package com.galvovex.xintianshui.widget.myjzvdStd;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jzvd.JZDataSource;
import cn.jzvd.JzvdStd;

import com.galvovex.xintianshui.R;
import com.galvovex.xintianshui.util.DateFormatter;

import java.text.DecimalFormat;

public abstract class MyBaseJzvdStd extends JzvdStd {
    public TextView lengthTextView;
    public TextView readCountTextView;
    public TextView titleTextView;
    public TextView sizeAndDurationTextView;
    public RelativeLayout videoInfoLayout;
    public View goOnPlayView;
    public View wifiDialog;
    /**
     * Stream size in bytes; showWifiDialog divides it by 1024 twice to print megabytes.
     */
    public double videoSize;
    /**
     * Passed unchanged to DateFormatter.formatDuration when the Wi-Fi dialog is shown.
     */
    public long duration;
    public LinearLayout startLayout;
    public ImageView startImage;
    public TextView videoTextView;
    private OnClickSurfaceListener clickSurfaceListener;
    private OnStatePlayingListener playingListener;
    private OnStatePauseListener pauseListener;
    public ImageView playButton;
    public Button videoButton;
    private OnStateAutoCompleteListener autoCompleteListener;
    public LinearLayout controlLayout;
    public TextView videoLengthTextView;

    public MyBaseJzvdStd(Context context) {
        super(context);
    }

    public MyBaseJzvdStd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init(final Context context) {
        // The parent's init runs first so that the views looked up below come from the layout it
        // sets up.
        super.init(context);

        videoInfoLayout = this.findViewById(R.id.video_info);
        titleTextView = this.findViewById(R.id.video_title);
        readCountTextView = this.findViewById(R.id.video_readcount);
        lengthTextView = this.findViewById(R.id.video_length);
        wifiDialog = this.findViewById(R.id.wifi_dialog);
        sizeAndDurationTextView = this.findViewById(R.id.size_and_duration);
        goOnPlayView = this.findViewById(R.id.go_on_play);//继续播放
        videoTextView = this.findViewById(R.id.tv_video_text);

        playButton = findViewById(R.id.player_button_play);

        startLayout = findViewById(R.id.start_layout);
        startImage = findViewById(R.id.start);
        // Registering this view as the listener routes start-layout taps into onClick, which
        // starts the video.
        if(startLayout!=null){
            startLayout.setOnClickListener(this);
        }
        controlLayout = findViewById(R.id.ll_controll);
        videoLengthTextView = findViewById(R.id.tv_video);
        videoButton =  findViewById(R.id.bt_video);
        if(videoButton!=null){
            videoButton.setOnClickListener(this);
        }

    }
    /**
     * Makes the play button visible as a side effect, so callers always receive it already shown.
     */
    public ImageView getIvPlay() {
        playButton.setVisibility(View.VISIBLE);
        return playButton;
    }

    @Override
    public void setUp(JZDataSource jzDataSource, int screen) {
        // After the parent's setUp, the fullscreen icon is swapped to match the mode; any screen
        // value other than 1 or 0 leaves the icon as the parent set it.
        super.setUp(jzDataSource, screen);
        // 1：全屏，0：普通
        if (screen == 1) {
            this.fullscreenButton.setImageResource(R.drawable.video_shrink_screen);
        }else if(screen == 0) {
            this.fullscreenButton.setImageResource(R.drawable.video_full_screen);
        }
    }

    /**
     * Left empty so the parent's resizing of the start button never happens and the layout's own
     * size stays.
     */
    @Override
    public void changeStartButtonSize(int size) {
    }


    public void setOnClickSurfaceListener(OnClickSurfaceListener listener) {
        clickSurfaceListener = listener;
    }

    public void setStatePlayingListener(OnStatePlayingListener listener) {
        playingListener = listener;
    }

    public void setStatePauseListener(OnStatePauseListener listener) {
        pauseListener = listener;
    }

    public void setStateAutoCompleteListener(OnStateAutoCompleteListener listener) {
        autoCompleteListener = listener;
    }

    /**
     * The caption is made INVISIBLE and keeps its space, while the start layout is made GONE and
     * leaves the layout entirely.
     */
    public void hideStartLayout(){
        videoTextView.setVisibility(INVISIBLE);
        startLayout.setVisibility(GONE);
    }

    public LinearLayout getmStartLivingRoot() {
        return startLayout;
    }

    /**
     * With no listener set, this behaves exactly like the parent's handling.
     */
    @Override
    public void onStatePlaying() {
        super.onStatePlaying();
        if (playingListener != null) {
            playingListener.onPlaying();
        }
    }

    @Override
    public void onStatePause() {
        super.onStatePause();
        if (pauseListener != null) {
            pauseListener.onPause();
        }
    }

    @Override
    public void onStateAutoComplete() {
        super.onStateAutoComplete();
        if (autoCompleteListener != null) {
            autoCompleteListener.onAutoComplete();
        }
    }

    @Override
    public void showWifiDialog() {
        mRetryLayout.setVisibility(INVISIBLE);
        startButton.setVisibility(View.INVISIBLE);
        wifiDialog.setVisibility(View.VISIBLE);
        // The text around #.## is literal, so 5767168 bytes gives 5.5 and the label "视频流量 5.5MB |
        // 视频时长 ", to which the formatted duration is appended.
        String size = new DecimalFormat("视频流量 #.##MB | 视频时长 ").format(videoSize / 1024 / 1024);
        sizeAndDurationTextView.setText(size + DateFormatter.formatDuration(duration));
        // A new listener replaces the old one each time the dialog shows; the continue tap hides
        // the dialog and starts playback.
        goOnPlayView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                wifiDialog.setVisibility(View.GONE);
                startVideo();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Thumbnail and surface taps reach the surface listener only when one is set, and
        // otherwise fall through to the parent. The start layout and video button always call
        // startVideo directly, without the parent's handling.
        int i = v.getId();
        if (clickSurfaceListener != null && (i == R.id.thumb || i == R.id.surface_container)) {
            clickSurfaceListener.onSurfaceClick();
        } else if (i == R.id.start_layout || i == R.id.bt_video) {
            startVideo();
        }else{
            super.onClick(v);
        }
    }

    /**
     * Setting this listener takes thumbnail and surface taps away from the parent's click
     * handling.
     */
    public interface OnClickSurfaceListener {
        void onSurfaceClick();
    }

    public interface OnStatePlayingListener {
        void onPlaying();
    }

    public interface OnStatePauseListener {
        void onPause();
    }

    public interface OnStateAutoCompleteListener {
        void onAutoComplete();
    }
}
