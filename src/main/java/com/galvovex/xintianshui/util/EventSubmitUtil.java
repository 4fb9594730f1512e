/*
 * Sends reader analytics events (app start and close, article click, browse, comment, share and
 * favorite, column clicks, recommendation impressions) to an analytics SDK client, and fetches
 * recommendation results and keywords from it. A single shared instance is created through
 * getInstance, which stores the application and configures the SDK's static context, app id and
 * base URL before building the client. Every reporting method checks the static enabled flag and
 * only logs when it is off; otherwise it calls the client with the current user id from getUserId.
 * Most event calls pass "~" as the separator argument, and the recommendation calls pass one fixed
 * bid string.
 */
package com.galvovex.xintianshui.util;

import com.galvovex.mobile.common.StringUtils;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.galvovex.mobile.common.VerUpdateHelper;
import com.galvovex.sdk.AnalyticsClient;
import com.galvovex.xintianshui.ReaderApplication;
import com.galvovex.xintianshui.memberCenter.beans.Account;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

public class EventSubmitUtil {
    
    /**
     * Public static field that nothing in this class reads or writes.
     */
    public static String contentUrl = null;

    /**
     * Static application reference that getUserId, buildRequestParams and reportAppInit read; set
     * again on every getInstance call.
     */
    private static ReaderApplication app;

    /**
     * Master switch checked by the constructor and every reporting and fetch method; when false,
     * sdkClient is never created and those methods only log.
     */
    private static boolean enabled = true;

    private static boolean reportEnabled = true;

    private double latitude = 0.0;
    
    private double longitude = 0.0;

    private TelephonyManager telephonyManager;
    
    /**
     * Lazily created singleton; the null check in getInstance is not synchronized, so callers are
     * expected to use it from one thread.
     */
    private static EventSubmitUtil instance;

    AnalyticsClient sdkClient;
    
    /**
     * The SDK's static fields must be filled before the AnalyticsClient is constructed, so this
     * order of assignments has to stay ahead of the new call.
     */
    private EventSubmitUtil(ReaderApplication application) {
        ProcessUtil.printInfo("EventSubmitUtil", "init");
        if (enabled) {
            app = application;
            telephonyManager = (TelephonyManager) app
                    .getSystemService(Context.TELEPHONY_SERVICE);
            AnalyticsClient.appContext = application;
            AnalyticsClient.appId =   "YOUR_APP_ID";
			AnalyticsClient.baseUrl = app.getString(com.galvovex.xintianshui.R.string.analytics_address);
            sdkClient = new AnalyticsClient();
        } else {
            ProcessUtil.printInfo("EventSubmitUtil", "大数据已禁用");
        }
    }
    
    /**
     * The app field is replaced even when the instance already exists, so later calls read the
     * most recently passed application, while the client keeps the context set at first creation.
     */
    public static EventSubmitUtil getInstance(ReaderApplication application) {
        app = application;
        if (instance == null) {
            instance = new EventSubmitUtil(application);
        }
        return instance;
    }

    /**
     * Logs device details for debugging, but the SDK call receives only the user id and the
     * version name in both version arguments; EventReporter is notified afterwards whether or not
     * the SDK call succeeded.
     */
    public void reportAppInit() {
        ProcessUtil.printInfo("EventSubmitUtil", "提交应用初始化事件");
       

        if (enabled) {
	        String osv = android.os.Build.VERSION.RELEASE;
	        ProcessUtil.printInfo("EventSubmitUtil", "osv:" + osv);
	        String w = "" + app.currentIndex;
	        ProcessUtil.printInfo("EventSubmitUtil", "w:" + w);
	        String h = "" + app.screenHeight;
	        ProcessUtil.printInfo("EventSubmitUtil", "h:" + h);
	        String type = getDeviceModel();
	        ProcessUtil.printInfo("EventSubmitUtil", "type:" + type);
	        String devId = app.androidId;
	        ProcessUtil.printInfo("EventSubmitUtil", "devId:" + devId);
	
	        PackageInfo packageInfo = VerUpdateHelper.getVersionCur(app);
			// Any exception here, including a null PackageInfo dereference, is swallowed so the
			// EventReporter call below still runs.
			try {
				sdkClient.reportAppInit(getUserId(), packageInfo.versionName, packageInfo.versionName);
			} catch (Exception e) {
			}
	        EventReporter.getInstance(app).reportAppInit();
        } else {
            ProcessUtil.printInfo("EventSubmitUtil", "大数据已禁用");
        }
    }

