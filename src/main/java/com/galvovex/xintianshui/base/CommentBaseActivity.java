/*
 * Base activity for writing and sending comments from a bottom-sheet editor. Subclasses pass in
 * the intent extras, call initBottomSheet to build the sheet and its ViewHolder, and supply the
 * presenter. The holder's onClick either sends the trimmed text as a reply, a child comment or a
 * top-level comment, or it opens the album or camera for one photo, or it starts voice input.
 * Picked photos arrive in onActivityResult and are kept in photoPath until sent or removed. Voice
 * results are merged into the edit box by appendSpeechResult. Every send path rejects text longer
 * than 140 characters.
 */
package com.galvovex.xintianshui.base;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.xintianshui.R;
import com.galvovex.xintianshui.ReaderApplication;
import com.galvovex.xintianshui.comment.presenter.CommentSubmitPresenter;
import com.galvovex.xintianshui.comment.ui.CommentDialog.DialogController;
import com.galvovex.xintianshui.comment.view.CommentSubmitView;
import com.galvovex.xintianshui.util.EventSubmitUtil;
import com.galvovex.xintianshui.util.SpeechResultParser;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.xintianshui.util.ToastUtil;
import com.galvovex.xintianshui.util.multiplechoicealbun.AlbumActivity;
import com.galvovex.xintianshui.util.multiplechoicealbun.utils.ImageCropper;
import com.galvovex.xintianshui.util.multiplechoicealbun.utils.ImageFileUtils;
import com.galvovex.xintianshui.welcome.beans.ConfigResponse;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提交评论的基类Activity
 */
public abstract class CommentBaseActivity extends BaseActivity implements CommentSubmitView {
    // 编辑器
    public DialogController commentPopup;
    /**
     * Set outside this class; the commit methods call it without a null check, so it must be
     * assigned before the user can press send.
     */
    public CommentSubmitPresenter commentPresenter;
    /**
     * Created by initBottomSheet; the result handlers and speech callbacks dereference it, so they
     * need the sheet to have been built first.
     */
    private ViewHolder viewHolder;
    // 评论控件父容器
    private LinearLayout bottomSheetView;
    // 判断是否是回复
    protected boolean replying;
    /**
     * Local path of the single attached photo, or null when none is attached; cleared by the
     * remove button and after an upload is started.
     */
    private String photoPath;
    /**
     * Output file handed to the camera app; onActivityResult reads the captured image back from it
     * under request code 100.
     */
    private Uri cameraImageUri;
    /**
     * Sent as the parent id when the reply path is taken.
     */
    protected int commentPosition;
    protected String commentType;
    /**
     * Source of the hint, ids, type and source type read when the sheet is built and when a
     * comment is sent; it must be set before either happens.
     */
    private Bundle extras;
    protected String rootId;
    /** 文本框修改前的内容*/
    private CharSequence textBeforeChange;
    /** 文本框的光标起始位置*/
    private int selectionStart;
    /** 文本框的光标结束位置*/
    private int selectionEnd;
    protected int parentId;

    /** 语音组件，用语音组件中的对应方法实现语音输入 */
    private SpeechRecognizer speechRecognizer;
    /** 听写结果 */
    private HashMap<String, String> speechResults = new LinkedHashMap<String, String>();
    /** 结果代码 */
    private int speakResultCode;
    /** 语音引擎 */
    private String engineType = "cloud";
    private boolean speakEnabled = false;
    /** 语音输入前编辑框的内容 */
    String speechBaseText = "";
    /** 语音Toast */
    private Toast toast;

    /**
     * The recognizer is created here, once per activity, and init failures are reported through
     * initListener. One Toast is created here and reused, so successive voice messages replace
     * each other instead of queuing.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 语音输入
        speechRecognizer = SpeechRecognizer.createRecognizer(activityContext,
                initListener);
        toast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
    }

    /**
     * The recognizer is cancelled before it is destroyed, so a session still listening is stopped,
     * and this is done before the superclass tears down.
     */
    @Override
    protected void onDestroy() {
        if (speechRecognizer != null) {
            speechRecognizer.cancel();
            speechRecognizer.destroy();
        }
        super.onDestroy();
    }


