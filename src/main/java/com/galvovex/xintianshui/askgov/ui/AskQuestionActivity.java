/*
 * Lets a user compose a question for a department and send it with optional pictures or one video.
 * Department and question-type lists are fetched in two background tasks and shown in
 * single-select grids, while the time, address, link, phone, name and email rows open pickers or
 * dialogs that write into each row's text view. imagePaths is the shared media list: chosen paths
 * followed by a 'camera_default' add tile while fewer than nine pictures exist, with fileNames
 * kept beside it by onActivityResult after the camera (100), album (200) and delete preview (300)
 * screens return. Submitting validates, strips the tile and uploads through ApiClient.uploadFiles
 * on SubmitTask. initViews uses adapters made in initListeners, so initListeners must run first.
 */
package com.galvovex.xintianshui.askgov.ui;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Camera;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.galvovex.mobile.common.StringUtils;
import com.galvovex.xintianshui.R;
import com.galvovex.xintianshui.ReaderApplication;
import com.galvovex.xintianshui.askgov.bean.AskGovBean;
import com.galvovex.xintianshui.askgov.bean.AskQuestionBean;
import com.galvovex.xintianshui.base.BaseActivity;
import com.galvovex.xintianshui.bean.Column;
import com.galvovex.xintianshui.memberCenter.beans.Account;
import com.galvovex.xintianshui.api.ApiClient;
import com.galvovex.xintianshui.util.CommonUtil;
import com.galvovex.xintianshui.util.GsonUtil;
import com.galvovex.xintianshui.util.multiplechoicealbun.AlbumActivity;
import com.galvovex.xintianshui.util.multiplechoicealbun.ImageDelActivity;
import com.galvovex.xintianshui.util.multiplechoicealbun.adapter.ImageGridAdapter;
import com.galvovex.xintianshui.util.multiplechoicealbun.adapter.TypeGridAdapter;
import com.galvovex.xintianshui.util.multiplechoicealbun.utils.ImageCropper;
import com.galvovex.xintianshui.util.multiplechoicealbun.utils.ImageFileUtils;
import com.galvovex.xintianshui.view.updateversionprogress.UpdateProgressDialog;
import com.galvovex.xintianshui.welcome.beans.ConfigResponse;
import com.galvovex.xintianshui.welcome.view.SplashConfigView;
import com.galvovex.xintianshui.campaign.ui.OrderConfirmGridView;
import com.galvovex.xintianshui.widget.TypefaceEditText;
import com.galvovex.xintianshui.widget.TypefaceTextView;
import com.galvovex.xintianshui.widget.TypefaceTextViewInCircle;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * SplashConfigView supplies site configuration; onConfigLoaded is the only one of its callbacks
 * here with behaviour, and the loading and error callbacks are left empty.
 */
public class AskQuestionActivity extends BaseActivity implements SplashConfigView {

    @Bind(R.id.askgov_layout)
    LinearLayout parentView;
    @Bind(R.id.et_content)
    TypefaceEditText etContent;
    @Bind(R.id.gv_department)
    OrderConfirmGridView gvDepartment;
    @Bind(R.id.grideview)
    OrderConfirmGridView myGridView;
    @Bind(R.id.ll_time)
    LinearLayout llTime;
    @Bind(R.id.tv_time)
    TypefaceTextViewInCircle tvTime;
    @Bind(R.id.ll_address)
    LinearLayout llAddress;
    @Bind(R.id.tv_address)
    TypefaceTextViewInCircle tvAddress;
    @Bind(R.id.ll_link)
    LinearLayout llLink;
    @Bind(R.id.tv_link)
    TypefaceTextViewInCircle tvLink;
    @Bind(R.id.ll_phone)
    LinearLayout llPhone;
    @Bind(R.id.tv_phone)
    TypefaceTextViewInCircle tvPhone;
    @Bind(R.id.ll_name)
    LinearLayout llName;
    @Bind(R.id.tv_name)
    TypefaceTextViewInCircle tvName;
    @Bind(R.id.ll_email)
    LinearLayout llEmail;
    @Bind(R.id.tv_email)
    TypefaceTextViewInCircle tvEmail;
    @Bind(R.id.linear_imageview)
    LinearLayout llGridview;
    @Bind(R.id.secrecy_checkbox)
    ImageView secrecy;
    @Bind(R.id.agreement_checkbox)
    ImageView agreement;
    @Bind(R.id.agreement_tv)
    TypefaceTextView agreementText;
    @Bind(R.id.tv_commit)
    TypefaceTextView tvCommit;
    @Bind(R.id.submit_gridview)
    OrderConfirmGridView vGridView;
    @Bind(R.id.secrecy_checkbox_ll)
    LinearLayout secrecy_checkbox_ll;

    /**
     * content and title are filled by submitQuestion and buildSubmitParams just before upload.
     * nameText and userPhone are prefilled from the login account in initListeners and reread from
     * tvName and tvPhone on submit.
     */
    private String content, title;
    private String nameText,linkText, addressText, userEmail, userPhone;
    //分别用来存放事件类型和部门类型数据
    private List<AskQuestionBean> groupList = new ArrayList<>();
    /**
     * Replaced on the department task's worker thread and read by the department grid's click
     * handler, which indexes it with the tapped position; it must stay the same list that
     * departmentAdapter displays.
     */
    private List<AskQuestionBean> departmentList = new ArrayList<>();
    private TypeGridAdapter typeAdapter;
    private TypeGridAdapter departmentAdapter;
    private Column column;
    /**
     * 0 when composing a new question, otherwise the id of the question passed in as 'bean'; it is
     * sent as the 'id' parameter.
     */
    private int fileId;
    private AskGovBean askBean;
    private boolean agreementChecked;
    private boolean secrecyChecked;
    private String location;
    /**
     * Address mode reported by the address dialog. Mode 1 sends the stored location, 3 sends the
     * typed tvAddress text, and 2 lets checkInput accept an empty address. The starting value 0
     * sends no location.
     */
    private int addressType;


