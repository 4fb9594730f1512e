/*
 * Adapts a list of news items, each a map of string fields, into video cards with a cover, source,
 * play count, duration label, share button and inline player. getView inflates or reuses a row and
 * calls ViewHolder.bind, which uses playingPosition to decide whether that row's player stays
 * visible or is released, and may start auto-play. playingPosition is set by a tap through
 * PlayClickListener.startPlayback, moved by onScroll as the top row leaves view, and reset to -1
 * by stopPlayback or a finished video. Each change calls notifyDataSetChanged so every visible row
 * rebinds against the new state. The shared player from MediaPlayerManager is released before each
 * new load, and opening a card stops playback before the detail screen starts.
 */
package com.galvovex.xintianshui.home.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.lib_framework.app.AppEngine;
import com.galvovex.lib_framework.utils.DateUtils;
import com.galvovex.lib_framework.utils.TaskSubmitUtil;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.xintianshui.R;
import com.galvovex.xintianshui.ReaderApplication;
import com.galvovex.xintianshui.activity.FullVideoActivity;
import com.galvovex.xintianshui.common.MapUtils;
import com.galvovex.xintianshui.bean.Column;
import com.galvovex.xintianshui.newsdetail.NewsDetailService;
import com.galvovex.xintianshui.util.DateFormatter;
import com.galvovex.xintianshui.util.EventReporter;
import com.galvovex.xintianshui.util.EventSubmitUtil;
import com.galvovex.xintianshui.util.FontApplyUtil;
import com.galvovex.xintianshui.util.ReadRecordUtil;
import com.galvovex.xintianshui.util.ShareHelper;
import com.galvovex.xintianshui.widget.ListViewOfNews;
import com.galvovex.xintianshui.widget.listvideo.MediaPlayerManager;
import com.galvovex.xintianshui.widget.listvideo.VideoSuperPlayer;

import java.util.HashMap;
import java.util.List;

public class NewsVideoColumnAdapter extends ArrayAdapter<HashMap<String, String>> implements AbsListView.OnScrollListener {

    private static String emptyText = "";
    /**
     * Source of the configManager flags isSetOpen and isConnWIFI, the typeface, baseUrl and the
     * reporter context.
     */
    ReaderApplication application;
    /**
     * onScroll declares its own listView parameter, which hides this field inside that method.
     */
    ListViewOfNews listView;
    private final LayoutInflater inflater;
    private final String logTag = "NewsVideoColumnListFragment ";
    private Column column = null;
    /**
     * The same list handed to the superclass; getView, startPlayback and openNewsDetail index into
     * it by row position.
     */
    private List<HashMap<String, String>> newsList = null;
    /**
     * Player that last got a load call; bind compares a row's player with it so an unchanged row
     * is not reloaded on every rebind.
     */
    public VideoSuperPlayer currentVideoPlayer;
    private Activity activity = null;
    private int selectedPosition = -1;
    /**
     * Zero until onScroll measures the second visible child; onScroll skips its position logic
     * while it stays zero.
     */
    private int listItemHeight; // 列表item的高度
    /**
     * Starts at 0 as an int field, so row 0 is the auto-play candidate before any scroll or tap;
     * -1 means no row.
     */
    private int playingPosition; // 正在播放视频的item的position
    private boolean isVideoPlaying;
    private boolean isFromList = false;

    /**
     * Last playingPosition onScroll reacted to; starting at -1 makes the first onScroll with a
     * candidate trigger a rebind.
     */
    private int lastScrollPosition=-1;
    /**
     * Set by onScroll when the candidate row changes so bind reloads even if that row's player is
     * already current; bind clears it after starting playback.
     */
    private boolean isScrolling=false;
    /**
     * The top row counts as scrolled away once its top edge is more than listItemHeight / 2.6
     * above the list, e.g. 100px for a 260px row.
     */
    private float scrollThresholdRatio=2.6f;
    private final int itemViewType=0x01;

    /**
     * Set by a tap so the tapped row's player stays visible on the next bind even without Wi-Fi;
     * that bind clears it.
     */
    private boolean pendingAutoPlay = false;

