/*
 * Loads the service columns under a parent column, then each of those columns' own child columns,
 * showing the first level through showColumns and each child list through showColumnsAt. Every
 * reply is saved as raw text in CacheManager under a key built from the column id and
 * ReaderApplication.siteId, and when a request fails the saved text is parsed instead. Child
 * replies that contain columns are also stored as parsed objects in ApiClient's cache manager.
 * cancelRequests clears the view and cancels the stored calls.
 */
package com.galvovex.xintianshui.home.column;

import android.util.Log;

import com.galvovex.xintianshui.ReaderApplication;
import com.galvovex.xintianshui.bean.Column;
import com.galvovex.xintianshui.digital.callback.RequestCallback;
import com.galvovex.xintianshui.core.network.api.ApiClient;
import com.galvovex.xintianshui.home.callback.ColumnPagerView;
import com.galvovex.xintianshui.util.GsonUtil;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.lib_framework.storage.cache.CacheManager;
import com.galvovex.xintianshui.welcome.beans.ColumnsResponse;
import com.galvovex.xintianshui.welcome.presenter.BasePresenter;

import java.util.ArrayList;

import retrofit2.Call;

/**
 * 服务栏目
 */
public class ServiceColumnPresenter implements BasePresenter {

    private ColumnPagerView view;
    /**
     * The first-level request, kept so cancelRequests can cancel it.
     */
    private Call            columnsCall;
    /**
     * Holds only the most recently started child request; each loadSubColumns call replaces it.
     */
    private Call            subColumnsCall;
    private CacheManager cache;

    public ServiceColumnPresenter(ColumnPagerView view) {
        this.view = view;
        // The cache comes from the application instance rather than from a passed-in context.
        cache = CacheManager.getInstance( ReaderApplication.instance2);
    }

    /**
     * The parent reply is saved under the same key pattern the children use, so saved text is
     * found by column id alone, whichever level it was loaded at.
     */
    public void loadServiceColumns(final int parentId) {
        String url = buildColumnsUrl(parentId);
        columnsCall = ApiClient.getInstance().get(url,new RequestCallback<String>() {
            @Override
            public void onStart() {
                if (view != null) {
                    view.showLoading();
                }
            }

            @Override
            public void onSuccess(String data) {

                cache.put("cache_Service_Column_Id_"+parentId+"_siteID_"+ReaderApplication.siteId,data);

                ColumnsResponse response = GsonUtil.fromJson(data, ColumnsResponse.class);
                if(response != null  &&  response.columns != null  &&   response.columns.size() > 0 ){
                    view.showColumns(response.columns);
                    // One child request per column, each started without waiting for the previous
                    // one; each reply fills its own slot through showColumnsAt with that column's
                    // id.
                    for (int i = 0; i < response.columns.size(); i++) {
                        Column column = response.columns.get(i);
                        loadSubColumns(column.getColumnId());
                    }
                }else if (view != null) {
                    view.finishLoading();
                    view.showError("后台栏目结构错误");
                }
            }

            @Override
            public void onFail(String errorMsg) {
                String json = cache.get("cache_Service_Column_Id_"+parentId+"_siteID_"+ReaderApplication.siteId);
                // With no view or no saved text, the failure ends here without a message.
                if (view == null || StringUtils.isEmpty(json)) {
                    return;
                }
                ColumnsResponse response = GsonUtil.fromJson(json, ColumnsResponse.class);
                if(response != null  &&  response.columns != null  &&   response.columns.size() > 0 ){
                    view.showColumns(response.columns);
                    for (int i = 0; i < response.columns.size(); i++) {
                        Column column = response.columns.get(i);
                        loadSubColumns(column.getColumnId());
                    }
                }else if (view != null) {
                    view.finishLoading();
                    view.showError(errorMsg);
                }

            }
        });

    }

