/*
 * Builds the request URLs for the member center and wraps them in Retrofit calls. Most getters
 * append a path to the application's hostUrl or ssoApiUrl and add page, user and site query
 * values. The request methods hand a URL to the shared static ApiService and return a Call that
 * has not started; the caller must enqueue or execute it. requestLogin also signs the request:
 * SignUtils joins the parameter keys, hashes device id, random value, timestamp, token and version
 * into a secret, then hashes the parameters together with that secret. The two static
 * verification-code builders encode their own inputs, one through encodeUrl and one by hashing the
 * entered code.
 */
package com.galvovex.xintianshui.memberCenter.event;

import android.util.Log;

import com.galvovex.xintianshui.R;
import com.galvovex.xintianshui.ReaderApplication;
import com.galvovex.lib_framework.network.retrofit.RetrofitFactory;
import com.galvovex.xintianshui.core.network.api.ApiService;
import com.galvovex.xintianshui.util.CryptoUtil;

import java.net.URLEncoder;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Set;

import org.json.JSONObject;

import retrofit2.Call;

public class MemberApi {
    /**
     * Read from a string resource when the class is first loaded, so the application instance
     * returned by getInstance2 must already exist at that point.
     */
    private static String baseUrl  = ReaderApplication.getInstance2().getResources().getString(R.string.app_global_address);
    /**
     * Shared by every caller. getInstance creates it, and each request method creates it again
     * just before use, so the field always holds the latest service built.
     */
    private static ApiService api=null;
    private static final String TAG="a";
    /**
     * One generator shared by all login requests. It supplies the random value that goes into the
     * secret MD5 and is also passed to postWithSign.
     */
    private static final SecureRandom RANDOM = new SecureRandom();

    private MemberApi() {
    }

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built object to
     * other threads.
     */
    private static volatile MemberApi instance =null;

    /**
     * The check outside the lock skips locking once the singleton exists. The second check inside
     * the lock stops two threads that both saw null from each building one. Only that first
     * creation builds the ApiService here.
     */
    public static MemberApi getInstance() {
        if (instance ==null){
            synchronized (MemberApi.class){
                if (instance ==null){
                    instance =new MemberApi();
                    api = RetrofitFactory.createService(ApiService.class);
                }
            }
        }
        return instance ;
    }


    // 命令功能区-------------------------------

    /**
     * 通过接口发起请求
     *
     * @param url 链接
     * @return Call
     */
    public Call requestGet(String url) {
        // Rebuilds the service and stores it in the shared field. The returned Call has not been
        // sent yet.
        api = RetrofitFactory.createService(ApiService.class);
        Call call = api.get(url);
        return call;
    }

    /**
     * Query values are concatenated without URL encoding, so userId must already be valid in a
     * query string. Example: start 2 and userId "7" give hostUrl +
     * "myDiscuss?userID=7&page=2&siteID=" followed by the application site id.
     */
    public String getMyDiscussUrl(int start, String userId) {
        String url = ReaderApplication.getInstance2().hostUrl + "myDiscuss?" +
                "userID="+userId+"&page="+ start
                +"&siteID="+ ReaderApplication.siteId;
        Log.i(TAG, TAG+"-loadingData-"+url);
        return url;
    }

    /**
     * Unlike the other list URLs, this one takes the site id as a parameter instead of reading
     * ReaderApplication.siteId. It pages by both start and lastFileId and always asks for 20
     * items.
     */
    public String getMyQuestionUrl(int start, String siteId, String userId, int lastFileId) {
        String url = ReaderApplication.getInstance2().hostUrl + "myQuestion?" +
                "siteID="+siteId+"&userID="+ userId +"&start="+ start+
                "&count=20&lastFileId="+lastFileId;
        Log.i(TAG, TAG+"-loadingData-"+url);
        return url;
    }

    /**
     * Same as requestGet, but passes a query map alongside the URL. getMyOrders uses it to send
     * userID and siteID.
     */
    public Call requestGetWithParams(String url, HashMap<String,String> params) {
        api = RetrofitFactory.createService(ApiService.class);
        Call call = api.getWithParams(url,params);
        return call;
    }

