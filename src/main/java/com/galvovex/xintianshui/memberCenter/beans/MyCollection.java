/*
 * Holds the fields of one collected article behind getters only, plus CollectionResponse, which
 * wraps the reply's list.
 */
package com.galvovex.xintianshui.memberCenter.beans;

import java.util.List;

/**
 * One article in the member's collection list.
 */
public class MyCollection {
    /**
     * There are no setters or constructor, so these fields are set only by code that writes them
     * directly; unset ones stay null or 0.
     */
    private String title;
    private String time;
    private String column;
    private String imgUrl;
    private int type;
    private int articleType;
    private int articleID;
    private String url;
    private String contentUrl;
    private int countPraise;
    private int linkId;

    public String getTitle() {
        return title;
    }

    public String getTime() {
        return time;
    }

    public String getColumn() {
        return column;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public int getType() {
        return type;
    }

    public int getArticleType() {
        return articleType;
    }

    public int getArticleID() {
        return articleID;
    }

    public String getUrl() {
        return url;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public int getCountPraise() {
        return countPraise;
    }

    public int getLinkId() {
        return linkId;
    }

    /** The collection list reply: {list:[...]}. */
    public static class CollectionResponse {
        /**
         * Null until something assigns it.
         */
        public List<MyCollection> list;
    }
}
