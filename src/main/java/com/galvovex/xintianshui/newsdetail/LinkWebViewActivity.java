/*
 * Shows an external link in a WebView that is created in code, with a title bar, a bottom bar, and
 * share, collect, text-size and report actions. handleIntentExtras copies the launch extras into
 * fields. initListeners may extend a vote link with a uid, or close the screen when voting needs a
 * login, and then creates and configures the WebView. initViews asks CollectPresenter for the
 * collect state and loads url into that WebView, so initListeners must run before initViews. The
 * chrome client sends page file uploads through openImageChooser and onActivityResult, and it
 * shows fullscreen views in landscape.
 */
package com.galvovex.xintianshui.newsdetail;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.ValueCallback;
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
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.galvovex.lib_framework.utils.TaskSubmitUtil;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.xintianshui.R;
import com.galvovex.xintianshui.ReaderApplication;
import com.galvovex.xintianshui.base.BaseActivity;
import com.galvovex.xintianshui.memberCenter.beans.Account;
import com.galvovex.xintianshui.memberCenter.ui.NewLoginActivity;
import com.galvovex.xintianshui.newsdetail.presenter.CollectPresenter;
import com.galvovex.xintianshui.newsdetail.view.CollectCallback;
import com.galvovex.xintianshui.util.CommonUtil;
import com.galvovex.xintianshui.util.EventReporter;
import com.galvovex.xintianshui.util.EventSubmitUtil;
import com.galvovex.xintianshui.util.ShareHelper;
import com.galvovex.xintianshui.util.ToastUtil;
import com.galvovex.xintianshui.view.BottomDialog;
import com.galvovex.xintianshui.view.TextSizeItem;
import com.galvovex.xintianshui.view.TextSizeView;
import com.galvovex.xintianshui.widget.TypefaceTextViewInCircle;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

/**
 * Registered with the router under this path. Callers pass a bundle carrying the keys that
 * handleIntentExtras reads.
 */
@Route(path = "/app/linkWebView")
public class LinkWebViewActivity extends BaseActivity implements CollectCallback {
    private String tag = "LinkWebViewActivity";
    /**
     * Single-Uri upload callback. onActivityResult gives it either the picked Uri or
     * cameraImageUri and then clears it.
     */
    private ValueCallback<Uri> uploadMessage;
    /**
     * Set by onShowFileChooser. handleFileChooserResult answers it once, with null when the result
     * is not OK, and then clears it.
     */
    private ValueCallback<Uri[]> uploadMessageAboveL;
    /**
     * File Uri that the camera apps are told to write into. It becomes the upload result whenever
     * the chooser returns no data, which is how a camera capture comes back here.
     */
    private Uri cameraImageUri;
    private PopupWindow popupWindow;
    /**
     * When blank at share time, this falls back to url and is written back.
     */
    private String shareUrl;
    private boolean isTitleVisible, isBottomBarVisible, isLinkShareVisible;
    private WebView webView;

