/*
 * Holds the influence rank as a list of entries that are read only through getters. Nothing here
 * sorts the list, so its order is whatever was stored, whatever the rank values say.
 */
package com.galvovex.xintianshui.subscribe.bean;

import java.util.List;

/**
 * The influence rank of the media accounts: {data:[{rank, icon, topic, influence, id}]}.
 */
public class EffectListBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int rank;
        private String icon;
        private String topic;
        /**
         * influence is kept as text, while rank and id are ints that read 0 when never set.
         */
        private String influence;
        private int id;

        public int getRank() {
            return rank;
        }

        public String getIcon() {
            return icon;
        }

        public String getTopic() {
            return topic;
        }

        public String getInfluence() {
            return influence;
        }

        public int getId() {
            return id;
        }
    }
}
