/*
 * Gson target for a leaders reply: a list whose entries carry a name, url, duty and group id,
 * exposed through getters only.
 */
package com.galvovex.xintianshui.home.bean;

import java.util.List;

/**
 * Leaders list of a government-info category, parsed with Gson.
 */
public class GovInfoBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One leader entry; its fields are filled only by Gson, since the class has no setters.
     */
    public static class ListBean {
        private String name;
        private String url;
        private String duty;
        private int groupID;

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }

        public String getDuty() {
            return duty;
        }

        public int getGroupID() {
            return groupID;
        }
    }
}
