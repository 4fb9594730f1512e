/*
 * Shows the photo gallery of one news item in a swipeable pager, with a caption, a page counter
 * and a bottom bar for commenting, praising, collecting, sharing and saving the current image. Its
 * input comes from intent extras and from a sticky ImageDetailEvent delivered once this activity
 * registers with EventBus; that event decides whether initViews fetches the article from the
 * server or builds the image list from images passed in. ImagePagerAdapter turns imageList into
 * one fragment per image plus a trailing recommendation page when the article has related items,
 * and onPageSelected keeps the caption, counters and bars in step with the pager. Collect and
 * praise requests answer through callbacks that flip paired button visibility, counters and shared
 * flags such as collected, collectState and collectBusy. onDestroy cancels and clears the pending
 * detail and praise calls.
 */
package com.galvovex.xintianshui.newsdetail;

import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.xintianshui.R;
import com.galvovex.xintianshui.ReaderApplication;
import com.galvovex.xintianshui.base.CommentBaseActivity;
import com.galvovex.xintianshui.comment.presenter.CommentSubmitPresenter;
import com.galvovex.xintianshui.comment.ui.CommentActivity;
import com.galvovex.xintianshui.digital.callback.RequestCallback;
import com.galvovex.xintianshui.memberCenter.beans.Account;
import com.galvovex.xintianshui.memberCenter.ui.NewLoginActivity;
import com.galvovex.xintianshui.newsdetail.view.CollectCallback;
import com.galvovex.xintianshui.newsdetail.loader.CollectCache;
import com.galvovex.xintianshui.newsdetail.loader.ImageDetailEvent;
import com.galvovex.xintianshui.newsdetail.loader.ImageSaveTask;
import com.galvovex.xintianshui.newsdetail.loader.NewsDetailRepository;
import com.galvovex.xintianshui.newsdetail.loader.PraiseCache;
import com.galvovex.xintianshui.newsdetail.presenter.CollectPresenter;
import com.galvovex.xintianshui.newsdetail.bean.DetailResponse;
import com.galvovex.xintianshui.newsdetail.bean.NewsDetailResponse;
import com.galvovex.xintianshui.newsdetail.fragments.ImageRecommendViewerFragment;
import com.galvovex.xintianshui.newsdetail.fragments.ImageViewerFragment;
import com.galvovex.xintianshui.provider.PriseProvider;
import com.galvovex.xintianshui.util.EventReporter;
import com.galvovex.xintianshui.util.EventSubmitUtil;
import com.galvovex.xintianshui.util.ProcessUtil;
import com.galvovex.xintianshui.util.ShareHelper;
import com.galvovex.xintianshui.util.ToastUtil;
import com.galvovex.xintianshui.welcome.beans.ConfigResponse;
import com.galvovex.xintianshui.widget.HackyViewPager;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

@Route(path = "/app/imageView")
public class ImageViewActivity extends CommentBaseActivity implements ViewPager.OnPageChangeListener, CollectCallback {
    /**
     * Read from the "column_id" extra and passed with newsId to fetchArticle and to the
     * CollectPresenter constructor.
     */
    private int columnId;
    private int newsId;
    private String fullNodeName;
    /**
     * Baseline praise count from the "countPraise" extra; refreshPraiseState shows it plus one
     * when the local cache says this news was already praised, and a successful praise increments
     * it.
     */
    private int praiseCount;
    private String logTag = "ImageViewActivity";
    private String newsTitle;
    /**
     * Tracks whether the caption scroll view and bottom bar are shown; toggleControls flips it
     * together with their visibility.
     */
    private boolean controlsVisible = true;
    private boolean praised = false;
    /**
     * The window and its attributes are cached in initListeners so the share popup can dim the
     * screen by changing alpha and restore it on dismiss.
     */
    private Window window;
    private WindowManager.LayoutParams windowParams;
    private SharedPreferences prefs;
    /**
     * A half-transparent black overlay view handed to the application's night mode routine when
     * night mode is on.
     */
    private View nightMask;

    /**
     * Set by the sticky event; false means initViews fetches the article from the server, true
     * means it builds the pages from localImages.
     */
    private boolean localMode = false;
    /**
     * Page to open first in local mode, taken from the event and passed to initNewDetailPager.
     */
    private int startPosition = 0;
    private ArrayList<NewsDetailResponse.ImagesBean.ImagearrayBean> localImages;
    /**
     * Kept so onDestroy can cancel them; their callbacks check for null, so clearing them in
     * onDestroy makes late responses leave the views alone.
     */
    private Call detailCall, praiseCall;

    /**
     * From the "hiddenButton" extra; when true initListeners hides the comment, comment list,
     * collect and share controls.
     */
    private boolean hiddenButtons;
    /**
     * Image used for sharing and collecting; starts empty and is filled on demand from the first
     * gallery image or from the article's big picture.
     */
    private String imageUrl = "";
    private int sourceType = 0;
    private int pendingCount = 0;
    private boolean collectPending = false;
    private CollectPresenter collectPresenter;
    private String channelId="0";
    /**
     * Mirror of collected as a number, 1 when collected and 0 when not; it is passed unchanged to
     * collectPresenter.collect.
     */
    private int collectState = 0;
    /**
     * Stays "0" when nobody is logged in; checkCollectStatus and collect send it as the user id.
     */
    private String userId = "0";
    private PopupWindow sharePopup;
    private String userName = "";
    /**
     * Drives the toggle in onCollectResult: true turns a successful reply into "removed", false
     * into "collected".
     */
    private boolean collected = false;
    /**
     * Set before a collect request and cleared in onCollectResult on every outcome; while set,
     * further collect taps only show a "please wait" toast.
     */
    private boolean collectBusy = false;
    /**
     * Comment audit type from the site config; "2" hides the comment entry (invisible), any other
     * non-blank value shows it, blank leaves it as set.
     */
    private String auditType = "";
    /**
     * From the site config; when true the comment input opens without checking for a logged-in
     * account.
     */
    private boolean showAnonymous = false;

