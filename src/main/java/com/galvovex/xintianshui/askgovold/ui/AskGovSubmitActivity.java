/*
 * Runs a form that sends a question, with optional pictures or one video, to the server. initData
 * seeds the media list from the launch intent and fills the region and type spinners, first from
 * the data cache and then from a background fetch. The config callback fills the department
 * spinner and sets the title and content limits. A popup starts the album (200) or camera (100),
 * and the grid starts the delete screen (300). onActivityResult then rebuilds imagePaths,
 * imageNames and the grid adapter. submitForm validates the input and hands it to SubmitTask,
 * which uploads off the main thread.
 */
package com.galvovex.xintianshui.askgovold.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.galvovex.mobile.common.StringUtils;
import com.galvovex.xintianshui.R;
import com.galvovex.xintianshui.ReaderApplication;
import com.galvovex.xintianshui.api.ApiClient;
import com.galvovex.xintianshui.base.BaseActivity;
import com.galvovex.xintianshui.bean.Column;
import com.galvovex.xintianshui.memberCenter.beans.Account;
import com.galvovex.xintianshui.util.CommonUtil;
import com.galvovex.xintianshui.util.GsonUtil;
import com.galvovex.xintianshui.util.ToastUtil;
import com.galvovex.xintianshui.util.multiplechoicealbun.AlbumActivity;
import com.galvovex.xintianshui.util.multiplechoicealbun.ImageDelActivity;
import com.galvovex.xintianshui.util.multiplechoicealbun.adapter.ImageGridAdapter;
import com.galvovex.xintianshui.util.multiplechoicealbun.utils.ImageCropper;
import com.galvovex.xintianshui.util.multiplechoicealbun.utils.ImageFileUtils;
import com.galvovex.xintianshui.view.nicespinner.NiceSpinner;
import com.galvovex.xintianshui.welcome.beans.ConfigResponse;
import com.galvovex.xintianshui.welcome.presenter.SplashPresenter;
import com.galvovex.xintianshui.welcome.presenter.SplashPresenterImpl;
import com.galvovex.xintianshui.welcome.view.SplashConfigView;
import com.galvovex.xintianshui.widget.TypefaceEditText;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements SplashConfigView so the presenter created in initData can report the site config back
 * through onConfigLoaded. The loading, message, error and retry callbacks are left empty.
 */
public class AskGovSubmitActivity extends BaseActivity implements SplashConfigView {

    /**
     * 显示图片的GridView
     */
    @Bind(R.id.see_live_submit_gridview)
    GridView vGridView;
    @Bind(R.id.askgov_layout)
    View parentView;
    /**
     * Recreated in onActivityResult whenever the media list is rebuilt. The picture-only
     * constructor is used except after a camera shot or a video pick, which also pass
     * videoThumbnails.
     */
    ImageGridAdapter gridAdapter;
    /**
     * 相机拍摄的图片的uri
     */
    private Uri imageUri;
    @Bind(R.id.BL_ET_title)
    TypefaceEditText topicView;
    @Bind(R.id.BL_ET_content)
    TypefaceEditText contentView;
    @Bind(R.id.BL_ET_name)
    TextView nameView;
    @Bind(R.id.BL_ET_tel)
    TextView phoneView;
    /**
     * 提交按钮
     */
    @Bind(R.id.title_submit)
    TextView submitBtn;
    /**
     * Usually followed by a trailing "camera_default" placeholder that the grid shows as the add
     * tile. imageNames is kept index-aligned with it for the upload.
     */
    public ArrayList<String> imagePaths = new ArrayList<>();//用来存放图片和视频的路径集合。
    /**
     * In video mode, thumbnails are read by the same index as imagePaths when a video tile is
     * clicked.
     */
    public ArrayList<String> videoThumbnails = new ArrayList<>();
    public ArrayList<String> imageNames = new ArrayList<>();
    /**
     * Last path list received from the intent or the album. imagePaths is rebuilt from it.
     */
    public ArrayList<String> dataList = new ArrayList<String>();//用来存放处理之后的路径集合。
    /**
     * Either "picture" or "video" once media is picked, and null before that. It decides which
     * path extra the delete screen gets and whether the popup hides its video button.
     */
    private String mediaType;//保存当前的媒体类型。
    /**
     * Logged-in account, read in initViews. When nobody is logged in it is null, and userId,
     * nickname and phone stay null until the form is read.
     */
    private Account account8;
    private String userId;
    private String title, content, nickname, realName, phone, device;
    /**
     * True from the moment submitForm starts the upload until onUploadResult runs. onBackPressed
     * refuses to leave while it is set.
     */
    private boolean submitting = false;
    /**
     * Spinner labels. cityNames and typeNames are index-aligned with cityData and typeData, so a
     * selected index looks up the matching id. partNames has no data list; the label itself is
     * sent as the department.
     */
    private LinkedList<String> cityNames = new LinkedList<>();
    private LinkedList<String> typeNames = new LinkedList<>();
    private LinkedList<String> partNames = new LinkedList<>();

