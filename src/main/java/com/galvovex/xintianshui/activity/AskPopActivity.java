/*
 * Pop-up screen where the user asks a question or answers one, either as typed text or as a
 * recorded voice clip. onCreate binds the views, reads the id, type and title extras and sets up
 * the recorder. A press-and-hold gesture on the voice hint records to one fixed file, and a
 * completed recording is prepared in a MediaPlayer for playback. On submit, text is posted
 * straight away, while a voice clip is first uploaded and the returned URL is then posted with its
 * duration. The textMode, hasRecording and recordDuration fields carry state between the touch
 * handler, the switch button and submit.
 */
package com.galvovex.xintianshui.activity;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galvovex.communicate_core.bean.event.QuestionOptEvent;
import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.lib_framework.app.AppEngine;
import com.galvovex.lib_framework.network.retrofit.RetrofitFactory;
import com.galvovex.lib_framework.network.rx.NetworkRequests;
import com.galvovex.lib_framework.utils.TaskSubmitUtil;
import com.galvovex.xintianshui.R;
import com.galvovex.xintianshui.ReaderApplication;
import com.galvovex.xintianshui.core.network.api.ApiService;
import com.galvovex.xintianshui.memberCenter.beans.Account;
import com.galvovex.xintianshui.util.ProcessUtil;
import com.galvovex.xintianshui.util.ToastUtil;
import com.galvovex.xintianshui.util.audioRecordUtil.AudioRecordConfig;
import com.galvovex.xintianshui.util.audioRecordUtil.ExtAudioRecorder;
import com.galvovex.xintianshui.util.audioRecordUtil.FailRecorder;
import com.galvovex.xintianshui.widget.TypefaceEditText;
import com.galvovex.xintianshui.widget.TypefaceTextViewInCircle;