    /**
     * The page to load. For vote links initListeners may append a uid to it before initViews loads
     * it.
     */
    private String url;
    private String title;
    private String fullNodeName;
    private String imageUrl;
    /**
     * Compared with the string "false" only. Any other value, including a missing extra, leaves
     * the share icon visible.
     */
    private String isHasShare;
    private String uid;
    /**
     * Becomes 0 when the extra is missing, because Bundle.getInt defaults to 0.
     */
    private int newsId;
    /**
     * Blocks a second collect request while one is in flight. The collect click sets it, and
     * onCollectResult clears it.
     */
    private boolean isCollecting = false;
    private boolean isCollected = false;
    /**
     * Sent with each collect request: 1 while the item is collected and 0 when it is not. It is
     * always updated together with isCollected.
     */
    private int collectState = 0;
    private CollectPresenter presenter;
    /**
     * Stays "0" when no logged-in account or member is found.
     */
    private String userId = "0";
    private String memberUid = "0";
    /**
     * Both are captured in initListeners. showPopup dims the window by changing alpha on these
     * params, and the popup's dismiss listener restores the value.
     */
    private Window window;
    private WindowManager.LayoutParams layoutParams;
    @Bind(R.id.fl_web_view)
    FrameLayout flWebView;
    @Bind(R.id.content_init_progressbar)
    MaterialProgressBar contentInitProgressbar;
    @Bind(R.id.img_back)
    ImageView imgBack;
    @Bind(R.id.img_close)
    ImageView imgClose;
    @Bind(R.id.img_share)
    ImageView imgShare;
    @Bind(R.id.ll_LinkWeb_Back)
    LinearLayout ll_LinkWeb_Back;
    @Bind(R.id.ll_LinkWeb_More)
    LinearLayout ll_LinkWeb_More;
    @Bind(R.id.rl_LinkWeb_title)
    RelativeLayout rl_LinkWeb_title;
    @Bind(R.id.ll_LinkWeb)
    LinearLayout ll_LinkWeb;
    @Bind(R.id.ll_LinkWeb_Share)
    LinearLayout ll_LinkWeb_Share;
    @Bind(R.id.tv_LinkWeb_Title)
    TypefaceTextViewInCircle tv_LinkWeb_Title;
    @Bind(R.id.rl_LinkWeb_BottomBar)
    RelativeLayout rl_LinkWeb_BottomBar;

    private TextSizeView textSizeView;
    private Button cancelButton;

