/*
 * Read-only Gson holder for a recommended article: picture type, three picture sizes, picture list
 * titles, text title, source, duration, article type, title and publish time. The picture sizes
 * are separate fields, so a caller chooses the size it shows.
 */
package com.galvovex.xintianshui.home.bean;

import java.util.List;

/**
 * One article of a recommendation module (data.list), parsed with Gson.
 */
public class RecommendBean {
    private int picType;
    /**
     * The field keeps the JSON key's underscore spelling, because Gson matches field names to keys
     * by default.
     */
    private List<String> pic_list_title;
    private String picBig;
    private String picMiddle;
    private String picSmall;
    private String textTitle;
    private String source;
    private int duration;
    private int articleType;
    private String title;
    private String publishtime;

    public int getPicType() {
        return picType;
    }

    public List<String> getPic_list_title() {
        return pic_list_title;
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

    public String getTextTitle() {
        return textTitle;
    }

    public String getSource() {
        return source;
    }

    public int getDuration() {
        return duration;
    }

    public int getArticleType() {
        return articleType;
    }

    public String getTitle() {
        return title;
    }

    public String getPublishtime() {
        return publishtime;
    }
}
