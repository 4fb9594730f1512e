/*
 * Public fields that screens read and change directly; only the WiFi flag is computed here, once
 * at construction, and setNightMode only touches the normal title color.
 */
package com.galvovex.xintianshui.common;

import android.graphics.Color;

import com.galvovex.xintianshui.ReaderApplication;
import com.galvovex.xintianshui.util.NetworkUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 界面配置：列表样式、图片比例、文字颜色，以及省流量模式（开启时图片仅在WiFi下加载）
 */
public class ConfigManager {

    /** 省流量模式：开启时列表图片仅在WiFi下加载 */
    public boolean isSetOpen;
    /** 当前是否WiFi，网络变化时由ConnectionChangeReceiver更新 */
    public boolean isConnWIFI;

    /** 图片宽高比 */
    public float bigImageRatio = 16f / 9f;
    /**
     * Width over height: at 4/3 a 300 px wide small image is 225 px tall, and at the 16/9 above a
     * 1600 px wide big one is 900 px tall.
     */
    public float smallImageRatio = 4f / 3f;
    /** 列表底部信息项：0时间 1评论数 2阅读数 */
    public List<Integer> bottomInfoTypes = new ArrayList<>(Arrays.asList(0, 1, 2));
    public boolean cardMarginEnabled;
    public int cardMargin = 12;
    /** 栏目条样式：0普通 1居中 */
    public int columnBarStyle;
    public String homeTitle;
    /** 小图稿件图片在左 */
    public boolean imageLeftLayout = true;
    public int itemSpacing = 10;
    /**
     * Night mode does not change this grey, so read titles look the same by day and by night.
     */
    public int readTextColor = Color.parseColor("#999999");
    public int normalTextColor = Color.parseColor("#333333");
    public boolean showVideoTitle = true;
    /** 第三方登录方式：QQ、微信、微博 */
    public String[] thirdLoginPlatforms = {"QQ", "Wechat", "Sina"};
    /** 数字报竖向翻页 */
    public boolean verticalMode;

    public ConfigManager(ReaderApplication app) {
        isConnWIFI = NetworkUtils.isWifiConnected(app);
    }

    /** List titles as night mode needs them: light on the dark night screens, dark by day. */
    public void setNightMode(boolean night) {
        normalTextColor = Color.parseColor(night ? "#DDDDDD" : "#333333");
    }
}
