package com.galvovex.xintianshui.home.bean;

/**
 * EventBus event posted when the user logs out.
 */
public class OutLoginBean {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
