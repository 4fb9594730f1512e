/*
 * Receives one account's details to display.
 */
package com.galvovex.xintianshui.subscribe.listener;

import com.galvovex.lib_framework.bean.MediaBean;

public interface SelfMediaDetailView {
    public void showDetail(MediaBean.XysBean detail);
}
