/*
 * Collects a sign-up form for an activity and submits it. The activity detail passed in the intent
 * supplies the form items, which ActivityInfoAdapter renders in the recycler. On submit,
 * isFormValid checks the entered values, and buildSubmitParams turns them into a map holding a
 * JSON signForm string. That map goes to JoinPresenterImpl together with the selected pictures. Of
 * the SignView callbacks only showMessage has a body: it opens payment or a result screen. A
 * bottom popup adds pictures from the album or camera; onActivityResult stores them in
 * selectedAlbumItems, the same list the AlbumGridAdapter shows.
 */
package com.galvovex.xintianshui.campaign.ui;

import android.Manifest;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import butterknife.Bind;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.galvovex.xintianshui.R;
import com.galvovex.xintianshui.ReaderApplication;
import com.galvovex.xintianshui.base.BaseActivity;
import com.galvovex.xintianshui.campaign.adapter.ActivityInfoAdapter;
import com.galvovex.xintianshui.campaign.bean.ActivityDetailResponse;
import com.galvovex.xintianshui.campaign.bean.AlbumBean;
import com.galvovex.xintianshui.campaign.bean.SignInfoResultBean;
import com.galvovex.xintianshui.campaign.presenter.JoinPresenterImpl;
import com.galvovex.xintianshui.campaign.contract.SignView;
import com.galvovex.xintianshui.pay.ui.PayDetailActivity;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.xintianshui.util.ToastUtil;
import com.galvovex.xintianshui.util.multiplechoicealbun.AlbumActivity;
import com.galvovex.xintianshui.util.multiplechoicealbun.utils.ImageCropper;
import com.galvovex.xintianshui.util.multiplechoicealbun.utils.ImageFileUtils;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述:报名
 */
public class JoinActivity extends BaseActivity implements SignView {

	private String logTag = "JoinActivity ";
	@Bind(R.id.activity_join_info_recycle)
	RecyclerView mActivityJoinInfo;
	/**
	 * Renders the sign form items of activityDetail; its albums list is where isFormValid and
	 * buildSubmitParams read the entered values from.
	 */
	private ActivityInfoAdapter infoAdapter;
	private JoinPresenterImpl presenter;
	private int articleId;
	private String deviceId;
	private String columnSource;
	private String platform;
	private String channel;
	private MaterialDialog loadingDialog;
	private String signUserId;
	private String nickname;
	private String siteId;
	private Boolean isLoggedIn = false;
	private String headImage;
	private String phone;// 登录有可能获取到
	private String memberId;
	private String articleTitle;
	private ActivityDetailResponse activityDetail;

	private final String codeZero = "0";
	private final String codeOne = "1";
	private final String codeTwo = "2";
	private final String codeThree = "3";
	private final String errorPhoneRequired = "请输入手机号";
	private final String errorNameRequired = "请输入姓名";
	private final String errorPhoneFormat = "手机号码格式错误";
	/**
	 * Requested before the camera opens; the album and video buttons ask only for
	 * permissionsStorage.
	 */
	private static String[] permissionsWithCamera = {
			Manifest.permission.READ_EXTERNAL_STORAGE,
			Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE };

	private static String[] permissionsStorage = {
			Manifest.permission.READ_EXTERNAL_STORAGE,
			Manifest.permission.WRITE_EXTERNAL_STORAGE };
	/**
	 * The MediaStore Uri the camera writes into. It is saved in onSaveInstanceState, so case 100
	 * of onActivityResult can still read it if the activity is recreated while the camera app is
	 * in front.
	 */
	private Uri cameraImageUri;
	/**
	 * The media kind from the last album result, or "picture" after a camera shot.
	 * ImagePickerPopup hides the video button when it is "picture" and more than one item is
	 * selected.
	 */
	private String mediaType;
	private com.galvovex.xintianshui.campaign.adapter.AlbumGridAdapter selectedImageAdapter;
	/**
	 * Pictures chosen for upload. The same list instance is given to selectedImageAdapter, so
	 * changes appear once notifyDataSetChanged is called.
	 */
	public ArrayList<AlbumBean> selectedAlbumItems = new ArrayList<>();
	/**
	 * Compared with AlbumBean.getType(); buildSignFormJson uses the literals 1 and 3 for the text
	 * and checkbox kinds.
	 */
	private final int typeTextInput = 1;
	private final int typePicture = 2;
	private final int typeCheckbox = 3;
	private final int typeVideo = 4;
	private boolean isUploading = false;

