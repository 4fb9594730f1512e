/*
 * Holds one person a reader can follow, parsed from JSON, with setters for building or editing
 * entries. It is Serializable, so it can be passed in an Intent.
 */
package com.galvovex.xintianshui.newsdetail.bean;

import java.io.Serializable;

/**
 * A reporter or author that a reader can follow, parsed with Gson.
 */
public class FocusData implements Serializable {
    private int id;
    private String name;
    private String icon;
    private String duty;
    private String comment;
    /**
     * subAuthor is false when the JSON leaves it out.
     */
    private boolean subAuthor;

    /**
     * id is an int; MyFocusFragment turns it into a string before passing it on.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getDuty() {
        return duty;
    }

    public void setDuty(String duty) {
        this.duty = duty;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public boolean isSubAuthor() {
        return subAuthor;
    }

    public void setSubAuthor(boolean subAuthor) {
        this.subAuthor = subAuthor;
    }
}
