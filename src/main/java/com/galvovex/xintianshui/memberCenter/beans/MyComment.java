/*
 * Parses a comment-list reply with Gson into MyComment and its ListEntity rows, which are read
 * through getters.
 */
package com.galvovex.xintianshui.memberCenter.beans;

import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * The member's own comments, or the replies to them: {list:[{created, content, topic, articleType, articleID, userName, userIcon}]}.
 */
public class MyComment {
    /**
     * Null when the reply has no list key, so callers check before iterating.
     */
    private ArrayList<ListEntity> list;

    public static MyComment objectFromData(String str) {
        // Gson matches JSON keys to the private field names. Keys that are absent leave their
        // fields null or 0, and text that is not valid JSON throws a JsonSyntaxException.
        return new Gson().fromJson(str, MyComment.class);
    }

    public ArrayList<ListEntity> getList() {
        return list;
    }

    public static class ListEntity {
        private String created;
        private String content;
        private String topic;
        private int articleType;
        private int articleID;
        private String userName;
        private String userIcon;

        public String getCreated() {
            return created;
        }

        public String getContent() {
            return content;
        }

        public String getTopic() {
            return topic;
        }

        public int getArticleType() {
            return articleType;
        }

        public int getArticleID() {
            return articleID;
        }

        public String getUserName() {
            return userName;
        }

        public String getUserIcon() {
            return userIcon;
        }
    }
}
