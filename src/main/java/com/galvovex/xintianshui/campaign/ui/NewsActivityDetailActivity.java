/*
 * Shows one campaign activity in a WebView that is created in code, and drives the native bottom
 * bar, sign-up button, comments, collect toggle and share sheet around that page.
 * handleIntentExtras reads the id, type and link from the launching intent. initViews builds the
 * detail URL and calls initWebView, which needs the WebView that initListeners creates, so
 * initListeners must already have run. loadActivityData asks ActivityDetailPresenter for the
 * record, and showDetail uses it to set the bottom bar, the join label and which template page
 * loads. Sign-up results return through showMessage and collect results through onCollectResult.
 * activityType selects the page: 0 is the apply template, 1 the vote template, 2 the linkAttr
 * address.
 */
package com.galvovex.xintianshui.campaign.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.lib_framework.app.AppEngine;
import com.galvovex.lib_framework.utils.TaskSubmitUtil;
import com.galvovex.mobile.common.InfoHelper;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.xintianshui.memberCenter.beans.Account;
import com.galvovex.xintianshui.R;
import com.galvovex.xintianshui.ReaderApplication;
import com.galvovex.xintianshui.activity.VideoViewActivity;
import com.galvovex.xintianshui.common.ArticleStateHelper;
import com.galvovex.xintianshui.common.PrefsHelper;
import com.galvovex.xintianshui.base.BaseActivity;
import com.galvovex.xintianshui.base.CommentBaseActivity;
import com.galvovex.xintianshui.campaign.bean.ActivityDetailResponse;
import com.galvovex.xintianshui.campaign.bean.ActivityListBean;
import com.galvovex.xintianshui.campaign.bean.SignInfoResultBean;
import com.galvovex.xintianshui.campaign.contract.SignView;
import com.galvovex.xintianshui.campaign.presenter.ActivityDetailPresenter;
import com.galvovex.xintianshui.campaign.presenter.JoinPresenterImpl;
import com.galvovex.xintianshui.comment.presenter.CommentSubmitPresenter;
import com.galvovex.xintianshui.comment.ui.CommentActivity;
import com.galvovex.lib_framework.storage.cache.CacheManager;
import com.galvovex.xintianshui.digital.guard.ClickGuard;
import com.galvovex.xintianshui.digital.callback.RequestCallback;
import com.galvovex.xintianshui.home.bean.EventMessage;
import com.galvovex.xintianshui.memberCenter.event.MemberEvents;
import com.galvovex.xintianshui.memberCenter.ui.NewLoginActivity;
import com.galvovex.xintianshui.newsdetail.ReportActivity;
import com.galvovex.xintianshui.newsdetail.view.ActivityDetailView;
import com.galvovex.xintianshui.newsdetail.view.CollectCallback;
import com.galvovex.xintianshui.newsdetail.loader.NewsDetailRepository;
import com.galvovex.xintianshui.pay.ui.PayDetailActivity;
import com.galvovex.xintianshui.provider.CollectProvider;
import com.galvovex.xintianshui.util.CommonUtil;
import com.galvovex.xintianshui.util.DateUtil;
import com.galvovex.xintianshui.util.EventReporter;
import com.galvovex.xintianshui.util.EventSubmitUtil;
import com.galvovex.xintianshui.util.ShareHelper;
import com.galvovex.xintianshui.util.ToastUtil;
import com.galvovex.xintianshui.util.multiplechoicealbun.utils.ImageCropper;
import com.galvovex.xintianshui.view.BottomDialog;
import com.galvovex.xintianshui.view.NfProgressBar;
import com.galvovex.xintianshui.view.TextSizeItem;
import com.galvovex.xintianshui.view.TextSizeView;
import com.galvovex.xintianshui.welcome.beans.ConfigResponse;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The SignView, CollectCallback and ActivityDetailView callbacks are driven by the two presenters.
 * Several of them are left empty, so those presenter events have no visible effect here.
 */
public class NewsActivityDetailActivity extends CommentBaseActivity implements SignView, CollectCallback, ActivityDetailView {

    /**
     * Created in loadActivityData, which runs from initWebView. The collect and collect-cancel
     * buttons call it directly, so they depend on that setup having run.
     */
    ActivityDetailPresenter activityPresenter;
    @Bind(R.id.root_layout)
    LinearLayout mRootLayout;
    @Bind(R.id.bottom_layout)
    LinearLayout mBottomLayout;
    @Bind(R.id.view_btn_left)
    LinearLayout backBtn;
    @Bind(R.id.activity_comment_root)
    LinearLayout mActivityCommentRoot;
    @Bind(R.id.activity_comment_bottom)
    LinearLayout mActivityCommentBottom;
    @Bind(R.id.btn_share)
    ImageView shareBtn;
    @Bind(R.id.comment_image)
    ImageView commentBtn;
    @Bind(R.id.view_btn_collect)
    ImageView collectBtn;
    @Bind(R.id.view_btn_collect_cancle)
    ImageView cancleCollectBtn;
    @Bind(R.id.join_activity)
    TextView joinActivity;
    /**
     * Not bound from the layout. initListeners creates it, adds it to mLayoutNewDetal, and
     * onDestroy nulls it.
     */
    WebView webView;
    @Bind(R.id.ll_webview)
    FrameLayout mLayoutNewDetal;
    int commentCount;
    protected Activity activity;
    @Bind(R.id.content_init)
    View webViewInit;

    private ActivityDetailResponse activityDetail;
    private SharedPreferences imagePrefs;
    private SharedPreferences sharedPrefs;
    @Bind(R.id.content_init_progressbar1)
    NfProgressBar nfProgressBar;
    private String shareImage;


    @Bind(R.id.join_icon)
    ImageView joinIcon;
    @Bind(R.id.join_layout)
    FrameLayout joinLayout;


    @Bind(R.id.view_bottom_comment_num)
    TextView commentNumText;

    @Bind(R.id.activity_bottom_back)
    ImageView mActivityBottomBack;
    @Bind(R.id.activity_bottom_exit)
    ImageView mActivityBottomExit;
    @Bind(R.id.activity_bottom_share)
    ImageView mActivityBottomShare;