    /**
     * Copied from the spinner listeners and sent by submitForm. They stay null until a listener
     * sets them, and validateForm rejects a blank value.
     */
    private String regionName, regionId, groupName, groupId, department;
    private ConfigResponse config;
    private SplashPresenter presenter = null;
    /**
     * Defaults used until the site config supplies word counts. They are used again when those
     * config values do not parse as integers.
     */
    private int titleMaxLength = 20;
    private int contentMaxLength = 200;
    Column column;
    @Bind(R.id.agreement_checkbox)
    ImageView agreement;
    @Bind(R.id.name_checkbox)
    ImageView nameAgree;
    @Bind(R.id.city_spinner)
    NiceSpinner citySpinner;
    @Bind(R.id.type_spinner)
    NiceSpinner typeSpinner;
    @Bind(R.id.part_spinner)
    NiceSpinner partSpinner;
    @Bind(R.id.realname_layout)
    View realname_layout;
    @Bind(R.id.agreement_tv)
    TextView agreementText;

    ArrayList<Map<String, String>> typeData;
    ArrayList<Map<String, Object>> cityData;
    ArrayList<Map<String, String>> partData;
    /**
     * anonymous starts false, so the real-name block is shown, and is flipped by the name
     * checkbox. agreed is set true in bindListeners and flipped by the agreement checkbox.
     */
    private boolean anonymous;
    private boolean agreed;
    private UploadHandler uploadHandler;

    // 上传进度
    class UploadHandler extends Handler {
        WeakReference<AskGovSubmitActivity> activityRef;

        UploadHandler(AskGovSubmitActivity activity) {
            activityRef = new WeakReference<AskGovSubmitActivity>(activity);
        }

