/*
 * Shows one question and the answers to it. The header shows the title, time, category, status,
 * asker photo, description and follow counts, all taken from the QuestionListBean passed in the
 * launching intent, and two answer lists, hot and new, sit in a ViewPager. handleIntentExtras
 * stores that bean; initListeners builds the pager, the tab indicator and the radio buttons, which
 * all drive the same page, and initViews fills the header. Following goes through
 * QuestionRepository and keeps SubscriptionStore and both count views in step. Posting opens a
 * bottom-sheet comment dialog whose text can be typed or filled by the speech recognizer, and
 * QuestionDetailPresenter submits it.
 */
package com.galvovex.xintianshui.question.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.xintianshui.R;
import com.galvovex.xintianshui.ReaderApplication;
import com.galvovex.xintianshui.base.BaseActivity;
import com.galvovex.xintianshui.comment.ui.CommentDialog.DialogController;
import com.galvovex.xintianshui.digital.callback.RequestCallback;
import com.galvovex.xintianshui.home.bean.EventMessage;
import com.galvovex.xintianshui.memberCenter.event.MemberEvents;
import com.galvovex.xintianshui.memberCenter.ui.NewLoginActivity;
import com.galvovex.xintianshui.question.presenter.QuestionDetailPresenter;
import com.galvovex.xintianshui.question.presenter.SubscriptionStore;
import com.galvovex.xintianshui.question.repository.QuestionRepository;
import com.galvovex.xintianshui.question.bean.QuestionListBean;
import com.galvovex.xintianshui.question.view.QuestionDetailView;
import com.galvovex.xintianshui.util.EventReporter;
import com.galvovex.xintianshui.util.EventSubmitUtil;
import com.galvovex.xintianshui.util.ShareHelper;
import com.galvovex.xintianshui.util.SpeechResultParser;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.xintianshui.util.ToastUtil;
import com.galvovex.xintianshui.util.multiplechoicealbun.AlbumActivity;
import com.galvovex.xintianshui.util.multiplechoicealbun.utils.ImageCropper;
import com.galvovex.xintianshui.util.multiplechoicealbun.utils.ImageFileUtils;
import com.galvovex.xintianshui.view.ExpandableTextView;
import com.galvovex.xintianshui.widget.FollowButton;
import com.galvovex.xintianshui.widget.TypefaceButton;
import com.galvovex.xintianshui.widget.TypefaceEditText;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements QuestionDetailView so the presenter created in initViews can call showLoading,
 * hideLoading and the load callbacks on this activity.
 */
public class QuestionDetailActivity extends BaseActivity implements QuestionDetailView{
    @Bind(R.id.tablayout)
    TabLayout mTablayout;
    @Bind(R.id.question_viewPager)
    ViewPager mViewPager;
    @Bind(R.id.backdrop)
    ImageView mBgImageView;
    @Bind(R.id.question_title)
    TextView mQuestionTitle;
    @Bind(R.id.question_follow)
    FollowButton question_follow;
    @Bind(R.id.question_user_name)
    TextView getmQuestionUserName;
    @Bind(R.id.expand_text_view)
    ExpandableTextView mQuestionUserDescribe;
    @Bind(R.id.question_user_photo)
    ImageView mQuestionUserPhoto;
    @Bind(R.id.img_btn_comment_publish)
    View comment;
    @Bind(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @Bind(R.id.ask_count)TextView askCountTextView;
    @Bind(R.id.follow_count)TextView followCountTextview;
    @Bind(R.id.anwser_count)TextView anwserCountTextView;
    @Bind(R.id.status)TextView statusTextView;
    @Bind(R.id.question_type)TextView mQuestionType;//问题类别
    @Bind(R.id.question_time)TextView mQuestionTime;//问题发布时间
    @Bind(R.id.radioGroup)RadioGroup radioGroup;
    @Bind(R.id.rb_hot)RadioButton rbHot;
    @Bind(R.id.rb_new)RadioButton rbNew;
    /**
     * Holds the two tab titles; index i labels fragments.get(i), so both must keep the same length
     * and order.
     */
    private CharSequence[] tabTitles;
    private List<Fragment> fragments;
    private TabPagerAdapter pagerAdapter;
    private com.afollestad.materialdialogs.MaterialDialog progressDialog;
    /**
     * Set from the intent in handleIntentExtras; the header, pager, follow, share and comment code
     * read it without a null check, so it must be present before initListeners and initViews run.
     */
    private QuestionListBean questionBean;
    /**
     * Output location handed to the camera; onActivityResult reads it back for request code 100.
     */
    private Uri cameraImageUri;
    /**
     * Text seen by the watcher just before an edit; afterTextChanged checks its length against the
     * 140 limit.
     */
    private CharSequence lastCommentText;
    private int selectionStart, selectionEnd;
    /**
     * Local file path of the picked or captured photo, set in onActivityResult.
     */
    private String photoPath;
    private QuestionDetailPresenter commentHelper;
    /**
     * Created anew each time showCommentDialog runs; onAskResult and the sheet's left button
     * dismiss it, so both need showCommentDialog to have run first.
     */
    public DialogController commentDialog;
    @Override
    protected boolean hasBackButton() {
        return false;
    }

    @Override
    protected String getHomeTitle() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.question_detail_activity;
    }

