/*
 * Serializable holder for a list of XysBean records that Gson fills from JSON. Each record carries
 * an int identifier, text fields, image and link strings and two counts, and objectFromData parses
 * one record from a JSON string.
 */
package com.galvovex.lib_framework.bean;

import java.io.Serializable;
import java.util.List;

public class MediaBean implements Serializable {

    /**
     * Gson fills this list from the xys JSON array; it stays null when the key is absent, so
     * callers should check before iterating.
     */
    private List<XysBean> xys;

    public List<XysBean> getXys() {
        return xys;
    }

    public void setXys(List<XysBean> xys) {
        this.xys = xys;
    }

    /**
     * XysBean must itself be Serializable because the list above holds it, and Java serialization
     * of MediaBean walks into each element.
     */
    public static class XysBean implements Serializable {

        /**
         * Field names double as JSON keys for Gson; the three int fields fall back to 0 when the
         * JSON omits them.
         */
        private int xyID;
        private String topic;
        private String description;
        private String tag;
        private int rssCount;
        private String icon;
        private String banner;
        private String wxIcon;
        private String wbUrl;
        private String rmhUrl;
        private String tthUrl;
        private String dyUrl;
        private int articleCount;

        public int getXyID() {
            return xyID;
        }

        public void setXyID(int xyID) {
            this.xyID = xyID;
        }

        public String getTopic() {
            return topic;
        }

        public void setTopic(String topic) {
            this.topic = topic;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public int getRssCount() {
            return rssCount;
        }

        public void setRssCount(int rssCount) {
            this.rssCount = rssCount;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getBanner() {
            return banner;
        }

        public void setBanner(String banner) {
            this.banner = banner;
        }

        public String getWxIcon() {
            return wxIcon;
        }

        public void setWxIcon(String wxIcon) {
            this.wxIcon = wxIcon;
        }

        public String getWbUrl() {
            return wbUrl;
        }

        public void setWbUrl(String wbUrl) {
            this.wbUrl = wbUrl;
        }

        public String getRmhUrl() {
            return rmhUrl;
        }

        public void setRmhUrl(String rmhUrl) {
            this.rmhUrl = rmhUrl;
        }

        public String getTthUrl() {
            return tthUrl;
        }

        public void setTthUrl(String tthUrl) {
            this.tthUrl = tthUrl;
        }

        public String getDyUrl() {
            return dyUrl;
        }

        public void setDyUrl(String dyUrl) {
            this.dyUrl = dyUrl;
        }

        public int getArticleCount() {
            return articleCount;
        }

        public void setArticleCount(int articleCount) {
            this.articleCount = articleCount;
        }

        /**
         * Creates a new Gson per call and parses a single record; lists are parsed through the
         * enclosing MediaBean's xys field instead. Null or empty input yields null.
         */
        public static XysBean objectFromData(String str) {
            return new com.google.gson.Gson().fromJson(str, XysBean.class);
        }
    }
}
