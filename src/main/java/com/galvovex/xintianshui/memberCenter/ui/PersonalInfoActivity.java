/*
 * Shows and edits the logged-in member's profile: avatar, nickname, sex, birthday, phone, password
 * entry, third-party bindings and logout. onResume and the sticky AccountEvent subscriber both run
 * loadUserInfo, which copies the cached Account into plain fields, fills the views and asks
 * AccountBindPresenter for third-party data. Results come back through the AccountView,
 * PaymentView and OnResultListener callbacks implemented here. Each profile edit sets one of
 * nickname, sex or birthday and calls saveUserInfo, which resends all of them. An avatar change
 * runs from camera or gallery through SelectPictureActivity to processPicture and uploadHeadImage,
 * linked by request codes in onActivityResult.
 */
package com.galvovex.xintianshui.memberCenter.ui;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.xintianshui.R;
import com.galvovex.xintianshui.ReaderApplication;
import com.galvovex.xintianshui.activity.PickPhotoPopupWindow;
import com.galvovex.xintianshui.activity.SelectPictureActivity;
import com.galvovex.xintianshui.base.BaseActivity;
import com.galvovex.xintianshui.common.FileUtils;
import com.galvovex.xintianshui.core.network.api.ApiClient;
import com.galvovex.xintianshui.digital.callback.RequestCallback;
import com.galvovex.xintianshui.home.bean.OutLoginBean;
import com.galvovex.xintianshui.memberCenter.beans.Account;
import com.galvovex.xintianshui.memberCenter.event.MemberApi;
import com.galvovex.xintianshui.memberCenter.event.MemberEvents;
import com.galvovex.xintianshui.memberCenter.presenter.AccountBindPresenter;
import com.galvovex.xintianshui.memberCenter.presenter.LoginPresenter;
import com.galvovex.xintianshui.memberCenter.view.AccountView;
import com.galvovex.xintianshui.memberCenter.view.PaymentView;
import com.galvovex.xintianshui.util.BitmapUtil;
import com.galvovex.xintianshui.util.CommonUtil;
import com.galvovex.xintianshui.util.OnResultListener;
import com.galvovex.xintianshui.util.ToastUtil;
import com.galvovex.xintianshui.util.RoundCornerImageView;
import com.galvovex.xintianshui.widget.ShSwitchView;
import com.galvovex.xintianshui.widget.TypefaceEditText;
import com.galvovex.xintianshui.widget.TypefaceTextView;
import com.galvovex.xintianshui.widget.TypefaceTextViewInCircle;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class PersonalInfoActivity extends BaseActivity implements AccountView, PaymentView, OnResultListener {

	/**
	 * Set from app.getAccount in loadUserInfo and may be null; showPayInfo then falls back to the
	 * cached login JSON.
	 */
	private Account currentAccount = null;
	@Bind(R.id.img_right_submit)View imgRightSubmit;
	@Bind(R.id.personal_info_head) RoundCornerImageView personalInfoHead;
	@Bind(R.id.personal_info_change_head) RelativeLayout personalInfoChangeHead;
	@Bind(R.id.personal_info_et_username) TypefaceEditText personalInfoEtUserName;
	@Bind(R.id.personal_info_et_nickname) TypefaceEditText personalInfoEtNickname;
	@Bind(R.id.personal_info_et_email) TypefaceEditText personalInfoEtEmail;
	@Bind(R.id.personal_info_btn_edit_password) LinearLayout personal_info_btn_edit_password;
	@Bind(R.id.personal_info_btn_bind_qq) View personalInfoBtnBindQQ;
	@Bind(R.id.personal_info_btn_bind_wechat) View personalInfoBtnBindWechat;
	@Bind(R.id.personal_info_btn_bind_weibo) View personalInfoBtnBindWeibo;
	@Bind(R.id.et_mobilephone) TypefaceEditText personalInfoEtMoilephone;

	@Bind(R.id.personal_info_btn_bind_third_account) View personal_info_btn_bind_third_account;
	@Bind(R.id.personal_info_btn_bind_qq_img) ImageView img_qq;
	@Bind(R.id.personal_info_btn_bind_wechat_img) ImageView img_wechat;
	@Bind(R.id.personal_info_btn_bind_weibo_img) ImageView img_weibo;
	@Bind(R.id.personal_info_btn_logout) TypefaceTextViewInCircle personalInfoLogout;
	@Bind(R.id.personal_info_et_sex) TypefaceEditText personalSex;
	@Bind(R.id.personal_info_et_birthday) TypefaceEditText personalBirthday;

	@Bind(R.id.wechant_switch)ShSwitchView wechatSwitch;
	@Bind(R.id.qq_switch)ShSwitchView qqSwitch;
	@Bind(R.id.sina_switch)ShSwitchView SinaSwitch;

	@Bind(R.id.sns_layout)LinearLayout snsLayout;
	@Bind(R.id.personal_info_sex_group)LinearLayout sexGroup;
	@Bind(R.id.sex_man)TypefaceTextViewInCircle sexMan;
	@Bind(R.id.sex_women)TypefaceTextViewInCircle sexWomen;

	@Bind(R.id.tv_mobilephone_third)TypefaceTextViewInCircle personalInfoEtMoilephoneThird;
	@Bind(R.id.tv_mobilephone_third_unbind) TypefaceTextViewInCircle tvUnbindMoilephoneThird;
	@Bind(R.id.tv_person_info_edit_password_tip) TypefaceTextViewInCircle tvEditOrSetPwd;

	/**
	 * Created in initViews with this activity as its view; every bind, unbind, profile update and
	 * logout request goes through it.
	 */
	private AccountBindPresenter userPresenter = null;
	private LoginPresenter loginPresenter = null;
	private ProgressDialog progressDialog;
	private SharedPreferences preferences = null;
	/**
	 * Copies of member fields taken by fillFromAccount. The edit dialogs overwrite nickname, sex
	 * and birthday, and saveUserInfo sends all of them, so fields the user did not touch are
	 * resent with their loaded values.
	 */
	private String uid, nickname, email, phone, headUrl, sex, birthday;
	/**
	 * Set only by showPayInfo from the keys under "value"; passed to toggleBinding as the state
	 * before the tap and to setBindAlpha for dimming.
	 */
	private boolean qqBound = false, wechatBound = false, weiboBound = false;

	protected String clipImagePath;
	private String photoFileName;
	private String galleryPicturePath;
	/**
	 * The three codes keep the camera, gallery and crop results apart in onActivityResult.
	 */
	protected int cameraRequestCode = 1000;
	protected int pickRequestCode = 1001;
	protected int cropRequestCode = 1002;
	/**
	 * Static because the static startCamera writes them; onActivityResult reads photoPath after
	 * the camera returns.
	 */
	private static Uri photoUri;
	private static String photoPath;
	private PickPhotoPopupWindow pickPopup;
	/**
	 * Decode options for the avatar, rebuilt on each processPicture call.
	 */
	private BitmapFactory.Options bitmapOptions;
	private MaterialDialog nickDialog;
	private int birthYear;
	private int birthMonth;
	private int birthDay;
	/**
	 * 0 stands for sex "1" and 1 for sex "2"; it preselects the item in the sex dialog.
	 */
	private int sexIndex;

	@OnClick({R.id.img_right_submit, R.id.personal_info_change_head, R.id.personal_info_btn_logout, R.id.et_mobilephone, R.id.personal_info_btn_bind_weibo_img, R.id.personal_info_btn_bind_qq_img,
			R.id.personal_info_btn_bind_wechat_img, R.id.personal_info_btn_edit_password, R.id.tv_mobilephone_third_unbind, R.id.personal_info_et_sex,
			R.id.personal_info_et_nickname, R.id.personal_info_et_birthday,R.id.sex_man,R.id.sex_women, R.id.personal_info_btn_bind_main_account})
	public void onClick(View view) {
		// Every id listed in @OnClick arrives here, from the ViewBinder's listeners; the case is
		// chosen by the tapped view's id.
		switch (view.getId()) {
		case R.id.img_right_submit:
			// initListeners sets the submit button GONE, so this branch saves only when something
			// else has made it visible.
			if (imgRightSubmit.getVisibility() == View.VISIBLE) {
				InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
				saveUserInfo();
			}
			break;
		case R.id.personal_info_change_head:
			// The keyboard is hidden only once the window has a decor view, so the popup is not
			// covered by it.
			if(this.getWindow().peekDecorView() != null) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
			}
			// A new popup is made on each tap and kept in pickPopup so that pickPhotoListener can
			// dismiss it.
			pickPopup = new PickPhotoPopupWindow(PersonalInfoActivity.this, pickPhotoListener);
			pickPopup.showAtLocation((View) findViewById(R.id.personal_info_change_head), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		case R.id.personal_info_btn_logout:
			logout();
			break;

		case R.id.personal_info_et_nickname:
			showNicknameDialog();
			break;
		case R.id.personal_info_et_birthday:
			showBirthdayPicker();
			break;
		case R.id.personal_info_et_sex:
			showSexDialog();
			break;

		case R.id.sex_man:
			// Sex is stored as the code "1" or "2" and saved at once together with the other
			// profile fields.
			sex = "1";
			saveUserInfo();
			break;

		case R.id.sex_women:
			sex = "2";
			saveUserInfo();
			break;

		case R.id.personal_info_btn_bind_qq_img:
			// The oid comes from the cached other-accounts JSON and is null when that cache or the
			// platform entry is missing.
			userPresenter.toggleBinding("tencent_QQ", currentAccount, qqBound, getThirdPartyOid("tencent_QQ"), ReaderApplication.versionName);
			break;
		case R.id.personal_info_btn_bind_wechat_img:
			userPresenter.toggleBinding("tencent_wechat", currentAccount, wechatBound, getThirdPartyOid("tencent_wechat"), ReaderApplication.versionName);
			break;
		case R.id.personal_info_btn_bind_weibo_img:
			userPresenter.toggleBinding("sina_weibo", currentAccount, weiboBound, getThirdPartyOid("sina_weibo"), ReaderApplication.versionName);
			break;

		case R.id.personal_info_btn_edit_password:
			// hasUpdate true opens SetPasswordActivity, which matches the tip text chosen in
			// updateEditPasswordTip.
			if(!app.hasUpdate){
				startActivity(new Intent(PersonalInfoActivity.this, EditPasswordActivity.class));
			} else{
				startActivity(new Intent(PersonalInfoActivity.this, SetPasswordActivity.class));
			}
			break;
		case R.id.et_mobilephone:
		case R.id.tv_mobilephone_third_unbind:
		// Not logged in returns early. The raw phone, not the masked text, is passed, with
		// app.isThirdPartyLogin as "isthirdlogin".
		if (!ReaderApplication.loggedIn) return;
			Intent intent = new Intent(PersonalInfoActivity.this, BindPhoneActivity.class);
			Bundle bundle = new Bundle();
			// Without an account or member, no phone extra is sent and BindPhoneActivity gets only
			// the flag.
			if (currentAccount != null && currentAccount.getMember() != null) {
				bundle.putString("phone", currentAccount.getMember().getPhone());
			}
			bundle.putBoolean("isthirdlogin",app.isThirdPartyLogin);
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Request code 1 is the camera permission request from pickPhotoListener. The result is
		// only logged, so after granting it the user must choose "take photo" again.
		switch (requestCode) {
			case 1:
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					Log.e(">>>>>>拍照权限", ">>>>>同意");
				} else {
					Log.e(">>>>>>拍照权限", ">>>>>拒绝");
				}
				break;
			default:
				break;
		}

	}

	/**
	 * Runs at the end of every showPayInfo call, so the switches reflect the flags as last parsed
	 * and their listeners are replaced each time.
	 */
	private void initSwitches(){

		qqSwitch.setOn(qqBound);
		// The listener ignores isOn and passes qqBound, the binding state from before the tap; the
		// wechat and sina listeners below follow the same pattern.
		qqSwitch.setOnSwitchStateChangeListener(new ShSwitchView.SwitchStateListener() {
			@Override
			public void onSwitchStateChanged(boolean isOn) {
				userPresenter.toggleBinding("tencent_QQ",currentAccount,qqBound, getThirdPartyOid("tencent_QQ"), ReaderApplication.versionName);
			}
		});
		wechatSwitch.setOn(wechatBound);
		wechatSwitch.setOnSwitchStateChangeListener(new ShSwitchView.SwitchStateListener() {
			@Override
			public void onSwitchStateChanged(boolean isOn) {
				userPresenter.toggleBinding("tencent_wechat",currentAccount,wechatBound, getThirdPartyOid("tencent_wechat"), ReaderApplication.versionName);
			}
		});
		SinaSwitch.setOn(weiboBound);
		SinaSwitch.setOnSwitchStateChangeListener(new ShSwitchView.SwitchStateListener() {
			@Override
			public void onSwitchStateChanged(boolean isOn) {
				userPresenter.toggleBinding("sina_weibo",currentAccount,weiboBound, getThirdPartyOid("sina_weibo"), ReaderApplication.versionName);
			}
		});
	}

	/**
	 * Reads value.<platform>.oid from the cached JSON. Example: a cache of
	 * {"value":{"tencent_QQ":{"oid":"x"}}} with platform "tencent_QQ" gives "x". The result is
	 * null when the cache is blank; a missing key or bad JSON throws, the exception is caught, and
	 * the method also returns null.
	 */
	private String getThirdPartyOid(String platform){
		// Cache keys carry ReaderApplication.defaultSiteId as suffix, as the login key does.
		String oidStr = dataCache.get("other_accounts_siteID_"+ ReaderApplication.defaultSiteId);
		if (!StringUtils.isBlank(oidStr)){
			String result = "";
			try{
				JSONObject object = new JSONObject(oidStr);
				JSONObject accountObj = object.getJSONObject("value");
				result = accountObj.getJSONObject(platform).getString("oid");

				return result;
			} catch (Exception e){
				e.printStackTrace();
			}

		}
		return null;
	}

	/**
	 * Routed through logout with this activity as OnResultListener.
	 */
	private void logout() {
		userPresenter.logout(currentAccount,app.androidId, ReaderApplication.versionName, this);
	}

	@Override
	public void showEmpty() {
		// The login cache is keyed by siteId, while the other-accounts cache uses defaultSiteId.
		dataCache.remove("login_siteID_"+ ReaderApplication.siteId);
		ReaderApplication.loggedIn = false;
		app.hasUpdate = false;

		// Posted sticky with a null account so that subscribers registering later still see the
		// logged-out state.
		EventBus.getDefault().postSticky(new MemberEvents.AccountEvent(null));
		finishLoading();

		// The subscribed media list is reset before the logged-out state is posted.
		app.subscribedMedia = new ArrayList<>();
		EventBus.getDefault().postSticky(new MemberEvents.LoginStateEvent(false));

		// This screen closes after logout because it needs a logged-in account.
		PersonalInfoActivity.this.finish();
	}
	/**
	 * Parameters come in qq, weibo, wechat order. A bound platform shows at full alpha (1.0) and
	 * an unbound one at 0.3.
	 */
	public void setBindAlpha(boolean qq, boolean weibo, boolean wechat) {
		if (qq) {
			personalInfoBtnBindQQ.setAlpha(1.0f);
		} else {
			personalInfoBtnBindQQ.setAlpha(.3f);
		}

		if (weibo) {
			personalInfoBtnBindWeibo.setAlpha(1.0f);
		} else {
			personalInfoBtnBindWeibo.setAlpha(.3f);
		}
		if (wechat) {
			personalInfoBtnBindWechat.setAlpha(1.0f);
		} else {
			personalInfoBtnBindWechat.setAlpha(.3f);
		}
	}

	@Override
	public void showNetError() {
	}

	@Override
	protected void initListeners() {
		// The submit button starts hidden. Registering with EventBus delivers any pending sticky
		// AccountEvent at once, so refreshLoginInfo and loadUserInfo can run right here.
		imgRightSubmit.setVisibility(View.GONE);
		personalInfoEtNickname.addTextChangedListener(new NicknameLengthWatcher());
		EventBus.getDefault().register(this);
	}

	@Override
	public void showWarning(String msg) {
	}

	@Override
	protected void initViews() {
		// Mode 0 is Context.MODE_PRIVATE.
		preferences = getSharedPreferences("user_info", 0);
		userPresenter = new AccountBindPresenter(this);
		userPresenter.release();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading on every resume picks up changes made on the phone and password screens this
		// one starts.
		loadUserInfo();
	}

	private void loadUserInfo() {
		currentAccount = app.getAccount();
		fillFromAccount(currentAccount);
		// With an empty headUrl, only the background is set to the default icon, so an image set
		// earlier stays in place.
		if (!TextUtils.isEmpty(headUrl)) {
			//省流量模式下仅在允许时加载头像
			boolean isSaveFlow = app.configManager.isSetOpen;
			// In save-flow mode without wifi the default icon is shown instead of downloading.
			// Otherwise Glide loads the URL as a bitmap, with the default icon as placeholder.
			boolean isOnWifi = app.configManager.isConnWIFI;
			if (isSaveFlow){
				if (!isOnWifi){
					personalInfoHead.setImageResource(R.drawable.me_icon_head);
				} else {
					Glide.with(activityContext).load(headUrl).asBitmap().placeholder(R.drawable.me_icon_head).into(personalInfoHead);
				}
			} else {
				Glide.with(activityContext).load(headUrl).asBitmap().placeholder(R.drawable.me_icon_head).into(personalInfoHead);
			}
		} else {
			personalInfoHead.setBackgroundResource(R.drawable.me_icon_head);
		}
		fillUserInfo();
		// userPresenter is created in initViews; the check covers a call that arrives before that.
		if (userPresenter != null) {
			userPresenter.thirdPartyLogin(currentAccount, ReaderApplication.versionName);
		}
	}


	@Override
	public void showPayInfo(String json) {
		// When there is no account, the cached login JSON is parsed instead. If that also yields
		// null, only initSwitches runs, with the bound flags unchanged.
		if (currentAccount == null) {
			String cachedLogin = dataCache.get("login_siteID_" + ReaderApplication.siteId);
			Account localAccount = Account.objectFromData(cachedLogin);
			currentAccount=localAccount;
		}
		if (null!=currentAccount) {
			// snsLayout is made visible in both branches; only the non-third-party branch parses
			// bindings, sets alpha and calls finishLoading.
			if (currentAccount.getIsThirdPartyLogin()) {//是第三方登录
				snsLayout.setVisibility(View.VISIBLE);
			} else {
				snsLayout.setVisibility(View.VISIBLE);
				try {
					// A null json reuses the cached other-accounts data. A non-null one is stored
					// first, so getThirdPartyOid and later null calls can read it.
					if (null==json){
						json = dataCache.get("other_accounts_siteID_"+ ReaderApplication.defaultSiteId);
					}else {
						dataCache.put("other_accounts_siteID_"+ ReaderApplication.defaultSiteId,json);
					}
					if(!StringUtils.isBlank(json)) {
						JSONObject obj = new JSONObject(json);
						JSONObject accountObj = obj.getJSONObject("value");
						// Only the presence of each key under "value" counts. Example:
						// {"value":{"sina_weibo":{}}} gives weiboBound true and the other two
						// false.
						if (accountObj.has("sina_weibo")) {
							weiboBound = true;
						} else {
							weiboBound = false;
						}
						if (accountObj.has("tencent_wechat")) {
							wechatBound = true;
						} else {
							wechatBound = false;
						}
						if (accountObj.has("tencent_QQ")) {
							qqBound = true;
						} else {
							qqBound = false;
						}
					}

				} catch (JSONException e1) {
					// JSON without "value" throws here, so the flags keep their earlier values
					// while alpha is still applied from them.
					e1.printStackTrace();
				}
				setBindAlpha(qqBound, weiboBound, wechatBound);

				finishLoading();
			}
		}
		// Runs even when no account could be found.
		initSwitches();
	}

	/**
	 * Each call creates a new dialog; finishLoading is null-safe and clears the reference.
	 */
	@Override
    public void showLoading() {
        Log.e("TAG", "showLoading~~~~~~~~~~~<><><><<><><><~~~~~~~~~~~~");
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("正在提交...请稍后");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    @Override
    public void finishLoading() {
        Log.e("TAG", "showSplashPage~~~~~~~~~~~~~~~~~~~~~~~");
        if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
        }
    }

	@Override
	public void showError(String msg) {
		ToastUtil.showShortToast(PersonalInfoActivity.this, msg);
	}

	@Override
	public void showMember(Account account, boolean isLogin) {
		// The updated account is posted sticky so other screens refresh, then this screen closes.
		EventBus.getDefault().postSticky(new MemberEvents.AccountEvent(account));
		finishLoading();
		PersonalInfoActivity.this.finish();
	}

	@Override
	public void showPaymentResult(String result, boolean isPaid) {
		if (isPaid) {
			// When isPaid is true, the nickname, birthday and sex just sent are written into the
			// login account, and the cache entry is replaced with its JSON.
			Account account = getLoginAccount();
			account.getMember().setNickname(nickname);
			account.getMember().setBirthday(birthday);
			account.getMember().setSex(sex);
			if (!StringUtils.isBlank(result)) {
				ToastUtil.showShortToast(activityContext, result);
			}
			dataCache.remove("login_siteID_"+ ReaderApplication.siteId);
			dataCache.put("login_siteID_"+ ReaderApplication.siteId, new Gson().toJson(account));


			// A nickname with a backslash is shown through StringUtils.decode, as in
			// fillUserInfo.
			if (account.getMember().getNickname().contains("\\")) {
				personalInfoEtNickname.setText(StringUtils.decode(nickname));
			} else {
				personalInfoEtNickname.setText(nickname);
			}

			personalBirthday.setText(birthday);
			// A sex other than "1" or "2" leaves the label, selection and sexIndex unchanged.
			if (!TextUtils.isEmpty(sex)) {
				if (sex.equals("1")) {
					personalSex.setText("男");
					sexMan.setSelected(true);
					sexWomen.setSelected(false);
					sexIndex = 0;
				} else if (sex.equals("2")) {
					personalSex.setText("女");
					sexWomen.setSelected(true);
					sexMan.setSelected(false);
					sexIndex = 1;
				}
			}

		} else {
			if (!StringUtils.isBlank(result)) {
				ToastUtil.showShortToast(activityContext, result);
			}
		}
	}

	/**
	 * Uploads the file at img as the new portrait; currentAccount and its member must be set. onStart
	 * stores its dialog in progressDialog so finishLoading can close it. Code "1" means success and
	 * msg holds the new head URL, saved into the cached account and posted. The file is deleted
	 * after a "1" response and on failure.
	 */
	public void uploadHeadImage(final String img) {
		// The upload URL is built from the member's userid, so currentAccount.getMember() must not
		// be null.
		ApiClient.getInstance().upload(MemberApi.getInstance().getUploadPortraitUrl(currentAccount.getMember().getUserid
				()), img, new RequestCallback<String>() {
			@Override
			public void onStart() {
				progressDialog = new ProgressDialog(PersonalInfoActivity.this);
				progressDialog.setMessage("正在提交...请稍后");
				progressDialog.setCanceledOnTouchOutside(false);
				progressDialog.show();
			}

			@Override
			public void onSuccess(String res) {
				try {
					Log.i(activityName, activityName + "-uploadImage-" + res);
					Account account = Account.objectFromData(res);
					// A null response, or one without a code, runs neither the success path nor
					// onFailure.
					if (account != null && !TextUtils.isEmpty(account.getCode())) {
						if (account.getCode().equals("1")) {// 1-success
							// The response is not kept as the account; only its msg, the new head
							// URL, is copied into the login account.
							currentAccount = getLoginAccount();

							String newHead = account.getMsg();
							currentAccount.getMember().setHead(newHead);

							saveAccountString(new Gson().toJson(currentAccount));
							if (null != personalInfoHead) {
								// The preview is decoded from the local file img before that file
								// is deleted just below.
								Bitmap bitmap = BitmapUtil.downloadBitmap(img);
								personalInfoHead.setImageBitmap(bitmap);
								personalInfoHead.setScaleType(ImageView.ScaleType.CENTER_CROP);
							}
							deleteImageFile(img);
							EventBus.getDefault().postSticky(new MemberEvents.AccountEvent(currentAccount));
							ToastUtil.showShortToast(PersonalInfoActivity.this, "更新头像成功");
							finishLoading();
						} else {
							onFailure(account.getMsg());
						}
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    onFailure("出现异常");
                }
            }

            @Override
            public void onFailure(String msg) {
                // On failure the default icon is set as background and the upload file is deleted.
                personalInfoHead.setBackgroundResource(R.drawable.me_icon_head);
                Log.e("uploadUserHeadImage", "upload user head image failed : " + msg);
                ToastUtil.showShortToast(PersonalInfoActivity.this, "更新头像失败，请稍后再试");
                progressDialog.dismiss();
                deleteImageFile(img);
            }

        });
    }

	/**
	 * After deleting the file, the method tries to delete its parent folder too; File.delete
	 * removes a directory only when it is empty, so the folder stays if other files remain.
	 */
	private void deleteImageFile(String strImg) {
		File file = new File(strImg);
		if (file.exists()) {
			file.delete();
			if (file.getParentFile().exists()) {
				file.getParentFile().delete();
			}
		}
	}

	/**
	 * Assumes a non-null member and nickname once currentAccount is set. Username and email are
	 * read-only.
	 */
	private void fillUserInfo() {
		if (currentAccount != null) {
			// Username and email are shown but disabled; only the other fields can be changed
			// through dialogs.
			personalInfoEtUserName.setText(currentAccount.getMember().getUsername());
			personalInfoEtUserName.setEnabled(false);
			// A nickname containing a backslash is decoded for display, the same rule
			// showPaymentResult uses.
			if (currentAccount.getMember().getNickname().contains("\\")) {
				personalInfoEtNickname.setText(StringUtils.decode(currentAccount.getMember().getNickname()));
			} else {
				personalInfoEtNickname.setText(currentAccount.getMember().getNickname());
			}
			personalInfoEtEmail.setText(currentAccount.getMember().getEmail());
			personalInfoEtEmail.setEnabled(false);
			personalBirthday.setText(currentAccount.getMember().getBirthday());

			//手机号
			String phone = currentAccount.getMember().getPhone();

			// Masks the middle four digits of the first 3+4+4 digit run. Example: "12345678901"
			// becomes "123****8901".
			if (!TextUtils.isEmpty(phone)) {
				//中间4位*隐藏
				phone = phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
				personalInfoEtMoilephone.setText(phone);
				// For third-party logins the masked number is also put in the separate display
				// view that updatePhoneViews may show.
				if (app.isThirdPartyLogin) {
					personalInfoEtMoilephoneThird.setText(phone);
				}
			} else {
				personalInfoEtMoilephone.setText(phone);
			}
			//修改密码
			if (!app.isThirdPartyLogin) {
				// The password entry is hidden for third-party logins.
				personal_info_btn_edit_password.setVisibility(View.VISIBLE);
			} else {
				personal_info_btn_edit_password.setVisibility(View.GONE);
			}
			updatePhoneViews();
			updateEditPasswordTip();
			//性别
			String userSex = currentAccount.getMember().getSex();
			if (!TextUtils.isEmpty(userSex)) {
				if (userSex.equals("1")) {
					personalSex.setText("男");
					sexMan.setSelected(true);
					sexWomen.setSelected(false);
					sexIndex = 0;
				} else if (userSex.equals("2")) {
					personalSex.setText("女");
					sexWomen.setSelected(true);
					sexMan.setSelected(false);
					sexIndex = 1;
				}
			}
		}
	}

	private void updateEditPasswordTip(){
		// The label depends on app.hasUpdate, matching the screen onClick opens for this entry.
		if(app.hasUpdate){
			tvEditOrSetPwd.setText("设置密码");
		} else{
			tvEditOrSetPwd.setText("修改密码");
		}
	}

	/**
	 * app.isThirdPartyLogin with a phone on file shows the masked number and unbind entry; otherwise
	 * the plain phone field.
	 */
	private void updatePhoneViews() {
		if (app.isThirdPartyLogin) {
			if(!StringUtils.isBlank(currentAccount.getMember().getPhone())) {
				//已绑定
				personalInfoEtMoilephone.setVisibility(View.GONE);
				personalInfoEtMoilephoneThird.setVisibility(View.VISIBLE);
				tvUnbindMoilephoneThird.setVisibility(View.VISIBLE);
			} else{//未绑定
				personalInfoEtMoilephone.setVisibility(View.VISIBLE);
				personalInfoEtMoilephoneThird.setVisibility(View.GONE);
				tvUnbindMoilephoneThird.setVisibility(View.GONE);
			}
		}  else {
			personalInfoEtMoilephone.setVisibility(View.VISIBLE);
			personalInfoEtMoilephoneThird.setVisibility(View.GONE);
			tvUnbindMoilephoneThird.setVisibility(View.GONE);
		}
	}

	private boolean validateInput() {
		// The nickname field is checked, not the view text; a blank one focuses and selects the
		// nickname view.
		if (StringUtils.isBlank(nickname)) {
			ToastUtil.showShortToast(this, "昵称不能为空");
			personalInfoEtNickname.requestFocus();
			personalInfoEtNickname.selectAll();
			return false;
		}

		// Email is optional and is checked only when it is not blank.
		if (!StringUtils.isBlank(email) && !CommonUtil.isValidEmail(email)) {
			ToastUtil.showShortToast(this, "邮箱格式不正确");
			personalInfoEtEmail.requestFocus();
			personalInfoEtEmail.selectAll();
			return false;
		}

		return true;
	}

	private void saveUserInfo() {
		if (!validateInput()) {
			return;
		}
		// All four keys are sent on each save, in insertion order. sex + "" turns a null sex into
		// the text "null".
		LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
		params.put("uid", uid);
		params.put("nickname", nickname);
		params.put("sex", sex + "");
		params.put("birthday", birthday);
		userPresenter.updateProfile(params, ReaderApplication.versionName);
	}

	class NicknameLengthWatcher implements TextWatcher
	{
		/**
		 * Captured in beforeTextChanged and compared after the change.
		 */
		private CharSequence previousText;
		private int selectionStart;
		private int selectionEnd;
		/**
		 * 13 is this watcher's limit, while the nickname dialog separately accepts up to 15
		 * trimmed characters.
		 */
		private final int maxLength = 13;
		NicknameLengthWatcher(){
		}
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after){
			previousText = s;
		}
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count){
		}
		@Override
		public void afterTextChanged(Editable s){
			selectionStart = personalInfoEtNickname.getSelectionStart();
			selectionEnd = personalInfoEtNickname.getSelectionEnd();
			// When previousText is longer than 13, it deletes from one before the cursor to the
			// selection end, which removes the typed character plus any selection. It then resets
			// the text and puts the cursor back. setText fires this watcher again, and any
			// exception, such as a bad range, is caught.
			if (previousText.length() > maxLength && previousText.length()>0){
				try{
					s.delete(selectionStart - 1, selectionEnd);
					int tempSelection = selectionStart;
					personalInfoEtNickname.setText(s);
					personalInfoEtNickname.setSelection(tempSelection);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	public boolean isCameraAvailable() {
        // Tries to open the camera and write its parameters back. Any exception, such as the
        // camera being in use or not permitted, gives false. The camera is always released
        // afterwards when it was opened.
        Camera c= null;
        boolean front = true;
        try {
            c = Camera.open();
            Camera.Parameters cParams = c.getParameters();
            c.setParameters(cParams);
        } catch (Exception e) {
            front = false;
        }
        if (c != null) {
            try{
                c.release();
            } catch (Exception e){
                e.printStackTrace();
            }

        }

        return front;
    }

	//拍照以及相册选取
	private View.OnClickListener pickPhotoListener = new View.OnClickListener(){
		// Handles the two popup entries; the popup is dismissed before either action.
		@Override
		public void onClick(View v) {
			pickPopup.dismiss();
			switch (v.getId()){
				// The MediaStore insert yields a URI that startCamera then replaces with a
				// FileProvider URI for its own file.
				case R.id.modify_userinfo_take_photo:
					/**
					 * 拍照
					 */
					if (isCameraAvailable()) {
						try {
							ContentValues values = new ContentValues(1);
							values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpg");
							photoUri = getContentResolver()
									.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
							startCamera(PersonalInfoActivity.this,cameraRequestCode,photoUri);
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else {
						// With the camera unavailable, CAMERA permission is requested under code
						// 1, which onRequestPermissionsResult receives.
						Log.e(">>>>>>相机权限", ">>>>>" + (ContextCompat.checkSelfPermission(PersonalInfoActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) );
						ActivityCompat.requestPermissions(PersonalInfoActivity.this, new String[]{Manifest.permission.CAMERA}, 1);
					}
					break;
				case R.id.modify_userinfo_pick_photo:
					/**
					 * 从相册中选择
					 */
					Intent intent1 = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
					startActivityForResult(intent1, pickRequestCode);
					break;
			}
		}
	};

	/**
	 * Prepares a fresh file and starts the capture intent. The result comes back to
	 * onActivityResult with requestCode, and photoPath tells the crop step where the image is.
	 */
	public static void startCamera(Activity activity,int requestCode,Uri uri) {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
		// The path has the form <external storage>/newsapp/images/<current millis>.jpg.
		photoPath = Environment.getExternalStorageDirectory()
				+"/newsapp/images/"
				+System.currentTimeMillis() + ".jpg";
		File file = new File(photoPath);
		// Creates missing folders, and deletes any file already at that name so the camera writes
		// a new one.
		if(!file.exists()){
			file.getParentFile().mkdirs();
		}else if(file.exists()){
			file.delete();
		}
		// The authority must match a provider declared as package name plus ".provider". The grant
		// flags let the camera app write to this URI.
		photoUri = FileProvider.getUriForFile(activity,activity.getApplicationContext().getPackageName() + ".provider", file);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
		activity.startActivityForResult(intent, requestCode);

	}

	/**
	 * 解码图片，按EXIF方向旋转后上传头像
	 * @param picturePaths<br>
	 * 键为类型：<br>
	 * JPG-图片路径<br>
	 * Camera-Bitmap<br>
	 * Video<br>
	 */
	private void processPicture(HashMap<String, Object> picturePaths){
		// A null or empty map does nothing. The crop flow passes one "JPG" entry, which leads to
		// one upload.
		if (picturePaths != null && picturePaths.size() > 0){
			Bitmap bitmap = null;

			bitmapOptions = new BitmapFactory.Options();
			// inSampleSize 4 quarters each side, so 4000x3000 decodes as 1000x750. ARGB_4444 uses
			// 2 bytes per pixel instead of 4.
			bitmapOptions.inSampleSize = 4;
			bitmapOptions.inPreferredConfig = Bitmap.Config.ARGB_4444; // 默认是Bitmap.Config.ARGB_8888
			bitmapOptions.inPurgeable = true;
			bitmapOptions.inInputShareable = true;
			String picturePath=null;
			for (Map.Entry<String, Object> entry: picturePaths.entrySet()) {
				System.out.println(entry.getKey()+":"+entry.getValue()+":"+entry.hashCode());
				String type = entry.getKey();
				Object value = entry.getValue();
				if (type.equals("JPG")){
					picturePath = (String)value;
					Log.i("test", "picturePath===" + picturePath);
					bitmap = BitmapFactory.decodeFile(picturePath, bitmapOptions);
				}else if (type.equals("Camera")){
					bitmap = (Bitmap)value;

				}else if (type.equals("Video")){
					bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.movie_player);
				}
				// A failed decode shows a toast and leaves the whole method without uploading.
				if(bitmap == null){
					Toast.makeText(PersonalInfoActivity.this, "图片创建失败", Toast.LENGTH_SHORT).show();
					return;
				}
				int degrees;
				degrees = 0;
				ExifInterface exifReader = null;
				// For "Camera" or "Video" entries picturePath stays null. The exception is caught,
				// so exifReader stays null and degrees stays 0.
				try {
					exifReader = new ExifInterface(picturePath);
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (exifReader != null)
				{
					// Only the 90, 180 and 270 rotation tags set degrees; every other orientation,
					// including flips, keeps 0.
					int exifOrientation = exifReader.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
					switch (exifOrientation)
					{
						case ExifInterface.ORIENTATION_ROTATE_90:
							degrees = 90;
							break;
						case ExifInterface.ORIENTATION_ROTATE_180:
							degrees = 180;
							break;
						case ExifInterface.ORIENTATION_ROTATE_270:
							degrees = 270;
							break;
					}
				}
				if (degrees != 0)
				{
					Matrix matrix = new Matrix();
					matrix.postRotate(degrees);
					bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
				}
				// The upload sends the file at picturePath.
				uploadHeadImage(picturePath);
			}
		}
	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// For a gallery pick, the image path is read from the DATA column of the picked URI and
		// sent to SelectPictureActivity under "picturePath", with the crop request code.
		if (requestCode == pickRequestCode && resultCode == RESULT_OK && data != null) {
			Uri uri = data.getData();
			galleryPicturePath = FileUtils.normalizePath(getPathFromUri(uri));
			@SuppressWarnings("deprecation")
			String[] proj = { MediaStore.Images.Media.DATA };
			@SuppressWarnings("deprecation")
			Cursor cursor = getContentResolver().query(uri, proj, null, null, null);
			cursor.moveToFirst();
			int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
			String imagePath = cursor.getString(column_index);
			cursor.close();
			Log.i("test", "从图库中的图片路径===" + imagePath);
			String str = imagePath.substring(imagePath.lastIndexOf("/") + 1);

			{
				Intent intent = new Intent(this,SelectPictureActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("picturePath", imagePath);
				intent.putExtras(bundle);
				startActivityForResult(intent, cropRequestCode);
			}
		}else if(requestCode == cameraRequestCode && resultCode == RESULT_OK){
			String status=Environment.getExternalStorageState();
			// A camera result is ignored unless external storage is mounted; photoPath set by
			// startCamera is what goes to the crop screen.
			if(!status.equals(Environment.MEDIA_MOUNTED)){
				return;
			}
			Log.e("AAA","AAA-camera-time-0:"+System.currentTimeMillis());
			photoFileName=String.valueOf(System.currentTimeMillis())+".jpg";
			Log.i("test", "从照相机中图片的路径===" + clipImagePath);
			{
				Intent intent = new Intent(this,SelectPictureActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("picturePath", photoPath);
				intent.putExtras(bundle);
				startActivityForResult(intent, cropRequestCode);
			}

		}else if(requestCode==cropRequestCode && resultCode==RESULT_OK){
			// The crop screen returns the cropped file path under "clip_img"; it is wrapped as a
			// "JPG" entry for processPicture.
			if(data!=null){
				HashMap<String, Object> hashMap = new HashMap<String, Object>();
				clipImagePath = data.getExtras().getString("clip_img");
				hashMap.put("JPG", clipImagePath);
				processPicture(hashMap);
			}
		}
	}

	private void fillFromAccount(Account account) {
		// A null account or member returns early and keeps whatever field values were loaded
		// before.
		if (account == null || account.getMember() == null) {
			return;
		}
		uid = account.getMember().getUid();
		headUrl = account.getMember().getHead();
		nickname = account.getMember().getNickname();
		email = account.getMember().getEmail();
		phone = account.getMember().getPhone();
		birthday = account.getMember().getBirthday();
		sex = account.getMember().getSex();
		if(account.getIsThirdPartyLogin()) {//是第三方登录
				snsLayout.setVisibility(View.VISIBLE);
		}else {
			snsLayout.setVisibility(View.VISIBLE);
		}
	}


	@Override
	public void onResult(String msg) {
		// A non-null msg posts an OutLoginBean, not sticky, so only subscribers registered now
		// receive it.
		if (msg != null) {
			OutLoginBean outLoginBean = new OutLoginBean();
			outLoginBean.setName("退出了");
			EventBus.getDefault().post(outLoginBean);
		}
	}

	/**
	 * Returns "" when the query gives no cursor or no rows. getColumnIndexOrThrow throws when the
	 * provider has no DATA column.
	 */
	protected String getPathFromUri(Uri uri) {
		String filePath = "";
		@SuppressWarnings("deprecation")
		String[] projection = { MediaStore.Images.Media.DATA };
		@SuppressWarnings("deprecation")
		Cursor cursor = getContentResolver().query(uri, projection, null, null,
				null);
		if (cursor != null) {
			int column_index = cursor
					.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			if (cursor.getCount() > 0 && cursor.moveToFirst()) {
				filePath = cursor.getString(column_index);
			}
		}
		if (cursor != null) {
			cursor.close();
		}
		return filePath;
	}



	@Override
	protected boolean isFullScreen() {
		return false;
	}

	/**
	 * Sticky and on the main thread, so it also runs on register with the last posted
	 * AccountEvent, including the null account from logout.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
	public void refreshLoginInfo(MemberEvents.AccountEvent event){
		loadUserInfo();
	}



	private void showBirthdayPicker() {
		// The picker opens on today; setMaxDate blocks picking a future date.
		Calendar c = Calendar.getInstance();
		birthYear = c.get(Calendar.YEAR);
		birthMonth = c.get(Calendar.MONTH);
		birthDay = c.get(Calendar.DAY_OF_MONTH);
		DatePickerDialog dialog = new DatePickerDialog(this, dateSetListener, birthYear, birthMonth, birthDay);
		DatePicker dp = dialog.getDatePicker();
		dp.setMaxDate(System.currentTimeMillis());
		dialog.show();
	}

	private void showSexDialog() {
		// The label "女" preselects index 1; anything else, including empty, preselects 0.
		String str = personalSex.getText().toString().trim();

		if ("女".equals(str)) {
			sexIndex = 1;
		} else {
			sexIndex = 0;
		}
		new MaterialDialog.Builder(this)
				.title("修改性别")
				.items(R.array.sex_values)
				.itemsCallbackSingleChoice(sexIndex, new MaterialDialog.ListCallbackSingleChoice() {

					@Override
					public boolean onSelection(MaterialDialog dialog, View view, int which,
					                 CharSequence text) {
						// Index 1 maps to sex "2" and every other index to "1". The change is
						// saved at once, and returning true lets the dialog accept the choice.
						sexIndex = which;
						if (sexIndex == 1) {
							personalSex.setText("女");
							sex = "2";
						} else {
							personalSex.setText("男");
							sex = "1";
						}
						saveUserInfo();
						return true;
					}

				})
				.positiveText("确定")
				.negativeText("取消").show();
	}

	private DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker datePicker, int year, int month, int day) {
			String stringMonth = "";
			String stringDay = "";
			// The date is applied only while the picker is shown.
			if (datePicker.isShown()) {
				birthYear = year;
				// month is zero-based, so 1 is added and single digits get a zero. Example: 1990,
				// month 2, day 5 gives "1990-03-05"; month 9 gives "10".
				if (month < 9) {
					birthMonth = month + 1;
					stringMonth = "0" + birthMonth;
				} else {
					birthMonth = month + 1;
					stringMonth = String.valueOf(birthMonth);
				}
				if (day < 10) {
					birthDay = day;
					stringDay = "0" + birthDay;
				} else {
					birthDay = day;
					stringDay = String.valueOf(birthDay);
				}
				// After formatting, birthMonth holds the zero-based month again.
				birthMonth = month;
				birthday = birthYear + "-" + stringMonth + "-" + stringDay;
				saveUserInfo();
			}
		}
	};

	private void showNicknameDialog() {
		// false means the custom view is not wrapped in a scroll view.
		nickDialog = new MaterialDialog.Builder(PersonalInfoActivity.this)
				.customView(R.layout.view_personal_change_nick,false)
				.show();
		View customerView = nickDialog.getCustomView();
		final TypefaceEditText nickEditText =
				(TypefaceEditText) customerView.findViewById(R.id.et_nick);
		nickEditText.setText(personalInfoEtNickname.getText());
		nickEditText.setSelection(personalInfoEtNickname.getText().length());
		TypefaceTextView cancelView =
				(TypefaceTextView) customerView.findViewById(R.id.tv_cancel);
		TypefaceTextView okView =
				(TypefaceTextView) customerView.findViewById(R.id.tv_ok);
		okView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Empty input is ignored. A trimmed nickname of up to 15 characters is saved and
				// the dialog closes. A longer one shows a toast and keeps the dialog open, but it
				// has already been stored in nickname, so a later save sends it.
				if (!TextUtils.isEmpty(nickEditText.getText())) {
					nickname = nickEditText.getText().toString().trim();
					if (nickname.length()<=15){
						saveUserInfo();
						if (nickDialog.isShowing())
							nickDialog.dismiss();
					}else{
						Toast.makeText(getApplicationContext(),"你输入的字数已经超过了限制！",
								Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
		cancelView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (nickDialog.isShowing()) {
					nickDialog.dismiss();
				}
			}
		});
	}

	@Override
	protected void onDestroy() {
		// Unregistering and dismissing any progress dialog happen before super.onDestroy, while
		// the window still exists.
		EventBus.getDefault().unregister(this);
		finishLoading();
		super.onDestroy();
	}

	@Override
	protected String getHomeTitle() {
		return "个人设置";
	}

	@Override
	protected int getLayoutId() {
		return R.layout.setting_personal_info;
	}

	@Override
	protected void handleIntentExtras(Bundle extras) {

	}

	@Override
	protected boolean hasBackButton() {
		return true;
	}
}
