/*
 * Models the member-center server reply and the locally cached login. code and msg carry the
 * server status, and value holds the member profile. Static factories turn JSON text into Account
 * or MemberEntity objects with Gson, either from the whole string or from the value under one key
 * of a JSON object; the keyed variants catch JSONException and return null or an empty list
 * instead. checkAccountInfo restores a cached Account from a file on storage. getIsThirdPartyLogin
 * reads isOpen from the nested profile, so value must be set first.
 */
package com.galvovex.xintianshui.memberCenter.beans;

import android.util.Log;

import com.galvovex.mobile.common.StringUtils;
import com.galvovex.xintianshui.ReaderApplication;
import com.galvovex.xintianshui.common.FileUtils;
import com.galvovex.xintianshui.util.GsonUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Account 是用户信息Bean
 */
public class Account implements Serializable {
	/**
	 * Provider keys for third-party logins; the same strings name the fields of ThirdAccounts.
	 */
	public static final String PROVIDER_QQ = "tencent_QQ";
	public static final String PROVIDER_WECHAT = "tencent_wechat";
	public static final String PROVIDER_WEIBO = "sina_weibo";

	// error code
	private String code;

	// error msg
	private String msg;

	// returned data
	private MemberEntity value;

	public static Account objectFromData(String str) {
		Account entityBean = new Gson().fromJson(str, Account.class);
		return entityBean;
	}

	/**
	 * Parses str as a JSON object and feeds the string under key to Gson. If str is not a JSON
	 * object or key is missing, getString throws JSONException and the method returns null
	 * instead.
	 */
	public static Account objectFromData(String str, String key) {
		try {
			JSONObject jsonObject = new JSONObject(str);
			Account entityBean = new Gson().fromJson(jsonObject.getString(key), Account.class);
			return entityBean;
		}catch (JSONException e){
			e.printStackTrace();
		}

		return null;
	}

	public static List<Account> arrayAccountFromData(String str) {
		Type listType = new TypeToken<ArrayList<Account>>(){}.getType();
		List<Account> entityBeans = new Gson().fromJson(str, listType);
		return entityBeans;
	}

	/**
	 * Same keyed lookup as the single-object variant, but a JSONException yields a new empty list
	 * rather than null, so callers can iterate without a null check.
	 */
	public static List<Account> arrayAccountFromData(String str, String key) {
		try {
			JSONObject jsonObject = new JSONObject(str);
			Type listType = new TypeToken<ArrayList<Account>>() {
			}.getType();
			List<Account> entityBeans = new Gson().fromJson(jsonObject.getString(key), listType);
			return entityBeans;
		}catch (JSONException e){
			e.printStackTrace();
		}

		return new ArrayList<>();
	}

	public MemberEntity getValue() {
		return value;
	}

