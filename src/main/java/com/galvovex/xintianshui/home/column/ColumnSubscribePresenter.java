/*
 * Serves three kinds of screens, each wired by its own setter: a ColumnClickListener hears
 * subscribe and unsubscribe results, a ColumnView receives column lists for its left and right
 * panes, and a SelfMediaView receives search results. The six-argument constructor also builds a
 * NewsDiscoveryPresenterImpl whose ColumnDataView callbacks are forwarded to the given
 * SubscribeView. The two-argument constructor leaves that loader null, so loadData and refreshList
 * need the six-argument one. Column lists arrive as JSON strings parsed by ColumnsCallback, and
 * subscribe replies are turned into string maps by send.
 */
package com.galvovex.xintianshui.home.column;

import android.content.Context;

import com.galvovex.xintianshui.ReaderApplication;
import com.galvovex.xintianshui.bean.Column;
import com.galvovex.xintianshui.digital.callback.RequestCallback;
import com.galvovex.xintianshui.discovery.network.DiscoveryRepository;
import com.galvovex.xintianshui.discovery.network.DiscoveryService;
import com.galvovex.xintianshui.discovery.news.NewsDiscoveryPresenterImpl;
import com.galvovex.xintianshui.discovery.view.ColumnDataView;
import com.galvovex.xintianshui.home.callback.ColumnClickListener;
import com.galvovex.xintianshui.home.callback.ColumnView;
import com.galvovex.xintianshui.home.callback.SelfMediaView;
import com.galvovex.xintianshui.home.callback.SubscribeView;
import com.galvovex.xintianshui.home.bean.InsertModuleBean;
import com.galvovex.xintianshui.util.GsonUtil;
import com.galvovex.xintianshui.welcome.beans.ColumnsResponse;
import com.galvovex.xintianshui.widget.ListViewOfNews;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Subscribes to and unsubscribes from news columns, lists the columns one can subscribe to and
 * searches them; with a SubscribeView it also loads the subscribed columns with their latest items.
 */
public class ColumnSubscribePresenter {
    /**
     * Supplies serverUrl for the subscribe and unsubscribe requests.
     */
    private final ReaderApplication app;
    private ColumnClickListener clickListener;
    private ColumnView columnView;
    private SelfMediaView selfMediaView;
    /**
     * Set only by the six-argument constructor; with the other constructor it stays null.
     */
    private NewsDiscoveryPresenterImpl subscribedLoader;

    public ColumnSubscribePresenter(Context context, ReaderApplication app) {
        this.app = app;
    }

    public ColumnSubscribePresenter(Context context, final SubscribeView view, int columnId, String device, String uid, ReaderApplication app) {
        this.app = app;
        subscribedLoader = new NewsDiscoveryPresenterImpl(context, new ColumnDataView() {
            @Override
            public void showColumnList(ArrayList<Column> columns) {
                view.showColumnList(columns);
            }

            @Override
            public void showColumnNews(HashMap<Integer, ArrayList<HashMap<String, String>>> map) {
                // Every batch of column news is paired with an empty list of insert modules sent
                // to the SubscribeView.
                view.showCategoryMap(map);
                view.showInsertModules(new ArrayList<InsertModuleBean>());
            }

            @Override
            public void finishLoading() {
                view.finishLoading();
            }

            @Override
            public void showNetError() {
                view.showNetError();
            }

            @Override
            public void showLoading() {
                view.showLoading();
            }

            @Override
            public void showError(String msg) {
                view.showError(msg);
            }

            @Override
            public void showWarning(String msg) {
                view.showWarning(msg);
            }
        }, columnId, device, uid, app);
    }

    /** Hears the outcome of subscribe ("Add") and unsubscribe ("Cancle") requests. */
    public void attachView(ColumnClickListener listener) {
        this.clickListener = listener;
    }

    public void setColumnView(ColumnView view) {
        this.columnView = view;
    }

    public void setSelfMediaView(SelfMediaView view) {
        this.selfMediaView = view;
    }

    /** The subscribed columns and their items, for the SubscribeView. */
    public void loadData() {
        // Delegates wholly to the loader's release method, so it needs the six-argument
        // constructor, since the loader is null otherwise.
        subscribedLoader.release();
    }

    public void refreshList(ListViewOfNews listView) {
        // Has the same requirement; the loader works with the list view it is given here.
        subscribedLoader.attachListView(listView);
    }

