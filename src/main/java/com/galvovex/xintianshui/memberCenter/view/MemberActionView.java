/*
 * Lets a presenter show the loading animation, report download progress as a percentage, and show
 * the empty state.
 */
package com.galvovex.xintianshui.memberCenter.view;

import com.galvovex.xintianshui.welcome.mvp.SplashUi;

public interface MemberActionView extends SplashUi {

    // 页面加载的加载动画
    void setLoading(boolean pullToRefresh);

    // 下载进度（百分比）
    void showDownloadProgress(int percent);

    // 显示空信息
    void showEmpty();
}