    @Bind(R.id.imageview_contair)
    FrameLayout contair;
    @Bind(R.id.layout_error)
    View layoutError;
    @Bind(R.id.image_viewpager)
    HackyViewPager imageViewpager;
    @Bind(R.id.content_init_progressbar)
    MaterialProgressBar contentInitProgressbar;
    @Bind(R.id.ib_back)
    ImageButton ibBack;
    @Bind(R.id.tv_page_header)
    TextView tvPageHeade;
    @Bind(R.id.image_view_bottom)
    LinearLayout bottomLinearLayout;
    @Bind(R.id.image_view_bottom2)
    RelativeLayout bottomLinearLayout2;
    @Bind(R.id.tv_img_detail_title)
    TextView tvImgDetailTitle;
    @Bind(R.id.tv_img_detail_content)
    TextView tvImgDetailContent;
    @Bind(R.id.text_image_scrollview)
    ScrollView textImageScrollview;
    @Bind(R.id.ll_detail_bottom)
    LinearLayout llDetailBottom;
    @Bind(R.id.lldetail_back)
    LinearLayout llDetailBack;
    @Bind(R.id.img_btn_comment_publish)
    View imgBtnCommentPublish;
    @Bind(R.id.img_btn_detail_speak)
    View imgBtnCommentSpeak;
    @Bind(R.id.comment_viewer)
    View imgBtnCommontViewer;
    @Bind(R.id.img_detail_praise)
    View imgDetailPraise;
    @Bind(R.id.img_detail_praise_cancle)
    View imgDetailPraiseCancle;
    @Bind(R.id.tv_detail_praise_num)
    TextView tvDetailPraiseNum;
    @Bind(R.id.img_btn_detail_share)
    View imgBtnDetailShare;
    @Bind(R.id.img_btn_detail_collect)
    View imgBtnDetailCollect;
    @Bind(R.id.img_btn_detail_collect_cancle)
    View imgBtnDetailCollectCancle;
    @Bind(R.id.lldetail_more)
    LinearLayout topMore;
    @Bind(R.id.imageview_chose_firstnum)
    TextView firstNum;
    @Bind(R.id.imageview_chose_secondtnum)
    TextView secondNum;
    @Bind(R.id.imageview_chose_firstnum2)
    TextView firstNum2;
    @Bind(R.id.imageview_chose_secondtnum2)
    TextView secondNum2;
    @Bind(R.id.save_img_btn)
    TextView saveImgBtn;
    @Bind(R.id.number_comment)
    TextView commentNumText;
    @Bind(R.id.comment_list_layout)
    View comment_list_layout;
    @Bind(R.id.collect_layout)
    View collect_layout;
    private DetailResponse detailResponse;
    /**
     * Pages of the gallery in order; its size is also the index of the recommendation page, so
     * several methods compare positions against imageList.size().
     */
    private ArrayList<DetailResponse.ImagesEntity.ImagearrayEntity> imageList;
    private ImagePagerAdapter pagerAdapter;

    /**
     * Receives result codes from the image save task, which runs on a separate thread, so the
     * toasts are shown on the thread that created this handler.
     */
    private Handler saveHandler;
    private final int statusIdle = 0;
    private final int statusLoading = 1;
    private final int statusDone = 2;

