/*
 * Loads a channel's column list from the server and splits it into the columns shown on the home
 * page (selected) and the rest (unselected), then hands the result to a ColumnEditView. The two
 * private loaders ask WelcomeLoader for the channel's columns. They merge the reply with the
 * selected and unselected lists saved earlier in WelcomeLoader's cache, under keys built from
 * channelId and ReaderApplication.siteId, and write the new split back. They post a RedDot event
 * when columns that neither saved list held are placed. The public area methods fetch a second
 * list by URL and pass it to the view as recommended columns, falling back to raw text kept in
 * this presenter's CacheManager when the request fails. channelId is shared state: setChannelId
 * and changeArea rewrite it, and every later saved-list read and write uses it.
 */
package com.galvovex.xintianshui.home.column;

import android.content.Context;
import android.util.Log;

import com.galvovex.xintianshui.R;
import com.galvovex.xintianshui.ReaderApplication;
import com.galvovex.xintianshui.bean.Column;
import com.galvovex.lib_framework.storage.cache.CacheManager;
import com.galvovex.xintianshui.digital.callback.RequestCallback;
import com.galvovex.xintianshui.home.api.HttpRequester;
import com.galvovex.xintianshui.home.bean.EventMessage;
import com.galvovex.xintianshui.home.callback.ColumnEditView;
import com.galvovex.xintianshui.util.GsonUtil;
import com.galvovex.xintianshui.welcome.api.WelcomeApi;
import com.galvovex.xintianshui.welcome.api.WelcomeLoader;
import com.galvovex.xintianshui.welcome.beans.ColumnsResponse;
import com.galvovex.xintianshui.welcome.presenter.BasePresenter;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Iterator;

public class ColumnPresenter implements BasePresenter{
    private Context                 context;
    /**
     * Channel whose columns are loaded; it is part of both saved-list cache keys, so changing it
     * switches which saved split is read and written.
     */
    private int                     channelId;
    private ColumnEditView          view;
    /**
     * This presenter's own store, used only for the raw text of the area column lists; the
     * selected and unselected splits live in WelcomeLoader's cache instead.
     */
    private CacheManager            cache;
    private ReaderApplication       appInstance = null;

    /**
     * Leaves view and cache unset; every loading method reports to view and the area methods also
     * write to cache, so those calls need the four-argument constructor.
     */
    public ColumnPresenter(Context context, int channelId) {
        this.context = context;
        this.channelId = channelId;
    }

    public ColumnPresenter(Context context, ColumnEditView columnView, int channelId,ReaderApplication appInstance) {
        this.context = context;
        this.view = columnView;
        this.channelId = channelId;
        this.appInstance = appInstance;
        this.cache = CacheManager.getInstance(this.context);
    }

    /**
     * Starts the full load rather than freeing anything: the view is put into its loading state
     * before the request, and the callbacks of loadAllColumns end it.
     */
    @Override
    public void release() {
        view.showLoading();
        Log.e(">>>>>>>>>>执行",">>>>>>>执行 NewsViewPagerFragment ---- initialized --- getColumn");
        loadAllColumns();

    }


    /**
     * Switches channel and reloads only the selected list; the view gets no recommended list from
     * this path.
     */
    public void setChannelId(int channelId) {
        this.channelId = channelId;
        loadSelectedColumns();
    }

    /**
     * The area id becomes the channel id used by later selected-list loads, while the recommended
     * list for that area is fetched at once through loadReleaseColumns.
     */
    public void changeArea(int areaId) {
        this.channelId = areaId;
        loadReleaseColumns(areaId);
    }

