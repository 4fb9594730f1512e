package com.galvovex.xintianshui.home.callback;

import com.galvovex.xintianshui.bean.Column;

import java.util.ArrayList;

/**
 * Column picker view. It does not extend SplashUi, so errors come through showColumnsError.
 */
public interface ColumnSelectView {

    void showColumns(ArrayList<Column> datas);
    void showColumnsError(String message);

}