    public void reportAppClose() {
        ProcessUtil.printInfo("EventSubmitUtil", "提交应用 关闭 事件");
       
        if (enabled) {
	        sdkClient.reportAppClose(getUserId());
	        EventReporter.getInstance(app).reportAppClose();
        } else {
        	 ProcessUtil.printInfo("EventSubmitUtil", "大数据已禁用");
        }
    }
    
    public void reportBackEvent(String fileId, String cname) {
        ProcessUtil.printInfo("EventSubmitUtil", "返回事件");
        if (enabled) {
	        sdkClient.reportBack(getUserId(), cname, fileId, "~");
        } else {
       	 ProcessUtil.printInfo("EventSubmitUtil", "大数据已禁用");
       }
    }

    /**
     * Plain click reports go through the flagged variant with isRecommened false, so they carry an
     * empty bid.
     */
    public void reportArticleClick(String fileId, String cname) {
        ProcessUtil.printInfo("EventSubmitUtil", "文章点击事件");
        if (enabled) {
		    reportArticleClickFlagged(fileId, cname, false);
        } else {
        	 ProcessUtil.printInfo("EventSubmitUtil", "大数据已禁用");
       }
    }
    
    /**
     * Recommended clicks carry the fixed bid string used by the recommendation calls;
     * non-recommended clicks send "" instead, e.g. reportArticleClick always ends up with bid "".
     */
    public void reportArticleClickFlagged(String fileId, String cname, boolean isRecommened) {
    	ProcessUtil.printInfo("EventSubmitUtil", "文章点击事件");
    	if (enabled) {
	    	String bid = "46843716-23f4-4cd7-938b-bc2dc3e6df40";
	    	if (!isRecommened){
	    		bid = "";
	    	} 
	        sdkClient.reportArticleClick(getUserId(), cname, fileId, bid,
	                "testa", "~");
    	} else {
	       	 ProcessUtil.printInfo("EventSubmitUtil", "大数据已禁用");
	   }
    }

    public void reportArticleBrowse(String fileId, String cname) {
        ProcessUtil.printInfo("EventSubmitUtil", "文章浏览事件：" + "fileId：" + fileId + "columnName" + cname);
        if (enabled) {
        	sdkClient.reportArticleBrowse(getUserId(), cname, fileId, "~");
        } else {
       	 ProcessUtil.printInfo("EventSubmitUtil", "大数据已禁用");
       }
    }

    public void reportLike(String fileId) {
        ProcessUtil.printInfo("EventSubmitUtil", "点赞事件：" + "fileId：" + fileId);
    }

    public void reportArticleComment(String fileId, String cname, String content) {
        ProcessUtil.printInfo("EventSubmitUtil", "文章评论事件：" + "fileId：" + fileId + "columnName" + cname);
        //评论事件
        if (enabled) {
        	sdkClient.reportArticleComment(getUserId(), cname, fileId, "~");
        } else {
       	 ProcessUtil.printInfo("EventSubmitUtil", "大数据已禁用");
       }
    }

    public void reportArticleShare(String fileId, String cname) {
        ProcessUtil.printInfo("EventSubmitUtil", "文章分享事件：" + "fileId：" + fileId + "columnName" + cname);
        if (enabled) {
        	sdkClient.reportArticleShare(getUserId(), cname, fileId, "~");
        } else {
       	 ProcessUtil.printInfo("EventSubmitUtil", "大数据已禁用");
       }
    }

    public void reportVideoPlay(String fileId, String cname) {
        ProcessUtil.printInfo("EventSubmitUtil", "列表视频播放事件：" + "fileId：" + fileId);
    }

    public void reportArticleFavorite(String fileId, String cname) {
        ProcessUtil.printInfo("EventSubmitUtil", "文章收藏事件：" + "fileId：" + fileId + "columnName" + cname);
        if (enabled) {
        	sdkClient.reportArticleFavorite(getUserId(), cname, fileId, "~");
        } else {
         	 ProcessUtil.printInfo("EventSubmitUtil", "大数据已禁用");
         }
    }
    

    public void reportColumnClick(String cname) {
        ProcessUtil.printInfo("EventSubmitUtil", "栏目点击事件：" + cname);
        if (enabled) {
        	sdkClient.reportColumnClick(getUserId(), cname, "~");
        } else {
         	 ProcessUtil.printInfo("EventSubmitUtil", "大数据已禁用");
         }
    }
    
    /**
     * 将信息流推荐文章 显示的事件对应上报客户端推荐展示
     * @param fileId
     * @param index
     */
    public void reportRecommendShow(String fileId, int index){
    	ProcessUtil.printInfo("EventSubmitUtil", "推荐展示事件：" + fileId);
    	// The index is sent as a string, e.g. position 3 becomes "3"; the aid argument is empty
    	// and the last argument is the string "false".
    	if (enabled) {
           sdkClient.reportRecommendShow(getUserId(), fileId, "", "46843716-23f4-4cd7-938b-bc2dc3e6df40",
        		index + "", "testa", "~", "false");
    	} else {
         	 ProcessUtil.printInfo("EventSubmitUtil", "大数据已禁用");
         }
    }

