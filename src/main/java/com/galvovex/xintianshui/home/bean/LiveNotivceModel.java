/*
 * Serializable, so a notice can be put into a Bundle or Intent extra; it holds a broadcast's file
 * id, title, start time and type.
 */
package com.galvovex.xintianshui.home.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One upcoming live broadcast of the "liveComing" list, parsed with Gson.
 */
public class LiveNotivceModel implements Serializable {
    public int fileId;
    private String title;
    private String startTime;
    private int type;

    public int getFileId() {
        return fileId;
    }

    public String getTitle() {
        return title;
    }

    public String getStartTime() {
        return startTime;
    }

    public int getType() {
        return type;
    }

    /**
     * Wrapper for the reply's list field, the shape into which Gson parses the whole response.
     */
    public static class LiveNotivceResponse {
        public List<LiveNotivceModel> list;
    }
}