    @Bind(R.id.activity_bottom_Layout)
    RelativeLayout mActivityBottomLayout;

    private int newsId;
    private int fileId;
    /**
     * Passed as "source" to CommentActivity and to the discuss-count request, while the collect
     * requests use the literal "6".
     */
    private int sourceType = 6;
    public int defaultFontSize = 0;
    /**
     * Checked when page progress reaches 100. It is never set false in this class, so the WebView
     * is always revealed then.
     */
    private boolean webViewVisible = true;
    /**
     * True while a collect request is in flight. onCollectResult clears it, and a tap that arrives
     * while it is set only shows a wait toast.
     */
    private boolean collecting = false;
    private boolean showAnonymous = false;
    /**
     * Starts as "0" so that buildSignParams can still parse it when there is no account.
     */
    private String userId = "0";
    private String userName;
    private Account loginUser;
    private String imageUrl, linkAttr, serialOrderNum;
    /**
     * -1 means unset. Only 0, 1 and 2 select a page, share link or bottom-bar layout.
     */
    private int activityType = -1;
    private boolean hasSigned;
    /**
     * Parsed from the record's ac_entryStatus. The value 2 is treated as "quota full" both in the
     * label and on tap.
     */
    private int entryStatus = -1;
    private boolean shareFlag = false;
    private boolean collected;
    /**
     * Mirrors collected as 1 or 0 and is sent with every collect request, so the server knows
     * which way to toggle.
     */
    private int collectState;
    /**
     * Defaults to 1, so the comment area stays hidden until a record says otherwise.
     */
    private int discussClosed = 1;
    /**
     * 0 hides the join button and 1 shows it, as applied in updateBottomBar.
     */
    private  int signupFlag =0;
    /**
     * Read from the "verificationtype" extra. Only the combination of from-my-list, type 0 and
     * value 1 makes onTextScaleStep push a voucher to the page.
     */
    private int verificationType = -1;
    private boolean fromMyList = false;
    private String extraParam = "";

    private ActivityListBean.ListBean listBean;

    @Override
    public void finishLoading() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_activity_detail;
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    public void showNetError() {

    }

    @Override
    public void showError(String message) {

    }

    @Override
    public void showToast(String message) {

    }

    @Override
    public void setContentVisible(boolean visible) {

    }

    @Override
    public void onRequestError(boolean isRefresh, Throwable error, String args) {

    }

    @Override
    public void showWarning(String message) {

    }

    /**
     * The only ActivityDetailView visibility callback given a body. It toggles the progress bar,
     * while setContentVisible does nothing.
     */
    @Override
    public void setProgressVisible(boolean visible) {
        nfProgressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }


    @Override
    protected boolean hasBackButton() {
        return false;
    }


    @Override
    protected String getHomeTitle() {
        return null;
    }

    @Override
    protected void loadArguments(Bundle bundle) {

    }

    /**
     * A serialized list item under "data" takes priority. Without it, the separate extras are read
     * instead, and there activity_type arrives as a string defaulting to "-1". Either source must
     * hold digits only, because Integer.parseInt throws on any other text. The remaining extras
     * are read the same way on both paths.
     */
    @Override
    protected void handleIntentExtras(Bundle intentExtras) {
        app = (ReaderApplication) getApplication();
        sharedPrefs = getSharedPreferences("readerMsg", Context.MODE_PRIVATE);
        loginUser = getLoginAccount();
        // The list item supplies the link id as newsId and also a separate fileId, which
        // loadApplyPage uses in the apply-page path.
        listBean = (ActivityListBean.ListBean) intentExtras.getSerializable("data");
        if (listBean != null) {
            if (!StringUtils.isBlank(listBean.getActivityOpt()))
                activityType = Integer.parseInt(listBean.getActivityOpt());
            newsId = listBean.getLinkID();
            fileId = listBean.getFileId();
            // A blank image URL in the list item keeps imageUrl unset rather than storing an empty
            // string.
            if (!StringUtils.isBlank(listBean.getImageUrl())) {
                imageUrl = listBean.getImageUrl();
            }
            linkAttr = listBean.getLinkAttr();

        } else {
            // -1 marks a missing id, and that value still flows into the detail URL.
            newsId = intentExtras.getInt("theNewsID", -1);
            imageUrl = intentExtras.getString("image_url");
            linkAttr = intentExtras.getString("linkattr");
            serialOrderNum = intentExtras.getString("serial_order_num");
            activityType = Integer.parseInt(intentExtras.getString("activity_type", "-1"));
        }

        fromMyList = intentExtras.getBoolean("is_from_my_list", false);

        fullNodeName = intentExtras.getString("fullNodeName");
        commentCount = intentExtras.getInt("thecommentCount", 0);
        verificationType = intentExtras.getInt("verificationtype", -1);
        Log.i("NewsActivityDetailActivity", "NewsContentViewActivity==theNewsID=initParams=" + newsId);
    }

    @Override
    protected void initViews() {
        // activityContext is set here because the URLs, toasts and event reports below use it.
        // initListeners sets it again.
        activityContext = this;
        setProgressVisible(true);
        setContentVisible(false);
        Intent i = getIntent();
        // The launching intent is rewritten to the collect provider's insert URI and action. This
        // only changes the intent object as read back through getIntent.
        i.setData(CollectProvider.CONTENT_URI);
        i.setAction(Intent.ACTION_INSERT);
        commentNumText.setText(commentCount + "");
        // The user id is only added to the query for a logged-in user. For example, a guest with
        // siteId 1 and newsId 42 gets a URL ending in "activityDetail?siteID=1&fileId=42".
        if (ReaderApplication.loggedIn) {
            activityUrl = app.serverUrl + "activityDetail?userId=" + loginUser.getMember().getUserid() + "&siteID=" + ReaderApplication.siteId + "&fileId=" + newsId + "";
        } else {
            activityUrl = app.serverUrl + "activityDetail?siteID=" + ReaderApplication.siteId + "&fileId=" + newsId + "";
        }
        Log.i("NewsActivityDetailActivity", "activityDetail url " + activityUrl);
        // This restores the scale from the SharedPreferences key. Once the page has finished
        // loading, restoreFontSize replaces it with the cached per-site value.
        textScale = sharedPrefs.getInt("contentViewFontSize", defaultFontSize);
        // The same reporter call is made from getShareSuccess with 2 in the third argument, where
        // this view report passes 0.
        EventReporter.getInstance(ReaderApplication.getInstance2()).reportEventWithCallback(newsId + "", 4, 0, null);
        MobclickAgent.onEvent(activityContext, "newsView");
        initWebView(0);
    }

