/*
 * Presenter for the discovery screens that fetches column data over the network and hands the
 * parsed results to whichever view objects were injected. The constructors and setters supply the
 * views, and each request's callback reports to one of them: newsView for the subscribed-column
 * page, topicView for subscribe and unsubscribe results, columnView for paged column lists and
 * newsListView for the subscribe-column list. Three fields are shared between calls and callbacks:
 * noNetwork is set by release before requestColumns reads it, pendingRefresh is set by
 * attachListView, and refreshColumns decides which columnView method loadColumns reports to. Each
 * view must be set before any method that reports to it is called.
 */
package com.galvovex.xintianshui.discovery.news;

import android.content.Context;
import android.util.Log;

import com.galvovex.mobile.common.InfoHelper;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.xintianshui.ReaderApplication;
import com.galvovex.xintianshui.bean.Column;
import com.galvovex.xintianshui.digital.callback.RequestCallback;
import com.galvovex.xintianshui.discovery.network.DiscoveryRepository;
import com.galvovex.xintianshui.discovery.network.DiscoveryService;
import com.galvovex.xintianshui.discovery.view.ColumnClickListener;
import com.galvovex.xintianshui.discovery.view.ColumnDataView;
import com.galvovex.xintianshui.discovery.view.ColumnListView;
import com.galvovex.xintianshui.discovery.view.SubscribeColumnView;
import com.galvovex.xintianshui.util.GsonUtil;
import com.galvovex.xintianshui.welcome.beans.ColumnsResponse;
import com.galvovex.xintianshui.welcome.presenter.BasePresenter;
import com.galvovex.xintianshui.widget.ListViewOfNews;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewsDiscoveryPresenterImpl implements BasePresenter {
    /**
     * Tag used by the Log.i calls in the subscribe and unsubscribe callbacks.
     */
    private String logTag = "NewsDiscoveryPresenterIml";
    private Context context;
    private ReaderApplication app;
    private ColumnDataView newsView;
    private ListViewOfNews listView;
    private SubscribeColumnView newsListView;
    /**
     * channelId, columnKey and source are set only by the second constructor and are only read
     * when requestColumns builds its URL.
     */
    private int channelId;
    private String columnKey;
    private String source = "";
    /**
     * Written by release just before requestColumns and passed to the repository, so the
     * cached-versus-network choice reflects the connectivity check made at that moment.
     */
    private boolean noNetwork;
    private ColumnListView columnView;
    private ColumnClickListener topicView;
    /**
     * Set to true by attachListView and never cleared here, so once a list view is attached every
     * later successful requestColumns also calls its onRefreshComplete.
     */
    private boolean pendingRefresh = false;
    /**
     * Read when the loadColumns callbacks run, not when the request was issued, so a call made in
     * between can change where an earlier response is shown.
     */
    private boolean refreshColumns = false;

    /**
     * Leaves newsView null, so release and the error paths of subscribe and unsubscribe need the
     * other constructor.
     */
    public NewsDiscoveryPresenterImpl(Context context, ReaderApplication application) {
        this.context = context;
        this.app = application;
    }

    public NewsDiscoveryPresenterImpl(Context context, ColumnDataView newsView, int channelId,
                                      String key, String source, ReaderApplication application) {
        this.context = context;
        this.newsView = newsView;
        this.channelId = channelId;
        this.columnKey = key;
        this.source = source;
        this.app = application;
    }

    public void setTopicView(ColumnClickListener topicListView) {
        this.topicView = topicListView;
    }

    public void setColumnView(ColumnListView columnsView) {
        this.columnView = columnsView;
    }

    public void setNewsListView(SubscribeColumnView listView) {
        this.newsListView = listView;
    }
    @Override
    public void release() {
    	// Shows the spinner before the connectivity check and request; it is cleared by
    	// finishLoading in either requestColumns callback.
    	newsView.showLoading();
        if (InfoHelper.checkNetWork(context)) {
            noNetwork = false;
        } else {
            noNetwork = true;
        }
        requestColumns();
    }

    /**
     * 申请订阅列表
     */
    private void requestColumns() {
    	// Result containers are created fresh for each request and captured by the callback, so
    	// overlapping requests do not share state.
    	final ArrayList<Column> columns = new ArrayList<>();
        // Maps each columnId to that column's raw "list" JSON text, which getColumnTopics parses
        // later.
        final HashMap<Integer, Object> map = new HashMap<>();
        // Maps each columnId to its parsed topic rows; this is what showColumnNews receives.
        final HashMap<Integer, ArrayList<HashMap<String, String>>> topicList = new HashMap<>();
        String url = DiscoveryService.buildSubscribeUrl(this.app.serverUrl, ReaderApplication.defaultSiteId, source, columnKey, channelId);
        DiscoveryRepository.getInstance().loadNewsList(noNetwork, url, new RequestCallback<String>() {
            @Override
            public void onSuccess(String response) {
            	 // formatJson runs before the blank check, so the check sees the formatted text.
            	 response = StringUtils.formatJson(response);
            	        try {
            	            // 把返回回来的数据转成json，并解析
            	            if (!StringUtils.isBlank(response)) {
            	                JSONArray array = new JSONArray(response);
            	                int n = array.length();
            	                if (n != 0) {
            	                    // Each element is expected to hold a "column" object and a
            	                    // "list" string; a cast failure or a missing columnId,
            	                    // columnName or topCount throws and is caught below, which
            	                    // ends the loop but keeps the columns already added.
            	                    for (int i = 0; i < n; i++) {
            	                        JSONObject o = (JSONObject) array.get(i);
            	                        JSONObject o2 = (JSONObject) o.get("column");
            	                        Column cl = new Column();
            	                        cl.setColumnId(o2.getInt("columnId"));
            	                        cl.setColumnName(o2.getString("columnName"));
            	                        cl.setPhoneIcon(o2.optString("phoneIcon", ""));
            	                        cl.setPadIcon(o2.optString("", ""));
            	                        cl.setLinkUrl(o2.optString("linkUrl", ""));
            	                        cl.setColumnTopNum(o2.getInt("topCount"));
            	                        cl.setColumnType(String.valueOf(o2.optInt("columnType", 0)));
            	                        cl.setColumnStyle(String.valueOf(o2.optInt("columnStyle", 0)));
            	                        cl.setColumnValue(o2.optString("columnvalue", ""));
            	                        cl.setShowcolumn(o2.optBoolean("noShowcolumn", false));
            	                        cl.setForbidden(o2.optBoolean("isForbidden",false));
            	                        cl.setDescription(o2.optString("description",""));
            	                        cl.setFullNodeName(o2.optString("casNames",""));
            	                        cl.setArtCount(o2.optInt("artCount", 0));
            	                        cl.setRssCount(o2.optInt("rssCount", 0));
            	                        // The column is added before its "list" is read, so a
            	                        // failing getString leaves that column in columns without
            	                        // a map entry.
            	                        columns.add(cl);

            	                        // If two elements share a columnId, the later "list"
            	                        // replaces the earlier one in the map while both Column
            	                        // objects stay in columns.
            	                        int columnId = o2.getInt("columnId");
            	                        String clist = o.getString("list");
            	                        map.put(columnId, clist);
            	                    }
            	                }
            	            }
            	        } catch (Exception e) {
            	            e.printStackTrace();
            	        }
            	
                // The column list is shown even when parsing failed or returned nothing, so the
                // view is always given a list, possibly empty.
                newsView.showColumnList(columns);
                if (columns != null && columns.size() > 0 && map != null) {
                    int n = columns.size();
                    for (int i = 0; i < n; i++) {
                        Column column = columns.get(i);
                        if (column != null) {
                            int columnId = column.getColumnId();
                            // For example, with columns 3 and 7 parsed, topicList ends up with
                            // keys 3 and 7, each mapped to the rows from that column's "list"
                            // text.
                            ArrayList<HashMap<String, String>> list = getColumnTopics(map, columnId);
                            topicList.put(columnId, list);
                        }
                    }
                }
                newsView.showColumnNews(topicList);
                // finishLoading comes after both show calls, so the loading state stays until the
                // content is in place.
                newsView.finishLoading();
                if (pendingRefresh) {
                    listView.onRefreshComplete();
                }
            }

            @Override
            public void onFail(String response) {
                // On failure, the view gets an error and the empty column list, and showColumnNews
                // is not called.
                newsView.finishLoading();
                newsView.showError("");
                newsView.showColumnList(columns);
            }

            @Override
            public void onStart() {
				newsView.showLoading();
            }
        });
    }

    /**
     * 获取每个栏目下面的条目列表
     */
    private ArrayList<HashMap<String, String>> getColumnTopics(HashMap<Integer, Object> jsonMap, int columnId) {
        // Returns an empty list rather than null when the map is null, the entry is missing or the
        // JSON fails to parse; an exception partway through returns the rows built so far.
        ArrayList<HashMap<String, String>> list = new ArrayList<>();
        String topic;
        try {
            if (jsonMap != null) {
                JSONArray subArray = new JSONArray((String) jsonMap.get(columnId));
                int subCount = subArray.length();
                if (subArray.length() > 0) {
                    for (int i = 0; i < subCount; i++) {
                        // Each element is turned back into text and parsed again, so only JSON
                        // objects are accepted; any other element type throws and ends the loop.
                        JSONObject subjectObj = new JSONObject(subArray.get(i).toString());
                        // 添加到目录新闻列表中
                        HashMap<String, String> columnTopic = new HashMap<>();
                        // Flattens one topic object into string pairs; nested objects or arrays
                        // are stored as their JSON text.
                        Iterator<String> iterator = subjectObj.keys();
                        while (iterator.hasNext()) {
                            topic = iterator.next().toString();
                            columnTopic.put(topic, subjectObj.get(topic).toString());
                        }
                        // Objects with no keys add no row, so the list can be shorter than the
                        // JSON array.
                        if (columnTopic.size() > 0) {
                            list.add(columnTopic);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.getStackTrace();
            e.getMessage();
        }
        return list;
    }

    public void attachListView(ListViewOfNews listView) {
        this.listView = listView;
        pendingRefresh = true;
        requestColumns();
    }

    /**
     * The caller gets the outcome through topicView.onColumnAction with the "Add" action, whether
     * the request succeeds or fails, so topicView must be set first.
     */
    public void subscribe(Column column, String url, String source, String operator) {
        final HashMap<String, Object> dataMap = new HashMap<>();
        // Holds the parsed reply handed to topicView; it stays empty when the request fails or the
        // reply cannot be parsed.
        final HashMap<String,String> result = new HashMap<>();
        String u = this.app.serverUrl + "topicSub";
        // Post parameters combine the site id, the column id, the current user's id, type and name
        // from appHelper, and the caller's url, source and operator.
        HashMap<String, String> postData = DiscoveryService.buildSubscribeParams(ReaderApplication.defaultSiteId + "", column.getColumnId(), app.appHelper.getUserId() + "", app.appHelper.getUserType() + "", app.appHelper.getUserName(), url, source, operator);
        DiscoveryRepository.getInstance().loadListWithParams(u, postData, new RequestCallback<String>() {
            @Override
            public void onSuccess(String response) {
				Log.i(logTag,"Add==onSuccess: result"+response);
                		
                try {
                	// A bare true or false reply becomes a single "success" entry; any other reply
                	// is read as a JSON object whose keys are copied as strings, and a reply that
                	// is not an object leaves result empty.
                	if(response.equals("true")){
                		result.put("success","true");
                	}else  if(response.equals("false")){
                		result.put("success","false");
                	}else {
                		JSONObject jsonObj = new JSONObject(response);
						Iterator<String> iterator = jsonObj.keys();
						while(iterator.hasNext()){
							String key = iterator.next().toString();
							result.put(key, jsonObj.get(key).toString());
						}
                	}
					
				} catch (Exception e) {
					e.printStackTrace();
				}
                topicView.onColumnAction("Add", column, result);
            }

            @Override
            public void onFail(String response) {
                newsView.showError("");
                topicView.onColumnAction("Add", column, result);
            }

            @Override
            public void onStart() {
            }
        });
    }

    /**
     * Mirrors subscribe but posts without user fields or operator, and reports with the action
     * string "Cancle".
     */
    public void unsubscribe(Column column, String url, String source) {
		final HashMap<String, Object> dataMap = new HashMap<>();
		final HashMap<String,String> result = new HashMap<>();
        String u = this.app.serverUrl + "topicSubCancel";
        HashMap<String, String> postData = DiscoveryService.buildSimpleSubscribeParams(ReaderApplication.defaultSiteId + "", column.getColumnId(), url, source);
        DiscoveryRepository.getInstance().loadListWithParams(u, postData, new RequestCallback<String>() {
            @Override
            public void onSuccess(String response) {
				Log.i(logTag, "Cancel==onSuccess: result:"+response);
					
				try {
					// Same reply handling as subscribe: a literal true or false becomes the
					// "success" entry, otherwise the keys of a JSON object are copied.
					if(response.equals("true")){
						result.put("success","true");
					}else  if(response.equals("false")){
						result.put("success","false");
					}else {
						JSONObject jsonObj = new JSONObject(response);
						Iterator<String> iterator = jsonObj.keys();
						while(iterator.hasNext()){
							String key = iterator.next().toString();
							result.put(key, jsonObj.get(key).toString());
						}
					}
					
				} catch (Exception e) {
					e.printStackTrace();
				}
                topicView.onColumnAction("Cancle", column, result);
            }

            @Override
            public void onFail(String response) {
                newsView.showError("");
                topicView.onColumnAction("Cancle", column, result);
            }

            @Override
            public void onStart() {
            }
        });
    }

    /**
     * Fetches one page of columns after lastId and, depending on refreshColumns, shows them as the
     * main column list or as the subscribed list.
     */
    private void loadColumns(int lastId) {
        final ArrayList<Column> columns = new ArrayList<>();
        String u = DiscoveryService.buildColumnsUrl(lastId);
        DiscoveryRepository.getInstance().loadList(u, new RequestCallback<String>() {
            @Override
            public void onSuccess(String response) {
            	// GsonUtil may return null or a response without columns; either way an empty list
            	// is still passed on.
            	ColumnsResponse data = GsonUtil.fromJson(response, ColumnsResponse.class);
                if (data != null && data.columns != null && data.columns.size() > 0) {
                    columns.addAll(data.columns);
                }
                if (refreshColumns) {
                    // In refresh mode the first page is shown and then a second request starts
                    // from the first column's id. For example, refreshColumnsFrom(0) returning
                    // columns 12 and 15 calls loadMoreColumns(12), which clears refreshColumns, so
                    // that response goes to showSubscribedColumns.
                    columnView.showColumns(columns);
                    if (columns != null && columns.size() > 0) {
                        int columnId = columns.get(0).getColumnId();
                        loadMoreColumns(columnId);
                    }
                } else {
                    columnView.showSubscribedColumns(columns);
                }
            }

            @Override
            public void onFail(String response) {
                columnView.showError("");
                if(refreshColumns){
                    columnView.showColumns(columns);
                }else{
                    columnView.showSubscribedColumns(columns);
                }
            }

            @Override
            public void onStart() {
                // The same flag chooses the start state: the refresh path shows a loading state,
                // while the other path calls hideProgress.
                if (refreshColumns) {
                	columnView.showLoading();
                } else {
                	columnView.hideProgress();
                }
            }
        });
    }

    /**
     * Sets the mode flag before loading, because loadColumns reads it only when its callbacks run.
     */
    public void refreshColumnsFrom(int lastId) {
        refreshColumns = true;
        loadColumns(lastId);
    }

    public void loadMoreColumns(int lastId) {
        refreshColumns = false;
        loadColumns(lastId);
    }

    private void loadNews(String url, int lastId) {
        // Builds the page URL from the caller's base url and the lastId offset.
        String u = DiscoveryService.buildSubscribeColsUrl(url, lastId);
        DiscoveryRepository.getInstance().loadColumnList(u, new RequestCallback<String>() {
            @Override
            public void onSuccess(String response) {
                ArrayList<HashMap<String, String>> columns = new ArrayList<>();
                try {
                    if (!StringUtils.isBlank(response)) {
                        JSONArray c = new JSONArray(response);
                        // Each array element must be a JSON object (the cast throws otherwise);
                        // its keys are flattened into string pairs, with nested values kept as
                        // JSON text.
                        for (int i = 0; i < c.length(); i++) {
                            HashMap<String, String> map = new HashMap<>();
                            JSONObject o = (JSONObject) c.get(i);
                            Iterator iterator = o.keys();
                            while (iterator.hasNext()) {
                                String key = iterator.next().toString();
                                map.put(key, o.get(key).toString());
                            }
                            columns.add(map);
                        }
                    } else {
                        // A blank reply or a parse failure leaves the list empty, which sends the
                        // code to showError below instead of showing columns.
                        columns.clear();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    columns.clear();
                }
                if(columns.size() > 0){
                    ArrayList<Column> cols = toColumns(columns);
                    newsListView.showSubscribeColumns(cols);
                }else{
                    newsListView.showError("");
                }

            }

            @Override
            public void onFail(String response) {
                newsListView.showError("");
                // On failure the view gets an error and then null, not an empty list.
                newsListView.showSubscribeColumns(null);
            }

            @Override
            public void onStart() {
            }
        });
    }

    /**
     * Every map must hold integer text under columnId and topCount, because Integer.parseInt
     * throws on a missing or non-numeric value and this method has no catch.
     */
    private ArrayList<Column> toColumns(ArrayList<HashMap<String, String>> result) {
        ArrayList<Column> subscribeNews = new ArrayList<>();
        if(result!=null && result.size()>0){
            int resultCount = result.size();
            for(int i=0;i<resultCount;i++){
                Column ccolumn = new Column();
                HashMap<String,String> temp = result.get(i);
                if(temp!=null){
                    ccolumn.setColumnId(Integer.parseInt(temp.get("columnId")));
                    ccolumn.setColumnName(temp.get("columnName"));
                    ccolumn.setColumnImgUrl(temp.get("phoneIcon"));
                    ccolumn.setPadIcon(temp.get(""));
                    ccolumn.setLinkUrl(temp.get("linkUrl"));
                    ccolumn.setColumnTopNum(Integer.parseInt(temp.get("topCount")));
                    // columnType and columnStyle are set only when non-blank, so otherwise the
                    // Column keeps whatever values it was created with.
                    if(!StringUtils.isBlank(temp.get("columnType"))){
                        ccolumn.setColumnType(temp.get("columnType"));
                    }
                    if(!StringUtils.isBlank(temp.get("columnStyle"))){
                        ccolumn.setColumnStyle(temp.get("columnStyle"));
                    }
                    ccolumn.setColumnValue(temp.get("columnvalue"));
                    // Boolean.parseBoolean yields true only for the text "true", ignoring case, so
                    // a missing isForbidden key gives false.
                    ccolumn.setForbidden(Boolean.parseBoolean(temp.get("isForbidden")));
                    ccolumn.setDescription(temp.get("description"));
                    ccolumn.setFullNodeName(temp.get("columnName"));
                    subscribeNews.add(ccolumn);
                }
            }
        }

        return  subscribeNews;
    }

    /**
     * Public entry point for the subscribe-column list; results reach newsListView, which must be
     * set through setNewsListView first.
     */
    public void loadNewsList(String url, int lastId) {
        loadNews(url, lastId);
    }
}
