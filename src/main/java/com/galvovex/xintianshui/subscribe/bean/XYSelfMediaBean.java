/*
 * Gson model of a self-media response made of a version string and a list of XYEntity records.
 * Each of XYSelfMediaBean and XYEntity has a pair of static factories that parse a JSON object or
 * a JSON array into it, with a fresh Gson each time. XYEntity takes its identity from xyID alone,
 * so hash sets, maps and list lookups such as contains or remove treat two entities with the same
 * xyID as one, even when their other fields differ. Both classes are Serializable, so they can
 * travel through Java serialization as a whole.
 */
package com.galvovex.xintianshui.subscribe.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class XYSelfMediaBean implements Serializable {

    private String version;
    private ArrayList<XYEntity> xys;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public ArrayList<XYEntity> getXys() {
        return xys;
    }

    public void setXys(ArrayList<XYEntity> xys) {
        this.xys = xys;
    }

    public static XYSelfMediaBean objectFromData(String str) {

        return new Gson().fromJson(str, XYSelfMediaBean.class);
    }

    public static List<XYSelfMediaBean> arrayCatBeanFromData(String str) {

        // The TypeToken keeps the generic element type so Gson builds XYSelfMediaBean elements
        // rather than untyped maps.
        Type listType = new TypeToken<ArrayList<XYSelfMediaBean>>() {}.getType();

        return new Gson().fromJson(str, listType);
    }

    /**
     * One account record, where xyID is the only field used for equality and hashing.
     */
    public static class XYEntity implements Serializable{
        private String xyID;
        private String topic;
        private String description;
        private String icon;
        private String tag;
        private String banner;
        /**
         * With Gson, a key that is absent from the JSON leaves these int counts at 0 and the
         * String fields at null.
         */
        private int rssCount;
        private int articleCount;
        private String wxIcon;

        @Override
        public String toString() {
            return "XYEntity{" +
                    "xyID='" + xyID + '\'' +
                    ", topic='" + topic + '\'' +
                    ", description='" + description + '\'' +
                    ", icon='" + icon + '\'' +
                    ", tag='" + tag + '\'' +
                    ", banner='" + banner + '\'' +
                    ", rssCount=" + rssCount +
                    ", articleCount=" + articleCount +
                    ", wxIcon='" + wxIcon + '\'' +
                    '}';
        }

        public String getWxIcon() {
            return wxIcon;
        }

        public void setWxIcon(String wxIcon) {
            this.wxIcon = wxIcon;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public String getBanner() {
            return banner;
        }

        public void setBanner(String banner) {
            this.banner = banner;
        }

        public int getRssCount() {
            return rssCount;
        }

        public void setRssCount(int rssCount) {
            this.rssCount = rssCount;
        }

        public int getArticleCount() {
            return articleCount;
        }

        public void setArticleCount(int articleCount) {
            this.articleCount = articleCount;
        }

        public String getXyID() {
            return xyID;
        }

        public void setXyID(String xyID) {
            this.xyID = xyID;
        }

        public String getTopic() {
            return topic;
        }

        public void setTopic(String topic) {
            this.topic = topic;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public static XYEntity objectFromData(String str) {

            return new Gson().fromJson(str, XYEntity.class);
        }

        public static List<XYEntity> arrayCatBeanFromData(String str) {

            Type listType = new TypeToken<ArrayList<XYEntity>>() {}.getType();

            return new Gson().fromJson(str, listType);
        }

        /**
         * Two XYEntity objects are equal when both xyID values are null or the values are equal by
         * String.equals, whatever their other fields hold. For example, entities with xyID "a" and
         * different topics are equal. For any object that is not an XYEntity, this falls back to
         * reference identity, which returns false here.
         */
        @Override
        public boolean equals(Object o) {
            if (o instanceof XYEntity){
               XYEntity temp = (XYEntity) o;
               return xyID == null ? temp.getXyID() == null : xyID.equals(temp.getXyID());
            }

            return super.equals(o);
        }

        /**
         * The hash follows equals by hashing only xyID, and a null id hashes to 0, so equal
         * entities always land in the same bucket.
         */
        @Override
        public int hashCode() {
            return xyID == null ? 0 : xyID.hashCode();
        }
    }
}
