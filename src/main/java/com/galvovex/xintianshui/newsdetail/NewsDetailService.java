/*
 * Shows one news article: a nested activity loads article data through presenters, picks a local
 * template file or a remote page URL, and shows it in a WebView it builds in code. The page and
 * native code talk both ways. The page asks for native actions by navigating to custom scheme
 * URLs, which shouldOverrideUrlLoading parses. Native code pushes state back by loading
 * javascript: URLs that call page functions such as isCollect, changeSub, changeFollowImg,
 * isPraised and changeFontSize. Collect, praise and follow requests each keep a busy flag that
 * blocks repeat taps until the previous result arrives. The enclosing Service keeps no state; the
 * activity starts it in initListeners and stops it in onDestroy.
 */
package com.galvovex.xintianshui.newsdetail;

import android.app.Service;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.PowerManager;
import android.text.InputFilter;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.lib_framework.dialog.CommonDialog;
import com.galvovex.lib_sharesdk.ShareUtils;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.xintianshui.R;
import com.galvovex.xintianshui.ReaderApplication;
import com.galvovex.xintianshui.askgov.bean.AskGovBean;
import com.galvovex.xintianshui.askgov.ui.AskQuestionActivity;
import com.galvovex.xintianshui.base.BaseActivity;
import com.galvovex.xintianshui.base.CommentBaseActivity;
import com.galvovex.xintianshui.bean.Column;
import com.galvovex.xintianshui.comment.bean.Comment;
import com.galvovex.xintianshui.comment.bean.CommentListBean;
import com.galvovex.xintianshui.comment.presenter.CommentSubmitPresenter;
import com.galvovex.xintianshui.comment.ui.CommentActivity;
import com.galvovex.xintianshui.comment.ui.CommentReplyListActivity;
import com.galvovex.xintianshui.core.network.api.ApiClient;
import com.galvovex.xintianshui.common.ArticleStateHelper;
import com.galvovex.xintianshui.common.PrefsHelper;
import com.galvovex.lib_framework.storage.cache.CacheManager;
import com.galvovex.xintianshui.digital.callback.RequestCallback;
import com.galvovex.xintianshui.digital.guard.ClickGuard;
import com.galvovex.xintianshui.home.bean.EventMessage;
import com.galvovex.xintianshui.home.bean.NightMessage;
import com.galvovex.xintianshui.home.callback.ColumnClickListener;
import com.galvovex.xintianshui.home.column.ColumnSubscribePresenter;
import com.galvovex.xintianshui.memberCenter.beans.Account;
import com.galvovex.xintianshui.memberCenter.ui.NewLoginActivity;
import com.galvovex.xintianshui.newsdetail.bean.FocusData;
import com.galvovex.xintianshui.newsdetail.bean.NewsDetailResponse;
import com.galvovex.xintianshui.newsdetail.bean.VideoRecommendBean;
import com.galvovex.xintianshui.newsdetail.loader.ImageDetailEvent;
import com.galvovex.xintianshui.newsdetail.loader.NewsDetailRepository;
import com.galvovex.xintianshui.newsdetail.loader.PraiseCache;
import com.galvovex.xintianshui.newsdetail.presenter.CollectPresenter;
import com.galvovex.xintianshui.newsdetail.presenter.FocusPresenter;
import com.galvovex.xintianshui.newsdetail.presenter.NewsDetailLoader;
import com.galvovex.xintianshui.newsdetail.presenter.VideoDetailPresenter;
import com.galvovex.xintianshui.newsdetail.view.NewsDetailView;
import com.galvovex.xintianshui.newsdetail.view.ActivityDetailView;
import com.galvovex.xintianshui.newsdetail.view.CollectCallback;
import com.galvovex.xintianshui.newsdetail.view.FollowView;
import com.galvovex.xintianshui.pay.ui.MyRewardActivity;
import com.galvovex.xintianshui.pay.ui.PayDetailActivity;
import com.galvovex.xintianshui.provider.CommentActionHandler;
import com.galvovex.xintianshui.subscribe.bean.XYSelfMediaBean;
import com.galvovex.xintianshui.subscribe.presenter.AddSubscribePresenter;
import com.galvovex.xintianshui.subscribe.ui.SubscriberDetailsActivity;
import com.galvovex.xintianshui.subscribe.ui.SubscriptionUtils;
import com.galvovex.xintianshui.subscribe.listener.XYEntityListener;
import com.galvovex.xintianshui.util.CommonUtil;
import com.galvovex.xintianshui.util.EventReporter;
import com.galvovex.xintianshui.util.EventSubmitUtil;
import com.galvovex.xintianshui.util.PriceInputFilter;
import com.galvovex.xintianshui.util.ProcessUtil;
import com.galvovex.xintianshui.util.ShareHelper;
import com.galvovex.xintianshui.util.StatusBarUtil;
import com.galvovex.xintianshui.util.StatusBarUtil2;
import com.galvovex.xintianshui.util.ToastUtil;
import com.galvovex.xintianshui.view.BottomDialog;
import com.galvovex.xintianshui.view.MyVideoPlayerView;
import com.galvovex.xintianshui.view.TextSizeItem;
import com.galvovex.xintianshui.view.TextSizeView;
import com.galvovex.xintianshui.view.dialog.ConfirmDialogBuilder;
import com.galvovex.xintianshui.welcome.beans.ConfigResponse;
import com.galvovex.xintianshui.widget.MyAudioPlayerView;
import com.galvovex.xintianshui.widget.TypefaceTextView;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;
import com.iflytek.sunflower.FlowerCollector;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A placeholder service that NewsDetailActivity starts in initListeners and stops in its
 * onDestroy. Each start request is only logged. Returning START_NOT_STICKY tells the system not to
 * recreate the service after it kills the process, because there is no pending work to resume.
 */