    /**
     * Subclasses get the bundle as a parameter; the field is assigned only after loadArguments
     * returns, so reading this.extras inside it still sees the earlier value.
     */
    @Override
    protected void handleIntentExtras(Bundle extras) {
        loadArguments(extras);
        this.extras = extras;

    }

    /**
     * Called by the presenter with the outcome; it needs commentPopup, which exists only after
     * initBottomSheet.
     */
    @Override
    public void showCommitResult(boolean isCommitSuc) {
        if (isCommitSuc) {
            ToastUtil.showShortToast(activityContext, getResources().getString(R.string.commit_success));
        } else {
            ToastUtil.showShortToast(activityContext,getResources().getString(R.string.commit_fail));
        }
        commentPopup.dismiss();
    }


    /**
     * Lets a caller replace the bundle later, for example before building a sheet for a different
     * target.
     */
    public void setExtras(Bundle extras) {
        this.extras = extras;
    }

    protected abstract void loadArguments(Bundle extras);

    /**
     * 子view初始化
     * @param isChildCommit 是否是子view的提交
     */
    public void initBottomSheet( boolean isChildCommit) {

        // Requires extras to be non-null, because the hint is read from it below. Each call
        // inflates a new sheet and replaces the holder and the popup controller.
        bottomSheetView = (LinearLayout) LayoutInflater.from(this).inflate(
                R.layout.layout_bottom_sheet_dialog, null);

        viewHolder = new ViewHolder(bottomSheetView, isChildCommit);
        // A boolean resource can hide camera, gallery and voice buttons for the whole build,
        // whatever the server config says.
        if (getResources().getBoolean(R.bool.isVisibilityVicP)) {
            viewHolder.commitCamera.setVisibility(View.GONE);
            viewHolder.commitGallery.setVisibility(View.GONE);
            viewHolder.commit_speak.setVisibility(View.GONE);
        }

        // 自定义编辑框文案
        String hintText = extras.getString("hintText", "");
        if (!StringUtils.isEmpty(hintText)) {
            viewHolder.commentInitEdit.setHint(hintText);
        }
        // 添加文本改变监听
        viewHolder.commentInitEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Saves the pre-edit text so that afterTextChanged can check its length.
                textBeforeChange = charSequence;
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                selectionStart = viewHolder.commentInitEdit.getSelectionStart();
                selectionEnd = viewHolder.commentInitEdit.getSelectionEnd();
                // When the saved text has more than 140 characters, everything from index 140 up
                // to the cursor end is deleted. For example, with 145 characters and the cursor at
                // 145, delete(140, 145) leaves 140 characters and the cursor goes to min(145, 140)
                // = 140. Any exception thrown by the delete, setText or setSelection steps is
                // caught and printed, and the text is left as it stands.
                if (textBeforeChange.length() > 140) {  // 超出140字符时删除多余的内容
                    ToastUtil.showShortToast(activityContext, "评论字数不能超过140个字符");
                    try {
                        editable.delete(140, selectionEnd);
                        int end = Math.min(selectionEnd, editable.length());
                        viewHolder.commentInitEdit.setText(editable);
                        viewHolder.commentInitEdit.setSelection(end);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        // Photo buttons stay hidden unless the site config has been loaded and its discuss section
        // allows pictures. A missing config or missing section therefore counts as not allowed.
        boolean showPic = false;
        if (ReaderApplication.getInstance2().siteConfig != null) {
            ConfigResponse.Discuss discuss = ReaderApplication.getInstance2().siteConfig.getDiscuss();
            if (discuss != null) {
                showPic = discuss.isShowPic();
            }
        }
        //若是子评论或者接口返回了“不显示图片按钮”，就要隐藏发表图片按钮
        if (isChildCommit || !showPic) {
            viewHolder.commitCamera.setVisibility(View.GONE);
            viewHolder.commitGallery.setVisibility(View.GONE);
        }

        // The controller gets the inflated sheet and its outer layout; dismiss is later called on
        // it after sending and on the cancel button.
        commentPopup = new DialogController(activityContext, bottomSheetView, viewHolder.bottom_sheet_dialog_layout);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored. The request codes match the ones passed to
        // startActivityForResult in onClick: 100 for the camera and 200 for the album.
        if (resultCode == RESULT_OK) {
            Log.e("Baoliao", "BBB-requestCode:" + requestCode);

            switch (requestCode) {
                case 100:
                    // Without mounted external storage the camera file cannot be read, so nothing
                    // is attached.
                    if (!Environment.getExternalStorageState().equals(
                            Environment.MEDIA_MOUNTED))
                        return;
                    Log.e("AAA", "AAA-camera-time-0:" + System.currentTimeMillis());
                    // The captured image is scaled using 400 and 400 as the sizes, saved as
                    // crop.jpg, and then renamed to the current millisecond time plus ".jpg". Each
                    // capture thus ends up under its own name instead of overwriting the last one.
                    String originPath = ImageFileUtils.saveBitmap(ImageCropper.getScaledBitmap(this, cameraImageUri, 400, 400), "crop.jpg");
                    String photoPath = ImageFileUtils.renameImage(originPath, System.currentTimeMillis() + ".jpg");

                    this.photoPath = photoPath;
                    // Shows a preview of the attached file in the sheet, with a placeholder while
                    // it loads, and makes the preview row visible.
                    Glide.with(activityContext).load("file://" + photoPath)
                            .centerCrop().crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.newscontent_default)
                            .into(viewHolder.commitPhoto);
                    viewHolder.photoLayout.setVisibility(View.VISIBLE);
                    break;
                case 200:
                    //处理多选图片
                    Bundle bundle = data.getExtras();
                    // The album returns its selection under the same "dataList" key used in the
                    // request.
                    ArrayList<String> inComingDataList = (ArrayList<String>) bundle.getSerializable("dataList");
                    Log.e("AAA", "AAAA---baoliao--inComingDataList:" + inComingDataList.size());
                    if (inComingDataList != null) {
                        // Only the first path is kept, matching the limit of one picture requested
                        // from the album.
                        this.photoPath = inComingDataList.get(0);
                        Glide.with(activityContext).load("file://" + this.photoPath)
                                .centerCrop().crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.newscontent_default)
                                .into(viewHolder.commitPhoto);
                        viewHolder.photoLayout.setVisibility(View.VISIBLE);
                    }
                    break;
            }

        }
    }




