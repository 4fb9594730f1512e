/*
 * Holds one read-history entry as a Sugar ORM row. The full constructor copies the item's title,
 * publish time, image URL, file id, data type, article type, source and raw JSON, and stamps
 * readtime with the current clock. Getters and setters expose every column, and Serializable
 * allows a record to be passed as a serializable extra.
 */
package com.galvovex.xintianshui.bean.sugar;

import com.orm.SugarRecord;

import java.io.Serializable;

public class ReadRecord extends SugarRecord implements Serializable {
    /**
     * Marker value for datatype; nothing in this class checks datatype, so any int can be stored
     * there.
     */
    public static final int DATA_TYPE_NEWS = 100;

    /**
     * Codes for articletype. The set has gaps (0 to 4, then 6, 8 and 12), so a range test such as
     * articletype <= 4 does not cover all of them.
     */
    public static final int ARTICLE_TYPE_NEWS = 0;
    public static final int ARTICLE_TYPE_IMAGE = 1;
    public static final int ARTICLE_TYPE_VIDEO = 2;
    public static final int ARTICLE_TYPE_SPECIAL = 3;
    public static final int ARTICLE_TYPE_LINK = 4;
    public static final int ARTICLE_TYPE_LIVE = 6;
    public static final int ARTICLE_TYPE_AD = 8;
    public static final int ARTICLE_TYPE_VOTE = 12;

    private String title;
    /**
     * Kept as the text it arrived as; nothing here parses it, so any comparison on it is a string
     * comparison.
     */
    private String publishtime;
    /**
     * Epoch milliseconds from System.currentTimeMillis() when the full constructor is used; 0
     * after the no-arg constructor unless setReadtime is called.
     */
    private long readtime;

    private String imageurl;
    private int fileid;
    private int datatype;//如阅读新闻记录 记为 100
    private int articletype;//记录文章再分类
    private String source;
    /**
     * Raw JSON of the read item, stored as an opaque string and printed in full by toString.
     */
    private String json;

    /**
     * Leaves every field at its default (null strings, zero numbers, readtime 0); Sugar ORM builds
     * records this way when it loads rows.
     */
    public ReadRecord() {

    }

    /**
     * readtime is not a parameter: it is always the moment of construction, so re-creating a
     * record for an earlier read resets it unless setReadtime follows.
     */
    public ReadRecord(String title, String publishtime, String imageurl, int fileid, int datatype, int articletype,String source, String json) {
        this.title = title;
        this.publishtime = publishtime;
        this.imageurl = imageurl;
        this.fileid = fileid;
        this.datatype = datatype;
        this.articletype = articletype;
        this.source = source;
        this.json = json;
        this.readtime = System.currentTimeMillis();
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPublishtime() {
        return publishtime;
    }

    public void setPublishtime(String publishtime) {
        this.publishtime = publishtime;
    }

    public long getReadtime() {
        return readtime;
    }

    public void setReadtime(long readtime) {
        this.readtime = readtime;
    }

    public String getImageurl() {
        return imageurl;
    }

    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }

    public int getFileid() {
        return fileid;
    }

    public void setFileid(int fileid) {
        this.fileid = fileid;
    }

    public int getDatatype() {
        return datatype;
    }

    public void setDatatype(int datatype) {
        this.datatype = datatype;
    }

    public int getArticletype() {
        return articletype;
    }

    public void setArticletype(int articletype) {
        this.articletype = articletype;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }

    @Override
    public String toString() {
        return "ReadRecord{" +
                "title='" + title + '\'' +
                ", publishtime='" + publishtime + '\'' +
                ", readtime=" + readtime +
                ", imageurl='" + imageurl + '\'' +
                ", fileid=" + fileid +
                ", datatype=" + datatype +
                ", articletype=" + articletype +
                ", source='" + source + '\'' +
                ", json='" + json + '\'' +
                '}';
    }
}