    public NewsVideoColumnAdapter(Activity activity, List<HashMap<String, String>> newsList,
                                  Column column, ListViewOfNews listView) {
        // Resource id 0 is passed because getView inflates its own layout and never uses the
        // superclass's.
        super(activity, 0, newsList);
        inflater = LayoutInflater.from( activity );
        this.newsList = newsList;
        this.activity = activity;
        this.column=column;
        application=ReaderApplication.getInstance2();
        this.listView = listView;
    }

    /**
     * Caches one row's views; getView stores it as the row's tag so recycled rows skip the
     * findViewById calls.
     */
    class ViewHolder {
        TextView titleView = null;
        ImageView coverView = null;
        TextView abstractView = null;
        TextView publishTimeView = null;
        TextView sourceView = null;
        LinearLayout cardView = null;
        VideoSuperPlayer videoPlayer = null;
        View videoIconView = null;
        TextView durationView;
        TextView viewCountView;
        ImageView shareButton;

        public ViewHolder() {

        }

        /**
         * Fills one row from newsMap and applies the playback rules for this position; it runs on
         * every getView, including every rebind caused by notifyDataSetChanged.
         */
        public void bind(final HashMap<String, String> newsMap, View view, final int position) {
            String title = MapUtils.getString(newsMap, "title");
            MapUtils.getString(newsMap, "tag");
            titleView.setText( title );
            final String coverUrl = getCoverUrl(newsMap);
            if (coverView != null) {
                coverView.setVisibility( View.VISIBLE );
                // The placeholder is set before any load so a recycled row doesn't keep the
                // previous item's cover while loading or when no cover URL exists.
                coverView.setImageResource( R.drawable.nflogo );
                if (!StringUtils.isBlank( coverUrl )) {
                    Log.d( "jdoe", "NewsAdapter imageUrl == " + coverUrl );
                    //调用glide加载图片
                    if (application.configManager.isSetOpen) {
                        if (application.configManager.isConnWIFI){
                            Glide.with( activity ).load( coverUrl ).centerCrop()
                                    .crossFade().diskCacheStrategy( DiskCacheStrategy.NONE ).placeholder( R.drawable.nflogo )
                                    .into( coverView );
                        }else {
                            coverView.setImageResource( R.drawable.nflogo );
                        }
                    } else {
                        Glide.with( activity ).load( coverUrl ).centerCrop()
                                .crossFade().diskCacheStrategy( DiskCacheStrategy.NONE ).placeholder( R.drawable.nflogo )
                                .into( coverView );
                    }
                }
            }
            setMetaText(publishTimeView, 0, newsMap);
            String source = MapUtils.getString( newsMap, "source" );
            if (StringUtils.isBlank( source )) {
                sourceView.setVisibility( View.GONE );
            } else {
                sourceView.setVisibility( View.VISIBLE );
            }
            // Long sources are cut to their first six characters, e.g. an eight-character name
            // shows only its first six.
            if (source.length() > 6) {
                String mSource = source.substring( 0, 6 );
                sourceView.setText( mSource );
            } else {
                sourceView.setText( source );
            }
            String countClick = MapUtils.getString( newsMap, "countClick" );
            viewCountView.setText( countClick );

            int duration = MapUtils.getInt( newsMap, "duration" );
            if (duration > 0) {
                String formatter = DateFormatter.formatDuration( duration );
                Log.e( ">>>>>>视频时间", ">>>>>>>视频播放时间 >> " + formatter );
                durationView.setText( formatter );
                durationView.setVisibility( View.VISIBLE );
            } else {
                durationView.setVisibility( View.GONE );
            }
            shareButton.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareNews(newsMap,"",coverUrl);
                }
            } );
            // Tapping the row outside the share and play controls opens the detail screen with
            // isFromList cleared.
            view.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isFromList = false;
                    openNewsDetail( titleView, abstractView, newsMap, coverUrl );
                }
            } );

            String videoUrl = newsMap.get( "videoUrl" );
            Log.e( "NewsVideoColumnListFragment ", ">>>>>>>>>>>>视频链接 ：" + videoUrl );
            // The play icon shows only for a non-blank videoUrl; its listener keeps this row's
            // position, player and duration label.
            if (!StringUtils.isBlank( videoUrl )) {
                videoIconView.setVisibility( View.VISIBLE );
                videoIconView.setOnClickListener( new PlayClickListener( videoIconView, videoPlayer, position, videoUrl,durationView ) );
            } else {
                videoIconView.setVisibility( View.GONE );
            }
            // Only the playing row keeps its player visible, and only on Wi-Fi or right after a
            // tap; every other row releases its player so recycled views don't keep old video.
            // Clearing pendingAutoPlay here means a later rebind off Wi-Fi hides and releases it.
            if (playingPosition == position
                    && (application.configManager.isConnWIFI || pendingAutoPlay)) {
                videoPlayer.setVisibility( VideoSuperPlayer.VISIBLE );
                pendingAutoPlay = false;
            } else {
                videoPlayer.setVisibility( VideoSuperPlayer.GONE );
                videoPlayer.release();
            }

            // Auto-play starts only on Wi-Fi for the candidate row with a URL, and only if
            // onScroll just moved the candidate or another player is current; a plain rebind of
            // the row already playing skips this block.
            if (playingPosition == position
                    && videoUrl != null
                    && application.configManager.isConnWIFI
                    && (isScrolling || currentVideoPlayer != videoPlayer)) {
                isVideoPlaying = true;
                // The shared media player is released before loading so audio from a previous row
                // stops first.
                MediaPlayerManager.release();

                videoPlayer.loadAndPlay( MediaPlayerManager.getMediaPlayer(), videoUrl, 0, false, false );
               videoPlayer.setVideoPlayCallback( new VideoPlayerCallback(
                        videoIconView, videoPlayer, videoUrl,durationView ) );

                currentVideoPlayer = videoPlayer;
                // isVideoPlaying was set true a few lines above, so this hides the duration label.
                if(isVideoPlaying){
                    durationView.setVisibility( View.GONE );
                }else {
                    durationView.setVisibility( View.VISIBLE );
                }
                Log.e( ">>>>>>开始播放",">>>>>>开始播放视频" );
               // The rebind this schedules finds currentVideoPlayer equal to this player and
               // isScrolling false, so the row is not loaded again.
               notifyDataSetChanged();
                isScrolling=false;
            }

        }

        /**
         * Chooses the text by metaStyle: 0 gives a relative publish time, 1 the comment count, 2
         * the click count with "次播放", 3 the source cut to six characters and 5 the formatted
         * duration when above zero. Other styles leave the text null; a blank result hides the
         * view. bind only uses style 0.
         */
        public void setMetaText(TextView view, int metaStyle,
                                HashMap<String, String> newsItem) {
            String metaText = null;
            switch (metaStyle) {
                case 0:
                    String publishTime = MapUtils.getString(newsItem, "publishtime");
                    metaText = DateUtils.formatRelative(DateUtils.parseToMillis(null, publishTime));
                    break;
                case 1:
                    metaText = MapUtils.getString(newsItem, "countDiscuss");
                    break;
                case 2:
                    metaText = MapUtils.getString(newsItem, "countClick") + "次播放";
                    break;
                case 3:
                    metaText = MapUtils.getString(newsItem, "source");
                    StringUtils.isBlank(metaText);
                    if (metaText.length() > 6) {
                        metaText = metaText.substring(0, 6);
                    }
                    break;
                case 5:
                    int duration = MapUtils.getInt(newsItem, "duration");
                    if (duration > 0) {
                        metaText = DateFormatter.formatDuration(duration);
                    }
                    break;
                default:
                    break;
            }
            if (view != null) {
                if (!StringUtils.isBlank(metaText)) {
                    view.setText(metaText);
                    view.setVisibility(View.VISIBLE);
                } else {
                    view.setVisibility(View.GONE);
                }
            } else {
                view.setVisibility(View.GONE);
            }

        }

        /**
         * Tries picMiddle, then picBig, then picSmall; returns the last lookup even if it is also
         * blank, which bind treats as no cover.
         */
        String getCoverUrl(HashMap<String, String> newsMap) {
            String imageUrl = MapUtils.getString(newsMap, "picMiddle");
            if (StringUtils.isBlank(imageUrl)) {
                imageUrl = MapUtils.getString(newsMap, "picBig");
            }
            if (StringUtils.isBlank(imageUrl)) {
                imageUrl = MapUtils.getString(newsMap, "picSmall");
            }
            return imageUrl;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A reused view without a tag is inflated again, since bind depends on a ViewHolder being
        // present.
        if (convertView == null || convertView.getTag() == null) {
            convertView = inflater.inflate( R.layout.newslist_videocolumn_item, parent, false );
            holder = new ViewHolder();
            holder.cardView = (LinearLayout) convertView.findViewById( R.id.news_item_cardview );
            holder.titleView = (TextView) convertView
                    .findViewById( R.id.imagelist_tv );
            holder.abstractView = (TextView) convertView
                    .findViewById( R.id.news_item_abstract );
            holder.coverView = (ImageView) convertView
                    .findViewById( R.id.iamgelist_iv1 );
            holder.publishTimeView = (TextView) convertView
                    .findViewById( R.id.video_publish_time );
            holder.sourceView = (TextView) convertView
                    .findViewById( R.id.listvideo_source );
            holder.videoIconView = convertView
                    .findViewById( R.id.video_icon );
            holder.videoPlayer = (VideoSuperPlayer) convertView
                    .findViewById( R.id.item_video_view );
            holder.durationView = (TextView) convertView.findViewById( R.id.tv_time );
            holder.viewCountView = (TextView) convertView.findViewById( R.id.tv_scan_count );
            holder.shareButton = (ImageView) convertView.findViewById( R.id.img_share );
            convertView.setTag( holder );// 对应getTag()
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The typeface is applied on every call, so recycled rows also get the current font.
        FontApplyUtil.applyFont(activity,convertView,application.getTypeface());
        holder.bind( newsList.get( position ), convertView, position );
        return convertView;
    }

    /**
     * Handles a tap on one row's play icon; statusView is that row's duration label.
     */
    class PlayClickListener implements View.OnClickListener {
        int position;
        VideoSuperPlayer player;
        View container;
        String videoUrl;
        private TextView statusView;

        public PlayClickListener(View container, VideoSuperPlayer player, int position, String videoUrl, TextView textView) {
            this.position = position;
            this.player = player;
            this.container = container;
            this.videoUrl = videoUrl;
            this.statusView=textView;
        }

        @Override
        public void onClick(View v) {
            // On Wi-Fi playback starts at once; otherwise a dialog warns about mobile data and
            // only its positive button starts playback.
            if (application.configManager.isConnWIFI) {
                statusView.setVisibility(View.GONE);
                this.startPlayback();
            } else {
                // The negative button has no callback, so choosing it just closes the dialog and
                // nothing plays.
                new MaterialDialog.Builder( activity )
                        .title( "流量使用提示" )
                        .content( "当前网络无Wi-Fi，继续播放可能会被运营商收取流量费用" ).negativeText( "停止播放" )
                        .positiveText( "继续播放" ).onPositive( new MaterialDialog.SingleButtonCallback() {

                    @Override
                    public void onClick(MaterialDialog dialog,
                                        DialogAction which) {
                        statusView.clearAnimation();
                        statusView.setVisibility(View.GONE);
                        Log.e(">>>>>>点击播放",">>>>>>开始播放 :"+statusView.getVisibility());
                        startPlayback();

                    }
                } ).show();
            }

        }

        /**
         * Starts this row's video from a tap, stores it as the single playing row, then rebinds
         * the list.
         */
        public void startPlayback() {
            // The static contentUrl is set before the report call, which runs after it.
            EventSubmitUtil.contentUrl = MapUtils.getString(newsList.get(position), "contentUrl");
            EventSubmitUtil.getInstance(application).reportVideoPlay(MapUtils.getString(newsList.get(position), "fileId"),
                    videoUrl);

            // Releasing first stops any other row's video before this one loads into the shared
            // player.
            MediaPlayerManager.release();
            playingPosition = position;
            isVideoPlaying = true;
            // Lets the rebind from notifyDataSetChanged keep this row's player visible when not on
            // Wi-Fi.
            pendingAutoPlay = true;
            currentVideoPlayer = player;
            player.setVisibility(VideoSuperPlayer.VISIBLE);
            player.loadAndPlay(MediaPlayerManager.getMediaPlayer(), videoUrl, 0, false, false);
            player.setVideoPlayCallback(new VideoPlayerCallback(container,
                    player, videoUrl,statusView));

            Log.e(">>>>>>>>是否正在播放",">>>>>>正在播放 ："+isVideoPlaying+"---"+statusView.getVisibility());
            // Both onClick paths hide statusView before calling, so this toggle makes the duration
            // label visible again.
            if(statusView.getVisibility()==View.VISIBLE){
                statusView.setVisibility(View.GONE);
            }else {
                statusView.setVisibility(View.VISIBLE);
            }

            // In the rebind, other rows release and hide their players because playingPosition now
            // points here.
            notifyDataSetChanged();

        }
    }

    /**
     * Receives events from one row's player; controlsView is that row's duration label.
     */
    class VideoPlayerCallback implements VideoSuperPlayer.VideoPlayCallback {

        View container;
        VideoSuperPlayer player;
        String videoUrl;
        TextView controlsView;
        public VideoPlayerCallback(View container,
                                   VideoSuperPlayer player, String videoUrl, TextView controlsView) {
            this.container = container;
            this.videoUrl = videoUrl;
            this.player = player;
            this.controlsView=controlsView;
        }

        @Override
        public void onPlayFinish() {
            resetPlayer();
        }

        @Override
        public void onFullScreen() {
            // Full screen opens only while the activity is in portrait, passing the URL, length
            // and current position so playback resumes there; request code 1 goes back to the
            // activity.
            if (activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                Intent t = new Intent(new Intent(activity,FullVideoActivity.class));
                t.putExtra("video", videoUrl);

                t.putExtra("videoLenth", player.videoLength);
                t.putExtra("position", player.getCurrentPosition());
                activity.startActivityForResult(t, 1);
            }
        }

        @Override
        public void onPlayStateChanged(boolean b) {

        }

        @Override
        public void onControlsShown(boolean b) {
            Log.e(">>>>>展示播放时间", ">>>>>>是否展示 ：" + b);
            // The duration label is hidden when the player hides its controls and shown when they
            // appear.
            if(!b){
                controlsView.setVisibility(View.GONE);
            }else {
                controlsView.setVisibility( View.VISIBLE );
            }
        }

        /**
         * Clears the shared playback state so no row is the candidate, frees both the row player
         * and the shared one, and shows the play icon container again.
         */
        private void resetPlayer() {
            isVideoPlaying = false;
            currentVideoPlayer = null;
            playingPosition = -1;
            player.release();// 释放内存
            MediaPlayerManager.release();// 退出播放
            container.setVisibility(View.VISIBLE);
            player.setVisibility(View.GONE);
        }
    }

    protected void openNewsDetail(TextView titleView, TextView abstractView, HashMap<String, String> newsMap
            , String imageUrl) {
        // Playback is stopped before leaving so the video does not keep running behind the detail
        // screen.
        stopPlayback();
        ReadRecordUtil.saveRecordFromMap(newsMap);
        // Same order as startPlayback: the static contentUrl is set before the click report is
        // sent.
        EventSubmitUtil.contentUrl = MapUtils.getString(newsMap, "contentUrl");
        EventSubmitUtil.getInstance(application).reportArticleClickFlagged(MapUtils.getString(newsMap, "fileId"),
                column.getFullNodeName(), false);
        AppEngine.getTaskSubmitUtil().submit(activity, TaskSubmitUtil.TaskType.BROWSE_NEWS_CONTENT);
        final Intent intent = new Intent();
        final Bundle extras = new Bundle();
        extras.putString("imageUrl", imageUrl);
        extras.putString("columnId", "" + column.getColumnId());
        MapUtils.getString(newsMap, "extproperty");
        extras.putBoolean("isScore", false);// 是否已积分
        // The detail screen gets the list size, the file id as both theNewsID and news_id, and the
        // column id as both thisParentColumnId and column_id.
        extras.putInt("totalCounter", newsList.size());
        extras.putInt("theNewsID", MapUtils.getInt(newsMap, "fileId"));
        extras.putInt("thisParentColumnId", column.getColumnId());
        extras.putInt("countPraise", MapUtils.getInt(newsMap, "countPraise"));
        extras.putString("thisParentColumnName", column.getColumnName());
        extras.putString("fullNodeName", column.getFullNodeName());
        extras.putInt("news_id", MapUtils.getInt(newsMap, "fileId"));
        extras.putInt("column_id", column.getColumnId());
        extras.putString("leftImageUrl", imageUrl);
        extras.putBoolean("isFromList", isFromList);
        extras.putString("detailType", "video");
        intent.putExtras( extras );
        intent.setClass(activity, NewsDetailService.NewsDetailActivity.class);
        activity.startActivity(intent);
    }

    /**
     * 关闭上次视频播放
     */
    public void stopPlayback() {
        // Resets the shared state, then schedules a rebind in which every row hides and releases
        // its player because no position matches -1; the shared player is released right away.
        playingPosition = -1;
        isVideoPlaying = false;
        currentVideoPlayer = null;
        notifyDataSetChanged();
        MediaPlayerManager.release();
    }

    /**
     * Picks the auto-play candidate from the top row's offset. Example with a 260px row: a top of
     * -120 exceeds 100, so playingPosition becomes firstVisibleItem; a top of -50 sets it only
     * when firstVisibleItem is 0, otherwise it stays unchanged. Wi-Fi is not checked here; bind
     * checks it.
     */
    public void onScroll(AbsListView listView, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // 若为高度为0 则说明还没有第二个listDetailItem 需要获取一下
        if (listItemHeight == 0 && listView != null && listView.getChildCount() > 1) {
            View item1 = listView.getChildAt(1);
            listItemHeight = item1.getMeasuredHeight();
        }
        if (listItemHeight != 0) {
            // Child 0 is the top visible row, so its getTop is zero or negative as it scrolls off.
            View item1 = listView.getChildAt(0);
            if (Math.abs(item1.getTop()) > listItemHeight / scrollThresholdRatio) {
                playingPosition = firstVisibleItem;

            } else if (firstVisibleItem == 0) {
                playingPosition = firstVisibleItem;

            }
        }
        // Rebinds only when the candidate changes, setting isScrolling so bind reloads even a
        // player that is already current.
        if(playingPosition!=lastScrollPosition) {
            isScrolling=true;
            notifyDataSetChanged();
            lastScrollPosition=playingPosition;
        }

    }
    /**
     * Scroll state changes are ignored; all candidate selection happens in onScroll.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    /**
     * A null map does nothing. The share link is built from baseUrl and the file id, e.g. id 42
     * gives baseUrl + "/dist/index.html#/videoDetail/42?isShare=false".
     */
    private void shareNews(HashMap<String, String> newsMap, String shareUrl,String imageUrl) {

        if (newsMap != null) {
            int fileId = MapUtils.getInt(newsMap, "fileId");
            String fullNodeName = column.getFullNodeName();
            String detailUrl = application.baseUrl+"/dist/index.html#/videoDetail/" + fileId+"?isShare=false";
            Log.e(">>>>>>分享的链接 ",">>>>>>>.分享的链接 ："+detailUrl);
            String description = newsMap.get("subtitle");
            String title = newsMap.get("title");
            // The share is reported to both reporters before ShareHelper runs, so it is counted
            // even if sharing is then cancelled.
            EventSubmitUtil.getInstance(application).reportArticleShare("" + fileId, fullNodeName);
            EventReporter.getInstance( application ).reportEventComplete( fileId + "", fullNodeName );
            if (description != null) {
                try {
                    description = description.toString();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // bind passes an empty shareUrl, so only detailUrl carries the item's link here.
            ShareHelper.getInstance().share(activity, title,
                    description,"",imageUrl, detailUrl,shareUrl);
        }
    }

}
