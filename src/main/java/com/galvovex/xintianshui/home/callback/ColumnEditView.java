package com.galvovex.xintianshui.home.callback;

import com.galvovex.xintianshui.bean.Column;
import com.galvovex.xintianshui.welcome.mvp.SplashUi;

import java.util.ArrayList;

public interface ColumnEditView extends SplashUi {
    void showRecommended(ArrayList<Column> data);
    void showSubscribed(ArrayList<Column> data);
    /**
     * Delivers the selected columns, the number of top columns and the ldhd and hudong columns
     * (null when the server sends none).
     */
    void showSelectedColumns(ArrayList<Column> selectedColumns, int topCount, Column ldhdColumn, Column hudongColumn);
}
