/*
 * Holds one MediaBean.XysBean account together with a list of string-keyed maps, filled by Gson
 * from JSON. The two static factories parse a JSON object or a JSON array of such objects,
 * building a new Gson on every call. Gson matches JSON keys to the field names, so renaming a
 * field changes which key it reads.
 */
package com.galvovex.xintianshui.subscribe.bean;

import com.galvovex.lib_framework.bean.MediaBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

public class SubcriebXYBean implements Serializable {
    private MediaBean.XysBean xyaccount;
    private ArrayList<HashMap<String,String>> list;

    public MediaBean.XysBean getXyaccount() {
        return xyaccount;
    }

    public void setXyaccount(MediaBean.XysBean xyaccount) {
        this.xyaccount = xyaccount;
    }

    public ArrayList<HashMap<String, String>> getList() {
        return list;
    }

    public void setList(ArrayList<HashMap<String, String>> list) {
        this.list = list;
    }

    public static SubcriebXYBean objectFromData(String str) {

        return new Gson().fromJson(str, SubcriebXYBean.class);
    }

    /**
     * The anonymous TypeToken subclass keeps the element type SubcriebXYBean, which a plain
     * ArrayList.class would lose to erasure.
     */
    public static ArrayList<SubcriebXYBean> arraySubcriebXYBeanFromData(String str) {
        Type listType = new TypeToken<ArrayList<SubcriebXYBean>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }
}
