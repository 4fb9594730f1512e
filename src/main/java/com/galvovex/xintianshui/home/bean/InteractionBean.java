/*
 * Read-only Gson holder for one interaction entry: file id, cover image url, title, publish time,
 * answered flag and image list.
 */
package com.galvovex.xintianshui.home.bean;

import java.util.List;

/**
 * One tip-off or question of an interaction column, parsed with Gson.
 */
public class InteractionBean {
    private int fileId;
    private String imageUrl;
    private String title;
    private String publishtime;
    /**
     * The answered flag is kept as text, so callers compare strings rather than test a boolean.
     */
    private String isAnswered;
    private List<String> imageList;

    public int getFileId() {
        return fileId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getPublishtime() {
        return publishtime;
    }

    public String getIsAnswered() {
        return isAnswered;
    }

    public List<String> getImageList() {
        return imageList;
    }
}
