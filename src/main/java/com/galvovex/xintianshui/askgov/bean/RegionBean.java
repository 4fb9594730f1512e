/*
 * Data holder for a two-level category tree. Each top-level entry has an ID, name, code, click
 * count and a list of child entries, and each child has an ID, name and click count. Every field
 * is public and also has a getter and setter, so direct access and bean-style mapping read and
 * write the same values.
 */
package com.galvovex.xintianshui.askgov.bean;

import java.util.List;

public class RegionBean {

    public int catID;
    public String catName;
    public String catCode;
    public int clickCount;
    /**
     * May be null until a list is set. The setter keeps the given list reference and does not
     * build its own.
     */
    public List<Children> children;

    public void setCatID(int catID) {
        this.catID = catID;
    }

    public int getCatID() {
        return catID;
    }

    public void setCatName(String catName) {
        this.catName = catName;
    }

    public String getCatName() {
        return catName;
    }

    public void setCatCode(String catCode) {
        this.catCode = catCode;
    }

    public String getCatCode() {
        return catCode;
    }

    public void setClickCount(int clickCount) {
        this.clickCount = clickCount;
    }

    public int getClickCount() {
        return clickCount;
    }

    public void setChildren(List<Children> children) {
        this.children = children;
    }

    public List<Children> getChildren() {
        return children;
    }

    /**
     * Children is a non-static inner class, so every instance is tied to an enclosing RegionBean
     * and must be created with outer.new Children().
     */
    public class Children {

        public int catID;
        public String catName;
        public int clickCount;

        public void setCatID(int catID) {
            this.catID = catID;
        }

        public int getCatID() {
            return catID;
        }

        public void setCatName(String catName) {
            this.catName = catName;
        }

        public String getCatName() {
            return catName;
        }

        public void setClickCount(int clickCount) {
            this.clickCount = clickCount;
        }

        public int getClickCount() {
            return clickCount;
        }

    }

}
