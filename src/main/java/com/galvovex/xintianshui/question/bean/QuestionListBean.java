/*
 * Holds one question-bar topic, used in topic lists and as the main topic of an answer reply. It
 * is Serializable, so the whole topic can be written out and read back as one object. Most fields
 * are read-only; only title, fileId and attentions can be set.
 */
package com.galvovex.xintianshui.question.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A question-bar topic: its answerer, counts and state.
 */
public class QuestionListBean implements Serializable {
    private String answerer;
    private String answererIcon;
    private String answererPicUrl;
    private String title;
    private int fileId;
    private String pubtime;
    /**
     * status and questionCounts are text, not numbers; questionClosed is a separate boolean flag.
     */
    private String status;
    private boolean questionClosed;
    private String group;
    private String questionCounts;
    private String firstImageUrl;
    private String content;
    private String attentions;

    public String getAnswerer() {
        return answerer;
    }

    public String getAnswererIcon() {
        return answererIcon;
    }

    public String getAnswererPicUrl() {
        return answererPicUrl;
    }

    public String getTitle() {
        return title;
    }

    public int getFileId() {
        return fileId;
    }

    public String getPubtime() {
        return pubtime;
    }

    public String getStatus() {
        return status;
    }

    public boolean isQuestionClosed() {
        return questionClosed;
    }

    public String getGroup() {
        return group;
    }

    public String getQuestionCounts() {
        return questionCounts;
    }

    public String getFirstImageUrl() {
        return firstImageUrl;
    }

    public String getContent() {
        return content;
    }

    public String getAttentions() {
        return attentions;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setFileId(int fileId) {
        this.fileId = fileId;
    }

    /**
     * Takes an int but stores its text, so setAttentions(12) makes getAttentions return "12".
     */
    public void setAttentions(int attentions) {
        this.attentions = String.valueOf(attentions);
    }

    /** A topic list reply: {list:[topic], subIDs}, subIDs being the ids the user follows. */
    public static class QuestionResponse {
        /**
         * Public fields, read directly; list stays null when the reply has none.
         */
        public List<QuestionListBean> list;
        /**
         * One string of followed ids, not a list; its format is left to the code that reads it.
         */
        public String subIDs;
    }
}
