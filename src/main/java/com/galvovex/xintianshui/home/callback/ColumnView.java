/*
 * View contract that receives recommended and subscribed column lists, and a signal to show
 * loading on the right side.
 */
package com.galvovex.xintianshui.home.callback;

import com.galvovex.xintianshui.bean.Column;
import com.galvovex.xintianshui.welcome.mvp.SplashUi;

import java.util.ArrayList;

public interface ColumnView extends SplashUi {
    void showRightLoading();
    void showLeftColumns(ArrayList<Column> recommendColumn);
    void showSubscribedColumns(ArrayList<Column> subColumns);
}