    @Override
    protected void initListeners() {

        // The window and its parameters are kept so that showSharePopup can dim the screen and
        // then restore it.
        window = getWindow();
        windowParams = window.getAttributes();
        signPresenter = new JoinPresenterImpl(this, app);
        commentPresenter = new CommentSubmitPresenter(this, app);
        imagePrefs = getSharedPreferences("sharedImagePath", Context.MODE_PRIVATE);
        EventBus.getDefault().register(this);
        loginUser = getLoginAccount();
        if (loginUser != null && loginUser.getMember() != null) {
            userName = loginUser.getMember().getUsername();
        }

        activity = this;
        activityContext = this;
        // The WebView is built here rather than bound from the layout, so it must exist before
        // initViews calls initWebView.
        webView = new WebView(this);
        mLayoutNewDetal.addView(webView);
        // Anonymous comments are allowed only when the site configuration says so. Without a
        // configuration or a discuss block, showAnonymous stays false and commenting requires
        // login.
        if (app.siteConfig != null) {
            ConfigResponse.Discuss discuss = app.siteConfig.getDiscuss();
            if (discuss != null) {
                showAnonymous = discuss.isShowAnonymous();
            }
        }

        // Screen densities of 240, 160 and 120 dpi map to the FAR, MEDIUM and CLOSE zoom levels.
        // Any other density keeps MEDIUM.
        int d = getResources().getDisplayMetrics().densityDpi;
        WebSettings.ZoomDensity zoom = WebSettings.ZoomDensity.MEDIUM;

        switch (d) {
            case 240:
                zoom = WebSettings.ZoomDensity.FAR;
                break;
            case 160:
                zoom = WebSettings.ZoomDensity.MEDIUM;
                break;
            case 120:
                zoom = WebSettings.ZoomDensity.CLOSE;
                break;
        }

        WebSettings settings = webView.getSettings();

        // The page's functions are called through javascript: URLs, such as changeFontSize,
        // voucher and activityVoteText, so they only work with JavaScript enabled.
        settings.setJavaScriptEnabled(true);

        settings.setTextSize(WebSettings.TextSize.NORMAL);

        // A cached copy is used whenever one exists, even if it is stale, and the network is used
        // only on a miss. initWebView clears the cache first, so each new screen starts fresh.
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDomStorageEnabled(true);
        settings.setDefaultZoom(zoom);
        settings.setAllowFileAccess(true);
        settings.setAllowContentAccess(true);
        webView.setScrollbarFadingEnabled(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            settings.setAllowFileAccessFromFileURLs(true);
            settings.setAllowUniversalAccessFromFileURLs(true);
        }
        if (ReaderApplication.loggedIn) {
            AppEngine.getTaskSubmitUtil().submit(activityContext, TaskSubmitUtil.TaskType.BROWSE_NEWS_CONTENT);
        }


        // The vote page loads here because loadApplyPage only handles types 0 and 2.
        if (activityType == 1) {
            webView.loadUrl(app.templateUrl + "/dist/index.html#/activityVote/" + newsId + "?isShare=" + shareFlag);
        }

    }


    /**
     * Chooses the join label and background colour from the sign-up window. The times it stores
     * are also what onJoinClick compares against. All comparisons are strict: at exactly
     * signEndTime no branch matches and the label stays unchanged. After both the sign-up window
     * and the activity have ended, the last branch shows "activity ended".
     */
    private void updateJoinButton() {
        // The time is captured before the null checks, so even a record without dates updates
        // nowTime.
        nowTime = System.currentTimeMillis();
        if (activityDetail == null || activityDetail.startSignTime == null
                || activityDetail.endSignTime == null || activityDetail.endTime == null) {
            return;
        }
        signStartTime = DateUtil.parseTimeMillis(activityDetail.startSignTime);
        signEndTime = DateUtil.parseTimeMillis(activityDetail.endSignTime);
        activityEndTime = DateUtil.parseTimeMillis(activityDetail.endTime);

        if (signStartTime < nowTime && nowTime < signEndTime) {
            // Inside the window, the only difference between the two states is the full-quota
            // status (2), which greys out the button.
            if (entryStatus == 2) {
                joinActivity.setText("名额已满");
                joinLayout.setBackgroundResource(R.color.gray);
            } else {
                joinActivity.setText("我要报名");
                joinLayout.setBackgroundResource(R.color.select_orange1);
            }
        } else if (nowTime < signStartTime) {
            joinActivity.setText("报名未开始");
            joinLayout.setBackgroundResource(R.color.gray);
        } else if (nowTime > signEndTime && nowTime < activityEndTime) {
            joinActivity.setText("报名已结束");
            joinLayout.setBackgroundResource(R.color.gray);
        }
        else if (nowTime > activityEndTime) {
        joinActivity.setText("活动已结束");
        joinLayout.setBackgroundResource(R.color.gray);
    }
    }

