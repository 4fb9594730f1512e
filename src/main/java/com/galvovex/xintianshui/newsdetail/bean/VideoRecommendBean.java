/*
 * A plain serializable holder for one recommended video. It declares no serialVersionUID, so Java
 * computes one from the class shape.
 */
package com.galvovex.xintianshui.newsdetail.bean;

import java.io.Serializable;

public class VideoRecommendBean implements Serializable {

    public String contentUrl;
    public String title;
    public String source;
    public int sourceID;
    public int relId;
    public int articleType;
    public String picB;
    public String picM;
    public String picS;
    public String vTime;
    public String relUrl;
    public String publishtime;
    public VideoRecommendBean() {
    }

}