    private int groupId;// 问题类型ID
    private String groupName;// 问题类型名称
    private int departmentId; //部门ID
    private String departmentName; //部门名称
    private Account loginAccount;   //账号对象
    private String userId; //用户ID
    private String device; //设备号

    /**
     * Static so that the static openCamera can hand its output URI to onActivityResult case 100,
     * which reads the captured photo from it.
     */
    private static Uri cameraUri;


    /**
     * Grid contents: media paths, plus a trailing 'camera_default' entry that the grid shows as
     * the add tile. The result handlers append that tile while a picture list holds fewer than
     * nine entries.
     */
    public ArrayList<String> imagePaths = new ArrayList<>(); // 存放图片
    /**
     * Thumbnail paths for a video selection, read at the same position as imagePaths when a video
     * cell is tapped.
     */
    public ArrayList<String> videoThumbnails = new ArrayList<>();//存放视频缩略图
    /**
     * Names uploaded with each file. The album handler takes each path's last segment and the
     * camera handler uses the fixed 'CameraName.jpg'. The list can be shorter than imagePaths, for
     * example after initViews prefills paths without names.
     */
    public ArrayList<String> fileNames = new ArrayList<>();
    public ArrayList<String> dataList = new ArrayList<>();

    ImageGridAdapter imageAdapter;

    private UploadHandler handler;
    /**
     * null until a selection returns. It is set to 'picture' by the camera and album handlers or
     * 'video' by the album, and is passed to the delete preview and the upload.
     */
    private String mediaType;

    @Override
    protected void initViews() {

        // The launching intent must carry extras. 'bean' is optional; when present, it preloads an
        // existing question for editing.
        Bundle bundle = getIntent().getExtras();
        column = (Column) bundle.getSerializable("column");
        askBean = (AskGovBean) bundle.getSerializable("bean");

        if (askBean != null) {
            fileId = askBean.getFileId();
            etContent.setText(askBean.getContent());
            tvName.setText(askBean.getRealName());
            tvPhone.setText(askBean.getPhone());

            // isOpen 2 maps to the checked secrecy box, the same value buildSubmitParams sends
            // back when secrecyChecked is true.
            if (askBean.getIsOpen() == 2) {
                secrecy.setImageResource(R.drawable.checkbox_press);
                secrecyChecked = true;
            } else{
                secrecy.setImageResource(R.drawable.checkbox_normal);
                secrecyChecked = false;
            }

            imagePaths.addAll(askBean.getPics());
        } else {
            fileId = 0;
        }

        // Media arrive in three ways and are appended in this order: the edited question's
        // pictures, a single 'path', then a 'dataList' of paths.
        String imgPath  = bundle.getString("path");
        dataList = (ArrayList<String>) bundle.getSerializable("dataList");

        if (imgPath != null) {
            imagePaths.add(imgPath);
        }

        if (dataList != null) {
            for (int i = 0; i < dataList.size(); i++) {
                String path = dataList.get(i);
                imagePaths.add(path);
            }
        }
        // Adds the add tile below nine entries. Three prefilled pictures give four grid cells,
        // while nine give no tile.
        if (imagePaths.size() < 9) {
            imagePaths.add("camera_default");
        }
        // imageAdapter is created in initListeners over imagePaths, so it must already exist here;
        // a refresh is enough to show the new entries.
        imageAdapter.notifyDataSetChanged();

        final String departmentUrl = ApiClient.buildTypeUrl(this.app.serverUrl, ReaderApplication.siteId, "QADEP");
        Log.e(">>>>获取部门" , ">>>>>>获取部门链接 ：" + departmentUrl);
        dataCache.get(departmentUrl);
        // 获取部门类型配置列表
        new AsyncTask<Void, Void, List<AskQuestionBean>>() {

            // The request, the caching of a non-blank reply under its URL, and the parsing all run
            // off the main thread, so onPostExecute only hands the finished list to the grid.
            @Override
            protected List<AskQuestionBean> doInBackground(Void... params) {
                return loadDepartments(params);
            }

            @Override
            protected void onPostExecute(List<AskQuestionBean> askDepartmentBeans) {
                applyDepartments(askDepartmentBeans);
            }

            protected List<AskQuestionBean> loadDepartments(Void... params) {
                final String result = ApiClient.httpGet(departmentUrl);
                if (!StringUtils.isBlank(result)) {
                    Log.e(">>>>>>部门数据 ", ">>>>>> :" + result);
                    dataCache.put(departmentUrl, result);
                }
                // Assigns departmentList on the worker thread; the grid's click handler later
                // indexes this same list with the tapped position.
                departmentList = parseDepartments(result);
                return departmentList;
            }

            protected void applyDepartments(final List<AskQuestionBean> askDepartmentBeans) {
                // A null or empty list leaves the department grid untouched, whereas the type task
                // below shows any non-null list, even an empty one.
                if (askDepartmentBeans != null && askDepartmentBeans.size() > 0) {
                    showDepartments(askDepartmentBeans);
                }
            }
        }.execute();

        // 获取提问类型配置列表
        final String typeUrl = ApiClient.buildTypeUrl(this.app.serverUrl, ReaderApplication.siteId, "QA");
        Log.e(">>>>>>>>我要提问", ">>>>>>>请求链接 ：" + typeUrl);
        dataCache.get(typeUrl);
        new AsyncTask<Void, Void, List<AskQuestionBean>>() {

            @Override
            protected List<AskQuestionBean> doInBackground(Void... params) {
                return loadTypes(params);
            }

            @Override
            protected void onPostExecute(List<AskQuestionBean> askTypes) {
                applyTypes(askTypes);
            }

            protected List<AskQuestionBean> loadTypes(Void... params) {
                final String result = ApiClient.httpGet(typeUrl);
                if (!StringUtils.isBlank(result)) {
                    dataCache.put(typeUrl, result);
                }
                groupList = parseGroups(result);
                Log.e("我要提问", "类型结果 ：" + groupList.size() + "----" + result);

                return groupList;
            }

            protected void applyTypes(final List<AskQuestionBean> askTypes) {
                if (askTypes != null) {
                    showGroups(askTypes);
                }
            }
        }.execute();

    }

