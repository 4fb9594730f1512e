/*
 * Shows a single live broadcast. The header switches between a banner image, a notice with an
 * optional preview video, the live stream with up to four selectable lines, a playback of the
 * recording and an ended panel. Below it sits a three-page pager (live feed, introduction,
 * comments) and a bar for commenting, praising, collecting, sharing and sending gifts.
 * loadArguments reads the item from the intent, and initListeners builds the presenters, the pager
 * and the first layout. The live data then arrives as a LiveDetailMessage event, whose handler
 * stores livingResponse and videos and calls updateLiveViews to pick the layout from the status
 * code. Fields such as currentLine, videoUrl, videoType, screenMode and autoPlay are shared by
 * line clicks, screen mode toggling and those status updates.
 */
package com.galvovex.xintianshui.newsdetail;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.xintianshui.R;
import com.galvovex.xintianshui.ReaderApplication;
import com.galvovex.xintianshui.base.CommentBaseActivity;
import com.galvovex.xintianshui.comment.presenter.CommentSubmitPresenter;
import com.galvovex.lib_framework.storage.cache.CacheManager;
import com.galvovex.xintianshui.digital.callback.RequestCallback;
import com.galvovex.xintianshui.digital.guard.ClickGuard;
import com.galvovex.xintianshui.home.bean.EventMessage;
import com.galvovex.xintianshui.home.bean.LiveDetailMessage;
import com.galvovex.xintianshui.memberCenter.beans.Account;
import com.galvovex.xintianshui.memberCenter.ui.NewLoginActivity;
import com.galvovex.xintianshui.newsdetail.presenter.CollectPresenter;
import com.galvovex.xintianshui.newsdetail.view.CollectCallback;
import com.galvovex.xintianshui.newsdetail.loader.NewsDetailRepository;
import com.galvovex.xintianshui.newsdetail.loader.PraiseCache;
import com.galvovex.xintianshui.newsdetail.bean.CountsBean;
import com.galvovex.xintianshui.newsdetail.bean.LivingResponse;
import com.galvovex.xintianshui.newsdetail.bean.SeeLiving;
import com.galvovex.xintianshui.newsdetail.fragments.DetailLivingFragment;
import com.galvovex.xintianshui.newsdetail.fragments.IntroductionFragment;
import com.galvovex.xintianshui.newsdetail.presenter.DetailLivingPresenter;
import com.galvovex.xintianshui.newsdetail.view.LivingView;
import com.galvovex.xintianshui.util.DateFormatter;
import com.galvovex.xintianshui.util.DateUtil;
import com.galvovex.xintianshui.util.EventReporter;
import com.galvovex.xintianshui.util.EventSubmitUtil;
import com.galvovex.xintianshui.util.NetworkUtils;
import com.galvovex.xintianshui.util.ShareHelper;
import com.galvovex.xintianshui.util.ToastUtil;
import com.galvovex.xintianshui.view.BottomDialog;
import com.galvovex.xintianshui.view.TextSizeItem;
import com.galvovex.xintianshui.view.TextSizeView;
import com.galvovex.xintianshui.welcome.beans.ConfigResponse;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;
import com.galvovex.xintianshui.widget.TypefaceTextView;
import com.galvovex.xintianshui.widget.alarmNotification.NotificationHelper;
import com.galvovex.xintianshui.widget.alarmNotification.NotifyObject;
import com.galvovex.xintianshui.widget.myjzvdStd.JZMediaIjk;
import com.galvovex.xintianshui.widget.myjzvdStd.MyBaseJzvdStd;
import com.galvovex.xintianshui.widget.myjzvdStd.MyDetailJzvdStd;
import com.galvovex.xintianshui.widget.myjzvdStd.MyLiveJzvdStd;
import com.galvovex.xintianshui.widget.praisemark.PraiseMarkView;
import com.umeng.analytics.MobclickAgent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered under a router path so other screens can open it by path. The interfaces let it
 * receive collect results, presenter callbacks for gifts, and reply requests from the live feed
 * page.
 */