import io.reactivex.Observable;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import kotlin.Unit;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public class AskPopActivity extends Activity {

	@Bind(R.id.ask_parent)
	LinearLayout askParent;
    @Bind(R.id.switch_img)
    ImageView switchImg;
    @Bind(R.id.content_edit)
    TypefaceEditText contentEdit;
    @Bind(R.id.voice_text)
    TypefaceTextViewInCircle voiceText;
    @Bind(R.id.content_layout)
    FrameLayout contentLayout;
    @Bind(R.id.voice_time)
    TypefaceTextViewInCircle voiceTime;
    @Bind(R.id.voice_layout)
    FrameLayout voiceLayout;
    @Bind(R.id.submit_img)
    ImageView submitImg;

    private ReaderApplication app;
    private Account account;
    /**
     * Stays "0" when no account is logged in, and this value is then sent in the upload URL and in
     * both form posts.
     */
    private String userId="0";
    private String userName;
    /**
     * Chooses the endpoint on submit: 1 posts a question, 3 posts an answer, and any other value
     * makes submit do nothing.
     */
    private int type;
    private String questionId;
    /**
     * Minimum upward finger travel, in pixels, that turns releasing the voice button into a
     * cancel.
     */
    private int touchSlop;
    private ExtAudioRecorder recorder;
    private MediaPlayer player;
    private boolean textMode=true;
    /**
     * Set only after a recording longer than zero finishes; it is cleared on every mode switch, so
     * a clip recorded before switching is never uploaded.
     */
    private boolean hasRecording=false;
    private int recordDuration=0;
    /**
     * Every recording overwrites this single file, and both playback and upload read from it.
     */
    String recordPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/media.wav";
    private String title="";

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ask_pop);
        ButterKnife.bind(this);
        // Arguments are read before initViews so questionId, type and title are set before any
        // submit can happen.
        readArguments(this.getIntent().getExtras());
        contentEdit.setFocusable(true);
        contentEdit.setFocusableInTouchMode(true);
        contentEdit.requestFocus();
        //弹出软键盘
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only warns: the toast shows on every edit while the text holds 800 or more
                // characters, and nothing is truncated here.
                if (s.length()>=800){
                    Toast.makeText(AskPopActivity.this,"上限了，亲",Toast.LENGTH_SHORT).show();
                }
            }
        });
        initViews();

    }

    private void initViews() {
        // Reading the account here fills userId and userName, which both submit paths and the
        // upload URL use.
        app = ReaderApplication.getInstance2();
        account = app.getAccount();
        if (account!=null){
            userId = account.getMember().getUserid();
            userName = account.getMember().getUsername();
        }
        touchSlop = ViewConfiguration.get(this).getScaledTouchSlop();

        // errorListener is an instance-field initializer, so it already exists when this builder
        // runs during onCreate.
        AudioRecordConfig config = new AudioRecordConfig.Builder()
                .setErrorListener(errorListener)
                .setEnabled(true)
                .build();
        recorder = new ExtAudioRecorder(config);
        voiceText.setOnTouchListener(new View.OnTouchListener() {
            float startY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                voiceText.setText("松开结束");
                // Each gesture shares startY across events: DOWN records it, MOVE shows the cancel
                // hint, and UP or CANCEL decides between cancel and stop.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        startY = event.getY();
                        if (isSdCardMounted()) {
                            recorder.setOutputFile(recordPath);
                            recorder.prepare();
                            recorder.start();
                            voiceText.setText("松开结束");
                            // Returning true on ACTION_DOWN claims the gesture, so the later MOVE
                            // and UP events reach this listener.
                            return true;
                        } else {
                            Toast.makeText(AskPopActivity.this, "发送语音需要sdcard支持", Toast.LENGTH_SHORT).show();
                            voiceText.setText("按住说话，录制语音");
                            return false;
                        }
                    case MotionEvent.ACTION_MOVE:
                        if (recorder.getState() != ExtAudioRecorder.State.RECORDING) {
                            return false;
                        } else {
                            // Upward travel is startY minus the current Y. For example, startY 300
                            // and Y 270 give 30; with a touchSlop of 24 that shows the cancel
                            // hint, and releasing there discards the clip.
                            if (startY - event.getY() > touchSlop) {
                                voiceText.setText("上滑取消");
                            } else {
                                voiceText.setText("松开结束");
                            }
                            return true;
                        }
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        // A CANCEL or UP with no recording in progress (for example, after a
                        // failed DOWN) only resets the hint text.
                        if (recorder.getState() != ExtAudioRecorder.State.RECORDING) {
                            voiceText.setText("按住说话，录制语音");
                            return false;
                        } else if (startY - event.getY() > touchSlop) {
                            recorder.cancel();
                            Log.e("devtag ", "devtag ---   shanchu ");
                        } else {
                            // stop returns the clip length, which is shown with a seconds mark and
                            // kept as recordDuration; zero or less is treated as too short.
                            int length = recorder.stop();

                            if (length > 0) {
                                Log.e("devtag ", "devtag ---   chengong " + length);
                                Log.e("devtag ", "devtag ---   path " + recordPath);
                                //页面生成对应布局
                                voiceLayout.setVisibility(View.VISIBLE);
                                voiceTime.setText(length + "”");
                                voiceText.setVisibility(View.GONE);
                                contentEdit.setVisibility(View.GONE);
                                contentLayout.setVisibility(View.GONE);
                                recordDuration = length;
                                hasRecording=true;
                                // The player is prepared now so a tap on the clip view can start
                                // playback at once.
                                initPlayer();
                            } else {
                                Log.e("devtag ", "devtag ---   时间段 ");
                                Toast.makeText(AskPopActivity.this, "录音时间太短", Toast.LENGTH_SHORT).show();
                            }
                        }
                        voiceText.setText("按住说话，录制语音");
                        // Runs after every completed gesture, whether it cancelled, stopped or was
                        // too short.
                        recorder.release();
                        return true;
                }
                return false;
            }
        });

    }

    /**
     * A null bundle leaves questionId null, type 0 and title empty, so submit then posts nothing.
     */
    protected void readArguments(Bundle data)
    {
        if (null != data)
        {
            questionId = data.getString("id");
            type = data.getInt("type", 0);// 判断来自于 回答 or 提问

            title = data.getString("title");
        }
    }

    /**
     * A single handler for the four clickable views, told apart by their view id.
     */
    @OnClick({R.id.ask_parent, R.id.switch_img, R.id.voice_layout, R.id.submit_img})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ask_parent:
                finish();
                break;
            case R.id.voice_layout:
                // Toggles playback: a tap while the clip is playing pauses it, and any other tap
                // restarts it from the beginning.
                if (player.isPlaying()){
                    player.pause();
                }else {
                    player.seekTo(0);
                    player.start();
                }
                break;
            case R.id.switch_img:
                // In text mode the switch opens the voice input; in voice mode it returns to the
                // text editor. The recorded clip view is hidden in both directions.
                if (textMode){
                    switchImg.setImageResource(R.drawable.voice_icon);
                    voiceText.setText("按住说话，录制语音");
                    contentLayout.setVisibility(View.VISIBLE);
                    voiceText.setVisibility(View.VISIBLE);
                    contentEdit.setVisibility(View.GONE);
                    voiceLayout.setVisibility(View.GONE);
                    //弹出虚拟键盘
                    InputMethodManager inputManager=(InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    // toggleSoftInput flips the keyboard's visibility, so the keyboard opened in
                    // onCreate is closed when entering voice mode.
                    inputManager.toggleSoftInput(0,InputMethodManager.HIDE_NOT_ALWAYS);
                    textMode = false;
                }else {
                    switchImg.setImageResource(R.drawable.keyboard_icon);
                    voiceText.setVisibility(View.GONE);
                    voiceLayout.setVisibility(View.GONE);
                    contentEdit.setVisibility(View.VISIBLE);
                    contentLayout.setVisibility(View.VISIBLE);
                    textMode = true;
                }
                // Switching either way discards the recording state, so submit cannot send a clip
                // from the earlier mode.
                hasRecording=false;
                recordDuration=0;
                break;
            case R.id.submit_img:
                // Text is sent whenever the clip view is not showing, even in voice mode;
                // voiceType 0 and duration 0 mark it as text.
                if (textMode||voiceLayout.getVisibility()!=View.VISIBLE) {
                    if (type == 1) {
                        submitQuestion(contentEdit.getText().toString(), 0,0);
                    } else if (type == 3) {
                        submitAnswer(contentEdit.getText().toString(),0,0);
                    }
                }else {
                    // A voice clip is uploaded only when a recording exists and its duration is
                    // positive; the form post happens afterward, inside the upload callback.
                    if (hasRecording&recordDuration>0){
                        uploadVoice();
                    }
                }
                break;

        }
    }

    /**
     * 上传
     */
    private void uploadVoice(){
        // Uploads the recorded file as multipart and, on success, submits its server URL as voice
        // content (voiceType 1) together with recordDuration.
        Map<String,RequestBody> partMap=new HashMap<>();
        String url = ReaderApplication.getInstance2().serverUrl+ "upload?userId="+userId+"&uniqid="+ ReaderApplication.getInstance2().androidId+
                "&siteId="+ReaderApplication.siteId+"&fileType="+("file");
        File file = new File(recordPath);
        if (file.exists()){
            String value = file.getName();
            RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            // Retrofit puts a part-map key into the part's Content-Disposition name, so the
            // embedded quotes add a filename attribute. For media.wav the header reads
            // name="file"; filename="media.wav".
            partMap.put("file\"; filename=\"" + value, requestFile);

        }
        // When the recording file does not exist the map stays empty and no request is sent.
        if (partMap.size()>0){
            ApiService apiService= RetrofitFactory.createService(ApiService.class);
            apiService.uploadFiles(url,partMap).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    boolean isSuccess = response.isSuccessful();
                    ProcessUtil.printInfo("uploadMultipleFile","uploadMultipleFile-response:"+isSuccess);
                    if (response==null||!isSuccess)return;
                    String body = response.body().toString();
                    try {
                        // The body must be JSON with success set to true and a non-empty fileList;
                        // only the first entry's url is used.
                        JSONObject responseObject=new JSONObject(body);
                        boolean success = responseObject.getBoolean("success");
                        if (!success)return;
                        JSONArray jsonArray = responseObject.getJSONArray("fileList");
                        int fileCount=jsonArray.length();
                        if (fileCount<=0)return;
                        JSONObject fileObject = (JSONObject) jsonArray.get(0);
                        String url = fileObject.optString("url");
                        if (url!=null){
                            if (type == 1) {
                                submitQuestion(url, 1,recordDuration);
                            } else if (type == 3) {
                                submitAnswer(url,1,recordDuration);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call call, Throwable t) {

                }
            });

        }

    }
    /**
     * Retrofit form-post endpoints for the two submit paths. The question endpoint returns a
     * boolean, while the answer endpoint returns a JSON object that carries its own status.
     */
    private interface AskService {
        @FormUrlEncoded
        @POST("ask")
        Observable<Boolean> postQuestion(
                @Field("userID") String userID,
                @Field("userName") String userName,
                @Field("siteID") Integer siteID,
                @Field("question") String content,
                @Field("subjectID") String questionID,
                @Field("topic") String title,
                @Field("type") Integer type,
                @Field("questionContentDuration") Integer duration);

        @FormUrlEncoded
        @POST("answer")
        Observable<com.alibaba.fastjson.JSONObject> postAnswer(
                @Field("id") String userId,
                @Field("name") String userName,
                @Field("from") Integer fromSystem,
                @Field("siteID") Integer siteID,
                @Field("content") String answer,
                @Field("questionID") String questionId,
                @Field("type") Integer type,
                @Field("answerDuration") Integer duration,
                @Field("title")String title);
    }
    /**
     * voiceType 0 sends content as text, 1 sends it as a clip URL with duration; siteID is taken
     * from BaseApp.defaultSiteId.
     */
    public void submitQuestion(String content,int voiceType,int duration){
        // The three method references are the success, failure and completion callbacks; each
        // returns Unit because NetworkRequests takes Kotlin function types.
        NetworkRequests.executeRequest(
                RetrofitFactory.createService(AskService.class).postQuestion(userId,userName,BaseApp.defaultSiteId,content,
                        questionId,title,voiceType,duration),
                this::onQuestionSubmitted,
                this::onQuestionFailed,
                AskPopActivity::onQuestionDone,
                null,
                false,
                "",
                "提问");
    }
    private Unit onQuestionSubmitted(Boolean is_succeeded) {
        // A false result returns quietly: no toast, and the screen stays open.
        if (!is_succeeded) {
            return Unit.INSTANCE;
        }
        ToastUtil.showShortToast(this,"提交成功");
        // The input is reset with the same test submit used, clearing the text or restoring the
        // hold-to-talk layout, before the task is recorded and the screen closes.
        if (textMode||voiceLayout.getVisibility()!=View.VISIBLE){
            contentEdit.setText("");
        }else {
            voiceLayout.setVisibility(View.GONE);
            voiceText.setVisibility(View.VISIBLE);
            contentEdit.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
        }
        TaskSubmitUtil.getInstance().submit(this, TaskSubmitUtil.TaskType.QUIZ);
        finish();
        return Unit.INSTANCE;
    }


    private Unit onQuestionFailed(String errorMsg, Integer errorCode) {
        ToastUtil.showShortToast(this,errorMsg);
        return Unit.INSTANCE;
    }

    private static Unit onQuestionDone() {
        return Unit.INSTANCE;
    }
    /**
     * Same voiceType and duration meaning as submitQuestion; the user id and name go in the id and
     * name fields, and from is always 0.
     */
    public void submitAnswer(String content,int voiceType,int duration){
        NetworkRequests.executeRequest(
                RetrofitFactory.createService(AskService.class).postAnswer(userId,userName,0,BaseApp.defaultSiteId,content,questionId,voiceType,duration,title),
                this::onAnswerSubmitted,
                this::onAnswerFailed,
                AskPopActivity::onAnswerDone,
                null,
                false,
                "",
                "回答");
    }

    private Unit onAnswerSubmitted(com.alibaba.fastjson.JSONObject answer) {
        int statusCode = answer.getInteger("status");
        String message = answer.getString("message");
        // Status 0 means the answer was accepted; any other status shows the server's message and
        // keeps the screen open.
        if (statusCode==0){
            ToastUtil.showShortToast(this,"回答成功");
            if (textMode||voiceLayout.getVisibility()!=View.VISIBLE){
                contentEdit.setText("");
            }else {
                voiceLayout.setVisibility(View.GONE);
                voiceText.setVisibility(View.VISIBLE);
                contentEdit.setVisibility(View.GONE);
                contentLayout.setVisibility(View.VISIBLE);
            }
            // Posts an event carrying the question id so that other screens' subscribers can react
            // to the new answer.
            EventBus.getDefault().post(new QuestionOptEvent("回答",questionId));
            AppEngine.getTaskSubmitUtil().submit(this, TaskSubmitUtil.TaskType.ANSWER);
            finish();
        }else {
            ToastUtil.showShortToast(this,message);
        }
        return Unit.INSTANCE;
    }

    /**
     * Shows a fixed failure toast; the errorMsg from the request is not displayed here.
     */
    private Unit onAnswerFailed(String errorMsg, Integer errorCode) {
        ToastUtil.showShortToast(this,"提交失败");
        return Unit.INSTANCE;
    }

    private static Unit onAnswerDone() {
        return Unit.INSTANCE;
    }
    /**
     * 初始化播放器
     */
    private void initPlayer()  {


        // Any earlier player is released first, so recording again replaces the clip without
        // leaking the old player.
        try {
            if (player != null) {
                player.release();
            }
            player = new MediaPlayer();
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        } catch (Exception e) {
            Log.e("mediaPlayer", " init error", e);
        }

        //设置播放准备的监听器
        if (player != null) {
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                @Override
                public void onPrepared(MediaPlayer mp) {

                }

            });
        }
        // 设置播放错误监听器
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {

            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {

                // reset returns the player to its idle state; returning false lets MediaPlayer
                // also call the completion listener.
                player.reset();
                return false;
            }
        });

        //设置播放完成监听器
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {

            }
        });

        try {
            // Preparing synchronously from recordPath means playback can start as soon as the clip
            // view is tapped; an I/O error only logs, and the player stays unprepared.
            player.setDataSource(recordPath);
            player.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 提示
     */
    ExtAudioRecorder.AudioSource errorListener =  new ExtAudioRecorder.AudioSource() {
        @Override
        public void onRecordError(FailRecorder error) {
            // A missing microphone permission gets its own message; every other failure type shows
            // a generic error.
            if (error.getFailType() == FailRecorder.FailType.NO_PERMISSION) {
                Toast.makeText(AskPopActivity.this, "录音失败，可能是没有给权限", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(AskPopActivity.this, "发生了未知错误", Toast.LENGTH_SHORT).show();
            }
        }
    };
    /**
     * check sdcard
     * @return
     */
    public static boolean isSdCardMounted(){
        // Recording is allowed only when external storage is mounted, because recordPath lies on
        // it.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }
    /**
     * 停止并释放
     */
    public void releasePlayer(){
        // The player field is set to null after release, so a second call does nothing.
        if (null != player) {
            player.stop();
            player.release();
            player = null;
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        releasePlayer();
    }
}
