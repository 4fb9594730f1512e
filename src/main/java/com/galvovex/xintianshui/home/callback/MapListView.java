/*
 * View contract for a list of string maps, plus a status toggle tied to the current page number.
 */
package com.galvovex.xintianshui.home.callback;

import com.galvovex.xintianshui.welcome.mvp.SplashUi;

import java.util.ArrayList;
import java.util.HashMap;

public interface MapListView extends SplashUi {

    void showItems(ArrayList<HashMap<String,String>> datas);

    void showStatus(boolean isShow, int currentPage);
}
