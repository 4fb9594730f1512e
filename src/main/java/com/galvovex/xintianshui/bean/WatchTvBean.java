package com.galvovex.xintianshui.bean;

import java.util.List;

/**
 * The TV channels of the "watch TV" column: each with its icon, name, banner and live streams.
 */
public class WatchTvBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String picBig;
        private String linkName;
        private ConfigBean config;
        /** The channel now playing; set by the screen, not by the server. */
        public transient boolean isSelected;

        public String getPicBig() {
            return picBig;
        }

        public String getLinkName() {
            return linkName;
        }

        public ConfigBean getConfig() {
            return config;
        }
    }

    public static class ConfigBean {
        private String appBannerUrl;
        private List<VideoBean> videos;

        public String getAppBannerUrl() {
            return appBannerUrl;
        }

        public List<VideoBean> getVideos() {
            return videos;
        }
    }

    public static class VideoBean {
        private String appLiveUrl;

        public String getAppLiveUrl() {
            return appLiveUrl;
        }
    }
}