    // 注册接口
    public String getRegisterUrl() {
        // Each ssoApiUrl getter appends a fixed path and no query string, so any parameters must
        // be sent separately, such as the map given to requestLogin.
        String url = ReaderApplication.getInstance2().ssoApiUrl + "/register";
        return url;
    }
    // 修改密码
    public String getUpdatePasswordUrl(){
        String url = ReaderApplication.getInstance2().ssoApiUrl + "/updatePassword";
        return url;
    }
    // 绑定第三方
    public String getBindUrl(){
        String url = ReaderApplication.getInstance2().ssoApiUrl + "/bind";
        return url;
    }
    // 解绑第三方
    public String getUnbindUrl(){
        String url = ReaderApplication.getInstance2().ssoApiUrl + "/unbind";
        return url;
    }
    /**
     * 带签名的请求
     * @param url 统一传过来
     * @param params 参数
     * @param version 版本
     */
    public Call requestLogin(String url, LinkedHashMap params, String version) {
        // The keys, devid and token are read from params first, and that same params object is
        // then signed and sent, so it must not change in between. An absent devid or token key
        // yields an empty string. A key that is present but maps to null makes toString throw
        // NullPointerException.
        String keys = SignUtils.joinKeys(params);
        Log.e("登陆：",">>>>>>>>登陆信息 ："+keys);
        String devid = params.containsKey("devid") ? params.get("devid").toString(): "";
        // nextDouble gives a value in [0, 1), used as its decimal text, for example "0.42".
        String random = String.valueOf(RANDOM.nextDouble());
        // Milliseconds since the epoch, as decimal text.
        String timestamp = String.valueOf(System.currentTimeMillis());
        String token = params.containsKey("token") ? params.get("token").toString() : "";
        // The secret, and therefore the sign, depends on random and timestamp, so each call
        // produces a new sign even when params are identical.
        String programSecretMd5 = SignUtils.buildSecretMd5(devid, random, timestamp, token, version);
        String sign = SignUtils.buildSign(params,programSecretMd5);
        // The service is rebuilt and the call returned unsent, as in requestGet. All nine values,
        // including the joined key list and the sign, go to postWithSign.
        api = RetrofitFactory.createService(ApiService.class);
        Call call = api.postWithSign(url,params,keys,devid,random,timestamp,token,version, sign);
        return call;
    }

    // 登陆接口
    public String getLoginUrl() {
        String url = ReaderApplication.getInstance2().ssoApiUrl + "/login";
        return url;
    }

    // 第三方登陆
    public String getOauthLoginUrl() {
        String url = ReaderApplication.getInstance2().ssoApiUrl + "/oauthLogin";
        return url;
    }

    // 手机登陆
    public String getLoginByPhoneUrl() {
        String url = ReaderApplication.getInstance2().ssoApiUrl + "/loginByPhone";
        return url;
    }
    // 从第三方绑定
    public String getBindFromOtherUrl() {
        String url = ReaderApplication.getInstance2().ssoApiUrl + "/bindFromOther";
        return url;
    }
    // 修改用户信息接口
    public String getModifyUrl() {
        String url = ReaderApplication.getInstance2().ssoApiUrl + "/modify";
        return url;
    }

    // 忘记密码接口
    public String getForgetPasswordUrl() {
        String url = ReaderApplication.getInstance2().ssoApiUrl + "/forgetPassword";
        return url;
    }

    // 更换手机号接口
    public String getChangePhoneUrl() {
        String url = ReaderApplication.getInstance2().ssoApiUrl + "/changePhone";
        return url;
    }
    // 用户退出接口
    public String getLogoutUrl() {
        String url = ReaderApplication.getInstance2().ssoApiUrl + "/logout";
        return url;
    }
    /**
     * build the url to open accounts
     */
    public String getOpenAccountsUrl() {
        String url = ReaderApplication.getInstance2().ssoApiUrl + "/openAccounts";
        return url;
    }
    /**
     * 上传头像
     */
    public String getUploadPortraitUrl(String userID) {
        // Unlike the other hostUrl paths, this one adds an amuc/api/member prefix and passes the
        // user as uid.
        String url = ReaderApplication.getInstance2().hostUrl + "amuc/api/member/uploadPortrait?uid="+userID;

        return url;
    }