    /**
     * Reloads the channel's columns and rebuilds the selected and unselected lists against the
     * saved ones. The merge is the same as in loadAllColumns, but the view only gets
     * showSelectedColumns. Example: top [A], server columns [A, B, C of type 4004, D], cached selected
     * [D], cached unselected [B]. The result is selected [A, D] and unselected [B]. C is handed
     * over separately, and there is no red dot because nothing new is left.
     */
    private void loadSelectedColumns() {
        int siteId = ReaderApplication.siteId;
        WelcomeLoader.getInstance().loadAllColumns(true,siteId + "", channelId + "", "0", new RequestCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String data) {
                Log.e(">>>>>>>返回结果",">>>>>>>执行返回结果 ："+data);
                ColumnsResponse newResponse = null;
                try {
                    // A reply that fails to parse is only printed; with newResponse left null,
                    // nothing below runs.
                    newResponse = GsonUtil.fromJson(data, ColumnsResponse.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (newResponse != null) {
                    Log.e(">>>>>>>获取数据",">>>>>>>执行返回结果newResponse");
                    // dataSize counts the server's top columns before any merging and is passed to
                    // the view unchanged.
                    int dataSize = newResponse.topColumns.size();
                    ColumnsResponse selectedResponse = (ColumnsResponse)WelcomeLoader.getInstance().cache.getAsObject("cache_selected_columns_" + channelId +"_siteID_"+ReaderApplication.siteId);//获取缓存
                    ColumnsResponse unSelectedResponse = (ColumnsResponse)WelcomeLoader.getInstance().cache.getAsObject("cache_unselected_columns_" + channelId +"_siteID_"+ReaderApplication.siteId);
                    ColumnsResponse columnsResponse = new ColumnsResponse();//创建实例
                    columnsResponse.columns = new ArrayList<>();
                    columnsResponse.topColumns = new ArrayList<>();
                    columnsResponse.topColumns.addAll(newResponse.topColumns);
                    newResponse.columns.removeAll(newResponse.topColumns);
                    columnsResponse.columns.addAll(newResponse.columns);

                    ColumnsResponse columnsResponseSelected = new ColumnsResponse();
                    columnsResponseSelected.columns = new ArrayList<>();
                    ColumnsResponse columnsResponseunSelected = new ColumnsResponse();
                    columnsResponseunSelected.columns = new ArrayList<>();

                    Column ldhdColumn = null;
                    Column hudongColumn = null;
                    // step1：ldhd/hudong
                    for (Iterator<Column> iterator = columnsResponse.columns.iterator(); iterator.hasNext(); ) {
                        Column column = iterator.next();
                        if (column.getColumnTypeIndex() == 4004) {
                            iterator.remove();
                            ldhdColumn = column;
                        } else if (column.getColumnTypeIndex() == 4005) {
                            iterator.remove();
                            hudongColumn = column;
                        }
                    }
                    columnsResponse.columns.removeAll(columnsResponse.topColumns);//去掉已置顶的部分
                    newResponse.columns.removeAll(newResponse.topColumns);
                    // step2：如果之前有保存已选则以缓存为主，将保存下来的栏目也一并返回(栏目内容以最新为主)
                    if (selectedResponse != null && selectedResponse.columns != null && selectedResponse.columns.size() > 0) {
                        for (int i = 0; i < selectedResponse.columns.size(); i++) {
                            for (int j = 0; j < newResponse.columns.size(); j++)
                                if (newResponse.columns.get(j).columnId == selectedResponse.columns.get(i).columnId) {
                                    Column column = newResponse.columns.get(j);
                                    columnsResponse.columns.remove(column);
                                    columnsResponseSelected.columns.add(column);
                                }
                        }
                        columnsResponseSelected.columns.addAll(0, columnsResponse.topColumns);
                    } else {
                        //第一次请求数据，将置顶栏目加入已选栏目
                        columnsResponse.columns.addAll(0, columnsResponse.topColumns);
                    }
                    if (unSelectedResponse != null && unSelectedResponse.columns != null && unSelectedResponse.columns.size() > 0) {
                        for (int i = 0; i < newResponse.columns.size(); i++) {
                            for (int j = 0; j < unSelectedResponse.columns.size(); j++)
                                if (newResponse.columns.get(i).columnId == unSelectedResponse.columns.get(j).columnId) {

                                    Column column = newResponse.columns.get(i);
                                    columnsResponse.columns.remove(column);
                                    columnsResponseunSelected.columns.add(column);
                                }
                        }
                        columnsResponseunSelected.columns.removeAll(columnsResponse.topColumns);

                    }

                    // step3：将新栏目加入到栏目列表
                    if (columnsResponse.columns.size() > 0) {

                        Log.i("AAA","AAA-columnsResponse-0："+columnsResponseSelected.columns.size());
                        for (int i = 0; i < columnsResponse.columns.size(); i++) {
                            Column column = columnsResponse.columns.get(i);
                            if (column.getAppShow() == 1 || i < columnsResponse.topColumns.size()) {
                                // 置顶栏目新增后直接显示到首页
                                columnsResponseSelected.columns.add(column);
                            } else {
                                columnsResponseunSelected.columns.add(column);
                            }
                        }
                        // Posted only when some column reached the last step; in the example above
                        // nothing does, so no event is sent.
                        EventBus.getDefault().post(new EventMessage.RedDot(channelId));
                    }
                    //将已选与未选栏目都一并缓存下来
                    WelcomeLoader.getInstance().cache.put("cache_selected_columns_" + channelId +"_siteID_"+ReaderApplication.siteId, columnsResponseSelected);
                    WelcomeLoader.getInstance().cache.put("cache_unselected_columns_" + channelId +"_siteID_"+ReaderApplication.siteId, columnsResponseunSelected);
                    Log.i("AAA","AAA-columnsResponse-1："+columnsResponseSelected.columns.size());
                    Log.i("AAA","AAA-columnsResponse-2："+columnsResponseunSelected.columns.size());
                    if (columnsResponseSelected.columns != null) {
                        // Unlike loadAllColumns, only the selected list reaches the view; the
                        // unselected list is saved but not shown.
                        view.showSelectedColumns(columnsResponseSelected.columns, dataSize,ldhdColumn,hudongColumn);
                    }  else{
                        view.showError(context.getResources().getString(R.string.data_error));
                    }

                    view.finishLoading();
                }
            }

            @Override
            public void onFail(String errorMsg) {

                // A failure is logged, and the view is told of it and that loading has ended.
                Log.e("onFail", "onfail");
                view.showNetError();
                view.finishLoading();
            }
        });

    }


