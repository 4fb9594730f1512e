/*
 * Plays one video news item and shows its title, time, play count, text header, a
 * recommended-video list, the comment count, and collect, share and comment actions. The intent
 * extras give newsId, columnId, node name and image. initListeners builds the presenters from
 * them, so those values must be set before it runs, and initViews then starts the detail,
 * comment-count and collect-state requests. The presenter answers through the NewsDetailView
 * methods, which fill the header and list. The collect presenter answers through the
 * CollectCallback methods, which keep collected and collectState in step with the two collect
 * buttons. showError(int, String) reruns the whole setup for a different item.
 */
package com.galvovex.xintianshui.newsdetail;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.galvovex.lib_framework.utils.DateUtils;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.xintianshui.R;
import com.galvovex.xintianshui.ReaderApplication;
import com.galvovex.xintianshui.base.CommentBaseActivity;
import com.galvovex.xintianshui.comment.presenter.CommentSubmitPresenter;
import com.galvovex.xintianshui.comment.ui.CommentActivity;
import com.galvovex.xintianshui.digital.callback.RequestCallback;
import com.galvovex.xintianshui.digital.guard.ClickGuard;
import com.galvovex.xintianshui.memberCenter.ui.NewLoginActivity;
import com.galvovex.xintianshui.newsdetail.adapter.VideoListAdapter;
import com.galvovex.xintianshui.newsdetail.bean.NewsDetailResponse;
import com.galvovex.xintianshui.newsdetail.bean.VideoRecommendBean;
import com.galvovex.xintianshui.newsdetail.view.CollectCallback;
import com.galvovex.xintianshui.newsdetail.presenter.VideoDetailPresenter;
import com.galvovex.xintianshui.newsdetail.loader.NewsDetailRepository;
import com.galvovex.xintianshui.newsdetail.presenter.CollectPresenter;
import com.galvovex.xintianshui.newsdetail.presenter.DetailPresenter;
import com.galvovex.xintianshui.newsdetail.view.NewsDetailView;
import com.galvovex.xintianshui.util.EventReporter;
import com.galvovex.xintianshui.util.EventSubmitUtil;
import com.galvovex.xintianshui.util.ShareHelper;
import com.galvovex.xintianshui.util.ToastUtil;
import com.galvovex.xintianshui.view.MyVideoPlayerView;
import com.galvovex.xintianshui.welcome.beans.ConfigResponse;
import com.galvovex.xintianshui.widget.ListViewOfNews;
import com.galvovex.xintianshui.widget.TypefaceTextView;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class DetailVideoActivity extends CommentBaseActivity implements CollectCallback, NewsDetailView {

    @Bind(R.id.video_videoview)
    MyVideoPlayerView vVideoView;

    @Bind(R.id.video_progress)
    View mProgressView;

    @Bind(R.id.video_list)
    ListViewOfNews mListView;

    @Bind(R.id.img_btn_detail_share)
    public View shareBtn;//分享

    @Bind(R.id.img_btn_detail_collect)
    public View collectBtn;//收藏

    @Bind(R.id.img_btn_detail_collect_cancle)
    public View collectCancleBtn;//取消收藏

    @Bind(R.id.img_btn_comment_publish)
    public View commontBtn;//写评论

    @Bind(R.id.img_btn_detail_speak)
    public View speakCommontBtn;//说点什么

    @Bind(R.id.img_btn_comment_viewer)
    View imgBtnCommontViewer;//查看评论

    @Bind(R.id.img_detail_praise)
    public View praiseBtn;//点赞

    @Bind(R.id.img_detail_praise_cancle)
    public View praiseCancleBtn;//取消点赞

    @Bind(R.id.tv_detail_praise_num)
    public TypefaceTextView praiseNumTV;//点赞计数

    @Bind(R.id.layout_detail_bottom)
    public RelativeLayout layoutBottom;//底部按钮

    @Bind(R.id.content_view_audio)
    FrameLayout frame_audio;

    @Bind(R.id.comment_num)
    TypefaceTextView commentNumText;

    @Bind(R.id.comment_list_layout)
    LinearLayout commentListLayout;

    @Bind(R.id.video_detail_time)
    TextView time;
    @Bind(R.id.video_detail_title)
    TextView title;
    @Bind(R.id.video_detail_read)
    TextView readCount;

    private VideoListAdapter videoAdapter;

    private DetailPresenter newsPresenter;
    private CollectPresenter favoritePresenter;

    private int newsId;
    private String nodeName;

    /**
     * Stays "0" when no logged-in member is found, and is sent as is with collect checks and
     * requests.
     */
    private String userId = "0";
    private String userName;
    private String imageUrl;

    private NewsDetailResponse newsDetail;

    private int columnId;
    /**
     * Integer form of collected, always set together with it, and passed to the collect request.
     */
    private int collectState = 0;// 0未收藏 1：已收藏
    // 收藏状态
    private boolean collected = false;
    /**
     * Never changed here; sent as "0" with every collect check and request.
     */
    private String replyId = "0";

    /**
     * True from the moment a collect request is sent until onCollectResult runs; taps in between
     * only show a toast.
     */
    private boolean collectPending = false;

    /**
     * One-shot flag: the first showVideoList call consumes it and scrolls the list.
     */
    private boolean openedFromList = false;

    /** 是否可评论的控制开关 */
    private String auditType = "";

    /** 匿名是否可评论的控制开关 */
    private boolean showAnonymous = false;

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected String getHomeTitle() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_detailvideo;
    }

    @Override
    protected boolean hasBackButton() {
        return false;
    }

    private PowerManager powerManager;
    private PowerManager.WakeLock wakeLock;
    /**
     * Set in onPause only when the player was playing, and cleared again in onResume.
     */
    private boolean playingBeforePause;

    @Override
    protected void initListeners() {
        // Presenters take the newsId and columnId current at this moment. showError(int, String)
        // calls this method again after changing newsId, so it gets fresh presenters bound to the
        // new item.
        newsPresenter = new VideoDetailPresenter(this,newsId, app,columnId);
        favoritePresenter = new CollectPresenter(columnId, newsId, false, false);
        commentPresenter = new CommentSubmitPresenter(this, app);

        favoritePresenter.setCallback(this);

        mListView.setDivider(null);
        vVideoView.setMode(22);
        vVideoView.setActivity(this);

        // userId and userName change only when both the account and its member exist; otherwise
        // the defaults stay.
        account = getLoginAccount();
        if (account!=null && account.getMember() != null) {
            userId = account.getMember().getUid();
            userName=account.getMember().getUsername();
        }

        if (app.siteConfig != null) {
            ConfigResponse.Discuss discuss = app.siteConfig.getDiscuss();
            if(discuss != null) {
                auditType = discuss.getAuditType();
                showAnonymous = discuss.isShowAnonymous();
            }
        }
        // A blank auditType leaves both comment buttons as the layout set them. "2" makes them
        // INVISIBLE, keeping their space, and any other value makes them VISIBLE.
        if (!StringUtils.isBlank(auditType)) {
            //评论禁用
            if(!auditType.equals("2")) {
                commontBtn.setVisibility(View.VISIBLE);
                imgBtnCommontViewer.setVisibility(View.VISIBLE);
            }else{
                commontBtn.setVisibility(View.INVISIBLE);
                imgBtnCommontViewer.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    protected void initViews() {
        // Three independent requests, all relying on the presenters and ids prepared in
        // initListeners.
        newsPresenter.loadDetail();
        loadCommentCount();
        checkCollectStatus();
    }

    @Override
    protected void loadArguments(Bundle arguments) {

    }

    @Override
    protected void handleIntentExtras(Bundle extras) {
        // Missing extras fall back to the Bundle defaults: 0 for the ids, null for the strings,
        // false for isFromList.
        if (extras != null){
            columnId = extras.getInt("column_id");
            newsId = extras.getInt("news_id");
            nodeName = extras.getString("fullNodeName");
            imageUrl = extras.getString("leftImageUrl");
            openedFromList = extras.getBoolean("isFromList", false);
        }
    }

    @Override
    public void showLoading() {
        mProgressView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showNetError() {

    }

    @Override
    public void finishLoading() {
        mProgressView.setVisibility(View.GONE);
    }

    @Override
    public void showWarning(String message) {

    }

    @Override
    public void showError(String message) {

    }

    @Override
    public void showVideo(String video) {
        vVideoView.setVideoURI(video);
    }

    @Override
    public void showVideoList(List<VideoRecommendBean> recommendBeens) {
        // The detail and the recommended list can arrive in either order. Whichever comes first
        // creates the adapter, and each later call only updates its own part.
        if (videoAdapter == null){
            videoAdapter = new VideoListAdapter(this, recommendBeens, null, this, "","");
            mListView.setAdapter(videoAdapter);
        }else {
            videoAdapter.setItems(recommendBeens);
            videoAdapter.notifyDataSetChanged();
        }

        if(mListView!=null && openedFromList){
            openedFromList=false;
            if(recommendBeens!=null) {
                // For example, 5 recommended items select position 7. This scroll runs only once
                // per opening from a list, and not at all when the list is null.
                mListView.setSelection(recommendBeens.size() + 2);
            }
        }
    }

    @Override
    public void showNewsDetail(NewsDetailResponse data) {
        newsDetail = data;
        title.setText(data.title);
        // publishtime is parsed to milliseconds and shown as a relative time, the same way the
        // message list shows its times.
        String dateStr = DateUtils.formatRelative(DateUtils.parseToMillis(null, data.publishtime));
        time.setText(dateStr);
        // For example, a countClick of 120 shows as "120次播放".
        readCount.setText(data.countClick + "次播放");
        // HTML tags are stripped so the header shows plain text.
        String content = StringUtils.stripTags(data.content);

        if (videoAdapter == null){
            videoAdapter = new VideoListAdapter(this, null, null, this, "" + data.attAbstract, content);
            mListView.setAdapter(videoAdapter);
        }else {
            videoAdapter.setHeader(""+data.attAbstract,content);
            videoAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showError(int newsId, String image){
        // Reloads the screen for another item. It stores the new id and image, drops the old
        // detail and adapter so the next callbacks build a fresh adapter, stops and resets the
        // player, then reruns both setup steps.
        this.newsId = newsId;
        this.imageUrl = image;
        newsDetail = null;
        videoAdapter = null;
        vVideoView.pause();
        vVideoView.reset();
        initListeners();
        initViews();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Log.d("DetailVideoActivity:", "onConfigurationChanged");
        super.onConfigurationChanged(newConfig);
        // The orientation is read from the activity's current resources after super. Landscape
        // enters fullscreen, portrait exits it, and any other value changes nothing.
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Log.d("DetailVideoActivity:", "切换为横屏");
            vVideoView.enterFullscreen();

        } else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            Log.d("DetailVideoActivity:", "切换为竖屏");
            vVideoView.exitFullscreen();
        }
    }

    @Override
    public void onBackPressed() {
        // In fullscreen, back returns the player to portrait instead of leaving the activity.
        if (vVideoView.isFullScreen) {
            Log.d("DetailVideoActivity:", "切换为竖屏");
            vVideoView.restorePortrait();
        } else {
            super.onBackPressed();
        }
    }

    @OnClick(value = {R.id.lldetail_back, R.id.img_btn_detail_share, R.id.img_btn_detail_speak, R.id.img_btn_comment_publish,
            R.id.img_btn_comment_viewer, R.id.img_btn_detail_collect, R.id.img_btn_detail_collect_cancle})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.lldetail_back://后退操作
                finish();
                break;
            case R.id.img_btn_detail_share://分享
                // A rapid repeat click is dropped before anything is reported or shared.
                if (ClickGuard.isRapidClick()) {
                    return;
                }
                share();
                break;
            case R.id.img_btn_detail_collect:
            case R.id.img_btn_detail_collect_cancle://收藏
                // The collect request is sent only while ReaderApplication.loggedIn is set;
                // otherwise the login page opens.
                if (ReaderApplication.loggedIn){
                    // The presenter receives collectState, 0 or 1, as the item's current state.
                    // collectPending is set before the request so a second tap cannot send
                    // another.
                    if (!collectPending) {
                        collectPending = true;
                        favoritePresenter.collect(app.apiUrl, imageUrl, userId, ReaderApplication.siteId, replyId,newsId,collectState);
                    } else {
                        ToastUtil.showShortToast(activityContext, "正在处理请稍后");
                    }
                } else {
                    startActivity(new Intent(activityContext, NewLoginActivity.class));
                }
                break;
            case R.id.img_btn_comment_viewer://查看评论
                // openComment reads newsDetail.title, so the viewer stays closed until the detail
                // has loaded.
                if (ClickGuard.isRapidClick() || newsDetail == null) {
                    return;
                }
                openComment(false);
                break;
            case R.id.img_btn_comment_publish://写评论
            case R.id.img_btn_detail_speak:
                if (ClickGuard.isRapidClick() || newsDetail == null) {
                    return;
                }
                account = getLoginAccount();
                // With anonymous comments allowed, no account is needed. Either way, the extras
                // are stored before the bottom sheet is built and shown.
                if (showAnonymous){
                    openCommentInput();
                    initBottomSheet(false);
                    commentPopup.show();
                } else if (account != null) {
                    openCommentInput();
                    initBottomSheet(false);
                    commentPopup.show();
                } else {
                    ToastUtil.showShortToast(activityContext,"请先登录");
                    Intent intent = new Intent(activityContext, NewLoginActivity.class);
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * Builds the same keys as openComment with isInput true, but hands them to setExtras instead
     * of an Intent. It reads newsDetail.title, so callers must check for null first.
     */
    private void openCommentInput(){
        Bundle bundle =new Bundle();
        bundle.putBoolean("isInput",true);
        bundle.putInt("newsid",newsId);
        bundle.putInt("source",0);
        bundle.putInt("type",0);
        bundle.putBoolean("isPdf",false);
        bundle.putString("imageUrl",imageUrl);
        bundle.putString("title",newsDetail.title);
        bundle.putString("fullNodeName",nodeName);
        setExtras(bundle);
    }

    public void share() {
        // A null platform is passed through to the share helper unchanged.
        shareTo(null);
    }

    public void shareTo(String platform) {
        //分享文章事件统计
        EventSubmitUtil.getInstance(app).reportArticleShare(newsId+"", nodeName);
        EventReporter.getInstance(app).reportEventComplete(newsId+"", nodeName);

        // The link joins videoShare, "/", newsId, "?siteID=" and siteId. For example, newsId 123
        // and siteId 1 give a tail of "/123?siteID=1".
        if(newsDetail != null)
            ShareHelper.getInstance().share(this,newsDetail.title,newsDetail.subtitle.toString(),"",imageUrl,app.videoShare+"/"+newsId+"?siteID="+ReaderApplication.siteId, platform);
    }

    /**
     * Sends the same extras that openCommentInput stores. It also reads newsDetail.title, so the
     * detail must have loaded first.
     */
    public void openComment(boolean isInput) {
        Intent intent = new Intent(activityContext, CommentActivity.class);
        Bundle bundle =new Bundle();
        bundle.putBoolean("isInput",isInput);
        bundle.putInt("newsid",newsId);
        bundle.putInt("source",0);
        bundle.putInt("type",0);
        bundle.putBoolean("isPdf",false);
        bundle.putString("imageUrl",imageUrl);
        bundle.putString("title",newsDetail.title);
        bundle.putString("fullNodeName",nodeName);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is released after the base class is destroyed, and the viewing event is
        // reported with the item's id and node name.
        vVideoView.release();
        reportEvent(newsId, nodeName);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // autoHide is true while paused and set back to false in onResume.
        autoHide = true;
        // The player object can be null, for example before any video is set, so it is checked
        // before isPlaying.
        if (vVideoView.getVideoPlayer() != null && vVideoView.getVideoPlayer().isPlaying()) {
            playingBeforePause = true;
            vVideoView.pause();
        }
        // A new wake lock is created and acquired on each resume and released on each pause,
        // keeping the screen bright only while the activity is in front.
        if (wakeLock != null) wakeLock.release();
    }

    @Override
    protected void onResume() {
        super.onResume();
        autoHide = false;
        powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        wakeLock = powerManager.newWakeLock(PowerManager.ON_AFTER_RELEASE | PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "DetailVideoActivity:");
        wakeLock.acquire();
        // The flag is cleared first, so this branch runs at most once per pause and resume cycle.
        if (playingBeforePause) {
            playingBeforePause = false;
            vVideoView.pause();
        }
    }

    /**
     * 检查收藏状态
     */
    private void checkCollectStatus() {
        // Uses the same userId, siteId and replyId as the collect request. A userId of "0" is sent
        // when no member is logged in.
        favoritePresenter.checkCollectState(app.apiUrl, userId, newsId, ReaderApplication.siteId,replyId);
    }

    public void loadCommentCount() {
        // A null or empty success body leaves the shown count unchanged, while an error shows "0".
        // Both callbacks check for null because unbind clears commentNumText.
        NewsDetailRepository.getInstance().fetchDiscussCount(app.serverUrl, newsId, 0,
                new RequestCallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        if (commentNumText != null && data != null && data.length() > 0) {
                            commentNumText.setText(data);
                        }
                    }

                    @Override
                    public void onError(String error) {
                        if (commentNumText != null) {
                            commentNumText.setText("0");
                        }
                    }

                    @Override
                    public void onComplete() {}
                }
        );
    }

    @Override
    public boolean onSwipeRightBack(float scrollPercent, float velocityX) {
        // A locked player blocks swipe-back. In portrait the activity finishes with the
        // slide-right animation and reports the swipe as handled; in any other orientation the
        // swipe is refused.
        if (vVideoView.isLocked()) {
            return false;
        } else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            finish();
            overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
            return true;
        } else {
            return false;
        }
    }

    // 设置按钮不可点击
    @Override
    public void disableCollectButtons() {
        // Both buttons stay unclickable until updateCollectState makes them clickable again.
        collectBtn.setClickable(false);
        collectCancleBtn.setClickable(false);
    }

    // 控制收藏按钮
    @Override
    public void updateCollectState(boolean isCollect) {
        // Both buttons become clickable again. The flag, the integer state and which button is
        // visible are then set together from isCollect.
        collectBtn.setClickable(true);
        collectCancleBtn.setClickable(true);
        if (isCollect) {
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
        // Only the exact string "true" counts as success. Success flips the state from what it was
        // before the request: for example, collected true becomes false with collectState 0 and
        // the collect button shown again.
        if (!StringUtils.isBlank(result) && "true".equals(result)) {//收藏成功
            //收藏文章事件统计
            EventSubmitUtil.getInstance(app).reportArticleFavorite(newsId+"", nodeName);
            MobclickAgent.onEvent(activityContext, "android_collect_news", nodeName);

            if (collected) {//已收藏-->取消收藏
                ToastUtil.showShortToast(activityContext, "已从我的收藏中移除");
                collectBtn.setVisibility(View.VISIBLE);
                collectCancleBtn.setVisibility(View.GONE);
                collected = false;
                collectState = 0;

            } else {//添加到收藏
                ToastUtil.showShortToast(activityContext, "收藏成功");
                collectBtn.setVisibility(View.GONE);
                collectCancleBtn.setVisibility(View.VISIBLE);
                collected = true;
                collectState = 1;
                // add2Fav is logged only when an item is added, not when one is removed.
                MobclickAgent.onEvent(activityContext, "add2Fav");
            }
        } else {
            ToastUtil.showShortToast(activityContext, "收藏接口异常");
        }
        // Cleared after every result, success or not, so the next tap can send a new request.
        collectPending = false;
    }
}