	@Override
	protected void initListeners() {
		// Relies on handleIntentExtras having stored activityDetail already, because the adapter
		// below is built from activityDetail.getSignForm().
		presenter = new JoinPresenterImpl(this, app);
		presenter.setView(this);
		LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		layoutManager.setOrientation(OrientationHelper.VERTICAL);
		mActivityJoinInfo.setLayoutManager(layoutManager);
		// 填充数据
		infoAdapter = new ActivityInfoAdapter(this, this, activityDetail.getSignForm());
		mActivityJoinInfo.setAdapter(infoAdapter);
		// onActivityResult calls notifyDataSetChanged on this adapter for every result, so it must
		// exist before any picker returns.
		selectedImageAdapter = new com.galvovex.xintianshui.campaign.adapter.AlbumGridAdapter(activityContext, selectedAlbumItems);
	}

	public com.galvovex.xintianshui.campaign.adapter.AlbumGridAdapter getSelectedImageAdapter(){
		return selectedImageAdapter;
	}

	@Override
	protected void initViews() {

	}

	@Override
	protected void handleIntentExtras(Bundle data) {
		articleId = data.getInt("articleId", 0);
		deviceId = data.getString("deviceId");
		articleTitle = data.getString("articleTitle");
		// siteId and channel come from application-wide state, not from the intent, and platform
		// is fixed.
		siteId = ReaderApplication.siteId + "";
		columnSource = data.getString("columnSource");
		platform = "android";
		channel = ReaderApplication.currentColumnId;
		// Must be present: initListeners and buildSubmitParams dereference activityDetail without
		// a null check.
		activityDetail = (ActivityDetailResponse) data.getSerializable("detaildata");
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putParcelable("cameraImageUri", cameraImageUri);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		cameraImageUri = savedInstanceState.getParcelable("cameraImageUri");
	}

	/**
	 * 获取布局资源id
	 */
	@Override
	protected int getLayoutId() {
		return R.layout.activity_join;
	}

	/**
	 * 处理点击事件
	 *
	 * @param view View
	 */
	@OnClick({ R.id.submit, R.id.view_btn_left })
	public void onClick(View view) {
		// Both ids are wired by the generated view binder; the back button only closes the screen.
		switch (view.getId()) {
		case R.id.view_btn_left:
			finish();
			break;
		case R.id.submit:
			submit();
			break;
		}
	}

	/**
	 * 提交报名
	 */
	private void submit() {
		// When present, the logged-in account supplies the user id and nickname. Otherwise
		// signUserId and nickname keep their earlier values, and buildSubmitParams needs
		// signUserId to parse as a long.
		account = getLoginAccount();
		if (account != null && account.getMember() != null) {
			signUserId = account.getMember().getUserid();
			nickname = account.getMember().getNickname();
		}

		// isFormValid shows its own toast on failure, so nothing more is done here.
		if (!isFormValid(infoAdapter.albums)) {
			return ;
		}
		// 如果有图片需要上传时候，弹一个dialog
		if (selectedAlbumItems != null && selectedAlbumItems.size() > 0) {
			// Shown only when pictures are selected. It cannot be cancelled and stays until
			// showMessage calls hideLoadingDialog.
			showLoadingDialog("您已报名成功，附件正在上传中...");
		}
		// Passing null makes the signForm carry an empty entry_upload object; the selected
		// pictures go to the presenter separately.
		presenter.submitActivity(buildSubmitParams(null), selectedAlbumItems);
	}