    @Override
    protected void initListeners() {
        Log.i("QuestionDetailActivity","initView");
        // The recognizer is created here once per activity and destroyed in onDestroy;
        // initListener turns a non-zero init code into a toast.
        speechRecognizer = SpeechRecognizer.createRecognizer(activityContext, initListener);
        // One Toast is reused by showToast, so a new message replaces the visible one.
        toast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Paired with the unregister in onDestroy; while registered, getShareSuccess and
        // refreashAnwserCount receive events.
        EventBus.getDefault().register(this);
        CollapsingToolbarLayout collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        collapsingToolbar.setTitle("");
        // Titles match the fragments built below by index: 0 is hot and 1 is new.
        tabTitles = new String[]{"最热", "最新"};
        mTablayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.theme_color));
        // Any toolbar menu item click shares; returning false reports the click as not handled.
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener(){
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                Log.e(">>>>>>分享", ">>>>>>>点击分享");
                share();
                return false;
            }
        });
        // Fragments must exist before the adapter is set, since getCount and getItem read this
        // list; createFragments needs questionBean to be loaded already.
        fragments = createFragments();
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(pagerAdapter);
        mTablayout.setupWithViewPager(mViewPager);
        // A closed question is checked before login, so a logged-out user on a closed question
        // gets the toast, not the login screen.
        comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (questionBean.isQuestionClosed()){
                    ToastUtil.showShortToast(activityContext, "提问已关闭，下次早点来哟~");
                }else {
                    // The dialog opens only when ReaderApplication.loggedIn is set. Otherwise the
                    // user is sent to the login screen.
                    if (ReaderApplication.loggedIn){
                        showCommentDialog();
                    }else {
                        //跳转至登录界面
                        Intent intent = new Intent(QuestionDetailActivity.this, NewLoginActivity.class);
                        startActivity(intent);
                    }
                }
            }
        });

        // Must run after pagerAdapter is built, because the indicator takes its titles from
        // pagerAdapter.getPageTitle.
        initMagicIndicator();
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int i) {
                // Keeps the radio buttons in step with swipes, and any index other than 0 or 1 is
                // ignored. check() does not fire the buttons' onClick, so this does not loop back
                // into setCurrentItem.
                switch (i) {
                    case 0:
                        radioGroup.check(R.id.rb_hot);
                        break;
                    case 1:
                        radioGroup.check(R.id.rb_new);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @OnClick({R.id.rb_hot, R.id.rb_new})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.rb_hot:
                mViewPager.setCurrentItem(0);
                break;
            case R.id.rb_new:
                mViewPager.setCurrentItem(1);
                break;
        }

    }

    private void initMagicIndicator(){
    magicIndicator.setBackgroundResource(R.drawable.round_indicator_bg);
    CommonNavigator commonNavigator = new CommonNavigator(this);
    commonNavigator.setAdapter(new CommonNavigatorAdapter() {
        @Override
        public int getCount() {
            // Returns 0 while fragments is null, which only happens before createFragments has
            // run.
            return fragments == null ? 0 : fragments.size();
        }

        @Override
        public IPagerTitleView getTitleView(Context context, final int index) {
            ClipPagerTitleView clipPagerTitleView = new ClipPagerTitleView(context);
            // The title comes from the pager adapter, so the indicator index and the page index
            // are the same.
            clipPagerTitleView.setText(pagerAdapter.getPageTitle(index).toString());
            clipPagerTitleView.setTextColor(getResources().getColor(R.color.theme_color));
            clipPagerTitleView.setClipColor(Color.WHITE);
            clipPagerTitleView.setTextSize(UIUtil.dip2px(context, 13));
            clipPagerTitleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mViewPager.setCurrentItem(index);//与viewpager联动
                }
            });
            return clipPagerTitleView;
        }

        @Override
        public IPagerIndicator getIndicator(Context context) {
            LinePagerIndicator indicator = new LinePagerIndicator(context);
            // Worked example: a 24dp pill with a 1dp border gives a 22dp line shifted 1dp down, so
            // the filled pill sits inside the border drawn by round_indicator_bg.
            float indicatorHeight = UIUtil.dip2px(context, 24);
            float indicatorBorderWidth = UIUtil.dip2px(context, 1);
            indicator.setLineHeight(indicatorHeight - 2 * indicatorBorderWidth);//去掉外层边框高度
            indicator.setYOffset(indicatorBorderWidth);
            indicator.setRoundRadius(UIUtil.dip2px(context, 2));
            indicator.setColors(getResources().getColor(R.color.theme_color));
            return indicator;
        }
    });
    magicIndicator.setNavigator(commonNavigator);
    // Forwards ViewPager scrolling to the indicator so its pill follows swipes; the title click
    // listeners handle the other direction.
    ViewPagerHelper.bind(magicIndicator, mViewPager);
}


