package com.galvovex.xintianshui.home.callback;

import com.galvovex.xintianshui.bean.Column;
import com.galvovex.xintianshui.welcome.mvp.SplashUi;

import java.util.ArrayList;

public interface ColumnEditView extends SplashUi {
    void showRecommended(ArrayList<Column> data);
    void showSubscribed(ArrayList<Column> data);
    /**
     * Reports a move with the updated subscribed list, the selected tab and the two swapped
     * columns.
     */
    void onColumnMoved(ArrayList<Column> selectedColumns, int topCount, Column ldhdColumn, Column hudongColumn);
}