    // 获取我的评论
    public String getMyDiscussReplyUrl(int start, String userId) {
        // Builds the reply list URL; start is sent as page, and userId is appended as given.
        String url = ReaderApplication.getInstance2().hostUrl + "myDiscussReply?" +
                "page="+ start +"&userID="+userId
                +"&siteID="+ ReaderApplication.siteId;
        Log.i(TAG, TAG+"-loadingData-"+url);
        return url;
    }
    /**
     * The member uid is sent as id, while siteID is still the application's site.
     */
    public String getMyAuthorViewUrl(int start,String uid){
        String url = ReaderApplication.getInstance2().hostUrl + "myAuthorView?" +
                "page="+ start +"&id="+uid
                +"&siteID="+ ReaderApplication.siteId;
        Log.i(TAG, TAG+"-loadingData-"+url);

        return url;

    }
    /**
     * start is sent as page; userId is appended without encoding.
     */
    public String getMyFavUrl(int start, String userId) {
        String url = ReaderApplication.getInstance2().hostUrl + "myFav?" +
                "page="+ start +"&userID="+userId
                +"&siteID="+ ReaderApplication.siteId;
        Log.i(TAG, TAG+"-loadingData-"+url);
        return url;
    }

    public String getMyActivityListUrl(int start, String userId) {
        // Same shape as the favourites URL, but on the myActivityList path; this one logs under a
        // different message.
        String url = ReaderApplication.getInstance2().hostUrl + "myActivityList?" +
                "page="+ start +"&userID="+userId
                +"&siteID="+ ReaderApplication.siteId;
        Log.i(TAG, "-getMyActivityUrl- "+url);
        return url;
    }

    public String getMyQaUrl(int start,  String userId) {
        // Pages by start like the other list URLs; the path is myQA.
        String url = ReaderApplication.getInstance2().hostUrl + "myQA?" +
                "page="+ start +"&userID="+userId
                +"&siteID="+ ReaderApplication.siteId;
        Log.i(TAG, TAG+"-getMyAskGovUrl-"+url);
        return url;
    }


    /**
     * 发送验证码的接口
     * @param value phone/email
     * @param type
     * @return
     */
    public static String getSendCodeUrl(String type,String value) {
        // Wraps type and value in a JSON object and sends it as the single data parameter,
        // URL-encoded through encodeUrl.
        StringBuilder url = new StringBuilder();
        try {
            url.append(ReaderApplication.getInstance2().hostUrl + "/sendCode?");
            JSONObject object = new JSONObject();
            object.put("type", type);
            object.put("value", value);
            url.append("data").append("=").append(encodeUrl(object.toString()));
        } catch (Exception e) {

        }
        // If anything above threw, the exception is swallowed and the URL built so far is
        // returned. That is at least the prefix, or an empty string if the prefix itself failed.
        return url.toString();
    }
    /**
     * 校验验证码的接口
     * @param type
     * @param value phone/email
     * @param inputCode 验证码
     * @return
     */
    public static String getCheckAliyunCodeUrl(String type, String value, String inputCode) {
        StringBuilder url = new StringBuilder();
        try {
            // type and value are appended as given. Only the entered code is transformed: it is
            // sent as its MD5 hash, so the plain code never appears in the URL.
            url.append(ReaderApplication.getInstance2().hostUrl + "/checkAliyunCode?");
            url.append("type").append("=").append(type).append("&");
            url.append("value").append("=").append(value).append("&");
            url.append("inputCode").append("=").append(CryptoUtil.md5(inputCode));
        } catch (Exception e) {

        }
        // As in getSendCodeUrl, a failure returns only the part already appended.
        return url.toString();
    }

    /**
     * URLEncoder turns spaces into "+", leaves "*" and encodes "~". The replacements change these
     * to %20, %2A and a literal "~". Example: "a b*~" encodes to "a+b*%7E" and ends as
     * "a%20b%2A~".
     */
    public static String encodeUrl(String str) throws Exception {
        str = URLEncoder.encode(str, "UTF-8");
        str = str.replace("+", "%20");
        str = str.replace("*", "%2A");
        str = str.replace("%7E","~");
        return str;
    }

