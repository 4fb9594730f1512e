/*
 * Parses an article's detail in one Gson call. Most fields are public and read directly, and a few
 * have getters. Images nest as lists of picture URL and summary pairs, and related articles follow
 * as RelatedEntity.
 */
package com.galvovex.xintianshui.newsdetail.bean;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * An article's detail as getArticleContent returns it, parsed with Gson.
 */
public class NewsDetailResponse implements Serializable {
    public String fileId;
    /**
     * filedId is a separate private int from the public String fileId, and it is read through
     * getFiledId.
     */
    private int filedId;
    public int linkID;
    public int columnID;
    public int articleType;
    public String title;
    /**
     * Declared as Object, so Gson fills subtitle and audios with whatever JSON type arrives: a
     * string, number, boolean, map or list.
     */
    public Object subtitle;
    public String content;
    public String attAbstract;
    public String editor;
    public String liability;
    public String publishtime;
    public String countClick;
    public int countPraise;
    public int discussClosed;
    public int rssType;
    public String url;
    public String shareUrl;
    public String multimediaLink;
    public String videoUrl;
    public String picBig;
    public String picMiddle;
    public String picSmall;
    public int xyAccountID;
    public String xyAccount;
    public String xyAccountIcon;
    /** A map when the article names its author; Gson gives a LinkedTreeMap. */
    public Object author;
    public List<Object> audios;
    public ArrayList<ImagesBean> images;
    /**
     * Java serialization of this object needs every field value to be Serializable, including
     * whatever Gson placed in the Object fields.
     */
    private List<RelatedEntity> related;

    public static NewsDetailResponse objectFromData(String str) {
        return new Gson().fromJson(str, NewsDetailResponse.class);
    }

    public int getArticleType() {
        return articleType;
    }

    public int getLinkID() {
        return linkID;
    }

    public int getFiledId() {
        return filedId;
    }

    public List<RelatedEntity> getRelated() {
        return related;
    }

    /**
     * Nested like DetailResponse's pictures: each ImagesBean holds its own imagearray.
     */
    public static class ImagesBean implements Serializable {
        public ArrayList<ImagearrayBean> imagearray;

        public static class ImagearrayBean implements Serializable {
            public String imageUrl;
            public String summary;
        }
    }

    /** An article related to this one. */
    public static class RelatedEntity implements Serializable {
        private int relId;
        private String relUrl;
        private String title;
        private int articleType;

        public int getRelId() {
            return relId;
        }

        public String getRelUrl() {
            return relUrl;
        }

        public String getTitle() {
            return title;
        }

        public int getArticleType() {
            return articleType;
        }
    }
}
