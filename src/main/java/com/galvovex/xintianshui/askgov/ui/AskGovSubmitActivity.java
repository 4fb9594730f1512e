/*
 * Runs a form for composing a question: a title, a body, contact details, up to nine pictures or a
 * video, a region, a question type and a department, which it then uploads. initListeners creates
 * the category lists, the image adapter and all click handlers, and initViews depends on those
 * when it fills the form from intent extras. initViews also shows cached category lists at once,
 * refreshes them in background tasks and starts the presenter, whose config reaches onConfigLoaded
 * to set the length limits. The media grid is driven by imagePaths, which may end with a
 * "camera_default" add tile that onActivityResult rebuilds after the camera, album and delete
 * screens. submit validates the input, strips the tile and hands the parameters to SubmitTask,
 * which locks the form until the upload answers.
 */
package com.galvovex.xintianshui.askgov.ui;

import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v4.view.animation.LinearOutSlowInInterpolator;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.BaseAdapter;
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
import com.galvovex.xintianshui.askgov.bean.AskGovBean;
import com.galvovex.xintianshui.askgov.bean.RegionBean;
import com.galvovex.xintianshui.api.ApiClient;
import com.galvovex.xintianshui.base.BaseActivity;
import com.galvovex.xintianshui.bean.Column;
import com.galvovex.xintianshui.memberCenter.beans.Account;
import com.galvovex.xintianshui.util.CommonUtil;
import com.galvovex.xintianshui.util.GsonUtil;
import com.galvovex.xintianshui.util.ToastUtil;
import com.galvovex.xintianshui.util.multiplechoicealbun.AlbumActivity;
import com.galvovex.xintianshui.util.multiplechoicealbun.ImageDelActivity;
import com.galvovex.xintianshui.view.nicespinner.NiceSpinner;
import com.galvovex.xintianshui.welcome.view.SplashConfigView;
import com.galvovex.xintianshui.welcome.beans.ConfigResponse;
import com.galvovex.xintianshui.welcome.presenter.SplashPresenter;
import com.galvovex.xintianshui.welcome.presenter.SplashPresenterImpl;
import com.galvovex.xintianshui.widget.TypefaceEditText;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class AskGovSubmitActivity extends BaseActivity implements SplashConfigView {

    private String mediaType;// "picture" or "video"

    /**
     * File given to the camera in ImageChoicePopup and read back when CODE_CAMERA_REQUEST returns.
     * It is written to the instance state so it survives recreation of the activity while the
     * camera app is in front.
     */
    private Uri cameraUri;

    /**
     * agreed is set to true in bindListeners and gates only whether the submit button is
     * clickable. secret becomes isOpen "2" in the request. anonymous hides the real-name block,
     * sends a fixed name with an empty phone and user id "0", and skips the name and phone checks
     * in validateInput.
     */
    private boolean agreed;
    private boolean secret;
    private boolean anonymous;

    @Bind(R.id.askgov_layout)
    View parentView;
    @Bind(R.id.city_spinner)
    NiceSpinner citySpinner;

    @Bind(R.id.city_choice)
    TextView cityChoice;
    @Bind(R.id.type_spinner)
    NiceSpinner typeSpinner;
    @Bind(R.id.part_spinner)
    NiceSpinner partSpinner;

    @Bind(R.id.name_checkbox)
    ImageView nameAgree;
    @Bind(R.id.agreement_checkbox)
    ImageView agreement;
    @Bind(R.id.secrecy_checkbox)
    ImageView secrecy;
    @Bind(R.id.BL_ET_title)
    TypefaceEditText topicView;
    @Bind(R.id.BL_ET_content)
    TypefaceEditText contentView;
    @Bind(R.id.title_submit)
    TextView submitBtn;
    @Bind(R.id.BL_ET_name)
    TextView nameView;
    @Bind(R.id.BL_ET_tel)
    TextView phoneView;

    @Bind(R.id.see_live_submit_gridview)
    GridView vGridView;

    @Bind(R.id.secrecy_checkbox_ll)
    View secrecy_checkbox_ll;
    @Bind(R.id.agreement_tv)
    TextView agreementText;
    @Bind(R.id.realname_layout)
    View realname_layout;

    /**
     * Rows from the QA and QADEP category feeds. Each map is read by the keys "catName" for the
     * shown text and "catID" for the id sent as groupID or departmentID. Both lists are allocated
     * once in createCategoryLists and afterwards only cleared and refilled, at the same indexes as
     * typeNames and partNames.
     */
    ArrayList<Map<String, String>> types;
    ArrayList<Map<String, String>> parts;

    private PopupWindow cityPopup;

    private Drawable arrowDrawable;

    /**
     * Holds the grid's data and the upload list at once: real picture or video paths, plus a
     * trailing "camera_default" tile whenever fewer than nine entries exist after adding. Example:
     * 8 pictures give 9 entries including the tile, while 9 pictures get no tile.
     */
    public ArrayList<String> imagePaths = new ArrayList<>();
    /**
     * Filled only from a video album result; for a video grid, the delete screen receives the
     * entry at the same index as the clicked path.
     */
    public ArrayList<String> videoThumbnails = new ArrayList<>();
    /**
     * File names sent with the upload, kept at the same index as imagePaths. Each camera capture
     * is named "CameraName.jpg", and pictures taken from an edited question get no entry, so this
     * list can be shorter than imagePaths.
     */
    public ArrayList<String> imageNames = new ArrayList<>();
    /**
     * Last selection received from the intent or from the album screen; it is replaced wholesale
     * on each result and set to null when the user confirms leaving.
     */
    public ArrayList<String> dataList = new ArrayList<String>();

    com.galvovex.xintianshui.util.multiplechoicealbun.adapter.ImageGridAdapter imageAdapter;

    private String title;
    private String content;
    private String nickname;
    private String realName;
    private String phone;
    private String group, regionName, department;
    private String groupId, regionId, departmentId;
    private String device;
    private String userId;
    /**
     * True from submit until SubmitTask finishes; while it is set, onBackPressed only shows a
     * toast instead of leaving.
     */
    private boolean submitting = false;

    /**
     * Display names at the same indexes as regions, types and parts. The spinners and the city
     * popup's upper adapter receive these same list objects, which is why setRegions, setTypes and
     * setParts clear and refill them in place instead of assigning new lists. childNames is the
     * exception: the upper grid's click handler replaces it.
     */
    private LinkedList<String> regionNames = new LinkedList<String>();
    private LinkedList<String> childNames = new LinkedList<String>();
    private LinkedList<String> typeNames = new LinkedList<String>();
    private LinkedList<String> partNames = new LinkedList<String>();

    Column column;

    private ConfigResponse config;
    private SplashPresenter presenter = null;
    /**
     * These defaults stay in force when the config is missing, lacks the ask section, or holds a
     * value that is not a number.
     */
    private int titleLimit = 20;
    private int contentLimit = 200;

    /**
     * 0 for a new question, otherwise the file id of the question passed in as "bean". It is sent
     * as the "id" parameter.
     */
    private int fileId;
    private AskGovBean askBean;

    /**
     * Must run before any of setRegions, setTypes or setParts, because those call clear on these
     * lists and would fail on null.
     */
    private void createCategoryLists() {
        regions = new ArrayList<RegionBean>();
        types = new ArrayList<Map<String, String>>();
        parts = new ArrayList<Map<String, String>>();
    }

    /**
     * Reads the word limits only when siteConfig, qa and askTo are all present. Example:
     * wordcount_title "30" sets titleLimit to 30, while "abc" throws and falls back to 20. A null
     * config still reaches the hint and watcher lines with the defaults, so the length watchers
     * are attached only once this callback runs, and no limit applies to typing before that.
     */
    @Override
    public void onConfigLoaded(ConfigResponse config) {
        if(config != null) {
            this.config = config;
            ArrayList<Integer> size = new ArrayList<>();
            if(config.getSiteConfig() == null || config.getSiteConfig().getQa() == null ||
                    config.getSiteConfig().getQa().getAskTo() == null) {
            } else {
                try {
                    titleLimit = Integer.parseInt(config.getSiteConfig().getQa().wordcount_title);
                } catch (Exception ignored) {
                    titleLimit = 20;
                }
                try {
                    contentLimit = Integer.parseInt(config.getSiteConfig().getQa().wordcount_content);
                } catch (Exception ignored) {
                    contentLimit = 200;
                }
            }
            // The secrecy row shows only when qaOpenShow equals "1". Any exception along the
            // chain, such as a missing selfMedia section, hides the row.
            try {
                secrecy_checkbox_ll.setVisibility(config.getSiteConfig().getSelfMedia().getQaOpenShow().equals("1")? View.VISIBLE : View.GONE);
            } catch (Exception ignored) {
                secrecy_checkbox_ll.setVisibility(View.GONE);
            }
        }
        // Both hints are built from the final limits, so they match what the watchers below
        // enforce.
        topicView.setHint("请输入标题(不超过" + titleLimit + "个字)");
        contentView.setHint("请输入内容(您可以用" + contentLimit + "字，尽量详细描述您的问题，以方便相关部门更快的核实和解决问题)");
        //监听输入框字数，超过限制时截断
        topicView.addTextChangedListener(new LengthLimitWatcher(titleLimit, topicView, this));
        contentView.addTextChangedListener(new LengthLimitWatcher(contentLimit, contentView, this));
    }

    /**
     * Prefills the name and phone fields from the logged-in member; with no login, userId,
     * nickname and phone stay null and the fields are set to empty text. It also creates the
     * lists, the progress handler and the grid adapter that initViews and the listeners use.
     */
    @Override
    protected void initListeners() {
        createCategoryLists();
        loginAccount = getLoginAccount();
        if (loginAccount != null) {
            userId = loginAccount.getMember().getUserid();
            nickname = loginAccount.getMember().getNickname();
            phone = loginAccount.getMember().getPhone();
        }
        submitBtn.setVisibility(View.VISIBLE);

        // This handler is passed to the upload call in SubmitTask and receives progress messages
        // with what == 1.
        handler = new UploadHandler(this);

        vGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));      //消除Item选中时覆盖颜色
        imageAdapter = new com.galvovex.xintianshui.util.multiplechoicealbun.adapter.ImageGridAdapter(activityContext, imagePaths);
        vGridView.setAdapter(imageAdapter);

        nameView.setText(nickname);
        phoneView.setText(phone);
        // The arrow is wrapped so that animateArrow can drive its level. If the resource is
        // missing, arrowDrawable stays null and cityChoice shows no end drawable.
        Drawable draw = ContextCompat.getDrawable(activityContext, R.drawable.arrow);
        if(draw != null) {
            arrowDrawable = DrawableCompat.wrap(draw);
        }

        cityChoice.setCompoundDrawablesWithIntrinsicBounds(null, null, arrowDrawable, null);

        // Listeners are attached last because their handlers read the adapter and the lists
        // created above.
        bindListeners();
    }

    private void bindListeners() {

        // The add tile opens the media chooser only when it is the last entry and fewer than 9
        // real items exist. Example: 3 pictures plus the tile gives size 4; tapping position 3
        // opens the popup because 3 != 9. Any other tap opens the item for deletion with
        // CODE_SHOW_IMAGE.
        vGridView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long id) {
                // Hides the keyboard first, so the popup or the next screen is not covered by it.
                hideKeyboard(vGridView);
                /**点击加号且图片未满时触发图片多选器*/
                if (imagePaths.get(position).contains("default") && position == imagePaths.size() - 1
                        && imagePaths.size() - 1 != 9) {  //mDataList会增加一个其他非图片对象，所以跟9比较
                    new ImageChoicePopup(activityContext, parentView)
                            .setOutsideTouchable(true);
                } else {  //选择图片的点击事件
                    // The delete screen gets the position and mediaType and is expected to return
                    // them under CODE_SHOW_IMAGE, where onActivityResult removes the entry. For
                    // videos it is shown the thumbnail path instead of the video path.
                    Intent intent = new Intent(activityContext, ImageDelActivity.class);
                    intent.putExtra("position", position);
                    intent.putExtra("mediaType", mediaType);
                    Log.e("AAA", "AAA----deleteiamgepath:" + imagePaths.get(position));
                    if ("video".equals(mediaType)) {
                        intent.putExtra("path", videoThumbnails.get(position));
                    } else {
                        intent.putExtra("path", imagePaths.get(position));
                    }
                    startActivityForResult(intent, CODE_SHOW_IMAGE);
                }
            }
        });

        submitBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                submit();
            }
        });
        // The button starts clickable; later only the agreement checkbox and SubmitTask change
        // this.
        submitBtn.setClickable(true);

        // The first tap switches to anonymous and hides realname_layout; the next tap reverses
        // both. submit reads the flag at send time.
        nameAgree.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!anonymous){
                    anonymous = true;
                    nameAgree.setImageResource(R.drawable.checkbox_press);
                    realname_layout.setVisibility(View.GONE);
                }else{
                    anonymous = false;
                    nameAgree.setImageResource(R.drawable.checkbox_normal);
                    realname_layout.setVisibility(View.VISIBLE);
                }
            }
        });
        // Agreement starts checked. Unchecking it makes the button unclickable and grey, and
        // checking it again restores the theme colour.
        agreed = true;
        agreement.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(!agreed){
                    agreed = true;
                    agreement.setImageResource(R.drawable.checkbox_press);
                }else{
                    agreed = false;
                    agreement.setImageResource(R.drawable.checkbox_normal);
                }
                Log.i("AskGovSubmitActivity","isChexkBoxChecked: " + agreed);
                submitBtn.setClickable(agreed);
                if(agreed){
                    submitBtn.setTextColor(getResources().getColor(R.color.theme_color));
                }else{
                    submitBtn.setTextColor(getResources().getColor(R.color.text_color_666));
                }
            }
        });

        secrecy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!secret){
                    secret = true;
                    secrecy.setImageResource(R.drawable.checkbox_press);
                }else{
                    secret = false;
                    secrecy.setImageResource(R.drawable.checkbox_normal);
                }
            }
        });

        // A tap while the popup shows only turns the arrow back and returns. Otherwise the popup
        // is built on the first tap and reused on every later one, so its adapters keep their
        // selection between openings.
        cityChoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(cityPopup != null && cityPopup.isShowing()) {
                    animateArrow(false);
                    return;
                }
                animateArrow(true);
                if (cityPopup == null) {

                    // Full width, focusable and touchable outside, so a touch outside dismisses
                    // it, and onDismiss turns the arrow back down.
                    cityPopup = new PopupWindow(activityContext);
                    cityPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                    cityPopup.setOutsideTouchable(true);
                    cityPopup.setFocusable(true);
                    // Elevation exists only from Lollipop on; older devices get a drawable that
                    // draws its own shadow.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        cityPopup.setElevation(16);
                        cityPopup.setBackgroundDrawable(ContextCompat.getDrawable(activityContext, R.drawable.spinner_drawable));
                    } else {
                        cityPopup.setBackgroundDrawable(ContextCompat.getDrawable(activityContext, R.drawable.drop_down_shadow));
                    }
                    cityPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override public void onDismiss() {
                            animateArrow(false);
                        }
                    });
                    View contentView = View.inflate(activityContext, R.layout.city_choice_popupwindow, null);
                    cityPopup.setContentView(contentView);
                    GridView upGrid = (GridView) contentView.findViewById(R.id.up_grid);
                    GridView downGrid = (GridView) contentView.findViewById(R.id.down_grid);
                    // The upper grid shares the regionNames object that setRegions refills, so a
                    // late network refresh shows up here after the next redraw. The lower grid
                    // starts with whatever childNames holds.
                    final SingleChoiceAdapter upAdapter = new SingleChoiceAdapter(regionNames);
                    upGrid.setAdapter(upAdapter);
                    final SingleChoiceAdapter downAdapter = new SingleChoiceAdapter(childNames);
                    downGrid.setAdapter(downAdapter);

                    upGrid.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                            // A region with no children is chosen directly and closes the popup.
                            // One with children is highlighted and its child names fill the lower
                            // grid with nothing selected. Example: tapping a region whose children
                            // are A and B shows A and B below, and the region itself is not chosen
                            // yet.
                            LinkedList<String> names = getChildNames(position);
                            if(names == null || names.size() == 0) {
                                regionName = regionNames.get(position);
                                regionId = regions.get(position).catID + "";
                                cityChoice.setText(regionName);
                                cityPopup.dismiss();
                            } else {
                                upAdapter.selectedPosition = position;
                                upAdapter.notifyDataSetChanged();
                                downAdapter.selectedPosition = -1;
                                childNames = names;
                                downAdapter.setItems(childNames);
                            }
                        }
                    });
                    // The parent region is found through upAdapter.selectedPosition, so the lower
                    // grid yields ids only after a parent with children has been tapped, which is
                    // the only way the lower grid gets items.
                    downGrid.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                            downAdapter.selectedPosition = position;
                            regionName = childNames.get(position);
                            regionId = regions.get(upAdapter.selectedPosition).children.get(position).catID + "";
                            cityChoice.setText(regionName);
                            cityPopup.dismiss();
                        }
                    });
                }
                // Opens the popup again below cityChoice on every tap that does not return early.
                cityPopup.showAsDropDown(cityChoice);
            }
        });

        // The same index pos addresses regionNames and regions, which setRegions keeps aligned.
        citySpinner.setOnItemSelectedListener(new OnItemSelectedListener() {
            public void onItemSelected(final AdapterView<?> parent, final View view, int pos, final long id) {
                regionName = regionNames.get(pos);
                regionId = regions.get(pos).catID + "";
            }

            public void onNothingSelected(final AdapterView<?> parent) {
            }
        });

        // The selected text becomes group and the map's "catID" becomes groupId. validateInput
        // rejects a blank group as well as the fixed label it compares against.
        typeSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {
            public void onItemSelected(final AdapterView<?> parent, final View view, int pos, final long id) {
                group = typeNames.get(pos);
                groupId = types.get(pos).get("catID");
            }

            public void onNothingSelected(final AdapterView<?> parent) {
            }
        });

        // Same scheme as the type spinner: the index into partNames and parts gives department and
        // departmentId.
        partSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {
            public void onItemSelected(final AdapterView<?> parent, final View view, int pos, final long id) {
                department = partNames.get(pos);
                departmentId = parts.get(pos).get("catID");
            }

            public void onNothingSelected(final AdapterView<?> parent) {
            }
        });
    }

    /**
     * Animates the arrow drawable's level across the whole Drawable level range, 0 to 10000.
     * Rotating up runs 0 to 10000, and rotating down runs the reverse.
     */
    private void animateArrow(boolean shouldRotateUp) {
        int start = shouldRotateUp ? 0 : 10000;
        int end = shouldRotateUp ? 10000 : 0;

        ObjectAnimator animator = ObjectAnimator.ofInt(arrowDrawable, "level", start, end);
        animator.setInterpolator(new LinearOutSlowInInterpolator());
        animator.start();
    }

    /**
     * Reads every field fresh from the views at send time, so edits made after an earlier failed
     * attempt are included.
     */
    private void submit() {
        hideKeyboard(vGridView);
        title = topicView.getText().toString().trim();
        content = contentView.getText().toString().trim();
        realName = nameView.getText().toString().trim();
        phone = phoneView.getText().toString().trim();
        if (loginAccount != null) {
            userId = loginAccount.getMember().getUserid();
        }
        // Anonymous mode overwrites the typed name and phone and sends user id "0", whatever the
        // login state.
        if (anonymous) {
            realName = "匿名网友";
            phone = "";
            userId = "0";
        }

        device = CommonUtil.getOtherUserId(activityContext);
        if (validateInput()) {
            Log.e("AAA", "AAA-mDataList-size-0:" + imagePaths.size());
            Log.e("AAA", "AAA-mDataListName-size-0:" + imageNames.size());
            //移出数据中的list外的视图标识
            for (int i = 0; i < imagePaths.size(); i++) {
                // Removes the add tile so it is not uploaded. On failure, SubmitTask puts it back
                // for pictures.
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

            final ArrayList<NameValuePair> params = new ArrayList<>();
            params.add(new BasicNameValuePair("siteID", String.valueOf(ReaderApplication.siteId)));
            params.add(new BasicNameValuePair("id", String.valueOf(fileId)));
            // userName carries the fixed anonymous name or the account nickname, not the typed
            // name, which goes separately as realName.
            if (anonymous) {
                params.add(new BasicNameValuePair("userName", realName));
            } else {
                params.add(new BasicNameValuePair("userName", nickname));
            }
            params.add(new BasicNameValuePair("content", content));
            params.add(new BasicNameValuePair("title", this.title));
            params.add(new BasicNameValuePair("regionName", regionName));
            params.add(new BasicNameValuePair("regionId", regionId));
            params.add(new BasicNameValuePair("device", device));
            params.add(new BasicNameValuePair("realName", realName));
            params.add(new BasicNameValuePair("phone", phone));
            params.add(new BasicNameValuePair("department", department));
            params.add(new BasicNameValuePair("departmentID", departmentId));
            params.add(new BasicNameValuePair("group", group));
            params.add(new BasicNameValuePair("groupID", groupId));
            // "2" marks the question as kept private and "1" as open; initViews reads a stored 2
            // back as a checked box.
            params.add(new BasicNameValuePair("isOpen", secret? "2" : "1"));

            Log.d("AskGovSubmitActivity", params.toString());

            // The flag and the disabled button are set before the task starts, so neither a second
            // tap nor the back button can start another upload in between.
            submitting = true;
            submitBtn.setClickable(false);
            new SubmitTask().execute(params);
        }
    }

    /**
     * The window token of the given view decides which window's keyboard is hidden.
     */
    private void hideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) getSystemService(
                INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * Checks run in a fixed order, and the first failure shows its toast and returns false, so
     * only one message appears at a time. The selections are compared against fixed labels as well
     * as blank values. For an anonymous user the name and phone checks are skipped, which matters
     * because submit has already set the phone to empty.
     */
    private boolean validateInput() {
        if (StringUtils.isBlank(group) || group.equals("选择问题类型")) {
            Toast.makeText(activityContext, "请选择问题类型", Toast.LENGTH_LONG).show();
            return false;
        }
        if (StringUtils.isBlank(regionName) || regionName.equals("选择地区")) {
            Toast.makeText(activityContext, "请选择地区", Toast.LENGTH_LONG).show();
            return false;
        }
        if (StringUtils.isBlank(department) || department.equals("选择职能部门")) {
            Toast.makeText(activityContext, "请选择职能部门", Toast.LENGTH_LONG).show();
            return false;
        }
        if (StringUtils.isBlank(title)) {
            Toast.makeText(activityContext, "请输入提问标题", Toast.LENGTH_LONG).show();
            return false;
        }
        if (StringUtils.isBlank(content)) {
            Toast.makeText(activityContext, "请输入提问内容", Toast.LENGTH_LONG).show();
            return false;
        }
        if (anonymous) {
        } else {
            if (StringUtils.isBlank(realName)) {
                Toast.makeText(activityContext, "请输入联系人姓名", Toast.LENGTH_LONG).show();
                return false;
            }
            if (StringUtils.isBlank(phone)) {
                Toast.makeText(activityContext, "请输入联系电话", Toast.LENGTH_LONG).show();
                return false;
            } else if (!CommonUtil.isValidPhone(phone)) {
                Toast.makeText(activityContext, "手机号码格式不正确，请重新输入", Toast.LENGTH_LONG).show();
                return false;
            }
        }
        return true;
    }

    /**
     * Null when no member is logged in; submit and initListeners both check for this before
     * reading the user id.
     */
    Account loginAccount;
    UploadHandler handler;

    /**
     * Reads the extras "column", "bean", "path" and "dataList". A non-null "bean" puts the form in
     * edit mode, with its text, secrecy and pictures prefilled.
     */
    @Override
    protected void initViews() {
        Bundle bundle = getIntent().getExtras();
        column = (Column) bundle.getSerializable("column");
        askBean = (AskGovBean) bundle.getSerializable("bean");

        if(askBean != null) {
            fileId = askBean.getFileId();
            topicView.setText(askBean.getTitle());
            contentView.setText(askBean.getContent());
            nameView.setText(askBean.getRealName());
            phoneView.setText(askBean.getPhone());
            if(askBean.getIsOpen() == 2) {
                secrecy.setImageResource(R.drawable.checkbox_press);
                secret = true;
            } else {
                secrecy.setImageResource(R.drawable.checkbox_normal);
                secret = false;
            }
            // Pictures of the edited question are added as paths only, with no names, so
            // imageNames can be shorter than imagePaths from here on.
            imagePaths.addAll(askBean.getPics());

        } else {
            fileId = 0;
        }

        String path = bundle.getString("path");
        dataList = (ArrayList<String>) bundle.getSerializable("dataList");
        if(path != null) {
            imagePaths.add(path);
            imageNames.add(new File(path).getName());
        }
        if(dataList != null) {
            for (int i = 0; i < dataList.size(); i++) {
                String value = dataList.get(i);
                imagePaths.add(value);
                imageNames.add(new File(value).getName());
            }
        }
        // Example: one "path" plus two dataList entries give 3 paths, then the tile makes 4, and
        // the adapter is told to redraw.
        if (imagePaths.size() < 9) {
            imagePaths.add("camera_default");
        }
        imageAdapter.notifyDataSetChanged();

        // Each category list is first filled from the cached JSON so the spinners work at once,
        // then a background task fetches fresh content.
        final String regionCache = ApiClient.getCategoryUrl(app.serverUrl, ReaderApplication.siteId, "REGION");
        setRegions(parseRegions(dataCache.getString(regionCache)));
        // A blank response leaves the cache untouched, and a null or empty parse result keeps what
        // the cache already showed, so offline use keeps working on stale data.
        new AsyncTask<Void, Integer, ArrayList<RegionBean> >() {
            @Override
            protected ArrayList<RegionBean> doInBackground(Void... params) {
                String newRegions = ApiClient.getContent(regionCache);
                if(!StringUtils.isBlank(newRegions)) {
                    dataCache.put(regionCache, newRegions);
                }

                return parseRegions(newRegions);
            }

            @Override
            protected void onPostExecute(ArrayList<RegionBean> regions) {
                if(regions != null && regions.size() > 0) {
                    setRegions(regions);
                }
            }
        }.execute();

        final String qaCache = ApiClient.getCategoryUrl(app.serverUrl, ReaderApplication.siteId, "QA");
        setTypes(parseMaps(dataCache.getString(qaCache)));
        new AsyncTask<Void, Integer, ArrayList<Map<String, String>> >() {
            @Override
            protected ArrayList<Map<String, String>> doInBackground(Void... params) {
                String newTypes = ApiClient.getContent(qaCache);
                if(!StringUtils.isBlank(newTypes)) {
                    dataCache.put(qaCache, newTypes);
                }
                return parseMaps(newTypes);
            }

            @Override
            protected void onPostExecute(ArrayList<Map<String, String>> types) {
                if(types != null && types.size() > 0) {
                    setTypes(types);
                }
            }
        }.execute();

        final String qaDepCache = ApiClient.getCategoryUrl(app.serverUrl, ReaderApplication.siteId, "QADEP");
        setParts(parseMaps(dataCache.getString(qaDepCache)));
        new AsyncTask<Void, Integer, ArrayList<Map<String, String>> >() {
            @Override
            protected ArrayList<Map<String, String>> doInBackground(Void... params) {
                String newParts = ApiClient.getContent(qaDepCache);
                if(!StringUtils.isBlank(newParts)) {
                    dataCache.put(qaDepCache, newParts);
                }
                return parseMaps(newParts);
            }

            @Override
            protected void onPostExecute(ArrayList<Map<String, String>> parts) {
                if(parts != null && parts.size() > 0) {
                    setParts(parts);
                }
            }
        }.execute();

        // The presenter is created once and receives this activity as its config view.
        if(presenter == null) presenter = new SplashPresenterImpl(activityContext, this);
        presenter.start();
    }

    ArrayList<RegionBean> regions;
    /**
     * Returns whatever GsonUtil parses from the feed text. setRegions ignores a null result.
     */
    private ArrayList<RegionBean> parseRegions(String regionsString) {
        return (ArrayList<RegionBean>) GsonUtil.fromJsonType(regionsString, new TypeToken<ArrayList<RegionBean>>(){}.getType());
    }

    /**
     * Null input yields null without parsing, and a parse error is logged and also yields null,
     * which the set methods and post-execute checks treat as no data.
     */
    private ArrayList<Map<String, String>> parseMaps(String mapsString) {
        if(mapsString != null) {
            try {
                return (ArrayList<Map<String, String>>) GsonUtil.fromJsonType(mapsString, new TypeToken<ArrayList<Map<String, String>>>(){}.getType());
            } catch (Exception e) {
                Log.i("AskGovSubmitActivity", e.toString());
            }
        }
        return null;
    }

    /**
     * Refills regions and regionNames in place at matching indexes, then hands the names to the
     * spinner.
     */
    private void setRegions(ArrayList<RegionBean> regions) {
        if(regions == null) return;
        this.regions.clear();
        regionNames.clear();
        this.regions.addAll(regions);
        for (RegionBean item: regions) {
            regionNames.add(item.catName);
        }

        citySpinner.attachDataSource(regionNames);

        // In edit mode the stored region id is matched against each top-level region first,
        // returning on a hit. If there is none, that region's children are searched; a child hit
        // stops that inner search, but the outer loop still goes on to later regions.
        if(askBean == null) return;
        for(int i = 0; i < this.regions.size(); i ++) {
            if(askBean.getRegionId() == this.regions.get(i).catID) {
                cityChoice.setText(this.regions.get(i).catName);
                regionName = this.regions.get(i).catName;
                regionId = this.regions.get(i).catID + "";
                return;
            }
            List<RegionBean.Children> children = this.regions.get(i).getChildren();
            if(children == null) continue;
            for (int j = 0; j < children.size(); j ++) {
                if(askBean.getRegionId() == children.get(j).catID) {
                    cityChoice.setText(children.get(j).catName);
                    regionName = children.get(j).catName;
                    regionId = children.get(j).catID + "";
                    break;
                }
            }
        }
    }

    /**
     * Returns an empty list, never null, when the region has no children; the upper grid's handler
     * uses that to choose the region directly.
     */
    private LinkedList<String> getChildNames(int index) {
        ArrayList<RegionBean.Children> children = (ArrayList<RegionBean.Children>) regions.get(index).children;
        LinkedList<String> childNames = new LinkedList<>();
        if(children == null || children.size() == 0) return childNames;
        for (RegionBean.Children child : children) {
            childNames.add(child.catName);
        }
        return childNames;
    }

    /**
     * In edit mode the stored group name is looked up by text. Example: a name that no longer
     * exists gives index -1, nothing is preselected, and validateInput later asks for a type.
     */
    private void setTypes(ArrayList<Map<String, String>> types) {
        if(types == null) return;
        this.types.clear();
        typeNames.clear();
        this.types.addAll(types);
        for (Map<String, String> item: types) {
            typeNames.add(item.get("catName"));
        }

        typeSpinner.attachDataSource(typeNames);

        if(askBean == null) return;
        int index = typeNames.indexOf(askBean.getGroupName());
        if(index > -1) {
            typeSpinner.setSelectedIndex(index);
            group = typeNames.get(index);
            groupId = this.types.get(index).get("catID");
        }
    }

    /**
     * Same handling as setTypes, matching the stored department name against partNames.
     */
    private void setParts(ArrayList<Map<String, String>> parts) {
        if(parts == null) return;
        this.parts.clear();
        partNames.clear();
        this.parts.addAll(parts);

        for (Map<String, String> item: parts) {
            partNames.add(item.get("catName"));
        }
        partSpinner.attachDataSource(partNames);

        if(askBean == null) return;
        int index = partNames.indexOf(askBean.getDepartment());
        if(index > -1) {
            partSpinner.setSelectedIndex(index);
            department = partNames.get(index);
            departmentId = this.parts.get(index).get("catID");
        }
    }

    /**
     * Request codes for the camera, the album and the delete screens; onActivityResult switches on
     * them.
     */
    private static final int CODE_CAMERA_REQUEST = 100;
    private static final int CODE_SHOW_IMAGE = 300;
    private static final int FOR_ALBUM_REQUIREMENT = 200;

    /*处理回调结果*/
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        // Only RESULT_OK is handled. The final notifyDataSetChanged still runs for cancelled
        // results, except when the camera branch returns early.
        if (resultCode == RESULT_OK){
            Log.e("onActivityResult","BBB-requestCode:"+requestCode);
            Bundle resultExtras;
            switch (requestCode){
                //相机结果返回
                case CODE_CAMERA_REQUEST :
                    // A camera result sets the media type to pictures and, if external storage is
                    // not mounted, returns before touching the list.
                    mediaType = "picture";
                    if (!Environment.getExternalStorageState().equals(
                            Environment.MEDIA_MOUNTED)) {
                        return;
                    }
                    Log.e("AAA","AAA-camera-time-0:"+System.currentTimeMillis());
                    //压缩图片
                    String imagePath = com.galvovex.xintianshui.util.multiplechoicealbun.utils.ImageFileUtils.saveBitmap(com.galvovex.xintianshui.util.multiplechoicealbun.utils.ImageCropper.getScaledBitmap(this, cameraUri,400,400),System.currentTimeMillis()+".jpg");
                    Log.e("AAA","AAA-camera-time-1:"+System.currentTimeMillis());
                    Log.e("AAA","AAA-camera-cameraImagePath:"+imagePath);
                    Log.e("AAA","AAA-camera-mDataList-0:"+imagePaths.size());
                    // Drops the trailing tile before the new picture is appended, so the tile ends
                    // up last again.
                    for (int i = 0; i < imagePaths.size(); i++) {
                        if (imagePaths.get(i).contains("camera_default")) {
                            imagePaths.remove(imagePaths.size() - 1);
                        }
                    }
                    Log.e("AAA","AAA-camera-mDataList-1:"+imagePaths.size());
                    // The captured image is scaled to fit 400 by 400 and saved under a timestamped
                    // name. Its path is added with the fixed name "CameraName.jpg", and the tile
                    // is added back while fewer than nine entries exist.
                    imagePaths.add(imagePath);
                    imageNames.add("CameraName.jpg");
                    if(imagePaths.size()<9) {
                        imagePaths.add("camera_default");
                        imageNames.add("camera_default");
                    }
                    imageAdapter = new com.galvovex.xintianshui.util.multiplechoicealbun.adapter.ImageGridAdapter(activityContext, imagePaths,videoThumbnails);
                    vGridView.setAdapter(imageAdapter);
                    break;
                // The album screen returns its media type plus the full selection. It is started
                // with the current real paths from filterDefaultImages, so its result replaces the
                // list instead of adding to it.
                case FOR_ALBUM_REQUIREMENT:
                    resultExtras = data.getExtras();
                    mediaType = resultExtras.getString("mediaType");
                    Log.e("AAA","AAA-album-poro:"+mediaType);
                    if ("picture".equals(mediaType)){
                        dataList = (ArrayList<String>) resultExtras.getSerializable("dataList");
                        Log.e("AAA","AAAA---baoliao--inComingDataList:"+dataList.size());
                        if (dataList!=null) {
                            imagePaths.clear();//确认之后在重新添加
                            imageNames.clear();
                            for (int i=0;i<dataList.size();i++){
                                String value = dataList.get(i);
                                imagePaths.add(value);
                                File imageFile = new File(value);
                                imageNames.add(imageFile.getName());
                            }
                            if (imagePaths.size()<9) {
                                imagePaths.add("camera_default");
                                imageNames.add("camera_default");
                            }
                            imageAdapter = new com.galvovex.xintianshui.util.multiplechoicealbun.adapter.ImageGridAdapter(activityContext, imagePaths);
                            vGridView.setAdapter(imageAdapter);
                        }
                    } else if ("video".equals(mediaType)){
                        // A video selection replaces the list without adding a tile, so the grid
                        // shows only the video entries and offers no add tile.
                        videoThumbnails = (ArrayList<String>) resultExtras.getSerializable("videoThumbnails");
                        dataList = (ArrayList<String>) resultExtras.getSerializable("dataList");
                        if (dataList!=null) {
                            imagePaths.clear();//确认之后在重新添加
                            imageNames.clear();
                            for (int i=0;i<dataList.size();i++){
                                String value = dataList.get(i);
                                imagePaths.add(value);
                                File imageFile = new File(value);
                                imageNames.add(imageFile.getName());
                            }
                            imageAdapter = new com.galvovex.xintianshui.util.multiplechoicealbun.adapter.ImageGridAdapter(activityContext, imagePaths, videoThumbnails);
                            vGridView.setAdapter(imageAdapter);
                        }
                    }
                    break;
                // Deleting anything from a video grid clears all media and leaves only the tile.
                // For pictures, only the returned position is removed, along with its name when
                // imageNames reaches that far.
                case CODE_SHOW_IMAGE:
                    int imgePosition = data.getIntExtra("position",-1);
                    String type = data.getStringExtra("mediaType");
                    if ("video".equals(type)){
                        imagePaths.clear();
                        imageNames.clear();
                        imagePaths.add("camera_default");
                    } else {
                        imagePaths.remove(imgePosition);
                        if (imgePosition < imageNames.size()) {
                            imageNames.remove(imgePosition);
                        }
                        Log.e("AAA","AAA-remove-image-1->"+imagePaths.size());
                        // Puts the tile back once a deletion leaves room and no tile exists.
                        // Example: 9 pictures without a tile, minus 1, gives 8 plus the tile.
                        if (imagePaths.size() < 9 && !imagePaths.contains("camera_default")) {
                            imagePaths.add(imagePaths.size(), "camera_default");
                        }
                    }
                    imageAdapter = new com.galvovex.xintianshui.util.multiplechoicealbun.adapter.ImageGridAdapter(activityContext, imagePaths);
                    vGridView.setAdapter(imageAdapter);
                    break;
            }
        }
        imageAdapter.notifyDataSetChanged();
    }

    /**
     * Saving cameraUri lets a recreated activity still find the photo when CODE_CAMERA_REQUEST
     * returns.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("cameraUri", cameraUri);
        Log.d("SeeLiveSubmitActivity", "onSaveInstanceState");
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        cameraUri = savedInstanceState.getParcelable("cameraUri");
    }

    /**
     * While an upload is running, back shows the in-progress toast; otherwise the exit check runs.
     */
    @Override
    public void onBackPressed() {
        if(!submitting){
            confirmExit();
        }else{
            Toast.makeText(activityContext, "正在提交", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Asks for confirmation only when the body text is non-empty, so a form with only a title or
     * only pictures closes without asking. Confirming drops pending progress messages and clears
     * the lists before finishing.
     */
    private void confirmExit() {
        if(!contentView.getText().toString().trim().equals("")){
            LayoutInflater inflater = LayoutInflater.from(this);
            LinearLayout exitLayout = (LinearLayout) inflater.inflate(R.layout.baoliao_cancel_alert, null);
            final Dialog exitDialog = new AlertDialog.Builder(this).create();
            exitDialog.show();
            exitDialog.setCancelable(true);
            exitDialog.getWindow().setContentView(exitLayout);
            Button okBtn = (Button) exitLayout.findViewById(R.id.btn_ok);
            Button cancelBtn = (Button) exitLayout.findViewById(R.id.btn_cancel);
            okBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handler.removeMessages(1);
                    imagePaths = null;
                    dataList = null;
                    finish();
                }
            });
            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    exitDialog.cancel();
                }
            });
        }else{
            finish();
        }
    }

    /**
     * Removes every entry whose path contains "default". Example: ["a.jpg", "camera_default"]
     * gives ["a.jpg"], so the album sees only real files.
     */
    private ArrayList<String> filterDefaultImages(ArrayList<String> images) {
        ArrayList<String> postImages = new ArrayList<>();
        for (String s : images) {
            if(!s.contains("default")) {
                postImages.add(s);
            }
        }
        return postImages;
    }

    /**
     * Extras are read in initViews instead.
     */
    @Override
    protected void handleIntentExtras(Bundle extras) {

    }

    @Override
    protected String getHomeTitle() {
        return "我要提问";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.askgov_submit;
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    /**
     * The config view's loading and error callbacks do nothing, so a failed config load leaves the
     * default limits and the secrecy row as the layout defines it.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void showNetError() {

    }

    @Override
    public void showError(String error) {

    }

    @Override
    public void showWarning(String warning) {

    }

    @Override
    public void finishLoading() {

    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    /**
     * Handles messages with what == 1 and reads "uploadProgress" from their data. Any value below
     * 100 shows the in-progress label, and 100 or above leaves the text as it is.
     */
    class UploadHandler extends Handler {
        WeakReference<AskGovSubmitActivity> activityRef;

        UploadHandler(AskGovSubmitActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            int progress;
            if(msg.what == 1) {
                    Bundle data = msg.getData();
                    progress = data.getInt("uploadProgress");
                    if(progress < 100){
                        submitBtn.setText("提交中");
                    }
                    Log.e("AAA","AAA-progress:"+progress);
            }
        }
    }

    /**
     * Grid adapter for the city popup that highlights at most one row. selectedPosition -1
     * highlights none. getItem and getItemId return fixed values, so click handlers work from the
     * position alone.
     */
    public class SingleChoiceAdapter extends BaseAdapter {
        public LinkedList<String> items;
        public int selectedPosition = -1;

        public SingleChoiceAdapter(LinkedList<String> items) {
            this.items = items;
        }

        /**
         * Swaps in a new list and redraws; the lower grid uses this each time a parent region with
         * children is tapped.
         */
        public void setItems(LinkedList<String> items) {
            this.items = items;
            notifyDataSetChanged();
        }

        @Override public int getCount() {
            return items.size();
        }

        @Override public Object getItem(final int position) {
            return null;
        }

        @Override public long getItemId(final int id) {
            return 0;
        }

        /**
         * A new row view is inflated for every position. The selected row gets the theme colour
         * and background, and all others get the plain style.
         */
        @Override public View getView(final int position, final View convertView, final ViewGroup parent) {
            View view = View.inflate(activityContext, R.layout.nice_spinner_grid_item, null);
            final TextView text = (TextView) view.findViewById(R.id.custom_item_text);
            text.setText(items.get(position));
            if(position == selectedPosition) {
                text.setTextColor(activityContext.getResources().getColor(R.color.theme_color));
                text.setBackgroundResource(R.drawable.chose_column_theme_color_bg);
            } else {
                text.setBackgroundResource(R.drawable.chose_column_bg);
                text.setTextColor(activityContext.getResources().getColor(R.color.text_color_333));
            }
            return view;
        }
    }

    /**
     * Cuts text that grows past maxLength back to the limit and restores the cursor. The length
     * counts characters from the EditText, not bytes.
     */
    public class LengthLimitWatcher implements TextWatcher{
        private int maxLength = 0;
        private EditText editText = null;
        private Context context;

        public LengthLimitWatcher(int maxLength, EditText editText, Context context) {
            this.maxLength = maxLength;
            this.editText = editText;
            this.context = context;
        }

        public void afterTextChanged(Editable s) {
            Log.e("AskGovSubmitActivity","------------afterTextChanged");
        }
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
            Log.e("AskGovSubmitActivity","------------beforeTextChanged");
        }

        /**
         * Example with maxLength 20: pasting at the end to reach 25 characters cuts the text to
         * 20, and the cursor, which was at 25, moves to 20 and triggers the toast. Typing in the
         * middle cuts the tail, keeps the cursor where it was, and shows no toast.
         */
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            Log.e("AskGovSubmitActivity","------------onTextChanged");
            /** 得到输入框的文字 */
            Editable editable = editText.getText();
            int len = editable.length();

            Log.e("AskGovSubmitActivity", "------------len------" + len);
            Log.e("AskGovSubmitActivity", "------------maxLen-----" + this.maxLength);
            if (len > this.maxLength) {
                /** 那一个位置才是焦点 */
                int selEndIndex = Selection.getSelectionEnd(editable);

                String str = editable.toString();
                Log.e("AskGovSubmitActivity", "------------str-----" + str);

                /** 截取新字符串 */
                String newStr = str.substring(0, maxLength);
                // setText calls this watcher again, but the new length equals maxLength and so is
                // not greater, which ends the recursion.
                editText.setText(newStr);
                editable = editText.getText();

                /** 新字符串的长度 */
                int newLen = editable.length();
                /** 旧光标位置超过字符串长度 */
                if (selEndIndex > newLen) {
                    // The cursor is clamped to the new end, and only this case shows the limit
                    // toast.
                    selEndIndex = editable.length();
                    showLimitToast(maxLength);
                }

                /** 设置新光标所在的位置 */
                Selection.setSelection(editable, selEndIndex);
            }
        }

        /**
         * Shows a short toast stating the limit in characters.
         */
        private void showLimitToast(int limit) {
            ToastUtil.showShortToast(context, "字数不能超过" + limit + "字");
        }
    }

    /**
     * Bottom sheet for picking media, shown by its own constructor over the whole screen of the
     * given parent view. Each button either starts another screen with a request code that
     * onActivityResult handles, or just closes the sheet.
     */
    public class ImageChoicePopup extends PopupWindow {

        public ImageChoicePopup(Context mContext, View parent) {
            View view = View
                    .inflate(mContext, R.layout.see_select_images_popupwindow, null);
            view.findViewById(R.id.see_select_images_popupwindow_ll)
                    .startAnimation(
                            AnimationUtils.loadAnimation(mContext,
                                    R.anim.push_bottom_in2));

            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            setFocusable(true);
            setOutsideTouchable(false);
            setContentView(view);
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            update();

            Button btn_1 = (Button) view.findViewById(R.id.see_select_images_popupwindow_btn_1);
            Button btn_2 = (Button) view.findViewById(R.id.see_select_images_popupwindow_btn_2);
            Button btn_3 = (Button) view.findViewById(R.id.see_select_images_popupwindow_btn_3);
            Button btn_4 = (Button) view.findViewById(R.id.see_select_images_popupwindow_btn_4);
            Button btn_5 = (Button) view.findViewById(R.id.see_select_images_popupwindow_btn_5);

            // Once pictures were chosen and the list holds more than the tile alone, the video
            // button is hidden, so pictures and a video are not mixed.
            if (mediaType != null && !mediaType.equals("") && "picture".equals(mediaType)) {//如果选择了图片,则不能在选择视频了
                if (imagePaths.size() > 1) {
                    btn_2.setVisibility(View.GONE);//视频按钮隐藏
                }
            }

            // Opens the album in picture mode with the current real picture paths preselected.
            btn_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    /**调用多选器**/
                    Intent intent = new Intent(AskGovSubmitActivity.this, AlbumActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putStringArrayList("dataList", filterDefaultImages(imagePaths));
                    bundle.putString("activityType", "AskGovSubmitActivity");
                    bundle.putString("whoCalled", "picture");//在下一个视图选择类型
                    intent.putExtras(bundle);
                    startActivityForResult(intent, FOR_ALBUM_REQUIREMENT);
                    dismiss();
                }
            });
            // Opens the album in video mode only when the list is not empty; it does not pass the
            // current selection.
            btn_2.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (imagePaths.size() > 0) {
                        /**调用多选器**/
                        Intent intent = new Intent(AskGovSubmitActivity.this, AlbumActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("activityType", "AskGovSubmitActivity");
                        bundle.putString("whoCalled", "video");//在下一个视图选择类型
                        intent.putExtras(bundle);
                        startActivityForResult(intent, FOR_ALBUM_REQUIREMENT);
                        dismiss();
                    }
                }
            });

            /**调用系统相机**/
            btn_3.setOnClickListener(new View.OnClickListener() {
                // Every capture reuses one fixed temp file on external storage. An existing file
                // is deleted first; otherwise the parent folders are created. cameraUri keeps the
                // target so the result handler can read it.
                public void onClick(View v) {
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    File mFile = new File(Environment.getExternalStorageDirectory() + "/newsapp/images/temp.jpg");
                    //文件不存在时创建目录，存在时删除旧文件
                    if (!mFile.exists()) {
                        File file = new File(mFile.getParentFile().getAbsolutePath());
                        file.mkdirs();
                    } else {
                        if (mFile.exists()) {
                            mFile.delete();
                        }
                    }
                    cameraUri = Uri.fromFile(mFile);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
                    startActivityForResult(intent, CODE_CAMERA_REQUEST);
                    dismiss();
                }
            });
            // The last two buttons only close the sheet.
            btn_4.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dismiss();
                }
            });
            btn_5.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }

    /**
     * Uploads the form and media off the main thread. The form is locked before the upload and
     * unlocked after it, whatever the result.
     */
    private class SubmitTask extends AsyncTask<ArrayList<NameValuePair>, Integer, Boolean> {
        @Override
        protected void onPreExecute() {
            // Inputs are disabled so the lists and fields the background call reads cannot change
            // during the upload.
            submitBtn.setClickable(false);
            contentView.setEnabled(false);
            vGridView.setEnabled(false);
            nameView.setEnabled(false);
            phoneView.setEnabled(false);
            agreement.setEnabled(false);
            secrecy.setEnabled(false);
            submitBtn.setText("准备提交...");
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(ArrayList<NameValuePair>... params) {
            // Passes the form parameters, the current media paths and names, the media type and
            // the progress handler to the upload call under the "saveQa" name, and returns its
            // Boolean result.
            return ApiClient.submitWithMedia(mediaType, handler, app.serverUrl, app.serverUrl, params[0], imagePaths, imageNames, device, ReaderApplication.siteId + "", "saveQa", userId);
        }

        @Override
        protected void onPostExecute(Boolean isSuccess) {
            super.onPostExecute(isSuccess);

            // On success the screen closes after the toast.
            if(isSuccess){
                submitting = false;
                Toast.makeText(activityContext, R.string.askgov_submint_success, Toast.LENGTH_LONG).show();
                finish();
            }else{
                Toast.makeText(activityContext, "提交失败", Toast.LENGTH_LONG).show();
                // On failure the tile removed by submit is put back for pictures, so the user can
                // retry and still add images; video grids get no tile.
                if (!"video".equals(mediaType) && imagePaths.size() < 9 && !imagePaths.contains("camera_default")) {
                    imagePaths.add("camera_default");
                    imageNames.add("camera_default");
                }
                imageAdapter.notifyDataSetChanged();
            }
            // Runs after both branches; it re-enables the inputs and restores the button label.
            submitting = false;
            submitBtn.setClickable(true);
            submitBtn.setClickable(true);
            contentView.setEnabled(true);
            vGridView.setEnabled(true);
            nameView.setEnabled(true);
            phoneView.setEnabled(true);
            agreement.setEnabled(true);
            secrecy.setEnabled(true);
            submitBtn.setText("提交");
        }
    }
}