        /**
         * Only what == 1 is handled, reading the int stored under "uploadProgress". Below 100 the
         * button label switches to the in-progress text; at 100 or more it is left alone until
         * onUploadResult resets it.
         */
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                Bundle bundle = msg.getData();
                int progress = bundle.getInt("uploadProgress");
                if (progress < 100) {
                    submitBtn.setText("提交中");
                }
                Log.e("AAA", "AAA-progress:" + progress);
            }
        }
    }

    /**
     * showCities, showTypes and the spinner listeners dereference these lists, so they must exist
     * before any of those runs.
     */
    private void initLists() {
        cityData = new ArrayList<>();
        typeData = new ArrayList<>();
        partData = new ArrayList<>();
    }

    @Override
    public void onConfigLoaded(ConfigResponse response) {
        if (response != null) {
            this.config = response;
            ArrayList<Map<String, String>> rangeData = new ArrayList<>();
            if (response.getSiteConfig() != null && response.getSiteConfig().getQa() != null && response.getSiteConfig().getQa().getAskTo() != null) {
                // A missing or non-numeric wordcount_title makes parseInt throw and falls back to
                // 20. For example, "30" gives 30 and "abc" gives 20. The content count below works
                // the same way with 200.
                try {
                    this.titleMaxLength = Integer.parseInt(response.getSiteConfig().getQa().wordcount_title);
                } catch (Exception e) {
                    this.titleMaxLength = 20;
                }
                try {
                    this.contentMaxLength = Integer.parseInt(response.getSiteConfig().getQa().wordcount_content);
                } catch (Exception e) {
                    this.contentMaxLength = 200;
                }
                // Department names are appended to partNames in config order; the list is not
                // cleared first.
                List<String> askto = response.getSiteConfig().getQa().getAskTo();
                for (int i = 0; i < askto.size(); i++) {
                    partNames.add(askto.get(i));
                }
                partSpinner.attachDataSource(partNames);
            }
        }
        topicView.setHint("请输入标题(不超过" + this.titleMaxLength + "个字)");
        contentView.setHint("请输入内容(您可以用" + this.contentMaxLength
                + "字，尽量详细描述您的问题，以方便相关部门更快的核实和解决问题)");
        // Watchers are attached after the limits are final, so they enforce the config values. For
        // example, wordcount_title "30" lets the title reach 30 characters.
        topicView.addTextChangedListener(new LimitTextWatcher(this.titleMaxLength, topicView, this));
        contentView.addTextChangedListener(new LimitTextWatcher(this.contentMaxLength, contentView, this));
    }

    /**
     * These presenter callbacks do nothing. A config failure therefore leaves the form with its
     * default limits and an empty department spinner.
     */
    @Override
    public void showMessage(String msg) {

    }

    @Override
    public void showError(String msg) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onRetry() {

    }

    /**
     * Caps an EditText at maxLength characters by cutting the text inside onTextChanged. The other
     * two callbacks only log.
     */
    public class LimitTextWatcher implements TextWatcher {
        private int maxLength = 0;
        private Context context;
        private EditText editText = null;

        public LimitTextWatcher(int max, EditText ettext, Context ctext) {
            this.maxLength = max;
            this.editText = ettext;
            this.context = ctext;
        }

        @Override
        public void afterTextChanged(Editable s) {
            Log.e("AskGovSubmitActivity", "------------afterTextChanged");
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
            Log.e("AskGovSubmitActivity", "------------beforeTextChanged");
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            Log.e("AskGovSubmitActivity", "------------onTextChanged");
            // Reads the field's own text rather than s, so it sees the whole content after the
            // change.
            Editable editablee = editText.getText();
            int len = editablee.length();
            Log.e("AskGovSubmitActivity", "------------len------" + len);
            Log.e("AskGovSubmitActivity", "------------maxLen-----" + this.maxLength);
            // Truncation keeps the first maxLength characters. setText re-enters this watcher, but
            // the new length then equals maxLength, so this branch does not run a second time.
            if (len > this.maxLength) {
                int selEndIndex = Selection.getSelectionEnd(editablee);
                String str = editablee.toString();
                Log.e("AskGovSubmitActivity", "------------str-----" + str);
                String newStr = str.substring(0, this.maxLength);
                editText.setText(newStr);
                editablee = editText.getText();
                int newLen = editablee.length();
                // With maxLength 20, typing at the end of a 20-character title gives length 21
                // with the cursor at 21. The text is cut to 20, the cursor moves to 20 and the
                // toast shows. Pasting in the middle with the cursor at 10 keeps the cursor at 10
                // and shows no toast.
                if (selEndIndex > newLen) {
                    selEndIndex = editablee.length();
                    showLimitToast(this.maxLength);
                }
                // setText resets the selection, so the cursor is placed back explicitly, clamped
                // to the new length.
                Selection.setSelection(editablee, selEndIndex);
            }
        }

        private void showLimitToast(int maxsize) {
            ToastUtil.showShortToast(context,"字数不能超过" + maxsize + "字");
        }

    }

    @Override
    protected void initViews() {
        initLists();
        account8 = getLoginAccount();
        if (account8 != null) {
            userId = account8.getMember().getUserid();
            nickname = account8.getMember().getNickname();
            phone = account8.getMember().getPhone();
        }
        // 显示头部的发送按钮
        submitBtn.setVisibility(View.VISIBLE);
        // Created before any upload so SubmitTask can pass it to ApiClient as the progress target.
        uploadHandler = new UploadHandler(this);
        // A transparent selector removes the grid's default press highlight.
        vGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gridAdapter = new ImageGridAdapter(context, imagePaths);
        vGridView.setAdapter(gridAdapter);
        nameView.setText(nickname);
        phoneView.setText(phone);
        bindListeners();
    }

    private void bindListeners() {
        vGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                hideKeyboard(vGridView);
                // Opens the picker only for the trailing placeholder, and not when that
                // placeholder sits at index 9. For example, with [a.jpg, camera_default], position
                // 1 opens the popup and position 0 opens the delete screen with request code 300.
                if (imagePaths.get(position).contains("default") && position == imagePaths.size() - 1 && imagePaths.size() - 1 != 9) {
                    // ImagePickPopup shows itself in its constructor, so no show call follows.
                    ImagePickPopup imagePickPopup = new ImagePickPopup(context, parentView);
                    imagePickPopup.setOutsideTouchable(true);
                } else {
                    Intent intent = new Intent(context, ImageDelActivity.class);
                    intent.putExtra("position", position);
                    intent.putExtra("mediaType", mediaType);
                    Log.e("AAA", "AAA----deleteiamgepath:" + imagePaths.get(position));
                    // In video mode the delete screen gets the thumbnail at the same index instead
                    // of the video path. If mediaType is neither value, no path extra is sent.
                    if ("picture".equals(mediaType)) {
                        intent.putExtra("path", imagePaths.get(position));
                    } else if ("video".equals(mediaType)) {
                        intent.putExtra("path", videoThumbnails.get(position));
                    }
                    startActivityForResult(intent, 300);
                }
            }
        });
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                submitForm();
            }
        });

        // Starts clickable to match agreed, which starts true just below.
        submitBtn.setClickable(true);
        nameAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Anonymous mode hides the real-name and phone block. submitForm then replaces
                // those values, and validateForm skips their checks.
                if (!anonymous) {
                    anonymous = true;
                    nameAgree.setImageResource(R.drawable.checkbox_press);
                    realname_layout.setVisibility(View.GONE);
                } else {
                    anonymous = false;
                    nameAgree.setImageResource(R.drawable.checkbox_normal);
                    realname_layout.setVisibility(View.VISIBLE);
                }
            }
        });
        //协议勾选框
        agreed = true;
        agreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (agreed == false) {
                    agreed = true;
                    agreement.setImageResource(R.drawable.checkbox_press);
                } else {
                    agreed = false;
                    agreement.setImageResource(R.drawable.checkbox_normal);
                }
                Log.i("AskGovSubmitActivity", "isChexkBoxChecked: " + agreed);
                // The agreement checkbox gates submission only through this clickable flag;
                // submitForm itself does not read agreed.
                submitBtn.setClickable(agreed);
                if (agreed) {
                    submitBtn.setTextColor(getResources().getColor(R.color.theme_color));
                } else {
                    submitBtn.setTextColor(getResources().getColor(R.color.text_color_666));
                }
            }
        });
        citySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Index i is used for both cityNames and cityData, which showCities fills from one
                // result in the same order. The cast to String holds because parseMapList stores
                // every value as a string.
                regionName = cityNames.get(i);
                regionId = (String) cityData.get(i).get("catID");
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        typeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                groupName = typeNames.get(i);
                // groupId comes from the Gson-parsed map at the same index as the label in
                // typeNames.
                groupId = typeData.get(i).get("catID");
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        partSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The department has no id; the selected label itself is submitted.
                department = partNames.get(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }


    /**
     * Collects the form, applies the anonymous overrides, validates, then starts SubmitTask with
     * the fields as name-value pairs. When validation fails nothing is sent, and the toast from
     * validateForm is the only feedback.
     */
    private void submitForm() {
        hideKeyboard(vGridView);
        title = topicView.getText().toString().trim();
        content = contentView.getText().toString().trim();
        realName = nameView.getText().toString().trim();
        phone = phoneView.getText().toString().trim();
        // userId is reread from the account on each attempt because an earlier anonymous attempt
        // set it to "0".
        if (account8 != null) {
            userId = account8.getMember().getUserid();
        }
        // Anonymous submissions send a fixed display name, an empty phone and user id "0" in place
        // of the contact fields.
        if (anonymous) {
            realName = "匿名网友";
            phone = "";
            userId = "0";
        }
        // The device id from CommonUtil is sent twice: as a form field and as a separate upload
        // argument.
        device = CommonUtil.getOtherUserId(context);
        if (validateForm()) {
            Log.e("AAA", "AAA-mDataList-size-0:" + imagePaths.size());
            Log.e("AAA", "AAA-mDataListName-size-0:" + imageNames.size());
            //遍历删除camera_default的项。
            for (int i = 0; i < imagePaths.size(); i++) {
                if (imagePaths.get(i).contains("camera_default")) {
                    imagePaths.remove(i);
                }
            }
            for (int i = 0; i < imageNames.size(); i++) {
                if (imageNames.get(i).contains("camera_default")) {
                    imageNames.remove(i);
                }
            }
            Log.e("AAA", "AAA-mDataList-size-1:" + imagePaths.size());
            Log.e("AAA", "AAA-mDataListName-size-1:" + imageNames.size());
            // userName is the nickname for signed-in users and the fixed anonymous name otherwise.
            // realName carries either the contact-field name or that same anonymous name.
            ArrayList<NameValuePair> data = new ArrayList<NameValuePair>();
            data.add(new BasicNameValuePair("siteID", String.valueOf(ReaderApplication.siteId)));
            if (anonymous) {
                data.add(new BasicNameValuePair("userName", realName));
            } else {
                data.add(new BasicNameValuePair("userName", nickname));
            }
            data.add(new BasicNameValuePair("content", content));
            data.add(new BasicNameValuePair("title", title));
            data.add(new BasicNameValuePair("regionName", this.regionName));
            data.add(new BasicNameValuePair("regionId", regionId));
            data.add(new BasicNameValuePair("device", device));
            data.add(new BasicNameValuePair("realName", realName));
            data.add(new BasicNameValuePair("phone", phone));
            data.add(new BasicNameValuePair("department", department));
            data.add(new BasicNameValuePair("group", groupName));
            data.add(new BasicNameValuePair("groupID", groupId));
            // submitting is set before the task starts so that a back press during the upload is
            // blocked. onPreExecute disables the button once more.
            submitting = true;
            submitBtn.setClickable(false);
            SubmitTask submitTask = new SubmitTask();
            submitTask.execute(data);
        }
    }

    /**
     * Uses v only for its window token, so any view attached to this window works.
     */
    private void hideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * Checks fields in a fixed order and stops at the first failure with a long toast: type,
     * region, department, title, content, then for non-anonymous users name, phone and phone
     * format. Spinner values fail both when blank and when they equal the literal prompt label. An
     * anonymous user with everything filled passes without the phone checks.
     */
    private boolean validateForm() {
        if (StringUtils.isBlank(groupName) || groupName.equals("选择问题类型")) {
            Toast.makeText(context, "请选择问题类型", Toast.LENGTH_LONG).show();
            return false;
        }
        if (StringUtils.isBlank(regionName) || regionName.equals("选择地区")) {
            Toast.makeText(context, "请选择地区", Toast.LENGTH_LONG).show();
            return false;
        }
        if (StringUtils.isBlank(department) || department.equals("选择职能部门")) {
            Toast.makeText(context, "请选择职能部门", Toast.LENGTH_LONG).show();
            return false;
        }
        if (StringUtils.isBlank(title)) {
            Toast.makeText(context, "请输入提问标题", Toast.LENGTH_LONG).show();
            return false;
        } else if (StringUtils.isBlank(content)) {
            Toast.makeText(context, "请输入提问内容", Toast.LENGTH_LONG).show();
            return false;
        } else {
            if (!anonymous) {
                if (StringUtils.isBlank(realName)) {
                    Toast.makeText(context, "请输入联系人姓名", Toast.LENGTH_LONG)
                            .show();
                    return false;
                }
                if (StringUtils.isBlank(phone)) {
                    Toast.makeText(context, "请输入联系电话", Toast.LENGTH_LONG)
                            .show();
                    return false;
                }

                // The format rule lives in CommonUtil.isValidPhone. Anonymous submissions never
                // reach it.
                if (!CommonUtil.isValidPhone(phone)) {
                    Toast.makeText(context, "手机号码格式不正确，请重新输入", Toast.LENGTH_LONG).show();
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * Runs the multipart upload off the main thread. onPreExecute and onPostExecute run on the
     * main thread and lock and unlock the form around the upload.
     */
    private class SubmitTask extends AsyncTask<ArrayList<NameValuePair>, Integer, Boolean> {

        public SubmitTask() {
        }

        @Override
        protected void onPreExecute() {
            // Disabling the grid and fields keeps the user from changing the media lists and
            // contact data while the background upload reads them.
            submitBtn.setClickable(false);
            contentView.setEnabled(false);
            vGridView.setEnabled(false);
            nameView.setEnabled(false);
            phoneView.setEnabled(false);
            agreement.setEnabled(false);
            submitBtn.setText("准备提交...");
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(ArrayList<NameValuePair>... params) {
            return uploadInBackground(params);
        }

        /**
         * 以multi-part方式将表单和图片提交到服务器
         *
         * @return 是否成功
         */
        protected Boolean uploadInBackground(ArrayList<NameValuePair>... param) {
            // app.serverUrl fills two parameters, and uploadHandler receives the progress
            // messages. imagePaths and imageNames are read here on the background thread, and the
            // returned Boolean is the success flag used by onUploadResult.
            return ApiClient.handleQASubmit(mediaType, uploadHandler, app.serverUrl, app.serverUrl, param[0],
                    imagePaths, imageNames, device, "" + ReaderApplication.siteId, "saveQa", userId);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            onUploadResult(result);
        }

        /**
         * On success it finishes the activity. On failure it puts the placeholder back so the user
         * can edit the media and retry. The controls are re-enabled and the label reset in both
         * cases.
         */
        private void onUploadResult(Boolean result) {
            super.onPostExecute(result);
            if (result) {
                submitting = false;
                Toast.makeText(context,
                        R.string.askgov_submint_success,
                        Toast.LENGTH_LONG).show();
                finish();
            } else {
                Toast.makeText(context,
                        "提交失败",
                        Toast.LENGTH_LONG).show();
                // The placeholder is re-added only when fewer than 9 entries remain and the list
                // is not a non-empty video list. For example, 3 pictures become 4 entries with the
                // add tile, while 1 video stays as it is.
                if (imagePaths.size() < 9 && (!"video".equals(mediaType) || imagePaths.isEmpty())) {
                    imagePaths.add("camera_default");
                    imageNames.add("camera_default");
                }
                gridAdapter.notifyDataSetChanged();
            }

            // 上传结束
            submitting = false;
            submitBtn.setClickable(true);
            submitBtn.setClickable(true);
            contentView.setEnabled(true);
            vGridView.setEnabled(true);
            nameView.setEnabled(true);
            phoneView.setEnabled(true);
            agreement.setEnabled(true);
            submitBtn.setText("提交");
        }
    }


    @SuppressWarnings("deprecation")
    @Override
    protected void initData() {

        Intent intent = getIntent();
        Bundle rdata = intent.getExtras();
        column = (Column) rdata.getSerializable("column");
        // The extras may carry a single "path", a "dataList", or both. Both are appended to
        // imagePaths in that order, with names taken from the file names.
        String imagePath = rdata.getString("path");
        dataList = (ArrayList<String>) rdata.getSerializable("dataList");
        //表示跳到alumbactivity或者cameraactivity选择之后的返回
        if (imagePath != null) {
            imagePaths.add(imagePath);
            imageNames.add(new File(imagePath).getName());
        }
        if (dataList != null) {
            for (int i = 0; i < dataList.size(); i++) {
                imagePaths.add(dataList.get(i));
                imageNames.add(new File(dataList.get(i)).getName());
            }
        }
        // A placeholder is appended while there are fewer than 9 entries, so a full set of 9 has
        // no add tile. For example, 3 paths from dataList give 4 entries.
        if (imagePaths.size() < 9) {
            imagePaths.add("camera_default");
            imageNames.add("camera_default");
        }
        gridAdapter.notifyDataSetChanged();
        // The cached region JSON is shown at once; a background fetch then refreshes both the
        // cache and the spinner.
        final String regionUrl = ApiClient.getColumnsUrl(app.serverUrl, ReaderApplication.siteId, "REGION");
        String regionCache = this.dataCache.get(regionUrl);
        ArrayList<Map<String, Object>> regionResult = parseMapList(regionCache);
        showCities(regionResult);
        AsyncTask loadCities = new AsyncTask<Void, Void, ArrayList<Map<String, Object>>>() {
            @Override
            protected ArrayList<Map<String, Object>> doInBackground(Void... params) {
                String regionCache = ApiClient.fetchString(regionUrl);
                // Only a non-blank response overwrites the cache, so a failed fetch keeps the
                // earlier data for next time.
                if (!StringUtils.isBlank(regionCache)) {
                    dataCache.put(regionUrl, regionCache);
                }
                return parseMapList(regionCache);
            }

            @Override
            protected void onPostExecute(ArrayList<Map<String, Object>> result) {
                // An empty or failed fetch leaves the spinner as the cache filled it.
                if (result != null && result.size() > 0) {
                    showCities(result);
                }
            }
        };
        loadCities.execute(new Void[0]);
        // Question types follow the same cache-then-fetch pattern, but are parsed with Gson into
        // string maps.
        final String columns = ApiClient.getColumnsUrl(app.serverUrl, ReaderApplication.siteId, "QA");
        String typeCache = this.dataCache.get(columns);
        ArrayList<Map<String, String>> typeResult = parseGsonList(typeCache);
        showTypes(typeResult);
        AsyncTask loadTypes = new AsyncTask<Void, Void, ArrayList<Map<String, String>>>() {
            @Override
            protected ArrayList<Map<String, String>> doInBackground(Void... params) {
                String cities = ApiClient.fetchString(columns);
                if (!StringUtils.isBlank(cities)) {
                    dataCache.put(columns, cities);
                }
                return parseGsonList(cities);
            }

            @Override
            protected void onPostExecute(ArrayList<Map<String, String>> result) {
                if (result != null && result.size() > 0) {
                    showTypes(result);
                }
            }
        };
        loadTypes.execute(new Void[0]);

        // The presenter is created once and reused; start is called on every initData.
        if (presenter == null) {
            presenter = new SplashPresenterImpl(this.context, this);
        }
        presenter.start();
    }

    /**
     * Turns a JSON array of objects into maps whose values are all strings via toString, so a
     * numeric catID comes back as text. Null or blank input gives an empty list. On a parse error,
     * the objects read before it are kept, and objects with no keys are skipped.
     */
    private ArrayList<Map<String, Object>> parseMapList(String json) {
        ArrayList<Map<String, Object>> mapList = new ArrayList<Map<String, Object>>();
        try {
            if (json != null && !StringUtils.isBlank(json)) {
                JSONArray jsonObjs = new JSONArray(json);
                int N = jsonObjs.length();
                if (N != 0) {
                    for (int i = 0; i < N; i++) {
                        JSONObject jsonObj = (JSONObject) jsonObjs.get(i);
                        Map<String, Object> map = new HashMap<String, Object>();
                        Iterator<?> it = jsonObj.keys();
                        while (it.hasNext()) {
                            String key = it.next().toString();
                            String value = jsonObj.get(key).toString();
                            map.put(key, value);
                        }
                        if (map.size() > 0) {
                            mapList.add(map);
                        }
                    }
                }
            }
        } catch (Exception e) {
            Log.i("AskGovSubmitActivity", e.toString());
        }
        return mapList;
    }

    /**
     * Unlike parseMapList, returns null for null input or when GsonUtil throws, and showTypes
     * treats null as nothing to show.
     */
    private ArrayList<Map<String, String>> parseGsonList(String json) {
        ArrayList<Map<String, String>> mapList = null;
        java.lang.reflect.Type type = new TypeToken<ArrayList<Map<String, String>>>() {
        }.getType();
        try {
            if (json != null) {
                mapList = (ArrayList<Map<String, String>>) GsonUtil.fromJsonType(json, type);
            }
        } catch (Exception e) {
            Log.i("AskGovSubmitActivity", e.toString());
        }
        return mapList;
    }

    /**
     * Replaces the data list and the labels from one result so that spinner index i matches
     * cityData.get(i). An empty list still clears and reattaches, emptying the spinner; only null
     * is ignored.
     */
    private void showCities(ArrayList<Map<String, Object>> result) {
        if (result != null) {
            cityData.clear();
            cityNames.clear();
            cityData.addAll(result);
            for (Map<String, Object> map : result) {
                cityNames.add((String) map.get("catName"));
            }
            citySpinner.attachDataSource(cityNames);
        }
    }

    /**
     * Same rebuild as showCities, keeping typeNames aligned with typeData for the type listener.
     */
    private void showTypes(ArrayList<Map<String, String>> result) {
        if (result != null) {
            typeData.clear();
            typeNames.clear();
            typeData.addAll(result);
            for (Map<String, String> map : result) {
                typeNames.add(map.get("catName"));
            }
            typeSpinner.attachDataSource(typeNames);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            Log.e("onActivityResult", "BBB-requestCode:" + requestCode);
            switch (requestCode) {
                case 100:
                    mediaType = "picture";
                    //处理相机拍摄的结果
                    if (!Environment.getExternalStorageState().equals(
                            Environment.MEDIA_MOUNTED)) {
                        // Without mounted external storage the camera result is dropped, though
                        // mediaType has already been set to picture.
                        return;
                    }
                    Log.e("AAA", "AAA-camera-time-0:" + System.currentTimeMillis());
                    // The shot is read back through imageUri, scaled with 400 by 400 passed to
                    // ImageCropper, and saved under a millisecond-timestamp file name. Its upload
                    // name is the fixed "CameraName.jpg".
                    Bitmap bitmap = ImageCropper.getScaledBitmap(this, imageUri, 400, 400);
                    String imagePath = ImageFileUtils.saveBitmap(bitmap, System.currentTimeMillis() + ".jpg");
                    Log.e("AAA", "AAA-camera-time-1:" + System.currentTimeMillis());
                    Log.e("AAA", "AAA-camera-cameraImagePath:" + imagePath);
                    Log.e("AAA", "AAA-camera-mDataList-0:" + imagePaths.size());
                    for (int i = 0; i < imagePaths.size(); i++) {
                        if (imagePaths.get(i).contains("camera_default")) {
                            imagePaths.remove(imagePaths.size() - 1);
                        }
                    }
                    Log.e("AAA", "AAA-camera-mDataList-1:" + imagePaths.size());
                    // The new shot goes after the existing pictures, and the placeholder is
                    // restored while there are fewer than 9 entries.
                    imagePaths.add(imagePath);
                    imageNames.add("CameraName.jpg");
                    if (imagePaths.size() < 9) {
                        imagePaths.add("camera_default");
                        imageNames.add("camera_default");
                    }

                    // This constructor also receives videoThumbnails, unlike the picture-only
                    // adapter used in the album branch.
                    gridAdapter = new ImageGridAdapter(context, imagePaths,videoThumbnails);
                    vGridView.setAdapter(gridAdapter);
                    break;
                case 200:
                    // An album result replaces the whole selection rather than adding to it; the
                    // album was opened with the current list minus the placeholder.
                    Bundle bundle = data.getExtras();
                    mediaType = bundle.getString("mediaType");
                    Log.e("AAA", "AAA-album-poro:" + mediaType);
                    if ("picture".equals(mediaType)) {
                        dataList = (ArrayList<String>) bundle.getSerializable("dataList");
                        Log.e("AAA", "AAAA---baoliao--inComingDataList:" + dataList.size());
                        if (dataList != null) {
                            imagePaths.clear();
                            imageNames.clear();
                            for (int i = 0; i < dataList.size(); i++) {
                                String imgPath = dataList.get(i);
                                imagePaths.add(imgPath);
                                imageNames.add(new File(imgPath).getName());
                            }
                            if (imagePaths.size() < 9) {
                                imagePaths.add("camera_default");
                                imageNames.add("camera_default");
                            }
                            gridAdapter = new ImageGridAdapter(context, imagePaths);
                            vGridView.setAdapter(gridAdapter);
                        }
                    } else if ("video".equals(mediaType)) {

                        // Video mode adds no placeholder, so the grid shows only the chosen video
                        // tiles.
                        videoThumbnails = (ArrayList<String>) bundle.getSerializable("videoThumbnails");

                        dataList = (ArrayList<String>) bundle.getSerializable("dataList");
                        if (dataList != null) {
                            imagePaths.clear();
                            imageNames.clear();
                            for (int i = 0; i < dataList.size(); i++) {
                                String videoPath = dataList.get(i);
                                imagePaths.add(videoPath);
                                imageNames.add(new File(videoPath).getName());
                            }
                            gridAdapter = new ImageGridAdapter(context, imagePaths,videoThumbnails);
                            vGridView.setAdapter(gridAdapter);
                        }
                    }
                    break;
                case 300:
                    //处理删除照片的逻辑。
                    int position = data.getIntExtra("position", -1);
                    // This local mediaType shadows the field, so the field keeps its value after a
                    // deletion.
                    String mediaType = data.getStringExtra("mediaType");
                    if (mediaType.equals("picture")) {
                        // position is the grid index sent with request 300. Both lists are trimmed
                        // at it so they stay aligned.
                        imagePaths.remove(position);
                        imageNames.remove(position);
                        Log.e("AAA", "AAA-remove-image-1->" + imagePaths.size());
                        // The placeholder is added back at the end only if it is missing. For
                        // example, deleting one of 9 pictures leaves 8 and restores the add tile.
                        if (imagePaths.size() < 9 && !imagePaths.contains("camera_default")) {
                            imagePaths.add(imagePaths.size(), "camera_default");
                            imageNames.add("camera_default");
                        }
                    } else if (mediaType.equals("video")) {
                        //清空默认图以外的所有。
                        imagePaths.clear();
                        imageNames.clear();
                        imagePaths.add("camera_default");
                        imageNames.add("camera_default");
                    }
                    gridAdapter = new ImageGridAdapter(context, imagePaths);
                    vGridView.setAdapter(gridAdapter);
                    break;
            }
        }
        // Runs for every result, cancelled ones included.
        gridAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // imageUri is the only state saved. restoreState reads it back so a camera result after
        // recreation can still find the shot.
        super.onSaveInstanceState(outState);
        outState.putParcelable("imageUri", imageUri);

        Log.d("SeeLiveSubmitActivity", "onSaveInstanceState");
    }

    @Override
    public void onBackPressed() {
        // Leaving is blocked while an upload runs; otherwise confirmExit decides whether to ask
        // first.
        if (!submitting) {
            confirmExit();
        } else {
            Toast.makeText(context,
                    "正在提交",
                    Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Only the content field decides: blank content exits at once, and anything else shows the
     * custom cancel dialog. A filled title, contact or media alone does not trigger the dialog.
     */
    private void confirmExit() {
        if (contentView.getText().toString().trim().equals("")) {
            finish();
        } else {
            LinearLayout layout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.baoliao_cancel_alert, null);
            final Dialog dialog = new AlertDialog.Builder(this).create();
            dialog.show();
            dialog.setCancelable(true);
            dialog.getWindow().setContentView(layout);
            Button btnOk = (Button) layout.findViewById(R.id.btn_ok);
            Button btnCancel = (Button) layout.findViewById(R.id.btn_cancel);
            btnOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Drops pending progress messages so the handler does not update the button
                    // after the user chose to leave.
                    uploadHandler.removeMessages(1);
                    imagePaths = null;
                    dataList = null;
                    finish();
                }
            });
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                }
            });
        }
    }

    /**
     * Copies the list without any entry containing "default", so the placeholder is not handed to
     * the album. For example, [a.jpg, camera_default] gives [a.jpg].
     */
    private ArrayList<String> filterDefault(ArrayList<String> e) {
        ArrayList<String> nd = new ArrayList<String>();
        for (String i : e) {
            if (!i.contains("default")) {
                nd.add(i);
            }
        }
        return nd;
    }

    /**
     * A full-screen popup of media choices. The constructor inflates, animates and shows it at the
     * bottom of anchor, then wires the buttons. Buttons 1 to 3 start the picture album (200), the
     * video album (200) and the camera (100); buttons 4 and 5 only dismiss it.
     */
    public class ImagePickPopup extends PopupWindow {
        public ImagePickPopup(Context context, View anchor) {
            View view = View.inflate(context, R.layout.see_select_images_popupwindow, null);
            LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.see_select_images_popupwindow_ll);
            ll_popup.startAnimation(AnimationUtils.loadAnimation(context, R.anim.push_bottom_in2));
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            setFocusable(true);
            setOutsideTouchable(false);
            setContentView(view);
            showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
            update();
            Button bt1 = (Button) view
                    .findViewById(R.id.see_select_images_popupwindow_btn_1);
            Button bt2 = (Button) view
                    .findViewById(R.id.see_select_images_popupwindow_btn_2);
            Button bt3 = (Button) view
                    .findViewById(R.id.see_select_images_popupwindow_btn_3);
            Button bt4 = (Button) view
                    .findViewById(R.id.see_select_images_popupwindow_btn_4);
            Button bt5 = (Button) view
                    .findViewById(R.id.see_select_images_popupwindow_btn_5);
            // The video choice is hidden once a picture is chosen, meaning picture mode with more
            // than one entry. For example, [a.jpg, camera_default] hides it, while
            // [camera_default] keeps it.
            if (!(mediaType == null || mediaType.equals("")) && "picture".equals(mediaType) && imagePaths.size() > 1) {
                bt2.setVisibility(View.GONE);
            }
            bt1.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Intent intent = new Intent(AskGovSubmitActivity.this, AlbumActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putStringArrayList("dataList", filterDefault(imagePaths));
                    bundle.putString("activityType", "AskGovSubmitActivity");
                    bundle.putString("whoCalled", "picture");
                    intent.putExtras(bundle);
                    AskGovSubmitActivity.this.startActivityForResult(intent, 200);
                    dismiss();
                }
            });
            bt2.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (imagePaths.size() > 0) {

                        Intent intent = new Intent(AskGovSubmitActivity.this, AlbumActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("activityType", "AskGovSubmitActivity");
                        bundle.putString("whoCalled", "video");
                        intent.putExtras(bundle);
                        AskGovSubmitActivity.this.startActivityForResult(intent, 200);
                        dismiss();
                    }
                }
            });
            bt3.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // The capture is written to a fixed temp file under external storage. An old
                    // file is deleted first, and the folder is created when the file is absent.
                    // imageUri keeps the target for request case 100.
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    File photo = new File(Environment.getExternalStorageDirectory()
                            + "/southerndaily/images/temp.jpg");
                    if (!photo.exists()) {
                        photo.getParentFile().mkdirs();
                    } else if (photo.exists()) {
                        photo.delete();
                    }
                    imageUri = Uri.fromFile(photo);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                    startActivityForResult(intent, 100);
                    dismiss();
                }
            });
            // dismiss popWindow
            bt4.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dismiss();
                }
            });
            bt5.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            imageUri = savedInstanceState.getParcelable("imageUri");
        }
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected String getHomeTitle() {
        return "我要提问";
    }

    @Override
    protected boolean isSwipeEnabled() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.askgov_submit;
    }
}