public class NewsDetailService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i("NewsDetailService", "onStartCommand start id " + startId + " : " + intent);
        return Service.START_NOT_STICKY;
    }

    /**
     * The lifecycle and memory callbacks only pass through to Service and keep no state, so
     * creating, trimming or destroying the service has no side effects beyond the framework's own.
     */
    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }

    /**
     * Returning null means clients cannot bind to this service; it can only be started and
     * stopped.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * The article detail screen, registered with ARouter under the path in this annotation and
     * also started by explicit intents built further down (godetail links, related articles). It
     * implements several view and callback interfaces so that the collect, follow,
     * column-subscribe, self-media-subscribe and detail presenters can report back to it directly.
     * Those callbacks update the native bottom-bar buttons and also push the same state into the
     * WebView page. The Butterknife-bound view fields below are usable only after the layout from
     * getLayoutId has been bound.
     */
    @Route(path = "/app/newsDetail")
    public static class NewsDetailActivity extends CommentBaseActivity implements ColumnClickListener, CollectCallback, FollowView, ActivityDetailView, NewsDetailView, XYEntityListener {

        @Bind(R.id.news_detail_audio_content)
        TextView audioContentTitle;
        @Bind(R.id.news_detail_audio_title)
        TextView autioTitle;
        @Bind(R.id.ll_detail_audio)
        RelativeLayout audioLayout;
        @Bind(R.id.news_detail_audio_cancel)
        ImageView audioCancel;
        @Bind(R.id.news_detail_audio_pause)
        ImageView audioPause;
        @Bind(R.id.news_detail_audio_resume)
        ImageView audioResume;
        @Bind(R.id.view_btn_audio)
        ImageButton audioBtn;
        @Bind(R.id.view_btn_audio_cancle)
        ImageButton cancleAudioBtn;
        @Bind(R.id.img_btn_comment_publish)
        public View commontBtn;
        @Bind(R.id.layout_error)
        public LinearLayout layoutError;
        @Bind(R.id.error_text)
        public TextView errorText;
        @Bind(R.id.content_botom)
        LinearLayout contentBotom;
        @Bind(R.id.lldetail_back)
        public LinearLayout backBtn;
        @Bind(R.id.lldetail_more)
        LinearLayout rightMore;
        @Bind(R.id.img_btn_detail_share)
        public View shareBtn;
        @Bind(R.id.img_btn_commont_viewer)
        View imgBtnCommontViewer;
        @Bind(R.id.img_btn_detail_speak)
        public View speakCommontBtn;
        @Bind(R.id.content_init_progressbar)
        public MaterialProgressBar nfProgressBar;
        @Bind(R.id.layout_newdetail)
        FrameLayout mLayoutNewDetal;
        @Bind(R.id.img_btn_detail_collect)
        public View collectBtn;
        @Bind(R.id.img_btn_detail_collect_cancle)
        public View collectCancleBtn;
        @Bind(R.id.layout_detail_bottom)
        public RelativeLayout layoutBottom;
        @Bind(R.id.tv_detail_praise_num)
        public TypefaceTextView praiseNumTV;
        @Bind(R.id.img_detail_praise)
        public View praiseBtn;
        @Bind(R.id.img_detail_praise_cancle)
        public View praiseCancleBtn;
        @Bind(R.id.collect_layout)
        View collectLayout;
        @Bind(R.id.comment_list_layout)
        LinearLayout commentListLayout;
        @Bind(R.id.newsdetail_bar)
        View bar;
        @Bind(R.id.tv_detailed_comment_num)
        TextView commentNumText;
        @Bind(R.id.flVideoContainer)
        FrameLayout flVideoContainer;
        @Bind(R.id.video_back)
        ImageView videoBack;
        @Bind(R.id.video_more)
        ImageView videoMore;
        @Bind(R.id.video_videoview)
        MyVideoPlayerView vVideoView;
        @Bind(R.id.video_audioview)
        MyAudioPlayerView vAudioView;
        @Bind(R.id.qa_btn)
        TextView qaBtn;
        @Bind(R.id.content_view_audio)
        FrameLayout frame_audio;
        /**
         * Holds the last page URL chosen by showDetail, loadSpecialPage or showNewsDetail. Besides
         * being loaded, it is the source of every share link: shareTo and the "more share" item
         * swap isShare=false for isShare=true. A URL without that flag gives an empty share link.
         */
        private String pageUrl = "";
        public static int pageSize = 5;
        private String tag = "NewsDetailActivity";
        private WebView webView;
        /**
         * The column id from the "column_id" extra, the ask-government bean's group id, or -1 for
         * ad articles. It is passed to the detail and video presenters.
         */
        private int groupId;
        /**
         * The article id used for comments, praise, collect, reports and read marking. It comes
         * from the ad article, the ask-government bean or "news_id". In the plain-bundle branch,
         * handleIntentExtras copies initialFileId into it when the extra is 0. Several methods
         * still test newsId == 0 and fall back to initialFileId themselves.
         */
        private int newsId;
        private String contentUrl;
        private String title = "";
        private int praiseCount = 0;
        private boolean isPraised = false;
        private NewsDetailResponse newsDetail;
        private int columnId;
        private int articleType;
        private int linkId;
        private String editor;
        private String liability;
        private String abstractText;
        private String detailType;
        private ArrayList<HashMap<String, String>> itemList = new ArrayList<>();
        private boolean hasAudio = false;
        private boolean commentEnabled = true;
        /**
         * The "fileId" extra, 0 when absent. godetail links start new instances with only this id
         * key, so handleIntentExtras copies it into newsId there.
         */
        private int initialFileId;
        public String articleTypeCode;
        private boolean isNightMode;
        private String deviceId;
        private boolean isSubscribed;
        private Account currentAccount;
        private String userId = "0";
        private String userName;
        private String nickname;
        private String authorId;
        private String authorName;
        private boolean isOffline;
        private boolean isPdf;
        private String fullNodeName;
        /**
         * True from the praise request's onStart until its success or failure callback.
         * praiseArticle returns at once while it is set, so a fast second tap cannot send a
         * duplicate praise.
         */
        private boolean isPraising;
        private int source = 0;
        private int sourceId = 0;
        private PowerManager.WakeLock wl;
        private String imageUrl;
        private String firstPicUrl;
        private Column column;
        /**
         * Guards the one-time setup in onProgressChanged. Nothing resets it, so later navigations
         * inside the WebView that reach 100% again do not repeat the browse report or the state
         * pushes.
         */
        private boolean pageLoaded;
        private String articleTypeId = "0";
        /**
         * isCollected is the displayed collect state, and collectState is its 0/1 form, sent with
         * each collect request so the presenter knows which way to toggle. collectPending blocks a
         * new collect request until onCollectResult clears it. Any tap while it is set only shows
         * a wait toast.
         */
        private boolean isCollected = false;
        private boolean collectPending = false;
        private int collectState = 0;
        private boolean isSubAuthor = false;
        private boolean followEnabled = true;
        private PopupWindow sharePopup;
        private TextSizeView textSizeView;
        private Button cancelButton;
        private AskGovBean askGovBean;
        CollectPresenter detailPresenter;
        VideoDetailPresenter videoPresenter;
        private FocusPresenter authorPresenter;
        private ColumnSubscribePresenter focusPresenter;
        private AddSubscribePresenter subscribePresenter;
        /**
         * Receives the init result of the speech synthesizer created in initListeners. Any nonzero
         * code is shown to the user as an initialization failure, together with the code.
         */
        private InitListener initListener = new InitListener() {
            @Override
            public void onInit(int code) {
                Log.i(tag, "InitListener init() code = " + code);
                if (code != 0) {
                    ToastUtil.showShortToast(activityContext, "初始化失败,错误码：" + code);
                }
            }
        };
        /**
         * Read by applySpeechParams. With engineType "cloud", this voice name and the stored
         * speed, pitch and volume preferences are sent to the synthesizer; any other engine type
         * selects the local engine with an empty voice name.
         */
        private String voiceName = "xiaoyan";
        private String engineType = "cloud";
        private SpeechSynthesizer speechSynthesizer;
        private SharedPreferences voicePrefs;
        private int bufferProgress = 0;
        private int speakProgress = 0;
        private boolean isSpeaking = false;
        private String auditType = "";
        private boolean showAnonymous = false;
        private FocusData focusData = null;
        private boolean hasAdContent = false;
        private ConfigResponse.ArticleEntity adArticle;
        private Window window;
        private WindowManager.LayoutParams windowParams;
        private SharedPreferences readerPrefs;
        private View maskView;
        private boolean isDynamicArticle;
        private boolean isSubscribeArticle;
        /**
         * Set by toggleFollow when a follow or unfollow is attempted, and cleared in both result
         * callbacks or when login is missing. While set, the relatedauthor page link only shows a
         * wait toast.
         */
        private boolean followBusy = false;
        private NightMessage nightMessage = new NightMessage();
        /**
         * When true, showDetail and showNewsDetail overwrite the column, type, link, editor,
         * liability and abstract fields from the response. In several showDetail branches, remote
         * templateUrl pages also replace the local template files.
         */
        private boolean useRemoteData = true;
        boolean voteLoggedIn = false;
        /**
         * Reports read-aloud progress as toasts. On a completed run without error, the audio
         * control bar is hidden. On error, the SDK's plain description is shown and the bar is
         * left visible.
         */
        private SynthesizerListener synthListener = new SynthesizerListener() {
            @Override
            public void onSpeakBegin() {
                ToastUtil.showShortToast(activityContext, "开始播放");
            }

            @Override
            public void onSpeakPaused() {
                ToastUtil.showShortToast(activityContext, "暂停播放");
            }

            @Override
            public void onSpeakResumed() {
                ToastUtil.showShortToast(activityContext, "继续播放");
            }

            @Override
            public void onBufferProgress(int percent, int beginPos, int endPos, String info) {
                bufferProgress = percent;
            }

            @Override
            public void onSpeakProgress(int percent, int beginPos, int endPos) {
                speakProgress = percent;
            }

            @Override
            public void onCompleted(SpeechError error) {
                if (error == null) {
                    ToastUtil.showShortToast(activityContext, "播放完成");
                    audioLayout.setVisibility(View.GONE);
                } else if (error != null) {
                    ToastUtil.showShortToast(activityContext, error.getPlainDescription(true));
                }
            }

            @Override
            public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
            }
        };
        /**
         * Both reward dialogs are built lazily on first use and then reused. Their click listeners
         * are set again on every show, so the reward listener always captures the id from the
         * latest reward link.
         */
        CommonDialog rewardDialog;
        CommonDialog rewardResultDialog;

        /**
         * Two results are handled. For request 10084 with result 1005, the "isSubAuthorInt"
         * boolean becomes the follow state and is pushed to focusData and the page. For request
         * 1030 with RESULT_OK (-1), the payment screen started by startPayDetail has returned its
         * paySuccess flag and amount for the result dialog. Other combinations are ignored. The
         * first branch dereferences focusData, so it depends on parseAuthorInfo having filled it.
         */
        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            if (requestCode == 10084 && resultCode == 1005) {
                this.isSubAuthor = data.getExtras().getBoolean("isSubAuthorInt");
                this.focusData.setSubAuthor(this.isSubAuthor);
                this.setFollowImage(this.isSubAuthor);
            } else if (requestCode == 1030 && resultCode == -1) {
                this.showRewardResult(data.getBooleanExtra("paySuccess", false), data.getStringExtra("money"));
            }
        }

        @Override
        protected int getLayoutId() {
            return R.layout.activity_newdetail;
        }

        @Override
        public void showLoading() {

        }

        @Override
        public void hideLoading() {

        }

        @Override
        public void finishLoading() {

        }

        @Override
        protected boolean isFullScreen() {
            return false;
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
         * Shows the progress bar and hides the content until the page finishes loading. It sets up
         * the praise count and the ask-government action button, marks the article read, then
         * starts loading. It uses newsId, praiseCount and askGovBean, which handleIntentExtras
         * fills from the launch bundle, so the values are right only after that has run.
         */
        @Override
        protected void initViews() {
            this.setProgressVisible(true);
            this.setContentVisible(false);
            // praiseCount comes from the launch bundle and does not include this device's own
            // praise. When PraiseCache says this article was already praised, one is added: a
            // bundle count of 12 shows as "13".
            this.isPraised = PraiseCache.getInstance().isPraised("" + this.newsId);
            this.praiseNumTV.setText(this.isPraised ? "" + (this.praiseCount + 1) : "" + this.praiseCount);
            this.recordArticleView();
            if (this.askGovBean != null) {
                // The button depends on the ask-government status string. Statuses "0", "1" and
                // "6" get an edit button that reopens AskQuestionActivity with the same bean and
                // column. Status "5" with evaluation 0 gets a rating button. Any other status, or
                // "5" already rated, leaves qaBtn untouched.
                if (!"1".equals(this.askGovBean.getCurrentStatus()) && !"0".equals(this.askGovBean.getCurrentStatus())
                        && !"6".equals(this.askGovBean.getCurrentStatus())) {
                    if ("5".equals(this.askGovBean.getCurrentStatus()) && this.askGovBean.getEvaluation() == 0) {
                        this.qaBtn.setText("评价");
                        this.qaBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                new ConfirmDialogBuilder(activityContext)
                                        .setMessage("您对本次的回复满意么？")
                                        .setNegativeButton("不满意", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // The rating dialog sends 2 for the negative answer
                                                // and 1 for the positive one. submitQaEvaluation
                                                // hides the button once the request returns,
                                                // whatever the response.
                                                submitQaEvaluation(askGovBean.fileId, 2);
                                                dialog.dismiss();
                                            }
                                        }).setPositiveButton("满意", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                submitQaEvaluation(askGovBean.fileId, 1);
                                                dialog.dismiss();
                                            }
                                        }).create().show();
                            }
                        });
                    }
                } else {
                    this.qaBtn.setText("修改");
                    this.qaBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent();
                            intent.setClass(activityContext, AskQuestionActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("column", column);
                            bundle.putSerializable("bean", askGovBean);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    });
                }
            }
            // Loading starts only after the UI state above is set, so presenter callbacks that
            // arrive quickly find the praise text and button already in place.
            this.loadNewsDetail();
        }

        /**
         * Runs on every return to the screen. It refreshes the comment count and collect status,
         * because another screen may have changed them. It restarts the speech analytics page and
         * keeps the screen awake with the wake lock. It also re-reads the account, so a login made
         * in NewLoginActivity takes effect without reopening the article.
         */
        @Override
        protected void onResume() {
            super.onResume();
            ProcessUtil.printInfo(activityName, "onResume");
            this.loadCommentCount();
            this.loadCollectStatus();
            FlowerCollector.onResume(this);
            FlowerCollector.onPageStart(this.tag);
            if (this.wl == null) {
                // The wake lock is created once per activity, with the flag value given here and
                // tagged with tag. It is acquired on each resume if not already held. It is
                // released in onPause only when video was playing, and in onDestroy inside the
                // video-view cleanup.
                this.wl = ((PowerManager) this.getSystemService(POWER_SERVICE)).newWakeLock(536870922, this.tag);
            }
            if (!this.wl.isHeld()) {
                this.wl.acquire();
            }
            // A string stored under "commentPraise" in the prefs file of the same name is handed
            // to the page's commentPraiseStatus function inside single quotes. It is then cleared
            // by writing null, so it is applied at most once. If the WebView does not exist yet,
            // the value is still cleared and is lost.
            SharedPreferences sharedPreferences = this.getSharedPreferences("commentPraise", MODE_PRIVATE);
            String getJS = sharedPreferences.getString("commentPraise", "");
            if (!StringUtils.isBlank(getJS)) {
                if (this.webView != null) {
                    getJS = "javascript:commentPraiseStatus( '" + getJS + "')";
                    this.webView.loadUrl(getJS);
                }

                sharedPreferences.edit().putString("commentPraise", null).commit();
            }

            // The user fields are only overwritten when an account with a member is present. After
            // logout they keep their previous values, and userId starts as "0" for anonymous use.
            this.currentAccount = this.getLoginAccount();
            if (this.currentAccount != null && this.currentAccount.getMember() != null) {
                this.userId = this.currentAccount.getMember().getUserid();
                this.userName = this.currentAccount.getMember().getUsername();
                this.nickname = this.currentAccount.getMember().getNickname();
            }

        }

        @Override
        public void setProgressVisible(boolean isLoading) {
            this.nfProgressBar.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        }

        /**
         * Unlike showError, this can also hide the error layout when isError is false. A blank
         * message keeps whatever text the error view already shows.
         */
        @Override
        public void onRequestError(boolean isError, Throwable error, String errorMessage) {
            this.layoutError.setVisibility(isError ? View.VISIBLE : View.GONE);
            if (!StringUtils.isBlank(errorMessage)) {
                this.errorText.setText(errorMessage);
            }

        }

        @Override
        public void setContentVisible(boolean isContentVisible) {
            this.mLayoutNewDetal.setVisibility(isContentVisible ? View.VISIBLE : View.GONE);
        }

        /**
         * Detail presenter callback that stores the response and chooses the page to load. It
         * first copies response fields, forces subscription mode when rssType is 1, and pushes the
         * current self-media subscription state to the page. It then walks an ordered chain of
         * cases, and the first match sets pageUrl. When no WebView exists, or the URL is blank,
         * nothing is loaded.
         */
        @Override
        public void showDetail(Object object) {
            this.newsDetail = (NewsDetailResponse) object;
            String templateDir = "file://" + this.getApplicationContext().getFilesDir() + "/FounderReader/localClientTemplate/";
            if (this.newsDetail != null) {
                if (this.useRemoteData) {
                    this.columnId = (int) this.newsDetail.columnID;
                    this.articleType = this.newsDetail.articleType;
                    this.linkId = this.newsDetail.linkID;
                    this.editor = this.newsDetail.editor;
                    this.liability = this.newsDetail.liability;
                    this.abstractText = this.newsDetail.attAbstract;
                }

                // A blank attAbstract falls back to the full content, so abstractText is never
                // left blank while the response has content.
                if (StringUtils.isBlank(this.abstractText)) {
                    this.abstractText = this.newsDetail.content;
                }

                // rssType 1 forces the "102" type code, which sends the page chain below to the
                // remote newsDetail page. The same flag changes the praise and report categories
                // elsewhere.
                if (this.newsDetail.rssType == 1) {
                    this.isSubscribeArticle = true;
                    this.articleTypeCode = "102";
                }

                // Scans the app-wide list of subscribed self-media accounts for this article's
                // xyAccountID. Integer.parseInt throws on an id that is not numeric. When no entry
                // matches, isSubscribed keeps its earlier value; it can already be true from the
                // column check in initListeners.
                Iterator iterator = this.app.subscribedMedia.iterator();

                while (iterator.hasNext()) {
                    XYSelfMediaBean.XYEntity entity = (XYSelfMediaBean.XYEntity) iterator.next();
                    if (Integer.parseInt(entity.getXyID()) == this.newsDetail.xyAccountID) {
                        this.isSubscribed = true;
                        break;
                    }
                }

                this.setSubscribeState(this.isSubscribed);
            }

            // The order decides the page. Column style 5001 or 5002 wins over any type code and
            // also hides the collect and comment-list views. Next come the type codes "65", "70",
            // "100", "101" and "102", then dynamic articles, then the "specail" detail type, and
            // finally the default article page. For example, type code "70" with no special column
            // loads content_template_gift.html from the local template directory.
            if (this.column != null && this.column.getColumnStyleIndex() == 5001) {
                this.pageUrl = templateDir + "blog.html";
                this.hideCollectLayout();
                this.hideCommentList();
            } else if (this.column != null && this.column.getColumnStyleIndex() == 5002) {
                this.pageUrl = templateDir + "bloke.html";
                this.hideCollectLayout();
                this.hideCommentList();
            } else if (this.articleTypeCode != null && this.articleTypeCode.equals("65")) {
                this.pageUrl = templateDir + "food_template.html";
            } else if (this.articleTypeCode != null && this.articleTypeCode.equals("70")) {
                this.pageUrl = templateDir + "content_template_gift.html";
            } else if (this.articleTypeCode != null && this.articleTypeCode.equals("100")) {
                this.pageUrl = templateDir + "charityPage.html";
            } else if (this.articleTypeCode != null && this.articleTypeCode.equals("101")) {
                this.pageUrl = templateDir + "qaPage.html";
                if (this.useRemoteData) {
                    // With remote data, the local Q&A template is replaced by the remote
                    // single-page app route. A response fileId of 123 gives templateUrl +
                    // "/dist/index.html#/qaDetail/123?isShare=false".
                    this.pageUrl = this.app.templateUrl + "/dist/index.html#/qaDetail/" + this.newsDetail.fileId + "?isShare=false";
                }
            } else if (this.articleTypeCode != null && this.articleTypeCode.equals("102")) {

                Log.e(this.tag, ">>>>>>>>>>详细数据 ：" + this.newsDetail.fileId + "----fileID ："+ this.initialFileId);

                this.pageUrl = this.app.templateUrl + "/dist/index.html#/newsDetail/" + this.newsDetail.fileId + "?isShare=false";

            } else if (this.isDynamicArticle) {
                this.rightMore.setVisibility(View.GONE);
                this.pageUrl = templateDir + "detailDisclose.html";
            } else if (!StringUtils.isBlank(this.detailType) && this.detailType.equals("specail")) {
                // The special-topic route carries both the article id and linkId. When the
                // response has no fileId, the id from the launch bundle is used instead, for
                // example /specDetail/42/7 for initialFileId 42 and linkId 7.
                if (!StringUtils.isBlank(this.newsDetail.fileId)){
                    this.pageUrl = this.app.templateUrl + "/dist/index.html#/specDetail/" + this.newsDetail.fileId + "/" + linkId +"?isShare=false";
                } else {
                    this.pageUrl = this.app.templateUrl + "/dist/index.html#/specDetail/" + this.initialFileId + "/" + linkId +"?isShare=false";
                }
            } else {
                this.pageUrl = templateDir + "content_template.html";
                if (this.useRemoteData) {
                    // The default remote page needs the response. Without it the method returns
                    // before loading anything, so the progress bar stays visible until another
                    // load succeeds.
                    if (this.newsDetail == null) {
                        return;
                    }

                    if (!StringUtils.isBlank(this.newsDetail.fileId)) {
                        this.pageUrl = this.app.templateUrl + "/dist/index.html#/newsDetail/" + this.newsDetail.fileId + "?isShare=false";
                    } else {
                        this.pageUrl = this.app.templateUrl + "/dist/index.html#/newsDetail/" + this.initialFileId + "?isShare=false";
                    }
                }
            }

            // Loading requires a WebView, which initListeners creates, and a non-blank URL. If a
            // presenter answers before the WebView exists, the chosen URL is kept in pageUrl but
            // not loaded here.
            if (this.webView != null && this.pageUrl != null && !this.pageUrl.trim().equals("")) {
                this.webView.loadUrl(this.pageUrl);
            }

        }

        private void hideCommentList() {
            this.commentListLayout.setVisibility(View.GONE);
        }

        private void hideCollectLayout() {
            this.collectLayout.setVisibility(View.GONE);
        }

        @Override
        public void showToast(String hint) {
            ToastUtil.showShortToast(this.getApplicationContext(), hint);
        }

        @Override
        public void showError(String errorMessage) {
            this.layoutError.setVisibility(View.VISIBLE);
            if (!StringUtils.isBlank(errorMessage)) {
                this.errorText.setText(errorMessage);
            }

        }

        /**
         * One Butterknife handler serves every bottom-bar, header, audio and video control. Most
         * branches first ask ClickGuard whether the tap came too soon after the previous one, and
         * drop it if so.
         */
        @OnClick({R.id.layout_error, R.id.lldetail_back, R.id.img_btn_detail_share, R.id.img_btn_detail_collect,
                R.id.img_btn_detail_collect_cancle, R.id.img_btn_comment_publish, R.id.img_btn_detail_speak,
                R.id.img_btn_commont_viewer, R.id.img_detail_praise, R.id.img_detail_praise_cancle, R.id.view_btn_audio,
                R.id.view_btn_audio_cancle, R.id.lldetail_more, R.id.news_detail_audio_pause,
                R.id.news_detail_audio_resume, R.id.news_detail_audio_cancel, R.id.video_back, R.id.video_more})
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.layout_error:
                    if (ClickGuard.isFastClick()) {
                        return;
                    }

                    this.loadNewsDetail();
                    break;
                case R.id.lldetail_back:
                case R.id.video_back:
                    if (ClickGuard.isFastClick()) {
                        return;
                    }

                    // Back walks the WebView's own history first, so in-page navigation returns to
                    // the article before the activity closes.
                    if (this.webView.canGoBack()) {
                        this.webView.goBack();
                    } else {
                        this.finish();
                    }
                    break;
                case R.id.img_btn_comment_publish:
                case R.id.img_btn_detail_speak:
                    if (ClickGuard.isFastClick()) {
                        return;
                    }

                    // The account is re-read on each tap. Anonymous commenting, when the site
                    // config allows it, skips the login check. openCommentInput must run before
                    // initBottomSheet, because it stores the extras that the comment sheet reads.
                    this.currentAccount = this.getLoginAccount();
                    if (this.showAnonymous) {
                        this.openCommentInput();
                        this.initBottomSheet(false);
                        this.commentPopup.show();
                    } else if (this.currentAccount != null) {
                        this.openCommentInput();
                        this.initBottomSheet(false);
                        this.commentPopup.show();
                    } else {
                        this.promptLogin();
                    }
                    break;
                case R.id.img_btn_commont_viewer:
                    if (ClickGuard.isFastClick()) {
                        return;
                    }

                    this.openCommentPage(false);
                    break;
                case R.id.img_btn_detail_collect:
                case R.id.img_btn_detail_collect_cancle:
                    if (ReaderApplication.loggedIn) {
                        // Only one collect request may be in flight. The cover image falls back to
                        // the first ask-government picture when no list image was passed in.
                        // collectState tells the presenter whether to add or remove, and
                        // onCollectResult clears collectPending whatever the outcome.
                        if (!this.collectPending) {
                            this.collectPending = true;
                            if (StringUtils.isBlank(this.imageUrl) && !StringUtils.isBlank(this.firstPicUrl)) {
                                this.imageUrl = this.firstPicUrl;
                            }

                            this.detailPresenter.collect(this.app.baseUrl, this.imageUrl, this.userId, ReaderApplication.siteId, this.articleTypeId, this.newsId, this.collectState);
                        } else {
                            ToastUtil.showShortToast(this.activityContext, "正在处理请稍后");
                        }
                    } else {
                        this.promptLogin();
                    }
                    break;
                case R.id.img_btn_detail_share:
                    if (ClickGuard.isFastClick()) {
                        return;
                    }

                    this.share();
                    break;
                case R.id.img_detail_praise:
                    if (ClickGuard.isFastClick()) {
                        return;
                    }

                    // The praise button only acts when not yet praised. The cancel button goes
                    // through praiseArticle(false), which only tells the user the article is
                    // already praised.
                    if (!this.isPraised) {
                        this.praiseArticle(true);
                    }
                    break;
                case R.id.img_detail_praise_cancle:
                    if (ClickGuard.isFastClick()) {
                        return;
                    }

                    this.praiseArticle(false);
                    break;
                case R.id.lldetail_more:
                case R.id.video_more:

                    // Both the header and video "more" buttons open the share and tools popup
                    // anchored to the WebView.
                    Log.e(">>>>点击分享","");
                    this.showSharePopup(this.webView);
                    break;
                case R.id.news_detail_audio_cancel:
                    // Cancel hides the audio bar and stops synthesis. Pause and resume only swap
                    // which of the two icons is visible and forward the call to the synthesizer.
                    this.audioLayout.setVisibility(View.GONE);
                    this.isSpeaking = false;
                    this.speechSynthesizer.stopSpeaking();
                    break;
                case R.id.news_detail_audio_pause:
                    this.isSpeaking = true;
                    this.audioPause.setVisibility(View.GONE);
                    this.audioResume.setVisibility(View.VISIBLE);
                    this.speechSynthesizer.pauseSpeaking();
                    break;
                case R.id.news_detail_audio_resume:
                    this.isSpeaking = true;
                    this.audioPause.setVisibility(View.VISIBLE);
                    this.audioResume.setVisibility(View.GONE);
                    this.speechSynthesizer.resumeSpeaking();
                    break;
                // These two buttons only swap their own visibility through toggleAudioControl and
                // do not touch the synthesizer.
                case R.id.view_btn_audio:
                    this.toggleAudioControl(true);
                    break;
                case R.id.view_btn_audio_cancle:
                    this.toggleAudioControl(false);
                    break;
                default:
                    break;
            }

        }

        /**
         * Used wherever an action needs an account. It shows a toast and opens the login screen,
         * without waiting for a result; onResume picks up the new account when the user comes
         * back.
         */
        private void promptLogin() {
            ToastUtil.showShortToast(this.activityContext, "请先登录");
            this.startActivity(new Intent(this.activityContext, NewLoginActivity.class));
        }

        /**
         * Builds the extras for the inline comment sheet. The article id falls back to
         * initialFileId when newsId is 0. source starts at 0 and is replaced for some column
         * styles: 5001 gives 8, 5002 gives 9, and 222 or 311 give 5. In the replaced cases the
         * same value is also sent as the string "sourceType".
         */
        private void openCommentInput() {
            Bundle bundle = new Bundle();
            bundle.putBoolean("isInput", true);
            if (this.newsId == 0) {
                bundle.putInt("newsid", this.initialFileId);
            } else {
                bundle.putInt("newsid", this.newsId);
            }

            bundle.putInt("source", 0);
            bundle.putString("imageUrl", this.imageUrl);
            bundle.putString("title", this.newsDetail != null ? this.newsDetail.title : null);
            if (this.column != null) {
                if (this.column.getColumnStyleIndex() == 5001) {
                    bundle.putInt("source", 8);
                    bundle.putString("sourceType", "8");
                } else if (this.column.getColumnStyleIndex() == 5002) {
                    bundle.putInt("source", 9);
                    bundle.putString("sourceType", "9");
                } else if (this.column.getColumnStyleIndex() == 222 || this.column.getColumnStyleIndex() == 311) {
                    bundle.putInt("source", 5);
                    bundle.putString("sourceType", "5");
                }
            }

            bundle.putInt("type", 0);
            bundle.putBoolean("isPdf", this.isPdf);
            bundle.putString("fullNodeName", this.fullNodeName);
            this.setExtras(bundle);
        }

        /**
         * true shows the cancel icon and hides the start icon; false does the opposite.
         */
        private void toggleAudioControl(boolean isPlaying) {
            if (isPlaying) {
                this.audioBtn.setVisibility(View.GONE);
                this.cancleAudioBtn.setVisibility(View.VISIBLE);
            } else {
                this.audioBtn.setVisibility(View.VISIBLE);
                this.cancleAudioBtn.setVisibility(View.GONE);
            }

        }

        /**
         * Entry point for loading and for retrying from the error layout. The collect/detail
         * presenter is created only once. The detail type then decides the loader: "video" uses
         * VideoDetailPresenter, "specail" builds the special page URL directly, and anything else
         * calls detailPresenter.load(). The comment and follow presenters are created anew on
         * every call.
         */
        public void loadNewsDetail() {
            if (this.detailPresenter == null) {
                if (this.column != null) {
                    // Articles in column styles 5001, 5002, 222 and 311 use NewsDetailLoader;
                    // other columns use CollectPresenter with the group id, PDF flag and offline
                    // flag. Both are stored in the same field, so collect and collect-status calls
                    // work the same way for either.
                    if (this.column.getColumnStyleIndex() != 5001 && this.column.getColumnStyleIndex() != 5002 && this.column.getColumnStyleIndex() != 222 && this.column.getColumnStyleIndex() != 311) {
                        this.detailPresenter = new CollectPresenter(this.groupId, this.newsId, this.isPdf, this.isOffline);
                    } else {
                        this.detailPresenter = new NewsDetailLoader(this.column, this.newsId);
                    }
                } else if (this.newsId == 0) {
                    this.detailPresenter = new CollectPresenter(this.groupId, this.initialFileId, this.isPdf, this.isOffline);
                } else {
                    this.detailPresenter = new CollectPresenter(this.groupId, this.newsId, this.isPdf, this.isOffline);
                }

                this.detailPresenter.setView(this);
                this.detailPresenter.setCallback(this);
            }

            if (!StringUtils.isBlank(this.detailType) && this.detailType.equals("video")) {
                StatusBarUtil2.setStatusBarColor(this, R.color.black);
                StatusBarUtil.clearDarkIcons(this.getWindow());
                // The video screen gets a black status bar with light icons, and the normal header
                // bar is hidden in favour of the video back and more buttons. The article id falls
                // back to initialFileId when newsId is 0.
                if (this.newsId == 0) {
                    this.videoPresenter = new VideoDetailPresenter(this, this.initialFileId, this.app, this.groupId);
                } else {
                    this.videoPresenter = new VideoDetailPresenter(this, this.newsId, this.app, this.groupId);
                }

                this.videoPresenter.loadDetail();
                this.bar.setVisibility(View.GONE);
                this.videoBack.setVisibility(View.VISIBLE);
                this.videoMore.setVisibility(View.VISIBLE);

            } else if (!StringUtils.isBlank(this.detailType) && this.detailType.equals("specail")) {
                loadSpecialPage();

            } else {
                // For plain articles, the presenter's result arrives through the view set just
                // above, and showDetail then picks the page.
                this.detailPresenter.load();
            }

            // The comment count and collect status are requested right away. onResume asks for
            // them again, so they are refreshed each time the screen returns.
            this.commentPresenter = new CommentSubmitPresenter(this, this.app);
            this.authorPresenter = new FocusPresenter();
            this.authorPresenter.attachView(this);
            this.loadCommentCount();
            this.loadCollectStatus();
        }


        /**
         * Builds the special-topic route without waiting for any response. initialFileId takes
         * priority over newsId, and when both are 0 the URL is left unchanged. The WebView and
         * blank checks below match showDetail.
         */
        public void loadSpecialPage() {
            if (!StringUtils.isBlank(this.detailType) && this.detailType.equals("specail")) {
                if (this.initialFileId != 0) {
                    this.pageUrl = this.app.templateUrl + "/dist/index.html#/specDetail/" + this.initialFileId + "/" + linkId + "?isShare=false";
                } else if (this.newsId != 0) {
                    this.pageUrl = this.app.templateUrl + "/dist/index.html#/specDetail/" + this.newsId + "/" + linkId + "?isShare=false";
                }
            }

            if (this.webView != null && this.pageUrl != null && !this.pageUrl.trim().equals("")) {
                this.webView.loadUrl(this.pageUrl);
            }
        }

        /**
         * Runs the one-time setup. It reads login and site state, starts NewsDetailService,
         * creates the follow, column-subscribe and self-media presenters and the speech
         * synthesizer, and registers for EventBus. It then builds and configures the WebView,
         * wires its clients, and attaches it to the layout. The click handlers and callbacks above
         * need webView, detailPresenter and speechSynthesizer, so they work only after this has
         * run.
         */
        @Override
        protected void initListeners() {
            this.isNightMode = this.app.getSharedPreferences("NightModeMsg", MODE_PRIVATE).getBoolean("nightState", false);
            this.currentAccount = this.getLoginAccount();
            if (this.currentAccount != null && this.currentAccount.getMember() != null) {

                this.userId = this.currentAccount.getMember().getUserid();
                this.userName = this.currentAccount.getMember().getUsername();
                this.nickname = this.currentAccount.getMember().getNickname();
            }

            String processName = ProcessUtil.getProcessName(this.getApplicationContext());
            // Starts NewsDetailService, whose onStartCommand only logs. onDestroy stops it again.
            this.startService(new Intent(this, NewsDetailService.class));
            this.focusPresenter = new ColumnSubscribePresenter(this.activityContext, this.app);
            this.focusPresenter.attachView(this);
            this.subscribePresenter = new AddSubscribePresenter(this.activityContext, this.app);
            this.subscribePresenter.setResultView(this);
            // When a column was passed in, its id is checked against the subscribed self-media
            // ids. showDetail later checks the article's own account id the same way.
            if (this.column != null) {
                Iterator iterator = this.app.subscribedMedia.iterator();

                while (iterator.hasNext()) {
                    XYSelfMediaBean.XYEntity entity = (XYSelfMediaBean.XYEntity) iterator.next();
                    if (Integer.parseInt(entity.getXyID()) == this.column.getColumnId()) {
                        this.isSubscribed = true;
                        break;
                    }
                }
            }

            this.deviceId = CommonUtil.getOtherUserId(this.activityContext);
            Log.i(this.tag, "process:" + processName);
            this.startService(new Intent(this, NewsDetailService.class));
            // The synthesizer is created here, but its parameters are only applied in
            // applySpeechParams just before each read-aloud. Initialization errors are reported
            // through initListener.
            this.speechSynthesizer = SpeechSynthesizer.createSynthesizer(this.activityContext, this.initListener);
            this.voicePrefs = this.getSharedPreferences("voice", MODE_PRIVATE);
            // Site config controls comments. auditType "2" hides the comment buttons in
            // onProgressChanged, and showAnonymous lets the publish button work without login.
            if (app.siteConfig != null) {
                ConfigResponse.Discuss discuss = app.siteConfig.getDiscuss();
                if (discuss != null) {
                    auditType = discuss.getAuditType();
                    showAnonymous = discuss.isShowAnonymous();
                }
            }
            // The window and its layout params are kept so that showSharePopup can dim the screen
            // to 0.7 alpha and restore it to 1.0 on dismiss.
            this.window = this.getWindow();
            this.windowParams = this.window.getAttributes();
            this.readerPrefs = this.getSharedPreferences("readerMsg", MODE_PRIVATE);
            this.maskView = new View(this);
            this.maskView.setId(R.id.view_nightmode_mask);
            // Integer.MIN_VALUE is 0x80000000 as an ARGB colour: alpha 0x80 over black, a
            // half-transparent dark mask used for night mode.
            this.maskView.setBackgroundColor(Integer.MIN_VALUE);
            if (this.app.isNightMode) {
                this.app.enableNightMode(this, this.maskView);
            }

            // Registration is needed for the @Subscribe methods below to receive share-success and
            // image events. It is paired with unregister in onDestroy.
            EventBus.getDefault().register(this);
            this.layoutBottom.setVisibility(View.GONE);
            this.webView = new WebView(this);
            // Maps screen density to WebView default zoom: 120 dpi gives CLOSE, 240 dpi gives FAR,
            // and 160 dpi or any other density keeps MEDIUM.
            float densityDpi = this.getResources().getDisplayMetrics().densityDpi;
            WebSettings.ZoomDensity zoomDensity = WebSettings.ZoomDensity.MEDIUM;
            if ((double) densityDpi != 120.0D) {
                if ((double) densityDpi == 160.0D) {
                    zoomDensity = WebSettings.ZoomDensity.MEDIUM;
                } else if ((double) densityDpi == 240.0D) {
                    zoomDensity = WebSettings.ZoomDensity.FAR;
                }
            } else {
                zoomDensity = WebSettings.ZoomDensity.CLOSE;
            }

            WebSettings webSetting = this.webView.getSettings();

            // 启用javascript
            webSetting.setJavaScriptEnabled(true);

            // 设置字体尺寸
            webSetting.setTextSize(WebSettings.TextSize.NORMAL);

            webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

            // 开启本地DOM存储
            webView.getSettings().setDomStorageEnabled(true);

            // LOAD_CACHE_ELSE_NETWORK serves any cached copy, even an expired one, before going to
            // the network, so a reopened article can show cached page resources.
            webSetting.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            webSetting.setDefaultZoom(zoomDensity);
            webSetting.setAllowFileAccess(true);
            webSetting.setAllowContentAccess(true);

            // File URLs may read other file URLs, which the local templates need, but may not read
            // content from other origins.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                webSetting.setAllowFileAccessFromFileURLs(true);
                webSetting.setAllowUniversalAccessFromFileURLs(false);
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // 允许远程调试WebView
                WebView.setWebContentsDebuggingEnabled(true);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // 以兼容模式加载混合内容
                webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
            this.webView.setScrollbarFadingEnabled(false);
            // The chrome client handles full-screen HTML5 video and the one-time work after the
            // first full load.
            this.webView.setWebChromeClient(new WebChromeClient() {
                WebChromeClient.CustomViewCallback customViewCallback;

                // Entering full screen turns the screen, hides the WebView and the header bar, and
                // puts the page's video view into flVideoContainer. The callback is kept in the
                // field. onHideCustomView undoes each step in reverse.
                @Override
                public void onShowCustomView(View view, CustomViewCallback callback) {
                    toggleOrientation();
                    flVideoContainer.setVisibility(View.VISIBLE);
                    webView.setVisibility(View.GONE);
                    flVideoContainer.addView(view);
                    bar.setVisibility(View.GONE);
                    customViewCallback = callback;
                    super.onShowCustomView(view, callback);
                }

                @Override
                public void onHideCustomView() {
                    toggleOrientation();
                    webView.setVisibility(View.VISIBLE);
                    flVideoContainer.setVisibility(View.GONE);
                    flVideoContainer.removeAllViews();
                    // The video detail type has no visible header bar, so leaving full screen
                    // restores the bar only for other detail types.
                    if (!StringUtils.isBlank(detailType) && detailType.equals("video")) {
                        bar.setVisibility(View.GONE);
                    } else {
                        bar.setVisibility(View.VISIBLE);
                    }
                    super.onHideCustomView();
                }


                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    super.onProgressChanged(view, newProgress);

                    // Runs once, at the first 100% progress. It reports the browse and sends the
                    // share, subscribe, subscription-article, praise, collect and font-size state
                    // into the page. It also reads the author and comment flags and starts the
                    // follow-status check. The order matters: parseAuthorInfo must run before
                    // authorId is tested, because that is where authorId is set.
                    if (newProgress == 100 && !pageLoaded) {
                        if (newsId == 0) {
                            EventSubmitUtil.getInstance(app).reportArticleBrowse("" + initialFileId, fullNodeName);
                        } else {
                            EventSubmitUtil.getInstance(app).reportArticleBrowse("" + newsId, fullNodeName);
                        }
                        setShareState(isPdf);
                        setSubscribeState(isSubscribed);
                        setArticleSubscribeState(isSubscribeArticle);
                        parseAuthorInfo();
                        // The follow status is only asked for when the response carried an author
                        // map. The answer comes back through onFollowStateChanged, which updates
                        // the page's follow image.
                        if (authorId != null && !authorId.equals("")) {
                            HashMap<String, String> param = new HashMap<>();
                            param.put("userID", userId);
                            param.put("authorID", authorId);
                            authorPresenter.checkFollowStatus(app.serverUrl, param);
                        }
                        if (hasAudio) {
                            frame_audio.setVisibility(View.GONE);
                        } else {
                            frame_audio.setVisibility(View.GONE);
                        }
                        // auditType "2" hides both comment buttons whatever the article allows.
                        // Otherwise commentEnabled decides. INVISIBLE is used rather than GONE, so
                        // the bottom bar keeps its layout.
                        if (!StringUtils.isBlank(auditType)) {
                            if (!auditType.equals("2")) {
                                if (commentEnabled) {
                                    imgBtnCommontViewer.setVisibility(View.VISIBLE);
                                    commontBtn.setVisibility(View.VISIBLE);
                                } else {
                                    imgBtnCommontViewer.setVisibility(View.INVISIBLE);
                                    commontBtn.setVisibility(View.INVISIBLE);
                                }
                            } else {
                                imgBtnCommontViewer.setVisibility(View.INVISIBLE);
                                commontBtn.setVisibility(View.INVISIBLE);
                            }
                        } else {
                            if (commentEnabled) {
                                imgBtnCommontViewer.setVisibility(View.VISIBLE);
                                commontBtn.setVisibility(View.VISIBLE);
                            } else {
                                imgBtnCommontViewer.setVisibility(View.INVISIBLE);
                                commontBtn.setVisibility(View.INVISIBLE);
                            }
                        }
                        Log.i(activityName, activityName+"-onProgressChanged-");
                        // The font size is applied after load because changeFontSize is a page
                        // function and has no effect before the page exists.
                        loadFontSize();
                        onPraiseChanged(isPraised);
                        // The collect state may have arrived before the page could receive it, so
                        // it is pushed again once the page is ready.
                        if (isCollected) {
                            updateCollectState(1);
                        } else {
                            updateCollectState(0);
                        }
                        pageLoaded = true;
                    }
                }
            });
            // The view client finishes the loading UI, serves the bundled font, and turns page
            // navigations into native actions.
            this.webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                    super.onReceivedError(view, request, error);

                    Log.i(activityName, activityName+"-onReceivedError-");
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);

                    Log.e(tag, ">>>>>>>>>>>>>网页链接 ：" + url);

                    // Special-topic pages hide the inner comment bar but still show the outer
                    // bottom layout. For every detail type, the progress bar is swapped for the
                    // content here.
                    if (!StringUtils.isBlank(detailType) && detailType.equals("specail")) {
                        contentBotom.setVisibility(View.GONE);
                    } else {
                        contentBotom.setVisibility(View.VISIBLE);
                    }
                    layoutBottom.setVisibility(View.VISIBLE);
                    setProgressVisible(false);
                    setContentVisible(true);

                    Log.i(activityName , activityName+"-onPageFinished-");

                    // js修改字体
                    view.loadUrl("javascript:!function(){s=document.createElement('style');s.innerHTML=\"@font-face{font-family:FZBIAOYSJW;src:url('****/fonts/FZBIAOYSJW.ttf');}*{font-family:FZBIAOYSJW !important;}\";document.getElementsByTagName('head')[0].appendChild(s);document.getElementsByTagName('body')[0].style.fontFamily = \"FZBIAOYSJW\";}()");
                }

                @Override
                public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                    // Requests whose URL contains the bundled font's file name are answered from
                    // the app assets. This is how the @font-face rule injected in onPageFinished
                    // finds its font whatever host its URL names. If the asset cannot be opened,
                    // the default response is returned.
                    WebResourceResponse response = super.shouldInterceptRequest(view, url);
                    Log.i("webview", "load intercept request:" + url);
                    // 字体文件从assets中读取
                    if (url != null && url.contains("FZBIAOYSJW.ttf")) {
                        try {
                            response = new WebResourceResponse("application/x-font-ttf",
                                    "UTF8", getAssets().open("fonts/" + "FZBIAOYSJW.ttf"));
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    return response;
                }

                // Each page action is a custom scheme URL, tested with contains in a fixed order,
                // and the first match wins. The order matters: commentpraiseclick must come before
                // praiseclick, which it contains, and the broad "image" test runs only after all
                // specific schemes. Most branches assume the scheme sits at the start of the URL
                // and cut a fixed number of characters. Returning true stops the WebView from
                // loading the URL; returning false lets it load.
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url2) {
                    //评论页面点赞
                    if (url2.contains("commentpraiseclick:///")) {
                        String json2 = URLDecoder.decode(url2);
                        String json = json2.substring(22);

                        Gson g = new Gson();
                        CommentListBean comment = g.fromJson(json, CommentListBean.class);
                        Comment ment = new Comment();

                        ment.setArticleId(comment.getArticleID() + "");
                        ment.setAttachments(comment.getAttachments());
                        ment.setUserName(comment.getUserName());
                        ment.setUserIcon(comment.getUserIcon());
                        ment.setUserID(comment.getUserID());
                        ment.setCreated(comment.getCreated());
                        ment.setCountPraise(comment.getCountPraise());
                        ment.setContent(comment.getContent());
                        ment.setId(comment.getId());

                        new CommentActionHandler(NewsDetailActivity.this).praiseComment(ment);
                        return true;
                    }

                    //评论页面更多回复
                    if (url2.contains("morereply:///")) {
                        String json2 = URLDecoder.decode(url2);
                        String json = json2.substring(13);

                        Gson g = new Gson();
                        CommentListBean comment = g.fromJson(json, CommentListBean.class);
                        Comment ment = new Comment();
                        ment.setArticleId(comment.getArticleID() + "");
                        ment.setAttachments(comment.getAttachments());
                        ment.setUserName(comment.getUserName());
                        ment.setUserIcon(comment.getUserIcon());
                        ment.setUserID(comment.getUserID());
                        ment.setCreated(comment.getCreated());
                        ment.setCountPraise(comment.getCountPraise());
                        ment.setContent(comment.getContent());
                        ment.setId(comment.getId());

                        // The reply list receives both the full parent Comment and its id
                        // separately, along with type 0 and the cover image.
                        Intent intent = new Intent(NewsDetailActivity.this, CommentReplyListActivity.class);
                        Bundle podcastBundle = new Bundle();
                        podcastBundle.putSerializable("parentComment", ment);
                        podcastBundle.putInt("parentId", comment.getId());
                        podcastBundle.putInt("type", 0);
                        podcastBundle.putString("imageUrl", imageUrl);
                        podcastBundle.putString("title", newsDetail.title);

                        intent.putExtras(podcastBundle);
                        startActivity(intent);
                        return true;
                    }

                    //评论页面回复
                    if (url2.contains("commentreply:///")) {
                        if (BaseApp.loggedIn) {
                            String json2 = URLDecoder.decode(url2);
                            String commentreplyjson = json2.substring(16);


                            if (ClickGuard.isFastClick()) {
                                return false;
                            }

                            JSONObject json;
                            try {
                                json = new JSONObject(commentreplyjson);
                                // The hint shown in the reply box uses CommonUtil.maskPhone on the
                                // user name before adding it. parentID and type come from the
                                // JSON, and the article id is newsId without the initialFileId
                                // fallback used elsewhere.
                                String hintText = "回复 " + CommonUtil.maskPhone(json.getString("userName"));

                                Bundle bundle = new Bundle();
                                bundle.putInt("parentID", json.getInt("id"));
                                bundle.putInt("type", json.getInt("type"));
                                bundle.putInt("newsid", newsId);
                                bundle.putString("hintText", hintText);

                                setExtras(bundle);
                                initBottomSheet(true);
                                commentPopup.show();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        } else {
                            promptLogin();
                        }
                        return true;
                    }

                    //评论页面评论按钮
                    if (url2.contains("comment:///")) {
                        // The substring result is thrown away. The comment link only opens the
                        // full comment page, with the same fast-click rule as the reply link: a
                        // fast second click returns false.
                        url2.substring(11, Math.max(11, url2.length() - 3));

                        if (ClickGuard.isFastClick()) {
                            return false;
                        }
                        openCommentPage(false);
                        return true;
                    }

                    //评论举报
                    if (url2.contains("discussaccusation:///")) {
                        String commentPraise = URLDecoder.decode(url2);
                        String json = commentPraise.substring(21);
                        if (ReaderApplication.loggedIn) {
                            JSONObject person;

                            try {
                                person = new JSONObject(json);
                                startActivity(new Intent(activityContext, ReportActivity.class).putExtra("rootID", person.getInt("id") + "").putExtra("sourceType", 0));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        } else {
                            promptLogin();
                        }
                        return true;
                    }

                    if (url2.contains("godetail:///")) {
                        String url = URLDecoder.decode(url2);
                        String json = url.substring(12);
                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            int fileId = jsonObject.optInt("fileId");
                            int type = jsonObject.optInt("articleType");
                            String title = jsonObject.optString("title");
                            String url1 = jsonObject.optString("contentUrl");
                            int linkId = jsonObject.optInt("linkID", 0);

                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();

                            bundle.putInt("fileId", fileId);

                            if (type == 2) {//视频
                                intent.setClass(NewsDetailActivity.this, NewsDetailActivity.class);
                                bundle.putString("detailType", "video");
                                intent.putExtras(bundle);
                                startActivity(intent);
                            } else if (type == 3) {//专题
                                intent.setClass(NewsDetailActivity.this, NewsDetailActivity.class);
                                bundle.putInt("linkID",linkId);
                                bundle.putString("theTitle", title);
                                // The special-topic cover prefers the small picture, then the big
                                // one, then the middle one; blank values are skipped. If all three
                                // are blank, no image extra is sent.
                                if (!StringUtils.isBlank(jsonObject.optString("picSmall"))) {
                                    bundle.putString("leftImageUrl", jsonObject.optString("picSmall"));
                                } else if (!StringUtils.isBlank(jsonObject.optString("picBig"))) {
                                    bundle.putString("leftImageUrl", jsonObject.optString("picBig"));
                                } else if (!StringUtils.isBlank(jsonObject.optString("picMiddle"))) {
                                    bundle.putString("leftImageUrl", jsonObject.optString("picMiddle"));
                                }
                                bundle.putString("detailType", "specail");
                                intent.putExtras(bundle);
                                startActivity(intent);
                            } else if (type == 4) {//网页直链
                                // Type 4 opens the content URL in the link screen with its bottom
                                // bar and share enabled. The article id travels under "theNewsID".
                                bundle.putString("URL", url1);
                                bundle.putString("title", title);
                                bundle.putInt("theNewsID", fileId);
                                bundle.putBoolean("isVisiBomBar", true);
                                bundle.putBoolean("isHasShare", true);
                                intent.putExtras(bundle);
                                intent.setClass(activityContext, LinkWebViewActivity.class);
                                startActivity(intent);
                            } else if (type == 1) {//图片
                                bundle.putInt("column_id", 0);
                                bundle.putInt("news_id", fileId);
                                bundle.putInt("countPraise", 0);
                                intent.setClass(activityContext, ImageViewActivity.class);
                                intent.putExtras(bundle);
                                startActivity(intent);
                            } else {//文章
                                intent.putExtras(bundle);
                                intent.setClass(NewsDetailActivity.this, NewsDetailActivity.class);
                                startActivity(intent);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        return true;
                    }

                    // Related-article links are handled in handleRelatedLink. It claims any URL
                    // containing "relatedarticle", even when no matching entry is found.
                    if (handleRelatedLink(url2)) {//相关阅读
                        return true;
                    }

                    // The page's praise button goes through the same path as the native one. A
                    // fast second tap is still consumed (true), so the WebView does not load the
                    // praise URL.
                    if (url2.contains("praiseclick://")) {
                        if (ClickGuard.isFastClick()) {
                            return true;
                        }

                        praiseArticle(true);
                        return true;
                    }

                    if (url2.contains("audio://")) {
                        // The audio link toggles read-aloud. To start, the title and content are
                        // joined, stripped of markup and spaces, the synthesizer parameters are
                        // set, and startSpeaking is called. A nonzero return code means synthesis
                        // did not start. A synthesizer that failed to create only produces a
                        // toast.
                        if (!isSpeaking) {
                            if (speechSynthesizer != null) {
                                isSpeaking = true;
                                audioContentTitle.setText(newsDetail.title);
                                audioLayout.setVisibility(View.VISIBLE);
                                audioPause.setVisibility(View.VISIBLE);
                                audioResume.setVisibility(View.GONE);
                                FlowerCollector.onEvent(activityContext, "tts_play");
                                String text = newsDetail.title + newsDetail.content;
                                // Removes anything shaped like an HTML tag, then line separators,
                                // plain spaces and the literal "&nbsp;" entity. For example
                                // "<p>Hello world</p>" becomes "Helloworld" before it is spoken.
                                String text2 = text.replaceAll("</?[^<]+>", "").replaceAll(System.getProperty("line.separator"), "").replaceAll(" ", "").replaceAll("&nbsp;", "");
                                // Parameters are applied just before each start, so changes to the
                                // voice preferences take effect on the next read-aloud without
                                // recreating the synthesizer.
                                applySpeechParams();

                                int code = speechSynthesizer.startSpeaking(text2, synthListener);
                                if (code != 0) {
                                    ToastUtil.showShortToast(activityContext, "语音合成失败");
                                }
                            } else {
                                isSpeaking = false;
                                ToastUtil.showShortToast(activityContext, "创建播报失败");
                            }
                        } else {
                            audioLayout.setVisibility(View.GONE);
                            isSpeaking = false;
                            speechSynthesizer.stopSpeaking();
                        }
                        return true;
                    }

                    if (url2.contains("showauthorlist:///")) {
                        String authorID = url2.substring(18, url2.length());
                        openAuthorDetail(authorID);
                        return true;
                    }

                    // The page's follow link toggles based on the current isSubAuthor value. While
                    // a follow request is running, followBusy turns further taps into a wait
                    // toast.
                    if (url2.contains("relatedauthor")) {
                        if (followBusy) {
                            ToastUtil.showShortToast(activityContext, "正在操作，请稍后");
                            return true;
                        }

                        toggleFollow(isSubAuthor);
                        return true;
                    }

                    if (url2.contains("image")) {
                        Intent intent = new Intent();
                        Bundle b = new Bundle();
                        String[] strs = url2.split("http:");
                        String httpURL = null;
                        if (strs.length > 0) {
                            httpURL = "http:" + strs[strs.length - 1];
                        }

                        Log.i(activityName, activityName+"image--httpURL:"+httpURL);

                        // Blog-style columns, styles 5001 and 5002, ask the image viewer to hide
                        // its buttons.
                        if (column != null && (column.getColumnStyleIndex() == 5001 || column.getColumnStyleIndex() == 5002)) {
                            b.putBoolean("hiddenButton", true);
                        }
                        // The image data goes to ImageViewActivity as a sticky EventBus event
                        // rather than as intent extras, so it is still there when the new activity
                        // registers. It uses the first image group only, so the response must
                        // carry at least one.
                        ImageDetailEvent event = new ImageDetailEvent(newsId, true, newsDetail.title, getImagePosition(httpURL), newsDetail.images.get(0).imagearray, source,newsDetail , articleTypeId);
                        EventBus.getDefault().postSticky(event);
                        intent.putExtras(b);
                        intent.setClass(activityContext, ImageViewActivity.class);
                        activityContext.startActivity(intent);
                        return true;
                    }

                    // The platform is chosen by keyword. "wechatmoments" is tested before "wechat"
                    // because it contains that word. A share link that matches no keyword is still
                    // consumed and does nothing.
                    if (url2.contains("share://")) {
                        if (url2.contains("wechatmoments")) {
                            shareTo(WechatMoments.NAME);
                        } else if (url2.contains("wechat")) {
                            shareTo(Wechat.NAME);
                        } else if (url2.contains("qzone")) {
                            shareTo(QQ.NAME);
                        } else if (url2.contains("sinaweibo")) {
                            shareTo(SinaWeibo.NAME);
                        }
                        return true;
                    }

                    if (url2.contains("articletag:///")) {
                        // The search key is the text after the first "///", URL-decoded as UTF-8.
                        // It is then handed to the ARouter search results route.
                        String searchKey = url2.split("\\/\\/\\/")[1];
                        try {
                            searchKey = URLDecoder.decode(searchKey, "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        ARouter.getInstance()
                                .build("/search/results")
                                .withString("searchKey", searchKey)
                                .navigation();
                        return true;
                    }
                    if (url2.contains("adv:///")) {
                        Bundle b = new Bundle();
                        b.putString("URL", url2.substring(7));
                        b.putBoolean("isHasShare", true);
                        Intent intent = new Intent();
                        intent.putExtras(b);
                        intent.setClass(activityContext, LinkWebViewActivity.class);
                        startActivity(intent);
                        return true;
                    }
                    // The action is the text after the last "///". An action containing "list/"
                    // opens the account's detail screen. "add" subscribes. Any other action
                    // unsubscribes. Each path builds an entity from the response's xyAccountID.
                    // The subscribe and unsubscribe results come back through onEntityClicked,
                    // because initListeners gave the presenter this activity as its result view.
                    if (url2.contains("subscribe///")) {
                        //阳光号
                        String command = url2.substring(url2.lastIndexOf("///") + 3);

                        Log.e(tag, "tester ---   阳光号-  " + app.subscribedMedia.size());

                        if (command.contains("list/")) {
                            XYSelfMediaBean.XYEntity entity = new XYSelfMediaBean.XYEntity();
                            entity.setXyID("" + newsDetail.xyAccountID);
                            entity.setIcon(newsDetail.xyAccountIcon);
                            entity.setTopic(newsDetail.xyAccount);


                            //1、跳转阳光子号详情
                            Intent intent = new Intent(activityContext, SubscriberDetailsActivity.class);
                            Bundle b = new Bundle();
                            b.putString("xyID", entity.getXyID());
                            b.putSerializable("entity", entity);
                            intent.putExtras(b);
                            startActivity(intent);
                        } else if ("add".equals(command)) {
                            XYSelfMediaBean.XYEntity entity = new XYSelfMediaBean.XYEntity();
                            entity.setXyID("" + newsDetail.xyAccountID);

                            //2、订阅
                            subscribePresenter.subscribe(entity, userId, nickname, deviceId);
                        } else {
                            XYSelfMediaBean.XYEntity entity = new XYSelfMediaBean.XYEntity();
                            entity.setXyID("" + newsDetail.xyAccountID);

                            //3、解除订阅
                            subscribePresenter.unsubscribe(entity, userId, deviceId);
                        }


                        return true;
                    }


                    // 打赏
                    if (url2.contains("reward:///")) {
                        String rewardId = url2.substring(10, url2.length());

                        Log.e(tag, "打赏 id ---  " + rewardId);

                        if (BaseApp.loggedIn) {
                            showRewardDialog(rewardId);
                        } else {
                            promptLogin();
                        }
                        return true;
                    }

                    if (url2.contains("cancleCollect:///") || url2.contains("collect:///")) {
                        if (ReaderApplication.loggedIn) {
                            if (!collectPending) {
                                collectPending = true;
                                detailPresenter.collect(app.baseUrl, imageUrl, userId, ReaderApplication.siteId, articleTypeId, newsId, collectState);
                            } else {
                                ToastUtil.showShortToast(activityContext, "正在处理请稍后");
                            }
                        } else {
                            promptLogin();
                        }
                        return true;
                    }

                    if (url2.contains("vote:///")) {
                        // The vote link passes the page one string of values joined with '&': user
                        // id, user name, Android id, device id, nickname and email. A link
                        // containing "login" requires a logged-in user first and records that in
                        // voteLoggedIn. Any other vote link sends the values without checking
                        // login.
                        if (url2.contains("login")) {
                            voteLoggedIn = true;
                            if (BaseApp.loggedIn) {
                                String getURL = "javascript:vote('" + userId + "&" + userName + "&" + ReaderApplication.getInstance2().androidId + "&" + app.appHelper.getDeviceId() + "&" + app.appHelper.getNickname() + "&" + app.appHelper.getEmail() + "')";
                                webView.loadUrl(getURL);
                            } else {
                                promptLogin();
                            }

                        } else {
                            String getURL = "javascript:vote('" + userId + "&" + userName + "&" + ReaderApplication.getInstance2().androidId + "&" + app.appHelper.getDeviceId() + "&" +app.appHelper.getNickname() + "&" + app.appHelper.getEmail() + "')";
                            webView.loadUrl(getURL);
                        }

                        return true;
                    }

                    // Blank URLs are consumed so that nothing loads.
                    if (StringUtils.isBlank(url2)) {
                        return true;
                    }

                    // Ordinary web links are not followed inside the article. They open in
                    // LinkWebViewActivity, with the same URL used as the share link.
                    if (url2.startsWith("http://") || url2.startsWith("https://")) {
                        Bundle b = new Bundle();
                        Intent intent = new Intent(NewsDetailActivity.this, LinkWebViewActivity.class);
                        b.putString("URL", url2);
                        b.putString("shareUrl", url2);
                        intent.putExtras(b);
                        startActivity(intent);
                        return true;
                    }
                    // Returning false lets the WebView load any remaining URL itself.
                    return false;
                }
            });
            this.vVideoView.setActivity(this);
            // The pinch listener lets a pinch gesture on the page drive the base activity's text
            // scaling.
            webView.setOnTouchListener(new BaseActivity.PinchScaleListener());
            if (this.webView != null) {
                // This call runs before any page is set up, so it only has an effect if the
                // WebView already has a page that defines the function.
                this.webView.loadUrl("javascript:funFromjs()");
            }

            // The WebView exists only in code and becomes visible once it is added to the detail
            // frame. That frame stays hidden until onPageFinished calls setContentVisible(true).
            this.mLayoutNewDetal.addView(this.webView);
        }

        /**
         * Flips between portrait and landscape based on the current orientation. Calling it on
         * entering and on leaving full-screen video turns the screen and then turns it back.
         */
        private void toggleOrientation() {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                Log.i("ToVmp","横屏");
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                Log.i("ToVmp","竖屏");
            }
        }

        private void showRewardDialog(String id) {
            // Built once with the reward layout; it cannot be cancelled by touching outside, so it
            // is closed only through its close button or by starting a payment.
            if (rewardDialog == null) {
                rewardDialog = new CommonDialog.Builder(this, R.layout.layout_reward).setCancelable(false).setWrapWidth(true).setGravity(CommonDialog.Companion.getCenterGravity()).build();
            }

            if (rewardDialog != null) {
                View ivClose = rewardDialog.findViewById(R.id.ivClose);
                TextView tvDefaultMoney = (TextView) rewardDialog.findViewById(R.id.tv_default_money);
                EditText edMoney = (EditText) rewardDialog.findViewById(R.id.ed_money);
                View ivEdit = rewardDialog.findViewById(R.id.ivEdit);
                View btnReward = rewardDialog.findViewById(R.id.btn_reward);
                // Each show resets the dialog to the default amount: the edit icon and default
                // amount are visible and the input field is hidden. The pencil icon switches to
                // the input field.
                if (ivEdit != null) {
                    ivEdit.setVisibility(View.VISIBLE);
                    edMoney.setVisibility(View.GONE);
                    tvDefaultMoney.setVisibility(View.VISIBLE);

                    // The lambdas capture the views found in this call and the current reward id.
                    // Setting them again on the reused dialog replaces the previous listeners.
                    ivEdit.setOnClickListener((View v) -> {
                        showRewardInput(edMoney, tvDefaultMoney, ivEdit, v);
                    });
                }

                if (btnReward != null) {
                    btnReward.setOnClickListener((View v) -> {
                        submitReward(tvDefaultMoney, edMoney, id, v);
                    });
                }

                if (ivClose != null) {
                    ivClose.setOnClickListener((View v) -> {
                        dismissRewardDialog(v);
                    });
                }

                rewardDialog.show();
            }
        }

        /**
         * Switches the dialog to a free amount. The field is cleared and limited by
         * PriceInputFilter, and the default amount and edit icon are hidden, so submitReward reads
         * the typed value from then on.
         */
        private static void showRewardInput(EditText edMoney, TextView tvDefaultMoney, View ivEdit, View v) {
            edMoney.setVisibility(View.VISIBLE);
            edMoney.setText("");
            edMoney.setFilters(new InputFilter[]{new PriceInputFilter()});
            tvDefaultMoney.setVisibility(View.GONE);
            ivEdit.setVisibility(View.GONE);
        }

        /**
         * Uses the default amount while it is visible, otherwise the typed one. The value must
         * pass StringUtils.isNumeric and be greater than zero. Payment starts only for a logged-in
         * account with a member. A missing article type code is sent as "0". Failing the amount
         * checks shows the same error toast in both cases.
         */
        private void submitReward(TextView tvDefaultMoney, EditText edMoney, String id, View v) {
            String input ;

            if (tvDefaultMoney.getVisibility() == View.VISIBLE) {
                input = tvDefaultMoney.getText().toString().trim();
            } else {
                input = edMoney.getText().toString().trim();
            }

            if (StringUtils.isNumeric(input)) {
                double value = StringUtils.toDouble(input);
                if (value > 0) {
                    Account account = getLoginAccount();
                    if (ReaderApplication.loggedIn && account != null) {
                        Account.MemberEntity memberEntity = account.getMember();
                        if (this.articleTypeCode == null) {
                            this.articleTypeCode = "0";
                        }
                        if (memberEntity != null) {
                            startPayDetail(this.articleTypeCode, id, value);
                        }
                    } else {
                        promptLogin();
                    }
                } else {
                    showToast("打赏金额异常，请确认后重试");
                }
            } else {
                showToast("打赏金额异常，请确认后重试");
            }
        }

        /**
         * The view argument is unused; it exists so the method fits the click lambda.
         */
        private void dismissRewardDialog(View v) {
            rewardDialog.dismiss();
        }

        /**
         * Shows the outcome of the payment screen. On success it shows the amount, hides and
         * disables the retry button, and calls the page's rewardSuccess. On failure it shows the
         * retry button, which opens the reward list screen. The dialog is built once and reused
         * like the input dialog.
         */
        private void showRewardResult(boolean success, String money) {
            if (rewardResultDialog == null) {
                rewardResultDialog = new CommonDialog.Builder(this, R.layout.layout_reward_result).setCancelable(false).setWrapWidth(true).setGravity(CommonDialog.Companion.getCenterGravity()).build();
            }

            if (rewardResultDialog != null) {
                View ivClose = rewardResultDialog.findViewById(R.id.ivClose);
                ImageView ivStatus = (ImageView) rewardResultDialog.findViewById(R.id.ivStatus);
                TextView tvHint = (TextView) rewardResultDialog.findViewById(R.id.tvHint);
                View btnReward = rewardResultDialog.findViewById(R.id.btn_reward);
                if (success) {
                    tvHint.setText("成功打赏了" + money + "元");
                    ivStatus.setImageResource(R.drawable.icon_reward_success);
                    btnReward.setVisibility(View.GONE);
                    btnReward.setEnabled(false);
                    if (null != webView) {
                        webView.loadUrl("javascript:rewardSuccess()");
                    }
                } else {
                    tvHint.setText("支付失败，请重新支付！");
                    ivStatus.setImageResource(R.drawable.icon_reward_fail);
                    btnReward.setVisibility(View.VISIBLE);
                    btnReward.setEnabled(true);
                }

                if (btnReward != null) {
                    btnReward.setOnClickListener((View v) -> {
                        openMyReward(v);
                    });
                }

                if (ivClose != null) {
                    ivClose.setOnClickListener((View v) -> {
                        closeRewardResult(v);
                    });
                }

                rewardResultDialog.show();
            }
        }

        private void openMyReward(View v) {
            rewardResultDialog.dismiss();
            startActivity(new Intent(this, MyRewardActivity.class));
        }

        private void closeRewardResult(View v) {
            rewardResultDialog.dismiss();
        }

        /**
         * Closes the input dialog and starts the payment screen for a result with request code
         * 1030, which onActivityResult matches. The amount goes through its string form into a
         * float: 5.0 becomes "5.0" and then 5.0f.
         */
        public void startPayDetail(String articleType, String articleId, double price) {
            rewardDialog.dismiss();
            Intent intent = new Intent(this, PayDetailActivity.class);
            intent.putExtra("articleType", articleType);
            intent.putExtra("articleId", articleId);
            intent.putExtra("money", Float.parseFloat("" + price));
            intent.putExtra("isFromNewsDetail", true);
            this.startActivityForResult(intent, 1030);
        }

        /**
         * Reads the launch bundle in three mutually exclusive ways. An ad article, an
         * ask-government bean, or plain article extras each set the ids, type code, group, images
         * and flags. Afterwards one view event is reported; the first matching flag picks the
         * numeric category. getShareSuccess repeats the same categories with 2 as the second
         * number instead of 0.
         */
        @Override
        protected void handleIntentExtras(Bundle bundle) {
            if (bundle != null) {
                // These values are read before the branches, so they are set for all three launch
                // kinds. Only the plain branch copies fileId into newsId when news_id is missing.
                this.initialFileId = bundle.getInt("fileId", 0);
                this.detailType = bundle.getString("detailType", "");
                this.linkId = bundle.getInt("linkID", 0);
                this.hasAdContent = bundle.getBoolean("isHasAdArticalContent", false);
                this.adArticle = (ConfigResponse.ArticleEntity) bundle.getSerializable("adArticalContent");
                this.isSubscribeArticle = bundle.getBoolean("scribeArticle", false);
                this.isDynamicArticle = bundle.getBoolean("dynamicArticle", false);
                if (this.adArticle != null) {
                    this.newsId = this.adArticle.getFileId();
                    this.contentUrl = this.adArticle.getContentUrl();
                    this.articleTypeCode = "" + this.adArticle.getArticleType();
                    // Ad articles get group -1 and are never treated as PDF or offline. Their type
                    // code is the ad's article type as a string.
                    this.groupId = -1;
                    this.isPdf = false;
                    this.isOffline = false;
                } else {
                    AskGovBean askGovBean = (AskGovBean) bundle.get("askGovBean");
                    if (askGovBean != null) {
                        this.newsId = askGovBean.getFileId();
                        this.contentUrl = askGovBean.getTheContentUrl();
                        this.articleTypeCode = bundle.getString("articleType");
                        this.groupId = askGovBean.getGroupId();
                        this.imageUrl = askGovBean.getImageUrl();
                        if (askGovBean.getPics() != null && askGovBean.getPics().size() > 0) {
                            this.firstPicUrl = askGovBean.getPics().get(0);
                        }

                        this.title = askGovBean.getTitle();
                        this.column = (Column) bundle.getSerializable("column");
                        // Ask-government articles use source 5 and article type id "5". Collect
                        // and comment requests pass these on, so the server files them separately
                        // from plain articles.
                        this.articleTypeId = "5";
                        this.source = 5;
                        this.askGovBean = askGovBean;
                    } else {
                        this.fullNodeName = bundle.getString("fullNodeName");
                        this.groupId = bundle.getInt("column_id");
                        this.newsId = bundle.getInt("news_id");
                        this.contentUrl = bundle.getString("contentUrl");
                        this.imageUrl = bundle.getString("leftImageUrl");
                        this.praiseCount = bundle.getInt("countPraise");
                        this.isPdf = bundle.getBoolean("isPdf");
                        this.title = bundle.getString("theTitle");
                        this.column = (Column) bundle.getSerializable("column");
                        this.articleTypeCode = bundle.getString("articleType");
                        this.isOffline = bundle.getBoolean("isOffline");
                        // PDF articles use source 3 and article type id "3". An explicit "source"
                        // extra overrides the source. An explicit 3 also turns on PDF mode, but
                        // leaves articleTypeId untouched.
                        if (this.isPdf) {
                            this.source = 3;
                            this.articleTypeId = "3";
                        } else {
                            this.source = 0;
                        }

                        if (bundle.containsKey("source")) {
                            this.source = bundle.getInt("source", 0);
                            if (this.source == 3) {
                                this.isPdf = true;
                            }
                        }

                        if (this.newsId == 0) {
                            this.newsId = this.initialFileId;
                        }
                    }
                }
            }

            if (this.askGovBean != null) {
                EventReporter.getInstance(ReaderApplication.getInstance2()).reportEventWithCallback("" + this.askGovBean.fileId, 9, 0, null);
            } else if (this.isDynamicArticle) {
                EventReporter.getInstance(ReaderApplication.getInstance2()).reportEventWithCallback("" + this.newsId, 10, 0, null);
            } else if (this.isPdf) {
                EventReporter.getInstance(ReaderApplication.getInstance2()).reportEventWithCallback("" + this.newsId, 7, 0, null);
            } else if (this.isSubscribeArticle) {
                EventReporter.getInstance(ReaderApplication.getInstance2()).reportEventWithCallback("" + this.newsId, 10, 0, null);
            } else if (this.newsId == 0) {
                EventReporter.getInstance(ReaderApplication.getInstance2()).reportEventWithCallback("" + this.initialFileId, 0, 0, null);
            } else {
                EventReporter.getInstance(ReaderApplication.getInstance2()).reportEventWithCallback("" + this.newsId, 0, 0, null);
            }

        }

        /**
         * Sends the rating on a background AsyncTask. The request is skipped and null returned
         * when no account with a member is present. The button is hidden on the main thread after
         * the task ends, whatever the result.
         */
        private void submitQaEvaluation(int articleId, int attitude) {
            (new AsyncTask<Void, Void, String>() {
                @Override
                protected String doInBackground(Void... voids) {
                    Account account = ReaderApplication.getInstance2().getAccount();
                    return account != null && account.getMember() != null ? ApiClient.submitEvaluation(account.getMember().getUserid(), articleId, attitude) : null;
                }

                @Override
                protected void onPostExecute(String result) {
                    qaBtn.setVisibility(View.GONE);
                }
            }).execute(new Void[0]);
        }

        /**
         * Reads the stored font step for the current site. A missing, empty or "null" value means
         * 0. A stored value that is not an integer makes parseInt throw. The step is then applied
         * to the page.
         */
        private void loadFontSize() {
            CacheManager cacheManager = CacheManager.getInstance(this);
            String textScanString = cacheManager.getString("detailFontSize_siteID_" + ReaderApplication.siteId);
            if (textScanString != null && !"".equalsIgnoreCase(textScanString) && !"null".equalsIgnoreCase(textScanString)) {
                this.textScale = Integer.parseInt(textScanString);
            } else {
                this.textScale = 0;
            }

            this.onTextScaleStep(this.textScale);
        }

        /**
         * Hands the step to the page's changeFontSize function as a quoted string. The page itself
         * decides how a step changes the text size.
         */
        @Override
        protected void onTextScaleStep(int step) {
            String getURL = "javascript:changeFontSize('" + step + "')";
            if (this.webView != null) {
                this.webView.loadUrl(getURL);
            }

        }

        /**
         * Opens the full comment list. Unlike openCommentInput, it uses this.source and the plain
         * newsId, adds the content URL, and overrides the source only for column styles 5001 (8),
         * 5002 (9) and 222 (5).
         */
        public void openCommentPage(boolean isInput) {
            Intent intent = new Intent(this.activityContext, CommentActivity.class);
            Bundle bundle = new Bundle();
            bundle.putBoolean("isInput", isInput);
            bundle.putInt("newsid", this.newsId);
            bundle.putInt("source", this.source);
            bundle.putString("imageUrl", this.imageUrl);
            if (this.newsDetail != null) {
                bundle.putString("title", this.newsDetail.title);
            }
            if (this.column != null) {
                if (this.column.getColumnStyleIndex() == 5001) {
                    bundle.putInt("source", 8);
                    bundle.putString("sourceType", "8");
                } else if (this.column.getColumnStyleIndex() == 5002) {
                    bundle.putInt("source", 9);
                    bundle.putString("sourceType", "9");
                } else if (this.column.getColumnStyleIndex() == 222) {
                    bundle.putInt("source", 5);
                    bundle.putString("sourceType", "5");
                }
            }
            bundle.putInt("type", 0);
            bundle.putBoolean("isPdf", this.isPdf);
            bundle.putString("fullNodeName", this.fullNodeName);
            bundle.putString("contentUrl", this.contentUrl);
            intent.putExtras(bundle);
            this.startActivity(intent);
        }

        /**
         * Asks the presenter whether the article is already collected. The answer arrives in
         * updateCollectState(boolean), which also pushes it into the page.
         */
        private void loadCollectStatus() {
            this.detailPresenter.checkCollectState(this.app.baseUrl, this.userId, this.newsId, ReaderApplication.siteId, this.articleTypeId);
        }

        /**
         * Sends one praise with a category: 10 for subscription or dynamic articles, 0 otherwise,
         * with PDF overriding both to 7. For example a PDF subscription article sends 7. On a
         * "true" reply the praise is cached and the page and count are updated. Any other reply or
         * a failure only shows a toast.
         */
        public void praiseArticle(boolean isPraise) {
            if (this.isPraising) {
                return;
            }
            if (isPraise) {
                Account account = this.getLoginAccount();
                Log.i(activityName, activityName + "-account-" + (account != null));
                int type = this.isSubscribeArticle || this.isDynamicArticle ? 10 : 0;
                int praiseType = this.isPdf ? 7 : type;
                // Without an account the praise is sent as user "0". isPraising is set only when
                // the repository calls onStart, so it blocks repeats only if that callback comes
                // before the next tap.
                NewsDetailRepository.getInstance().postEvent(account != null ? account.getMember().getUserid() : "0", "" + this.newsId, praiseType,
                        new RequestCallback<String>() {
                            @Override
                            public void onStart() {
                                isPraising = true;
                            }

                            @Override
                            public void onSuccess(String result) {
                                Log.i(activityName, activityName + "-dealPrise-onSuccess:" + result);
                                if (result != null && result.equals("true")) {
                                    isPraised = PraiseCache.getInstance().savePraise("" + newsId);
                                    setPraiseState(true);
                                    ToastUtil.showShortToast(activityContext, getResources().getString(R.string.prise_sucess));
                                    // The shown count is the launch count plus one. This matches
                                    // initViews, which adds one for a cached praise, so a count of
                                    // 12 becomes "13" on both paths.
                                    praiseNumTV.setText("" + (praiseCount + 1));
                                } else {
                                    ToastUtil.showShortToast(activityContext, getResources().getString(R.string.prise_failed));
                                }
                                isPraising = false;
                            }

                            @Override
                            public void onFailure(String error) {
                                Log.i(activityName, activityName + "-dealPrise-onFail:" + error);
                                ToastUtil.showShortToast(activityContext, getResources().getString(R.string.prise_failed));
                                isPraising = false;
                            }
                        });
            } else {
                // Removing a praise is not supported; the false path only tells the user the
                // article is already praised.
                ToastUtil.showShortToast(this.activityContext, "您已经点过赞了");
            }
        }

        public void onPraiseChanged(boolean isPrised) {
            if (isPrised) {
                this.setPraiseState(false);
            }

        }

        public void share() {
            this.shareTo(null);
        }

        /**
         * Reports the share, then hands title, cover image and share link to ShareHelper. share()
         * passes a null platform. The link is pageUrl with isShare=true, or empty when pageUrl
         * lacks the isShare=false flag. Without a response, the title from the launch bundle is
         * used.
         */
        public void shareTo(String platform) {
            EventSubmitUtil.getInstance(this.app).reportArticleShare("" + this.newsId, this.fullNodeName);
            if (this.newsDetail != null) {
                String shareUrl = pageUrl.contains("isShare=false") ? pageUrl.replace("isShare=false", "isShare=true") : "";
                String articleTitle = this.newsDetail.title;
                if (this.newsDetail.subtitle != null) {
                    try {
                        this.newsDetail.subtitle.toString();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                String shareTitle = this.newsDetail.title;
                ShareHelper.getInstance().share(this, this.newsDetail.title, shareTitle, "", this.imageUrl, shareUrl, platform);
            } else {
                String shareUrl = pageUrl.contains("isShare=false") ? pageUrl.replace("isShare=false", "isShare=true") : "";
                ShareHelper.getInstance().share(this, this.title, this.title, "", this.imageUrl, shareUrl, platform);
            }
        }

        /**
         * Read marking only happens when ArticleStateHelper reports the feature enabled; the
         * article id passed is newsId.
         */
        private void recordArticleView() {
            if (ArticleStateHelper.isEnabled(this.activityContext)) {
                ArticleStateHelper.markRead(this, this.activityContext, this.newsId);
            }
        }

        /**
         * Finds the index of an exact URL match in the first image group, used as the viewer's
         * start position. When no match is found, the viewer starts at the first image, index 0.
         */
        private int getImagePosition(String url) {
            ArrayList<NewsDetailResponse.ImagesBean.ImagearrayBean> imagearray = this.newsDetail.images.get(0).imagearray;
            for (int i = 0; i < imagearray.size(); i++) {
                String imageUrl = imagearray.get(i).imageUrl;
                if (imageUrl != null && imageUrl.equals(url)) {
                    Log.i(activityName, activityName + "-getDetailImagesPosition-current_position:" + i);
                    return i;
                }
            }
            return 0;
        }

        public boolean handleRelatedLink(String url) {
            if (url.contains("relatedarticle")) {
                String relatedId = url.substring("relatedarticle:///".length(), url.length() - 3);
                Log.i(activityName, activityName + "-relatedarticleID:" + relatedId);
                if (relatedId != null && !relatedId.equals("")) {
                    int relId = Integer.valueOf(relatedId);
                    if (relId >= -1) {
                        NewsDetailResponse.RelatedEntity entity = null;
                        for (int i = 0; i < this.newsDetail.getRelated().size(); i++) {
                            if (this.newsDetail.getRelated().get(i).getRelId() == relId) {
                                entity = this.newsDetail.getRelated().get(i);
                                break;
                            }
                        }
                        if (entity != null) {
                            Bundle bundle = new Bundle();
                            Intent intent = new Intent();
                            // Type 4 opens the related link in the link screen, type 1 opens the
                            // image viewer, and any other type opens another instance of this
                            // activity with news_id set.
                            if (entity.getArticleType() == 4) {
                                bundle.putString("URL", entity.getRelUrl());
                                bundle.putString("title", entity.getTitle());
                                bundle.putInt("theNewsID", entity.getRelId());
                                bundle.putBoolean("isHasShare", true);
                                intent.setClass(this.activityContext, LinkWebViewActivity.class);
                            } else if (entity.getArticleType() == 1) {
                                bundle.putInt("column_id", 0);
                                bundle.putInt("news_id", entity.getRelId());
                                bundle.putInt("countPraise", 0);
                                intent.setClass(this.activityContext, ImageViewActivity.class);
                            } else {
                                bundle.putInt("column_id", 0);
                                bundle.putInt("news_id", entity.getRelId());
                                bundle.putInt("countPraise", 0);
                                intent.setClass(this.activityContext, NewsDetailActivity.class);
                            }
                            intent.putExtras(bundle);
                            this.startActivity(intent);
                        }
                        return true;
                    }
                }
                return true;
            }
            return false;
        }

        /**
         * Reads flags from the response: audio is present when the list is non-empty, and comments
         * are off only when discussClosed is 1 (0 or any other value leaves them on). With no
         * response, both flags are false. Author data is read only when Gson left the author as a
         * map.
         */
        private void parseAuthorInfo() {
            if (this.newsDetail != null) {
                if (this.newsDetail.audios != null && this.newsDetail.audios.size() > 0) {
                    this.hasAudio = true;
                } else {
                    this.hasAudio = false;
                }
                if (this.newsDetail.discussClosed == 0) {
                    this.commentEnabled = true;
                } else if (this.newsDetail.discussClosed == 1) {
                    this.commentEnabled = false;
                } else {
                    this.commentEnabled = true;
                }
                if (this.newsDetail.author instanceof LinkedTreeMap) {
                    LinkedTreeMap author = (LinkedTreeMap) this.newsDetail.author;
                    this.focusData = new FocusData();
                    // Gson turns JSON numbers in an untyped map into Double, so the id is read as
                    // double and cast to int: 105.0 becomes 105. authorId and authorName, which
                    // the follow calls need, are filled from the same map.
                    double id = (Double) author.get("id");
                    this.focusData.setId((int) id);
                    this.focusData.setDuty((String) author.get("duty"));
                    this.focusData.setComment((String) author.get("description"));
                    this.focusData.setName((String) author.get("name"));
                    this.focusData.setIcon((String) author.get("url"));
                    this.authorId = "" + this.focusData.getId();
                    this.authorName = this.focusData.getName();
                }
            } else {
                this.hasAudio = false;
                this.commentEnabled = false;
            }
        }

        /**
         * Runs on the main thread when a share completes. It reports a share event using the same
         * category order as handleIntentExtras, with 2 as the second number. Apart from the
         * ask-government case, it reads the id from newsDetail.
         */
        @Subscribe(
                threadMode = ThreadMode.MAIN,
                sticky = false
        )
        public void getShareSuccess(EventMessage.ShareSuccess event) {

            if (this.askGovBean != null) {
                EventReporter.getInstance(ReaderApplication.getInstance2()).reportEventWithCallback("" + this.askGovBean.fileId, 9, 2, null);
            } else if (this.isDynamicArticle) {
                EventReporter.getInstance(ReaderApplication.getInstance2()).reportEventWithCallback(this.newsDetail.fileId, 10, 2, null);
            } else if (this.isPdf) {
                EventReporter.getInstance(ReaderApplication.getInstance2()).reportEventWithCallback(this.newsDetail.fileId, 7, 2, null);
            } else if (this.isSubscribeArticle) {
                EventReporter.getInstance(ReaderApplication.getInstance2()).reportEventWithCallback(this.newsDetail.fileId, 10, 2, null);
            } else {
                EventReporter.getInstance(ReaderApplication.getInstance2()).reportEventWithCallback(this.newsDetail.fileId, 0, 2, null);
            }

        }

        /**
         * Closes everything this activity opened. It reports the exit events, releases the
         * presenter, and destroys the WebView after removing its child views. It releases the
         * video and audio players and the wake lock, stops and destroys the synthesizer,
         * unregisters from EventBus, releases the share helper, and stops the companion service.
         */
        @Override
        protected void onDestroy() {
            super.onDestroy();
            this.reportEvent(this.newsId, this.fullNodeName);
            EventSubmitUtil.getInstance(this.app).reportBackEvent("" + this.newsId, this.fullNodeName);
            // Only the collect/detail presenter is released here. The follow, subscribe and
            // comment presenters get no release call.
            if (this.detailPresenter != null) {
                this.detailPresenter.release();
            }

            // The WebView is set to null after destroy, so later checks on this.webView skip the
            // page calls instead of touching a destroyed view.
            if (this.webView != null) {
                this.webView.removeAllViews();
                this.webView.destroy();
                this.webView = null;
            }

            if (this.vVideoView != null) {
                this.vVideoView.release();
                if (this.wl != null && this.wl.isHeld()) {
                    this.wl.release();
                }
            }

            if (this.vAudioView != null) {
                this.vAudioView.release();
            }

            if (this.speechSynthesizer != null) {
                this.speechSynthesizer.stopSpeaking();
                this.speechSynthesizer.destroy();
            }

            EventBus.getDefault().unregister(this);
            ShareUtils.getInstance(this).release();
            this.stopService(new Intent(this, NewsDetailService.class));
        }

        /**
         * Pauses running video, and in that case releases the wake lock so the screen may sleep.
         * Audio is paused only when its view is shown and playing. The speech analytics page ends
         * before super.onPause, matching the start in onResume.
         */
        @Override
        protected void onPause() {
            if (this.vVideoView != null && this.vVideoView.getVideoPlayer().isPlaying()) {
                this.vVideoView.pause();
                if (this.wl != null && this.wl.isHeld()) {
                    this.wl.release();
                }
            }
            if (this.vAudioView != null && this.vAudioView.isShown() && this.vAudioView.player.mediaPlayer.isPlaying()) {
                this.vAudioView.pause();
            }

            FlowerCollector.onPageEnd(this.tag);
            FlowerCollector.onPause(this);
            super.onPause();
        }

        /**
         * Each of these helpers calls one page function through a javascript: URL, and does
         * nothing while no WebView exists. isShare receives the PDF flag.
         */
        private void setShareState(boolean isPdf) {
            if (this.webView != null) {
                String getURL = "javascript:isShare(" + isPdf + ")";
                this.webView.loadUrl(getURL);
            }

        }

        /**
         * The page's changeSub function takes 1 for subscribed and 0 otherwise.
         */
        private void setSubscribeState(boolean isSubscribe) {
            if (this.webView != null) {
                String isSubscribedString = isSubscribe ? "1" : "0";
                String getURL = "javascript:changeSub(" + isSubscribedString + ")";
                this.webView.loadUrl(getURL);
            }

        }

        // 页面始终按订阅文章和微信样式展示，参数未使用
        private void setArticleSubscribeState(boolean isSubscribeArticle) {
            if (this.webView != null) {
                String getURL = "javascript:isSubscribeArticle(" + true + ")";
                this.webView.loadUrl(getURL);
                getURL = "javascript:isWx(" + true + ")";
                this.webView.loadUrl(getURL);
            }

        }

        /**
         * Builds a new popup on each tap and dims the window to 0.7 alpha. The dismiss listener
         * restores it to 1.0, so every dismissal brightens the screen again. The collect icon
         * reflects isCollected when the popup opens.
         */
        private void showSharePopup(View anchor) {
            View popupView = View.inflate(activityContext, R.layout.newsdetail_popwindow, null);
            sharePopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            sharePopup.setOutsideTouchable(true);
            sharePopup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            windowParams.alpha = 0.7F;
            window.setAttributes(windowParams);
            sharePopup.setAnimationStyle(R.style.PopupAnimation);
            sharePopup.showAtLocation(anchor, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            sharePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    windowParams.alpha = 1.0F;
                    window.setAttributes(windowParams);
                }
            });
            LinearLayout wechatMomentsItem = (LinearLayout) popupView.findViewById(R.id.popwindow_wechatmoments);
            LinearLayout wechatItem = (LinearLayout) popupView.findViewById(R.id.popwindow_wechat);
            LinearLayout qqItem = (LinearLayout) popupView.findViewById(R.id.popwindow_qq);
            LinearLayout qzoneItem = (LinearLayout) popupView.findViewById(R.id.popwindow_qzone);
            LinearLayout sinaWeiboItem = (LinearLayout) popupView.findViewById(R.id.popwindow_sinaweibo);
            LinearLayout fontSizeItem = (LinearLayout) popupView.findViewById(R.id.popwindow_fontsize);
            LinearLayout collectItem = (LinearLayout) popupView.findViewById(R.id.popwindow_collect);
            LinearLayout btn_moreShare = (LinearLayout) popupView.findViewById(R.id.popwindow_more_share);
            LinearLayout reportItem = (LinearLayout) popupView.findViewById(R.id.popwindow_report);
            ImageView img_collect = (ImageView) popupView.findViewById(R.id.popwindow_collect_img);
            if (this.isCollected) {
                img_collect.setImageResource(R.drawable.share_collect_cancle);
            } else {
                img_collect.setImageResource(R.drawable.share_collect);
            }

            this.app.getSharedPreferences("NightModeMsg", MODE_PRIVATE).getBoolean("nightState", false);

            wechatMomentsItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareTo(WechatMoments.NAME);
                    sharePopup.dismiss();
                }
            });
            wechatItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareTo(Wechat.NAME);
                    sharePopup.dismiss();
                }
            });
            qqItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareTo(QQ.NAME);
                    sharePopup.dismiss();
                }
            });
            qzoneItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareTo(QZone.NAME);
                    sharePopup.dismiss();
                }
            });
            sinaWeiboItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareTo(SinaWeibo.NAME);
                    sharePopup.dismiss();
                }
            });

            // The system share sheet gets the title, a newline, then the public link. The link is
            // pageUrl with isShare=true, or an empty line when pageUrl lacks the flag. The launch
            // title is used when the response is missing.
            btn_moreShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String pageURl2 = "";
                    if (pageUrl.contains("isShare=false")) {
                        pageURl2 = pageUrl.replace("isShare=false", "isShare=true");
                    }
                    if(newsDetail != null){
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.putExtra(Intent.EXTRA_TEXT, newsDetail.title+ "\n" + pageURl2);
                        intent.setType("text/plain");
                        startActivity(Intent.createChooser(intent, "分享到"));
                    }else {
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.putExtra(Intent.EXTRA_TEXT, title+ "\n" + pageURl2);
                        intent.setType("text/plain");
                        startActivity(Intent.createChooser(intent, "分享到"));
                    }
                }
            });

            fontSizeItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showTextSizeDialog();
                    sharePopup.dismiss();
                }
            });
            // Same collect rules as the bottom-bar button, including the firstPicUrl fallback for
            // the cover image. The popup is closed before the login or pending checks run.
            collectItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sharePopup.dismiss();
                    if (ReaderApplication.loggedIn) {
                        if (!collectPending) {
                            collectPending = true;
                            if (StringUtils.isBlank(imageUrl) && !StringUtils.isBlank(firstPicUrl)) {
                                imageUrl = firstPicUrl;
                            }
                            detailPresenter.collect(app.baseUrl, imageUrl, userId, ReaderApplication.siteId, articleTypeId, newsId, collectState);
                            sharePopup.dismiss();
                        } else {
                            ToastUtil.showShortToast(activityContext, "正在处理请稍后");
                        }
                    } else {
                        promptLogin();
                    }
                }
            });
            // Reporting the whole article needs a login and sends newsId as rootID with sourceType
            // 1.
            reportItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sharePopup.dismiss();
                    if (ReaderApplication.loggedIn) {
                        startActivity(new Intent(activityContext, ReportActivity.class).putExtra("rootID", "" + newsId).putExtra("sourceType", 1));
                    } else {
                        promptLogin();
                    }

                }
            });
        }

        /**
         * Shows four size choices in a bottom sheet and starts on the index that matches the
         * current textScale. Choosing a size stores it and applies only the difference to the
         * page, since the page already holds the old step.
         */
        private void showTextSizeDialog() {
            View root = View.inflate(activityContext, R.layout.text_size_edit_view, null);
            final BottomDialog dialog = new BottomDialog(activityContext)
                    .init()
                    .setContentView(root)
                    .setCancelable(true);
            dialog.show();

            textSizeView = (TextSizeView) root.findViewById(R.id.custom_view);
            cancelButton = (Button) root.findViewById(R.id.btn_cancel);


            List<TextSizeItem> list = new ArrayList<>();
            list.add(new TextSizeItem("小", 12));
            list.add(new TextSizeItem("中", 14));
            list.add(new TextSizeItem("大", 15));
            list.add(new TextSizeItem("超大", 16));

            textSizeView.setItems(list);
            textSizeView.setScale(getTextSizeIndex());

            textSizeView.setPositionClick(new TextSizeView.PositionClickListener() {
                @Override
                public void onPositionClick(int position) {

                    // Click positions 1 to 4 map to steps -5, 0, 5 and 10. Any other position
                    // keeps the previous baseScale.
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
                        default:
                            break;
                    }

                    // The page gets the difference, not the new value. From 0 to position 3:
                    // baseScale 5, change 5, the stored value becomes 5, and the page receives
                    // changeFontSize('5').
                    int changeSize = baseScale - textScale;
                    Log.i(tag, "AAA-selecterSize:" + baseScale);
                    Log.i(tag, "AAA-changeSize:" + changeSize);

                    onTextScaleChanged(baseScale);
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
         * Turns the step back into a slider index: -5 gives 0, 0 gives 1, 5 gives 2, and 10 gives
         * 3. Any other stored value falls back to 1, the step-0 size.
         */
        private int getTextSizeIndex() {

            if (textScale == -5) {
                return 0;
            } else if (textScale == 0) {
                return 1;
            } else if (textScale == 5) {
                return 2;
            } else if (textScale == 10) {
                return 3;
            }

            return 1;
        }

        /**
         * Stores the step in two places: the reader prefs under contentViewFontSize, and the
         * site-specific cache key that loadFontSize reads on the next page load.
         */
        @Override
        protected void onTextScaleChanged(int step) {
            HashMap<String, Object> maps = new HashMap<>();
            maps.put("contentViewFontSize", step);
            PrefsHelper.save(this.readerPrefs, maps);

            CacheManager cacheManager = CacheManager.getInstance(this);
            cacheManager.putString("detailFontSize_siteID_" + ReaderApplication.siteId, "" + step);
        }


        /**
         * Shows the server's comment count as returned, and only when it is non-empty. On failure
         * the count shows "0". The request uses newsId and source, so ask-government and PDF
         * articles are counted in their own categories.
         */
        public void loadCommentCount() {
            NewsDetailRepository.getInstance().fetchDiscussCount(this.app.serverUrl, this.newsId, this.source, new RequestCallback<String>() {
                @Override
                public void onStart() {
                }

                @Override
                public void onSuccess(String count) {
                    if (count != null && count.length() > 0) {
                        commentNumText.setText(count);
                    }

                }

                @Override
                public void onFailure(String error) {
                    if (commentNumText != null) {
                        commentNumText.setText("0");
                    }

                }
            });
        }

        /**
         * The presenter disables both collect buttons while it works; updateCollectState(boolean)
         * enables them again.
         */
        @Override
        public void disableCollectButtons() {
            this.collectBtn.setClickable(false);
            this.collectCancleBtn.setClickable(false);
        }

        /**
         * Presenter callback with the server's collect state. It sets the flag, the 0/1 state and
         * the native buttons, then calls the int overload to tell the page.
         */
        @Override
        public void updateCollectState(boolean isCollected) {
            this.collectBtn.setClickable(true);
            this.collectCancleBtn.setClickable(true);
            if (isCollected) {
                this.isCollected = true;
                this.collectState = 1;
                this.collectBtn.setVisibility(View.GONE);
                this.collectCancleBtn.setVisibility(View.VISIBLE);
                this.updateCollectState(1);
            } else {
                this.isCollected = false;
                this.collectState = 0;
                this.collectBtn.setVisibility(View.VISIBLE);
                this.collectCancleBtn.setVisibility(View.GONE);
                this.updateCollectState(0);
            }

        }

        /**
         * The page's isCollect function takes 1 for collected and 0 otherwise.
         */
        private void updateCollectState(int collectFlag) {
            String getURL = "javascript:isCollect(" + collectFlag + ")";
            if (this.webView != null) {
                this.webView.loadUrl(getURL);
            }

        }

        /**
         * Result of a collect toggle. A "true" reply flips the current state. For example, with
         * isCollected true it becomes removed, state 0, and the page gets isCollect(0). Any other
         * reply leaves the state as it was. collectPending is cleared in both cases so the user
         * can try again.
         */
        @Override
        public void onCollectResult(String result) {
            if (!StringUtils.isBlank(result) && "true".equals(result)) {
                EventSubmitUtil.getInstance(this.app).reportArticleFavorite("" + this.newsId, this.fullNodeName);
                MobclickAgent.onEvent(this.activityContext, "android_collect_news", this.fullNodeName);
                if (this.isCollected) {
                    ToastUtil.showShortToast(this.activityContext, "已从我的收藏中移除");
                    this.collectBtn.setVisibility(View.VISIBLE);
                    this.collectCancleBtn.setVisibility(View.GONE);
                    this.isCollected = false;
                    this.collectState = 0;
                    this.updateCollectState(0);
                } else {
                    ToastUtil.showShortToast(this.activityContext, "收藏成功");
                    this.collectBtn.setVisibility(View.GONE);
                    this.collectCancleBtn.setVisibility(View.VISIBLE);
                    this.isCollected = true;
                    this.collectState = 1;
                    MobclickAgent.onEvent(this.activityContext, "add2Fav");
                    this.updateCollectState(1);
                }
            } else {
                ToastUtil.showShortToast(this.activityContext, "收藏失败");
            }

            this.collectPending = false;
        }

        /**
         * Passes "true" or "false" to the page's isPraised function.
         */
        private void setPraiseState(boolean isPrised) {
            String getURL = "javascript:isPraised(" + String.valueOf(isPrised) + ")";
            if (this.webView != null) {
                this.webView.loadUrl(getURL);
            }

        }

        /**
         * Follows when not yet following, otherwise unfollows. Either needs a login, an author id
         * and a user id, and followEnabled must be true. Follow also sends the user and author
         * names. When the login check fails, followBusy is cleared and the login screen opens.
         */
        private void toggleFollow(boolean isSubAuthor) {
            if (ReaderApplication.loggedIn) {
                this.followBusy = true;
                HashMap<String, String> param;
                if (!isSubAuthor) {
                    if (this.authorId != null && !this.authorId.equals("") && this.userId != null && !this.userId.equals("") && this.followEnabled) {
                        param = new HashMap<>();
                        param.put("siteID", "" + ReaderApplication.siteId);
                        param.put("userID", this.userId);
                        param.put("userName", this.userName);
                        param.put("authorID", this.authorId);
                        param.put("authorName", this.authorName);
                        this.authorPresenter.follow(this.app.serverUrl, param);
                    }
                } else if (this.authorId != null && !this.authorId.equals("") && this.userId != null && !this.userId.equals("") && this.followEnabled) {
                    param = new HashMap<>();
                    param.put("siteID", "" + ReaderApplication.siteId);
                    param.put("userID", this.userId);
                    param.put("authorID", this.authorId);
                    this.authorPresenter.unfollow(this.app.serverUrl, param);
                }
            } else {
                this.followBusy = false;
                this.promptLogin();
            }


        }

        /**
         * Opens the reporter detail screen for a non-empty author id; an empty id does nothing.
         */
        private void openAuthorDetail(String authorId) {
            if (authorId != null && !authorId.equals("")) {
                Intent intent = new Intent();
                intent.setClass(this.activityContext, MyFocusDetaileActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("reporterID", authorId);
                intent.putExtras(bundle);
                this.startActivity(intent);
            }
        }

        /**
         * The page's changeFollowImg function takes 1 for following and 0 otherwise.
         */
        private void setFollowImage(boolean isSubscribe) {
            if (this.webView != null) {
                String isSubscribedString = isSubscribe ? "1" : "0";
                String getURL = "javascript:changeFollowImg(" + isSubscribedString + ")";
                this.webView.loadUrl(getURL);
            }

        }

        /**
         * Writes the "isRefresh" flag in the helpMsg prefs: true after an unfollow or a failed
         * follow, false after a follow or a failed unfollow.
         */
        private void saveRefreshFlag(Boolean isSubscribe) {
            SharedPreferences sharedPreferences = this.getSharedPreferences("helpMsg", MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean("isRefresh", isSubscribe);
            editor.commit();
        }

        /**
         * followEnabled is false between the start and result callbacks of a follow or unfollow,
         * which makes toggleFollow skip new requests.
         */
        @Override
        public void onFollowStart() {
            this.followEnabled = false;
        }

        /**
         * A "success" of "true" means following, and any other value is shown as a failed follow
         * and sets the state to not following. A result without the "success" key only re-enables
         * the buttons. Either way the state is copied into focusData, which parseAuthorInfo
         * created.
         */
        @Override
        public void onFollowResult(HashMap<String, String> result) {
            this.followEnabled = true;
            this.followBusy = false;
            if (result.containsKey("success")) {
                if (result.get("success").equals("true")) {
                    this.isSubAuthor = true;
                    this.setFollowImage(true);
                    this.saveRefreshFlag(false);
                    ToastUtil.showShortToast(this.activityContext, "添加关注成功");
                } else {
                    this.isSubAuthor = false;
                    this.setFollowImage(false);
                    this.saveRefreshFlag(true);
                    ToastUtil.showShortToast(this.activityContext, "添加关注失败,请稍后再试");
                }
            }

            this.focusData.setSubAuthor(this.isSubAuthor);
        }

        @Override
        public void onUnfollowStart() {
            this.followEnabled = false;
        }

        /**
         * Mirror of onFollowResult. Success means not following; failure restores following. The
         * refresh flag and the page image follow the resulting state.
         */
        @Override
        public void onUnfollowResult(HashMap<String, String> result) {
            this.followEnabled = true;
            this.followBusy = false;
            if (result.containsKey("success")) {
                if (result.get("success").equals("true")) {
                    this.isSubAuthor = false;
                    this.setFollowImage(false);
                    this.saveRefreshFlag(true);
                    ToastUtil.showShortToast(this.activityContext, "取消成功");
                } else {
                    this.isSubAuthor = true;
                    this.setFollowImage(true);
                    this.saveRefreshFlag(false);
                    ToastUtil.showShortToast(this.activityContext, "取消失败,请稍后再试");
                }
            }

            this.focusData.setSubAuthor(this.isSubAuthor);
        }

        /**
         * Only the field is reset here; the page's follow image is not updated.
         */
        @Override
        public void onFollowReset() {
            this.isSubAuthor = false;
        }

        /**
         * Result of the follow-status check started after page load. The page's follow image is
         * updated. focusData is updated only when the author map created it.
         */
        @Override
        public void onFollowStateChanged(Boolean isSubAuthor) {
            this.isSubAuthor = isSubAuthor;
            this.setFollowImage(isSubAuthor.booleanValue());
            if (this.focusData != null) {
                this.focusData.setSubAuthor(this.isSubAuthor);
            }

        }

        /**
         * A left swipe opens the comment list when the article allows comments. Returning false
         * otherwise leaves the gesture to the base activity.
         */
        @Override
        public boolean onSwipeLeft(float xVo, float yVo) {
            if (this.commentEnabled) {
                this.openCommentPage(false);
                return true;
            } else {
                return false;
            }
        }

        /**
         * Clears all earlier parameters, then applies either the cloud voice with the stored
         * speed, pitch and volume (default "50") or the local engine. The stream type preference
         * defaults to "3", and audio focus is requested.
         */
        private void applySpeechParams() {
            this.speechSynthesizer.setParameter("params", null);
            if (this.engineType.equals("cloud")) {
                this.speechSynthesizer.setParameter("engine_type", "cloud");
                this.speechSynthesizer.setParameter("voice_name", this.voiceName);
                this.speechSynthesizer.setParameter("speed", this.voicePrefs.getString("speed_preference", "50"));
                this.speechSynthesizer.setParameter("pitch", this.voicePrefs.getString("pitch_preference", "50"));
                this.speechSynthesizer.setParameter("volume", this.voicePrefs.getString("volume_preference", "50"));
            } else {
                this.speechSynthesizer.setParameter("engine_type", "local");
                this.speechSynthesizer.setParameter("voice_name", "");
            }

            this.speechSynthesizer.setParameter("stream_type", this.voicePrefs.getString("stream_preference", "3"));
            this.speechSynthesizer.setParameter("request_audio_focus", "true");
        }

        /**
         * Orientation 2 is Configuration.ORIENTATION_LANDSCAPE and 1 is ORIENTATION_PORTRAIT.
         * Landscape puts the video player in full screen and hides the header. Portrait restores
         * the player and shows the header again, except on the video detail screen, which never
         * shows it.
         */
        @Override
        public void onConfigurationChanged(Configuration newConfig) {
            Log.d(this.tag, "onConfigurationChanged");
            super.onConfigurationChanged(newConfig);
            if (this.getResources().getConfiguration().orientation == 2) {
                Log.d(this.tag, "切换为横屏");
                this.vVideoView.enterFullScreen();
                this.bar.setVisibility(View.GONE);
            } else if (this.getResources().getConfiguration().orientation == 1) {
                Log.d(this.tag, "切换为竖屏");
                this.vVideoView.restorePortrait();

                if (!StringUtils.isBlank(detailType) && detailType.equals("video")) {
                    this.bar.setVisibility(View.GONE);
                } else {
                    this.bar.setVisibility(View.VISIBLE);
                }
            }

        }

        /**
         * Back first leaves full-screen video, then steps back through WebView history, and only
         * then closes the screen. This is the same order as the header back button, with the
         * full-screen step added.
         */
        @Override
        public void onBackPressed() {
            if (this.vVideoView.fullScreen) {
                Log.d(this.tag, "切换为竖屏");
                this.vVideoView.exitFullScreen();
            } else if (this.webView.canGoBack()) {
                this.webView.goBack();
            } else {
                super.onBackPressed();
            }

        }

        /**
         * Result of a column follow through the column-subscribe presenter. A "true" success adds
         * the column to, or removes it from, the app-wide column list, sets isSubscribed and tells
         * the page. Other replies show a failure toast for the action. An empty or null result
         * shows a generic request failure.
         */
        @Override
        public void onColumnClick(String action, Column column, HashMap<String, String> result) {
            if (result != null && result.size() > 0) {
                if (result.containsKey("success")) {
                    String success = result.get("success");
                    if (!StringUtils.isBlank(success) && "true".equals(success)) {
                        if ("Add".equals(action)) {
                            ToastUtil.showShortToast(this.activityContext, "您已关注成功");
                            Log.i(this.tag, "onPostExecute: tempColumn:" + column);
                            this.app.allColumns.add(column);
                            this.isSubscribed = true;
                        } else if ("Cancle".equals(action)) {
                            ToastUtil.showShortToast(this.activityContext, "您已取消关注");
                            Log.i(this.tag, "onPostExecute: tempColumn:" + column);
                            this.app.allColumns.remove(column);
                            this.isSubscribed = false;
                        }

                        this.setSubscribeState(this.isSubscribed);
                    } else if ("Add".equals(action)) {
                        ToastUtil.showShortToast(this.activityContext, "关注失败，请重试");
                    } else if ("Cancle".equals(action)) {
                        ToastUtil.showShortToast(this.activityContext, "取消关注失败，请重试");
                    }
                }
            } else {
                ToastUtil.showShortToast(this.activityContext, "请求失败");
            }

        }

        /**
         * Result of the self-media subscribe links. A Column with the account's numeric id stands
         * for it in the app-wide column list. On add, the entity also joins subscribedMedia, which
         * showDetail and initListeners scan. On cancel, SubscriptionUtils removes it. parseInt
         * throws on an id that is not numeric.
         */
        @Override
        public void onEntityClicked(String operate, XYSelfMediaBean.XYEntity entity, HashMap<String, String> result) {
            Column column = new Column();
            column.setColumnId(Integer.parseInt(entity.getXyID()));
            if (result != null && result.size() > 0) {
                if (result.containsKey("success")) {
                    String success = result.get("success");
                    if (!StringUtils.isBlank(success) && "true".equals(success)) {
                        if ("Add".equals(operate)) {
                            ToastUtil.showShortToast(this.activityContext, "您已关注成功");
                            Log.i(this.tag, "onPostExecute: tempColumn:" + column);
                            this.app.allColumns.add(column);
                            this.app.subscribedMedia.add(entity);
                            this.isSubscribed = true;
                        } else if ("Cancle".equals(operate)) {
                            ToastUtil.showShortToast(this.activityContext, "您已取消关注");
                            Log.i(this.tag, "onPostExecute: tempColumn:" + column);
                            this.app.allColumns.remove(column);
                            SubscriptionUtils.removeSubscription(entity);
                            this.isSubscribed = false;
                        }

                        this.setSubscribeState(this.isSubscribed);
                    } else if ("Add".equals(operate)) {
                        ToastUtil.showShortToast(this.activityContext, "关注失败，请重试");
                    } else if ("Cancle".equals(operate)) {
                        ToastUtil.showShortToast(this.activityContext, "取消关注失败，请重试");
                    }
                }
            } else {
                ToastUtil.showShortToast(this.activityContext, "请求失败");
            }

        }

        /**
         * Video presenter callback. It copies the same response fields as showDetail. For the
         * video detail type it builds the remote videoDetail route, using the launch fileId when
         * the response has none. It then loads whatever pageUrl holds.
         */
        @Override
        public void showNewsDetail(NewsDetailResponse newsDetail) {
            this.newsDetail = newsDetail;
            if (this.newsDetail != null && this.newsDetail != null) {
                if (this.useRemoteData) {
                    this.columnId = (int) this.newsDetail.columnID;
                    this.articleType = this.newsDetail.articleType;
                    this.linkId = this.newsDetail.linkID;
                    this.editor = this.newsDetail.editor;
                    this.liability = this.newsDetail.liability;
                    this.abstractText = this.newsDetail.attAbstract;
                }

                if (StringUtils.isBlank(this.abstractText)) {
                    this.abstractText = this.newsDetail.content;
                }

                if (this.newsDetail.rssType == 1) {
                    this.isSubscribeArticle = true;
                    this.articleTypeCode = "102";
                }
            }

            if (!StringUtils.isBlank(detailType) && detailType.equals("video")) {
                if (!StringUtils.isBlank(this.newsDetail.fileId)){
                    this.pageUrl = this.app.templateUrl + "/dist/index.html#/videoDetail/" + this.newsDetail.fileId + "?isShare=false";
                } else {
                    this.pageUrl = this.app.templateUrl + "/dist/index.html#/videoDetail/" + this.initialFileId + "?isShare=false";
                }
            }

            if (this.webView != null && this.pageUrl != null && !this.pageUrl.trim().equals("")) {
                this.webView.loadUrl(this.pageUrl);
            }

        }

        /**
         * These view callbacks are required by the presenter interfaces but take no action on this
         * screen.
         */
        @Override
        public void showVideoList(List<VideoRecommendBean> recommendBeanList) {
        }

        @Override
        public void showError(int code, String message) {
        }

        @Override
        public void showNetError() {
        }

        @Override
        public void showWarning(String message) {
        }

        @Override
        public void showVideo(String message) {
        }

        /**
         * Registered so that the image event type has a subscriber in this activity; the event
         * itself is read by the image viewer.
         */
        @Subscribe(
                threadMode = ThreadMode.MAIN,
                sticky = false
        )
        public void getData(ImageDetailEvent event) {
        }

        public void onItemClick(View view) {
        }

    }

}