    /**
     * Same request and merge as loadSelectedColumns, but the view also gets the unselected list
     * through showRecommended. Example with nothing saved yet: top [A], server columns [A, B with
     * appShow 1, C with appShow 0]. Step 1 leaves pending [B, C]. With no saved selection the top
     * columns go in front, giving [A, B, C]. Step 3 puts A (index 0, below 1 top column) and B
     * (appShow 1) in selected and C in unselected, posts a red dot and passes dataSize 1.
     */
    private void loadAllColumns() {
        int siteId = ReaderApplication.siteId;
        WelcomeLoader.getInstance().loadAllColumns(true,siteId + "", channelId + "", "0", new RequestCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String data) {
                Log.e(">>>>>>>返回结果",">>>>>>>执行返回结果 ："+data);
                ColumnsResponse newResponse = null;
                try {
                    newResponse = GsonUtil.fromJson(data, ColumnsResponse.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (newResponse != null) {
                    Log.e(">>>>>>>获取数据",">>>>>>>执行返回结果newResponse");
                    int dataSize = newResponse.topColumns.size();
                    // Both saved splits are read before anything is written back, so the merge
                    // compares against the previous load's result.
                    ColumnsResponse selectedResponse = (ColumnsResponse)WelcomeLoader.getInstance().cache.getAsObject("cache_selected_columns_" + channelId +"_siteID_"+ReaderApplication.siteId);//获取缓存
                    ColumnsResponse unSelectedResponse = (ColumnsResponse)WelcomeLoader.getInstance().cache.getAsObject("cache_unselected_columns_" + channelId +"_siteID_"+ReaderApplication.siteId);
                    ColumnsResponse columnsResponse = new ColumnsResponse();//创建实例
                    columnsResponse.columns = new ArrayList<>();
                    columnsResponse.topColumns = new ArrayList<>();
                    columnsResponse.topColumns.addAll(newResponse.topColumns);
                    // removeAll matches by Column.equals; newResponse.columns is left holding the
                    // non-top columns, which step 2 searches by id.
                    newResponse.columns.removeAll(newResponse.topColumns);
                    // columnsResponse.columns is the pending list: each column a saved list claims
                    // is removed from it, and whatever is left in step 3 counts as new.
                    columnsResponse.columns.addAll(newResponse.columns);

                    ColumnsResponse columnsResponseSelected = new ColumnsResponse();
                    columnsResponseSelected.columns = new ArrayList<>();
                    ColumnsResponse columnsResponseunSelected = new ColumnsResponse();
                    columnsResponseunSelected.columns = new ArrayList<>();

                    Column ldhdColumn = null;
                    Column hudongColumn = null;
                    // step1：ldhd/hudong
                    for (Iterator<Column> iterator = columnsResponse.columns.iterator(); iterator.hasNext(); ) {
                        Column column = iterator.next();
                        if (column.getColumnTypeIndex() == 4004) {
                            iterator.remove();
                            ldhdColumn = column;
                        } else if (column.getColumnTypeIndex() == 4005) {
                            iterator.remove();
                            hudongColumn = column;
                        }
                    }
                    columnsResponse.columns.removeAll(columnsResponse.topColumns);//去掉已置顶的部分
                    newResponse.columns.removeAll(newResponse.topColumns);
                    // step2：如果之前有保存已选则以缓存为主，将保存下来的栏目也一并返回(栏目内容以最新为主)
                    if (selectedResponse != null && selectedResponse.columns != null && selectedResponse.columns.size() > 0) {
                        // Walking the saved selection in its own order keeps the saved
                        // arrangement, while the Column objects come from the fresh reply; a saved
                        // id the server no longer returns is dropped.
                        for (int i = 0; i < selectedResponse.columns.size(); i++) {
                            for (int j = 0; j < newResponse.columns.size(); j++)
                                if (newResponse.columns.get(j).columnId == selectedResponse.columns.get(i).columnId) {
                                    Column column = newResponse.columns.get(j);
                                    columnsResponse.columns.remove(column);
                                    columnsResponseSelected.columns.add(column);
                                }
                        }
                        // Top columns are put in front of the saved selection, so in this branch
                        // they lead the selected list.
                        columnsResponseSelected.columns.addAll(0, columnsResponse.topColumns);
                    } else {
                        //第一次请求数据，将置顶栏目加入已选栏目
                        columnsResponse.columns.addAll(0, columnsResponse.topColumns);
                    }
                    if (unSelectedResponse != null && unSelectedResponse.columns != null && unSelectedResponse.columns.size() > 0) {
                        // Here the reply's order is kept rather than the saved order, and the top
                        // columns are then taken out again in case one had been saved as
                        // unselected.
                        for (int i = 0; i < newResponse.columns.size(); i++) {
                            for (int j = 0; j < unSelectedResponse.columns.size(); j++)
                                if (newResponse.columns.get(i).columnId == unSelectedResponse.columns.get(j).columnId) {

                                    Column column = newResponse.columns.get(i);
                                    columnsResponse.columns.remove(column);
                                    columnsResponseunSelected.columns.add(column);
                                }
                        }
                        columnsResponseunSelected.columns.removeAll(columnsResponse.topColumns);

                    }

                    // step3：将新栏目加入到栏目列表
                    if (columnsResponse.columns.size() > 0) {

                        Log.i("AAA","AAA-columnsResponse-0："+columnsResponseSelected.columns.size());
                        // Pending columns are new to both saved lists: one with appShow 1, or at a
                        // position below topColumns.size(), goes to selected and the rest go to
                        // unselected.
                        for (int i = 0; i < columnsResponse.columns.size(); i++) {
                            Column column = columnsResponse.columns.get(i);
                            if (column.getAppShow() == 1 || i < columnsResponse.topColumns.size()) {
                                // 置顶栏目新增后直接显示到首页
                                columnsResponseSelected.columns.add(column);
                            } else {
                                columnsResponseunSelected.columns.add(column);
                            }
                        }
                        // Posted whenever any column reached this step, which includes the first
                        // load, when every column is new.
                        EventBus.getDefault().post(new EventMessage.RedDot(channelId));
                    }
                    //将已选与未选栏目都一并缓存下来
                    WelcomeLoader.getInstance().cache.put("cache_selected_columns_" + channelId +"_siteID_"+ReaderApplication.siteId, columnsResponseSelected);
                    // Both lists are written even when empty, replacing the earlier split for this
                    // channel and site.
                    WelcomeLoader.getInstance().cache.put("cache_unselected_columns_" + channelId +"_siteID_"+ReaderApplication.siteId, columnsResponseunSelected);
                    Log.i("AAA","AAA-columnsResponse-1："+columnsResponseSelected.columns.size());
                    Log.i("AAA","AAA-columnsResponse-2："+columnsResponseunSelected.columns.size());
                    if (columnsResponseSelected.columns != null) {
                        // The view gets the selected list, the server's top count and the two
                        // special columns, either of which is null when the reply has no column of
                        // that type.
                        view.showSelectedColumns(columnsResponseSelected.columns, dataSize,ldhdColumn,hudongColumn);
                        if(columnsResponseunSelected.columns != null){
                            // The unselected columns serve as the recommended list.
                            view.showRecommended(columnsResponseunSelected.columns);
                        }
                    }  else{
                        view.showError(context.getResources().getString(R.string.data_error));
                    }

                    view.finishLoading();

                }
            }

            @Override
            public void onFail(String errorMsg) {

               // Unlike the area loaders, no saved data is shown on failure; the view only gets
               // the network-error state.
               Log.e("onFail", "onfail");
               view.showNetError();
               view.finishLoading();
            }
        });

    }


