/*
 * View contract that receives the user's columns, all columns, and a signal that there is nothing
 * to show.
 */
package com.galvovex.xintianshui.home.callback;

import com.galvovex.xintianshui.bean.Column;
import com.galvovex.xintianshui.welcome.mvp.SplashUi;

import java.util.ArrayList;

public interface ColumnManageView extends SplashUi {
    void showMyColumns(ArrayList<Column> data);
    void showAllColumns(ArrayList<Column> data);

    void showEmpty();
}
