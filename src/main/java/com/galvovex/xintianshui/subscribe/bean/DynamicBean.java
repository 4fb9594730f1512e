/*
 * Models the article lists as plain holders that are read only through getters. The class has no
 * constructor or setters, so each field keeps its Java default (null or 0) unless something
 * outside populates it. Field names such as pic_list_title and publishtime are kept exactly as
 * written, which matters wherever fields are matched to keys by name.
 */
package com.galvovex.xintianshui.subscribe.bean;

import java.util.List;

/**
 * Articles of the followed media accounts: {list:[article]}. ListBean is also the article of the
 * rank lists and of a media account's page.
 */
public class DynamicBean {
    /**
     * Stays null unless populated, so callers that iterate it should check for null first.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One article entry. The same type serves the followed-account feed, the rank lists and
     * account pages, so adding or renaming a field affects all of them.
     */
    public static class ListBean {
        /**
         * The int fields, such as articleType, fileId, linkID, colID, duration and liveStatus,
         * read 0 when never set, so 0 cannot be told apart from an absent value.
         */
        private int articleType;
        private List<String> pic_list_title;
        private String picBig;
        private String picMiddle;
        private String picSmall;
        private String contentUrl;
        private int fileId;
        private String colName;
        private int linkID;
        private String linkType;
        private String title;
        private String shareUrl;
        private int countPraise;
        private String version;
        private String videoUrl;
        private String publishtime;
        private String attAbstract;
        private String url;
        private String multimediaLink;
        private int colID;
        private String xyAccountIcon;
        private String xyAccount;
        private String xyDescription;
        private int xyAccountID;
        private String content;
        private int picType;
        private int duration;
        private int liveStatus;
        /**
         * picCount is a String, unlike the numeric counts such as countPraise, so it must be
         * parsed before any arithmetic or comparison.
         */
        private String picCount;

        public int getArticleType() {
            return articleType;
        }

        public List<String> getPic_list_title() {
            return pic_list_title;
        }

        public String getPicBig() {
            return picBig;
        }

        public String getPicMiddle() {
            return picMiddle;
        }

        public String getPicSmall() {
            return picSmall;
        }

        public String getContentUrl() {
            return contentUrl;
        }

        public int getFileId() {
            return fileId;
        }

        public String getColName() {
            return colName;
        }

        public int getLinkID() {
            return linkID;
        }

        public String getLinkType() {
            return linkType;
        }

        public String getTitle() {
            return title;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        public int getCountPraise() {
            return countPraise;
        }

        public String getVersion() {
            return version;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public String getPublishtime() {
            return publishtime;
        }

        public String getAttAbstract() {
            return attAbstract;
        }

        public String getUrl() {
            return url;
        }

        public String getMultimediaLink() {
            return multimediaLink;
        }

        public int getColID() {
            return colID;
        }

        public String getXyAccountIcon() {
            return xyAccountIcon;
        }

        public String getXyAccount() {
            return xyAccount;
        }

        public String getXyDescription() {
            return xyDescription;
        }

        public int getXyAccountID() {
            return xyAccountID;
        }

        public String getContent() {
            return content;
        }

        public int getPicType() {
            return picType;
        }

        public int getDuration() {
            return duration;
        }

        public int getLiveStatus() {
            return liveStatus;
        }

        public String getPicCount() {
            return picCount;
        }
    }
}