    /**
     * 显示所有的部门列表
     *
     * @param askDepartmentBeans 部门列表
     */
    private void showDepartments(List<AskQuestionBean> askDepartmentBeans) {
        // setData followed by notifyDataSetChanged redraws the grid with the department list; the
        // caller has already skipped null and empty lists.
        if (askDepartmentBeans != null) {
            departmentAdapter.setData(askDepartmentBeans);
            departmentAdapter.notifyDataSetChanged();
        }}

    /**
     * 解析服务端返回的部门
     */
    private List<AskQuestionBean> parseDepartments(String result) {
        // Parses the reply as a JSON array of AskQuestionBean. A null reply or a parse exception
        // keeps the previous departmentList, which is the initial empty list on the first load, so
        // failures only reach the log.
        if (result != null) {
            try {
                departmentList = (ArrayList<AskQuestionBean>) GsonUtil.fromJsonType(result,
                        new TypeToken<ArrayList<AskQuestionBean>>() {
                        }.getType());
            } catch (Exception e) {

                Log.i("AskQuestionActivity", e.toString());
            }
        }

        return departmentList;
    }

    /**
     * Same parsing as parseDepartments, for the question-type list held in groupList.
     */
    private List<AskQuestionBean> parseGroups(String result) {
        if (result != null) {
            try {
                groupList = (ArrayList<AskQuestionBean>) GsonUtil.fromJsonType(result,
                        new TypeToken<ArrayList<AskQuestionBean>>() {
                        }.getType());
            } catch (Exception e) {

                Log.i("AskQuestionActivity", e.toString());
            }
        }

        return groupList;
    }

    /**
     * Called only from the type task, and only with a non-null list.
     */
    private void showGroups(List<AskQuestionBean> askTypes) {
        Log.e("AskQuestionActivity", ">>>>>>>>>>事件类型结果 ：" + askTypes.size() + "---" + groupList.size());
        typeAdapter.setData(askTypes);
        typeAdapter.notifyDataSetChanged();
    }


    @Override
    protected void handleIntentExtras(Bundle extras) {
        // Caches the app's current location string. It prefills the address dialog and is what
        // buildSubmitParams sends when addressType is 1.
        location = ReaderApplication.getInstance2().appHelper.getLocation();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ask_question_layout;
    }


    @Override
    protected String getHomeTitle() {
        return "我要提问";
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void finishLoading() {

    }

    /**
     * Shows the secrecy row only when the site config's qaOpenShow equals '1'. Any exception while
     * walking the config chain, such as a missing section, hides the row.
     */
    @Override
    public void onConfigLoaded(ConfigResponse config) {
        try {
            if (config.getSiteConfig().getSelfMedia().getQaOpenShow().equals("1")) {
                secrecy_checkbox_ll.setVisibility(View.VISIBLE);
            } else {
                secrecy_checkbox_ll.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            secrecy_checkbox_ll.setVisibility(View.GONE);
        }
    }

    @Override
    public void showError(String error) {

    }

    @Override
    public void showWarning(String error) {

    }

    @Override
    public void showNetError() {

    }


    /**
     * Receives upload progress from ApiClient.uploadFiles, which SubmitTask gives this handler.
     * The handler is created in initListeners, so its messages are handled on the main thread and
     * may touch views.
     */
    class UploadHandler extends Handler {
        WeakReference<AskQuestionActivity> activityRef;

        UploadHandler(AskQuestionActivity activity) {
            activityRef = new WeakReference<AskQuestionActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Message 1 carries an int 'uploadProgress'. Below 100 the submit button shows the
            // in-progress label; at 100 the label is left as it is.
            if (msg.what == 1) {
                int uploadProgress = msg.getData().getInt("uploadProgress");
                if (uploadProgress < 100) {
                    tvCommit.setText("提交中");
                }
                Log.e("AAA", "AAA-progress:" + uploadProgress);
            }
        }
    }




    /**
     * Does the setup that initViews relies on. It prefills the user id, nickname and phone from
     * the login account when one exists, then creates the two type adapters and the media adapter
     * and attaches the grid listeners.
     */
    @Override
    protected void initListeners() {

        loginAccount = getLoginAccount();
        if (loginAccount != null) {
            userId = loginAccount.getMember().getUserid();
            Log.e(">>>>>>>>>提问",">>>>>>>>>userId"+userId);
            nameText = loginAccount.getMember().getNickname();
            userPhone = loginAccount.getMember().getPhone();
        }

        handler = new UploadHandler(this);
        departmentAdapter = new TypeGridAdapter(this);
        gvDepartment.setAdapter(departmentAdapter);
        typeAdapter = new TypeGridAdapter(this);
        myGridView.setAdapter(typeAdapter);

        // The transparent selector removes the pressed highlight from the media cells.
        vGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        imageAdapter = new ImageGridAdapter(activityContext, imagePaths);
        vGridView.setAdapter(imageAdapter);

        bindListeners();
    }


    private void bindListeners() {

        // A tap on a media cell opens either the chooser popup or the delete preview.
        vGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                hideKeyboard(vGridView);
                // The chooser opens only for the last cell, when it is the add tile and the list
                // is not nine items plus the tile. With [a, b, camera_default], tapping index 2
                // opens the popup, while index 0 starts ImageDelActivity with position 0, which
                // onActivityResult case 300 answers.
                if (imagePaths.get(position).contains("default") && position == imagePaths.size() - 1
                        && (imagePaths.size() - 1) != 9) {
                    SelectImagePopup selectImagePopup = new SelectImagePopup(activityContext, parentView);
                    selectImagePopup.setOutsideTouchable(true);
                } else {
                    Intent intent = new Intent(activityContext, ImageDelActivity.class);
                    intent.putExtra("position", position);
                    intent.putExtra("mediaType", mediaType);
                    Log.e("AAA","AAA----deleteiamgepath:"+  imagePaths.get(position));
                    // In video mode the preview gets the thumbnail stored at the same position
                    // instead of the video path.
                    if ("video".equals(mediaType)) {
                        intent.putExtra("path", videoThumbnails.get(position));
                    }else{
                        intent.putExtra("path", imagePaths.get(position));
                    }
                    startActivityForResult(intent, 300);
                }
            }
        });