    /**
     * Top-level comment path. Missing int extras default to 0, so an absent "newsid" is sent as
     * "0". The source type is "3" for PDF content, otherwise the non-empty "sourceType" extra,
     * otherwise "0".
     */
    private void commitComment(String commentMsg) {
        if (commentMsg.length() > 140) {
            ToastUtil.showShortToast(activityContext, "评论字数不能超过140个字符");
            return;
        }
        // Fallback identity used when no account is signed in.
        String userId = "0";
        String userName = "手机用户";
        String fullNodeName = "";
        String sourceType = "0";

        if (account != null) {
            userId = account.getMember().getUserid();
            userName = account.getMember().getNickname();
        }
        boolean isPdf = extras.getBoolean("isPdf", false);
        if (isPdf) {
            sourceType = "3";
        } else if (!StringUtils.isEmpty(extras.getString("sourceType"))) {
            sourceType = extras.getString("sourceType");
        }
        int parentID = extras.getInt("parentID");
        String type = extras.getInt("type") + "";
        String newsid = extras.getInt("newsid") + "";
        fullNodeName = extras.getString("fullNodeName");
        // The comment event is reported before the submit call, whether or not the submission
        // later succeeds.
        EventSubmitUtil.getInstance(app).reportArticleComment(
                newsid + "", fullNodeName, commentMsg);

        // With no photo the text is submitted directly; otherwise the presenter uploads the
        // picture and submits the same parameters.
        if (StringUtils.isEmpty(photoPath))
            commentPresenter.submitComment(commentPresenter.buildCommentParams(parentID, newsid, commentMsg, sourceType,type,userId, userName));
        else {
            commentPresenter.uploadPictureAndSubmit(
                    commentPresenter.buildCommentParams(parentID,newsid, commentMsg, sourceType,type,userId, userName), photoPath);
            // Cleared right after the upload starts, so the next comment does not attach the same
            // picture again.
            photoPath = null;
        }

    }

