/*
 * View contract that receives a list of live notice models and does not extend SplashUi.
 */
package com.galvovex.xintianshui.home.callback;

import com.galvovex.xintianshui.home.bean.LiveNotivceModel;

import java.util.ArrayList;

public interface LiveNoticeView {
    void showLiveNotices(ArrayList<LiveNotivceModel> liveBeanList);
}