        // Single selection: every department flag is cleared, the tapped one is set, and its id
        // and name are stored for checkInput and buildSubmitParams; the adapter redraw shows the
        // new flag.
        gvDepartment.setOnItemClickListener((AdapterView<?> parent, View view, int position, long id) -> {
            if (departmentList != null) {
                for (int i = 0; i < departmentList.size(); i++) {
                    departmentList.get(i).isSelected = false;
                }
                AskQuestionBean bean = departmentList.get(position);
                bean.isSelected = true;

                if (bean.isSelected) {
                    departmentId = bean.getCatID();
                    departmentName = bean.getCatName();
                }

                Log.e("部门选中类型 ：" , ">>>>>>>>>选中的类型 ：" + bean.getCatName() + "--id :"+bean.getCatID());
                departmentAdapter.notifyDataSetChanged();
            }
        });
        // The same single-selection rule for question types, storing groupId and groupName.
        myGridView.setOnItemClickListener((AdapterView<?> parent, View view, int position, long id) -> {
            if (groupList != null) {
                for (int i = 0; i < groupList.size(); i++) {
                    groupList.get(i).isSelected = false;
                }
                AskQuestionBean bean = groupList.get(position);
                bean.isSelected = true;

                if (bean.isSelected) {
                    groupId = bean.getCatID();
                    groupName = bean.getCatName();
                }

                Log.e("选中类型 ：" , ">>>>>>>>>选中的类型 ：" + bean.getCatName() + "--id :"+bean.getCatID());
                typeAdapter.notifyDataSetChanged();
            }
        });



