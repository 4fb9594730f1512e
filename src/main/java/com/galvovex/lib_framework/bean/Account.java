/*
 * Maps a JSON account response (a code, a message and a nested member record) into Serializable
 * objects, and loads a saved account from a file. The static parsers each build a fresh Gson and
 * read either the whole string or the string found under one key of an outer JSON object. On a
 * JSONException the keyed object parsers return null, while the keyed list parsers return an empty
 * list. checkAccountInfo reads the stored file and deserializes it through GsonUtils, returning
 * null when there is nothing to read.
 */
package com.galvovex.lib_framework.bean;

import android.util.Log;

import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.lib_framework.utils.FileUtils;
import com.galvovex.lib_framework.utils.GsonUtils;
import com.galvovex.lib_framework.utils.StringUtils2;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Account implements Serializable {

    public static final String TAG = "Account";

    /**
     * Provider identifier strings kept as public constants; this class itself never compares
     * against them.
     */
    public static final String PROVIDER_WECHAT = "tencent_wechat";
    public static final String PROVIDER_QQ = "tencent_QQ";
    public static final String PROVIDER_WEIBO = "sina_weibo";

    /**
     * Gson fills these fields by matching their names to JSON keys, so renaming one leaves it null
     * after parsing.
     */
    private String code;
    private String msg;
    private MemberEntity value;

    public static Account objectFromData(String str) {
        Gson gson = new Gson();
        return gson.fromJson(str, Account.class);
    }

    /**
     * Parses str as an outer JSON object, takes the value under key as a string and deserializes
     * that. org.json turns a nested object into its JSON text, so {"data":{"code":"0"}} with key
     * "data" yields an Account whose code is "0". Bad JSON or a missing key is logged and gives
     * null.
     */
    public static Account objectFromData(String str, String key) {
        try {
            JSONObject jsonObject = new JSONObject(str);
            Gson gson = new Gson();
            return gson.fromJson(jsonObject.getString(key), Account.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static List<Account> arrayAccountFromData(String str) {
        // The anonymous TypeToken subclass keeps the generic ArrayList<Account> type past erasure,
        // so Gson builds Account elements instead of plain maps.
        Type listType = new TypeToken<ArrayList<Account>>() {
        }.getType();
        Gson gson = new Gson();
        // Gson returns null, not an empty list, when str is null or empty.
        return gson.fromJson(str, listType);
    }

    public static List<Account> arrayAccountFromData(String str, String key) {
        try {
            JSONObject jsonObject = new JSONObject(str);
            Type listType = new TypeToken<ArrayList<Account>>() {
            }.getType();
            Gson gson = new Gson();
            return gson.fromJson(jsonObject.getString(key), listType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Unlike the keyed object parser, failure here gives an empty list rather than null.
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
     * Treats any non-zero isOpen as a third-party login, so 1 or 2 give true and 0 gives false.
     * value must be set first, since a null member throws NullPointerException here.
     */
    public boolean getIsThirdPartyLogin() {
        return value.isOpen() != 0;
    }

    /**
     * getMember and setMember read and write the same value field as getValue and setValue.
     */
    public MemberEntity getMember() {
        return value;
    }

    public void setMember(MemberEntity member) {
        this.value = member;
    }

    /**
     * Member fields are all strings except isOpen, which is an int and therefore 0 when the JSON
     * leaves it out.
     */
    public static class MemberEntity implements Serializable {

        private String head;
        private String token;
        private String birthday;
        private String score;
        private String uid;
        private int isOpen;
        private String sex;
        private String nickname;
        private String userid;
        private String username;
        private String phone;
        private String email;

        public static MemberEntity objectFromData(String str) {
            Gson gson = new Gson();
            return gson.fromJson(str, MemberEntity.class);
        }

        public static MemberEntity objectFromData(String str, String key) {
            try {
                JSONObject jsonObject = new JSONObject(str);
                Gson gson = new Gson();
                return gson.fromJson(jsonObject.getString(key), MemberEntity.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        public static List<MemberEntity> arrayMemberEntityFromData(String str) {
            Type listType = new TypeToken<ArrayList<MemberEntity>>() {
            }.getType();
            Gson gson = new Gson();
            return gson.fromJson(str, listType);
        }

        public static List<MemberEntity> arrayMemberEntityFromData(String str, String key) {
            try {
                JSONObject jsonObject = new JSONObject(str);
                Type listType = new TypeToken<ArrayList<MemberEntity>>() {
                }.getType();
                Gson gson = new Gson();
                return gson.fromJson(jsonObject.getString(key), listType);
            } catch (JSONException e) {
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

    /**
     * Synchronized on the Account class so concurrent callers read the stored file one at a time.
     * Returns null when the resolved file is missing or its contents are null or blank; otherwise
     * returns the parsed account.
     */
    public static synchronized Account checkAccountInfo() {
        String accountPath = "FounderReader" + File.separator + "Account";
        // The file name carries BaseApp.filePrefix, so with a prefix of p the file is
        // p_nfaccount.txt under accountPath.
        String accountFile = BaseApp.filePrefix + "_nfaccount.txt";

        // FileUtils.getConfigFile resolves the path in internal storage; a null result is checked
        // before exists() is called.
        File filesDir = FileUtils.getConfigFile(BaseApp.instance.getContext(), accountPath, accountFile, FileUtils.LOCATION_INTERNAL);
        if (filesDir != null && filesDir.exists()) {
            Log.i(TAG, "accountInfo文件存在");
            String readFile = FileUtils.readFile(filesDir);
            if (readFile != null && !StringUtils2.isBlank(readFile)) {
                //反序列化
                Account account = GsonUtils.fromJson(readFile, Account.class);
                Log.i(TAG, "account===" + account.toString());
                return account;
            }
        }
        return null;
    }

}