    /**
     * 回复评论
     *
     * @param commentMsg 评论内容
     * @param parentId 父评论ID
     */
    private void commitReply(String commentMsg, int parentId) {
        // Reply path: it never attaches a photo and always uses source type "2", with the given
        // parentId as the parent.
        String userId = "0";
        String userName = "手机用户";
        String fullNodeName = "";

        if (commentMsg.length() > 140) {
            ToastUtil.showShortToast(activityContext, "评论字数不能超过140个字符");
            return;
        }

        if (account != null) {
            userId = account.getMember().getUserid();
            userName = account.getMember().getNickname();
        }

        String type = extras.getInt("type") + "";
        String newsid = extras.getInt("newsid") + "";
        fullNodeName = extras.getString("fullNodeName");
        EventSubmitUtil.getInstance(app).reportArticleComment(newsid + "", fullNodeName, commentMsg);

        commentPresenter.submitComment(commentPresenter.buildCommentParams(parentId, newsid, commentMsg, "2", type, userId, userName));
    }


    /**
     * 按给定的父ID、稿件ID和类型提交评论
     *
     * @param commentMsg 评论内容
     */
    private void commitCommentToParent(String commentMsg, int parentID, String subNewsid, String subType) {
        // Child-comment path: the caller supplies parent id, article id and type, and the source
        // type is chosen the same way as in commitComment. It neither reports an event nor
        // attaches a photo.
        String userId = "0";
        String userName = "手机用户";
        String sourceType = "0";
        if (commentMsg.length() > 140) {
            ToastUtil.showShortToast(activityContext, "评论字数不能超过140个字符");
            return;
        }

        if (account != null) {
            userId = account.getMember().getUserid();
            userName = account.getMember().getNickname();
        }
        boolean isPdf = extras.getBoolean("isPdf", false);
        if (isPdf) {
            sourceType = "3";
        } else if (!StringUtils.isEmpty(extras.getString("sourceType"))) {
            sourceType = extras.getString("sourceType");
        }

        Log.i(activityName, activityName + "-CommitCommentPresenterIml:" + commentPresenter);
        Log.i(activityName, activityName + "-parentID=" + parentID + ",newsid=" + subNewsid + ",commentMsg=" + commentMsg + ",sourceType=" + sourceType + ",type" + subType + ",userId=" + userId + ",userName" + userName);

        commentPresenter.submitComment(commentPresenter.buildCommentParams(parentID, subNewsid, commentMsg, sourceType, subType, userId, userName));
    }

    /**
     * Non-static inner class, so its click handler reads and changes the activity's fields
     * (replying, photoPath, extras) directly.
     */
    public class ViewHolder {
        // 标题布局（发布还是取消）
        @Bind(R.id.comment_btn_left)
        Button commentBtnLeft;
        @Bind(R.id.comment_title_text)
        TextView commentTitleText;
        @Bind(R.id.comment_btn_right)
        TypefaceButton commentBtnRight;
        // 中间布局（输入框）
        @Bind(R.id.comment_init_edit)
        TypefaceEditText commentInitEdit;

        // 编辑器下面布局（图片和语音）
        @Bind(R.id.commit_photo)
        ImageView commitPhoto;
        @Bind(R.id.commite_photo_remove)
        ImageButton commitePhotoRemove;
        @Bind(R.id.commit_camera)
        ImageView commitCamera;
        @Bind(R.id.commit_gallery)
        ImageView commitGallery;
        @Bind(R.id.commit_speak)
        ImageView commit_speak;
        @Bind(R.id.photo_layout)
        LinearLayout photoLayout;
        // 最外层布局
        @Bind(R.id.bottom_sheet_dialog_layout)
        LinearLayout bottom_sheet_dialog_layout;