/**
 * Both fragments get the same question id under newsId and differ only in mode, 0 for the hot list
 * and 1 for the new list, in the same order as tabTitles.
 */
private List<Fragment> createFragments(){
    List<Fragment> listFragment = new ArrayList<>();
    Fragment fragment1 = new QAListFragment();
    Bundle bd1 = new Bundle();
    bd1.putSerializable("mode",0);//hot
    bd1.putSerializable("newsId",questionBean.getFileId());
    fragment1.setArguments(bd1);
    Fragment fragment2 = new QAListFragment();
    Bundle bd2 = new Bundle();
    bd2.putSerializable("mode",1);//new
    bd2.putSerializable("newsId",questionBean.getFileId());
    fragment2.setArguments(bd2);
    listFragment.add(fragment1);
    listFragment.add(fragment2);
    return listFragment;
}
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.question_detail, menu);
        return true;
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected void initViews() {
        Log.i("QuestionDetailActivity","initData");
        mQuestionTitle.setText(questionBean.getTitle());


        // The publish time is cut to its first 16 characters when longer: a 19-character value
        // loses its last 3, while a null, empty or shorter value is shown unchanged.
        if (!TextUtils.isEmpty(questionBean.getPubtime())&&questionBean.getPubtime().length()>16){
            String temp = questionBean.getPubtime().substring(0,16);
            mQuestionTime.setText(temp);
        }else {
            mQuestionTime.setText(questionBean.getPubtime());
        }
        mQuestionType.setText(questionBean.getGroup());
        // Follow taps need a login; logged-out users go to the login screen and nothing is
        // toggled.
        question_follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ReaderApplication.loggedIn){
                    toggleFollow((FollowButton) view);
                }else {
                    //跳转至登录界面
                    Intent intent = new Intent(QuestionDetailActivity.this, NewLoginActivity.class);
                    startActivity(intent);
                }

            }
        });
        askCountTextView.setText(questionBean.getQuestionCounts());
        commentHelper = new QuestionDetailPresenter(this);
        String status = questionBean.isQuestionClosed() ? "已结束":"提问进行中";
        statusTextView.setText(status);
        // SubscriptionStore keys are the file id as a string, the same form toggleFollow adds and
        // removes, so a question that is already followed starts in state 2.
        if (SubscriptionStore.INSTANCE.containsSubId("" + questionBean.getFileId())) {
            question_follow.setState(2);
        }

        // When app.configManager.isSetOpen is true the picture is fetched only on Wi-Fi and
        // otherwise only the default drawable is shown; when it is false the picture is always
        // fetched. An empty URL leaves the view as it is.
        if (!StringUtils.isEmpty(questionBean.getFirstImageUrl())){
            if(app.configManager.isSetOpen){
                if (app.configManager.isConnWIFI) {
                    Glide.with(this).load(questionBean.getFirstImageUrl()).centerCrop().crossFade().diskCacheStrategy
                            (DiskCacheStrategy.ALL).placeholder(R.drawable.list_image_default_big).into(mBgImageView);
                } else {
                    mBgImageView.setImageResource(R.drawable.list_image_default_big);
                }
            } else{
                Glide.with(this).load(questionBean.getFirstImageUrl()).centerCrop().crossFade().diskCacheStrategy
                        (DiskCacheStrategy.ALL).placeholder(R.drawable.list_image_default_big).into(mBgImageView);
            }
        }
        // Same rule as for the backdrop, with userphoto as both placeholder and fallback.
        if (!StringUtils.isEmpty(questionBean.getAnswererPicUrl())){
            if(app.configManager.isSetOpen){
                if (app.configManager.isConnWIFI) {
                    Glide.with(this).load(questionBean.getAnswererPicUrl()).centerCrop().crossFade().diskCacheStrategy
                            (DiskCacheStrategy.ALL).placeholder(R.drawable.userphoto).into(mQuestionUserPhoto);
                } else {
                    mQuestionUserPhoto.setImageResource(R.drawable.userphoto);
                }
            } else{
                Glide.with(this).load(questionBean.getAnswererPicUrl()).centerCrop().crossFade().diskCacheStrategy
                        (DiskCacheStrategy.ALL).placeholder(R.drawable.userphoto).into(mQuestionUserPhoto);
            }
        }



        mQuestionUserDescribe.setText(questionBean.getContent());

        getmQuestionUserName.setText(questionBean.getAnswerer());
        // Wraps the attentions value, so 12 is shown as --12关注--.
        followCountTextview.setText("--"+questionBean.getAttentions()+"关注--");
        // This view shows the same attentions value. toggleFollow refreshes both after a follow
        // change.
        anwserCountTextView.setText(questionBean.getAttentions());
    }

    /**
     * Sends a follow or an unfollow for this question, chosen by the button state at tap time: 0
     * calls subscribeTopic, 2 calls unsubscribeTopic and 1 sends nothing. preState keeps that
     * starting state because onStart switches the button to 1 while the request runs. On failure,
     * or on a reply other than "true", the button goes back to preState.
     */
    private void toggleFollow(final FollowButton followButton) {
        final int preState = followButton.getState();
        RequestCallback<String> callback = new RequestCallback<String>() {
            @Override
            public void onStart() {
                    followButton.setState(1);

            }

            @Override
            public void onSuccess(String soureccesssulte) {
                // preState 0 means this reply answers a subscribe request; the else branch handles
                // the unsubscribe request sent for state 2.
                if(preState==0){
                    int counts;
                    if (soureccesssulte.equals("true")){
                        SubscriptionStore.INSTANCE.addSubId("" + questionBean.getFileId());
                        EventBus.getDefault().post(new MemberEvents.QuestionChangedEvent(questionBean,""));
                        followButton.setState(2);
                        // getAttentions must hold a decimal integer for parseInt. Worked example:
                        // "5" becomes 6, and both count views are refreshed with the new value.
                        counts = Integer.parseInt(questionBean.getAttentions());
                        questionBean.setAttentions(++counts);
                        anwserCountTextView.setText(questionBean.getAttentions());
                        followCountTextview.setText("--"+questionBean.getAttentions()+"关注--");
                    }else {
                        followButton.setState(preState);
                    }

                }else{
                    int counts ;
                    if (soureccesssulte.equals("true")){
                        // Mirrors the follow path: "5" drops to 4, the id leaves SubscriptionStore
                        // and listeners receive a QuestionChangedEvent.
                        counts = Integer.parseInt(questionBean.getAttentions());
                        questionBean.setAttentions(--counts);
                        SubscriptionStore.INSTANCE.removeSubId("" + questionBean.getFileId());
                        EventBus.getDefault().post(new MemberEvents.QuestionChangedEvent(questionBean,""));
                        followButton.setState(0);
                        anwserCountTextView.setText(questionBean.getAttentions());
                        followCountTextview.setText("--"+questionBean.getAttentions()+"关注--");
                    }else{
                        followButton.setState(preState);
                    }

                }
            }

            @Override
            public void onFail(String msg) {
                followButton.setState(preState);
            }
        };

        // Request body; userID and userName come from account, which onResume loads, so this
        // expects a logged-in account.
        HashMap<String, String> params = new HashMap<>();
        params.put("siteID", "" + ReaderApplication.defaultSiteId);
        params.put("id", "" + questionBean.getFileId());
        params.put("type", "3");
        params.put("longitude", "0");
        params.put("latitude", "0");
        params.put("location","");
        params.put("userID", account.getMember().getUserid());
        params.put("userName",account.getMember().getNickname());
        params.put("device",app.androidId);

        // Reads the current state; when it is 1, set by onStart during an earlier request, neither
        // branch matches and no request is sent.
        if(followButton.getState()== 2){
            QuestionRepository.getInstance().unsubscribeTopic(app.serverUrl,params,callback);
        }else if(followButton.getState()==0){
            QuestionRepository.getInstance().subscribeTopic(app.serverUrl,params,callback);
        }
    }

    /**
     * Shares the question. Example: file id 55 gives templateUrl +
     * "/dist/index.html#/topicDetail/55?isShare=false".
     */
    public void share(){
        // Reports the share with the file id as a string before the share sheet opens.
        EventSubmitUtil.getInstance(app).reportArticleShare(questionBean.getFileId()+"","");
        if(questionBean != null){
                String urlTemp = app.templateUrl+"/dist/index.html#/topicDetail/"+""+questionBean.getFileId()+"?isShare=false";
                String titleTemp = questionBean.getTitle();
                String contentTemp = questionBean.getContent();
                String pictttemp = questionBean.getFirstImageUrl();
                ShareHelper.getInstance().share(this,titleTemp,contentTemp,"",pictttemp,urlTemp);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false)
    public void getShareSuccess(EventMessage.ShareSuccess event){
        EventReporter.getInstance(ReaderApplication.getInstance2()).reportEventWithCallback(questionBean.getFileId()+"", 8, 2, null);

    }
    @Override
    protected void handleIntentExtras(Bundle extras) {
        Log.i("QuestionDetailActivity","getBundleExtras");
       // Reads the bean that start() stored under the same key; the view event is reported
       // straight away with its file id.
       questionBean = (QuestionListBean) extras.getSerializable("questionBean");
        EventReporter.getInstance(ReaderApplication.getInstance2()).reportEventWithCallback(questionBean.getFileId()+"", 8, 0, null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every resume, so returning from the login screen picks up the new account
        // for sendComment and toggleFollow.
        account = getLoginAccount();
    }

    @Override
    public void onNoData() {

    }

    @Override
    public void onLoadSuccess(String errorMessage) {

    }

    @Override
    public void onLoadFail(String errorMessage) {

    }

    @Override
    public void showLoading() {
        // Built only when none exists yet. Later calls show the existing instance again.
        if (progressDialog == null)
            progressDialog = new com.afollestad.materialdialogs.MaterialDialog.Builder(activityContext).content("提交中……").cancelable(false).progress(true,0).show();
        else
            progressDialog.show();
    }

    @Override
    public void hideLoading() {
        if (progressDialog != null)
            progressDialog.dismiss();
    }

    /**
     * Called with the submit outcome: shows the matching toast, then closes the comment sheet and
     * the progress dialog; commentDialog must exist, so this needs showCommentDialog to have run
     * first.
     */
    public void onAskResult(boolean success) {
        if (success){
            ToastUtil.showShortToast(activityContext, getResources().getString(R.string.question_ask_success));
        }else {
            ToastUtil.showShortToast(activityContext, getResources().getString(R.string.question_ask_fail));
        }
        commentDialog.dismiss();
        hideLoading();
    }

    /**
     * Inflates a fresh sheet each time, so text from an earlier, dismissed sheet is not kept;
     * viewHolder is replaced, and the speech and photo code then work on the new sheet.
     */
    private void showCommentDialog(){
        LinearLayout bottom_sheet_dialog_layout = (LinearLayout) LayoutInflater.from(QuestionDetailActivity.this).inflate(R.layout.layout_bottom_sheet_dialog, null);
        viewHolder = new ViewHolder(bottom_sheet_dialog_layout);

        viewHolder.commentInitEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                lastCommentText = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The selection is read before truncation so the cursor can be put back
                // afterwards.
                selectionStart = viewHolder.commentInitEdit.getSelectionStart();
                selectionEnd = viewHolder.commentInitEdit.getSelectionEnd();
                // The limit is 140 characters: input of 150 is cut to its first 140, and a cursor
                // at 150 is clamped to 140; setText then runs the watcher again on the shortened
                // text.
                if (lastCommentText.length() > 140) {
                    ToastUtil.showShortToast(activityContext, "评论字数不能超过140个字符");
                    try {
                        s.delete(140, s.length());
                        int tempSelection = Math.min(selectionEnd, s.length());
                        viewHolder.commentInitEdit.setText(s);
                        viewHolder.commentInitEdit.setSelection(tempSelection);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        });
        // Camera and gallery are hidden, so a photo can be added only by tapping commitPhoto,
        // which opens the album.
        viewHolder.commitCamera.setVisibility(View.GONE);
        viewHolder.commitGallery.setVisibility(View.GONE);
        commentDialog = new DialogController(activityContext, bottom_sheet_dialog_layout, viewHolder.bottom_sheet_dialog_layout);
        commentDialog.show();
    }
    private ViewHolder viewHolder;

    private void showToast(String msg) {
        toast.setText(msg);
        toast.show();
    }

    /**
     * Bound to one inflated sheet by its constructor; as an inner class, its onClick reaches the
     * activity's commentDialog, sendComment and speech fields directly.
     */
    public class ViewHolder {
        @Bind(R.id.bottom_sheet_dialog_layout)
        LinearLayout bottom_sheet_dialog_layout;

        @Bind(R.id.comment_btn_left)
        Button commentBtnLeft;

        @Bind(R.id.comment_title_text)
        TextView commentTitleText;

        @Bind(R.id.comment_btn_right)
        TypefaceButton commentBtnRight;

        @Bind(R.id.comment_init_edit)
        TypefaceEditText commentInitEdit;

        @Bind(R.id.commit_photo)
        ImageView commitPhoto;
        @Bind(R.id.commite_photo_remove)
        ImageButton commitePhotoRemove;
        @Bind(R.id.commit_camera)
        ImageView commitCamera;
        @Bind(R.id.commit_gallery)
        ImageView commitGallery;
        @Bind(R.id.photo_layout)
        LinearLayout photoLayout;
        @Bind(R.id.commit_speak)
        ImageView commit_speak;
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        @OnClick({R.id.comment_btn_left, R.id.comment_title_text, R.id.comment_btn_right,
                R.id.comment_init_edit, R.id.commit_camera, R.id.commit_gallery,R.id.commit_photo,R.id.commit_speak})
        public void onClick(View v) {
            // Every listened id has a case; taps on the title and the edit text reach break and do
            // nothing.
            switch (v.getId()) {
                case R.id.comment_btn_left:
                    commentDialog.dismiss();
                    break;

                case R.id.comment_title_text:
                    break;

                case R.id.comment_btn_right:
                    // Blank or whitespace-only text is refused; otherwise the trimmed text goes to
                    // sendComment, which checks the login and the length.
                    if (!commentInitEdit.getText().toString().trim().equals("")){
                        sendComment(commentInitEdit.getText().toString().trim());
                    }else {
                        ToastUtil.showShortToast(activityContext, "不能发表空评论!");
                    }

                    break;

                case R.id.comment_init_edit:
                    break;
                case R.id.commit_photo:
                // Photo and gallery share one path: the album opens with an empty preselection and
                // a maximum of one picture, and answers with request code 200.
                case R.id.commit_gallery:
                    Intent intent = new Intent(QuestionDetailActivity.this,
                            AlbumActivity.class);
                    Bundle bundle = new Bundle();
                    ArrayList<String> dataList = new ArrayList<String>();
                    bundle.putStringArrayList("dataList", dataList);
                    bundle.putString("activityType", "CommentBaseActivity");
                    bundle.putString("whoCalled", "picture");
                    bundle.putInt("max", 1);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 200);
                    break;
                case R.id.commit_camera:
                    Intent intent2 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // The camera writes to one fixed temp.jpg on external storage; an existing
                    // file is deleted first, and a missing one gets its parent folders created.
                    String fileName = Environment.getExternalStorageDirectory().toString()
                            + "/newsapp/images" + "/" + "temp.jpg";

                    File tempFile = new File(fileName);
                    if (!tempFile.exists()) {
                        tempFile.getParentFile().mkdirs();
                    } else if (tempFile.exists()) {
                        tempFile.delete();
                    }
                    // Kept in a field because the image is not read from the camera's result
                    // intent; onActivityResult uses this URI for request 100.
                    cameraImageUri = Uri.fromFile(tempFile);
                    intent2.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
                    startActivityForResult(intent2, 100);
                    break;
                case R.id.commit_speak:
                    // The current text becomes the base that recognized segments are appended to,
                    // and segments from a previous session are cleared.
                    speechBaseText = viewHolder.commentInitEdit.getText().toString();
                    speechResults.clear();
                    setSpeechParams();

                    // The code treats a return value of 0 as started; any other value is shown as
                    // a failure toast.
                    listenState = speechRecognizer.startListening(recognizerListener);
                    if (listenState != 0) {
                        showToast("听写失败");
                    } else {
                        showToast("开始录音");
                    }
                    break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, final int resultCode, Intent data) {
        // Only successful results are handled; a cancelled pick leaves the sheet unchanged.
        if (resultCode == RESULT_OK) {
            Log.e("Baoliao", "BBB-requestCode:" + requestCode);
            switch (requestCode) {
                case 200:
                    // A missing intent or missing extras give null, which, like an empty list,
                    // skips the update.
                    ArrayList<String> inComingDataList = (data == null || data.getExtras() == null) ? null
                            : (ArrayList<String>) data.getExtras().getSerializable("dataList");
                    Log.e("AAA", "AAAA---baoliao--"
                            + "inComingDataList:" + (inComingDataList == null ? 0 : inComingDataList.size()));
                    if (inComingDataList != null && !inComingDataList.isEmpty()) {
                        photoPath = inComingDataList.get(0);
                        Glide.with(activityContext).load("file://" + photoPath).centerCrop().crossFade().diskCacheStrategy
                                (DiskCacheStrategy.ALL).placeholder(R.drawable.newscontent_default).into(viewHolder.commitPhoto);
                        viewHolder.photoLayout.setVisibility(View.VISIBLE);

                    }
                    break;
                case 100:
                    // Without mounted external storage the captured file cannot be read, so the
                    // method returns before touching the sheet.
                    if (!Environment.getExternalStorageState().equals(
                            Environment.MEDIA_MOUNTED)) {
                        return;
                    }
                    Log.e("AAA", "AAA-camera-time-0:" + System.currentTimeMillis());

                    // The capture is scaled with limits of 400 by 400 and saved under the current
                    // millisecond time plus .jpg, so each capture gets its own file and photoPath
                    // points to it.
                    photoPath = ImageFileUtils.saveBitmap(ImageCropper.getScaledBitmap(this, cameraImageUri, 400, 400),
                            System.currentTimeMillis() + ".jpg");
                    Glide.with(activityContext).load("file://" + photoPath).centerCrop().crossFade().diskCacheStrategy
                            (DiskCacheStrategy.ALL).placeholder(R.drawable.newscontent_default).into(viewHolder.commitPhoto);
                    viewHolder.photoLayout.setVisibility(View.VISIBLE);
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Needs a loaded account and otherwise opens the login screen; text over 140 characters is
     * refused with a toast; the presenter builds the request from the account, text, file id,
     * device id and title, then submits it.
     */
    private void sendComment(String content) {
        if (account != null){
            if (content.length() > 140) {
                ToastUtil.showShortToast(activityContext, "评论字数不能超过140个字符");
                return;
            }
            HashMap<String, String> params = commentHelper.buildCommentParams(account,content,questionBean.getFileId()+"",app.androidId,questionBean.getTitle());
            commentHelper.submitComment(params);

        }else {
            Intent intent = new Intent(QuestionDetailActivity.this, NewLoginActivity.class);
            startActivity(intent);
        }
    }

    /**
     * A right swipe closes the activity only on the hot page; on the new page it returns false, so
     * the gesture is not reported as handled.
     */
    @Override
    public boolean onSwipeRightBack(float x, float y) {
        Log.d("flingToLeft","= "+mViewPager.getCurrentItem());
        if (mViewPager.getCurrentItem() == 0 ){
            this.finish();
            overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
            return true;

        }else {
            return false;
        }

    }

    /**
     * Serves the prebuilt fragments rather than creating them in getItem, so the fragments list
     * and tabTitles alone set the page count and the titles.
     */
    private class TabPagerAdapter extends FragmentPagerAdapter {
        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }
        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }

    /**
     * Puts the bean under the key that handleIntentExtras reads back with getSerializable.
     */
    public static void start(Context context,QuestionListBean bean) {
        Intent intent = new Intent(context, QuestionDetailActivity.class);
        intent.putExtra("questionBean",bean);
        context.startActivity(intent);
    }

    @Subscribe
    public void refreashAnwserCount(MemberEvents.AnswerCountEvent answerCountEvent){
        int count = answerCountEvent.count;
    }
    @Override
    protected void onDestroy() {
        // Cancels any running session before destroying the recognizer; the EventBus unregister
        // after super.onDestroy pairs with the register in initListeners.
        if (speechRecognizer != null) {
            speechRecognizer.cancel();
            speechRecognizer.destroy();
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    //语音识别
    private SpeechRecognizer speechRecognizer;
    private int listenState;
    private Toast toast;
    // 听写结果缓存区
    private HashMap<String, String> speechResults = new LinkedHashMap<>();
    /**
     * Passed as engine_type in setSpeechParams.
     */
    private String engineType = "cloud";
    /**
     * Text in the edit box when listening began, or after the last final result; recognized
     * segments are appended after it.
     */
    String speechBaseText = "";
    // 初始化监听。
    private InitListener initListener = new InitListener() {
        @Override
        public void onInit(int code) {
            Log.d("SPEAK", "SpeechRecognizer init() code = " + code);
            if (code != 0) {
                showToast("初始化失败，错误码：" + code);
            }
        }
    };
    //听写监听器
    private RecognizerListener recognizerListener = new RecognizerListener() {

        @Override
        public void onBeginOfSpeech() {
            showToast("开始说话");
        }

        @Override
        public void onError(SpeechError error) {
            showToast(error.getPlainDescription(true));
        }

        @Override
        public void onEndOfSpeech() {
            showToast("结束说话");
        }

        // Every result rewrites the edit box; on the final one the whole text becomes the new
        // base, while speechResults is cleared only when the next session starts.
        @Override
        public void onResult(RecognizerResult results, boolean isLast) {
            Log.d("SPEAK", results.getResultString());
            handleSpeechResult(results);
            if (isLast) {
                speechBaseText = viewHolder.commentInitEdit.getText().toString();
            }
        }

        @Override
        public void onVolumeChanged(int volume, byte[] data) {
            // Only the length of the audio buffer is logged; volume is ignored.
            Log.d("SPEAK", "返回音频数据：" + data.length);

        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }
    };

    /**
     * Runs before every startListening; clearing params first drops anything an earlier session
     * set before the values below are applied.
     */
    public void setSpeechParams() {
        // 清空参数
        speechRecognizer.setParameter("params", null);
        // 设置听写引擎
        speechRecognizer.setParameter("engine_type", engineType);
        // 设置返回结果格式
        speechRecognizer.setParameter("result_type", "json");
        //设置语言
        speechRecognizer.setParameter("language", "zh_cn");
        //设置语言区域
        speechRecognizer.setParameter("accent", "mandarin");
        // 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
        speechRecognizer.setParameter("vad_bos", "4000");

        // 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入， 自动停止录音
        speechRecognizer.setParameter("vad_eos", "1000");

        // 设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
        speechRecognizer.setParameter("asr_ptt", "1");

        // 设置音频格式和保存路径
        speechRecognizer.setParameter("audio_format", "wav");
        speechRecognizer.setParameter("asr_audio_path", Environment.getExternalStorageDirectory() + "/msc/iat.wav");
    }

    /**
     * 语音识别结果处理
     *
     * @param results
     */
    private void handleSpeechResult(RecognizerResult results) {
        // The text comes from SpeechResultParser, while the sn key is read from the raw JSON; if
        // that parse fails, sn stays null and the segment is stored under a null key, which
        // LinkedHashMap accepts.
        String text = SpeechResultParser.parseSpeechText(results.getResultString());
        String sn = null;
        JSONObject resultJson = null;
        try {
            resultJson = new JSONObject(results.getResultString());
            sn = resultJson.optString("sn");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // A repeated sn replaces its segment in place. Worked example: base "Hi ", then sn 1 "你好"
        // and sn 2 "。" rebuild the text as "Hi 你好。".
        speechResults.put(sn, text);

        StringBuffer resultBuffer = new StringBuffer();
        resultBuffer.append(speechBaseText);

        for (String key : speechResults.keySet()) {
            resultBuffer.append(speechResults.get(key));
        }
        viewHolder.commentInitEdit.setText(resultBuffer.toString());
        // Moves the cursor to the end after each rebuild, so typing continues after the inserted
        // text.
        viewHolder.commentInitEdit.setSelection(viewHolder.commentInitEdit.length());
    }

}