        // The agreement box starts checked; each tap flips the flag and swaps the checkbox image.
        agreementChecked = true;
        agreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (agreementChecked == false) {
                    agreementChecked = true;
                    agreement.setImageResource(R.drawable.checkbox_press);
                } else {
                    agreementChecked = false;
                    agreement.setImageResource(R.drawable.checkbox_normal);
                }
                Log.i("AskQuestionActivity", "isChexkBoxChecked: " + agreementChecked);
            }
        });

        // Toggles secrecyChecked, which buildSubmitParams turns into isOpen 2 when checked and 1
        // otherwise.
        secrecy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (secrecyChecked == false) {
                    secrecyChecked = true;
                    secrecy.setImageResource(R.drawable.checkbox_press);
                } else {
                    secrecyChecked = false;
                    secrecy.setImageResource(R.drawable.checkbox_normal);
                }
            }
        });

    }


    /**
     * Every row dialog follows one pattern. An UpdateProgressDialog opens prefilled with the row's
     * current text. Confirm stores the entered value, writes it back to the row and dismisses;
     * cancel only dismisses.
     */
    private void showEmailDialog() {

        UpdateProgressDialog dialog = new UpdateProgressDialog(this, 5);
        dialog.setDialogTitle("请输入邮箱").setAddress(tvEmail.getText().toString()).setListener(new UpdateProgressDialog.ButtonClickListener() {
            @Override
            public void onConfirm() {
                    // dialog is effectively final, which lets the anonymous listener read the
                    // entered value back from it.
                    Log.e("AskQuestionActivity",">>>>>>>>对话框的邮箱数据 ："+ dialog.getAddress());
                    userEmail = dialog.getAddress();
                    tvEmail.setText(userEmail);
                    dialog.dismiss();
            }

            @Override
            public void onCancel() {
                dialog.dismiss();
            }
        }).show();
    }

    private void showNameDialog() {
        UpdateProgressDialog dialog = new UpdateProgressDialog(this, 4);
        dialog.setDialogTitle("请输入姓名").setAddress(tvName.getText().toString()).setListener(new UpdateProgressDialog.ButtonClickListener() {
            @Override
            public void onConfirm() {
                Log.e("AskQuestionActivity",">>>>>>>>对话框的名字数据 ："+ dialog.getAddress());
                nameText = dialog.getAddress();
                tvName.setText(nameText);
                dialog.dismiss();

            }

            @Override
            public void onCancel() {
                dialog.dismiss();
            }
        }).show();
    }

    private void showPhoneDialog() {
        UpdateProgressDialog dialog = new UpdateProgressDialog(this, 3);
        dialog.setDialogTitle("请输入联系方式").setAddress(tvPhone.getText().toString()).setListener(new UpdateProgressDialog.ButtonClickListener() {
            @Override
            public void onConfirm() {
                Log.e("AskQuestionActivity",">>>>>>>>对话框的联系方式数据 ："+ dialog.getAddress());
                // The phone value is stored in nameText. submitQuestion rereads nameText from
                // tvName and userPhone from tvPhone, so the upload gets the text shown in each
                // row.
                nameText = dialog.getAddress();
                tvPhone.setText(nameText);
                dialog.dismiss();
            }

            @Override
            public void onCancel() {
                dialog.dismiss();
            }
        }).show();
    }

    private void showLinkDialog() {
        UpdateProgressDialog dialog = new UpdateProgressDialog(this, 2);
        dialog.setDialogTitle("请输入相关链接").setAddress(tvLink.getText().toString()).setListener(new UpdateProgressDialog.ButtonClickListener() {
            @Override
            public void onConfirm() {
                Log.e("AskQuestionActivity",">>>>>>>>对话框的相关链接数据 ："+ dialog.getAddress());
                linkText = dialog.getAddress();
                tvLink.setText(linkText);
                dialog.dismiss();

            }

            @Override
            public void onCancel() {
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * Also passes the current addressType and the stored location so the dialog reopens in the
     * last chosen mode. Confirm keeps the mode the dialog reports, which decides whether
     * checkInput requires address text and what buildSubmitParams sends as location.
     */
    private void showAddressDialog() {
        UpdateProgressDialog dialog = new UpdateProgressDialog(this, 1);
        dialog.setDialogTitle("").setAddressType(addressType).setPointAddress(location).setAddress(tvAddress.getText().toString()).setListener(new UpdateProgressDialog.ButtonClickListener() {
            @Override
            public void onConfirm() {
                Log.e("AskQuestionActivity",">>>>>>>>对话框的地址数据 ："+ dialog.getAddress());
                addressText = dialog.getAddress();
                addressType = dialog.getAddressType();
                tvAddress.setText(addressText);
                dialog.dismiss();
            }
            @Override
            public void onCancel() {
                dialog.dismiss();
            }
        }).show();
    }


    //选择时间
    private StringBuilder dateBuilder = new StringBuilder();
    /**
     * dateBuilder collects a readable date and time, while timeBuilder builds the 'yyyy-MM-dd
     * HH:mm:00' text shown in tvTime and sent as qaTime. Both are cleared on each ll_time tap so
     * that a second pick does not append to the first.
     */
    private StringBuilder timeBuilder = new StringBuilder();
    DateFormat dateFormat = DateFormat.getDateTimeInstance();
    /**
     * Taken once when the activity is created; its date and time seed both pickers.
     */
    Calendar calendar = Calendar.getInstance(Locale.CHINA);
    private final int defaultMode = 1;

    /**
     * Also receives the debounced clicks the view binder attaches to the six rows and the submit
     * button.
     */
    @OnClick({R.id.ll_time, R.id.tv_commit, R.id.ll_address, R.id.ll_link, R.id.ll_phone, R.id.ll_email, R.id.ll_name})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_time:
                dateBuilder.setLength(0);
                timeBuilder.setLength(0);
                // 0 is passed as the picker's theme argument, so DatePickerDialog uses the
                // context's default theme.
                showDatePicker(this, 0, tvTime, calendar);
                break;
            case R.id.ll_address:
                showAddressDialog();
                break;
            case R.id.ll_link:
                showLinkDialog();
                break;
            case R.id.ll_phone:
                showPhoneDialog();
                break;
            case R.id.ll_name:
                showNameDialog();
                break;
            case R.id.ll_email:
                showEmailDialog();

                break;
            case R.id.tv_commit:
                submitQuestion();
                break;
            default:
        }
    }

    /* 提交按钮 */
    private void submitQuestion() {
        // Reads the current form values and validates them with checkInput. Only then does it
        // strip the add tile and start the upload, so a failed check leaves the lists and the
        // button as they were.
        hideKeyboard(vGridView);
        content = etContent.getText().toString().trim();//提问内容
        nameText = tvName.getText().toString().trim();//用户名字
        userPhone = tvPhone.getText().toString().trim();//用户手机号
        if(loginAccount != null){
            userId = loginAccount.getMember().getUserid();//用户id
        }
        device = CommonUtil.getOtherUserId(activityContext);//设备号

        if (checkInput()) {
            Log.e("AAA","AAA-mDataList-size-0:"+imagePaths.size());
            Log.e("AAA","AAA-mDataListName-size-0:"+fileNames.size());
            // Removes the add-tile entries before upload so that only real files are sent. The
            // tile is kept last, so this forward loop reaches it as the final element.
            for (int i = 0; i < imagePaths.size(); i++) {// 删除加号
                if (imagePaths.get(i).contains("camera_default")) {
                    imagePaths.remove(i);
                }
            }
            for (int i = 0; i < fileNames.size(); i++) {// 删除加号
                if (fileNames.get(i).contains("camera_default")) {
                    fileNames.remove(i);
                }
            }
            Log.e("AAA","AAA-mDataList-size-1:"+imagePaths.size());
            Log.e("AAA","AAA-mDataListName-size-1:"+fileNames.size());
            // Disabled until SubmitTask fails, which blocks a second submission while the upload
            // runs; on success the activity finishes instead.
            tvCommit.setEnabled(false);
            // A raw ArrayList array is built because AsyncTask's varargs parameter type is
            // generic.
            new SubmitTask().execute(new ArrayList[]{buildSubmitParams()});
        }
    }

    private class SubmitTask extends AsyncTask<ArrayList<NameValuePair>, Void, Boolean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(ArrayList<NameValuePair>[] params) {
            return uploadInBackground(params);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            onUploadFinished(result);
        }

        /**
         * 文件上传，阻塞方法，需在后台线程中执行
         */
        protected Boolean uploadInBackground(ArrayList<NameValuePair>... params) {
            // A blocking upload of the form fields plus the files in imagePaths, named from
            // fileNames. mediaType tells pictures from video, and handler receives progress
            // messages.
            boolean postResult = ApiClient.uploadFiles(mediaType,handler, app.serverUrl, app.serverUrl, params[0], imagePaths, fileNames, device, ReaderApplication.siteId + "", "saveQa",userId);
            Log.e(">>>>>>>提交",">>>>>提交的链接 ："+postResult);
            return postResult;
        }

        /**
         * Runs on the main thread. Success shows a toast and closes the screen. Failure re-enables
         * submit and, for pictures below nine, restores the add tile in both lists, so three
         * photos become [p1, p2, p3, camera_default].
         */
        protected void onUploadFinished(Boolean result) {
            super.onPostExecute(result);
            if(result){
                Log.e(">>>>>上传结果",">>>>>>上传结果 ："+result);
                Toast.makeText(activityContext, R.string.askgov_submint_success, Toast.LENGTH_LONG).show();
                AskQuestionActivity.this.finish();
            }else{
                Toast.makeText(activityContext, "提交失败", Toast.LENGTH_LONG).show();
                tvCommit.setEnabled(true);
                if (!"video".equals(mediaType) && imagePaths.size() < 9 && !imagePaths.contains("camera_default")) {
                    imagePaths.add("camera_default");
                    fileNames.add("camera_default");
                }
                imageAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Builds the name/value form for saveQa from the stored selections and the current text of
     * each row.
     */
    private ArrayList<NameValuePair> buildSubmitParams() {
        ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("siteID", String.valueOf(ReaderApplication.siteId)));
        params.add(new BasicNameValuePair("id", String.valueOf(fileId)));
        params.add(new BasicNameValuePair("content", content));
        // title is a prefix of content: above 40 characters the first 39 are used. A 50-character
        // question gets a 39-character title, while a 40-character one is sent whole.
        if(content.length()>40){
            title =  content.substring(0,39);
        }else{
            title = content;
        }
        params.add(new BasicNameValuePair("title", title));
        params.add(new BasicNameValuePair("device", device));
        params.add(new BasicNameValuePair("department", departmentName));
        params.add(new BasicNameValuePair("departmentID", String.valueOf(departmentId)));
        params.add(new BasicNameValuePair("group", groupName));
        params.add(new BasicNameValuePair("groupID", String.valueOf(groupId)));
        params.add(new BasicNameValuePair("qaTime", tvTime.getText().toString()));
        // location is sent only for address mode 1 (stored app location) or 3 (typed address); any
        // other mode sends no location parameter.
        if (addressType == 1) {
            params.add(new BasicNameValuePair("location", location));
        } else if (addressType == 3) {
            String address = tvAddress.getText().toString();
            params.add(new BasicNameValuePair("location", address));
        }

        // 提交相关链接
        String webLink = tvLink.getText().toString().trim();

        // Link, phone, name and email are read straight from the row text. Link and email may be
        // empty because checkInput does not require them.
        params.add(new BasicNameValuePair("qaRelUrl", webLink));
        String phone = tvPhone.getText().toString();
        params.add(new BasicNameValuePair("phone", phone));
        String realName = tvName.getText().toString();
        params.add(new BasicNameValuePair("realName", realName));
        String qaEmail = tvEmail.getText().toString().trim();
        params.add(new BasicNameValuePair("qaEmail", qaEmail));
        String isOpen = secrecyChecked ? "2" : "1";
        params.add(new BasicNameValuePair("isOpen", isOpen));// 勾选保密时为 2
        Log.d("AskQuestionActivity", ">>>>>>>>>上传的数据" + params.toString());
        return params;
    }

    /**
     * Checks the required fields in a fixed order and stops at the first gap with a toast:
     * department, content, question type, time, address unless addressType is 2, phone, then name.
     */
    private boolean checkInput() {
        if (TextUtils.isEmpty(departmentName)) {
            Toast.makeText(activityContext, "请选择部门", Toast.LENGTH_LONG).show();
            return false;
        }
        if (StringUtils.isBlank(etContent.getText().toString())) {
            Toast.makeText(activityContext, "请输入提问内容", Toast.LENGTH_LONG).show();
            return false;
        }
        if (StringUtils.isBlank(groupName)) {
            Toast.makeText(activityContext, "请选择问题类型", Toast.LENGTH_LONG).show();
            return false;
        }
        if (StringUtils.isBlank(tvTime.getText().toString())) {
            Toast.makeText(activityContext, "请选择提问时间", Toast.LENGTH_LONG).show();
            return false;
        }
        if (StringUtils.isBlank(tvAddress.getText().toString())) {
            if (addressType != 2) {
                Toast.makeText(activityContext, "请填写提问地点", Toast.LENGTH_LONG).show();
                return false;
            }
        }
        if (StringUtils.isBlank(tvPhone.getText().toString())) {
            Toast.makeText(activityContext, "请填写联系方式", Toast.LENGTH_LONG).show();
            return false;
        }
        if (StringUtils.isBlank(tvName.getText().toString())) {
            Toast.makeText(activityContext, "请填写姓名", Toast.LENGTH_LONG).show();
            return false;
        }

        return true;
    }


    /**
     * Starts a two-step time pick. Choosing a date appends 'yyyy-MM-dd ' to timeBuilder and then
     * opens the time picker, which completes the string and writes it to tvTime.
     */
    private void showDatePicker(Activity activity, final int defaultMode, final TextView tv, final Calendar mCalendar) {
        DatePickerDialog datePickerDialog = new DatePickerDialog(activity, defaultMode, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                dateBuilder.append(year + "年" + (month + 1) + "月" + dayOfMonth + "日");
                Log.e(">>>>>>选中的时间", ">>>>>>> 选中的时间 :" + month + "---" + dayOfMonth);
                timeBuilder.append(year + "-");
                // DatePicker months are zero-based, so month 2 becomes '03'. Days below 10 are
                // padded the same way, so day 5 gives '05'.
                int mMonth = month + 1;
                if (mMonth < 10) {
                    timeBuilder.append(0);
                    timeBuilder.append(mMonth);
                } else {
                    timeBuilder.append(mMonth);
                }
                timeBuilder.append("-");
                if (dayOfMonth < 10) {
                    timeBuilder.append(0);
                    timeBuilder.append(dayOfMonth);
                } else {
                    timeBuilder.append(dayOfMonth);
                }
                timeBuilder.append(" ");
                // The time picker opens from inside the date callback, so cancelling the date
                // picker leaves tvTime unchanged.
                showTimePicker(AskQuestionActivity.this, defaultMode, tvTime, mCalendar);
            }
        }, mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH), mCalendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
    }

    /**
     * Uses a 24-hour picker seeded from calendar. 9 hours and 7 minutes append '09:07:00', giving
     * text such as '<year>-03-05 09:07:00' in tv.
     */
    private void showTimePicker(AskQuestionActivity activity, int defaultMode, final TypefaceTextViewInCircle tv, Calendar mCalendar) {
        new TimePickerDialog(activity, defaultMode, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

                dateBuilder.append(hourOfDay + "时" + minute + "分");
                timeBuilder.append(String.format(Locale.US, "%02d:%02d:00", hourOfDay, minute));
                // 显示选中的时间
                tv.setText(timeBuilder.toString());
            }
        }, mCalendar.get(Calendar.HOUR_OF_DAY), mCalendar.get(Calendar.MINUTE), true).show();
    }


    /**
     * Rebuilds the media grid when the camera (100), album (200) or delete preview (300) returns
     * RESULT_OK; any other result only refreshes the current adapter.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            String imagePath;
            Log.e("onActivityResult", "BBB-requestCode:" + requestCode);
            switch (requestCode) {
                //拍照回调
                case 100:
                    mediaType = "picture";
                    // Without mounted external storage the photo is ignored and the grid is left
                    // as it was.
                    if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        return;
                    }
                    Log.e("AAA","AAA-camera-time-0:"+System.currentTimeMillis());
                    // Scales the captured image read from cameraUri, passing 400 by 400 as the
                    // bounds to ImageCropper, then saves it under a millisecond-timestamp name.
                    Bitmap bitmap = ImageCropper.getScaledBitmap(AskQuestionActivity.this, cameraUri, 400, 400);
                    imagePath = ImageFileUtils.saveBitmap(bitmap, System.currentTimeMillis() + ".jpg");
                    Log.e("AAA","AAA-camera-time-1:"+System.currentTimeMillis());
                    Log.e("AAA","AAA-camera-cameraImagePath:"+imagePath);
                    Log.e("AAA","AAA-camera-mDataList-0:"+imagePaths.size());

                    // Each time a 'camera_default' entry is found, the last entry is removed,
                    // which is where the tile is kept, so the new photo lands where the tile was.
                    for (int j = 0; j < imagePaths.size(); j++) {// 删除加号
                        if (imagePaths.get(j).contains("camera_default")) {
                            imagePaths.remove(imagePaths.size() - 1);
                        }
                    }
                    Log.e("AAA","AAA-camera-mDataList-1:"+imagePaths.size());
                    imagePaths.add(imagePath);
                    // Every camera photo is uploaded under the fixed name 'CameraName.jpg'.
                    fileNames.add("CameraName.jpg");

                    if (imagePaths.size() < 9) {
                        imagePaths.add("camera_default");
                        fileNames.add("camera_default");
                    }
                    // A new adapter is set rather than notified, which hands the grid both
                    // imagePaths and videoThumbnails.
                    imageAdapter = new ImageGridAdapter(activityContext, imagePaths, videoThumbnails);
                    vGridView.setAdapter(imageAdapter);
                    break;
                //点选后回调的处理，多个用list
                case 200:
                    Bundle bundle = data.getExtras();
                    mediaType = bundle.getString("mediaType");
                    Log.e("AAA","AAA-album-poro:"+mediaType);
                    // A picture selection replaces both lists with the album's 'dataList'; each
                    // file name is the last segment of its path, and the add tile returns below
                    // nine entries.
                    if ("picture".equals(mediaType)) {
                        dataList = (ArrayList<String>) bundle.getSerializable("dataList");
                        Log.e("AAA","AAAA---baoliao--inComingDataList:"+dataList.size());
                        if (dataList != null) {
                            imagePaths.clear();
                            fileNames.clear();
                            for (int i = 0; i < dataList.size(); i++) {
                                String path = dataList.get(i);
                                imagePaths.add(path);
                                File file = new File(path);
                                String name = file.getName();
                                fileNames.add(name);
                            }
                            if (imagePaths.size() < 9) {
                                imagePaths.add("camera_default");
                                fileNames.add("camera_default");
                            }
                            imageAdapter = new ImageGridAdapter(activityContext, imagePaths);
                            vGridView.setAdapter(imageAdapter);
                        }
                    } else if ("video".equals(mediaType)) {
                        // A video selection also replaces both lists but adds no add tile, so the
                        // grid shows only the chosen media with their thumbnails.
                        videoThumbnails = (ArrayList<String>) bundle.getSerializable("videoThumbnails");
                        dataList = (ArrayList<String>) bundle.getSerializable("dataList");
                        if (dataList != null) {
                            imagePaths.clear();
                            fileNames.clear();
                            for (int i = 0; i < dataList.size(); i++) {
                                String path = dataList.get(i);
                                imagePaths.add(path);
                                File file = new File(path);
                                String name = file.getName();
                                fileNames.add(name);
                            }
                            imageAdapter = new ImageGridAdapter(activityContext, imagePaths, videoThumbnails);
                            vGridView.setAdapter(imageAdapter);
                        }
                    }
                    break;
                // The preview returns the tapped position. Deleting a video resets the grid to a
                // lone add tile with no names. Deleting a picture removes that index and re-adds
                // the tile if it is missing.
                case 300:
                    // 返回的position,用于删除的图片path
                    int p = data.getIntExtra("position", -1);
                    String deleteMediaType = data.getStringExtra("mediaType");
                    if("video".equals(deleteMediaType)) {
                        imagePaths.clear();
                        fileNames.clear();
                        imagePaths.add("camera_default");
                    }else{
                        imagePaths.remove(p);
                        // fileNames can be shorter than imagePaths, for example after pictures are
                        // prefilled in initViews, so the index is checked first.
                        if (p < fileNames.size()) {
                            fileNames.remove(p);
                        }
                        Log.e("AAA","AAA-remove-image-1->"+imagePaths.size());
                        if(imagePaths.size() < 9){
                            if(!imagePaths.contains("camera_default")){
                                imagePaths.add(imagePaths.size(),"camera_default");
                            }
                        }
                    }
                    imageAdapter = new ImageGridAdapter(activityContext, imagePaths);
                    vGridView.setAdapter(imageAdapter);
                    break;
                default:
                    break;
            }
        }
        // imageAdapter exists from initListeners, so this refresh also runs for cancelled or
        // failed results.
        imageAdapter.notifyDataSetChanged();
    }

    // 隐藏键盘
    private void hideKeyboard(View view) {
        // Closes the soft keyboard attached to the window that holds the given view.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * 打开相机拍照
     */
    public static void openCamera(Activity activity, int requestCode, Uri outputUri) {
        // Starts the system camera writing to a new '<millis>.jpg' under the app's images folder
        // on external storage. Missing parent folders are created, and a file already at that path
        // is deleted. cameraUri is then set to the FileProvider URI for that file under the
        // authority packageName + '.provider', and the grant flags let the camera app write
        // through it.
        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        captureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        captureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        String savePath = Environment.getExternalStorageDirectory() + "/xintianshui/images/" + System.currentTimeMillis() + ".jpg";
        File file = new File(savePath);

        if (!file.exists()) {
            file.getParentFile().mkdirs();//创建父目录
        } else {
            if (file.exists()) {
                file.delete();
            }
        }

        cameraUri = FileProvider.getUriForFile(activity, activity.getApplicationContext().getPackageName() + ".provider", file);

        captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        activity.startActivityForResult(captureIntent, requestCode);
    }
    /**
     * Only logs the outcome of the camera permission request, which uses code 1 and comes from the
     * popup's camera button; after granting, the user taps the camera button again.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 1:// 相机权限
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {// 同意
                    Log.e(">>>>>>拍照权限", ">>>>>同意");
                } else {                                                                                // 拒绝
                    Log.e(">>>>>>拍照权限", ">>>>>拒绝");
                }
                break;

            default:
                break;
        }
    }

    /**
     * Probes the camera by opening it and writing back its own parameters; any exception reports
     * false. The camera is released afterwards so the capture app can open it.
     */
    private boolean isCameraAvailable() {
        Camera camera = null;
        boolean available;
        try {
            camera = Camera.open();
            Camera.Parameters parameters = camera.getParameters();
            camera.setParameters(parameters);
            available = true;
        } catch (Exception e) {
            available = false;
        }
        if (camera != null) {
            try {
                camera.release();
            } catch (Exception e) {
                e.printStackTrace();
                return available;
            }
        }
        return available;
    }

    /**
     * 选择图片、视频或拍照的弹窗
     */
    public class SelectImagePopup extends PopupWindow {

        /**
         * A full-screen chooser anchored at the bottom of parent. The constructor itself shows the
         * popup, so creating one is enough to display it.
         */
        public SelectImagePopup(Context context, View parent) {
            View view = View.inflate(context, R.layout.see_select_images_popupwindow, null);
            LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.see_select_images_popupwindow_ll);

            linearLayout.startAnimation(AnimationUtils.loadAnimation(context, R.anim.push_bottom_in2));
            setWidth(ViewGroup.LayoutParams.FILL_PARENT);
            setHeight(ViewGroup.LayoutParams.FILL_PARENT);
            // Focusable, so the popup receives key events such as Back while shown.
            setFocusable(true);
            setOutsideTouchable(false);
            setContentView(view);
            this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            update();

            Button button1 = (Button) view.findViewById(R.id.see_select_images_popupwindow_btn_1);
            Button button2 = (Button) view.findViewById(R.id.see_select_images_popupwindow_btn_2);
            Button button3 = (Button) view.findViewById(R.id.see_select_images_popupwindow_btn_3);
            Button button4 = (Button) view.findViewById(R.id.see_select_images_popupwindow_btn_4);
            Button button5 = (Button) view.findViewById(R.id.see_select_images_popupwindow_btn_5);

            //只能选中一项限制
            if (mediaType != null && !mediaType.equals("")) {
                // Once a real picture is in the list (more than the tile alone), the video button
                // is hidden, so video cannot be added alongside pictures from this popup.
                if ("picture".equals(mediaType)) {
                    if(imagePaths.size()>1){
                        button2.setVisibility(View.GONE);
                    }
                }
            }

            // 选择照片和视频两种判断：
            button1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(AskQuestionActivity.this, AlbumActivity.class);
                    Bundle bundle = new Bundle();
                    // Sends the current picks without the add tile. The album's reply replaces
                    // imagePaths in case 200.
                    bundle.putStringArrayList("dataList", filterDefault(imagePaths));
                    bundle.putString("activityType", "AskGovSubmitActivity");
                    bundle.putString("whoCalled", "picture");
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 200);
                    dismiss();
                }
            });
            button2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(imagePaths.size()>0) {
                        Intent intent = new Intent(AskQuestionActivity.this, AlbumActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("activityType", "AskGovSubmitActivity");
                        bundle.putString("whoCalled", "video");
                        intent.putExtras(bundle);
                        startActivityForResult(intent, 200);
                        dismiss();
                    }
                }
            });
            button3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When the probe succeeds, a MediaStore entry is inserted and its URI passed
                    // to openCamera, which replaces cameraUri with its own FileProvider URI before
                    // launching. When the probe fails, camera permission is requested with code 1.
                    if (isCameraAvailable()) {
                        try {
                            ContentValues values = new ContentValues(1);
                            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpg");
                            cameraUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                            openCamera(AskQuestionActivity.this, 100, cameraUri);//打开相机拍照
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {//相机不可用,申请权限
                        Log.e(">>>>>>相机权限", ">>>>>" + (ContextCompat.checkSelfPermission(AskQuestionActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED));
                        ActivityCompat.requestPermissions(AskQuestionActivity.this, new String[]{Manifest.permission.CAMERA}, 1);
                    }
                    dismiss();
                }
            });
            // Buttons 4 and 5 only close the popup.
            button4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            button5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }


    /**
     * Returns a new list without any entry that contains 'default' anywhere in its path; for
     * example, [a.jpg, camera_default] gives [a.jpg], and the input list is left unchanged.
     */
    private ArrayList<String> filterDefault(ArrayList<String> list) {
        ArrayList<String> result = new ArrayList<>();
        for (String path : list) {
            if (!path.contains("default")) {
                result.add(path);
            }
        }
        return result;
    }
}
