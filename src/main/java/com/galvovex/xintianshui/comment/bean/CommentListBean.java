package com.galvovex.xintianshui.comment.bean;

import java.util.ArrayList;

/**
 * A comment as the article page's script hands it over (JSON, keys as on the server), parsed with
 * Gson and copied into a Comment.
 */
public class CommentListBean {
    private int articleID;
    private ArrayList<Comment.Attachment> attachments;
    private String userName;
    private String userIcon;
    private int userID;
    private String created;
    private int countPraise;
    private String content;
    private int id;

    public int getArticleID() {
        return articleID;
    }

    public ArrayList<Comment.Attachment> getAttachments() {
        return attachments;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public int getUserID() {
        return userID;
    }

    public String getCreated() {
        return created;
    }

    public int getCountPraise() {
        return countPraise;
    }

    public String getContent() {
        return content;
    }

    public int getId() {
        return id;
    }
}