@Route(path = "/app/livingDetail")
public class LivingListItemDetailActivity extends CommentBaseActivity implements View.OnClickListener,
        CollectCallback, LivingView, DetailLivingFragment.LivingItemListener {
    @Bind(R.id.tablayout)
    MagicIndicator mIndicator;
    @Bind(R.id.question_viewPager)
    ViewPager mViewPager;

    /**
     * Holds the pager pages in fixed order: live feed at 0, introduction at 1, comments at 2. The
     * adapter's fixed count of 3 and the swipe-back check on page 0 both depend on this order.
     */
    private List<Fragment> fragments;

    /**
     * The item being shown, taken from the intent. initListeners, initPager, sharing and the
     * reminder code dereference it without checks, so it must be set before they run.
     */
    private SeeLiving seeLiving;
    private Bundle intentBundle;
    /**
     * Read from the "newsid" extra, defaulting to 0. It is the key for the praise cache, collect
     * requests, reports and the report screen.
     */
    private int newsId;
    /**
     * Stays null until the first LiveDetailMessage arrives. showLayout(0) in initListeners
     * therefore draws nothing at first, and most status methods assume it is set with a non-null
     * main entity.
     */
    private LivingResponse livingResponse;
    private DetailLivingFragment livingFragment;
    private IntroductionFragment introFragment;
    private LiveCommentListFragment commentFragment;

    private CommonNavigator navigator;

    /**
     * isCollected and collectState are always changed together: collected means 1, not collected
     * means 0. collectState is what the presenter receives to decide between adding and removing.
     */
    private boolean isCollected;
    private int collectState;
    private CollectPresenter collectPresenter;
    /**
     * Set to true just before a collect request and cleared in onCollectResult. While it is true,
     * further collect taps only show a "please wait" toast.
     */
    private boolean collectBusy;
    private String shareImageUrl;
    private String shareContent;
    private String shareUrl;
    private String bannerUrl;
    private String announcementUrl;
    private String nodeName;

    private PopupWindow sharePopup;
    /**
     * The window attributes are kept so showSharePopup can dim the screen to 0.7 alpha and restore
     * 1 when the popup closes.
     */
    private WindowManager.LayoutParams windowParams;
    private Window window;
    private TextSizeView textSizeView;
    private Button cancelButton;
    private String livingImageUrl;

    /**
     * Starts as -1. loadArguments reads it from the intent, and each LiveDetailMessage overwrites
     * it with the server's type. A value of 0 makes updateLiveStatus hide the status label.
     */
    private int liveType = -1;
    @Bind(R.id.see_list_item_detail_comment)
    RelativeLayout seeListItemDetailComment;
    @Bind(R.id.see_list_item_detail_share)
    ImageView seeListItemDetailShare;
    @Bind(R.id.switch_mode_btn)
    ImageView switchBtn;
    @Bind(R.id.playback_tag)
    View playback_tag;
    @Bind(R.id.praise_btn)
    View praiseView;
    @Bind(R.id.img_detail_praise)
    View praiseBtn;
    @Bind(R.id.img_detail_praise_cancle)
    View praiseCancleBtn;
    @Bind(R.id.tv_detail_praise_num)
    TextView praiseNumTV;
    @Bind(R.id.img_btn_detail_collect)
    View collectBtn;
    @Bind(R.id.img_btn_detail_collect_cancle)
    View collectCancleBtn;
    @Bind(R.id.live_end_layout)
    View liveEndLayout;
    @Bind(R.id.finish_to_list)
    View finish_to_list;
    @Bind(R.id.living_top_btn_share)
    ImageView mTopBtnShare;

    @Bind(R.id.title_view)
    TextView titleView;
    @Bind(R.id.watch_notic_btn)
    View watchNoticBtn;
    @Bind(R.id.watch_notic_4g)
    View watchNotic4g;
    @Bind(R.id.top_view)
    View topView;
    @Bind(R.id.line_Layout)
    View lineLayout;
    @Bind(R.id.live_alarm)
    TextView liveAlarm;
    @Bind(R.id.notic_video_view)
    MyDetailJzvdStd noticVideoView;

    @Bind(R.id.see_list_item_detail_footer)
    View commentView;

    @Bind(R.id.error_view)
    View error_view;
    @Bind(R.id.finish_on_error)
    View finish_on_error;
    @Bind(R.id.living_btn_gift)
    ImageView mLivingBtnGift;
    @Bind(R.id.living_parent_linear)
    LinearLayout mLivingParentLinear;
    @Bind(R.id.img_praise_btn)
    ImageView mImgPraiseBtn;
    @Bind(R.id.living_praise_view)
    PraiseMarkView mLivingPraiseView;
    @Bind(R.id.live_notic_layout)
    LinearLayout noticeLayout;
    @Bind(R.id.live_notic_time)
    TextView noticeTime;
    @Bind(R.id.live_title_img)
    ImageView titleImage;
    @Bind(R.id.video_layout)
    FrameLayout videoLayout;
    @Bind(R.id.live_video_view)
    MyLiveJzvdStd mVideoView;
    @Bind(R.id.player_seekbar_process)
    SeekBar playSeekBar;
    @Bind(R.id.line_one)
    TextView lineOne;
    @Bind(R.id.line_two)
    TextView lineTwo;
    @Bind(R.id.line_three)
    TextView lineThree;
    @Bind(R.id.line_four)
    TextView lineFour;
    @Bind(R.id.live_staus)
    TextView liveStatus;

    /**
     * Assigned only in the branch that reads a serialized SeeLiving. sendGift does nothing while
     * it is blank, so gifts need that branch to have run.
     */
    private String fileId;
    /**
     * Stream lines from the server config. Index i corresponds to line button i+1, and only the
     * first four entries can be selected.
     */
    private List<LivingResponse.VideoEntity> videos = new ArrayList<>();
    private GiftPopup giftPopup;
    /**
     * Comes from the site's discuss config. The value "2" hides the comment entry and disables
     * replies in the comment page.
     */
    private String auditType = "";
    private boolean showAnonymous = false;
    private DetailLivingPresenter livingPresenter;
    private int currentLine = 1;
    /**
     * The broadcast status from the server. updateStatus treats 0 as notice, 1 as live and 2 as
     * ended.
     */
    private int statusCode = -1;
    /**
     * The stream status of the current line as of the last updateStatus. isCurrentStatusChanged
     * compares against it to decide whether a new message needs a refresh.
     */
    private String lastCurrentStatus = "0";
    private int videoType = -1;
    /**
     * Tracks the device orientation from onConfigurationChanged. While it is true, applyScreenMode
     * leaves the video height unchanged.
     */
    private boolean landscape = false;
    private boolean isPortrait = true;
    /**
     * True while the praise timer is scheduled. It stops a second schedule on the same timer and
     * makes doPraise ignore taps during the animation.
     */
    private boolean praiseRunning = false;


    /**
     * "0" is the value sent for users who are not logged in. It is replaced by the member id once
     * an account is found.
     */
    String userId = "0";

    private int praiseTick;
    /**
     * A cancelled Timer cannot be scheduled again. For that reason stopPraiseAnimation drops both
     * timer and task, and startPraiseAnimation builds new ones.
     */
    private Timer praiseTimer = new Timer();
    private TimerTask praiseTask;
    private PowerManager powerManager;
    /**
     * Created in onCreate and acquired in onResume. It is released on pause, on destroy, on screen
     * mode toggles and in the loading, error and end states, so the screen only stays bright while
     * a stream may be playing.
     */
    private PowerManager.WakeLock wakeLock;


    /**
     * Loaded from the local praise cache in initListeners and set again after a successful praise.
     * While it is true, page changes and resume restart the floating praise animation.
     */
    private boolean isPraised = false;
    /**
     * Cleared by screen mode 1 and by the loading, error and end states. The LiveDetailMessage
     * handler only refreshes the header while it is true.
     */
    private boolean autoPlay = true;//默认是竖屏
    /**
     * 0 is the default mode and the only one in which showLayout(1) starts the live player. 1 is
     * entered through the switch button.
     */
    private int screenMode;
    /**
     * The last URL handed to the live player. playLiveVideo skips setUp when asked to play the
     * same URL again, so repeated refreshes do not restart the stream.
     */
    private String playedUrl;

    @SuppressLint("InvalidWakeLockTag")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The lock keeps the screen bright. ON_AFTER_RELEASE keeps it on for a short while after
        // release. It is only created here; onResume acquires it.
        super.onCreate(savedInstanceState);
        powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE,
                "LivingListItemActivity");
        if (savedInstanceState != null) {
            savedInstanceState.getInt("info");
        }
    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("info", 0);
    }

    @Override
    public void showError(String error) {
        // Both presenter error paths show the same error panel. Its finish_on_error button closes
        // the screen through onClick.
        error_view.setVisibility(View.VISIBLE);
    }

    @Override
    public void showWarning(String warning) {
        error_view.setVisibility(View.VISIBLE);
    }

    @Override
    protected void loadArguments(Bundle intent) {
        // The intent bundle is kept because initPager later adds keys to it and passes it to the
        // comment page as its arguments.
        intentBundle = intent;
        boolean fromSearch = intent.getBoolean("fromSearch", false);
        Log.e("", ">>>>>>>>fromSearch :" + fromSearch);
        // A search result supplies separate extras, not a SeeLiving. Integer ids are turned into
        // strings, so a "newsid" of 123 becomes fileId "123".
        if (fromSearch) {//从搜索跳转过来的
            seeLiving = new SeeLiving();
            seeLiving.countPraise = intent.getInt("countPraise", 0);
            seeLiving.linkID = intent.getInt("linkID", 0) + "";
            seeLiving.fileId = intent.getInt("newsid", 0) + "";
            seeLiving.title = intent.getString("title");
            seeLiving.publishtime = intent.getString("publishtime");
            seeLiving.url = intent.getString("url");
            seeLiving.multimediaLink = intent.getString("multimediaLink");
        } else {
            seeLiving = (SeeLiving) intent.getSerializable("seeLiving");
            if (null != seeLiving) {
                fileId = seeLiving.fileId;
            }
        }
        // A missing node name or image URL defaults to "". A missing live type defaults to -1.
        nodeName = intent.getString("fullNodeName", "");
        livingImageUrl = intent.getString("livingImageUrl", "");
        liveType = intent.getInt("liveType", -1);
        Log.e("", ">>>>>>>>seeLiving.url :" + seeLiving.url + "----livingImageUrl :" + livingImageUrl);
        Log.e("", liveType + "");
        newsId = intent.getInt("newsid");
        // Reports this item to EventReporter with the codes 3 and 0. getShareSuccess reports the
        // same item with 3 and 2.
        EventReporter.getInstance(ReaderApplication.getInstance2()).reportEventWithCallback(newsId + "", 3, 0, null);
    }


    /**
     * Shows the reminder label and installs its click handler. On each click it checks whether
     * this item's integer file id is in the set cached under "alarm_live_id". If it is, the
     * scheduled notification is cancelled. If not, one is scheduled for five minutes before the
     * start time.
     */
    private void setupAlarmClick() {
        liveAlarm.setVisibility(View.VISIBLE);
        liveAlarm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashSet alarmHashSet = (HashSet) CacheManager.get(activityContext).getAsObject("alarm_live_id");
                // A null cached set is treated as "no reminder yet", so the first click always
                // schedules.
                if (alarmHashSet != null && alarmHashSet.contains(seeLiving.getFileIdInt())) {
                    NotificationHelper.cancelNotification(activityContext, livingResponse.getMain().getFileId());
                    liveAlarm.setText("开启直播提醒");
                    ToastUtil.showShortToast(activityContext, "已关闭直播提醒");
                    alarmHashSet.remove(seeLiving.getFileIdInt());
                } else {
                    NotifyObject object = new NotifyObject();
                    object.id = livingResponse.getMain().getFileId();
                    object.title = seeLiving.title;
                    // The notification text says the booked broadcast starts in five minutes and
                    // asks the user to enter the room early.
                    object.content = "您已预约的直播将在5分钟后开始，请提前进入直播间。";
                    object.icon = R.drawable.icon;
                    JSONObject param = new JSONObject();
                    // The JSON extra carries the ids, title and URL the notification needs to
                    // reopen this item. If building it fails, the stack trace is printed and param
                    // stays unset.
                    try {
                        param.put("linkID", seeLiving.fileId);
                        param.put("title", seeLiving.title);
                        param.put("url", seeLiving.url);
                        param.put("theNewsID", newsId);
                        object.param = param.toString();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // 5 * 60 * 1000 is 300000 ms. A start time parsed to T milliseconds therefore
                    // schedules the alarm at T - 300000, five minutes earlier.
                    object.firstTime = DateUtil.parseTimeMillis(livingResponse.getMain().getStartTime()) - 5 * 60 * 1000;
                    HashMap<Integer, NotifyObject> objects = new HashMap<>();
                    // scheduleAlarms takes a map of notifications. Only one is scheduled here,
                    // under key 0.
                    objects.put(0, object);
                    NotificationHelper.scheduleAlarms(activityContext, objects);
                    ToastUtil.showShortToast(activityContext, "已开启直播提醒");
                    liveAlarm.setText("");
                }
            }
        });
    }

    @Override
    protected void initListeners() {
        // Reads seeLiving.title straight away, so loadArguments must already have set seeLiving.
        livingPresenter = new DetailLivingPresenter(this);
        Log.e(">>>>>>>>initView直播", seeLiving.title + "");
        titleView.setText(seeLiving.title);
        titleView.setVisibility(View.VISIBLE);
        window = getWindow();
        windowParams = window.getAttributes();
        activityContext.getSharedPreferences("SHARE_PREFERENCE_NOTIFICATION", MODE_PRIVATE);
        userId = "0";
        // userId stays "0" when there is no account or member, and that value goes into the
        // collect state check below.
        account = getLoginAccount();
        if (account != null && account.getMember() != null) {
            userId = account.getMember().getUserid();
        }

        commentPresenter = new CommentSubmitPresenter(this, app);
        // The presenter reports back through updateCollectState, disableCollectButtons and
        // onCollectResult, which keep isCollected and collectState in step with the server.
        collectPresenter = new CollectPresenter(0, newsId, false);
        collectPresenter.setCallback(this);
        collectPresenter.checkCollectState(app.apiUrl, userId, newsId, ReaderApplication.defaultSiteId, "1");

        isPraised = PraiseCache.getInstance().isPraised(newsId + "");

        noticVideoView.setSizeLimits(UIUtil.getScreenWidth(this), 1);
        mVideoView.pauseCoverView = topView;
        mVideoView.overlayView = lineLayout;

        // The thumbnail is stretched to fill the player. It shows the image from the intent, with
        // a placeholder until Glide has loaded it.
        if (mVideoView.thumbImageView != null) {
            mVideoView.thumbImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            Glide.with(this).load(livingImageUrl).asBitmap().placeholder(R.drawable.default_grid)
                    .into(mVideoView.thumbImageView);
        }
        // The layout params are captured once. applyScreenMode later changes their height and
        // applies them again.
        videoLayoutParams = videoLayout.getLayoutParams();
        // Has to come before the auditType check, because that check calls disableReply on the
        // comment page this call creates.
        initPager();
        if (app.siteConfig != null) {
            ConfigResponse.Discuss discuss = app.siteConfig.getDiscuss();
            if (discuss != null) {
                auditType = discuss.getAuditType();
                showAnonymous = discuss.isShowAnonymous();
            }
        }
        //后台是否开启进入评论功能
        if ("2".equals(auditType)) {
            seeListItemDetailComment.setVisibility(View.GONE);
            commentFragment.disableReply();
        }
        // Draws the banner only if livingResponse has already arrived. Otherwise the header stays
        // empty until the first LiveDetailMessage.
        showLayout(0);

    }

    /**
     * 展示页面布局
     *
     * @param param 0 - 图文布局
     *              1 - 放视频&显示视频流
     *              2 - 显示通知
     */
    private void showLayout(int param) {
        // Case 1 shows one line button per stream entry, up to four. For example, two entries show
        // lineOne and lineTwo with their line names. Buttons are never hidden again here.
        switch (param) {
            case 0:
                if (null != livingResponse) {
                    showGraphicLayout();
                }
                break;
            case 1:
                // The live player is only started in screen mode 0. In mode 1 the line buttons are
                // filled in but nothing plays.
                if (screenMode == 0) {
                    playLiveVideo();
                }
                if (videos.size() > 0) {
                    lineOne.setVisibility(View.VISIBLE);
                    lineOne.setText(videos.get(0).getLineName());
                }
                if (videos.size() > 1) {
                    lineTwo.setVisibility(View.VISIBLE);
                    lineTwo.setText(videos.get(1).getLineName());
                }
                if (videos.size() > 2) {
                    lineThree.setVisibility(View.VISIBLE);
                    lineThree.setText(videos.get(2).getLineName());
                }
                if (videos.size() > 3) {
                    lineFour.setVisibility(View.VISIBLE);
                    lineFour.setText(videos.get(3).getLineName());
                }
                break;
            case 2:
                showNoticeLayout();
                break;
        }
    }

    /**
     * Dereferences the main entity and its config without checks, so callers may use it only once
     * livingResponse holds a config.
     */
    private void showGraphicLayout() {
        Log.e(">>>>>>>>showGraphicLayout直播", "");
        titleView.setVisibility(View.VISIBLE);
        titleImage.setVisibility(View.VISIBLE);
        bannerUrl = livingResponse.getMain().getConfig().getAppBannerUrl();
        Glide.with(this).load(bannerUrl).into(titleImage);
    }

    /**
     * Builds the notice header: banner, formatted start time and, if an announcement video exists,
     * a button that plays it. On mobile data an extra hint view is shown next to that button.
     */
    private void showNoticeLayout() {
        Log.e(">>>>>>>>showNoticeLayout直播", DateFormatter.formatDate(livingResponse.getMain().getStartTime()) + "");
        showGraphicLayout();
        titleView.setVisibility(View.INVISIBLE);
        noticeLayout.setVisibility(View.VISIBLE);
        String str = DateFormatter.formatDate(livingResponse.getMain().getStartTime()) + "";
        noticeTime.setText(str + "");
        try {
            announcementUrl = livingResponse.getMain().getConfig().liveAnnouncement;
            if (StringUtils.isBlank(announcementUrl)) {
                // With no announcement URL the method returns here. The playing and pause
                // listeners below are then never installed, since no preview can be started.
                return;
            }
            watchNoticBtn.setVisibility(View.VISIBLE);
            if (!NetworkUtils.isWifiConnected(this)) {
                watchNotic4g.setVisibility(View.VISIBLE);
            }
            watchNoticBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    noticVideoView.setVisibility(View.VISIBLE);
                    noticVideoView.setUp(announcementUrl, "", 0);
                    noticVideoView.startVideo();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
        // The preview player is visible while it plays and goes away when paused, so the banner
        // shows again after a pause.
        noticVideoView.setStatePlayingListener(new MyBaseJzvdStd.OnStatePlayingListener() {
            @Override
            public void onPlaying() {
                noticVideoView.setVisibility(View.VISIBLE);
            }
        });
        noticVideoView.setStatePauseListener(new MyBaseJzvdStd.OnStatePauseListener() {
            @Override
            public void onPause() {
                noticVideoView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Used when the broadcast has ended and the current line has no playback URL. It shows the
     * ended panel over the banner and switches the status label to the stopped background.
     */
    private void showLiveEndLayout() {
        showGraphicLayout();
        Log.e(">>>>>>>>showLiveEndLayout直播", "");
        titleView.setVisibility(View.INVISIBLE);
        liveEndLayout.setVisibility(View.VISIBLE);
        liveStatus.setText("");
        liveStatus.setBackgroundResource(R.drawable.shape_live_stop);
    }


    /**
     * Needs videoUrl to be set, which updateStatus or a line click does first. When the URL equals
     * playedUrl, the running player is left alone. Otherwise the URL is set up with the Ijk media
     * engine and started by clicking the player's own start button.
     */
    private void playLiveVideo() {
        videoLayout.setVisibility(View.VISIBLE);
        if (!videoUrl.equals(playedUrl)) {
            mVideoView.setUp(videoUrl, "", 0, JZMediaIjk.class);
            mVideoView.startButton.performClick();
            playedUrl = videoUrl;
        }
    }


    @Override
    protected void initViews() {
        // Subscribes to the count, live detail and share success events. onDestroy unregisters, so
        // the two calls must stay paired.
        EventBus.getDefault().register(this);
    }

    /**
     * 初始化viewPage条目以及标题
     */
    private void initPager() {
        // Builds the three pages with their arguments. The live feed gets the item and id, the
        // introduction gets text fields from seeLiving, and the comment page gets the intent
        // extras.
        fragments = new ArrayList<>();
        livingFragment = new DetailLivingFragment();
        Bundle livingBundle = new Bundle();
        livingBundle.putSerializable("seeLiving", seeLiving);
        livingBundle.putInt("newsid", newsId);
        livingFragment.setArguments(livingBundle);

        introFragment = new IntroductionFragment();
        Bundle bundle = new Bundle();
        bundle.putString("contentStr", seeLiving.content);
        bundle.putString("titleStr", seeLiving.source);
        bundle.putString("userIcon", seeLiving.userIcon);
        bundle.putString("timeStr", seeLiving.publishtime);
        introFragment.setArguments(bundle);

        commentFragment = new LiveCommentListFragment();
        // The original intent bundle is changed and reused. The comment page sees every launch
        // extra plus these flags, and "newsid" is overwritten by the parsed fileId.
        intentBundle.putBoolean("showSubmitFrame", true);
        intentBundle.putBoolean("canReply", false);
        if (seeLiving != null) {
            // Integer.valueOf throws a NumberFormatException if fileId is not a plain integer
            // string.
            intentBundle.putInt("newsid", Integer.valueOf(seeLiving.fileId));
        }
        intentBundle.putInt("source", 1);
        intentBundle.putString("sourceType", "1");
        intentBundle.putInt("type", 0);
        commentFragment.setArguments(intentBundle);

        fragments.add(livingFragment);
        fragments.add(introFragment);
        fragments.add(commentFragment);

        pagerAdapter = new LivingPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(pagerAdapter);

        //创建切换的标题
        initIndicator();
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {


            }

            @Override
            public void onPageSelected(int position) {
                Log.d("getCurrentItem", "= " + mViewPager.getCurrentItem());
                commentView.setVisibility(View.VISIBLE);
                mImgPraiseBtn.setVisibility(View.VISIBLE);
                mLivingPraiseView.setVisibility(View.VISIBLE);

                if (isPraised) startPraiseAnimation();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void openNewsDetail(int position) {
        commentPosition = position;
        replying = true;
        initBottomSheet(false);
        commentPopup.show();
    }

    @Override
    @OnClick({R.id.finish_to_list, R.id.switch_mode_btn, R.id.img_detail_praise,
            R.id.img_btn_detail_collect, R.id.img_detail_praise_cancle, R.id.img_btn_detail_collect_cancle,
            R.id.finish_on_error, R.id.line_one, R.id.line_two, R.id.line_three, R.id.line_four,
            R.id.see_list_item_detail_share, R.id.see_list_item_detail_comment, R.id.living_btn_gift,
            R.id.img_praise_btn, R.id.living_top_btn_share
    })
    public void onClick(View view) {
        // Receives every click bound by the view binder and branches on the view id.
        switch (view.getId()) {
            case R.id.see_list_item_detail_comment:
                account = getLoginAccount();
                // When the site allows anonymous comments, the input opens without a login.
                // Otherwise a logged-in account is required, and without one the login screen
                // opens.
                if (showAnonymous) {
                    initBottomSheet(false);
                    commentPopup.show();
                } else if (account != null) {
                    initBottomSheet(false);
                    commentPopup.show();
                } else {
                    ToastUtil.showShortToast(activityContext, "");
                    startActivity(new Intent(activityContext, NewLoginActivity.class));
                }
                break;
            case R.id.see_list_item_detail_share:
                share();
                break;
            case R.id.finish_to_list:
            case R.id.finish_on_error:
                finish();
                break;
            case R.id.switch_mode_btn:
                toggleScreenMode();
                break;
            // The praise button id shares this branch with the two collect ids, so tapping it
            // sends a collect request with the current collectState.
            case R.id.img_detail_praise:
            case R.id.img_btn_detail_collect:
            case R.id.img_btn_detail_collect_cancle:
                // Only after the login flag is checked is the account read and dereferenced.
                // collectState 0 or 1 tells the presenter which direction to go.
                if (ReaderApplication.loggedIn) {
                    if (!collectBusy) {
                        account = getLoginAccount();
                        userId = account.getMember().getUserid();
                        collectBusy = true;
                        collectPresenter.collect(app.apiUrl, livingImageUrl, userId,
                                ReaderApplication.defaultSiteId, "1", newsId, collectState);
                    } else {
                        ToastUtil.showShortToast(activityContext, "正在处理请稍后");
                    }
                } else {
                    Intent intentPhone = new Intent(activityContext, NewLoginActivity.class);
                    startActivity(intentPhone);
                }

                break;
            case R.id.img_praise_btn:
                // Fast repeat taps are dropped before a praise request is built. doPraise also
                // ignores taps while the animation runs or once the item is praised.
                if (ClickGuard.isFastDoubleClick(view)) {
                    return;
                }
                doPraise();
                break;
            case R.id.line_one:
                // A line switch needs the entry to exist and its button to be visible. A blank
                // live URL leaves the current line unchanged.
                if (videos.size() >= 1 && lineOne.getVisibility() == View.VISIBLE) {
                    videoUrl = videos.get(0).getAppLiveUrl();
                    videoType = videos.get(0).getType();
                    if (mVideoView != null && !StringUtils.isBlank(videoUrl)) {
                        currentLine = 1;
                        // updateLiveViews reads videoUrl again from currentLine. This branch sets
                        // the same entry, so the value stays, and playLiveVideo starts it because
                        // it differs from playedUrl.
                        updateLiveViews();

                        // The chosen line is drawn in the theme colour on the selected background,
                        // and the other three are reset to white on the normal background. The
                        // later line cases repeat this with their own index.
                        lineOne.setTextColor(getResources().getColor(R.color.theme_color));
                        lineOne.setBackgroundResource(R.drawable.living_detail_stroke_bg_selected);

                        lineTwo.setTextColor(getResources().getColor(R.color.white));
                        lineTwo.setBackgroundResource(R.drawable.living_detail_stroke_bg);

                        lineThree.setTextColor(getResources().getColor(R.color.white));
                        lineThree.setBackgroundResource(R.drawable.living_detail_stroke_bg);

                        lineFour.setTextColor(getResources().getColor(R.color.white));
                        lineFour.setBackgroundResource(R.drawable.living_detail_stroke_bg);

                    }
                }
                break;
            case R.id.line_two:
                if (videos.size() >= 2 && lineTwo.getVisibility() == View.VISIBLE) {
                    videoUrl = videos.get(1).getAppLiveUrl();
                    videoType = videos.get(1).getType();
                    if (mVideoView != null && !StringUtils.isBlank(videoUrl)) {
                        currentLine = 2;
                        updateLiveViews();

                        lineTwo.setTextColor(getResources().getColor(R.color.theme_color));
                        lineTwo.setBackgroundResource(R.drawable.living_detail_stroke_bg_selected);

                        lineOne.setTextColor(getResources().getColor(R.color.white));
                        lineOne.setBackgroundResource(R.drawable.living_detail_stroke_bg);

                        lineThree.setTextColor(getResources().getColor(R.color.white));
                        lineThree.setBackgroundResource(R.drawable.living_detail_stroke_bg);

                        lineFour.setTextColor(getResources().getColor(R.color.white));
                        lineFour.setBackgroundResource(R.drawable.living_detail_stroke_bg);
                    }
                }
                break;
            case R.id.line_three:
                if (videos.size() >= 3 && lineThree.getVisibility() == View.VISIBLE) {
                    videoUrl = videos.get(2).getAppLiveUrl();
                    videoType = videos.get(2).getType();
                    if (mVideoView != null && !StringUtils.isBlank(videoUrl)) {
                        currentLine = 3;
                        updateLiveViews();

                        lineThree.setTextColor(getResources().getColor(R.color.theme_color));
                        lineThree.setBackgroundResource(R.drawable.living_detail_stroke_bg_selected);

                        lineOne.setTextColor(getResources().getColor(R.color.white));
                        lineOne.setBackgroundResource(R.drawable.living_detail_stroke_bg);

                        lineTwo.setTextColor(getResources().getColor(R.color.white));
                        lineTwo.setBackgroundResource(R.drawable.living_detail_stroke_bg);

                        lineFour.setTextColor(getResources().getColor(R.color.white));
                        lineFour.setBackgroundResource(R.drawable.living_detail_stroke_bg);
                    }
                }
                break;
            case R.id.line_four:
                if (videos.size() >= 4 && lineFour.getVisibility() == View.VISIBLE) {
                    videoUrl = videos.get(3).getAppLiveUrl();
                    videoType = videos.get(3).getType();
                    if (mVideoView != null && !StringUtils.isBlank(videoUrl)) {
                        currentLine = 4;
                        updateLiveViews();

                        lineFour.setTextColor(getResources().getColor(R.color.theme_color));
                        lineFour.setBackgroundResource(R.drawable.living_detail_stroke_bg_selected);

                        lineOne.setTextColor(getResources().getColor(R.color.white));
                        lineOne.setBackgroundResource(R.drawable.living_detail_stroke_bg);

                        lineTwo.setTextColor(getResources().getColor(R.color.white));
                        lineTwo.setBackgroundResource(R.drawable.living_detail_stroke_bg);

                        lineThree.setTextColor(getResources().getColor(R.color.white));
                        lineThree.setBackgroundResource(R.drawable.living_detail_stroke_bg);

                    }
                }
                break;
            case R.id.living_btn_gift:
                if (ReaderApplication.loggedIn) {
                    // A new popup is created for every tap. Its constructor shows it at once, and
                    // the field keeps it for showSendGiftData to report the result.
                    giftPopup = new GiftPopup(activityContext, mLivingParentLinear);
                    giftPopup.setOutsideTouchable(true);
                } else {
                    startActivity(new Intent(this, NewLoginActivity.class));
                }
                break;

            case R.id.living_top_btn_share:
//                分享
                showSharePopup(mLivingParentLinear);
                break;
        }
    }


    /**
     * 切换竖屏横屏
     */
    private void toggleScreenMode() {
        // Releases the wake lock and hides the player before switching. The player becomes visible
        // again only when updateLiveStatus reaches the in-progress or playback state.
        if (null != wakeLock && wakeLock.isHeld()) {
            wakeLock.release();
        }
        mVideoView.setVisibility(View.GONE);
        if (screenMode == 0) {
            applyScreenMode(1);
        } else {
            applyScreenMode(0);
        }
    }

    /**
     * Sets the video area's height as a fraction of the screen width. Mode 0 uses 0.5625, so a
     * 1080 px width gives 607 px. Mode 1 uses 0.2625, giving 283 px. Mode 1 also clears autoPlay,
     * so incoming data no longer refreshes the header.
     */
    private void applyScreenMode(int mode) {
        double fraction = 0;
        switch (mode) {
            case 0:
                isPortrait = true;
                autoPlay = true;
                screenMode = 0;
                fraction = 0.5625;
                updateSwitchIcon(false);
                break;
            case 1:
                isPortrait = false;
                autoPlay = false;
                screenMode = 1;
                fraction = 0.2625;
                updateSwitchIcon(true);
                break;
        }

        // When the device is in landscape the height is left as it is. Only the flags and the icon
        // change.
        if (!landscape) {
            WindowManager windowManager = (WindowManager) activityContext.getSystemService(Context.WINDOW_SERVICE);
            Display display = windowManager.getDefaultDisplay();
            int screenWidth = display.getWidth();
            videoLayoutParams.height = (int) (screenWidth * fraction);
            videoLayout.setLayoutParams(videoLayoutParams);
        }
    }

    private ViewGroup.LayoutParams videoLayoutParams;

    /**
     * The parameter means screen mode 1, not the orientation field of the same name, which it
     * hides inside this method.
     */
    private void updateSwitchIcon(boolean landscape) {
        if (landscape) {
            switchBtn.setImageResource(R.drawable.down_btn);
        } else {
            switchBtn.setImageResource(R.drawable.up_btn);
        }
    }

    private String videoUrl;

    /**
     * Passes no platform, leaving the choice of target to ShareHelper.
     */
    public void share() {
        this.shareTo(null);
    }

    /**
     * 分享
     *
     * @param platForm
     */
    public void shareTo(String platForm) {
        // Reports the share first, then builds the link from templateUrl. For fileId "12" and
        // linkID "34" the URL ends in "/dist/index.html#/liveDetail/12/34?isShare=true".
        EventSubmitUtil.getInstance(app).reportArticleShare(seeLiving.fileId + "",
                nodeName);
        if (seeLiving != null) {
            // The image is taken from the first attachment. With no attachments, shareImageUrl
            // keeps whatever an earlier share left in it.
            if (seeLiving != null && seeLiving.attachments != null && seeLiving.attachments.size() > 0) {
                shareImageUrl = seeLiving.attachments.get(0).url;
            }
            if (seeLiving!=null) {
                shareContent = seeLiving.content;
                shareUrl = app.templateUrl + "/dist/index.html#/liveDetail/" + seeLiving.fileId + "" +
                        "/" + seeLiving.linkID + "?isShare=true";
            }
            ShareHelper.getInstance().share(activityContext, seeLiving.title,
                    shareContent, "", shareImageUrl, shareUrl, platForm);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false)
    public void getShareSuccess(EventMessage.ShareSuccess event) {
        EventReporter.getInstance(ReaderApplication.getInstance2()).reportEventWithCallback(newsId + "", 3, 2, null);
    }

    /**
     * 获取当前直播线路的流状态
     */
    public String getCurrentStatus() {
        // Returns "0" when currentLine points past the list. For example, an empty list gives
        // index 0, which is not below size 0.
        int index = currentLine - 1;
        if (videos.size() >= 0 && index < videos.size()) {
            return videos.get(index).getCurrentStatus();
        }
        return "0";
    }

    /**
     * 获取当前播放的直播地址
     */
    public String getCurrentVideoUrl() {
        // Works like getCurrentStatus but returns null when the current line has no entry. Callers
        // that pass the result on to the player must have a line present.
        int index = currentLine - 1;
        if (videos.size() >= 0 && index < videos.size()) {
            return videos.get(index).getAppLiveUrl();
        }
        return null;
    }

    @Override
    public void showLivingData(LivingResponse response) {
    }

    @Override
    public void showSendGiftData(LivingResponse.SendGiftData response) {
        if (giftPopup != null) {
            if (response.getCode() == 200 || response.getCode() == 500) {
                giftPopup.showResult(response, response.getCode());
            } else {
                giftPopup.showMessage(response);
            }
        }
    }

    /**
     * Serves the fragments list by position. Its count is fixed at 3, which must match the number
     * of pages added in initPager.
     */
    private class LivingPagerAdapter extends FragmentPagerAdapter {

        public LivingPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (position == 0) {
                return "";
            } else if (position == 1) {
                return "";
            } else if (position == 2) {
                return "";
            }
            return "";
        }
    }

    private LivingPagerAdapter pagerAdapter;

    /**
     * Builds the tab strip once and binds it to the pager. A later call only asks the existing
     * navigator to redraw its titles.
     */
    private void initIndicator() {
        if (null == navigator) {
            mIndicator.setBackgroundColor(Color.TRANSPARENT);
            navigator = new CommonNavigator(activityContext);
            navigator.setScrollPivotX(0.25f);
            // Adjust mode spreads the three titles across the full width. getTitleWeight gives
            // each an equal share.
            navigator.setAdjustMode(true);
            navigator.setAdapter(new CommonNavigatorAdapter() {

                @Override
                public int getCount() {
                    return 3;
                }

                @Override
                public IPagerIndicator getIndicator(Context context) {
                    // The underline has a fixed width of 17 dp, sits 3 dp off the bottom and has 3
                    // dp rounded ends.
                    LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                    linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                    linePagerIndicator.setYOffset(UIUtil.dip2px(context, 3.0D));
                    linePagerIndicator.setColors(getResources().getColor(R.color.select_orange1));
                    linePagerIndicator.setLineWidth(UIUtil.dip2px(context, 17D));
                    linePagerIndicator.setRoundRadius(UIUtil.dip2px(context, 3D));

                    linePagerIndicator.invalidate();

                    return linePagerIndicator;
                }

                @Override
                public IPagerTitleView getTitleView(Context context, final int index) {
                    SimplePagerTitleView colorTransitionPagerTitleView = new SimplePagerTitleView(context);
                    colorTransitionPagerTitleView.setText(pagerAdapter.getPageTitle(index));
                    colorTransitionPagerTitleView.setTextSize(15);

                    colorTransitionPagerTitleView.setNormalColor(getResources().getColor(R.color.text_color_999));
                    colorTransitionPagerTitleView.setSelectedColor(getResources().getColor(R.color.black));

                    // Tapping a title selects its page. ViewPagerHelper.bind keeps the underline
                    // in step when the pager is swiped.
                    colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mViewPager.setCurrentItem(index);
                        }
                    });
                    return colorTransitionPagerTitleView;
                }

                public float getTitleWeight(Context context, int index) {
                    return 1.0f;
                }

            });
            mIndicator.setNavigator(navigator);
            ViewPagerHelper.bind(mIndicator, mViewPager);
        } else {
            navigator.notifyDataSetChanged();
        }

    }

    /**
     * A full-screen gift picker that is shown as soon as it is built. Flowers send gift type 1 and
     * applause type 2 through the activity's sendGift. Tapping the background dismisses it.
     */
    public class GiftPopup extends PopupWindow {
        private Context context;
        private TypefaceTextView applauseIntegralText;
        private TypefaceTextView flowersIntegralText;
        private RelativeLayout giftRoot;
        private LinearLayout flowerLayout;
        private LinearLayout applauseLayout;
        private TextView tipsText;

        public GiftPopup(Context context, View parent) {
            this.context = context;
            View view = View.inflate(context, R.layout.living_gift_popupwindow, null);
            flowersIntegralText = (TypefaceTextView) view.findViewById(R.id.flowers_gift_text_integral);
            applauseIntegralText = (TypefaceTextView) view.findViewById(R.id.applause_gift_text_integral);
            applauseLayout = (LinearLayout) view.findViewById(R.id.living_gift_popu_applause_linear);
            flowerLayout = (LinearLayout) view.findViewById(R.id.living_gift_popu_flower_linear);
            giftRoot = (RelativeLayout) view.findViewById(R.id.living_gift_popu_rela);
            tipsText = (TextView) view.findViewById(R.id.send_gift_tips);
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            setFocusable(true);
            setOutsideTouchable(false);
            setContentView(view);
            // Shown at the bottom of the parent straight from the constructor, before the click
            // handlers are attached.
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            update();
            flowerLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendGift(1, tipsText);
                }
            });
            applauseLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendGift(2, tipsText);
                }
            });
            giftRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }

        /**
         * Code 500 shows the server's message. Both 200 and 500 hide the pending tip and close the
         * popup.
         */
        public void showResult(LivingResponse.SendGiftData response, int code) {
            if (code == 500) {
                ToastUtil.showLongToast(context, response.getMsg());
            } else if (code == 200) {
                ToastUtil.showLongToast(context, "");
            }
            tipsText.setVisibility(View.GONE);
            dismiss();
        }

        /**
         * Used for codes other than 200 and 500. It hides the tip and shows the message but leaves
         * the popup open for another try.
         */
        public void showMessage(LivingResponse.SendGiftData response) {
            tipsText.setVisibility(View.GONE);
            ToastUtil.showLongToast(context, response.getMsg());
        }
    }

    /**
     * sendGift 点参与按钮发送礼物
     */

    private void sendGift(int giftType, TextView tipsText) {
        // Needs the presenter and a non-blank fileId. The member id is parsed to int, which throws
        // if the account is missing or the id is not numeric. The tip stays visible until a result
        // arrives.
        if (livingPresenter != null && !StringUtils.isBlank(fileId)) {
            int userId = Integer.valueOf(ReaderApplication.getInstance2().getAccount().getMember().getUserid());
            livingPresenter.startSendingGift(userId, fileId, giftType);
            if (tipsText.getVisibility() != View.VISIBLE) {
                tipsText.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public boolean onSwipeRightBack(float x, float y) {
        Log.d("flingToLeft", "= " + mViewPager.getCurrentItem());
        int config = getResources().getConfiguration().orientation;
        if (config == Configuration.ORIENTATION_PORTRAIT) {
            if (mViewPager.getCurrentItem() == 0) {
                finish();
                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
                return true;
            }
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        // The player handles Back first, for example to leave full screen. Only if it declines
        // does the activity close.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventSubmitUtil.getInstance(app).reportBackEvent(newsId + "", nodeName);
        if (null != wakeLock && wakeLock.isHeld()) {
            wakeLock.release();
        }
        Jzvd.releaseAllVideos();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onPause() {
        // Pauses the current player, drops the wake lock and stops the praise timer so no
        // particles are added while the screen is hidden.
        super.onPause();
        JzvdStd.goOnPlayOnPause();
        if (null != this.wakeLock && this.wakeLock.isHeld()) {
            this.wakeLock.release();
        }
        stopPraiseAnimation();
    }

    @Override
    protected void onResume() {
        // Resumes the player, takes the wake lock if it is not held and restarts the praise
        // animation for a praised item.
        super.onResume();
        JzvdStd.goOnPlayOnResume();
        if (null != this.wakeLock && !this.wakeLock.isHeld()) {
            this.wakeLock.acquire();
        }
        if (isPraised) {
            startPraiseAnimation();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setData(EventMessage.CountsMessage countsMessage) {
        if (countsMessage != null) {
            CountsBean countsBean = countsMessage.countsBean;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setData(LiveDetailMessage livingResponseMessage) {
        if (livingResponseMessage != null) {
            this.livingResponse = livingResponseMessage.livingResponse;
            if (livingResponse != null && livingResponse.getMain() != null) {
                praiseNumTV.setText(livingResponse.getMain().getCountPraise() + "");
                // A discuss-closed flag of 1 hides the comment entry and disables replies, the
                // same as audit type "2".
                if (livingResponse.getMain().getDiscussClosed() == 1) {
                    seeListItemDetailComment.setVisibility(View.GONE);
                    commentFragment.disableReply();
                }

                HashSet alarmHashSet = (HashSet) CacheManager.get(activityContext).getAsObject("alarm_live_id");
                // Once the start time has passed, the reminder label is no longer clickable.
                if (DateUtil.parseTimeMillis(livingResponse.getMain().getStartTime()) - new Date().getTime() < 0) {
                    liveAlarm.setText("");
                    liveAlarm.setBackgroundResource(R.drawable.shape_live_text_status_bg);
                    liveAlarm.setClickable(false);
                }
                // A reminder is offered only more than five minutes before the start. For example,
                // with three minutes left the difference is 180000 ms, neither branch runs, and
                // the label keeps its last state.
                if (DateUtil.parseTimeMillis(livingResponse.getMain().getStartTime()) - new Date().getTime() > 5 * 60 * 1000) {
                    if (alarmHashSet != null && alarmHashSet.contains(seeLiving.getFileIdInt())) {
                        liveAlarm.setText("");
                        setupAlarmClick();
                    } else {
                        liveAlarm.setText("开启直播提醒");
                        setupAlarmClick();
                    }
                }
                // videos is replaced only when the config has a list, so a message without one
                // keeps the earlier lines.
                if (livingResponse.getMain() != null && livingResponse.getMain().getConfig() != null &&
                        livingResponse.getMain().getConfig().getVideos() != null) {
                    videos = livingResponse.getMain().getConfig().getVideos();
                }
                if (null != videos && videos.size() > 0) {
                    // The stream type comes from the first entry, not from the current line.
                    videoType = videos.get(0).getType();
                }
                if (livingResponseMessage.livingResponse != null && livingResponseMessage.livingResponse.getMain() != null) {
                    // This local shadows the livingResponse field. It holds only the main entity,
                    // which supplies liveType and statusCode.
                    LivingResponse.MainEntity livingResponse = livingResponseMessage.livingResponse.getMain();
                    if (livingResponse != null) {
                        liveType = livingResponse.getType();
                        Log.e("", "" + liveType);
                        statusCode = livingResponse.getStatus();
                    }
                }
                // Refreshes only while autoPlay is on, and only if the broadcast is in notice, has
                // reached its start time, or its current stream status has changed.
                if (autoPlay && needsRefresh()) {
                    updateLiveViews();
                }

            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            landscape = false;
        }
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            landscape = true;
        }
    }

    private boolean needsRefresh() {
        // True when playback should start or the current line's stream status differs from the
        // last one seen.
        return shouldStartPlayback() || isCurrentStatusChanged();
    }

    private boolean shouldStartPlayback() {
        // This local hides the statusCode field, so checking it here does not update the stored
        // status.
        int statusCode = livingResponse.getMain().getStatus();
        Log.i("LivingListItemActivity", statusCode + "");

        return statusCode == 0 || isStartTimePassed();
    }

    private boolean isStartTimePassed() {
        try {
            String startTime = livingResponse.getMain().getStartTime();
            // Parses with the pattern "yyyy-MM-dd HH:mm:ss" in the default time zone. A start time
            // in any other format is printed as an error and counts as not yet started.
            Date start = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(startTime);
            return new Date().after(start);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }

    private boolean isCurrentStatusChanged() {
        try {
            // For example, a stored "0" and a current "1" give true. Because updateStatus then
            // stores "1", the next message with the same status gives false.
            String currentStatus = getCurrentStatus();
            Log.i("LivingListItemActivity", "当前流状态：" + currentStatus);
            return !this.lastCurrentStatus.equals(currentStatus);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 更新所有直播信息
     */
    private void updateLiveViews() {
        //如果statusCode = 1,直播进行中
        updateStatus(livingResponse);
        // The order matters. updateStatus sets videoUrl and the status views, and showLineLayout
        // then plays that URL. Running them the other way round would start the previous URL.
        showLineLayout(livingResponse);
        postIntroduction(livingResponse);
    }

    /**
     * The argument is not used. With any lines it takes the stream layout, whatever the status, so
     * it plays whatever videoUrl updateStatus left.
     */
    private void showLineLayout(LivingResponse livingResponse) {
        if (videos.size() > 0) {
            showLayout(1);
        } else {
            showLayout(0);
        }
    }

    /**
     * 通过EventBus推送简介内容
     */
    private void postIntroduction(LivingResponse livingResponse) {
        // Posts the introduction text only when it is not blank, so an empty update leaves the
        // earlier introduction as it is.
        if (!StringUtils.isBlank(livingResponse.getMain().getContent())) {
            EventBus.getDefault().post(new EventMessage.LiveIntroductionEvent(livingResponse.getMain().getContent()));
        }
    }

    /**
     * Status 1 with video type 1 counts as live at once. Other types count as live only when the
     * line's stream status is "1" and otherwise show loading. Status 2 plays the current line's
     * playback URL if there is one, or shows the ended panel. Status 0 shows the notice.
     */
    private void updateStatus(LivingResponse livingResponse) {
        statusCode = livingResponse.getMain().getStatus();
        lastCurrentStatus = getCurrentStatus();
        videoUrl = getCurrentVideoUrl();
        if (statusCode == 1) {// 直播中
            if (videoType == 1) {
                updateLiveStatus(LIVING_IN_PROGRESS);
            } else if (!TextUtils.isEmpty(lastCurrentStatus) && lastCurrentStatus.equals("1")) {
                updateLiveStatus(LIVING_IN_PROGRESS);
            } else {
                updateLiveStatus(LIVING_IN_LOADING);
            }
        } else if (statusCode == 2) {// 结束
            // The playback lookup uses currentLine - 1 without a range check, so currentLine must
            // stay within the list.
            if (videos != null && videos.size() != 0 && !TextUtils.isEmpty(videos.get(currentLine - 1).getAppPlaybackUrl())) {
                videoUrl = videos.get(currentLine - 1).getAppPlaybackUrl();
                showPlaybackLayout();
            } else {
                showLiveEndLayout();
            }
        } else if (statusCode == 0) {// 预告中
            showLayout(2);
        }
    }

    @Override
    public void updateCollectState(boolean hasCollect) {
        collectBtn.setClickable(true);
        collectCancleBtn.setClickable(true);
        if (hasCollect) {//收藏过
            isCollected = true;
            collectState = 1;
            collectBtn.setVisibility(View.GONE);
            collectCancleBtn.setVisibility(View.VISIBLE);
        } else {
            isCollected = false;
            collectState = 0;
            collectBtn.setVisibility(View.VISIBLE);
            collectCancleBtn.setVisibility(View.GONE);
        }
    }

    /**
     * @param statusIndex 直播状态，取值为 LIVING_* 常量
     */
    private void updateLiveStatus(int statusIndex) {
        // Sets the label's text and visibility from the state. The label is shown by default, the
        // in-progress and playback states hide it, and liveType 0 always hides it in the end.
        String statusString = null;
        liveStatus.setVisibility(View.VISIBLE);
        switch (statusIndex) {
            case LIVING_NOT_START:
                statusString = livingResponse.getMain().getStartTime() + "";
                break;
            case LIVING_IN_PROGRESS:
                liveStatus.setVisibility(View.GONE);
                mVideoView.setVisibility(View.VISIBLE);

                break;
            case LIVING_IN_LOADING:
                // The loading, error and end states clear autoPlay and release the wake lock.
                // Later messages then stop refreshing the header until a line click or mode 0
                // turns it back on.
                autoPlay = false;
                if (null != wakeLock && wakeLock.isHeld()) {
                    wakeLock.release();
                }
                mVideoView.setVisibility(View.GONE);
                statusString = "";
                break;
            case LIVING_ON_ERROR:
                autoPlay = false;
                if (null != wakeLock && wakeLock.isHeld()) {
                    wakeLock.release();
                }
                mVideoView.setVisibility(View.GONE);
                statusString = "";

                break;
            case LIVING_END:
                mVideoView.setVisibility(View.GONE);
                statusString = "";
                Log.e("", ">>>");
                autoPlay = false;
                if (null != wakeLock && wakeLock.isHeld()) {
                    wakeLock.release();
                }
                break;
            // The playback state shows the live player with the playback tag instead of the label.
            case LIVING_PLAYBACK:
                liveStatus.setVisibility(View.GONE);
                mVideoView.setVisibility(View.VISIBLE);
                playback_tag.setVisibility(View.VISIBLE);
                break;
        }

        liveStatus.setText(statusString);
        if (liveType == 0) {
            liveStatus.setVisibility(View.GONE);
        }
    }

    /**
     * Returns early while the animation runs, since that means the item is already praised.
     * Otherwise it sends the praise with type 3 for the user or "0", and only the reply string
     * "true" counts as success. isPraised then takes the cache's result, which decides whether the
     * animation starts.
     */
    public void doPraise() {
        if (praiseRunning) {
            return;
        }
        if (!isPraised) {

            Account account = getLoginAccount();
            Log.i(activityName, activityName + "-account-" + (account != null));
            NewsDetailRepository.getInstance().fetchPaperArticle(
                    account != null ? account.getMember().getUserid() : "0",
                    seeLiving.fileId + "", 3,
                    new RequestCallback<String>() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onSuccess(String s) {
                            Log.i(activityName, activityName + "-dealPrise-onSuccess:" + s);
                            if (s != null && s.equals("true")) {
                                ToastUtil.showShortToast(activityContext, getResources().getString(R.string.prise_sucess));
                                isPraised = PraiseCache.getInstance().savePraise(newsId + "");
                                ToastUtil.showShortToast(activityContext, getResources().getString(R.string.prise_sucess));
                                if (isPraised) {
                                    startPraiseAnimation();
                                }
                            } else {
                                ToastUtil.showShortToast(activityContext, getResources().getString(R.string.prise_failed));
                            }
                        }

                        @Override
                        public void onFail(String message) {
                            Log.i(activityName, activityName + "-dealPrise-onFail:" + message);
                            ToastUtil.showShortToast(activityContext, getResources().getString(R.string.prise_failed));
                            stopPraiseAnimation();
                        }
                    });

        } else {
            ToastUtil.showShortToast(activityContext, "您已经点过赞了");
        }
    }

    @Override
    public void disableCollectButtons() {
        collectBtn.setClickable(false);
        collectCancleBtn.setClickable(false);
    }

    @Override
    public void onCollectResult(String message) {
        if (StringUtils.isBlank(message) || !"true".equals(message)) {
            ToastUtil.showShortToast(activityContext, "");
        } else {
            if (isCollected) {//取消了收藏
                ToastUtil.showShortToast(activityContext, "已从我的收藏中移除");
                collectBtn.setVisibility(View.VISIBLE);
                collectCancleBtn.setVisibility(View.GONE);
                isCollected = false;
                collectState = 0;
            } else {
                EventSubmitUtil.getInstance(app).reportArticleFavorite(newsId + "",
                        nodeName);
                MobclickAgent.onEvent(activityContext, "android_collect_news", nodeName);
                ToastUtil.showShortToast(activityContext, "");
                collectBtn.setVisibility(View.GONE);
                collectCancleBtn.setVisibility(View.VISIBLE);
                isCollected = true;
                collectState = 1;
                MobclickAgent.onEvent(activityContext, "");
            }
        }
        // Cleared on every result, success or not, so the next collect tap can send a request.
        collectBusy = false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.see_list_item_detail;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showNetError() {

    }

    @Override
    public void finishLoading() {

    }

    @Override
    public void showNewDataButton() {

    }

    @Override
    protected String getHomeTitle() {
        return "";
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected boolean hasBackButton() {
        return false;
    }

    // 正在预告
    private static final int LIVING_NOT_START = 11;
    // 正在直播
    private static final int LIVING_IN_PROGRESS = 12;
    // 加载中
    private static final int LIVING_IN_LOADING = 13;
    // 加载失败
    private static final int LIVING_ON_ERROR = 14;
    // 直播结束
    private static final int LIVING_END = 15;
    // 无流播放回顾状态
    private static final int LIVING_PLAYBACK = 16;

    /**
     * Plays the recording in the notice player, not in the live player, and starts it through its
     * start button.
     */
    private void showPlaybackLayout() {
        titleView.setVisibility(View.VISIBLE);
        Log.e(">>>>>>>>showPlaybackLayout直播", "");
        noticVideoView.setVisibility(View.VISIBLE);
        noticVideoView.setUp(videoUrl, "", 0);
        noticVideoView.startButton.performClick();
    }

    private void startPraiseAnimation() {
        // The timer runs the task on its own thread, 100 ms after scheduling and then every 200
        // ms. With three bitmaps, ticks 1, 2, 3 and 4 pick particles 1, 2, 0 and 1.
        if (praiseRunning) return;
        if (praiseTimer == null) {
            praiseTimer = new Timer();
        }
        if (praiseTask == null) {
            praiseTask = new TimerTask() {
                @Override
                public void run() {
                    praiseTick++;
                    mLivingPraiseView.addParticle(praiseTick % mLivingPraiseView.getBitmapList().size());
                }
            };
        }
        // If scheduling throws IllegalStateException, praiseRunning stays false and the next start
        // tries again.
        if (praiseTimer == null || praiseTask == null) return;
        try {
            praiseTimer.schedule(praiseTask, 100, 200);
            praiseRunning = true;
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancels and drops both timer and task, because neither can be scheduled again after cancel.
     * It also resets the tick so the next animation starts from particle 1.
     */
    private void stopPraiseAnimation() {
        if (praiseTimer != null) {
            praiseTimer.cancel();
            praiseTimer = null;
        }
        if (praiseTask != null) {
            praiseTask.cancel();
            praiseTask = null;
        }
        praiseRunning = false;
        praiseTick = 0;
    }

    /**
     * Builds a bottom popup with share targets and actions and dims the window to 0.7 alpha until
     * it is dismissed. Each share target shares to its platform, then closes the popup.
     */
    private void showSharePopup(View view) {

        View v = View.inflate(activityContext,
                R.layout.three_point_share_popwindow, null);

        sharePopup = new PopupWindow(
                v,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        sharePopup.setOutsideTouchable(true);

        //设置 PopupWindow 之外的其他地方能 Touch 事件。
        sharePopup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));

        windowParams.alpha = 0.7f;
        window.setAttributes(windowParams);

        //设置位移动画
        sharePopup.setAnimationStyle(R.style.PopupAnimation);
        sharePopup.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); // 设置layout在PopupWindow中显示的位置
        sharePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                windowParams.alpha = 1f;
                window.setAttributes(windowParams);
            }
        });
        LinearLayout wechatmoments_layout = (LinearLayout) v.findViewById(R.id.popwindow_wechatmoments);
        LinearLayout wechat_layout = (LinearLayout) v.findViewById(R.id.popwindow_wechat);
        LinearLayout qq_layout = (LinearLayout) v.findViewById(R.id.popwindow_qq);
        LinearLayout qzone_layout = (LinearLayout) v.findViewById(R.id.popwindow_qzone);
        LinearLayout sinaweibo_layout = (LinearLayout) v.findViewById(R.id.popwindow_sinaweibo);
        LinearLayout font_layout = (LinearLayout) v.findViewById(R.id.popwindow_fontsize);
        LinearLayout collect_layout = (LinearLayout) v.findViewById(R.id.popwindow_collect);
        LinearLayout more_share_layout = (LinearLayout) v.findViewById(R.id.popwindow_more_share);
        LinearLayout report_layout = (LinearLayout) v.findViewById(R.id.popwindow_report);
        ImageView collect_img = (ImageView) v.findViewById(R.id.popwindow_collect_img);

        // The collect icon shows the current state, so the collect action in this popup removes a
        // collected item and adds an uncollected one.
        if (isCollected) {
            collect_img.setImageResource(R.drawable.share_collect_cancle);
        } else {
            collect_img.setImageResource(R.drawable.share_collect);
        }
        app.getSharedPreferences("NightModeMsg", Context.MODE_PRIVATE).getBoolean("nightState", false);

        wechatmoments_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareTo(WechatMoments.NAME);
                sharePopup.dismiss();
            }
        });
        wechat_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareTo(Wechat.NAME);
                sharePopup.dismiss();
            }
        });

        qq_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareTo(QQ.NAME);
                sharePopup.dismiss();
            }

        });
        qzone_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareTo(QZone.NAME);
                sharePopup.dismiss();
            }

        });
        sinaweibo_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareTo(SinaWeibo.NAME);
                sharePopup.dismiss();
            }

        });

        // The "more share" entry is always hidden in this popup.
        more_share_layout.setVisibility(View.GONE);


        font_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showTextSizeDialog();

                sharePopup.dismiss();
            }
        });


        // The popup closes first, then a collect request is sent under the same login and
        // collectBusy rules as the bar buttons, but with seeLiving's image URL.
        collect_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharePopup.dismiss();
                if (ReaderApplication.loggedIn) {
                    if (!collectBusy) {
                        account = getLoginAccount();
                        userId = account.getMember().getUserid();
                        collectBusy = true;

                        collectPresenter.collect(app.apiUrl,
                                seeLiving.imageUrl, userId, ReaderApplication.defaultSiteId,
                                "1", newsId, collectState);
                    } else {
                        ToastUtil.showShortToast(activityContext, "正在处理请稍后");
                    }

                } else {
                    Intent intentPhone = new Intent(activityContext, NewLoginActivity.class);
                    startActivity(intentPhone);
                }


            }
        });


        // Opening the report screen needs a login. It receives the item id as rootID and source
        // type 1.
        report_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharePopup.dismiss();

                //跳转举报页面
                if (ReaderApplication.loggedIn) {
                    startActivity(new Intent(activityContext, ReportActivity.class)
                            .putExtra("rootID", newsId + "")
                            .putExtra("sourceType", 1));
                } else {
                    Intent intentPhone = new Intent(activityContext, NewLoginActivity.class);
                    startActivity(intentPhone);
                }

            }
        });


    }

    /**
     * Shows a bottom dialog with four size steps. The listener maps positions 1 to 4 to baseScale
     * -5, 0, 5 and 10. The inherited scale handlers get both the new scale and the change from the
     * previous one.
     */
    private void showTextSizeDialog() {

        View view1 = View.inflate(activityContext,
                R.layout.text_size_edit_view, null);

        final BottomDialog textSizeDialog = new BottomDialog(activityContext).builder().setContentView(view1)
                .setCancelable(true);
        textSizeDialog.show();

        textSizeView = (TextSizeView) view1.findViewById(R.id.custom_view);
        cancelButton = (Button) view1.findViewById(R.id.btn_cancel);

        final List<TextSizeItem> items = new ArrayList<>();
        items.add(new TextSizeItem("", 12));
        items.add(new TextSizeItem("", 14));
        items.add(new TextSizeItem("", 15));
        items.add(new TextSizeItem("", 16));
        textSizeView.setItems(items);

        textSizeView.setScale(getTextSizeIndex());

        textSizeView.setPositionClick(new TextSizeView.OnPositionClickListener() {
            @Override
            public void onPositionClick(int position) {
                switch (position) {
                    case 1:
                        baseScale = -5;
                        break;
                    case 2:
                        baseScale = 0;
                        break;
                    case 3:
                        baseScale = 5;
                        break;
                    case 4:
                        baseScale = 10;
                        break;
                }
                // For example, going from position 2 to position 4 takes the scale from 0 to 10,
                // so the step passed on is 10. textScale then stores 10 for the next change.
                int changeSize = baseScale - textScale;
                Log.i("LivingListItemActivity", "AAA-selecterSize:" + baseScale);
                Log.i("LivingListItemActivity", "AAA-changeSize:" + changeSize);
                onTextScaleChanged(baseScale);
                onTextScaleStep(changeSize);
                textScale = baseScale;
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textSizeDialog.dismiss();
            }
        });
    }

    /**
     * Turns the stored scale into a 0-based step for setScale: -5 gives 0 and 10 gives 3. Any
     * other value falls back to 1, the 0 step.
     */
    private int getTextSizeIndex() {
        if (textScale == -5) return 0;
        if (textScale == 0) return 1;
        if (textScale == 5) return 2;
        if (textScale == 10) return 3;

        return 1;
    }
}
