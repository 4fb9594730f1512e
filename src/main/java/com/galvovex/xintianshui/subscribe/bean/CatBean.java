/*
 * Parses a JSON array of categories into CatBean objects, each holding a name and a list of
 * children that carry an ID and a name. arrayCatBeanFromData is the entry point, and the getters
 * only read what Gson filled in.
 */
package com.galvovex.xintianshui.subscribe.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A media-account category and its sub-categories: [{catName, children:[{catID, catName}]}].
 */
public class CatBean implements Serializable {
    private String catName;
    private ArrayList<ChildrenEntity> children;

    /**
     * The anonymous TypeToken subclass keeps the generic ArrayList<CatBean> type at runtime so
     * Gson can build the nested lists.
     */
    public static ArrayList<CatBean> arrayCatBeanFromData(String str) {
        return new Gson().fromJson(str, new TypeToken<ArrayList<CatBean>>() {
        }.getType());
    }

    public String getCatName() {
        return catName;
    }

    public ArrayList<ChildrenEntity> getChildren() {
        return children;
    }

    public static class ChildrenEntity implements Serializable {
        private String catID;
        private String catName;

        public String getCatID() {
            return catID;
        }

        public String getCatName() {
            return catName;
        }
    }
}