    /** The columns under parentId, for the left list. */
    public void loadColumns(int parentId) {
        // setColumnView must be called before this; the loading state is shown first, and an empty
        // list arrives if the request or the parse fails.
        columnView.showLoading();
        DiscoveryRepository.getInstance().loadList(DiscoveryService.buildColumnsUrl(parentId), new ColumnsCallback() {
            @Override
            void onColumns(ArrayList<Column> columns) {
                columnView.showLeftColumns(columns);
            }
        });
    }

    /** The columns under parentId, for the right list. */
    public void loadSubColumns(int parentId) {
        // Uses the same URL builder as loadColumns; only the loading indicator and the target pane
        // differ.
        columnView.showRightLoading();
        DiscoveryRepository.getInstance().loadList(DiscoveryService.buildColumnsUrl(parentId), new ColumnsCallback() {
            @Override
            void onColumns(ArrayList<Column> columns) {
                columnView.showSubscribedColumns(columns);
            }
        });
    }

    /** The columns under parentId whose names hold keyword. */
    public void search(String keyword, int parentId) {
        // setSelfMediaView must be called before this, as every step here uses selfMediaView
        // without a check.
        selfMediaView.showLoading();
        DiscoveryRepository.getInstance().loadList(DiscoveryService.buildSubscribeColsUrl(keyword, parentId), new ColumnsCallback() {
            @Override
            void onColumns(ArrayList<Column> columns) {
                selfMediaView.showColumns(columns);
            }
        });
    }

    public void subscribeColumn(Column column, String userId, String userName, String device) {
        // The params come from the default site id as a string, the column id, the user id and the
        // device; subscribing adds userName, and unsubscribing does not.
        HashMap<String, String> params = DiscoveryService.buildSimpleSubscribeParams("" + ReaderApplication.defaultSiteId, column.getColumnId(), userId, device);
        params.put("userName", userName);
        send("topicSub", "Add", column, params);
    }

    public void unsubscribeColumn(Column column, String userId, String device) {
        send("topicSubCancel", "Cancle", column,
                DiscoveryService.buildSimpleSubscribeParams("" + ReaderApplication.defaultSiteId, column.getColumnId(), userId, device));
    }

    /** Posts the request; the listener gets the reply as a map, "success" being "true" or "false". */
    private void send(String path, final String action, final Column column, HashMap<String, String> params) {
        // The request URL is app.serverUrl followed directly by the path, "topicSub" or
        // "topicSubCancel".
        DiscoveryRepository.getInstance().loadListWithParams(app.serverUrl + path, params, new RequestCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String response) {
                HashMap<String, String> result = new HashMap<>();
                // A null reply is treated as empty text, which fails JSON parsing below and so
                // gives success "false".
                String text = response == null ? "" : response.trim();
                // A bare "true" gives {success=true}; {"success":true,"msg":"ok"} gives
                // {success=true, msg=ok} with each value stringified; any text that is not JSON
                // gives {success=false}.
                if ("true".equals(text) || "false".equals(text)) {
                    result.put("success", text);
                } else {
                    try {
                        JSONObject object = new JSONObject(text);
                        for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                            String key = keys.next();
                            result.put(key, object.get(key).toString());
                        }
                    } catch (Exception e) {
                        result.put("success", "false");
                    }
                }
                // With no listener attached, the reply is parsed and then dropped.
                if (clickListener != null)
                    clickListener.onColumnClick(action, column, result);
            }

            @Override
            public void onFail(String error) {
                HashMap<String, String> result = new HashMap<>();
                // A failed request reports the same map as an unparseable reply, so the listener
                // cannot tell the two apart; the error text is not passed on.
                result.put("success", "false");
                if (clickListener != null)
                    clickListener.onColumnClick(action, column, result);
            }
        });
    }

    /** Parses a ColumnsResponse reply; a failure gives an empty list. */
    private abstract static class ColumnsCallback implements RequestCallback<String> {
        abstract void onColumns(ArrayList<Column> columns);

        @Override
        public void onStart() {
        }

        @Override
        public void onSuccess(String response) {
            // A null parse result, or a reply with no columns field, gives an empty list rather
            // than null, so every onColumns implementation receives a non-null list.
            ColumnsResponse data = GsonUtil.fromJson(response, ColumnsResponse.class);
            onColumns(data != null && data.columns != null ? data.columns : new ArrayList<Column>());
        }

        @Override
        public void onFail(String error) {
            // A failed request also yields an empty list, which looks the same as a server reply
            // that holds no columns.
            onColumns(new ArrayList<Column>());
        }
    }
}
