/*
 * A read-only record of one search hit. It has no setters or constructor arguments, so each field
 * keeps its default (null for strings, 0 for ints) unless it is set reflectively.
 */
package com.galvovex.module_search.bean;

/**
 * One article found by searchAll.
 */
public class SearchBeanResponse {
    private String title;
    private String publishtime;
    private String imageUrl4List;
    /**
     * The numbers are ints, so a missing articleType, fileId, countPraise or linkID reads as 0,
     * not as absent.
     */
    private int articleType;
    /**
     * Three picture sizes and imageUrl4List are kept side by side; nothing here chooses one of
     * them.
     */
    private String picSmall;
    private String picMiddle;
    private String picBig;
    private int fileId;
    private int countPraise;
    private int linkID;
    /**
     * url, multimediaLink and contentUrl are separate links, and none of them falls back to
     * another.
     */
    private String url;
    private String multimediaLink;
    private String contentUrl;

    public String getTitle() {
        return title;
    }

    public String getPublishtime() {
        return publishtime;
    }

    public String getImageUrl4List() {
        return imageUrl4List;
    }

    public int getArticleType() {
        return articleType;
    }

    public String getPicSmall() {
        return picSmall;
    }

    public String getPicMiddle() {
        return picMiddle;
    }

    public String getPicBig() {
        return picBig;
    }

    public int getFileId() {
        return fileId;
    }

    public int getCountPraise() {
        return countPraise;
    }

    public int getLinkID() {
        return linkID;
    }

    public String getUrl() {
        return url;
    }

    public String getMultimediaLink() {
        return multimediaLink;
    }

    public String getContentUrl() {
        return contentUrl;
    }
}