    //获取更换地区数据
    public void loadChangeAreaColumns(final int siteId){

        // The list handed to the view; it stays empty when neither the reply nor the saved text
        // yields columns, so showRecommended is called once per request on every path.
        final  ArrayList<Column> columns = new ArrayList<>();
        Log.e(">>>>>>>>调用接口：", ">>>>>>>>执行 getChagneAreaLocalColumns");
        // ReaderApplication.siteId goes first and the siteId parameter second, with the same "0"
        // the channel loaders pass.
        String url = WelcomeApi.getInstance().getAllColumnsUrl(ReaderApplication.siteId + "",siteId+"","0" );
        HttpRequester.getInstance().requestText(url, new RequestCallback<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String data) {

                if(data != null&& data.length() > 0){
                    Log.e(">>>>>>>getChagneAreaLocalColumns", ">>>>>>>>>>>>getChagneAreaLocalColumns返回结果："+data);
                    // The raw text is saved before parsing, under a key combining both site ids,
                    // so onFail can replay the last non-empty reply for this area.
                    cache.put("cache_Local_Column_Id_"+siteId+"_siteID_"+ReaderApplication.siteId,data);
                    ColumnsResponse response = GsonUtil.fromJson(data, ColumnsResponse.class);
                    if(response != null  &&  response.columns != null  &&   response.columns.size() > 0 ){
                        columns.addAll(response.columns);
                        view.showRecommended(columns);
                    }else{
                        view.showRecommended(columns);
                    }


                }else{
                    view.showRecommended(columns);
                }
            }

            @Override
            public void onFail(String errorMsg) {

                Log.e(">>>>>>>getChagneAreaLocalColumns", ">>>>>>>>>>>>getChagneAreaLocalColumns失败返回结果："+errorMsg);

                // Falls back to the saved text; with nothing saved, or no columns in it, the view
                // gets the empty list.
                String json = cache.get("cache_Local_Column_Id_"+siteId+"_siteID_"+ReaderApplication.siteId);
                if(json != null && json.length()>0){
                    ColumnsResponse response = GsonUtil.fromJson(json, ColumnsResponse.class);
                    if(response != null && response.columns != null &&   response.columns.size() > 0 ){
                        columns.addAll(response.columns);
                        view.showRecommended(columns);
                    }else{
                        view.showRecommended(columns);
                    }
                }else{
                    view.showRecommended(columns);
                }
            }


        });

    }

    //获取更换地区数据
    public void loadReleaseColumns(final int siteId){
        // Same request, cache key and fallback as loadChangeAreaColumns, differing only in its log
        // text; changeArea calls this one.
        final  ArrayList<Column> columns = new ArrayList<>();
        Log.e(">>>>>>>>调用接口：", ">>>>>>>>执行 getReleaseColumns");
        String url =
                WelcomeApi.getInstance().getAllColumnsUrl(ReaderApplication.siteId + "",siteId+"","0" );
        HttpRequester.getInstance().requestText(url, new RequestCallback<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String data) {

                if(data != null&& data.length() > 0){
                    Log.e(">>>>>>>getReleaseColumns", ">>>>>>>>>>>>getReleaseColumns结果 ："+data);
                    // Shares its cache key with loadChangeAreaColumns, so a reply saved by either
                    // method serves the other's fallback.
                    cache.put("cache_Local_Column_Id_"+siteId+"_siteID_"+ReaderApplication.siteId,data);
                    ColumnsResponse response = GsonUtil.fromJson(data, ColumnsResponse.class);
                    if(response != null  &&  response.columns != null  &&   response.columns.size() > 0 ){
                        columns.addAll(response.columns);
                        view.showRecommended(columns);
                    }else{
                        view.showRecommended(columns);
                    }

                }else{
                    view.showRecommended(columns);
                }

            }

            @Override
            public void onFail(String errorMsg) {

                Log.e(">>>>>>>getReleaseColumns", ">>>>>>>>>>>>getReleaseColumns失败返回结果："+errorMsg);

                // An empty or missing saved text ends in showRecommended with the empty list.
                String json = cache.get("cache_Local_Column_Id_"+siteId+"_siteID_"+ReaderApplication.siteId);
                if(json != null && json.length()>0){
                    ColumnsResponse response = GsonUtil.fromJson(json, ColumnsResponse.class);
                    if(response != null && response.columns != null &&   response.columns.size() > 0 ){
                        columns.addAll(response.columns);
                        view.showRecommended(columns);
                    }else{
                        view.showRecommended(columns);
                    }
                }else{
                    view.showRecommended(columns);
                }
            }


        });

    }

}
