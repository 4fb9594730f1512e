package com.galvovex.xintianshui.subscribe.listener;

import com.galvovex.xintianshui.subscribe.bean.SelfMediaDetailBean;

/**
 * Receives one parsed self-media detail object to display.
 */
public interface SelfMediaDetailView {
    public void showDetail(SelfMediaDetailBean detail);
}
