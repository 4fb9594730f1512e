/*
 * Builds a row of text buttons and forwards each tap to a single ControlListener. The player
 * pushes the play state, the page type and the time back in to set their labels.
 */
package com.galvovex.xintianshui.widget.listvideo;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The control bar of a list video: a play/pause button, the played and total time, a full-screen button and a
 * close button; it tells its listener which was tapped.
 */
public class VideoMediaController extends LinearLayout {
    public enum PlayState {
        PLAY, PAUSE
    }

    public enum PageType {
        EXPAND, SHRINK
    }

    /**
     * Package-private, so only classes in this package, such as VideoSuperPlayer, can listen.
     */
    interface ControlListener {
        void onPlayTurn();

        void onPageTurn();

        void onClose();
    }

    private final TextView playButton, timeText, pageButton;
    private ControlListener listener;

    public VideoMediaController(Context context) {
        this(context, null);
    }

    public VideoMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(Color.argb(0x80, 0, 0, 0));
        playButton = addButton("▶");
        timeText = addButton("00:00/00:00");
        // Zero width with weight 1 lets the time take the leftover width, which pushes the
        // full-screen and close buttons to the right end.
        timeText.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        pageButton = addButton("全屏");
        TextView closeButton = addButton("✕");
        playButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, a tap does nothing.
                if (listener != null) listener.onPlayTurn();
            }
        });
        pageButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onPageTurn();
            }
        });
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onClose();
            }
        });
    }

    private TextView addButton(String text) {
        TextView button = new TextView(getContext());
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        button.setPadding(pad, pad, pad, pad);
        button.setTextColor(Color.WHITE);
        button.setText(text);
        addView(button);
        return button;
    }

    void setControlListener(ControlListener listener) {
        this.listener = listener;
    }

    public void setPlayState(PlayState state) {
        // The button shows the action a tap would take: a pause sign while playing and a play sign
        // while paused.
        playButton.setText(state == PlayState.PLAY ? "❚❚" : "▶");
    }

    public void setPageType(PageType type) {
        // The page button's label names the way out of the current type, so the expanded page
        // shows the exit label.
        pageButton.setText(type == PageType.EXPAND ? "退出全屏" : "全屏");
    }

    void setTime(int playedMs, int totalMs) {
        timeText.setText(format(playedMs) + "/" + format(totalMs));
    }

    private static String format(int ms) {
        // Times are shown in whole seconds, with negative times shown as zero. Minutes are not
        // split into hours, so 3725000 ms gives 3725 s, shown as 62:05. Locale.US keeps the digits
        // ASCII whatever the device locale.
        int seconds = Math.max(0, ms / 1000);
        return String.format(java.util.Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