        /**
         * Set once in the constructor from initBottomSheet's argument; it selects the
         * child-comment send path.
         */
        boolean isChildComment;

        ViewHolder(View view, boolean isChildComment) {
            // Binding needs the inflated sheet, which must contain every id listed in the field
            // annotations.
            ButterKnife.bind(this, view);
            this.isChildComment = isChildComment;

        }

        @OnClick({R.id.comment_btn_left, R.id.comment_title_text, R.id.comment_btn_right, R.id.comment_init_edit, R.id.commit_photo, R.id.commite_photo_remove, R.id.commit_camera, R.id.commit_gallery
                ,R.id.commit_speak, R.id.photo_layout})
        public void onClick(View v) {
            // Cases with no break share code: the photo preview and the gallery button both open
            // the album.
            switch (v.getId()) {
                case R.id.comment_btn_left:
                    commentPopup.dismiss();
                    break;
                case R.id.comment_btn_right:
                    // Whitespace-only text counts as empty and only shows a toast.
                    if (!commentInitEdit.getText().toString().trim().equals("")) {
                        // Reply takes priority over the child flag. The flag is cleared before
                        // sending, so the next send goes through the normal paths unless replying
                        // is set again.
                        if (replying) {
                            replying = false;
                            commitReply(commentInitEdit.getText().toString().trim(), commentPosition);
                        } else if (isChildComment) {
                            Integer parentID = extras.getInt("parentID");
                            String type = extras.getInt("type") + "";
                            String newsid = extras.getInt("newsid") + "";
                            commitCommentToParent(commentInitEdit.getText().toString().trim(), parentID, newsid, type);
                        } else
                            commitComment(commentInitEdit.getText().toString().trim());
                    } else {
                        ToastUtil.showShortToast(activityContext, "不能发表空评论!");
                    }

                    break;
                // Requests at most one picture with an empty preselection; the result comes back
                // under request code 200.
                case R.id.commit_photo:
                case R.id.commit_gallery:

                    Intent albumIntent = new Intent(CommentBaseActivity.this, AlbumActivity.class);
                    //用Bundle携带数据
                    Bundle albumExtras = new Bundle();
                    ArrayList<String> selectedPaths = new ArrayList<>();
                    albumExtras.putStringArrayList("dataList", selectedPaths);
                    albumExtras.putString("activityType", "CommentBaseActivity");
                    albumExtras.putString("whoCalled", "picture");
                    albumExtras.putInt("max", 1);
                    albumIntent.putExtras(albumExtras);
                    startActivityForResult(albumIntent, 200);
                    break;
                // Only the local reference and the preview are cleared; no file is deleted.
                case R.id.commite_photo_remove:
                    photoPath = null;
                    photoLayout.setVisibility(View.GONE);
                    break;
                case R.id.commit_camera:
                    Intent cameraIntent = new Intent("android.media.action.IMAGE_CAPTURE");
                    // A fixed temp file under external storage: its parent folders are created
                    // when the file is absent, and a leftover file from an earlier capture is
                    // deleted first.
                    File out = new File(Environment.getExternalStorageDirectory() + "/newsapp/images/temp.jpg");
                    if (!out.exists()) {
                        out.getParentFile().mkdirs();
                    } else if (out.exists()) {
                        out.delete();
                    }
                    cameraImageUri = Uri.fromFile(out);
                    // "output" is the key the camera intent reads as the target location, so the
                    // full image is written to cameraImageUri.
                    cameraIntent.putExtra("output", cameraImageUri);
                    startActivityForResult(cameraIntent, 100);

                    break;
                // 语音输入
                case R.id.commit_speak:
                    // 编辑框内容
                    speechBaseText = viewHolder.commentInitEdit.getText().toString();
                    // 清空语音内容
                    speechResults.clear();
                    // 字数不足140时才开始语音输入
                    if(speechBaseText.length()<140) {
                        // 参数设置
                        setSpeechParams();
                        speakResultCode = speechRecognizer.startListening(recognizerListener);

                        // A non-zero code from startListening means the session did not start.
                        if (speakResultCode != 0)
                            showToast("听写失败");
                        else showToast("开始录音");
                    }else {
                        ToastUtil.showShortToast(activityContext, "评论字数不能超过140个字符");
                    }
                    break;
                default:
                    break;
            }
        }

    }


