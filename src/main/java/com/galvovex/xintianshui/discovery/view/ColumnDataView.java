package com.galvovex.xintianshui.discovery.view;

import com.galvovex.xintianshui.bean.Column;
import com.galvovex.xintianshui.welcome.mvp.SplashUi;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * View for a column list plus news for each column. The news map is keyed by Integer, with one
 * list of rows per key.
 */
public interface ColumnDataView extends SplashUi {

    /**
     * show column list
     * @param columns
     */
    void showColumnList(ArrayList<Column> columns);

    /**
     * show column news
     * @param stringArrayListHashMap
     */
    void showColumnNews(HashMap<Integer, ArrayList<HashMap<String, String>>> stringArrayListHashMap);
}
