/*
 * View contract that receives a full column list, a separate subscribed-column list and a
 * hide-progress call, adding these to SplashUi.
 */
package com.galvovex.xintianshui.discovery.view;

import com.galvovex.xintianshui.bean.Column;
import com.galvovex.xintianshui.welcome.mvp.SplashUi;

import java.util.ArrayList;

public interface ColumnListView extends SplashUi {

    /**
     * show columns
     * @param columns
     */
    void showColumns(ArrayList<Column> columns);

    /**
     * hide progress
     */
    void hideProgress();

    // 显示订阅栏目列表
    void showSubscribedColumns(ArrayList<Column> subColumns);
}
