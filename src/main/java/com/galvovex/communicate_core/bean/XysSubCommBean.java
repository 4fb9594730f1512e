/*
 * Holds one subscribable item: a numeric id, a topic, an icon string and whether the user is
 * subscribed, with getters, setters and a readable toString.
 */
package com.galvovex.communicate_core.bean;

public class XysSubCommBean {
    private int xyID;
    private String topic;
    private String icon;
    private boolean isSubscribe;

    public int getXyID() {
        return xyID;
    }

    public void setXyID(int xyID) {
        this.xyID = xyID;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public boolean isSubscribe() {
        return isSubscribe;
    }

    public void setSubscribe(boolean subscribe) {
        isSubscribe = subscribe;
    }

    /**
     * The subscribed flag is not set here, so it keeps the boolean default false.
     */
    public XysSubCommBean(int xyID, String topic, String icon) {
        this.xyID = xyID;
        this.topic = topic;
        this.icon = icon;
    }

    public XysSubCommBean(int xyID, String topic, String icon, boolean isSubscribe) {
        this.xyID = xyID;
        this.topic = topic;
        this.icon = icon;
        this.isSubscribe = isSubscribe;
    }

    @Override
    public String toString() {
        // The text is labelled SubscribeEvent rather than with the class name, so look for that
        // label in logs.
        return "SubscribeEvent{" +
                "xyID=" + xyID +
                ", topic='" + topic + '\'' +
                ", icon='" + icon + '\'' +
                ", isSubscribe=" + isSubscribe +
                '}';
    }
}
