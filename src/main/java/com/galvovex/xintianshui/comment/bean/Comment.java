/*
 * Holds one comment or news item as a mutable bean, built either empty or from an org.json
 * JSONObject. The JSON constructor copies the scalar fields with opt* reads and turns videoUrl and
 * imgUrl into lists. It hands the info and attachments strings to GsonUtil, which parses them into
 * Info and an Attachment list. After construction, getters and setters read and write the same
 * fields, and the user icon URL is the only value computed on read. The class and its nested types
 * implement Serializable, so the whole object graph, lists included, can go through Java
 * serialization.
 */
package com.galvovex.xintianshui.comment.bean;

import com.galvovex.xintianshui.util.GsonUtil;
import com.galvovex.mobile.common.StringUtils;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class Comment implements Serializable {

    /**
     * 初始化字段
     */
    public Comment() {
    }

    /**
     * 通过json对象来初始化
     */
    public Comment(JSONObject object) {

        // opt* reads do not throw on a missing key: int fields fall back to 0, and the two double
        // fields below fall back to NaN, so a missing coordinate appears as NaN rather than 0.
        this.id = object.optInt("id");

        // Always non-null after this constructor. A JSON array gives one entry per element, and
        // any other non-empty value is read as a single string entry.
        this.videoUrl = new ArrayList<String>();
        JSONArray videoArray = object.optJSONArray("videoUrl");
        if (videoArray != null) {
            // Array entries are kept even when they are empty strings, unlike the single-string
            // fallback, which drops an empty value.
            for (int i = 0, length = videoArray.length(); i < length; i++) {
                String imgUrl = videoArray.optString(i);
                if (imgUrl != null) {
                    this.videoUrl.add(imgUrl);
                }
            }
        } else {
            String videoStr = object.optString("videoUrl");
            if (!StringUtils.isEmpty(videoStr)) {
                this.videoUrl.add(videoStr);
            }
        }

        this.userID = object.optInt("userID");

        this.imgUrl = new ArrayList<String>();
        // Same array-or-string handling as videoUrl: an empty fallback string adds
        // nothing, so imgUrl may be an empty list.
        JSONArray imgArray = object.optJSONArray("imgUrl");
        if (imgArray != null) {
            for (int i = 0, length = imgArray.length(); i < length; i++) {
                String imgUrl = imgArray.optString(i);
                if (imgUrl != null) {
                    this.imgUrl.add(imgUrl);
                }
            }
        } else {
            String imgUrlStr = object.optString("imgUrl");
            if (!StringUtils.isEmpty(imgUrlStr)) {
                this.imgUrl.add(imgUrlStr);
            }
        }

        // The articleID key is read twice, as a String into articleId and as an int into
        // articleID, so a value of 42 gives "42" and 42. In the same way, topic fills both
        // articleTitle and topic.
        this.articleId = object.optString("articleID");
        this.articleTitle = object.optString("topic");
        this.longitude = object.optDouble("longitude");
        this.userIcon = object.optString("userIcon");
        this.parentID = object.optInt("parentID");
        this.latitude = object.optDouble("latitude");
        this.userName = object.optString("userName");
        this.location = object.optString("location");
        this.countDiscuss = object.optInt("countDiscuss");
        this.created = object.optString("created");
        this.countPraise = object.optInt("countPraise");
        this.content = object.optString("content");
        this.articleID = object.optInt("articleID");
        this.sourceType = object.optInt("sourceType");
        this.topic = object.optString("topic");
        this.isWonderful = object.optInt("isWonderful");

        // info arrives as a JSON string and is parsed into Info, which holds the parent user,
        // content, time and attachments. The top-level parentUser, parentUserID and parentContent
        // fields are not set here and keep their defaults until a setter is called.
        String infoStr = object.optString("info");
        if (infoStr != null) {
            //把JSON转换为Info
            this.info = GsonUtil.fromJson(infoStr, Info.class);
        }

        // attachments is also a string, parsed by GsonUtil.jsonToAttachments; the resulting list
        // is what getAttachments returns.
        String jsonAttachment = object.optString("attachments");
        if (jsonAttachment != null) {
            this.attachments = GsonUtil.jsonToAttachments(jsonAttachment);
        }
    }

    /**
     * id is public and is also reached through both getId/setId and getCommentId/setCommentId, so
     * all four read or write the same value.
     */
    public int id;                  // 评论ID
    private int isWonderful;         //是否被加精
    private String content;         //评论/新闻内容
    private String userName;        //用户名称
    private int userID;             //用户编号
    private String userIcon;        //用户头像
    private ArrayList<String> imgUrl;        //用户评论的图片
    private ArrayList<String> videoUrl;        //用户评论的视频
    private String created;         //评论时间
    private int countPraise;        //赞次数
    private int countDiscuss;       //回复次数
    private double longitude;       //评论/新闻发布位置经度
    private double latitude;        //评论/新闻发布位置纬度
    private String location;        //发布位置
    private String articleId;       //新闻ID
    private int articleType;        //新闻类型
    private String articleTitle;    //新闻标题
    private String attr;
    private int parentID;           //回复的评论ID
    private String parentUser;      //回复的用户名称
    private int parentUserID;       //回复的用户ID
    private String parentContent;   //回复内容
    public Info info;
    private int articleID;
    private String topic;
    private int sourceType;

    /**
     * This flag is not read from JSON, and only setIsHotComment changes it. topDiscuss below
     * likewise stays null until setTopDiscuss is called.
     */
    private boolean isHotComment = false;   //是否为热门评论

    private ArrayList<Attachment> attachments;//附件

    public ArrayList<Attachment> getAttachments() {
        return attachments;
    }

    /**
     * 顶部插入的热门评论
     */
    private ArrayList<Comment> topDiscuss;

    public void setTopDiscuss(ArrayList<Comment> topDiscuss) {
        this.topDiscuss = topDiscuss;
    }

    public void setIsHotComment(boolean isHotComment) {
        this.isHotComment = isHotComment;
    }

    public boolean getIsHotComment() {
        return isHotComment;
    }

    public ArrayList<Comment> getTopDiscuss() {
        return topDiscuss;
    }

    public void setAttachments(ArrayList<Attachment> attachments) {
        this.attachments = attachments;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Instances are filled by GsonUtil.fromJson from the info string in the JSON constructor.
     * There is no explicit constructor, so each field keeps its default unless the parsed string
     * supplies it.
     */
    public static class Info implements Serializable {

        public String parentUser;
        public String parentContent;
        public String parentTime;

        /**
         * 新闻样式
         */
        public int articleType;
        public String articleUrl;
        public String articleUrlPad;

        public ArrayList<ParentAtts> parentAtts;
    }


    /**
     * Has the same two-field shape as Attachment and is held in Info.parentAtts.
     */
    public static class ParentAtts implements Serializable {
        public int type;
        public String url;
    }


    /**
     * @return 评论ID
     */
    public int getCommentId() {
        return id;
    }

    public void setCommentId(int commentId) {
        this.id = commentId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getUserID() {
        return userID;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getIsWonderful() {
        return isWonderful;
    }

    public void setIsWonderful(int isWonderful) {
        this.isWonderful = isWonderful;
    }

    /**
     * When the stored URL already contains '?', a time pair is appended so that it joins the
     * existing query. With the pattern yyyyMMddHHmm, "a.png?s=1" becomes "a.png?s=1&time=" plus 12
     * digits that change once a minute. A URL without '?' comes back unchanged. userIcon must be
     * non-null, because contains is called on it, and a new SimpleDateFormat is created on every
     * call.
     */
    public String getUserIcon() {
        if (userIcon.contains("?")) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmm");
            String format = sdf.format(new Date());
            return userIcon + "&time=" + format;
        } else {
            return userIcon;
        }
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }

    public ArrayList<String> getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(ArrayList<String> imgUrl) {
        this.imgUrl = imgUrl;
    }

    public ArrayList<String> getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(ArrayList<String> videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public int getCountPraise() {
        return countPraise;
    }

    public void setCountPraise(int countPraise) {
        this.countPraise = countPraise;
    }

    public int getCountDiscuss() {
        return countDiscuss;
    }

    public void setCountDiscuss(int countDiscuss) {
        this.countDiscuss = countDiscuss;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getArticleId() {
        return articleId;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public String getArticleTitle() {
        return articleTitle;
    }

    public void setArticleTitle(String articleTitle) {
        this.articleTitle = articleTitle;
    }

    public String getAttr() {
        return attr;
    }

    public void setAttr(String attr) {
        this.attr = attr;
    }

    public int getParentID() {
        return parentID;
    }

    public void setParentID(int parentID) {
        this.parentID = parentID;
    }

    public String getParentUser() {
        return parentUser;
    }

    public void setParentUser(String parentUser) {
        this.parentUser = parentUser;
    }

    public int getParentUserID() {
        return parentUserID;
    }

    public void setParentUserID(int parentUserID) {
        this.parentUserID = parentUserID;
    }

    public String getParentContent() {
        return parentContent;
    }

    public void setParentContent(String parentContent) {
        this.parentContent = parentContent;
    }

    @Override
    public String toString() {
        return "Comment [id=" + id + ", content=" + content + ", userID="
                + userID + ", userName=" + userName + ", imgUrl=" + imgUrl
                + ", created=" + created + ", countPraise=" + countPraise
                + ", countDiscuss=" + countDiscuss + ", longitude="
                + longitude + ", latitude=" + latitude + ", location="
                + location + ", articleId=" + articleId + ", articleType="
                + articleType + ", articleTitle=" + articleTitle + ", attr="
                + attr + ", parentID=" + parentID + ", parentUser="
                + parentUser + ", parentUserID=" + parentUserID
                + ", parentContent=" + parentContent + "]";
    }

    /**
     * articleType changes only through this setter, and the JSON constructor leaves it at 0. The
     * parsed value lives in info.articleType instead.
     */
    public void setArticleType(int articleType) {
        this.articleType = articleType;
    }

    public int getArticleType() {
        return articleType;
    }

    /**
     * Element type of the list produced by GsonUtil.jsonToAttachments; that parsing fills type and
     * url.
     */
    public static class Attachment implements Serializable {
        public int type;
        public String url;
    }


}
