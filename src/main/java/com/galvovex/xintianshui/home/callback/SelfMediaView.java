/*
 * View contract that receives a column list and a list of MediaBean.XysBean entries.
 */
package com.galvovex.xintianshui.home.callback;

import com.galvovex.xintianshui.bean.Column;
import com.galvovex.lib_framework.bean.MediaBean;
import com.galvovex.xintianshui.welcome.mvp.SplashUi;

import java.util.ArrayList;

public interface SelfMediaView extends SplashUi {

    void showColumns(ArrayList<Column> datas);

    void showSelfMediaDetail(ArrayList<MediaBean.XysBean> datas);
}
