/*
 * A serializable record of one post in a live feed, held in public fields. A post carries its
 * author, location, counters, attachments and a nested SeeLivingGroup of top discussions. The full
 * constructor parses the discussion and praise counts from strings. toString prints only part of
 * the fields, and getFileIdInt turns the string id into a number.
 */
package com.galvovex.xintianshui.newsdetail.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class SeeLiving implements Serializable {

    private static final long serialVersionUID = -8677637048076560404L;
    public String fileId;
    public String title;
    public String publishtime;
    public String user;
    public String userID;
    public String userIcon;
    public String location;
    public double longitude; // 经度longitude
    public double latitude; // 纬度latitude
    public double distance;
    public int countDiscuss;
    public int countPraise;
    public String content;
    public ArrayList<SeeLivingAttachment> attachments;
    public SeeLivingGroup topDiscuss;
    public String linkID;
    public String newFileId;
    public int countClick;
    public int countClickReal;
    public String source;
    public String imageUrl;
    public String videoUrl;
    public String url;
    public int liveType;

    public int getLiveType() {
        return liveType;
    }

    public void setLiveType(int liveType) {
        this.liveType = liveType;
    }

    public String multimediaLink;

    public SeeLiving() {
        super();
    }

    /**
     * countDiscuss and countPraise arrive as strings and go through Integer.valueOf, so a null or
     * non-numeric value such as "12a" throws NumberFormatException. liveType, linkID, newFileId,
     * source, imageUrl and videoUrl are not set here and keep their defaults.
     */
    public SeeLiving(String fileId, String title, String publishtime, String user, String userID, String userIcon, String location, double longitude, double latitude, double distance, String countDiscuss, String countPraise, String content, ArrayList<SeeLivingAttachment> attachments, SeeLivingGroup topDiscuss, String url, String multimediaLink, int countClick, int countClickReal) {
        super();
        this.fileId = fileId;
        this.title = title;
        this.publishtime = publishtime;
        this.user = user;
        this.userID = userID;
        this.userIcon = userIcon;
        this.location = location;
        this.longitude = longitude;
        this.latitude = latitude;
        this.distance = distance;
        this.countDiscuss = Integer.valueOf(countDiscuss);
        this.countPraise = Integer.valueOf(countPraise);
        this.content = content;
        this.attachments = attachments;
        this.topDiscuss = topDiscuss;
        this.url = url;
        this.multimediaLink = multimediaLink;
        this.countClick = countClick;
        this.countClickReal = countClickReal;

    }

    @Override
    public String toString() {
        // Stops after topDiscuss, so url, multimediaLink and the click counts are left out.
        // attachments and topDiscuss print through their own toString, and topDiscuss in turn
        // prints its nested SeeLiving list.
        return "SeeLiving [fileId=" + fileId + ", title=" + title + ", publishtime=" + publishtime + ", user=" + user + ", userID=" + userID + ", userIcon=" + userIcon + ", location=" + location + ", longitude=" + longitude + ", latitude=" + latitude + ", distance=" + distance + ", countDiscuss=" + countDiscuss + ", countPraise=" + countPraise + ", content=" + content + ", attachments=" + attachments + ", topDiscuss=" + topDiscuss + "]";
    }


    /**
     * Integer.parseInt throws NumberFormatException when fileId is null or not a decimal integer.
     * For example "345" gives 345.
     */
    public Integer getFileIdInt() {
        return Integer.parseInt(fileId);
    }

}
