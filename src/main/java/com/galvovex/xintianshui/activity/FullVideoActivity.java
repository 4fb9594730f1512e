/*
 * Plays a single video in landscape, full screen, then hands the playback position back to the
 * caller. onCreate reads the URL, type, length and start position from the launching intent's
 * extras, which must be present, and starts playback on the shared MediaPlayerManager player.
 * Leaving the page pauses that player, and also releases it when the type is 1. Resuming
 * reattaches this page's surface and restarts playback.
 */
package com.galvovex.xintianshui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.galvovex.xintianshui.R;
import com.galvovex.xintianshui.widget.listvideo.MediaPlayerManager;
import com.galvovex.xintianshui.widget.listvideo.VideoMediaController;
import com.galvovex.xintianshui.widget.listvideo.VideoSuperPlayer;

/**
 *
 * 视频全屏播放页面
 *
 */

public class FullVideoActivity extends Activity {
	private VideoSuperPlayer player;
	private String videoUrl;
	private int videoType,videoLength;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_full);
		player = (VideoSuperPlayer) findViewById(R.id.video);

		videoUrl = getIntent().getExtras().getString("video");
		videoType=getIntent().getExtras().getInt("type",-1);
		// The key is spelled "videoLenth"; the value is -1 when absent, as for type.
		videoLength=getIntent().getExtras().getInt("videoLenth",-1);
		// Playback starts at the "position" extra, or 0 when it is missing.
		player.loadAndPlay(MediaPlayerManager.obtainMediaPlayer(), videoUrl, getIntent()
				.getExtras().getInt("position"), true,false);

		player.setPageType(VideoMediaController.PageType.EXPAND);
		player.setVideoPlayCallback(new VideoSuperPlayer.VideoPlayCallback() {
			@Override
			public void onCloseClicked() {
				finish();
			}

			@Override
			public void onPlayEnded() {
				// onCreate requests landscape, so the end of playback normally closes the page and
				// reports the position.
				if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
					finish();
				}
			}

			@Override
			public void onFullScreenChanged(boolean isFullScreen) {

			}

			@Override
			public void onControlsVisibilityChanged(boolean isContorlsShowing) {

			}

		});
		player.setVideoLenth(videoLength);
	}
	
	@Override
	public void finish() {
		// The close button, the end of playback and the back button all route through finish, so
		// each of them returns the current position with RESULT_OK.
		Intent data = new Intent();
		data.putExtra("position", player.getCurrentPosition());
		setResult(RESULT_OK, data);
		super.finish();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		if(videoType ==1) {
			MediaPlayerManager.pause();
			MediaPlayerManager.release();
		}else {
			MediaPlayerManager.pause();
		}
		
	}

	@Override
	protected void onResume() {
		// Any failure while reattaching the surface or starting playback is only printed and does
		// not stop onResume from completing.
		try {
			MediaPlayerManager.getMediaPlayer().setSurface(player.surface);
			MediaPlayerManager.start();
			player.mediaController.setPlayState(VideoMediaController.PlayState.PLAY);
		} catch (Exception e) {
			e.printStackTrace();
		}

		super.onResume();
	}

}
