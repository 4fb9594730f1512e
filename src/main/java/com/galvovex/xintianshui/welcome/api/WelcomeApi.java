/*
 * Builds endpoint URLs and returns unstarted Retrofit calls for the welcome flow: config, columns,
 * politics titles, template files and update checks. Most URLs start from the app_global_address
 * string resource, and getColsIdUrl starts from the application's serverUrl field. Callers pair a
 * get...Url method with a fetch method and enqueue the returned Call themselves.
 */
package com.galvovex.xintianshui.welcome.api;

import android.util.Log;

import com.galvovex.xintianshui.R;
import com.galvovex.xintianshui.ReaderApplication;

import com.galvovex.lib_framework.network.retrofit.RetrofitFactory;
import com.galvovex.xintianshui.core.network.api.ApiService;

import retrofit2.Call;

public class WelcomeApi {
    /**
     * Volatile so that the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile WelcomeApi instance;
	/**
	 * Shared static that every fetch method replaces with a fresh RetrofitFactory service before
	 * using it.
	 */
	private static ApiService service;

	public static WelcomeApi getInstance() {
        if (instance == null) {
			synchronized (WelcomeApi.class) {
				if (instance == null) {
					instance = new WelcomeApi();
					service = RetrofitFactory.createService(ApiService.class);
				}
			}
        }
        return instance;
    }

    private WelcomeApi(){

    }

	public Call fetchConfig(String url) {
		service = RetrofitFactory.createService(ApiService.class);
		return service.get(url);
	}

    /**
     * Values are joined without URL encoding; with appId "12" the result is the global address
     * followed by "getConfig?appID=12".
     */
    public String getConfigUrl(String appId){
        String globalAddress = ReaderApplication.getInstance2().getResources().getString(R.string.app_global_address);
		String url  = globalAddress+"getConfig?appID=" + appId;
		Log.i("getConfig", "-url-:" + url);
		return url;
    }


	public Call fetchAllColumns(String url) {
		Log.i("getAllColumns", "-getAllColumns-:" + url);
		service = RetrofitFactory.createService(ApiService.class);
		return service.get(url);
	}

	public Call fetchPoliticsTitles(String url) {
		Log.e(">>>>>>请求政情标题", "政情title :" + url);
		service = RetrofitFactory.createService(ApiService.class);
		return service.get(url);
	}

    /**
     * The appID argument becomes the siteId query value and columnType is always -1; with ("1",
     * "5", "0") the query is getColumns?siteId=1&parentColumnId=5&version=0&columnType=-1.
     */
    public String getAllColumnsUrl(String appID, String parentColId, String dataVersion){
        String globalAddress = ReaderApplication.getInstance2().getResources().getString(R.string.app_global_address);
		String allColumnUrl  = globalAddress+"getColumns?siteId=" + appID + "&parentColumnId=" + parentColId + "&version="
				+ dataVersion +"&columnType=-1";
        Log.e("ApiWelcome ", "getAllColumnUrl allColumnUrl " + allColumnUrl);
		Log.e(">>>>>>>>getAllColumns加载数据", ">>>>>>>请求链接 ：" + allColumnUrl);
		return allColumnUrl;
    }

	public String getLeaderCatsUrl(String appId){
		String globalAddress = ReaderApplication.getInstance2().getResources().getString(R.string.app_global_address);
		// The argument goes into catID, while siteID comes from the static
		// ReaderApplication.siteId.
		String leaderCatsUrl  = globalAddress+"leaderCats?siteID=" + ReaderApplication.siteId + "&catID=" + appId;
		return leaderCatsUrl;
	}

	public Call fetchTemplateFile(String url,String name) {
		Log.e("dTemplateFileUrl:", "url: " + url);
		service = RetrofitFactory.createService(ApiService.class);
		// Uses downloadFile rather than get, so the caller receives the raw body to stream to
		// disk.
		return service.downloadFile(url);
	}

	public Call fetchUpdateVersion(String url) {
		Log.i("checkUpdateVersion", "-checkUpdateVersion-:" + url);
		service = RetrofitFactory.createService(ApiService.class);
		return service.get(url);
	}
	
	public String getColsIdUrl(int uid) {
		String baseUrl = ReaderApplication.getInstance2().serverUrl;
		String url = baseUrl + "amuc/api/column/getColsId" +
				"?userId=" + uid;
		return url;
	}

}
