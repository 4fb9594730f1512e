/*
 * Holds one campaign activity as plain fields that Gson fills from the JSON keys of the same
 * names; fileId and title are the only fields with setters, so they are the only ones code can
 * change after parsing. The class is Serializable, so an item can be put in an Intent or Bundle,
 * while the nested ActivityResponse is not.
 */
package com.galvovex.xintianshui.campaign.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One campaign activity of a list (recommendation module, "my activities"), parsed with Gson.
 */
public class ActivityBean implements Serializable {
    /**
     * A key missing from the reply leaves a String field null and an int field 0, so a zero count
     * or id may mean the value was not sent.
     */
    private String theContentUrl;
    private int fileId;
    private String imageUrl;
    private int countPraise;
    private int countDiscuss;
    private int entryType;
    private String attachments;
    private String title;
    private int statusIndex;
    /**
     * participatorNum is a String here but an int in ActivityListBean.ListBean, so moving it
     * between the two needs a conversion.
     */
    private String participatorNum;
    /**
     * Times are kept as the strings the server sends; nothing here parses them.
     */
    private String startTime;
    private String activityStatus;
    private int hasEnter;
    private String endTime;
    private String startSignTime;
    private String endSignTime;
    private String serialOrderNum;
    private String activityOpt;
    private String ac_entryStatus;
    private String discussClosed;
    private String verificationType;

    public String getTheContentUrl() {
        return theContentUrl;
    }

    public int getFileId() {
        return fileId;
    }

    public void setFileId(int fileId) {
        this.fileId = fileId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getCountPraise() {
        return countPraise;
    }

    public int getCountDiscuss() {
        return countDiscuss;
    }

    public int getEntryType() {
        return entryType;
    }

    public String getAttachments() {
        return attachments;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getStatusIndex() {
        return statusIndex;
    }

    public String getParticipatorNum() {
        return participatorNum;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getActivityStatus() {
        return activityStatus;
    }

    public int getHasEnter() {
        return hasEnter;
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

    public String getSerialOrderNum() {
        return serialOrderNum;
    }

    public String getActivityOpt() {
        return activityOpt;
    }

    public String getAc_entryStatus() {
        return ac_entryStatus;
    }

    public String getDiscussClosed() {
        return discussClosed;
    }

    public String getVerificationType() {
        return verificationType;
    }

    /** The "my activities" reply: {list: [...]}. */
    public static class ActivityResponse {
        /**
         * Null when the reply has no list key.
         */
        private List<ActivityBean> list;

        public List<ActivityBean> getList() {
            return list;
        }
    }
}
