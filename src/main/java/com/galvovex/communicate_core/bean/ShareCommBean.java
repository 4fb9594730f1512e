/*
 * A mutable holder of four share strings with plain getters and setters; nothing is checked or
 * defaulted, so each field stays null until its setter runs, and a setter given null stores null.
 */
package com.galvovex.communicate_core.bean;

/**
 * What a ShareService shares: title, text, link and image.
 */
public class ShareCommBean {
    private String title;
    private String text;
    private String url;
    private String imageUrl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