    /**
     * 语音听写初始化监听
     */
    private InitListener initListener = new InitListener(){
        @Override
        public void onInit(int code) {
            Log.d("SPEAK", "SpeechRecognizer init() code = " + code);
            // Any non-zero code is shown to the user together with the code.
            if (code != 0) {
                showToast("初始化失败，错误码：" + code);
            }
        }
    };
    /**
     * 听写监听器
     */
    private RecognizerListener recognizerListener = new RecognizerListener(){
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
        // Each partial result is merged as it arrives. On the last one the merged text becomes the
        // new base, so results arriving after it are added after it.
        @Override
        public void onResult(RecognizerResult results, boolean isLast) {
            Log.d("SPEAK", results.getResultString());
            appendSpeechResult(results);
            if (isLast) {
                speechBaseText = viewHolder.commentInitEdit.getText().toString();
            }
        }
        @Override
        public void onVolumeChanged(int volume, byte[] data) {
            // Only the length of the audio buffer is logged; the volume is not used.
            Log.d("SPEAK", "返回音频数据：" + data.length);
        }
        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }
    };
    /**
     * 加入识别文本
     * @param result 听写结果
     */
    private void appendSpeechResult(RecognizerResult result) {
        // The segment key comes from the result's "sn" field. If the JSON cannot be parsed the key
        // stays null, and all such results share that one entry.
        String speechText = SpeechResultParser.parseSpeechText(result.getResultString());
        String sn = null;
        try {
            JSONObject resultJson = new JSONObject(result.getResultString());
            sn = resultJson.optString("sn");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The LinkedHashMap keeps arrival order, and a result with an existing key replaces that
        // segment's text. For example, with base "Hi ", segment "1" = "good" and segment "2" = "
        // day", the box shows "Hi good day".
        speechResults.put(sn, speechText);
        StringBuffer resultBuffer = new StringBuffer();
        resultBuffer.append(speechBaseText);
        for (String key : speechResults.keySet()) {
            resultBuffer.append(speechResults.get(key));
        }
        // The box is rebuilt from base plus all segments each time rather than appended to, which
        // is what lets a replaced segment take effect. The cursor is then moved to the end.
        viewHolder.commentInitEdit.setText(resultBuffer.toString());
        viewHolder.commentInitEdit.setSelection(viewHolder.commentInitEdit.length());
    }
    /**
     * 显示提示
     * @param text 提示内容
     */
    private void showToast(String text) {
        // Reuses the single Toast, so a new message replaces the one currently shown.
        toast.setText(text);
        toast.show();
    }
    /**
     * 设置语音听写参数
     */
    public void setSpeechParams() {
        // 清空参数
        speechRecognizer.setParameter("params", null);
        // 设置听写引擎
        speechRecognizer.setParameter("engine_type", engineType);
        // 设置返回结果格式
        speechRecognizer.setParameter("result_type", "json");
        // 设置语言
        speechRecognizer.setParameter("language", "zh_cn");
        // 设置语言区域
        speechRecognizer.setParameter("accent", "mandarin");
        // 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
        speechRecognizer.setParameter("vad_bos", "4000");
        // 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入， 自动停止录音
        speechRecognizer.setParameter("vad_eos", "1000");
        // 设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
        speechRecognizer.setParameter("asr_ptt", "1");
        // 设置音频保存格式和路径
        speechRecognizer.setParameter("audio_format","wav");
        // The recording is written under the external storage root, so that storage must be
        // writable for the file to be saved.
        speechRecognizer.setParameter("asr_audio_path", Environment.getExternalStorageDirectory() + "/msc/iat.wav");
    }
}
