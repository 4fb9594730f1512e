/*
 * View contract that receives column lists, either on their own or together with the index of the
 * column to show.
 */
package com.galvovex.xintianshui.home.callback;

import com.galvovex.xintianshui.bean.Column;
import com.galvovex.xintianshui.welcome.mvp.SplashUi;

import java.util.ArrayList;

public interface ColumnPagerView extends SplashUi{

    void showColumnsAt(int currentIndex, ArrayList<Column> datas);

    void showColumns(ArrayList<Column> columns);
}
