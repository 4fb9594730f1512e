/*
 * Shows one video news item: it plays the video, shows the title, cover and reporter row, and
 * offers collect, share and comment actions. Intent extras set columnId and newsId; initListeners
 * builds the presenters from them, and initViews starts the detail, comment-count and
 * collect-state loads. Results come back through the NewsDetailView and CollectCallback methods,
 * which fill shared fields such as videoUrl, coverUrl, newsDetail and collected. Clicks from the
 * bound views go to onViewClicked. Playback runs through the static MediaPlayerManager, while
 * DetailVideoPlayCallback swaps between the cover and the player.
 */
package com.galvovex.xintianshui.newsdetail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.xintianshui.R;
import com.galvovex.xintianshui.ReaderApplication;
import com.galvovex.xintianshui.base.CommentBaseActivity;
import com.galvovex.xintianshui.comment.presenter.CommentSubmitPresenter;
import com.galvovex.xintianshui.comment.ui.CommentActivity;
import com.galvovex.xintianshui.digital.callback.RequestCallback;
import com.galvovex.xintianshui.digital.guard.ClickGuard;
import com.galvovex.xintianshui.memberCenter.ui.NewLoginActivity;
import com.galvovex.xintianshui.newsdetail.loader.NewsDetailRepository;
import com.galvovex.xintianshui.newsdetail.adapter.VideoListAdapter;
import com.galvovex.xintianshui.newsdetail.bean.NewsDetailResponse;
import com.galvovex.xintianshui.newsdetail.bean.VideoRecommendBean;
import com.galvovex.xintianshui.newsdetail.view.CollectCallback;
import com.galvovex.xintianshui.newsdetail.presenter.CollectPresenter;
import com.galvovex.xintianshui.newsdetail.presenter.DetailPresenter;
import com.galvovex.xintianshui.newsdetail.presenter.VideoDetailPresenter;
import com.galvovex.xintianshui.newsdetail.view.NewsDetailView;
import com.galvovex.xintianshui.util.EventReporter;
import com.galvovex.xintianshui.util.EventSubmitUtil;
import com.galvovex.xintianshui.util.ShareHelper;
import com.galvovex.xintianshui.util.ToastUtil;
import com.galvovex.xintianshui.util.RoundCornerImageView;
import com.galvovex.xintianshui.welcome.beans.ConfigResponse;
import com.galvovex.xintianshui.widget.TypefaceTextView;
import com.galvovex.xintianshui.widget.TypefaceTextViewInCircle;
import com.galvovex.xintianshui.widget.listvideo.MediaPlayerManager;
import com.galvovex.xintianshui.widget.listvideo.VideoMediaController;
import com.galvovex.xintianshui.widget.listvideo.VideoSuperPlayer;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class VerticalDetailVideoActivity extends CommentBaseActivity implements CollectCallback, NewsDetailView {
    /**
     * Set from the "column_id" extra and passed to both presenters; stays 0 when the extras are
     * null or lack the key.
     */
    private int columnId;

    /**
     * Identifies the article in every request, report and bundle here. showError can replace it
     * before a reload.
     */
    private int newsId;

    /**
     * Comes from the "leftImageUrl" extra. It is sent with collect requests, shares and
     * openComment, not the cover chosen in showNewsDetail.
     */
    private String imageUrl;

    @Bind(R.id.video_videoview)
    VideoSuperPlayer videoView;
    @Bind(R.id.img_btn_detail_share)

    public View shareBtn;
    @Bind(R.id.img_btn_detail_collect)

    public View collectBtn;
    @Bind(R.id.img_btn_detail_collect_cancle)

    public View collectCancleBtn;
    @Bind(R.id.img_btn_comment_publish)

    public View commontBtn;
    @Bind(R.id.img_btn_comment_viewer)
    View imgBtnCommontViewer;
    @Bind(R.id.video_detail_title)
    TextView title;
    @Bind(R.id.comment_num_text)
    TypefaceTextView commentNumText;
    @Bind(R.id.video_icon)
    ImageView videoIcon;
    @Bind(R.id.video_bg_img)
    ImageView videoBgImg;
    @Bind(R.id.reporter_img)
    RoundCornerImageView reporterImg;
    @Bind(R.id.reporter_name)
    TypefaceTextViewInCircle reporterName;
    @Bind(R.id.add_follow_img)
    ImageView addFollowImg;
    @Bind(R.id.cancel_follow_img)
    ImageView cancelFollowImg;
    @Bind(R.id.reproter_layout)
    LinearLayout reproterLayout;
    @Bind(R.id.video_detail_layout)
    LinearLayout videoDetailLayout;
    @Bind(R.id.comment_list_layout)
    LinearLayout commentListLayout;
    @Bind(R.id.collect_layout)
    FrameLayout collectLayout;
    @Bind(R.id.ll_detail_bottom)
    LinearLayout llDetailBottom;
    @Bind(R.id.detail_back)
    ImageView detailBack;
    @Bind(R.id.detail_more)
    ImageView detailMore;

    private DetailPresenter detailPresenter;


    private CollectPresenter collectPresenter;
    private NewsDetailResponse newsDetail;

    private VideoListAdapter videoListAdapter;

    /**
     * Stays empty unless the site config supplies a discuss section, in which case initListeners
     * leaves the comment buttons as the layout defines them.
     */
    private String auditType = "";


    /**
     * When true, the comment input opens without a logged-in account.
     */
    private boolean showAnonymous = false;
    /**
     * Holds "0" when no member is logged in; initListeners overwrites it with the member's uid.
     */
    private String uid = "0";
    private String memberName;
    /**
     * Kept in step with collected (1 for true, 0 for false) and sent with every collect request as
     * the current state.
     */
    private int collectState = 0;


    /**
     * Decides which collect button is visible and which toast onCollectResult shows.
     */
    private boolean collected = false;
    /**
     * Never reassigned here, so collect checks and requests always send "0".
     */
    private String sourceId = "0";
    private String fullNodeName;
    private String videoUrl;
    private String coverUrl;

    /**
     * Set before a collect request and cleared in every branch of onCollectResult, so taps in
     * between only show a wait toast.
     */
    private boolean collectInProgress = false;
    private boolean fromList = false;//标记是否是通过列表页进入
    private PowerManager powerManager;
    /**
     * Acquired in onResume and released in onPause, so the screen stays bright only while the
     * activity is in the foreground.
     */
    private PowerManager.WakeLock wakeLock;//电源锁

    @Override
    protected void initListeners() {
        // The presenters are built from columnId and newsId, so handleIntentExtras must have run
        // first. showError also calls this method again to rebuild them for a new newsId.
        detailPresenter=new VideoDetailPresenter(this,newsId,app,columnId);
        collectPresenter=new CollectPresenter(columnId,newsId,false,false);
        commentPresenter = new CommentSubmitPresenter(VerticalDetailVideoActivity.this, app);
        collectPresenter.setCallback(this);
        // account comes from the base class. Without a member, uid keeps its previous value, "0"
        // on first use.
        account = getLoginAccount();
        if (account != null && account.getMember() != null) {
            uid = account.getMember().getUid();
            memberName = account.getMember().getUsername();
        }
        if (app.siteConfig != null) {
            ConfigResponse.Discuss discuss = app.siteConfig.getDiscuss();
            if (discuss != null) {
                auditType = discuss.getAuditType();
                showAnonymous = discuss.isShowAnonymous();
            }


        }
        // A blank auditType leaves both buttons as the layout has them. "2" makes them invisible
        // but keeps their space, and any other value shows them.
        if(!StringUtils.isBlank(auditType)) {
            if (!auditType.equals("2")) {
                commontBtn.setVisibility(View.VISIBLE);
                imgBtnCommontViewer.setVisibility(View.VISIBLE);
            } else {
                commontBtn.setVisibility(View.INVISIBLE);
                imgBtnCommontViewer.setVisibility(View.INVISIBLE);
            }
        }



        // The cover icon replays the video only after showVideo has stored a URL. Until then,
        // taps do nothing.
        videoIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!StringUtils.isBlank(videoUrl)){
                    videoView.setVisibility(View.VISIBLE);
                    // videoView is made visible first because resetPlayer hides it after playback
                    // ends. Each replay gets a fresh player and a new callback bound to the stored
                    // URL.
                    videoView.loadAndPlay(MediaPlayerManager.obtainMediaPlayer(), videoUrl, 0, false, true);
                    videoView.setVideoPlayCallback(new DetailVideoPlayCallback(videoIcon,videoView, videoUrl));
                }

            }
        });



    }


    @Override
    protected void initViews() {
        // Starts three independent requests for the detail, the comment count and the collect
        // status; none waits for another.
        detailPresenter.loadDetail();
        loadCommentCount();
        checkCollectStatus();
    }

    @Override
    protected void handleIntentExtras(Bundle extras) {
        // getInt returns 0 for a missing key, so a missing id gives 0 rather than an exception. A
        // null bundle leaves every field at its default.
        if (extras != null) {
            columnId = extras.getInt("column_id");
            newsId = extras.getInt("news_id");
            fullNodeName = extras.getString("fullNodeName");
            imageUrl=extras.getString("leftImageUrl");
            fromList = extras.getBoolean("isFromList", false);
        }
    }

    @Override
    protected void loadArguments(Bundle arguments) {

    }

    /**
     * This only queries whether the article is already collected. The answer
     * arrives through updateCollectState.
     */
    private void checkCollectStatus() {
        // The check uses whatever uid holds at this point, "0" for a guest.
        collectPresenter.checkCollectState(app.apiUrl, uid, newsId,
                ReaderApplication.siteId, sourceId);
    }




    public void loadCommentCount() {
        // The count is fetched from serverUrl, while collect calls use apiUrl.
        NewsDetailRepository.getInstance().fetchDiscussCount(app.serverUrl, newsId, 0, new RequestCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // A null or empty result leaves the current text unchanged, whereas a failure
                // shows "0".
                if (result != null && result.length() > 0) {
                    VerticalDetailVideoActivity.this.commentNumText.setText(result);
                }
            }

            @Override
            public void onFail(String error) {
                if (commentNumText != null) {
                    commentNumText.setText("0");
                }
            }

            @Override
            public void onStart() {

            }
        });
    }

    @Override
    public void showVideo(String url) {
        // A blank url is ignored, so videoUrl keeps any earlier value and the cover icon's replay
        // still uses it.
        if(!StringUtils.isBlank(url)){
            videoUrl=url;
            videoView.loadAndPlay(MediaPlayerManager.obtainMediaPlayer(), url, 0, false, true);
            videoView.setVideoPlayCallback(new DetailVideoPlayCallback(videoIcon,videoView, url));
        }
    }

    @Override
    public void showNetError() {

    }

    @Override
    public void showWarning(String message) {

    }

    @Override
    public void showError(String loadNews) {

    }

    @Override
    public void showNewsDetail(NewsDetailResponse newsDetail) {
        this.newsDetail=newsDetail;
        // Storing newsDetail here is what lets shareTo and the comment bundles later use its
        // title.
        title.setText(newsDetail.title);
        // The cover is chosen by size priority: picBig, then picMiddle, then picSmall. For
        // example, a blank picBig and a picMiddle of m.jpg give coverUrl m.jpg. If all three are
        // blank, coverUrl keeps its earlier value, which is null on first load, and the
        // placeholder is shown.
        if(!StringUtils.isBlank(newsDetail.picBig)){
            coverUrl=newsDetail.picBig;
        }else if(!StringUtils.isBlank(newsDetail.picMiddle)){
            coverUrl=newsDetail.picMiddle;
        }else if(!StringUtils.isBlank(newsDetail.picSmall)){
            coverUrl=newsDetail.picSmall;
        }
        if(!StringUtils.isBlank(coverUrl)){
            Glide.with(VerticalDetailVideoActivity.this).load(coverUrl).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.nflogo).into(videoBgImg);
        }else{
            videoBgImg.setImageResource(R.drawable.nflogo);
        }
        // The reporter row appears only when both the account id is nonzero and the name is
        // non-blank; otherwise its visibility is left as it was. Only the follow image is shown
        // here, and the unfollow image is untouched.
        if (newsDetail.xyAccountID != 0 && !StringUtils.isBlank(newsDetail.xyAccount)) {
            reproterLayout.setVisibility(View.VISIBLE);
            if(!StringUtils.isBlank(newsDetail.xyAccountIcon)){
                Glide.with(VerticalDetailVideoActivity.this).load(newsDetail.xyAccountIcon).centerCrop().crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.nflogo).into(reporterImg);
            }else{
                reporterImg.setImageResource(R.drawable.nflogo);
            }
            reporterName.setText(newsDetail.xyAccount);
            addFollowImg.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showError(int newsId, String imageUrl) {
        // Replaces the article and clears the cached detail and adapter, then reruns setup and
        // loading. columnId, uid and coverUrl carry over from the previous item.
        this.newsId=newsId;
        this.imageUrl=imageUrl;
        this.newsDetail=null;
        videoListAdapter=null;
        initListeners();
        initViews();
    }

    @Override
    public void showLoading() {

    }


    @Override
    public void disableCollectButtons() {
        // Both buttons stop taking clicks until updateCollectState turns them back on.
        collectBtn.setClickable(false);
        collectCancleBtn.setClickable(false);
    }

    @Override
    public void updateCollectState(boolean isCollected) {
        collectBtn.setClickable(true);
        collectCancleBtn.setClickable(true);
        if (isCollected) {
            collected = true;
            collectState = 1;
            collectBtn.setVisibility(View.GONE);
            collectCancleBtn.setVisibility(View.VISIBLE);
        } else {
            collected = false;
            collectState = 0;
            collectBtn.setVisibility(View.VISIBLE);
            collectCancleBtn.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCollectResult(String result) {
        // Only the string "true" counts as success and flips the state. A blank result and any
        // other value show the same error toast and leave the state alone.
        if (StringUtils.isBlank(result)) {
            ToastUtil.showShortToast(activityContext, "收藏接口异常");
        } else if ("true".equals(result)) {
            // Both analytics reports are sent for removals as well as additions; add2Fav below is
            // sent only when adding.
            EventSubmitUtil.getInstance(this.app).reportArticleFavorite("" + newsId, this.fullNodeName);
            MobclickAgent.onEvent(activityContext, "android_collect_news", fullNodeName);
            if (collected) {
                ToastUtil.showShortToast(activityContext, "已从我的收藏中移除");
                collectBtn.setVisibility(View.VISIBLE);
                collectCancleBtn.setVisibility(View.GONE);
                collected = false;
                collectState = 0;
            } else {
                ToastUtil.showShortToast(activityContext, "收藏成功");
                collectBtn.setVisibility(View.GONE);
                collectCancleBtn.setVisibility(View.VISIBLE);
                collected = true;
                collectState = 1;
                MobclickAgent.onEvent(activityContext, "add2Fav");
            }
        } else {
            ToastUtil.showShortToast(activityContext, "收藏接口异常");
        }
        // Cleared last in every branch, so the next collect tap sends a new request.
        collectInProgress = false;
    }

    @Override
    protected String getHomeTitle() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        // The layout must contain every id that the binder requires, or binding throws.
        return R.layout.activity_vertical_detail_video;
    }

    @Override
    public void finishLoading() {

    }

    @OnClick({
            R.id.detail_more,R.id.detail_back,R.id.img_btn_comment_publish, R.id.img_btn_comment_viewer,
            R.id.collect_layout,  R.id.img_btn_detail_share, R.id.img_btn_detail_collect_cancle, R.id.img_btn_detail_collect,
            R.id.comment_list_layout, R.id.comment_num_text
    })
    public void onViewClicked(View view) {
        // detail_more and img_btn_detail_share both end in onShareClick, but only the share button
        // is throttled by ClickGuard.
        switch (view.getId()) {
            case R.id.detail_more:
                onShareClick();
                break;
            case R.id.detail_back:
                finish();
                break;
            case R.id.img_btn_comment_publish:
                if (ClickGuard.isFastClick()) {
                    return;
                }
                account = getLoginAccount();
                // With showAnonymous true, the input opens even when account is null. Otherwise a
                // missing account leads to the login screen. openCommentInput must run before
                // initBottomSheet so the extras are set first.
                if (showAnonymous) {
                    openCommentInput();
                    initBottomSheet(false);
                    commentPopup.show();
                } else {
                    if (account != null) {
                        openCommentInput();
                        initBottomSheet(false);
                        commentPopup.show();
                    } else {
                        ToastUtil.showShortToast(activityContext, "请先登录");
                        startActivity(new Intent(activityContext, NewLoginActivity.class));
                    }
                    return;
                }
                break;
            case R.id.img_btn_comment_viewer:
                if (ClickGuard.isFastClick()) {
                    return;
                }

                openComment(false);
                break;
            case R.id.img_btn_detail_speak:
                if (ClickGuard.isFastClick()) {
                    return;
                }
                account = getLoginAccount();
                if (showAnonymous) {
                    openCommentInput();
                    initBottomSheet(false);
                    commentPopup.show();
                } else {
                    if (account != null) {
                        openCommentInput();
                        initBottomSheet(false);
                        commentPopup.show();
                    } else {
                        ToastUtil.showShortToast(activityContext, "请先登录");
                        startActivity(new Intent(activityContext, NewLoginActivity.class));
                    }
                    return;

                }
                break;
            case R.id.img_btn_detail_collect_cancle:
            case R.id.img_btn_detail_collect:
                // The collect request only goes out when loggedIn is set. Otherwise this opens
                // the login screen.
                if (ReaderApplication.loggedIn) {
                    // Login is checked through the static ReaderApplication.loggedIn rather than
                    // account. Both buttons send the same request, and collectState tells the
                    // presenter which state the article is currently in.
                    if (!collectInProgress) {
                        collectInProgress = true;
                        collectPresenter.collect(app.apiUrl, imageUrl, uid, ReaderApplication.siteId, sourceId,
                                newsId, collectState);
                    } else {
                        ToastUtil.showShortToast(activityContext, "正在处理请稍后");
                    }
                } else {
                    startActivity(new Intent(activityContext, NewLoginActivity.class));
                }
                break;
            case R.id.img_btn_detail_share:
                if (ClickGuard.isFastClick()) {
                    return;
                }
                onShareClick();
                break;

        }
    }

    @Override
    public void showVideoList(List<VideoRecommendBean> list) {

    }

    /**
     * Passing a null platform to shareTo leaves the platform choice to ShareHelper.
     */
    public void onShareClick() {
        shareTo(null);
    }

    public void shareTo(String platform) {
        // Both events are reported before the newsDetail check, so a tap before the detail loads
        // still reports a share even though nothing is shared.
        EventSubmitUtil.getInstance(this.app).reportArticleShare(newsId + "", fullNodeName);
        EventReporter.getInstance(this.app).reportEventComplete("" + newsId, this.fullNodeName);

        if (newsDetail !=null) {
            // The link is built as videoShare/newsId?siteID=siteId; for example, videoShare V,
            // newsId 42 and siteId 1 give V/42?siteID=1.
            ShareHelper.getInstance().share(this,
                    newsDetail.title,
                    newsDetail.subtitle.toString(),
                    "",
                    imageUrl,
                    app.videoShare + "/" + newsId + "?siteID=" + ReaderApplication.siteId,
                    platform);
        }
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    /**
     * This reads newsDetail.title once newsDetail is loaded, and passes a null title before that.
     * It passes the intent's imageUrl, while the inline input passes coverUrl.
     */
    public void openComment(boolean isInput) {
        // This bundle matches openCommentInput's keys apart from isInput, isPdf and the image
        // source.
        Intent intent = new Intent(activityContext, CommentActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("isInput", isInput);
        bundle.putInt("newsid", newsId);
        bundle.putInt("source", 0);
        bundle.putInt("type", 0);
        bundle.putBoolean("isPdf", false);
        bundle.putString("imageUrl", imageUrl);
        bundle.putString("title", newsDetail != null ? newsDetail.title : null);
        bundle.putString("fullNodeName", fullNodeName);
        intent.putExtras(bundle);
        startActivity(intent);

    }

    /**
     * Also passes a null title before newsDetail is loaded.
     */
    private void openCommentInput() {
        // The bundle goes to setExtras. onViewClicked then calls initBottomSheet and shows
        // commentPopup, which relies on this order.
        Bundle bundle = new Bundle();
        bundle.putBoolean("isInput", true);
        bundle.putInt("newsid", newsId);
        bundle.putInt("source", 0);
        bundle.putInt("type", 0);
        bundle.putString("imageUrl", coverUrl);
        bundle.putString("title", newsDetail != null ? newsDetail.title : null);
        bundle.putString("fullNodeName", fullNodeName);
        setExtras(bundle);
    }

    @Override
    protected void onResume() {
        // Resumes the shared player on videoView's surface. Any exception, for instance when no
        // player exists yet, is printed and resume carries on.
        try {
            MediaPlayerManager.getMediaPlayer().setSurface(videoView.surface);
            MediaPlayerManager.start();
            videoView.mediaController.setPlayState(VideoMediaController.PlayState.PLAY);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onResume();
        // autoHide is a base-class flag that is turned off while this activity is resumed and back
        // on in onPause.
        autoHide = false;
        powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // SCREEN_BRIGHT_WAKE_LOCK keeps the screen on and bright during playback. ON_AFTER_RELEASE
        // resets the user-activity timer when the lock is released.
        wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "VerticalDetailVideoActivity:");//最后一个参数是TAG
        wakeLock.acquire();


    }

    @Override
    protected void onPause() {
        // Pausing happens before super.onPause, and the lock is released afterwards only if
        // onResume created one.
        MediaPlayerManager.pause();
        super.onPause();
        autoHide = true;
        if (wakeLock != null) {
            wakeLock.release();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the shared player after super.onDestroy, then reports the article view with
        // newsId and fullNodeName.
        MediaPlayerManager.release();
        reportEvent(newsId, fullNodeName);
    }


    /**
     * Swaps the UI between the cover and the playing video. It keeps the cover view, player and
     * URL it was created with, and a new instance is made for each playback start.
     */
    class DetailVideoPlayCallback implements VideoSuperPlayer.VideoPlayCallback {
        String videoUrl;
        View coverView;
        VideoSuperPlayer videoPlayer;

        public DetailVideoPlayCallback(View coverView, VideoSuperPlayer videoPlayer, String videoUrl) {
            this.coverView = coverView;
            this.videoUrl = videoUrl;
            this.videoPlayer = videoPlayer;
        }

        @Override
        public void onCloseVideo() {

        }

        /**
         * 重置播放器
         */
        private void resetPlayer() {
            // Stops playback and releases the shared player, so the next replay must obtain a new
            // player, which the cover icon's handler does. It then shows the cover, hides the
            // player and restores the title block and bottom bar.
            videoPlayer.stopPlay();
            MediaPlayerManager.release();
            coverView.setVisibility(View.VISIBLE);
            videoPlayer.setVisibility(View.GONE);
            videoDetailLayout.setVisibility(View.VISIBLE);
            llDetailBottom.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPlayCompleted() {
            resetPlayer();
        }

        @Override
        public void onControllerVisibilityChanged(boolean isShow) {
            // The title block and bottom bar appear and disappear together with the player's
            // controller, so they hide during playback while the controls are hidden.
            if (isShow) {
                videoDetailLayout.setVisibility(View.VISIBLE);
                llDetailBottom.setVisibility(View.VISIBLE);
            } else {
                videoDetailLayout.setVisibility(View.GONE);
                llDetailBottom.setVisibility(View.GONE);
            }
        }

        @Override
        public void onPlayStateChanged(boolean b) {

        }
    }

    @Override
    protected boolean hasBackButton() {
        return false;
    }


}