    // 获取消息列表的链接
    public String getMessageUrl(int start) {
        // This list URL sends no user id, only page and siteID.
        String url = ReaderApplication.getInstance2().hostUrl + "message?" +
                "page="+ start +
                "&siteID="+ ReaderApplication.siteId;
        Log.i(TAG, TAG+"-loadingData-"+url);
        return url;
    }

    /**
     * 获取我的订阅号列表
     * /api/subcribeXY?
     * @param userId
     */
    public String getSubscribeUrl(String userId) {
        // The device parameter carries the application's androidId.
        String url = ReaderApplication.getInstance2().hostUrl + "subcribeXY?" +
                "siteID="+ ReaderApplication.siteId +
                "&userID="+ userId + "&device=" + ReaderApplication.getInstance2().androidId;
        return url;
    }

    /**
     * 获取订单详情API
     */
    public String getOrderDetailUrl(String serialOrderNum) {
        // serialOrderNum is the only query value and is appended without encoding.
        String url = ReaderApplication.getInstance2().hostUrl + "orderDetail?" +
                "serialOrderNum=" + serialOrderNum;
        Log.i(TAG, TAG + "-loadingData-" + url);
        return url;
    }


    /**
     * 请求订单详情API
     *
     */
    public Call requestOrderDetail(String serialOrderNum) {
        if (api==null){
            api = RetrofitFactory.createService(ApiService.class);
        }
        api = RetrofitFactory.createService(ApiService.class);
        // Goes through getOrderDetailUrl, so this URL is also logged. The returned Call has not
        // been sent.
        Call call = api.get(getOrderDetailUrl(serialOrderNum));
        return call;
    }

    /**
     * Signing helpers for requestLogin. Both joinKeys and buildSign walk params in the map's
     * insertion order, so reordering the same entries changes both the key list and the sign.
     */
    static class SignUtils {

        /**
         * Joins the keys of the params with commas.
         */
        public static String joinKeys(LinkedHashMap params) {
            String keys = "";
            StringBuffer stringBuffer = new StringBuffer();
            for (String key : (Set<String>) params.keySet()) {
                stringBuffer.append(key).append(",");
            }
            // Drops the trailing comma. For an empty map nothing was appended, so the check fails
            // and the empty string is returned. Example: keys phone and pwd give "phone,pwd".
            if(stringBuffer!=null && stringBuffer.toString().endsWith(",")){
                keys = stringBuffer.substring(0,stringBuffer.length()-1);
            }
            return keys;
        }

        /**
         * build SecretMd5
         * @param devid
         * @param random
         * @param timestamp
         * @param token
         * @param version
         * @return
         */
        public static String buildSecretMd5(String devid, String random, String timestamp, String token, String version) {
            StringBuilder secretSb = new StringBuilder();
            // Field names and order are fixed; any change alters the MD5. Example with no devid or
            // token: "devid=&random=0.42&timestamp=1000&token=&version=1".
            secretSb.append("devid=").append(devid)
                    .append("&random=").append(random)
                    .append("&timestamp=").append(timestamp)
                    .append("&token=").append(token)
                    .append("&version=").append(version);
            // CryptoUtil.md5 hashes the whole assembled text, so the secret changes if any of the
            // five values changes.
            return CryptoUtil.md5(secretSb.toString());
        }

        /**
         * Builds the MD5 sign of the params followed by the secret.
         */
        public static String buildSign(LinkedHashMap params, String programSecretMd5) {
            // Each entry becomes key=value&, with the value converted to text; a null value
            // becomes "null". The secret comes last. Example: {a=1, b=2} with secret S hashes
            // "a=1&b=2&secret=S".
            StringBuffer stringBuffer = new StringBuffer();
            for (String key : (Set<String>) params.keySet()){
                stringBuffer.append(key).append("=").append(params.get(key)).append("&");
            }
            stringBuffer.append("secret=").append(programSecretMd5);
            // The log line and the return value hash the same text, so the logged value equals the
            // returned sign.
            Log.i(TAG, "ProgramSignMD5:" + CryptoUtil.md5(stringBuffer.toString()));
            return CryptoUtil.md5(stringBuffer.toString());
        }
    }


}
