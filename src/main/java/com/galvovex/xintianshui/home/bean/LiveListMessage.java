/*
 * Carries a type code and a text message; LIVE_LIST is one such code, with value 3.
 */
package com.galvovex.xintianshui.home.bean;

public class LiveListMessage{
    public int type;
    public String m;
    public static final int LIVE_LIST = 3;
    public LiveListMessage(int type, String message ){
        this.type = type;
        this.m = message;
    }
}