	/**
	 * 构建报名提交参数
	 * 
	 * @return HashMap with order info submit params
	 */
	public HashMap<String, Object> buildSubmitParams(List<String> UrlList) {
		// Returns null when the sign form has no items; submit only reaches this after isFormValid
		// has rejected that case.
		List<AlbumBean> albums = infoAdapter.albums;
		if (albums == null || albums.size() == 0) {
			return null;
		}
		HashMap<String, Object> param = new HashMap<>();
		param.put("articleID", articleId);
		// The file and site ids are boxed as Long, while articleID stays an Integer.
		param.put("fileId", (long) (activityDetail.getFiledId()));
		param.put("siteId", (long) ReaderApplication.siteId);
		// Long.valueOf throws NumberFormatException if signUserId is null or not a number.
		param.put("userID", Long.valueOf(signUserId));
		param.put("userName", nickname);
		param.put("device", ReaderApplication.getInstance2().androidId);
		param.put("signForm", buildSignFormJson(albums, UrlList));
		return param;
	}

	/**
	 * 构建报名内容
	 * 
	 * @return String of sign form json
	 */
	private String buildSignFormJson(List<AlbumBean> albums, List<String> UrlList) {
		// Builds one flat JSON object keyed by each item's infoId, plus an entry_upload object of
		// picture URLs. For two URLs a and b, entry_upload becomes {"pic1":"a","pic2":"b"}.
		JSONObject signForm = new JSONObject();
		JSONObject uploadJson = new JSONObject();

		if (UrlList != null && UrlList.size() > 0) {
			for (int j = 0; j < UrlList.size(); j++) {
				try {
					// Keys are numbered from 1, so index 0 becomes pic1.
					uploadJson.put("pic" + (j + 1), UrlList.get(j));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}

		// 再将其他字段拼进去
		for (int i = 0; i < albums.size(); i++) {
			try {
				// Type 1 stores the typed text. Type 3 stores "1" when the first choice is checked
				// and "2" otherwise. All other item types add nothing.
				if (albums.get(i).getType() == 1) {
					signForm.put(albums.get(i).getInfoId(),
							albums.get(i).getEditText().getText().toString());
				} else if (albums.get(i).getType() == 3) {
					signForm.put(albums.get(i).getInfoId(),
							albums.get(i).isCheckFirst() ? "1" : "2");
				}
			} catch (JSONException e) {

			}
		}
		try {
			signForm.put("entry_upload",uploadJson);
		} catch(JSONException e){
			e.printStackTrace();
		}
		return signForm.toString();
	}

	/**
	 * 显示提交对话框
	 */
	private void showLoadingDialog(String msg) {
		// Only one dialog is built at a time, and a new msg is ignored while one exists.
		// hideLoadingDialog clears the field, so the next call builds a fresh dialog.
		if (loadingDialog == null) {
			loadingDialog = new MaterialDialog.Builder(activityContext).content(msg).cancelable(false).progress(true, 0)
					.show();
		}
	}

	/**
	 * Checks the items in order and stops at the first problem, showing a toast that names it. A
	 * null list fails without a toast; an empty list asks the user to fill in information.
	 */
	private boolean isFormValid(List<AlbumBean> albums) {
		if (albums == null) return false;
		if (albums.size() == 0) {
			ToastUtil.showLongToast(JoinActivity.this, "请填写信息");
			return false;
		}
		boolean result = false;
		for (int i = 0; i < albums.size(); i++) {
			// A required text item fails when its EditText is empty. A required item of any other
			// type passes only if at least one picture is selected.
			if (albums.get(i).isNecessary()) {
				if (albums.get(i).getType() == typeTextInput) {
					if (albums.get(i).getEditText() != null &&  StringUtils.isEmpty(albums.get(i).getEditText().getText().toString())) {
						ToastUtil.showLongToast(JoinActivity.this, "请填写" + albums.get(i).getMsg());
						return false;
					}
				} else {
					if (selectedAlbumItems == null || selectedAlbumItems.size() <= 0) {
						ToastUtil.showLongToast(JoinActivity.this, "请选择图片");
						return false;
					}
				}
			}
			result = true;
			// The item whose infoId is entry_phone is checked whether or not it is required: it
			// must be non-empty and must pass isValidPhone.
			if (albums.get(i).getType() == typeTextInput && "entry_phone".equals(albums.get(i).getInfoId())) {
				// 如果手机号codeEntry 为空则提示
				if (TextUtils.isEmpty(albums.get(i).getEditText().getText().toString())) {
					ToastUtil.showLongToast(JoinActivity.this, errorPhoneRequired);
					return false;
				} else {
					// 如果有值有进行手机号码格式判断
					if (albums.get(i).getEditText() != null &&  !isValidPhone(albums.get(i).getEditText().getText().toString())) {
						ToastUtil.showLongToast(JoinActivity.this, "手机号格式有误");
						return false;
					}
				}
			}
		}
		if ((!result) || albums == null ) {
			return false;
		}
		return true;
	}

	@Override protected void onResume() {
		super.onResume();
		// Login details are refreshed on every resume, including after returning from another
		// screen.
		loadUserInfo();
	}

	/**
	 * The login state is taken from ReaderApplication.loggedIn. Member fields are read only when
	 * it is true. submit later overwrites nickname with getNickname().
	 */
	private void loadUserInfo() {
		isLoggedIn = ReaderApplication.loggedIn;
		if (isLoggedIn) {
			account = getLoginAccount();
			if (account != null) {
				phone = account.getMember().getPhone();
				nickname = account.getMember().getUsername();
				headImage = account.getMember().getHead();
				memberId = account.getMember().getUserid();
				EditText mActivityName = (EditText)findViewById(R.id.name);
			}
		}
	}

	/**
	 * Hides the loading dialog first, then acts on the response. A message containing "success" is
	 * parsed as SignInfoResultBean. On success, costType 1 leads to payment and costType 0 to the
	 * success result screen; both paths close this screen.
	 */
	@Override public void showMessage(final String message) {
		hideLoadingDialog();
		Bundle bundle = new Bundle();
		if (!StringUtils.isEmpty(message) && message.contains("success")) {
			Gson gson = new Gson();
			SignInfoResultBean msg = gson.fromJson(message, SignInfoResultBean.class);
			if(msg != null) {
				if (msg.isSuccess()) {
					// Without an activity detail nothing is opened, and this screen stays as it
					// is.
					if (activityDetail == null) {
						return;
					}
					if (activityDetail.costType == 1) {
						Intent intent = new Intent(JoinActivity.this, PayDetailActivity.class);
						bundle.putBoolean("isFromActivity",true);
						bundle.putString("activityId",activityDetail.fileId);
						//非免费活动的押金和费用
						float costMoney = (float)(Math.round(activityDetail.cost*100))/100;
						float depositMoney = (float)(Math.round(activityDetail.deposit*100))/100;
						bundle.putFloat("money",costMoney);
						bundle.putFloat("pledge",depositMoney);
						// Any non-zero flag enables that payment method.
						bundle.putBoolean("enableWXPay",activityDetail.getWxPay()==0?false:true);
						bundle.putBoolean("enableAliPay",activityDetail.getAlipay()==0?false:true);
						intent.putExtras(bundle);
						startActivity(intent);
						finish();
						return;
					}
					if (activityDetail.costType == 0) {
						Intent intent = new Intent(JoinActivity.this,AcyivitySignResultActivity.class);
						bundle.putParcelable("regist_result",msg );
						bundle.putBoolean("success",true );
						bundle.putString("verify_code",msg.getRegistCode() );
						bundle.putString("verify_image_code",msg.getVerifyUrl());
						bundle.putInt("new_id", activityDetail.getFiledId());
						bundle.putBoolean("need_verify", msg.isNeedVerify());
						intent.putExtras(bundle);
						startActivity(intent);
						finish();
						return;
					}
				} else {
					// The server's message is shown, and control still falls through to the
					// failure screen below.
					ToastUtil.showShortToast(activityContext, msg.getMessage());
				}
			}
		}
		// Reached when the message lacks "success", parses to null or reports failure, and also
		// for a success whose costType is neither 0 nor 1. This screen is not finished, so it
		// stays under the result screen.
		Intent intent = new Intent(JoinActivity.this,AcyivitySignResultActivity.class);
		bundle.putBoolean("success",false);
		intent.putExtras(bundle);
		startActivity(intent);
	}
	private void hideLoadingDialog() {

		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}

	@Override protected boolean isFullScreen() {
		return false;
	}

	@Override protected boolean hasBackButton() {
		return false;
	}

	@Override protected String getHomeTitle() {
		return null;
	}

	@Override public void showNetError() {

	}

	@Override public void showError(String message) {

	}

	@Override public void finishLoading() {

	}

	@Override public void showLoading() {

	}

	@Override public void showWarning(String message) {

	}

	/*==========  Image Picker Popup ==========*/
	public void showImagePicker() {
		// The popup shows itself from its constructor, anchored at the bottom of the recycler, so
		// creating it is enough.
		ImagePickerPopup popupWindow = new ImagePickerPopup(activityContext);
		popupWindow.setOutsideTouchable(true);
	}

	/**
	 * 底部弹出菜单
	 */
	public class ImagePickerPopup extends PopupWindow {
		/**
		 * Builds a bottom menu. The album, video and camera buttons each ask for permissions
		 * first, then open their source and dismiss the popup. The last button only dismisses it.
		 */
		public ImagePickerPopup(Context mContext) {
			View contentView = View.inflate(mContext, R.layout.see_select_images_popupwindow, null);
			LinearLayout ll_popup = (LinearLayout) contentView.findViewById(R.id.see_select_images_popupwindow_ll);
			setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
			setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
			setFocusable(true);
			setOutsideTouchable(true);
			setContentView(contentView);
			showAtLocation(mActivityJoinInfo, Gravity.BOTTOM, 0, 0);
			update();
			Button btnPic = (Button) contentView.findViewById(R.id.see_select_images_popupwindow_btn_1);
			Button btnVideo = (Button) contentView.findViewById(R.id.see_select_images_popupwindow_btn_2);
			Button btnCamera = (Button) contentView.findViewById(R.id.see_select_images_popupwindow_btn_3);
			Button btnOptional = (Button) contentView.findViewById(R.id.see_select_images_popupwindow_btn_4);
			Button btnQuit = (Button) contentView.findViewById(R.id.see_select_images_popupwindow_btn_5);
			// The video option is hidden once more than one picture has been chosen from the album
			// or the camera.
			if(mediaType != null && !mediaType.equals("") && "picture".equals(mediaType)){
				if(selectedAlbumItems.size() > 1){
					btnVideo.setVisibility(View.GONE);
				}
			}
			btnPic.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// invoke forwards to onPermissionGranted, drops its Unit result and returns
					// null.
					requestWithCallback(permissionsStorage, true, new Function0() {
						@Override public Object invoke() {
							onPermissionGranted();
							return null;
						}
						public Unit onPermissionGranted() {
							// 打开本地图片或视频界面
							openAlbumForImages();
							dismiss();
							return null;
						}
					});
				}
			});
			btnVideo.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					requestWithCallback(permissionsStorage, true, new Function0() {
						@Override public Object invoke() {
							onPermissionGranted();
							return null;
						}
						public Unit onPermissionGranted() {
							// 打开本地图片或视频界面
							openLocalVideo();
							dismiss();
							return null;
						}
					});
				}
			});
			btnCamera.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					requestWithCallback(permissionsWithCamera, true, new Function0() {
						@Override public Object invoke() {
							onPermissionGranted();
							return null;
						}
						public Unit onPermissionGranted() {
							openCamera();
							dismiss();
							return null;
						}
					});
				}
			});
			btnOptional.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
				}
			});
			btnQuit.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					dismiss();
				}
			});
		}
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode,Intent data) {
		// Request code 200 comes from the album screen, for pictures or video, and 100 from the
		// camera. A result other than RESULT_OK changes nothing but still refreshes the grid.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case 200:
							Bundle bundleDataList = data.getExtras();
							mediaType = bundleDataList.getString("mediaType");
						Log.e("AAA", "AAA-album-poro:"+mediaType);
							// A picture result replaces the whole selection with the returned
							// paths rather than adding to it; other media types add nothing here.
							if("picture".equals(mediaType)){
								ArrayList<String> inComingDataList = (ArrayList<String>) bundleDataList.getSerializable("dataList");
								Log.e("AAA", "AAAA---baoliao--inComingDataList:"+inComingDataList.size());
								selectedAlbumItems.clear();

							if(inComingDataList != null){
								for(int i = 0; i < inComingDataList.size(); i++){
									String path = inComingDataList.get(i);
									AlbumBean albumBean = new AlbumBean(typePicture);
									albumBean.setFileName(new File(path).getName());
									albumBean.setFilePath(path);
									albumBean.setThumbnailPath(path);
									selectedAlbumItems.add(albumBean);
								}
							}
						}
					break;
				case 100:
					mediaType ="picture";
					// Without mounted external storage, the camera shot is dropped and the method
					// returns before the final refresh.
					if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
						return;
					}
					// The photo is read back from cameraImageUri with 400 by 400 passed as the
					// size, then saved under a name built from the current time in milliseconds.
					Bitmap cameraImageBitmap = ImageCropper.getScaledBitmap(JoinActivity.this, cameraImageUri, 400, 400);
					// 拍摄的图片保存到本地
					String tempCameraImagePath = ImageFileUtils.saveBitmap(cameraImageBitmap, System.currentTimeMillis() + ".jpg");
					// 把拍摄的图片路径加到已选择的集合列表中去
					AlbumBean tempAlbumBean= new AlbumBean(typePicture);
					tempAlbumBean.setFileName("CameraName.jpg");
					tempAlbumBean.setFilePath(tempCameraImagePath);
					tempAlbumBean.setThumbnailPath(tempCameraImagePath);
					// Camera shots are appended, so several can sit alongside album pictures.
					selectedAlbumItems.add(tempAlbumBean);
					selectedImageAdapter.notifyDataSetChanged();
					break;

			}
		}
		// Runs for every result code, so selectedImageAdapter must already have been created in
		// initListeners.
		selectedImageAdapter.notifyDataSetChanged();
	}


	public void openAlbumForImages() {
		Intent intentFromAlbum = new Intent(activityContext, AlbumActivity.class);
		Bundle bundlePic = new Bundle();
		// The current non-video paths go along under dataList; the answer comes back to
		// onActivityResult under request code 200.
		ArrayList<String> imagePathList = extractFilePaths(selectedAlbumItems);
		bundlePic.putStringArrayList("dataList", imagePathList);
		bundlePic.putString("activityType", "BaoLiaoActivity");
		bundlePic.putString("whoCalled", "picture");
		intentFromAlbum.putExtras(bundlePic);
		startActivityForResult(intentFromAlbum, 200);
	}

	/**
	 * Keeps the order of the list and skips items of typeVideo; the parameter shadows the field of
	 * the same name.
	 */
	private ArrayList<String> extractFilePaths(ArrayList<AlbumBean> selectedAlbumItems) {

		ArrayList<String> filePathList = new ArrayList<>();
		for (AlbumBean albumBean : selectedAlbumItems) {
			if (albumBean.getType() != typeVideo) {
				String path = albumBean.getFilePath();
				filePathList.add(path);
			}
		}
		return filePathList;
	}

	// 打开本地视频
	public void openLocalVideo() {
		// Opens the video picker only when something is already selected; with an empty selection
		// the tap does nothing.
		if(selectedAlbumItems.size() > 0){
			Intent intentFromAlbum = new Intent(activityContext, AlbumActivity.class);
			Bundle bundleVideo = new Bundle();
			bundleVideo.putString("activityType", "BaoLiaoActivity");
			bundleVideo.putString("whoCalled", "video");
			intentFromAlbum.putExtras(bundleVideo);
			startActivityForResult(intentFromAlbum, 200);
		}
	}

	// 打开相机
	public void openCamera() {
		try {
			// Inserting an empty MediaStore image row yields the Uri that the camera app writes
			// the full-size photo into through EXTRA_OUTPUT.
			ContentValues values = new ContentValues(1);
			values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpg");
			cameraImageUri = activityContext.getContentResolver().insert(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
			Intent intentFromCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intentFromCamera.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
					|Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
			// If the insert returns null, the camera still starts but has no output Uri, and case
			// 100 later reads a null cameraImageUri.
			if (cameraImageUri != null) {
				intentFromCamera.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
				intentFromCamera.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
			}
			startActivityForResult(intentFromCamera, 100);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * 验证手机号码
	 */
	public static boolean isValidPhone(String mobile) {
		// Accepts exactly 11 digits: a 1, then one of 3, 4, 5, 7 or 8, then nine more.
		// "13800000000" matches, "12800000000" fails on its second digit, and "1380000000" is one
		// digit short.
		Pattern pattern = Pattern.compile("[1][34578]\\d{9}");
		Matcher matcher = pattern.matcher(mobile);
		return matcher.matches();
	}
}
