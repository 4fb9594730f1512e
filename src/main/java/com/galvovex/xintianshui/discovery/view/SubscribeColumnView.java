/*
 * View contract that adds to SplashUi one callback receiving the list of subscribed columns.
 */
package com.galvovex.xintianshui.discovery.view;

import com.galvovex.xintianshui.bean.Column;
import com.galvovex.xintianshui.welcome.mvp.SplashUi;

import java.util.ArrayList;

public interface SubscribeColumnView extends SplashUi {
    void showSubscribeColumns(ArrayList<Column> subscribeList);
}
