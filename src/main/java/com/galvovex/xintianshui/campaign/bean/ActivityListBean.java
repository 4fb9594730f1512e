/*
 * Holds one page of the campaign activity list as Gson fills it from the reply's JSON, with keys
 * matching the field names; each ListBean carries a title, three picture sizes, sign-up and
 * activity times, counters and link data, with getters only.
 */
package com.galvovex.xintianshui.campaign.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A page of the campaign activity list, parsed with Gson.
 */
public class ActivityListBean {
    /**
     * Null when the reply has no list key; an empty page comes as an empty list only if the server
     * sends one.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * ListBean is Serializable, so one item can go into an Intent or Bundle, while the outer page
     * class cannot.
     */
    public static class ListBean implements Serializable {
        private String title;
        private String picBig;
        private String picMiddle;
        private String picSmall;
        /**
         * All times, vsStarTime included, stay as the server's strings; no parsing happens here.
         */
        private String startTime;
        private String endTime;
        private String startSignTime;
        private String endSignTime;
        /**
         * A count missing from the JSON stays 0, so zero cannot be told apart from an absent
         * value.
         */
        private int countPraise;
        private int countClick;
        private String vsStarTime;
        /**
         * An int here, while ActivityBean keeps participatorNum as a String.
         */
        private int participatorNum;
        private String tag;
        private int linkID;
        private int countDiscuss;
        private String status;
        private String contentUrl;
        private int fileId;
        private String activityOpt;
        private String imageUrl;
        private String linkAttr;

        public String getTitle() {
            return title;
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

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getStartSignTime() {
            return startSignTime;
        }

        public String getEndSignTime() {
            return endSignTime;
        }

        public int getCountPraise() {
            return countPraise;
        }

        public int getCountClick() {
            return countClick;
        }

        public String getVsStarTime() {
            return vsStarTime;
        }

        public int getParticipatorNum() {
            return participatorNum;
        }

        public String getTag() {
            return tag;
        }

        public int getLinkID() {
            return linkID;
        }

        public int getCountDiscuss() {
            return countDiscuss;
        }

        public String getStatus() {
            return status;
        }

        public String getContentUrl() {
            return contentUrl;
        }

        public int getFileId() {
            return fileId;
        }

        public String getActivityOpt() {
            return activityOpt;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getLinkAttr() {
            return linkAttr;
        }
    }
}
