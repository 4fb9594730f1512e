package com.galvovex.xintianshui.digital.epaper.bean;

/**
 * One article on an e-paper page; mapping is its area on the page image, "left,top,right,bottom"
 * in the page's own width and height.
 */
public class EPaperPerResponse {
    public String fileId;
    public String title;
    public String contentUrl;
    public String shareUrl;
    public String articleType;
    public String pic0;
    public String mapping;
}