    public ImageViewActivity() {
        // The no-argument Handler binds to the Looper of the constructing thread; activities are
        // constructed on the main thread, so handleMessage runs there.
        saveHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Codes match saveImage's callbacks: 0 for saved, 1 for an error, 2 for a file
                // that already exists; other codes are ignored.
                switch (msg.what) {
                    case 0:
                        ToastUtil.showShortToast(activityContext, "下载完成");
                        break;
                    case 1:
                        ToastUtil.showShortToast(activityContext, "下载失败");
                        break;
                    case 2:
                        ToastUtil.showShortToast(activityContext, "图片已存在");
                        break;
                    default:
                        break;
                }
            }
        };
    }

    @OnClick({R.id.img_detail_praise, R.id.layout_error, R.id.save_img_btn, R.id.lldetail_back, R.id.lldetail_more, R.id.img_btn_comment_publish, R.id.img_detail_praise_cancle, R.id.img_btn_detail_share, R.id.img_btn_detail_collect, R.id.img_btn_detail_collect_cancle
            , R.id.img_btn_detail_speak, R.id.comment_viewer})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lldetail_back:
                finish();
                break;
            case R.id.lldetail_more:
                showSharePopup(contair);
                break;
            case R.id.img_btn_detail_share:
                shareDetail();
                break;
            case R.id.layout_error:
                // Tapping the error layout runs initViews again, which repeats the server fetch
                // and the state refreshes.
                initViews();
                break;
            case R.id.img_btn_comment_publish:
            case R.id.img_btn_detail_speak:
                // The account is read again on every tap so a login completed after the activity
                // opened is picked up here.
                account = getLoginAccount();

                // When anonymous comments are allowed the login check is skipped; otherwise a null
                // account sends the user to the login screen instead of opening the input.
                if (showAnonymous)
                {
                    // Extras are handed to the base class first, then the bottom sheet is built
                    // and shown, so the sheet is created with this news item's id, title and
                    // image.
                    openCommentInput();
                    initBottomSheet(false);
                    commentPopup.show();
                }else
                {
                    if (account != null) {
                        openCommentInput();
                        initBottomSheet(false);
                        commentPopup.show();
                    } else {
                        ToastUtil.showShortToast(activityContext, "请先登录");
                        Intent loginIntent = new Intent(activityContext, NewLoginActivity.class);
                        startActivity(loginIntent);
                    }
                }
                break;
             case R.id.comment_viewer:
                    // Opens the full comment screen in reading mode rather than input mode.
                    openCommentActivity(false);
                 break;
            case R.id.img_detail_praise:
                praise();
                break;

            case R.id.img_btn_detail_collect:
            case R.id.img_btn_detail_collect_cancle:
                // Collecting is attempted only when ReaderApplication.loggedIn is set; otherwise
                // the login screen opens.
                if (ReaderApplication.loggedIn) {
                    // collectBusy is cleared only in onCollectResult, so a request that never
                    // answers keeps this branch blocked for the activity's lifetime.
                    if (!collectBusy) {
                        if (account == null) {
                            account = getLoginAccount();
                            userId = account.getMember().getUserid();
                        }
                        collectBusy = true;
                        // When no image has been chosen yet, the article's big picture is used as
                        // the collect thumbnail, provided it is not blank.
                        if (StringUtils.isBlank(imageUrl) && !StringUtils.isBlank(detailResponse.getPicBig())) {
                            imageUrl = detailResponse.getPicBig();
                        }
                        // collectState tells the presenter the current state; the reply arrives in
                        // onCollectResult, which flips the state and resets collectBusy.
                        collectPresenter.collect(app.apiUrl, imageUrl, userId, ReaderApplication.defaultSiteId,channelId, newsId, collectState);
                    } else {
                        ToastUtil.showShortToast(activityContext, "正在处理请稍后");
                    }
                } else {
                    Intent i = new Intent(activityContext, NewLoginActivity.class);
                    startActivity(i);
                }
                break;
            case R.id.save_img_btn:
                saveImage();
                break;
        }
    }

    /**
     * Builds the same extras as openCommentActivity with isInput true, but passes them to the base
     * class's setExtras for the in-page comment sheet instead of starting a new screen.
     */
    private void openCommentInput() {
        Bundle extras = new Bundle();
        extras.putBoolean("isInput", true);
        extras.putInt("newsid", newsId);
        extras.putInt("source", sourceType);
        extras.putInt("type", 0);
        extras.putString("imageUrl", imageUrl);
        extras.putString("title", newsTitle);
        extras.putString("fullNodeName", fullNodeName);
        setExtras(extras);
    }

    /**
     * Starts CommentActivity with this item's id, source type, image, title and node name; type is
     * always 0 here.
     */
    private void openCommentActivity(boolean isInput) {
        Intent i = new Intent(activityContext, CommentActivity.class);

        Bundle extras = new Bundle();
        extras.putBoolean("isInput", isInput);
        extras.putInt("newsid", newsId);
        extras.putInt("source", sourceType);
        extras.putInt("type", 0);
        extras.putString("imageUrl", imageUrl);
        extras.putString("title", newsTitle);
        extras.putString("fullNodeName", fullNodeName);
        i.putExtras(extras);
        startActivity(i);
    }

    @Override
    protected void handleIntentExtras(Bundle extras) {
        if (extras != null) {
            columnId = extras.getInt("column_id");
            newsId = extras.getInt("news_id");
            fullNodeName = extras.getString("fullNodeName");
            praiseCount = extras.getInt("countPraise");
            hiddenButtons = extras.getBoolean("hiddenButton");
        }
    }

    @Override
    protected boolean hasBackButton() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.image_view_activity;
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected void initListeners() {
        // Registering delivers any pending sticky ImageDetailEvent to getNewDetailImgData right
        // away, which overwrites newsId, localMode and the other event fields.
        EventBus.getDefault().register(this);
        window = this.getWindow();
        windowParams = window.getAttributes();
        prefs = getSharedPreferences("readerMsg", MODE_PRIVATE);
        nightMask = new View(this);
        nightMask.setId(R.id.view_nightmode_mask);
        // ARGB colour with alpha 0x80, i.e. black at about half opacity.
        nightMask.setBackgroundColor((int) 0x80000000);
        if (app.isNightMode)
            app.enableNightMode(this, nightMask);
        if (hiddenButtons) {
            imgBtnCommentPublish.setVisibility(View.GONE);
            comment_list_layout.setVisibility(View.GONE);
            collect_layout.setVisibility(View.GONE);
            imgBtnDetailShare.setVisibility(View.GONE);
        }

        // The presenter captures columnId and newsId as they are now, so their values at this
        // moment are the ones it is built with.
        collectPresenter = new CollectPresenter(columnId, newsId, false);
        commentPresenter = new CommentSubmitPresenter(this,app);
        collectPresenter.setCallback(this);
        account = getLoginAccount();
        // Both the account and its member are null-checked; without them userId stays "0" and
        // userName stays empty.
        if (account != null) {
            if (account.getMember() != null) {
                userId = account.getMember().getUserid();
                userName = account.getMember().getUsername();
            }
        }
        if (app.siteConfig != null) {
            ConfigResponse.Discuss discuss = app.siteConfig.getDiscuss();
            if (discuss != null) {
                auditType = discuss.getAuditType();
                showAnonymous = discuss.isShowAnonymous();
            }
        }
        // Runs after the hiddenButtons block, so a non-blank auditType other than "2" makes the
        // comment button and list visible again even when hiddenButtons had hidden them.
        if (!StringUtils.isBlank(auditType)) {
            if (!auditType.equals("2")) {
                imgBtnCommentPublish.setVisibility(View.VISIBLE);
                comment_list_layout.setVisibility(View.VISIBLE);
            } else {
                imgBtnCommentPublish.setVisibility(View.INVISIBLE);
                comment_list_layout.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    protected void initViews() {
        // Either fetches the article and builds the pager from its first image group, or, in local
        // mode, converts localImages into imageList and opens at startPosition. Both paths then
        // show cached collect and praise state, load the comment count and ask the server for the
        // collect state.
        Log.i(activityName, activityName + "-getNewDetailImgData-initData" + localMode);
        if (localMode == false) {
            detailCall = NewsDetailRepository.getInstance().fetchArticle(app.serverUrl, columnId, newsId, new RequestCallback<String>() {
                @Override
                public void onStart() {
                    setProgressVisible(View.VISIBLE);
                    // The bottom bar stays hidden while loading and is shown again only once
                    // images have arrived.
                    llDetailBottom.setVisibility(View.GONE);
                }

                @Override
                public void onSuccess(String result) {
                    // detailCall is cleared in onDestroy, so a null here means the activity is
                    // gone and the response is ignored.
                    if (detailCall != null) {
                        ProcessUtil.printError("图文详情", result);
                        // A reply of exactly "empty" is skipped entirely; nothing in the view
                        // changes.
                        if (!"empty".equals(result)) {
                            detailResponse = DetailResponse.objectFromData(result);
                            // discussClosed equal to 1 hides the comment entry for this article
                            // regardless of the audit setting.
                            if (detailResponse != null && detailResponse.getDiscussClosed() == 1) {
                                imgBtnCommentPublish.setVisibility(View.INVISIBLE);
                                comment_list_layout.setVisibility(View.INVISIBLE);
                            }

                            if (detailResponse != null && detailResponse.getImages() != null && detailResponse.getImages().size() > 0) {
                                // Only the first image group is used; further groups in the
                                // response are not shown.
                                imageList = (ArrayList<DetailResponse.ImagesEntity.ImagearrayEntity>) detailResponse.getImages().get(0).getImagearray();
                                initImagePager(0);
                                setProgressVisible(View.GONE);
                                layoutError.setVisibility(View.GONE);
                                llDetailBottom.setVisibility(View.VISIBLE);
                            } else {
                                layoutError.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }

                @Override
                public void onFailure(String result) {
                    if (detailCall != null) {
                        setProgressVisible(View.GONE);
                        layoutError.setVisibility(View.VISIBLE);
                    }
                }
            });
        } else {
            setProgressVisible(View.GONE);
            imageList = new ArrayList<>();
            // Each local bean becomes a DetailResponse entity so both paths feed the adapter the
            // same type. An entry with a blank URL is still added, empty, which keeps page indexes
            // aligned with localImages; its summary is set only when the URL is present.
            for (int i = 0; i < localImages.size(); i++) {
                NewsDetailResponse.ImagesBean.ImagearrayBean imagearrayBean = localImages.get(i);
                Log.i(activityName, activityName + "-detail-img-" + new Gson().toJson(imagearrayBean));
                DetailResponse.ImagesEntity.ImagearrayEntity entity = new DetailResponse.ImagesEntity.ImagearrayEntity();
                String url = localImages.get(i).imageUrl;
                String summary = localImages.get(i).summary;
                if (url != null && !url.equals("")) {
                    entity.setImageUrl(url);
                    if (summary != null && !summary.equals("")) {
                        entity.setSummary(summary);
                    }
                }
                imageList.add(entity);
            }
            initNewDetailPager(startPosition);
        }
        // The cached collect and praise flags are shown immediately; checkCollectStatus then asks
        // the server, and its answer can overwrite the collect buttons.
        refreshCollectState();
        refreshPraiseState();
        loadCommentCount();

        checkCollectStatus();
    }

    private void checkCollectStatus() {
        // Sends the current userId, which is "0" when logged out, along with newsId, site and
        // channel.
        collectPresenter.checkCollectState(app.apiUrl, userId, newsId, ReaderApplication.defaultSiteId, channelId);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void getNewDetailImgData(ImageDetailEvent data) {
        Log.i(activityName, activityName + "-getNewDetailImgData-" + data.newsId);
        this.newsId = data.getNewsId();
        this.localMode = data.isLocalMode();
        this.newsTitle = data.getNewsTitle();
        this.startPosition = data.getStartPosition();
        this.localImages = data.getLocalImages();
        this.sourceType = data.sourceType;
        this.detailResponse = data.detailResponse;
        this.channelId = data.channelId;

        loadCommentCount();

        // Removing the sticky event means the next ImageViewActivity does not receive this item's
        // data again.
        EventBus.getDefault().removeStickyEvent(data);
    }

    private void initImagePager(int position) {
        // Every call creates a fresh adapter, so a retry through the error layout replaces the old
        // pages instead of appending to them.
        pagerAdapter = new ImagePagerAdapter();
        imageViewpager.setAdapter(pagerAdapter);
        // The offscreen limit equals the number of images, so every image page stays alive once
        // created instead of being destroyed while swiping.
        imageViewpager.setOffscreenPageLimit(imageList.size());
        imageViewpager.addOnPageChangeListener(this);
        imageViewpager.setCurrentItem(position);
        tvImgDetailTitle.setText(detailResponse.getTitle());
        tvImgDetailContent.setText(imageList.isEmpty() ? "" : imageList.get(0).getSummary());
        // Counters are 1-based: with 5 images and position 0 they read "1" and "/5".
        firstNum.setText(String.valueOf(position + 1));
        secondNum.setText("/" + imageList.size());
        firstNum2.setText(String.valueOf(position + 1));
        secondNum2.setText("/" + imageList.size());
        Log.e(">>>>>>图集", ">>>>>>initViewPage标题 ：" + detailResponse.getTitle());
    }

    private void initNewDetailPager(int position) {
        // Local-mode counterpart of initImagePager; the title comes from the event's newsTitle
        // rather than from detailResponse.
        pagerAdapter = new ImagePagerAdapter();
        imageViewpager.setAdapter(pagerAdapter);
        imageViewpager.setOffscreenPageLimit(localImages.size());
        imageViewpager.addOnPageChangeListener(this);
        imageViewpager.setCurrentItem(position);
        tvImgDetailTitle.setText(newsTitle);
        tvImgDetailContent.setText(imageList.get(0).getSummary());
        firstNum.setText(String.valueOf(position + 1));
        secondNum.setText("/" + imageList.size());
        firstNum2.setText(String.valueOf(position + 1));
        secondNum2.setText("/" + imageList.size());
        Log.e(">>>>>>图集", ">>>>>>initViewPageNewDetail标题 ：" + detailResponse.getTitle());
    }

    public void setProgressVisible(int visibility) {
        contentInitProgressbar.setVisibility(visibility);
    }

    @Override
    public void disableCollectButtons() {
        imgBtnDetailCollect.setClickable(false);
        imgBtnDetailCollectCancle.setClickable(false);

    }

    @Override
    public void updateCollectState(boolean b) {
        imgBtnDetailCollect.setClickable(true);
        imgBtnDetailCollectCancle.setClickable(true);
        if (b){
            collected = true;
            collectState = 1;
            imgBtnDetailCollect.setVisibility(View.GONE);
            imgBtnDetailCollectCancle.setVisibility(View.VISIBLE);
        }else {
            collected = false;
            collectState = 0;
            imgBtnDetailCollect.setVisibility(View.VISIBLE);
            imgBtnDetailCollectCancle.setVisibility(View.GONE);
        }
    }

    public void onShareSuccess(String platformName) {
    }

    public void onShareFailed(String message) {
    }

    @Override
    public void onCollectResult(String msg) {
        if (!StringUtils.isBlank(msg)&& "true".equals(msg)) {
            if (collected) {
                ToastUtil.showShortToast(activityContext, "已从我的收藏中移除");
                imgBtnDetailCollect.setVisibility(View.VISIBLE);
                imgBtnDetailCollectCancle.setVisibility(View.GONE);
                collected = false;
                collectState = 0;
            } else {
                EventSubmitUtil.getInstance(app).reportArticleFavorite("" + newsId, fullNodeName);
                ToastUtil.showShortToast(activityContext, "收藏成功");
                imgBtnDetailCollect.setVisibility(View.GONE);
                imgBtnDetailCollectCancle.setVisibility(View.VISIBLE);
                collected = true;
                collectState = 1;
            }
            // A collect started from the popup may leave it open, so it is closed once the request
            // succeeds.
            if (sharePopup != null && sharePopup.isShowing()) {
                sharePopup.dismiss();
            }
        } else {
            ToastUtil.showShortToast(activityContext, "收藏接口异常");
        }
        collectBusy = false;
    }

    @Override
    protected void loadArguments(Bundle arguments) {
    }

    /**
     *   分享图集
     */
    public void shareDetail() {
        // When no image has been chosen yet, the first image of the first group becomes the share
        // thumbnail, provided every level of the response is present.
        if ((imageUrl == null || imageUrl.length() <= 0)) {
            if (detailResponse != null && detailResponse.getImages() != null && detailResponse.getImages().size() > 0) {
                if (detailResponse.getImages().get(0).getImagearray() != null && detailResponse.getImages().get(0).getImagearray().size() > 0) {
                    imageUrl = detailResponse.getImages().get(0).getImagearray().get(0).getImageUrl();
                }
            }
        }
        if (detailResponse != null) {
            // For newsId 42 the link is templateUrl + "/dist/index.html#/imageDetail/42?isShare=true".
            String shareUrl = app.templateUrl + "/dist/index.html#/imageDetail/" + newsId+"?isShare=true";

            // Both analytics events are sent before the share sheet opens, so they are recorded
            // even if the user cancels the share.
            EventSubmitUtil.getInstance(app).reportArticleShare("" + newsId, fullNodeName);
            EventReporter.getInstance(app).reportEventComplete("" + newsId, fullNodeName);
            // Passes null as the text argument and no platform name, leaving the platform choice
            // to the share helper.
            ShareHelper.getInstance().share(this, detailResponse.getTitle(), detailResponse.getTitle(), null, imageUrl, shareUrl);
        }

    }

    /**
     * Same link and thumbnail logic as shareDetail, but shares straight to the named platform and
     * passes an empty string as the text.
     */
    public void shareTo(String name) {
        if ((imageUrl == null || imageUrl.length() <= 0)) {
            if (detailResponse != null && detailResponse.getImages() != null && detailResponse.getImages().size() > 0) {
                if (detailResponse.getImages().get(0).getImagearray() != null && detailResponse.getImages().get(0).getImagearray().size() > 0) {
                    imageUrl = detailResponse.getImages().get(0).getImagearray().get(0).getImageUrl();
                }
            }
        }
        if (detailResponse != null) {
            String shareUrl = app.templateUrl + "/dist/index.html#/imageDetail/" + newsId+"?isShare=true";

            EventSubmitUtil.getInstance(app).reportArticleShare("" + newsId, fullNodeName);
            EventReporter.getInstance(app).reportEventComplete("" + newsId, fullNodeName);
            ShareHelper.getInstance().share(this, detailResponse.getTitle(), detailResponse.getTitle(), "", imageUrl, shareUrl, name);
        }
    }

    /**
     * Serves one ImageViewerFragment per image and an ImageRecommendViewerFragment for the extra
     * last page; it reads imageList and detailResponse directly from the activity.
     */
    private class ImagePagerAdapter extends FragmentStatePagerAdapter {

        public ImagePagerAdapter() {
            super(getSupportFragmentManager());
        }


        @Override
        public int getCount() {
            // With 6 images and a non-empty related list this returns 7, making index 6 (equal to
            // imageList.size()) the recommendation page.
            if (detailResponse.getRelated() != null && detailResponse.getRelated().size() > 0) {
                return imageList.size() + 1;// 图集末尾的推荐图集页
            } else {
                return imageList.size();
            }
        }

        @Override
        public Fragment getItem(int position) {
            // This position exists only when getCount added the extra page, i.e. when the related
            // list is non-empty.
            if (position == imageList.size()) {

                // The back icon is switched when a page's fragment is created: the dark ic_back on
                // the recommendation page, the white icon on image pages.
                ibBack.setVisibility(View.VISIBLE);
                ibBack.setImageResource(R.drawable.ic_back);
                ImageRecommendViewerFragment fragment = new ImageRecommendViewerFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("related", (Serializable) detailResponse.getRelated());
                fragment.setArguments(bundle);
                return fragment;
            } else {
                ibBack.setImageResource(R.drawable.back_white);
                ibBack.setVisibility(View.VISIBLE);
                ImageViewerFragment fragment = new ImageViewerFragment();
                Bundle bundle = new Bundle();
                // Each image fragment gets its entity as a Serializable argument, so the entity
                // type has to stay Serializable.
                bundle.putSerializable("imgEntity", imageList.get(position));
                fragment.setArguments(bundle);
                return fragment;
            }
        }

        @Override
        public int getItemPosition(Object object) {
            if (((Fragment) object).isAdded()) {
                return PagerAdapter.POSITION_NONE;
            }

            return super.getItemPosition(object);
        }
    }

    public void onLoadStart() {

    }

    public void onLoadFinish() {

    }

    public void onDataReady() {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        Log.d("getCurrentItem", "= " + imageViewpager.getCurrentItem());
        if (position == imageList.size()) {
            tvPageHeade.setText("推荐图集");
            tvPageHeade.setBackgroundResource(R.color.white);
            tvPageHeade.setTextColor(getResources().getColor(R.color.black));
            tvPageHeade.setVisibility(View.VISIBLE);
            bottomLinearLayout.setVisibility(View.GONE);
            bottomLinearLayout2.setVisibility(View.GONE);
            topMore.setVisibility(View.GONE);
        } else {
            bottomLinearLayout.setVisibility(View.VISIBLE);
            bottomLinearLayout2.setVisibility(View.VISIBLE);
            topMore.setVisibility(View.VISIBLE);
            tvPageHeade.setVisibility(View.GONE);
            tvImgDetailContent.setText(imageList.get(position).getSummary());
            firstNum.setText(String.valueOf(position + 1));
            secondNum.setText("/" + imageList.size());
            firstNum2.setText(String.valueOf(position + 1));
            secondNum2.setText("/" + imageList.size());
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    public void toggleControls() {
        // Hides with INVISIBLE rather than GONE, so the layout around the caption and bottom bar
        // does not shift when they disappear.
        if (controlsVisible) {
            textImageScrollview.setVisibility(View.INVISIBLE);
            llDetailBottom.setVisibility(View.INVISIBLE);
            controlsVisible = false;
        } else {
            textImageScrollview.setVisibility(View.VISIBLE);
            llDetailBottom.setVisibility(View.VISIBLE);
            controlsVisible = true;
        }
    }

    private void refreshPraiseState() {
        // The local praise cache decides the state; when set, the count shown is one above the
        // baseline, e.g. a baseline of 10 displays "11".
        praised = PraiseCache.getInstance().isPraised(newsId + "");
        setPraiseState(praised);
        if (praised) {
            tvDetailPraiseNum.setText("" + (praiseCount + 1));
        } else {
            tvDetailPraiseNum.setText("" + praiseCount);
        }
    }

    private void refreshCollectState() {
        boolean hasCollect = CollectCache.getInstance().isCollected(newsId + "");
        setCollectState(hasCollect);
    }

    /**
     * Exactly one of the praise and cancel-praise views is visible at a time; setCollectState
     * below does the same for the collect pair.
     */
    public void setPraiseState(boolean state) {
        imgDetailPraise.setVisibility(!state ? View.VISIBLE : View.GONE);
        imgDetailPraiseCancle.setVisibility(state ? View.VISIBLE :View.GONE);
    }

    public void setCollectState(boolean state) {
        imgBtnDetailCollect.setVisibility(!state ? View.VISIBLE : View.GONE);
        imgBtnDetailCollectCancle.setVisibility(state ? View.VISIBLE : View.GONE);
    }

    private void praise() {
        // Without a login the praise is sent with user id "0". On a "true" reply the news id is
        // stored in PriseProvider, praised and the button pair are updated, and the count is
        // incremented and turned green.
        if (!praised) {
            Account account = getLoginAccount();
            Log.i(activityName, activityName + "-account-" + new Gson().toJson(account));
            praiseCall = NewsDetailRepository.getInstance().postEvent(account != null ? account.getMember().getUserid() : "0", "" + newsId, 0, new RequestCallback<String>() {

                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(String s) {
                    // praiseCall is cleared in onDestroy, so a null here means the activity is
                    // gone and the reply is ignored.
                    if (praiseCall != null) {
                        Log.i(activityName, activityName + "-dealPrise-onSuccess:" + s);
                        if (s != null && s.equals("true")) {
                            Uri praiseUri = PriseProvider.CONTENT_URI;
                            ContentValues values = new ContentValues();
                            values.put("PRISED_NEWSID", newsId);
                            // Records the praise through the content provider so it is remembered
                            // locally once the activity is closed.
                            getContentResolver().insert(praiseUri, values);
                            praised = true;
                            setPraiseState(praised);
                            praiseCount++;
                            tvDetailPraiseNum.setTextColor(getResources().getColor(R.color.light_green));
                            tvDetailPraiseNum.setText("" + praiseCount);
                            ToastUtil.showShortToast(activityContext, getResources().getString(R.string.prise_sucess));
                        } else {
                            ToastUtil.showShortToast(activityContext, getResources().getString(R.string.prise_failed));
                        }
                    }
                }

                @Override
                public void onFailure(String s) {
                    if (praiseCall != null) {
                        Log.i(activityName, activityName + "-dealPrise-onFail:" + s);
                        ToastUtil.showShortToast(activityContext, getResources().getString(R.string.prise_failed));
                    }
                }
            });
        } else {
            // A praise that already succeeded in this activity, or that the cache reported, is
            // never sent again; the user only gets a toast.
            ToastUtil.showShortToast(activityContext, "您已经点过赞了");
        }
    }

    @Override
    protected String getHomeTitle() {
        return "图集";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        reportEvent(newsId,fullNodeName);
        if (detailCall != null) {
            detailCall.cancel();
            detailCall = null;
        }
        EventBus.getDefault().unregister(this);

        if (praiseCall != null) {
            praiseCall.cancel();
            praiseCall = null;
        }
    }
    public void loadCommentCount() {
        // Called from both initViews and the sticky event, so the count can be requested twice
        // with different newsId values; a blank reply leaves the current text as it is.
        NewsDetailRepository.getInstance().fetchDiscussCount(app.serverUrl,newsId,sourceType,new RequestCallback<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String o) {
                if (o!= null && o.length() > 0){
                    commentNumText.setText(o);
                }
            }

            @Override
            public void onFailure(String e) {
                // On failure the count falls back to "0".
                if (commentNumText != null) {
                    commentNumText.setText("0");
                }
            }
        });
    }

    private void showSharePopup(View view) {
        // Builds a fresh popup on every tap, replacing any earlier sharePopup. While it is open
        // the window alpha is lowered to 0.7, and the dismiss listener puts it back to 1, so every
        // way of closing the popup restores the screen.
        View contentView = View.inflate(activityContext, R.layout.newsdetail_popwindow, null);
        int width = LinearLayout.LayoutParams.MATCH_PARENT;
        int height = LinearLayout.LayoutParams.WRAP_CONTENT;
        // The popup is focusable, and with a background set and outside touches enabled, tapping
        // outside closes it.
        sharePopup = new PopupWindow(contentView, width, height, true);
        sharePopup.setOutsideTouchable(true);
        sharePopup.setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));

        windowParams.alpha = 0.7f;
        window.setAttributes(windowParams);
        sharePopup.setAnimationStyle(R.style.PopupAnimation);
        sharePopup.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        sharePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                windowParams.alpha = 1f;
                window.setAttributes(windowParams);
            }
        });
        LinearLayout popWeChatTimeLineLayout = (LinearLayout) contentView.findViewById(R.id.popwindow_wechatmoments);
        LinearLayout popWeChatLayout = (LinearLayout) contentView.findViewById(R.id.popwindow_wechat);
        LinearLayout popQQLayout = (LinearLayout) contentView.findViewById(R.id.popwindow_qq);
        LinearLayout popQZoneLayout = (LinearLayout) contentView.findViewById(R.id.popwindow_qzone);
        LinearLayout popWeiBoLayout = (LinearLayout) contentView.findViewById(R.id.popwindow_sinaweibo);
        LinearLayout popShareLayout = (LinearLayout) contentView.findViewById(R.id.popwindow_more_share);
        LinearLayout popFontLayout = (LinearLayout) contentView.findViewById(R.id.popwindow_fontsize);
        // On the gallery the font size option is hidden and the save image option is shown.
        popFontLayout.setVisibility(View.GONE);
        LinearLayout popSaveImg = (LinearLayout) contentView.findViewById(R.id.popwindow_save_img);
        popSaveImg.setVisibility(View.VISIBLE);
        LinearLayout popOpenBrowserLayout = (LinearLayout) contentView.findViewById(R.id.popwindow_collect);
        LinearLayout popReportLayout = (LinearLayout) contentView.findViewById(R.id.popwindow_report);
        ImageView imgCollect = (ImageView) contentView.findViewById(R.id.popwindow_collect_img);
        // The collect icon in the popup reflects the collected flag at the moment the popup is
        // built; it is not updated while the popup stays open.
        if (collected) {
            imgCollect.setImageResource(R.drawable.share_collect_cancle);
        } else {
            imgCollect.setImageResource(R.drawable.share_collect);
        }

        popSaveImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveImage();
                sharePopup.dismiss();
            }
        });
        popWeChatTimeLineLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareTo(WechatMoments.NAME);
                sharePopup.dismiss();
            }
        });
        popWeChatLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareTo(Wechat.NAME);
                sharePopup.dismiss();
            }
        });
        popQQLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareTo(QQ.NAME);
                sharePopup.dismiss();
            }
        });
        popQZoneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareTo(QZone.NAME);
                sharePopup.dismiss();
            }
        });
        popWeiBoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareTo(SinaWeibo.NAME);
                sharePopup.dismiss();
            }
        });
        popShareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                // Opens the system chooser with the title and the article's shareUrl as plain
                // text, unlike shareTo, which builds the link from templateUrl.
                intent.putExtra(Intent.EXTRA_TEXT, detailResponse.getTitle() + "\n" + detailResponse.getShareUrl());
                intent.setType("text/plain");
                startActivity(Intent.createChooser(intent, "分享到"));
            }
        });
        popFontLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharePopup.dismiss();
            }
        });
        popOpenBrowserLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs the same collect flow as the bottom bar button; dismissing first restores
                // the window alpha before any login screen appears.
                sharePopup.dismiss();
                if (ReaderApplication.loggedIn) {
                    if (!collectBusy) {
                        if (account == null) {
                            account = getLoginAccount();
                            userId = account.getMember().getUserid();
                        }
                        collectBusy = true;
                        if (StringUtils.isBlank(imageUrl) && !StringUtils.isBlank(detailResponse.getPicBig())) {
                            imageUrl = detailResponse.getPicBig();
                        }
                        collectPresenter.collect(app.apiUrl, imageUrl, userId, ReaderApplication.defaultSiteId, channelId, newsId, collectState);
                    } else {
                        ToastUtil.showShortToast(activityContext, "正在处理请稍后");
                    }
                } else {
                    Intent i = new Intent(activityContext, NewLoginActivity.class);
                    startActivity(i);
                }
            }
        });
        popReportLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharePopup.dismiss();
                if (ReaderApplication.loggedIn) {
                    if (detailResponse != null) {
                        // Only sent when the detail has loaded; sourceType 1 and the article's
                        // file id are passed to ReportActivity.
                        startActivity(new Intent(ImageViewActivity.this, ReportActivity.class)
                                .putExtra("rootID", detailResponse.getFileId()).putExtra("sourceType", 1));
                    }
                } else {
                    Intent i = new Intent(activityContext, NewLoginActivity.class);
                    startActivity(i);
                }

            }
        });
    }


    private void saveImage() {
        // Saves the image of the currently selected pager page. The task runs on a new plain
        // Thread, so its callbacks post codes 0, 1 or 2 to saveHandler instead of touching the UI
        // themselves.
        ImageSaveTask task = new ImageSaveTask(getApplicationContext(),imageList.get(imageViewpager.getCurrentItem()).getImageUrl(), new ImageSaveTask.ImageSaveCallback() {
            @Override
            public void onSaved(Bitmap bitmap) {
                Message message = saveHandler.obtainMessage();
                message.what = 0;
                saveHandler.sendMessage(message);
            }

            @Override
            public void onError() {
                Message message = saveHandler.obtainMessage();
                message.what = 1;
                saveHandler.sendMessage(message);
            }

            @Override
            public void onExists() {
                Message message = saveHandler.obtainMessage();
                message.what = 2;
                saveHandler.sendMessage(message);
            }
        });
        new Thread(task).start();
    }

    @Override
    public boolean onSwipeRightBack(float x, float y) {
        Log.d("flingToLeft", "= " + imageViewpager.getCurrentItem());
        if (imageViewpager.getCurrentItem() == 0) {
            finish();
            overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean onSwipeLeft(float x, float y) {
        Log.d("flingToLeft", "= " + imageViewpager.getCurrentItem());
        if (imageList != null && pagerAdapter.getCount()-1 == imageViewpager.getCurrentItem()) {
            openCommentActivity(false);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean onSwipeUp(float x, float y) {
        if (imageViewpager.getCurrentItem() == imageList.size()) {
            return false;
        }

        if (isTouchInside(textImageScrollview, x, y)) {
            return false;
        } else {
            finish();
            overridePendingTransition(R.anim.dont_move, R.anim.top_out);
            return true;
        }

    }

    @Override
    public boolean onSwipeDown(float x, float y) {
        if (imageViewpager.getCurrentItem() == imageList.size()) {
            return false;
        }
        if (isTouchInside(textImageScrollview, x, y)) {
            return false;
        } else {

            finish();
            overridePendingTransition(R.anim.dont_move, R.anim.bottom_out);
            return true;
        }
    }

    private boolean isTouchInside(View view, float x, float y) {
        // Compares against getLocationOnScreen, so x and y must be screen coordinates; edges count
        // as inside. A view at (0, 800) of size 1080x400 contains y 1200 but not y 1201.
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int left = location[0];
        int top = location[1];
        int right = left + view.getWidth();
        int bottom = top + view.getHeight();

        if (x < left) {
            return false;
        }
        if (x > right) {
            return false;
        }
        if (y < top) {
            return false;
        }
        if (y > bottom) {
            return false;
        }
        return true;
    }


}