    /**
     * Both back controls step back through the page history before closing. Close always finishes.
     * Both share controls open the generic share, and More opens the popup anchored on ll_LinkWeb.
     */
    @OnClick({R.id.img_back, R.id.img_close, R.id.img_share, R.id.ll_LinkWeb_Back, R.id.ll_LinkWeb_More, R.id.ll_LinkWeb_Share})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
            case R.id.ll_LinkWeb_Back:
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
                break;
            case R.id.img_close:
                finish();
                break;
            case R.id.img_share:
            case R.id.ll_LinkWeb_Share:
                share();
                break;
            case R.id.ll_LinkWeb_More:
                showPopup(ll_LinkWeb);
                break;
        }
    }

    /**
     * Builds a new popup on every call, so the collect icon matches isCollected at the moment it
     * opens. The window is dimmed to alpha 0.7 while the popup is shown, and dismissing it
     * restores 1.0.
     */
    private void showPopup(View view) {
        View conentView = View.inflate(activityContext, R.layout.newsdetail_popwindow, null);
        // The last argument makes the popup focusable. Together with setOutsideTouchable and the
        // non-null background, this lets outside taps and the back key dismiss it.
        popupWindow = new PopupWindow(conentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        layoutParams.alpha = 0.7F;
        window.setAttributes(layoutParams);
        popupWindow.setAnimationStyle(R.style.PopupAnimation);
        popupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                layoutParams.alpha = 1.0F;
                window.setAttributes(layoutParams);
            }
        });

        LinearLayout wechatMoments = (LinearLayout) conentView.findViewById(R.id.popwindow_wechatmoments);
        LinearLayout wechat = (LinearLayout) conentView.findViewById(R.id.popwindow_wechat);
        LinearLayout qq = (LinearLayout) conentView.findViewById(R.id.popwindow_qq);
        LinearLayout qzone = (LinearLayout) conentView.findViewById(R.id.popwindow_qzone);
        LinearLayout sinaweibo = (LinearLayout) conentView.findViewById(R.id.popwindow_sinaweibo);

        LinearLayout fontsize = (LinearLayout) conentView.findViewById(R.id.popwindow_fontsize);

        LinearLayout collect = (LinearLayout) conentView.findViewById(R.id.popwindow_collect);

        LinearLayout moreShare = (LinearLayout) conentView.findViewById(R.id.popwindow_more_share);
        LinearLayout report = (LinearLayout) conentView.findViewById(R.id.popwindow_report);

        ImageView collectImg = (ImageView) conentView.findViewById(R.id.popwindow_collect_img);

        // A collected item shows the cancel icon, because a tap then sends collectState 1 and
        // onCollectResult treats a success as removal.
        if (isCollected) {
            collectImg.setImageResource(R.drawable.share_collect_cancle);
        } else {
            collectImg.setImageResource(R.drawable.share_collect);
        }
        //夜间模式判断
        app.getSharedPreferences("NightModeMsg", MODE_PRIVATE).getBoolean("nightState", false);

        //wechatMoments
        wechatMoments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each platform entry passes its share-library platform name to share(String),
                // which reports the share events before handing off to ShareHelper.
                share(WechatMoments.NAME);
                popupWindow.dismiss();
            }
        });
        wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share(Wechat.NAME);
                popupWindow.dismiss();
            }
        });
        qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share(QQ.NAME);
                popupWindow.dismiss();
            }
        });

        qzone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share(QZone.NAME);
                popupWindow.dismiss();
            }
        });

        sinaweibo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share(SinaWeibo.NAME);
                popupWindow.dismiss();
            }
        });
        //moreShare
        moreShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the same fallbacks as share(String): a blank shareUrl becomes url and a
                // blank title becomes the fixed default, and both are written back to the fields.
                if (StringUtils.isBlank(shareUrl)){
                    shareUrl = url;
                }
                if (StringUtils.isBlank(title)){
                    title = "链接";
                }
                // Sends the title and link as one plain-text message, with the title on the first
                // line. createChooser shows the app picker every time, even when a default app is
                // set.
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_TEXT, title + "\n" + shareUrl);
                shareIntent.setType("text/plain");

                //设置分享列表的标题，并且每次都显示分享列表
                startActivity(Intent.createChooser(shareIntent, "分享到"));
            }
        });

        fontsize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTextSizeDialog();
                popupWindow.dismiss();
            }
        });
        //collect
        collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                // Logged-out users are sent to the login screen instead. While a request is still
                // pending, a tap only shows a wait message.
                if (ReaderApplication.loggedIn) {
                    if (!isCollecting) {
                        //获取登录用户信息
                        account = getLoginAccount();
                        if (account != null) {
                            if (account.getMember() != null) {
                                memberUid = account.getMember().getUid();
                                userId = account.getMember().getUserid();
                            }
                        }
                        // Set before the request so that further taps are refused until
                        // onCollectResult clears it.
                        isCollecting = true;
                        // collectState carries the current state. onCollectResult flips
                        // isCollected when the answer is "true", so this one call both adds and
                        // removes.
                        presenter.collect(app.apiUrl, imageUrl,
                                userId, ReaderApplication.siteId, "0", newsId, collectState);
                        popupWindow.dismiss();
                    } else {
                        ToastUtil.showShortToast(activityContext, "正在处理请稍后");
                    }
                } else {
                    Intent i = new Intent(activityContext, NewLoginActivity.class);
                    startActivity(i);
                }
            }
        });
        report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                if (ReaderApplication.loggedIn) {
                    // newsId is sent as a string under rootID, and sourceType is sent as an int.
                    startActivity(new Intent(activityContext, ReportActivity.class)
                            .putExtra("rootID", newsId + "")
                            .putExtra("sourceType", 1));
                } else {
                    Intent i = new Intent(activityContext, NewLoginActivity.class);
                    startActivity(i);
                }
            }
        });
    }

    /**
     * Offers four sizes in a bottom dialog. The click callback numbers positions 1 to 4, while
     * setScale takes indexes 0 to 3, which getTextSizeIndex supplies.
     */
    private void showTextSizeDialog() {
        final View textView = View.inflate(activityContext, R.layout.text_size_edit_view, null);
        // 这里使用自定义的底部弹窗
        final BottomDialog dialog = new BottomDialog(activityContext).builder().setContentView(textView).setCancelable(true);
        dialog.show();

        textSizeView = (TextSizeView) textView.findViewById(R.id.custom_view);
        cancelButton = (Button) textView.findViewById(R.id.btn_cancel);

        List<TextSizeItem> list = new ArrayList<>();
        list.add(new TextSizeItem("小", 12));
        list.add(new TextSizeItem("中", 14));
        list.add(new TextSizeItem("大", 15));
        list.add(new TextSizeItem("超大", 16));

        textSizeView.setItems(list);

        textSizeView.setScale(getTextSizeIndex());

        textSizeView.setPositionClick(new TextSizeView.OnPositionClickListener() {
            @Override
            public void onPositionClick(int selecterPosition) {
                // Maps positions 1 to 4 to the scale offsets -5, 0, 5 and 10. Any other position
                // leaves baseScale as it was.
                switch (selecterPosition) {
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
                int selecterSize = baseScale;
                // This is the step from the previous choice. Moving from the middle (0) to the
                // largest (10) gives changeSize 10, and moving back gives -10.
                int changeSize = selecterSize - textScale;

                Log.i(tag, "AAA-selecterSize:" + selecterSize);
                Log.i(tag, "AAA-changeSize:" + changeSize);

                // Passes on both the absolute offset and the relative step. textScale is updated
                // afterwards so that the next step is measured from this choice.
                onTextScaleChanged(selecterSize);
                onTextScaleStep(changeSize);
                textScale = baseScale;
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Reverses the click mapping: -5→0, 0→1, 5→2, 10→3. Any other textScale falls back to index 1,
     * the size-14 entry.
     */
    private int getTextSizeIndex() {
        if (textScale == -5) {
            return 0;
        } else {
            if (textScale == 0) {
                return 1;
            } else {
                if (textScale == 5) {
                    return 2;
                } else {
                    if (textScale == 10) {
                        return 3;
                    } else {
                        return 1;
                    }
                }
            }
        }
    }

    /**
     * Missing string extras leave their fields null, newsId becomes 0, and the three visibility
     * flags default to false.
     */
    @Override
    protected void handleIntentExtras(Bundle bundle) {
        url = bundle.getString("URL");
        title = bundle.getString("title");
        newsId = bundle.getInt("theNewsID");
        imageUrl = bundle.getString("imageUrl");
        fullNodeName = bundle.getString("fullNodeName");
        isHasShare = bundle.getString("isHasShare");
        shareUrl = bundle.getString("shareUrl");
        uid = bundle.getString("uid");
        isTitleVisible = bundle.getBoolean("isVisiTitle", false);
        Log.e(">>>>>>显示标题", ">>>>>>>>>是否显示标题 ："+ isTitleVisible );
        isBottomBarVisible = bundle.getBoolean("isVisiBomBar", false);
        isLinkShareVisible = bundle.getBoolean("isVisiLinkeShare", false);
    }

    /**
     * Also prepares the URL and creates the WebView. Every path, including the early return, ends
     * with webView created, added to flWebView and configured.
     */
    @Override
    protected void initListeners() {
        window = getWindow();
        layoutParams = window.getAttributes();
        // For vote pages, a non-blank uid extra is appended to the end of the link as it stands.
        if (!TextUtils.isEmpty(url) && url.contains("vote.html?")) {
            if (!StringUtils.isBlank(uid)) {
                url = url + uid;
            } else {
                // This takes the text between the last "vType=" and the last "&uid" (or the end
                // of the link when there is no "&uid"). For "vote.html?id=3&vType=0&uid=" that is
                // "0", the only value that needs a login here.
                int vTypeEnd = url.lastIndexOf("&uid");
                String json = url.substring(url.lastIndexOf("vType=") + "vType=".length(), vTypeEnd >= 0 ? vTypeEnd : url.length());
                if (null != json)
                    if (json.equals("0")) {
                        // When logged in, the member's user id is appended. With no account or
                        // member, the link stays unchanged and loads without a uid.
                        if (ReaderApplication.loggedIn) {
                            Account account = ReaderApplication.getInstance2().getAccount();
                            if (account != null) {
                                if (account.getMember() != null) {
                                    uid = account.getMember().getUserid();
                                    url = url + uid;
                                }
                            }
                        } else {
                            // Voting needs a login. The screen closes, but the WebView is still
                            // created because initViews and the lifecycle methods use it.
                            Toast.makeText(activityContext, "请登录后再进行投票", Toast.LENGTH_SHORT).show();
                            startActivity(new Intent(LinkWebViewActivity.this, NewLoginActivity.class));
                            finish();
                            webView = new WebView(LinkWebViewActivity.this);
                            flWebView.addView(webView);
                            initWebView();
                            return;
                        }
                    }
            }
        }

        // Applies to the title-bar share icon. The bottom-bar entries are chosen next.
        if (isHasShare != null && isHasShare.equals("false")) {
            imgShare.setVisibility(View.GONE);
        } else {
            imgShare.setVisibility(View.VISIBLE);
        }

        //分享按钮显示
        if (isLinkShareVisible) {
            // With link sharing on, the bottom bar shows the direct share entry and hides More.
            // Otherwise it is the reverse, so exactly one of the two is visible.
            ll_LinkWeb_Share.setVisibility(View.VISIBLE);
            ll_LinkWeb_More.setVisibility(View.GONE);
        } else {
            ll_LinkWeb_Share.setVisibility(View.GONE);
            ll_LinkWeb_More.setVisibility(View.VISIBLE);
        }

        imgClose.setVisibility(View.VISIBLE);
        // The WebView is created in code and placed inside flWebView. onDestroy removes it from
        // flWebView and destroys it.
        webView = new WebView(LinkWebViewActivity.this);
        flWebView.addView(webView);
        // This configures the WebView's settings and clients, and it must run
        // before the first loadUrl.
        initWebView();
    }

    @Override
    protected void initViews() {
        Log.i(tag, tag + "-url-:" + url);
        tv_LinkWeb_Title.setText(title);
        // Links containing "liveId" hide the title text. With an empty url, the title keeps its
        // layout visibility.
        if (!TextUtils.isEmpty(url)){
            if (url.contains("liveId")){
                tv_LinkWeb_Title.setVisibility(View.GONE);
            }else{
                tv_LinkWeb_Title.setVisibility(View.VISIBLE);
            }
        }

        Log.e(tag, ">>>>>>>>>链接标题 ："+ title );
        // The presenter answers through this activity's CollectCallback methods,
        // updateCollectState and onCollectResult.
        presenter = new CollectPresenter();
        presenter.setCallback(this);
        Account account = getLoginAccount();

        if (account != null) {
            if (account.getMember() != null) {
                userId = account.getMember().getUserid();
            }
        }

        // The answer arrives in updateCollectState and sets the collect icon's initial state in the
        // menu.
        presenter.checkCollectState(app.apiUrl, userId, newsId, ReaderApplication.siteId, "0");

        // Showing the title bar also hides More, overriding the choice initListeners made from
        // isLinkShareVisible.
        if (isTitleVisible){
            rl_LinkWeb_title.setVisibility(View.VISIBLE);
            ll_LinkWeb_More.setVisibility(View.GONE);
        }else{
            rl_LinkWeb_title.setVisibility(View.GONE);
        }

        if (isBottomBarVisible){
            rl_LinkWeb_BottomBar.setVisibility(View.VISIBLE);
        }else{
            rl_LinkWeb_BottomBar.setVisibility(View.GONE);
        }

        webView.loadUrl(url);
    }

    /**
     * 配置WebView
     */
    @SuppressLint({"NewApi", "SetJavaScriptEnabled", "JavascriptInterface"})
    private void initWebView() {
        // 开启JavaScript支持
        webView.getSettings().setJavaScriptEnabled(true);
        // JavaScript is required here, because onPageFinished calls a page function through a
        // javascript: URL.
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);// 设置适应Html5的一些方法

        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        // Lets page media start playing without a user tap on versions that CommonUtil reports as
        // supported.
        if (CommonUtil.isAndroidAbove41()) {
            webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        }
        webView.getSettings().setDomStorageEnabled(true);
        // The single-column layout, overview mode and wide viewport together fit pages designed
        // for wider screens to the device width.
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        // From Lollipop, mixed content is blocked by default. Compatibility mode lets an https
        // page load some http resources, such as images.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // 设置WebViewClient类
        webView.setWebViewClient(new LinkWebViewClient());
        // 设置WebChromeClient类
        webView.setWebChromeClient(new LinkWebChromeClient());
    }

    /**
     * Answer to checkCollectState. It keeps isCollected and collectState (1 or 0) in step, so the
     * next popup shows the right icon and the next collect sends the right state.
     */
    @Override
    public void updateCollectState(boolean isCollected) {
        if (isCollected) {
            this.isCollected = true;
            this.collectState = 1;
        } else {
            this.isCollected = false;
            this.collectState = 0;
        }
    }

    /**
     * Only the string "true" counts as success, and a success toggles the local state: a collected
     * item becomes removed (state 0), and an uncollected one becomes collected (state 1). A blank
     * or any other answer leaves the state as it was and shows a failure toast.
     */
    @Override
    public void onCollectResult(String result) {
        if (!StringUtils.isBlank(result)) {
            if ("true".equals(result)) {
                //收藏
                EventSubmitUtil.getInstance(app).reportArticleFavorite(newsId+"",fullNodeName);
                MobclickAgent.onEvent(activityContext,"android_collect_news",fullNodeName);
                if (isCollected) {
                    ToastUtil.showShortToast(activityContext, "已从我的收藏中移除");
                    this.isCollected = false;
                    this.collectState = 0;
                } else {
                    ToastUtil.showShortToast(activityContext, "收藏成功");
                    this.isCollected = true;
                    this.collectState = 1;
                    MobclickAgent.onEvent(activityContext, "add2Fav");
                }
            } else {
                ToastUtil.showShortToast(activityContext, "收藏失败");
            }
        } else {
            ToastUtil.showShortToast(activityContext, "收藏失败");
        }
        // Cleared on every path, so the next collect tap is accepted again.
        isCollecting = false;
    }

    // 监听返回键
    @Override
    public void onBackPressed() {
        // Steps back through the WebView's history first. The activity closes only when there is
        // no history left.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    // 弹出拍照或选择图片的选择框
    private void openImageChooser() {
        // Creates a new timestamped file path under the public Pictures folder. It then offers
        // every camera app, each writing into that file, next to a generic image picker, and
        // starts the chooser with request code 1, which onActivityResult matches.
        File imageStorageDir = new File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "MyApp");
        if (!imageStorageDir.exists()) {
            imageStorageDir.mkdirs();
        }
        File file = new File(imageStorageDir + File.separator + "IMG_"
                + String.valueOf(System.currentTimeMillis())
                + ".jpg");
        cameraImageUri = Uri.fromFile(file);

        final List<Intent> cameraIntents = new ArrayList<>();
        final Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        final PackageManager packageManager = getPackageManager();
        final List<ResolveInfo> listCam = packageManager.queryIntentActivities(captureIntent, 0);
        // Builds one explicit capture intent per installed camera app, each aimed at
        // cameraImageUri.
        for (ResolveInfo res : listCam) {
            final String packageNmae = res.activityInfo.packageName;
            final Intent i = new Intent(captureIntent);
            i.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
            i.setPackage(packageNmae);
            i.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
            cameraIntents.add(i);
        }

        final Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        final Intent chooserIntent = Intent.createChooser(i, "资源获取");
        // The camera intents are added to the chooser next to the GET_CONTENT targets.
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, cameraIntents.toArray(new Parcelable[]{}));

        startActivityForResult(chooserIntent, 1);
    }

    /**
     * Handles only request code 1, and only while an upload callback is pending. The array
     * callback takes priority over the single-Uri one.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        switch (requestCode) {
            case 1:
                if (null == uploadMessage && null == uploadMessageAboveL) return;
                // Null unless the result is OK and an intent came back. A null value makes the
                // single-Uri callback receive cameraImageUri instead.
                Uri dataUir = (intent == null || resultCode != Activity.RESULT_OK) ? null : intent.getData();
                if (null != uploadMessageAboveL) {
                    handleFileChooserResult(requestCode, resultCode, intent);
                } else {
                    if (null != uploadMessage) {
                        Log.e(tag, "onActivityResult: " + dataUir);
                        if (dataUir == null) {
                            uploadMessage.onReceiveValue(cameraImageUri);
                            uploadMessage = null;
                            Log.e(tag, "onActivityResult: " + cameraImageUri);
                        } else {
                            uploadMessage.onReceiveValue(dataUir);
                            uploadMessage = null;
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Builds the Uri array for the array-style callback. On OK, no intent means a camera capture
     * and gives cameraImageUri. Otherwise the ClipData items are collected (for example, three
     * selected images give an array of three), but a non-null data string replaces them with that
     * one Uri. If neither is present, cameraImageUri is used. A result that is not OK gives null.
     */
    @TargetApi(21)
    private void handleFileChooserResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == 1 && null != uploadMessageAboveL) {
            Uri[] results = null;
            if (resultCode == Activity.RESULT_OK) {
                if (intent == null) {
                    results = new Uri[]{cameraImageUri};
                } else {
                    String dataString = intent.getDataString();
                    ClipData clipData = intent.getClipData();
                    if (clipData != null) {
                        results = new Uri[clipData.getItemCount()];
                        for (int j = 0; j < clipData.getItemCount(); j++) {
                            ClipData.Item item = clipData.getItemAt(j);
                            results[j] = item.getUri();
                        }
                    }
                    if (dataString != null)
                        results = new Uri[]{Uri.parse(dataString)};
                    if (results == null)
                        results = new Uri[]{cameraImageUri};
                }
            }
            // The callback is answered exactly once on this path and then cleared.
            if (results != null) {
                uploadMessageAboveL.onReceiveValue(results);
                uploadMessageAboveL = null;
            } else {
                uploadMessageAboveL.onReceiveValue(null);
                uploadMessageAboveL = null;
            }
        }
    }

    /**
     * Re-enables the share icon and resumes the page processing that onPause stopped.
     */
    @Override
    protected void onResume() {
        super.onResume();
        imgShare.setClickable(true);
        webView.onResume();
    }

    /**
     * Pauses the page's extra processing, such as JavaScript timers and plugins, while the
     * activity is not in front.
     */
    @Override
    public void onPause() {
        super.onPause();
        webView.onPause();
    }

    /**
     * Back with history navigates back and consumes the key. Back without history finishes the
     * activity. Other keys return false.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK && !webView.canGoBack()) {
            LinkWebViewActivity.this.finish();
            return false;
        }
        return false;
    }

    /**
     * Removes the WebView from flWebView before destroying it, because WebView.destroy is meant
     * for a view that is no longer attached. It then clears the cache and history and reports the
     * article event for newsId.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (flWebView != null) {
            flWebView.removeAllViews();
        }
        flWebView.destroyDrawingCache();
        webView.destroyDrawingCache();

        webView.clearCache(true);
        webView.clearHistory();
        webView.removeAllViews();
        webView.destroy();
        System.gc();
        reportEvent(newsId, fullNodeName);
    }

    //分享
    public void share() {
        // A null platform name is passed on to ShareHelper for the generic share.
        share(null);
    }

    /**
     * Reports the share and completion events for newsId, then applies the fallbacks: a blank
     * shareUrl becomes url and a blank title becomes the default, and both are written back to the
     * fields.
     */
    public void share(String platformName) {
        EventSubmitUtil.getInstance(app).reportArticleShare(newsId+"",fullNodeName);
        EventReporter.getInstance(app).reportEventComplete(newsId+"",fullNodeName);
        if (StringUtils.isBlank(shareUrl)){
            shareUrl = url;
        }
        if (StringUtils.isBlank(title)){
            title = "链接";
        }
        ShareHelper.getInstance().share(activityContext, title, "", "", imageUrl, shareUrl, platformName);
    }

    /**
     * Returns false for every right swipe on this screen.
     */
    @Override
    public boolean onSwipeRightBack(float x, float y) {
        return false;
    }

    private class LinkWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.i(tag, tag + "-shouldOverrideUrlLoading-url-" + url);
            // 关闭当前页面
            if (url.contains("jihuochenggong:///")) {
                LinkWebViewActivity.this.finish();
            } else {
                // .apk links are handed to the system with ACTION_VIEW. The method still returns
                // false afterwards, so the WebView also handles that url.
                if (url.endsWith(".apk")){
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                } else if (url.contains("invitepost:///")){
                    TaskSubmitUtil.getInstance().submit(LinkWebViewActivity.this, TaskSubmitUtil.TaskType.INVITE);
                    return true;
                } else {
                    if (url.startsWith("http://")){

                    }else if (url.startsWith("https://")){

                    }
                }
            }
            return false;
        }

        /**
         * Calls isToApp(1) in the page every time a page finishes loading, including pages reached
         * by following links.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            Log.e(">>>>>>>邀请码 ：", ">>>>>>>>链接"+url);
            webView.loadUrl("javascript:isToApp(1)");
        }
    }

    private class LinkWebChromeClient extends WebChromeClient {
        /**
         * The fullscreen view the page handed over, such as a video. It is non-null only while
         * that view is shown.
         */
        private View customView;
        private CustomViewCallback customViewCallback;

        /**
         * The progress bar stays visible until loading reaches 100.
         */
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (newProgress == 100) {
                contentInitProgressbar.setVisibility(View.GONE);
            } else {
                contentInitProgressbar.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Keeps the callback for handleFileChooserResult and returns true, which tells the WebView
         * that the app will answer the callback.
         */
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                         FileChooserParams fileChooserParams) {
            uploadMessageAboveL = filePathCallback;
            openImageChooser();
            return true;
        }

        /**
         * Only one custom view is shown at a time, and a second request is refused at once through
         * its callback. The shown view is added to flWebView, the WebView is hidden, and the
         * screen is forced to landscape.
         */
        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            super.onShowCustomView(view, callback);
            if (customView != null) {
                callback.onCustomViewHidden();
                return;
            }
            customView = view;
            flWebView.addView(customView);
            customViewCallback = callback;
            webView.setVisibility(View.GONE);
            //横屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        /**
         * Makes the WebView visible even when no custom view is tracked. Otherwise it removes the
         * custom view, notifies its callback, clears customView so another can be shown, and
         * forces portrait.
         */
        @Override
        public void onHideCustomView() {
            webView.setVisibility(View.VISIBLE);
            if (customView == null)
                return;
            customView.setVisibility(View.GONE);
            flWebView.removeView(customView);
            customViewCallback.onCustomViewHidden();
            customView = null;
            //竖屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            super.onHideCustomView();
        }
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    /**
     * No home title is returned. The link's title is shown in tv_LinkWeb_Title instead.
     */
    @Override
    protected String getHomeTitle() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.link_webview_activity;
    }

    @Override
    protected boolean hasBackButton() {
        return false;
    }

    public void onRetry() {

    }
}
