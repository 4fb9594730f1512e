/*
 * Fetches the columns under a parent id, keeps those whose style index is 205, and shows them on a
 * ColumnManageView in one of two modes. The isSwitching flag, set by loadSwitchColumns or cleared
 * by loadColumns before each fetch, picks showAllColumns or showMyColumns, and loading or empty at
 * start. In switching mode a successful reply then calls loadColumns on the column at
 * selectedIndex, which starts a second fetch in the other mode. release starts this chain rather
 * than freeing anything.
 */
package com.galvovex.xintianshui.home.column;

import android.content.Context;
import android.util.Log;

import com.galvovex.xintianshui.ReaderApplication;
import com.galvovex.xintianshui.bean.Column;
import com.galvovex.xintianshui.digital.callback.RequestCallback;
import com.galvovex.xintianshui.home.api.HttpRequester;
import com.galvovex.xintianshui.home.callback.ColumnManageView;
import com.galvovex.xintianshui.util.GsonUtil;
import com.galvovex.xintianshui.welcome.api.WelcomeApi;
import com.galvovex.xintianshui.welcome.beans.ColumnsResponse;
import com.galvovex.xintianshui.welcome.presenter.BasePresenter;

import java.util.ArrayList;

public class SwitchLocationPresenter implements BasePresenter {
    private ColumnManageView view;
    private Context context;
    private int parentId;
    private ReaderApplication app;

    private final String logTag = "SwitchLocationPresenterIml ";

    public SwitchLocationPresenter(Context context, ReaderApplication app, int parentId, ColumnManageView columnManageView) {
        this.context = context;
        this.app = app;
        this.parentId = parentId;
        this.view = columnManageView;
    }

    @Override
    public void release() {
        loadSwitchColumns(parentId);
    }

    /**
     * 获取全部栏目列表
     */
    private void fetchColumns(int parentId) {
        // Both lists are new on each call, so results from an earlier fetch never mix in. On
        // failure the still-empty selectColumns goes to the view.
        final ArrayList<Column> selectColumns = new ArrayList();
        final ArrayList<Column> allColumns = new ArrayList();

        Log.e(">>>>>>>>调用接口：", ">>>>>>>>执行 loadItemColumns");
        final String urlLoadColumn = WelcomeApi.getInstance().getAllColumnsUrl(ReaderApplication.siteId + "", parentId + "", "0");
        HttpRequester.getInstance().requestText(urlLoadColumn, new RequestCallback<String>() {

            @Override
            public void onStart() {
                // isSwitching is read when the callback runs, not when the fetch began, so a later
                // loadSwitchColumns or loadColumns call changes which branch an earlier reply
                // takes.
                if (isSwitching)
                    view.showLoading();
                else
                    view.showEmpty();
            }

            @Override
            public void onSuccess(String response) {
                // Only a null or empty body goes to the error branch. A reply with no columns of
                // style 205 still reaches the view, as an empty list.
                if (response != null && response.length() > 0) {
                    ColumnsResponse columnsResponse = GsonUtil.fromJson(response, ColumnsResponse.class);
                    if (columnsResponse != null && columnsResponse.columns != null && columnsResponse.columns.size() > 0) {
                        allColumns.addAll(columnsResponse.columns);
                    }

                    // keep only columns with style index 205
                    for (int i = 0; i < allColumns.size(); i++) {
                        Column column = allColumns.get(i);
                        if (column != null && column.getColumnStyleIndex() == 205) {
                            selectColumns.add(column);
                        }
                    }

                    if (isSwitching) {
                        view.showAllColumns(selectColumns);

                        if (selectColumns != null && selectColumns.size() > 0) {
                            // selectedIndex is private and never assigned after its initializer,
                            // so this always takes the first match: with matches A and B, it loads
                            // the children of A.
                            Column column = selectColumns.get(selectedIndex);

                            if (column != null)
                                loadColumns(column.getColumnId());
                        }

                    } else {
                        view.showMyColumns(selectColumns);
                    }
                } else {
                    view.showError("");
                }
            }

            @Override
            public void onFail(String response) {
                // On failure the view gets both an error and an empty list for the current mode.
                view.showError("");

                if (isSwitching)
                    view.showAllColumns(selectColumns);
                else
                    view.showMyColumns(selectColumns);


            }
        });
    }

    /**
     * Holds the mode for the next reply: false sends it to showMyColumns, true to showAllColumns
     * and a follow-up load.
     */
    private boolean isSwitching = false;
    private int selectedIndex = 0;

    /**
     * The parameter is the parent column id; it does not set the selectedIndex field.
     */
    public void loadSwitchColumns(int parentId) {
        isSwitching = true;
        fetchColumns(parentId);
    }

    public void loadColumns(int parentId) {
        isSwitching = false;
        fetchColumns(parentId);
    }
}
