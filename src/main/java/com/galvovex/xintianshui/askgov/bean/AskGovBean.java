/*
 * Carries one ask-gov question between screens: text, publish time, status, group, department,
 * region, pictures and praise and discussion counts. Being Serializable, a whole question can
 * travel in an Intent extra or Bundle. fileId, aStatus and pics are public fields; the remaining
 * fields are private, and only title, imageUrl, groupId, countPraise and fileId have setters here,
 * so the others are set only through serialization or from outside these accessors.
 */
package com.galvovex.xintianshui.askgov.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One question to the government (问政) with its state, pictures and counts.
 */
public class AskGovBean implements Serializable {
    /**
     * Public and also reachable through getFileId and setFileId, so either route changes the same
     * value.
     */
    public int fileId;
    /** The answer state; 5 means answered. */
    public int aStatus;
    /**
     * Picture addresses; public, with a getter but no setter.
     */
    public ArrayList<String> pics;
    private String title;
    private String publishtime;
    private String currentStatus;
    private String groupName;
    private String imageUrl;
    private int countPraise;
    private int countDiscuss;
    private String content;
    private String realName;
    private String phone;
    private int isOpen;
    private int regionId;
    private String department;
    private int groupId;
    private int evaluation;
    private String theContentUrl;

    public int getFileId() {
        return fileId;
    }

    public void setFileId(int fileId) {
        this.fileId = fileId;
    }

    public ArrayList<String> getPics() {
        return pics;
    }

    public String getTitle() {
        return title;
    }

    public String getPublishtime() {
        return publishtime;
    }

    public String getCurrentStatus() {
        return currentStatus;
    }

    public String getGroupName() {
        return groupName;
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

    public String getContent() {
        return content;
    }

    public String getRealName() {
        return realName;
    }

    public String getPhone() {
        return phone;
    }

    public int getIsOpen() {
        return isOpen;
    }

    public int getRegionId() {
        return regionId;
    }

    public String getDepartment() {
        return department;
    }

    public int getGroupId() {
        return groupId;
    }

    public int getEvaluation() {
        return evaluation;
    }

    public String getTheContentUrl() {
        return theContentUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    /**
     * The one count with a setter, so a screen can change the shown praise count in place.
     */
    public void setCountPraise(int countPraise) {
        this.countPraise = countPraise;
    }

    /** A list reply: {list:[question]}. */
    public static class AskGovResponse {
        /**
         * Filled from the reply's "list" array; it has no default, so it stays null when nothing
         * sets it.
         */
        public List<AskGovBean> list;
    }
}