	public void setValue(MemberEntity value) {
		this.value = value;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getCode() {
		return code;
	}

	public String getMsg() {
		return msg;
	}

	/**
	 * 是否使用第三方登录标记
	 *
	 * @return true表示使用了第三方登录，false表示使用自己的系统登录
	 */
	public boolean getIsThirdPartyLogin() {
		// Any non-zero isOpen counts as third-party: 1 gives true, 0 gives false. Throws
		// NullPointerException when value was never set or was absent from the parsed JSON.
		return value.isOpen != 0;
	}

	/**
	 * Alias of getValue; getMember/setMember and getValue/setValue read and write the same field.
	 */
	public MemberEntity getMember(){
		return value;
	}

	public void setMember(MemberEntity value){
		this.value = value;
	}
	/**
	 * 从文件中读取账户的信息
	 */
	public static synchronized Account checkAccountInfo() {
			// The static synchronized lock on Account.class stops two threads from reading this
			// cache at once. The file sits under FounderReader/Account relative to
			// FileUtils.STORAGE_ROOT, and its name starts with ReaderApplication.filePrefix.
			String accountInfoPath = "FounderReader" + File.separator + "Account";
			String accountInfoFileName = ReaderApplication.filePrefix+"_nfaccount.txt";
			File accountFile = FileUtils.getFile(ReaderApplication.getInstance2(),accountInfoPath,
					accountInfoFileName,FileUtils.STORAGE_ROOT);
			if(accountFile!=null&&accountFile .exists()){

				Log.i("ExpandTextView", "accountInfo文件存在");
				String accountJSON = com.galvovex.lib_framework.utils.FileUtils.readFile(accountFile);
				// A missing file, null content or whitespace-only text all fall through to the
				// final return null; only non-blank text is parsed.
				if(null != accountJSON && !StringUtils.isBlank(accountJSON)){
					// 解析本地缓存的账户信息
					Account account = GsonUtil.fromJson(accountJSON, Account.class);
					Log.i("ExpandTextView", "account==="+account.toString());
					return account;
				}
			}
		return null;
	}

	/**
	 * 用户信息
	 */
	public static class MemberEntity implements Serializable {
		// Unique id for member
		private String uid;

		// Telephone number for member
		private String phone;

		// User name
		private String username;

		// nick name
		private String nickname;

		// Access key
		private String token;

		// Header url
		private String head;

		// User's Email
		private String email;

		// non-zero represented for a third party account
		private int isOpen;

		// 用户信息
		private String userid;
		private String birthday;
		private String sex;
		private String score;

		/**
		 * The same four parsing factories as Account, targeting MemberEntity. The plain variants
		 * let Gson exceptions propagate, while the keyed variants return null or an empty list on
		 * JSONException.
		 */
		public static MemberEntity objectFromData(String str) {
			MemberEntity entityBean = new Gson().fromJson(str, MemberEntity.class);
            return entityBean;
		}

		public static MemberEntity objectFromData(String str, String key) {
			try {
				JSONObject jsonObject = new JSONObject(str);
				MemberEntity entityBean = new Gson().fromJson(jsonObject.getString(key), MemberEntity.class);
				return entityBean;
			}catch (JSONException e){
				e.printStackTrace();
			}

			return null;
		}

		public static List<MemberEntity> arrayMemberEntityFromData(String str) {
			Type listType = new TypeToken<ArrayList<MemberEntity>>(){}.getType();
			List<MemberEntity> entityBeans = new Gson().fromJson(str, listType);
			return entityBeans;
		}

		public static List<MemberEntity> arrayMemberEntityFromData(String str, String key) {
			try {
				JSONObject jsonObject = new JSONObject(str);
				Type listType = new TypeToken<ArrayList<MemberEntity>>() {
				}.getType();
				List<MemberEntity> entityBeans = new Gson().fromJson(jsonObject.getString(key), listType);
				return entityBeans;
			}catch (JSONException e){
				e.printStackTrace();
			}

			return new ArrayList<>();
		}

		public String getUid() {
			return uid;
		}

		public void setUid(String uid) {
			this.uid = uid;
		}

		public String getPhone() {
			return phone;
		}

		public void setPhone(String phone) {
			this.phone = phone;
		}

		public String getUsername() {
			return username;
		}

		public void setUsername(String username) {
			this.username = username;
		}

		public String getNickname() {
			return nickname;
		}

		public void setNickname(String nickname) {
			this.nickname = nickname;
		}

		public String getToken() {
			return token;
		}

		public void setToken(String token) {
			this.token = token;
		}

		public String getHead() {
			return head;
		}

		public void setHead(String head) {
			this.head = head;
		}

		public String getEmail() {
			return email;
		}

		public void setEmail(String email) {
			this.email = email;
		}

		/**
		 * Returns the raw int flag, not a boolean; Account.getIsThirdPartyLogin compares it
		 * against 0.
		 */
		public int isOpen() {
			return isOpen;
		}

		public void setOpen(int open) {
			isOpen = open;
		}

		public String getUserid() {
			return userid;
		}

		public void setUserid(String userid) {
			this.userid = userid;
		}

		public String getBirthday() {
			return birthday;
		}

		public void setBirthday(String birthday) {
			this.birthday = birthday;
		}

		public String getSex() {
			return sex;
		}

		public void setSex(String sex) {
			this.sex = sex;
		}

		public String getScore() {
			return score;
		}

		public void setScore(String score) {
			this.score = score;
		}
	}
}