    private void loadSubColumns(final int parentId) {
        String url = buildSubColumnsUrl(parentId);
        subColumnsCall =  ApiClient.getInstance().get(url,new RequestCallback<String>() {
            @Override
            public void onStart() {
                ColumnsResponse columnsResponse = (ColumnsResponse)ApiClient.getInstance().cacheManager.getAsObject("home_service_data" + parentId +"_siteID_"+ReaderApplication.siteId);
                if (columnsResponse != null && columnsResponse.columns != null &&
                        columnsResponse.columns.size() > 0) {
                    ArrayList<Column> columnsList = new ArrayList<>();
                    columnsList.addAll(columnsResponse.columns);
                }
            }

            @Override
            public void onSuccess(String data) {
                // Saved before parsing, under the child column's id, so onFail can replay it.
                cache.put("cache_Service_Column_Id_"+parentId+"_siteID_"+ReaderApplication.siteId,data);
                ColumnsResponse response = GsonUtil.fromJson(data, ColumnsResponse.class);

                if(response != null  &&  response.columns != null  &&   response.columns.size() > 0 ){
                    // Only replies that contain columns are stored as objects, so an empty reply
                    // leaves the previous object in place.
                    ApiClient.getInstance().cacheManager.put("home_service_data" + parentId +"_siteID_"+ReaderApplication.siteId, response);
                }
                if (view != null && response != null) {
                    // finishLoading is called after each child reply, not once after all of them.
                    view.showColumnsAt(parentId, response.columns);
                    view.finishLoading();
                }
            }

            @Override
            public void onFail(String errorMsg) {

                String json = cache.get("cache_Service_Column_Id_"+parentId+"_siteID_"+ReaderApplication.siteId);
                // Without saved text, only the error reaches the view.
                if (view == null || StringUtils.isEmpty(json)) {
                    if (view != null) {
                        view.showError(errorMsg);
                    }
                    return;
                }
                ColumnsResponse response = GsonUtil.fromJson(json, ColumnsResponse.class);
                if(response != null  &&  response.columns != null  &&   response.columns.size() > 0 ){
                    ApiClient.getInstance().cacheManager.put("home_service_data" + parentId +"_siteID_"+ReaderApplication.siteId, response);
                }
                if (view != null && response != null) {
                    view.showColumnsAt(parentId, response.columns);
                    view.finishLoading();
                } else if (view != null) {
                    view.showError(errorMsg);
                }

            }
        });
    }


    /**
     * Example: with siteId 3 and parentId 12 this returns serverUrl +
     * "getColumns?siteId=3&parentColumnId=12&version=0&columnType=-1".
     */
    private String buildColumnsUrl(int parentId) {
        String serverUrl = ReaderApplication.getInstance2().serverUrl + "getColumns";

        StringBuffer sb = new StringBuffer();
        sb.append(serverUrl);
        sb.append("?siteId=");
        int siteId = ReaderApplication.siteId;
        sb.append(siteId);
        sb.append("&parentColumnId=");
        sb.append(parentId);
        sb.append("&version=");
        sb.append("0");
        sb.append("&columnType=");
        sb.append(-1);
        Log.e(">>>>>>请求接口", ">>>>>>>>请求接口 ：getHomeServiceColumnsUrl---" + sb.toString());
        return sb.toString();
    }


    /**
     * Builds the same URL as buildColumnsUrl; only the log text differs.
     */
    private String buildSubColumnsUrl(int parentId) {
        String serverUrl = ReaderApplication.getInstance2().serverUrl + "getColumns";

        StringBuffer sb = new StringBuffer();
        sb.append(serverUrl);
        sb.append("?siteId=");
        int siteId = ReaderApplication.siteId;
        sb.append(siteId);
        sb.append("&parentColumnId=");
        sb.append(parentId);
        sb.append("&version=");
        sb.append("0");
        sb.append("&columnType=");
        sb.append(-1);
        Log.e(">>>>>>请求接口",">>>>>>>>请求接口 ：getHomeServiceSubColumnsUrl---"+sb.toString());
        return sb.toString();
    }

    /**
     * Nothing is freed here; cancelRequests is the method that stops work.
     */
    @Override
    public void release() {

    }

    /**
     * The view is cleared before the calls are cancelled, so callbacks that still run and test
     * view for null skip it.
     */
    public void cancelRequests() {
        if (view != null) {
            view = null;
        }
        if (columnsCall != null) {
            columnsCall.cancel();
        }
        if (subColumnsCall != null) {
            subColumnsCall.cancel();
        }
    }
}
