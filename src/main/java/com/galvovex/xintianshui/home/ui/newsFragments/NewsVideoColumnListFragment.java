/*
 * Shows a video column on top of NewsColumnListFragment, using a NewsVideoColumnAdapter that also
 * listens to list scrolling. It ties the shared MediaPlayerManager to the fragment lifecycle.
 * onResume restarts the adapter's current player for style 203 columns, onPause pauses playback,
 * and onDestroy releases the player and unregisters from EventBus.
 */
package com.galvovex.xintianshui.home.ui.newsFragments;

import android.widget.BaseAdapter;

import com.galvovex.xintianshui.home.ui.adapter.NewsVideoColumnAdapter;
import com.galvovex.xintianshui.util.ProcessUtil;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.xintianshui.widget.listvideo.MediaPlayerManager;
import com.galvovex.xintianshui.widget.listvideo.VideoMediaController;
import com.galvovex.xintianshui.widget.listvideo.VideoSuperPlayer;

import org.greenrobot.eventbus.EventBus;

public class NewsVideoColumnListFragment extends NewsColumnListFragment

{
    private final String logTag = "NewsVideoColumnListFragment ";
    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        newsListFragment.setDividerHeight(0);
    }

    @Override
    BaseAdapter createAdapter() {
        ProcessUtil.printInfo(tag, tag + "-currentColumn-" + column.toString());
        // The adapter receives the list view and is also set as its scroll listener.
        NewsVideoColumnAdapter adapter = new NewsVideoColumnAdapter(activity, newsList, column, newsListFragment);
        newsListFragment.setOnScrollListener(adapter);
        return adapter;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        MediaPlayerManager.release();
    }

    @Override
    public void onResume() {
        // Only style 203 restarts playback. An empty style skips the check, and a non-numeric one
        // throws NumberFormatException. Playback starts before super.onResume.
        if (!StringUtils.isEmpty(column.getColumnStyle()) && Integer.valueOf(column.getColumnStyle()) == 203) {
            startVideo();
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        // Playback is paused before super.onPause runs.
        pauseVideo();
        super.onPause();

    }

    public void pauseVideo() {
        MediaPlayerManager.pause();
    }

    public void releaseVideo() {
        MediaPlayerManager.release();
    }

    // 开始播放视频
    public void startVideo() {
        // Needs a current player on the adapter. If there is none, or any step fails, the
        // exception is only printed and the remaining steps are skipped.
        try {
            VideoSuperPlayer currentVideoPlayer = ((NewsVideoColumnAdapter) adapter).currentVideoPlayer;
            MediaPlayerManager.getMediaPlayer().setSurface(currentVideoPlayer.surface);
            MediaPlayerManager.start();
            currentVideoPlayer.controller.setPlayState(VideoMediaController.PlayState.PLAY);
            currentVideoPlayer.startPlayback();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void reloadVideo() {
        // Releases the player, redraws the rows, then pauses and starts again on the adapter's
        // current player.
        MediaPlayerManager.release();
        if (adapter != null) {
            ((NewsVideoColumnAdapter) adapter).notifyDataSetChanged();
        }
        pauseVideo();
        startVideo();
    }

}
