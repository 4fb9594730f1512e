/*
 * Read-only Gson holder for an article of a video or custom-special module. It carries the article
 * type, three picture sizes, title, content url, file id, column id, praise count and link id,
 * plus a list of related articles. Related entries use a shorter picture naming (picB, picM, picS)
 * and carry their own publish time.
 */
package com.galvovex.xintianshui.home.bean;

import java.util.List;

/**
 * One article of a video or custom-special module (data.list), parsed with Gson.
 */
public class VideoBean {
    private int articleType;
    private String picBig;
    private String picMiddle;
    private String picSmall;
    private String title;
    private String contentUrl;
    private int fileId;
    /**
     * colID, linkID and the other int fields read as 0 when their key is missing from the reply,
     * not as null.
     */
    private int colID;
    private int countPraise;
    private int linkID;
    /**
     * When the reply has no related key, Gson leaves this null and getRelated returns null, so
     * callers must check before iterating.
     */
    private List<RelatedBean> related;

    public int getArticleType() {
        return articleType;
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

    public String getTitle() {
        return title;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public int getFileId() {
        return fileId;
    }

    public int getColID() {
        return colID;
    }

    public int getCountPraise() {
        return countPraise;
    }

    public int getLinkID() {
        return linkID;
    }

    public List<RelatedBean> getRelated() {
        return related;
    }

    /** An article of a custom special. */
    public static class RelatedBean {
        private String title;
        private int linkID;
        private int fileId;
        private String picB;
        private String picM;
        private String picS;
        private String publishtime;

        public String getTitle() {
            return title;
        }

        public int getLinkID() {
            return linkID;
        }

        public int getFileId() {
            return fileId;
        }

        public String getPicB() {
            return picB;
        }

        public String getPicM() {
            return picM;
        }

        public String getPicS() {
            return picS;
        }

        public String getPublishtime() {
            return publishtime;
        }
    }
}