    @OnClick({R.id.join_activity, R.id.view_btn_left, R.id.activity_comment_bottom, R.id.btn_share, R.id.comment_image, R.id.view_btn_collect_cancle, R.id.view_btn_collect})
    public void OnClick(View v) {
        switch (v.getId()) {
            // With anonymous comments enabled, the input sheet opens even for a guest. Otherwise a
            // missing account leads to login with request code 100, which onActivityResult
            // handles.
            case R.id.activity_comment_bottom://发布评论
                if (ClickGuard.isFastClick()) {
                    return;
                }

                loginUser = getLoginAccount();
                if (showAnonymous) {
                    openCommentInput();
                    initBottomSheet(false);
                    commentPopup.show();
                } else if (loginUser != null) {
                    openCommentInput();
                    initBottomSheet(false);
                    commentPopup.show();
                } else {
                    ToastUtil.showShortToast(activityContext, "请先登录");
                    Intent login = new Intent(activityContext, NewLoginActivity.class);
                    startActivityForResult(login, 100);
                }

                break;
            case R.id.view_btn_left:
                // Back first steps through the page's own history and only closes the screen when
                // there is none left.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    this.finish();
                }
                break;
            case R.id.btn_share:
                if (ClickGuard.isFastClick()) {
                    return;
                }
                showSharePopup(mRootLayout);
                break;
            case R.id.comment_image:
                if (ClickGuard.isFastClick()) {
                    return;
                }
                openCommentActivity(false);
                break;
            case R.id.view_btn_collect:
            // Both buttons take the same path. collectState (1 when already collected) tells the
            // presenter which way to toggle, and collecting stays set until onCollectResult.
            case R.id.view_btn_collect_cancle:
                if (!collecting) {
                    collecting = true;
                    activityPresenter.collectArticle(app.apiUrl, imageUrl, ReaderApplication.siteId, "6", newsId, collectState);

                } else {
                    ToastUtil.showShortToast(activityContext, "正在处理请稍后");
                }
                break;
            case R.id.join_activity:
                onJoinClick();
                break;
        }
    }


    /**
     * Guests are sent to login. For logged-in users, an already-signed state, either local or from
     * the record, wins over everything else. The time checks use the values from the last
     * updateJoinButton call, not the current time. Before a record arrives, all four times are 0,
     * so no branch matches and the tap does nothing.
     */
    private void onJoinClick() {
        if (ReaderApplication.loggedIn) {
            if (hasSigned) {
                Toast.makeText(getApplicationContext(), "此活动您已报名", Toast.LENGTH_SHORT).show();
                Log.e(">>>>>活动报名", ">>>>>>已报名");
            } else if (activityDetail != null && activityDetail.getHasEnter() == 1) {
                Toast.makeText(getApplicationContext(), "此活动您已报名", Toast.LENGTH_SHORT).show();
                Log.e(">>>>>活动报名", ">>>>>>已报名1");
            } else {

                if (nowTime < signStartTime)
                    Toast.makeText(NewsActivityDetailActivity.this, "报名未开始", Toast.LENGTH_SHORT).show();
                else if (nowTime > signEndTime)
                    Toast.makeText(NewsActivityDetailActivity.this, "报名已结束", Toast.LENGTH_SHORT).show();
                else if (nowTime > activityEndTime) {
                    Toast.makeText(NewsActivityDetailActivity.this, "活动已结束", Toast.LENGTH_SHORT).show();
                } else if (entryStatus == 2) {
                    Toast.makeText(NewsActivityDetailActivity.this, "名额已满", Toast.LENGTH_SHORT).show();
                } else if (signStartTime < nowTime && nowTime < signEndTime) {
                    // Type 2 registers directly through the sign presenter. The other types open
                    // JoinActivity with the full record, so the user can fill in a form there.
                    if (activityType == 2) {
                        submitSignUp();
                    } else {
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        if (activityDetail != null) {
                            bundle.putSerializable("detaildata", activityDetail);
                            bundle.putString("articleTitle", activityDetail.title);
                        }
                        bundle.putInt("articleId", newsId);
                        bundle.putString("deviceId", CommonUtil.getOtherUserId(activityContext));
                        intent.putExtras(bundle);
                        intent.setClass(activityContext, JoinActivity.class);
                        startActivity(intent);
                    }
                }
            }
        } else {
            Intent login = new Intent();
            login.setClass(activityContext, NewLoginActivity.class);
            startActivityForResult(login, 100);
        }
    }

    /**
     * Only stores extras for the inline comment sheet, using source 0. The sheet itself is built
     * and shown by the caller through initBottomSheet and commentPopup.
     */
    private void openCommentInput() {

        Bundle bundle = new Bundle();
        bundle.putBoolean("isInput", true);
        bundle.putInt("newsid", newsId);
        bundle.putInt("source", 0);
        bundle.putInt("type", 0);
        bundle.putString("sourceType", "6");
        bundle.putBoolean("isPdf", false);
        bundle.putString("fullNodeName", fullNodeName);
        setExtras(bundle);
    }


    /**
     * Reads activityDetail.title, so it requires showDetail to have delivered a non-null record
     * before the comment icon is tapped.
     */
    public void openCommentActivity(boolean isInput) {

        Intent intent = new Intent(activityContext, CommentActivity.class);

        Bundle bundle = new Bundle();
        bundle.putBoolean("isInput", isInput);
        bundle.putInt("newsid", newsId);
        bundle.putInt("source", sourceType);
        bundle.putString("sourceType", "6");
        bundle.putString("imageUrl", imageUrl);
        bundle.putString("title", activityDetail.title);
        bundle.putInt("type", 0);
        bundle.putBoolean("isPdf", false);


        bundle.putString("fullNodeName", fullNodeName);
        intent.putExtras(bundle);
        startActivity(intent);
    }


    /**
     * The nickname, rather than the username set in initListeners, is what goes into the sign-up
     * request.
     */
    private void submitSignUp() {

        if (loginUser != null && loginUser.getMember() != null) {
            userId = loginUser.getMember().getUserid();
            userName = loginUser.getMember().getNickname();
        }
        if (signPresenter != null) {
            signPresenter.submitActivity(buildSignParams(), null);
        }
    }

    /**
     * userId is converted with Long.valueOf, so it must be digits. It stays "0" when no account
     * was found in submitSignUp. The record must be present, since fileId comes from it.
     */
    public HashMap<String, Object> buildSignParams() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("fileId", (long) activityDetail.getFiledId());
        params.put("siteId", (long) ReaderApplication.siteId);
        params.put("userID", Long.valueOf(userId));
        params.put("userName", userName);
        params.put("device", ReaderApplication.getInstance2().androidId);
        params.put("signForm", "");
        return params;
    }

    /**
     * The page is hidden and the cache cleared until loading reaches 100%. For non-vote types, a
     * placeholder view covers the gap in the meantime.
     */
    private void initWebView(int scale) {

        webView.clearCache(true);
        webView.setVisibility(View.INVISIBLE);
        if (activityType != 1) {
            webViewInit.setVisibility(View.VISIBLE);
        }
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // When loading completes, the browse event is reported, the placeholder is swapped
                // for the page, and the saved font size is pushed into the page, since
                // changeFontSize only exists after load.
                if (newProgress == 100) {
                    //加载结束到这里
                    EventSubmitUtil.getInstance(app).reportArticleBrowse("" + newsId, fullNodeName);
                    webViewInit.setVisibility(View.GONE);
                    if (webViewVisible)
                        webView.setVisibility(View.VISIBLE);
                    restoreFontSize();
                }
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.i("NewsActivityDetailActivity", "shouldOverrideUrlLoading url = " + url);
                if (StringUtils.isBlank(url)) {
                    return true;
                }
                // File URLs are only reloaded when isAppPageUrl places them under the template
                // base.
                if (url.startsWith("http://") || url.startsWith("https://") || (url.startsWith("file://") && isAppPageUrl(url))) {
                    Log.i("NewsActivityDetailActivity", "NewsActivityDetailActivity-shouldOverrideUrlLoading-url-" + url);
                    webView.loadUrl(url);
                }
                //活动投票
                if (url.contains("activityvotetext:///")) {
                     // The vote schemes call back into the page with the logged-in user's id.
                     // Guests get a toast and are sent to login with code 100.
                     if (BaseApp.loggedIn) {
                             view.loadUrl("javascript:activityVoteText('"+loginUser.getMember().getUserid()+"')");
                        } else {
                               ToastUtil.showShortToast(activityContext, "请先登录");
                        Intent login = new Intent(activityContext, NewLoginActivity.class);
                        startActivityForResult(login, 100);
                     }
                } else if (url.contains("activityvoteimage:///")) {
                    if (BaseApp.loggedIn) {
                        view.loadUrl("javascript:activityVoteImage('"+loginUser.getMember().getUserid()+"')");
                    } else {
                        ToastUtil.showShortToast(activityContext, "请先登录");
                        Intent login = new Intent(activityContext, NewLoginActivity.class);
                        startActivityForResult(login, 100);
                    }
                }
                //分享处理
                if (url.contains("share://")) {
                    // "wechatmoments" must be tested before "wechat", because the shorter word is
                    // a substring of the longer one and would otherwise catch both.
                    if (url.contains("wechatmoments")) {
                        shareTo(WechatMoments.NAME);
                    } else if (url.contains("wechat")) {
                        shareTo(Wechat.NAME);
                    } else if (url.contains("qzone")) {
                        shareTo(QQ.NAME);
                    } else if (url.contains("sinaweibo")) {
                        shareTo(SinaWeibo.NAME);
                    }
                    return true;
                }
                // handleSpecialUrl returns true for anything whose decoded form starts with http,
                // so the video branch below is only reached by non-http URLs that fail the JSON
                // checks.
                if (true == handleSpecialUrl(url)) {
                    return true;
                }

                // Everything from the first "http" onward is taken as the video address. A URL
                // containing "video" but no "http" only shows a format-error toast.
                if (url.contains("video")){
                    //新建Intent，传递数据到播放activity
                    String videoUrl = "";
                    if(url.indexOf("http")!=-1){
                        videoUrl = url.substring(url.indexOf("http"));
                    } else {
                        ToastUtil.showShortToast(activityContext,"视频路径或格式错误");
                        return true;
                    }
                    Uri uri = Uri.parse(videoUrl);
                     Intent it = new Intent();
                    it.setClass(NewsActivityDetailActivity.this, VideoViewActivity.class);
                    it.putExtra("url", url.substring(url.indexOf("http")));
                    startActivityForResult(it,202);
                }
                return true;

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Log.e(">>>>网页一加载完成", ">>>>>>>>>>>>>>>>>网页链接：" + url);
                // Finishing a page hides the progress bar shown in initViews.
                setProgressVisible(false);
                setContentVisible(true);

            }
        });
        // Pinch gestures on the page go to the base class listener, which drives the text-scale
        // callbacks.
        webView.setOnTouchListener(new BaseActivity.PinchScaleListener());
        if (webView != null) {
            webView.loadUrl("javascript:funFromjs()");
        }
        // Starts the record request, marks the item as read, and fetches the comment count and
        // collect state.
        loadActivityData();
    }


    //文本大小改变时的响应
    @Override
    protected void onTextScaleChanged(int originalScale) {
        HashMap<String, Object> data = new HashMap<>();
        data.put("contentViewFontSize", originalScale);
        PrefsHelper.save(sharedPrefs, data);

        CacheManager.getInstance(this).put("detailFontSize_siteID_" + ReaderApplication.siteId, originalScale + "");
    }

    /**
     * 恢复页面字体大小的调整
     */
    protected void restoreFontSize() {
        //缓存在本地的文本缩放标识
        String cachedFontSize = CacheManager.getInstance(NewsActivityDetailActivity.this).get("detailFontSize_siteID_" + ReaderApplication.siteId);
        //恢复上一次保存的字体大小
        if (cachedFontSize == null || "".equalsIgnoreCase(cachedFontSize) || "null".equalsIgnoreCase(cachedFontSize)) {
            // A missing, empty or literal "null" cached value resets the scale to 0. Any other
            // value must parse as an integer.
            textScale = 0;
        } else {
            textScale = Integer.parseInt(cachedFontSize);
        }
        //正式开始调整
        onTextScaleStep(textScale);
    }

    /**
     * Sends the value to the page's changeFontSize function. After loading, it also pushes the
     * voucher for verifiable apply pages opened from the user's own list.
     */
    @Override
    protected void onTextScaleStep(int originalScale) {
        String params = "javascript:changeFontSize('" + originalScale + "')";
        if (webView != null) {
            webView.loadUrl(params);
        }
        //活动进行验证
        if (fromMyList && (activityType == 0) && (verificationType == 1)) {
            String verification = null;

            // The voucher argument is "1&userid&serial". For example, user 7 with serial A1 gives
            // "1&7&A1". With a blank serial it ends in "&", and it is only built when an account
            // is present.
            if (StringUtils.isBlank(serialOrderNum)) {
                if (loginUser != null && loginUser.getMember() != null) {
                    verification = "javascript:voucher('" +
                            1 + "&" + loginUser.getMember().getUserid() + "&" + "')";
                }
            } else {
                verification = "javascript:voucher('" +
                        1 + "&" + loginUser.getMember().getUserid() + "&" + serialOrderNum + "')";
            }
            webView.loadUrl(verification);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false)
    public void getShareSuccess(EventMessage.ShareSuccess event) {
        EventReporter.getInstance(ReaderApplication.getInstance2()).reportEventWithCallback(newsId + "",
                4
                , 2,
                null);
    }


    private boolean handleSpecialUrl(String url) {
        //解码 拿到json数据
        String decodedUrl = decodeUrl(url);
        String jsonText = decodedUrl.replace("file:///", "");
        //当前协议是http
        if (decodedUrl.startsWith("http")) {
            return true;
        }
        JSONObject jb = null;
        try {
            jb = new JSONObject(jsonText);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (jb == null) {
            return false;
        }

        String mapValue = null;
        try {
            mapValue = jb.getString("map");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String numbers = null;
        try {
            numbers = jb.getString("numbers");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (mapValue != null) {
            return true;
        }
        if (numbers != null) {
            String[] array = numbers.split(",");
            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + array[0])));
            return true;
        }
        return false;
    }


    /**
     * Requires the template base to be non-blank and the URL to contain no "..", either raw or
     * after decoding. The URL must also start with the base plus "/", so a base "B" accepts "B/x"
     * but not "B2/x".
     */
    private boolean isAppPageUrl(String url) {
        String base = app.templateUrl;
        if (StringUtils.isBlank(base) || url.contains("..") || decodeUrl(url).contains("..")) {
            return false;
        }
        return url.startsWith(base.endsWith("/") ? base : base + "/");
    }


    /**
     * An unsupported charset yields "". Callers then see a string that starts with nothing and
     * parses as no JSON.
     */
    private String decodeUrl(String url) {
        try {
            return URLDecoder.decode(url, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return "";
    }


    private void loadActivityData() {
        cacheDetail();
        // The presenter is always created, so collect checks and taps have an instance. The view
        // is only attached and the template only requested when there is a network connection and
        // a URL, so offline showDetail never fires.
        activityPresenter = new ActivityDetailPresenter(221, newsId, activityUrl);
        if (InfoHelper.checkNetWork(activityContext) && !StringUtils.isBlank(activityUrl)) {
            activityPresenter.setView(this);
            activityPresenter.setCollectView(this);
            activityPresenter.checkTemplate();
        }
        loadCommentCount();
        checkCollectState();
    }

    private void checkCollectState() {

        activityPresenter.checkCollected(app.apiUrl, newsId, ReaderApplication.siteId, "6");
    }

    /**
     * A non-empty reply replaces the intent's count. An error shows 0 instead, but only while the
     * text view is still bound.
     */
    public void loadCommentCount() {

        NewsDetailRepository.getInstance().fetchDiscussCount(app.serverUrl, newsId, sourceType, new RequestCallback<String>() {
            @Override
            public void onSuccess(String data) {
                if (data != null && data.length() > 0) {
                    commentNumText.setText(data);
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(String e) {
                if (commentNumText != null) {
                    commentNumText.setText("0");
                }
            }
        });
    }


    /**
     * 缓存文档
     */
    private void cacheDetail() {
        // The read mark is only recorded when ArticleStateHelper reports the feature as enabled.
        if (ArticleStateHelper.isEnabled(activityContext)) {
            ArticleStateHelper.markRead(activity, activityContext, newsId);
        }
    }

    @Override
    public void showDetail(Object data) {
        activityDetail = (ActivityDetailResponse) data;
        if (activityDetail != null) {
            // The share image is the first non-empty value among the big, middle and small
            // pictures.
            shareImage = ImageCropper.firstNonEmpty(activityDetail.picBig, activityDetail.picMiddle, activityDetail.picSmall);
            if (!StringUtils.isBlank(activityDetail.getAc_entryStatus()))
                entryStatus = Integer.parseInt(activityDetail.getAc_entryStatus());
            signupFlag =activityDetail.getSignup();
            //是否关闭讨论交流
            discussClosed = activityDetail.discussClosed;

        }
        updateFullState();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                updateBottomBar();
                updateJoinButton();
                loadApplyPage();
            }
        });
    }

    /**
     * Worked cases: with sign-up 1 and discussion closed 1, comments are hidden and join is shown
     * with its icon. With sign-up 0 and discussion closed 1, the whole regular bar is hidden. The
     * type check at the end overrides this: type 1 hides both bars, and type 2 swaps in the
     * activity bottom bar.
     */
    private void updateBottomBar() {
        if (discussClosed == 1) {
            mActivityCommentRoot.setVisibility(View.GONE);
        } else {
            mActivityCommentRoot.setVisibility(View.VISIBLE);
        }
        if (signupFlag == 0) {
            joinLayout.setVisibility(View.GONE);
        } else {
            joinLayout.setVisibility(View.VISIBLE);
            if(discussClosed == 1){
                joinIcon.setVisibility(View.VISIBLE);
            }
        }
        if (signupFlag == 0 && discussClosed == 1) {
            mBottomLayout.setVisibility(View.GONE);
        }
        if (activityType == 1) {
            mBottomLayout.setVisibility(View.GONE);
            mActivityBottomLayout.setVisibility(View.GONE);
        } else if (activityType == 2) {
            mActivityBottomLayout.setVisibility(View.VISIBLE);
            mBottomLayout.setVisibility(View.GONE);
        } else {
            mActivityBottomLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Full means the participator count has reached the target, so target "50" with 50
     * participators is full. A null record or non-numeric target throws inside the try and leaves
     * isFull unchanged.
     */
    private void updateFullState() {
        try {
            //已满员状态
            if (Integer.valueOf(activityDetail.targetNum) > activityDetail.participatorNum) {
                isFull = false;
            } else {
                isFull = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private WindowManager.LayoutParams windowParams;
    private Window window;
    private boolean isFull;
    /**
     * Filled in by updateJoinButton and read by onJoinClick. All four are 0 until the first record
     * arrives.
     */
    private long nowTime, signStartTime, signEndTime, activityEndTime;
    private JoinPresenterImpl signPresenter;
    private String activityUrl;
    /**
     * Set from the intent and passed along with every analytics event, comment screen and sign-up
     * path.
     */
    private String fullNodeName;


    /**
     * Type 0 loads the apply template using both fileId and newsId. Type 2 loads the external
     * linkAttr. Type 1 was already loaded in initListeners.
     */
    private void loadApplyPage() {
        if (activityType == 0) {
            if (webView != null) {
                webView.loadUrl(app.templateUrl + "/dist/index.html#/activityApply/" + fileId + "/" + newsId + "?isShare=" + shareFlag);
            }
        } else if (activityType == 2) {
            webView.loadUrl(linkAttr);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Child views are removed before destroy, and the field is nulled so that later callbacks
        // guarded by null checks skip the WebView.
        if (webView != null) {
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
    }


    @Override
    public void disableCollectButtons() {
        collectBtn.setClickable(false);
        cancleCollectBtn.setClickable(false);
    }

    @Override
    public void updateCollectState(boolean isCollected) {
        collectBtn.setClickable(true);
        cancleCollectBtn.setClickable(true);

        if (isCollected) {
            collected = true;
            collectState = 1;
            collectBtn.setVisibility(View.GONE);
            cancleCollectBtn.setVisibility(View.VISIBLE);
        } else {
            collected = false;
            collectState = 0;
            collectBtn.setVisibility(View.VISIBLE);
            cancleCollectBtn.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCollectResult(String message) {
        // Only the exact reply "true" counts as success. The local state then flips from its
        // previous value, so a collected item becomes uncollected and the reverse.
        if (!StringUtils.isBlank(message) && "true".equals(message)) {
            EventSubmitUtil.getInstance(app).reportArticleFavorite("" + newsId, fullNodeName);
            MobclickAgent.onEvent(activityContext, "android_collect_news", fullNodeName);
            if (collected) {
                ToastUtil.showShortToast(activityContext, "已从我的收藏中移除");

                collectBtn.setVisibility(View.VISIBLE);
                cancleCollectBtn.setVisibility(View.GONE);
                collected = false;
                collectState = 0;
            } else {
                ToastUtil.showShortToast(activityContext, "收藏成功");
                collectBtn.setVisibility(View.GONE);
                cancleCollectBtn.setVisibility(View.VISIBLE);
                collected = true;
                collectState = 1;
                MobclickAgent.onEvent(activityContext, "add2Fav");
            }
        } else {
            ToastUtil.showShortToast(activityContext, "收藏接口异常");
        }
        // Cleared on both paths, so a failed request does not block the next tap.
        collecting = false;
    }

    @Override
    public void showMessage(String resultString) {

        Bundle bundle = new Bundle();
        // The JSON is only parsed when the reply mentions "success". Any other reply, a null
        // parse, or a cost type other than 0 or 1 falls through to the failure result screen. A
        // parsed reply with isSuccess false only toasts its message.
        if (!StringUtils.isBlank(resultString) && resultString.contains("success")) {
            SignInfoResultBean entityResulr = new Gson().fromJson(resultString, SignInfoResultBean.class);

            if (entityResulr != null) {
                if (!entityResulr.isSuccess()) {
                    ToastUtil.showShortToast(activityContext, entityResulr.getMessage());
                    return;
                }
                ToastUtil.showShortToast(activityContext, entityResulr.getMessage());
                if (activityDetail == null) {
                    return;
                }
                if (activityDetail.costType == 1) {
                    Intent intent = new Intent(this, PayDetailActivity.class);
                    bundle.putBoolean("isActivity", true);
                    bundle.putString("activityId", activityDetail.fileId);
                    // Amounts are rounded to two decimals, so 9.876 becomes 987.6 after scaling,
                    // 988 after rounding, and 9.88 as the final value.
                    bundle.putFloat("money ", Math.round(activityDetail.cost * 100.0) / 100.0F);
                    bundle.putFloat("pledge", Math.round(activityDetail.deposit * 100.0) / 100.0F);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    return;
                } else if (activityDetail.costType == 0) {
                    Intent intent = new Intent(this, AcyivitySignResultActivity.class);
                    bundle.putParcelable("regist_result", entityResulr);
                    bundle.putBoolean("success", true);
                    bundle.putString("verify_code", entityResulr.getRegistCode());
                    bundle.putString("verify_image_code", entityResulr.getVerifyUrl());
                    bundle.putInt("new_id", activityDetail.getFiledId());
                    bundle.putBoolean("need_verify", entityResulr.isNeedVerify());
                    intent.putExtras(bundle);
                    startActivity(intent);
                    return;
                }
            }
        }
        Intent intent = new Intent(this, AcyivitySignResultActivity.class);
        bundle.putBoolean("success", false);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * A new popup is built on every call, and the background is dimmed to 0.7 alpha while it is
     * open. The dismiss listener restores full alpha, so every path that closes the popup calls
     * dismiss.
     */
    private void showSharePopup(View anchor) {
        View contentView = View.inflate(activityContext, R.layout.three_point_share_popwindow, null);
        sharePopup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        sharePopup.setOutsideTouchable(true);
        sharePopup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));


        windowParams.alpha = 0.7f;
        window.setAttributes(windowParams);
        sharePopup.setAnimationStyle(R.style.PopupAnimation);
        sharePopup.showAtLocation(anchor, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        sharePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                windowParams.alpha = 1f;
                window.setAttributes(windowParams);
            }
        });
        LinearLayout momentsLayout = (LinearLayout) contentView.findViewById(R.id.popwindow_wechatmoments);
        LinearLayout wechatLayout = (LinearLayout) contentView.findViewById(R.id.popwindow_wechat);
        LinearLayout qqLayout = (LinearLayout) contentView.findViewById(R.id.popwindow_qq);
        LinearLayout qzoneLayout = (LinearLayout) contentView.findViewById(R.id.popwindow_qzone);
        LinearLayout weiboLayout = (LinearLayout) contentView.findViewById(R.id.popwindow_sinaweibo);
        LinearLayout fontSizeLayout = (LinearLayout) contentView.findViewById(R.id.popwindow_fontsize);
        LinearLayout collectLayout = (LinearLayout) contentView.findViewById(R.id.popwindow_collect);
        LinearLayout moreShareLayout = (LinearLayout) contentView.findViewById(R.id.popwindow_more_share);
        LinearLayout reportLayout = (LinearLayout) contentView.findViewById(R.id.popwindow_report);
        ImageView ivCollect = (ImageView) contentView.findViewById(R.id.popwindow_collect_img);

        // The collect item's icon shows the toggle's current state, using cancel when the item is
        // already collected.
        if (collected)
            ivCollect.setImageResource(R.drawable.share_collect_cancle);
        else
            ivCollect.setImageResource(R.drawable.share_collect);

        boolean isNight = app.getSharedPreferences("NightModeMsg", Context.MODE_PRIVATE).getBoolean("nightState", false);

        momentsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareTo(WechatMoments.NAME);
                sharePopup.dismiss();
            }
        });
        wechatLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareTo(Wechat.NAME);
                sharePopup.dismiss();
            }
        });
        qqLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareTo(QQ.NAME);
                sharePopup.dismiss();
            }
        });
        qzoneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareTo(QZone.NAME);
                sharePopup.dismiss();
            }
        });
        weiboLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareTo(SinaWeibo.NAME);
                sharePopup.dismiss();
            }
        });
        moreShareLayout.setVisibility(View.GONE);
        fontSizeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                showTextSizeDialog();
                sharePopup.dismiss();
            }
        });
        collectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sharePopup.dismiss();
                // Unlike the toolbar collect buttons, this entry requires login and refreshes
                // userId before sending the request.
                if (ReaderApplication.loggedIn) {
                    if (!collecting) {
                        userId = loginUser.getMember().getUserid();
                        collecting = true;
                        activityPresenter.collectArticle(app.apiUrl, imageUrl, ReaderApplication.siteId, "6", newsId, collectState);
                    } else {
                        ToastUtil.showShortToast(activityContext, "正在处理请稍后");
                    }
                } else {
                    Intent login = new Intent(activityContext, NewLoginActivity.class);
                    startActivityForResult(login, 100);
                }
            }
        });

        reportLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                sharePopup.dismiss();

                // Reporting needs login. A guest is sent to login with code 100 instead.
                if(ReaderApplication.loggedIn)
                    startActivity(new Intent(activityContext, ReportActivity.class).putExtra("rootID", rootId + "").putExtra("sourceType", 1));
                else {
                    Intent login = new Intent(activityContext, NewLoginActivity.class);
                    startActivityForResult(login, 100);
                }

            }
        });


    }


    private TextSizeView textSizeView;

    private Button cancelBtn;


    /**
     * Positions 1 to 4 map to scales -5, 0, 5 and 10. The page receives only the difference from
     * the current scale, while the absolute scale is saved. For example, going from 0 to position
     * 4 saves 10 and sends a step of 10. Any other position keeps the previous baseScale.
     */
    private void showTextSizeDialog() {

        View contentView = View.inflate(activityContext, R.layout.text_size_edit_view, null);
        final BottomDialog bottomDialog = new BottomDialog(activityContext).init()
                .setContentView(contentView)
                .setCancelable(true);
        bottomDialog.show();
        textSizeView = (TextSizeView) contentView.findViewById(R.id.custom_view);
        cancelBtn = (Button) contentView.findViewById(R.id.btn_cancel);
        List<TextSizeItem> items = new ArrayList<>();
        items.add(new TextSizeItem("小", 12));
        items.add(new TextSizeItem("中", 14));
        items.add(new TextSizeItem("大", 15));
        items.add(new TextSizeItem("超大", 16));
        textSizeView.setItems(items);
        textSizeView.setScale(getTextSizeIndex());
        textSizeView.setPositionClick(new TextSizeView.PositionClickListener() {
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
                int changeSize = baseScale - textScale;
                Log.i("NewsActivityDetailActivity", "AAA-selecterSize:" + baseScale);
                Log.i("NewsActivityDetailActivity", "AAA-changeSize:" + changeSize);

                onTextScaleChanged(baseScale);
                onTextScaleStep(changeSize);
                textScale = baseScale;

            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
        bottomDialog.dismiss();
            }
        });

    }

    /**
     * Maps scales -5, 0, 5 and 10 to indexes 0 to 3. Any other scale, including an unset one,
     * selects index 1.
     */
    private int getTextSizeIndex() {
        if (textScale == -5) {
            return 0;
        } else if (textScale == 0) {
            return 1;
        } else if (textScale == 5){
            return 2;
        } else if (textScale ==10){
            return 3;
        }
        return 1;
    }

    public void onItemClick(View v) {
    }


    /**
     * The share is reported before the record check, but nothing is shared until a record exists.
     * The link follows activityType, and types outside 0 to 2 share an empty link.
     */
    public void shareTo(String type) {
        EventSubmitUtil.getInstance(app).reportArticleShare("" + newsId, fullNodeName);
        EventReporter.getInstance(app).reportEventComplete(newsId + "", fullNodeName);

        if (activityDetail != null) {
            String shareLinkUrl = "";
                    if(activityType == 0){
                shareLinkUrl = app.templateUrl + "/dist/index.html#/activityApply/" + newsId+ "?isShare=true";
            }else if(activityType == 1){
                //活动投票
                shareLinkUrl = app.templateUrl + "/dist/index.html#/activityVote/"+newsId+ "?isShare=true";
            }else if(activityType == 2){
                shareLinkUrl = linkAttr;
            }

                    String shareTitle = activityDetail.title;
                    String shareContent = "";
                    if (activityDetail.subtitle != null) {
                        try {
                            shareContent = activityDetail.subtitle.toString();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    ShareHelper.getInstance().share(this, activityDetail.title, activityDetail.content, "", shareImage, shareLinkUrl, type);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshSignState(MemberEvents.LoginStateEvent2 event) {
         if(event.loggedIn)
             hasSigned = true;

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a login result with code 101 and isSuccess true refreshes the account, which later
        // comment and sign-up checks read.
        if (requestCode == 100){
            if(resultCode == 101 && data != null){
                boolean isSuccess = data.getBooleanExtra("isSuccess",false);
                if(isSuccess){
                    loginUser = getLoginAccount();
                }
            }
        }
    }

    /**
     * Replaced on each showSharePopup call, and the popup's click listeners dismiss it.
     */
    private PopupWindow sharePopup;
}
