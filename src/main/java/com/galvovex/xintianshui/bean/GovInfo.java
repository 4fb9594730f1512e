package com.galvovex.xintianshui.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The government-affairs categories (getCats): each opens a list of its own.
 */
public class GovInfo {
    private List<CatsBean> cats;

    public List<CatsBean> getCats() {
        return cats;
    }

    public static class CatsBean implements Serializable {
        private int catID;
        private String catName;

        public int getCatID() {
            return catID;
        }

        public String getCatName() {
            return catName;
        }
    }
}