    /**
     * Builds a paging request for a column: start is pageIndex times the page size of 20, so
     * pageIndex 0 gives "0" and pageIndex 2 gives "40", matching count "20". Unlike the reporting
     * methods, it does not check enabled, and t is the current time in milliseconds.
     */
    public HashMap<String, String> buildRequestParams(String cname, int columnID, int pageIndex) {
        HashMap<String, String> map = new HashMap<String, String>();

        map.put("appid", AnalyticsClient.appId);
        map.put("dev", app.androidId);
        map.put("t", "" + System.currentTimeMillis());
        map.put("uid", getUserId());
        map.put("aid", "");
        map.put("bid", "46843716-23f4-4cd7-938b-bc2dc3e6df40");
        map.put("cname", cname); //栏目名称
        map.put("separator", "~");
        map.put("rule", "");
        map.put("rule_view", "true");
        map.put("param_view", "true");
        map.put("row", "0");
        map.put("attrs", "aid,title");
        map.put("debug", "false");
        map.put("count", "20");
        map.put("siteID", ""+ ReaderApplication.siteId);
        
        map.put("start", pageIndex * 20 +"");
        map.put("columnId", String.valueOf(columnID));
        
        return map;
    }
    
    private String getDeviceModel() {
        return android.os.Build.MODEL;

    }

    /**
     * Returns "-1" when there is no account, or when reading the member uid throws (for example a
     * null member), so events are still sent as an anonymous user.
     */
    private String getUserId() {
        String userId = "-1";
        Account account = app.getAccount();
        if (account != null) {
        	try {
        		userId = account.getMember().getUid();
        	} catch (Exception e) {
        		e.printStackTrace();
        	}
        }
        return userId;
    }

    /**
     * 获取bigdata中获取文章点击的文章
     * @param columnId
     * @param bid
     * @return
     */
    public String fetchEventResult(String columnId, String bid) {
    	// Stays "" when analytics is disabled, so callers get an empty string rather than null in
    	// that case.
    	String result = "";
    	if (enabled) {
        	result = sdkClient.fetchEventResult(getUserId(), columnId,"46843716-23f4-4cd7-938b-bc2dc3e6df40", 
        			bid);
    	} else {
        	 ProcessUtil.printInfo("EventSubmitUtil", "大数据已禁用");
        }
    	
    	return result;
    }
    
    /**
     * Returns a map of the keys inside the response's "Data" field. The response is parsed twice:
     * once as the outer object, then its "Data" value, read as a string, is parsed again as its
     * own JSON object.
     */
    public  HashMap<String, Object> fetchKeywords(String cname) {
    	ArrayList<String> result1 = new ArrayList<String>();
    	HashMap<String, Object> map = new HashMap<String, Object>();
    	
    	try{
	    	if (enabled) {
	        	String str = sdkClient.fetchKeywords(AnalyticsClient.appId, getUserId(), "46843716-23f4-4cd7-938b-bc2dc3e6df40",
	    	       cname, false);
		        ProcessUtil.printInfo("EventSubmitUtil", "getkeywords: " + "str:" + str );
		
		        // Both an empty string and the literal text "null" mean no data, and leave the map
		        // empty.
		        if (!StringUtils.isEmpty(str) && !str.equals("null")) {
		            JSONObject object = new JSONObject(str);
		            if (object.length() > 0) {
		                String objStr = object.optString("Data");
		                ProcessUtil.printInfo("EventSubmitUtil", "getkeywords: data:" + objStr );
		                if (!StringUtils.isEmpty(objStr) && !objStr.equals("null")) {
		                    JSONObject json = new JSONObject(objStr);
		                    if (json.length() > 0) {
		                        Iterator it = json.keys();
		                        while (it.hasNext()) {
		                            String key = it.next().toString();
		                            // Values are copied as the JSON library returns them (strings,
		                            // numbers, nested objects or arrays), which is why the map
		                            // holds Object.
		                            map.put(key, json.get(key));
		                        }
		                    }
		                }
		            }
		        }
	        } else {
	        	 ProcessUtil.printInfo("EventSubmitUtil", "大数据已禁用");
	        }
    	} catch(Exception e) {
    		// A parse failure stops copying, so the caller may receive the keys read so far, or an
    		// empty map.
    		e.printStackTrace();
    	}
        return map;
    }
}
