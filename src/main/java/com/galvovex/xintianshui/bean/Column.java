/*
 * A serializable description of a content column: integer type, position and member codes as
 * constants, plus per-column data such as id, name, type, style, icons, counts and display flags,
 * read and written through getters and setters. A few accessors derive values instead of returning
 * fields. getColumnImage falls back from the phone icon to the pad icon, getFullNodeName turns
 * "->" separators into commas, and the two index getters parse the string type and style into
 * ints, giving 0 when parsing fails. Equality and hashing use columnId alone.
 */
package com.galvovex.xintianshui.bean;

import com.galvovex.mobile.common.StringUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 * Some codes below share a value: TYPE_COLUMN_WEMEDIA and TYPE_COLUMN_SELFMEDIA are both 216, so
 * an int comparison cannot tell them apart, and a switch cannot list both as separate case labels.
 */
public class Column implements Serializable {

    /**
     * The serial version UID of this class. Needed for serialization.
     */
    private static final long serialVersionUID = -3563794809210853295L;

    /**
     * Column of image list.
     */
    public static final int TYPE_IMAGE_LIST = 412;

    /**
     * Column of subscription Number.
     */
    public static final int TYPE_COLUMN_SUBSCRIBE_NUMMBER = 410;

    /**
     * 数据排序方式：最新
     */
    public static final int TYPE_DATA_NEWEST = 501;

    /**
     * 数据排序方式：推荐
     */
    public static final int TYPE_DATA_RECOMMEND = 502;

    /**
     * 正常数据
     */
    public static final int TYPE_DATA_NOMAL = 0;
    /**
     * At 10000, this code lies outside every other numbered block in this class.
     */
    public static final int TYPE_COLUMN_WANGGE = 10000;
    /**
     * Column of news.
     */
    public static final int TYPE_COLUMN_NEWS = 201;

    /**
     * Column of special.
     */
    public static final int TYPE_COLUMN_SPECIAL = 211;

    /**
     * Column of video column.
     */
    public static final int TYPE_COLUMN_VIDEO = 203;

    /**
     * Column of wemedia column.
     */
    public static final int TYPE_COLUMN_WEMEDIA = 216;

    /**
     * Column of hot column.
     */
    public static final int TYPE_COLUMN_HOT = 207;

    /**
     * Column of forum.
     */
    public static final int TYPE_COLUMN_FORUM = 208;

    /**
     * Column of web.
     */
    public static final int TYPE_COLUMN_WEB = 206;

    /**
     * Column of subscribe.
     */
    public static final int TYPE_COLUMN_SUBSCRIBE = 215;

    /**
     * Column of self media.
     */
    public static final int TYPE_COLUMN_SELFMEDIA = 216;

    /**
     * Column of self media detail dynamic.
     */
    public static final int TYPE_COLUMN_SELFMEDIA_DETAIL_DYNAMIC = 3000001;

    /**
     * Column of self media detail article.
     */
    public static final int TYPE_COLUMN_SELFMEDIA_DETAIL_ARTICLE = 3000002;

    /**
     * Column of video recommend.
     */
    public static final int TYPE_COLUMN_VIDEO_RECOMMEND = 401;

    /**
     * Column of wenzheng.
     */
    public static final int TYPE_COLUMN_MY_ASKGOV = 311;
    public static final int TYPE_COLUMN_LIVE = 225;

    /**
     * The 4000–4005 block holds position codes rather than column types; RMQ is 4001 and YZT is
     * 4000.
     */
    public static final int POS_TYPE_RMQ = 4001;

    public static final int POS_TYPE_YZT = 4000;

    public static final int POS_TYPE_CHANNEL_LEFT = 4002;

    public static final int POS_TYPE_CHANNEL_BOTTOM = 4003;

    public static final int POS_TYPE_CHANNEL_LEFT_TOP = 4004;

    public static final int POS_TYPE_CHANNEL_RIGHT_TOP = 4005;

    // 栏目
    public static final int TYPE_CHANNEL_MEMBER = 218;
    /**
     * Channel codes 101–108 form one block, but TYPE_CHANNEL_MEMBER (218) and
     * TYPE_CHANNEL_DISCOVERY (204) fall inside the 2xx column-type range instead.
     */
    public static final int TYPE_CHANNEL_NEWS_PAGE = 101;

    public static final int TYPE_CHANNEL_DIGITAL_NEWSPAPER = 102;

    public static final int TYPE_CHANNEL_LOCAL_SERVICE = 103;

    public static final int TYPE_CHANNEL_DISCOVERY = 204;

    public static final int TYPE_CHANNEL_POINT_STORE = 105;

    public static final int TYPE_CHANNEL_WEB = 106;

    public static final int TYPE_CHANNEL_WENBA = 107;

    public static final int TYPE_CHANNEL_PS = 108;

    /**
     * The value 5003 is also used by TYPE_COLUMN_BOTTOM_MY, so a check against either constant
     * matches both.
     */
    public static final int TYPE_CHANNEL_DISCOLSE = 5003;


    public static final int TYPE_WATCH_TV_COLUMN = 232;

    public static final int TYPE_COLUMN_LOCAL = 205;
    public static final int TYPE_COLUMN_DATA = 212;
    public static final int TYPE_COLUMN_CHANGE_AREA = 422;
    public static final int TYPE_COLUMN_RECOMMEND = 214;
    public static final int TYPE_COLUMN_FUPIN = 220;
    public static final int TYPE_COLUMN_WELFARE = 224;
    public static final int TYPE_COLUMN_ACTIVITY = 221;
    public static final int TYPE_COLUMN_ASKGOV = 222;
    public static final int TYPE_COLUMN_THIRD_2 = 227;

    // 底部栏目
    public static final int TYPE_COLUMN_BOTTOM_MY = 5003;
    public static final int TYPE_COLUMN_MEMBER_MESSAGE_MAIN = 301;
    /**
     * The seven-digit 1000001–1000004 and 2000001–2000004 codes sit apart from the 3xx member
     * codes, so they cannot equal any of them.
     */
    public static final int TYPE_COLUMN_MEMBER_NEWCOMMENT = 1000003;
    public static final int TYPE_COLUMN_MEMBER_MY_READRECORD = 1000004;
    public static final int TYPE_COLUMN_MEMBER_TABLAYOUT = 1000001;
    public static final int TYPE_COLUMN_MEMBER_SYSMESSAGE = 1000002;
    public static final int TYPE_COLUMN_MEMBER_COLLECT = 302;
    public static final int TYPE_COLUMN_MEMBER_COMMENT = 303;
    public static final int TYPE_COLUMN_MEMBER_READHISTORY = 304;
    public static final int TYPE_COLUMN_MEMBER_QRCODE = 305;
    public static final int TYPE_COLUMN_MEMBER_SETTING = 306;
    public static final int TYPE_COLUMN_MEMBER_FEEDBACK = 307;
    public static final int TYPE_COLUMN_MEMBER_OFFLINEDOWNLOAD = 308;
    public static final int TYPE_COLUMN_MEMBER_FOLLOW_REPORTER = 309;
    public static final int TYPE_COLUMN_MEMBER_MY_WENBA_TAB = 310;
    /**
     * The value 311 is also TYPE_COLUMN_MY_ASKGOV, so the two constants compare equal.
     */
    public static final int TYPE_COLUMN_MEMBER_MY_WENZHENG = 311;
    public static final int TYPE_COLUMN_MEMBER_MY_HEART = 312;
    public static final int TYPE_COLUMN_MEMBER_MY_SEARCH = 313;
    public static final int TYPE_COLUMN_MEMBER_NIGHT_MODE = 315;
    public static final int TYPE_COLUMN_MEMBER_MY_WENBA_ASK = 2000002;
    public static final int TYPE_COLUMN_MEMBER_MY_ACTIVITY = 314;
    public static final int TYPE_COLUMN_MEMBER_MY_WENBA_FOLLOW = 2000001;
    public static final int TYPE_COLUMN_MEMBER_MY_WENBA_ANSWER = 2000004;
    public static final int TYPE_COLUMN_MEMBER_ABOUTUS = 316;
    public static final int TYPE_COLUMN_MEMBER_MY_WENBA_TALK = 2000003;
    public static final int TYPE_COLUMN_MEMBER_INVITECODE = 317;
    public static final int TYPE_COLUMN_MEMBER_MY_REWARD = 318;
    public static final int TYPE_COLUMN_MEMBER_MY_ORDERS = 319;

    /**
     * TYPE_COLUMN_INTERACTION (411) and TYPE_INTERACTON (240) are different values despite the
     * similar names.
     */
    public static final int TYPE_COLUMN_INTERACTION = 411;

    public static final int TYPE_INTERACTON = 240;
    /**
     * 5001 and 5002 sit next to the 5003 used by TYPE_CHANNEL_DISCOLSE and TYPE_COLUMN_BOTTOM_MY.
     */
    public static final int TYPE_INTERACTION_PAIKE = 5001;
    public static final int TYPE_INTERACTION_BAOLIAO = 5002;

    /**
     * 320 and 321 carry on from the 3xx member codes, which end at 319.
     */
    public static final int TYPE_USER_SERVICE = 320;
    public static final int TYPE_PRIVACY_POLICY = 321;


    public int columnLevel;

    private String topPic;

    /**
     * equals and hashCode depend only on this public field, so changing it while the Column is a
     * key in a HashSet or HashMap makes that entry unreachable.
     */
    public int columnId;

    private String columnName;

    /**
     * Stays 0 until setColumnVersion is called.
     */
    private long columnVersion = 0;

    /**
     * 全路径名称
     */
    private String fullNodeName;

    /**
     * Read and written only through getCityCode and setCityCode, despite the capitalised name.
     */
    private String CityCode;

    /**
     * Kept as text; getColumnTypeIndex converts it to an int for comparison with the TYPE_
     * constants.
     */
    public String columnType;
    /**
     * Stored as text by both setColumnStyle overloads and parsed back by getColumnStyleIndex.
     */
    public String columnStyle;
    /**
     * First choice in getColumnImage; setColumnImgUrl also writes this field.
     */
    public String phoneIcon;

    /**
     * Used by getColumnImage only when phoneIcon is blank.
     */
    public String padIcon;

    // 置顶数量
    public int topCount;

    //关键词
    public String keyword;

    private String columnValue;

    /**
     * 简介
     */
    public String description;

    /**
     * 订阅连接地址
     */
    public String linkUrl;

    private boolean isClicked;

    private String sortLetters;  //显示数据拼音的首字母

    public int orderId;
    /**
     * 是否选中
     */
    private boolean isChosenColumn;

    public boolean isForbidden;

    private boolean showcolumn;

    /**
     * The getter returns this list and the setter stores the given one without copying, so callers
     * share the same list.
     */
    private List<HashMap<String, String>> articals;

    private int rssCount;

    private int artCount;

    private int appShow;

    private int appFixed;

    public String getTopPic() {
        return topPic;
    }

    public void setTopPic(String topPic) {
        this.topPic = topPic;
    }

    public int getAppFixed() {
        return appFixed;
    }

    /**
     * The parameter isfixed is stored into appFixed as an int, not a boolean.
     */
    public void setAppFixed(int isfixed) {
        this.appFixed = isfixed;
    }

    public int getAppShow() {
        return appShow;
    }

    public void setAppShow(int appShow) {
        this.appShow = appShow;
    }

    public int getArtCount() {
        return artCount;
    }

    public void setArtCount(int artCount) {
        this.artCount = artCount;
    }

    public int getRssCount() {
        return rssCount;
    }

    public void setRssCount(int rssCount) {
        this.rssCount = rssCount;
    }

    public void setPhoneIcon(String phoneIcon) {
        this.phoneIcon = phoneIcon;
    }

    public String getPhoneIcon() {
        return phoneIcon;
    }

    public void setPadIcon(String padIcon) {
        this.padIcon = padIcon;
    }

    public String getPadIcon() {
        return padIcon;
    }

    public boolean isForbidden() {
        return isForbidden;
    }

    public void setForbidden(boolean isForbidden) {
        this.isForbidden = isForbidden;
    }

    public boolean isShowcolumn() {
        return showcolumn;
    }

    public void setShowcolumn(boolean showcolumn) {
        this.showcolumn = showcolumn;
    }

    /**
     * Returns the same field as isChosenColumn further down.
     */
    public boolean isChosencolumn() {
        return this.isChosenColumn;
    }

    public void setChosenColumn(boolean isChosenColumn) {
        this.isChosenColumn = isChosenColumn;
    }

    public List<HashMap<String, String>> getArticals() {
        return articals;
    }

    public void setArticals(List<HashMap<String, String>> articals) {
        this.articals = articals;
    }

    public boolean isClicked() {
        return isClicked;
    }

    public void setClicked(boolean isClicked) {
        this.isClicked = isClicked;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    public String getCityCode() {
        return CityCode;
    }

    public void setCityCode(String cityCode) {
        this.CityCode = cityCode;
    }

    public String getColumnValue() {
        return columnValue;
    }

    public void setColumnValue(String columnValue) {
        this.columnValue = columnValue;
    }

    /**
     * getColumnTopNum and setColumnTopNum read and write topCount, the same field as getTopCount
     * and setTopCount.
     */
    public int getColumnTopNum() {
        return topCount;
    }

    public void setColumnTopNum(int columnTopNum) {
        this.topCount = columnTopNum;
    }

    public int getColumnId() {
        return columnId;
    }

    public void setColumnId(int columnId) {
        this.columnId = columnId;
    }

    public String getColumnName() {
        return columnName;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public long getColumnVersion() {
        return columnVersion;
    }

    public void setColumnVersion(long columnVersion) {
        this.columnVersion = columnVersion;
    }

    /**
     * 获取栏目图片，phoneIcon为空时取padIcon
     */
    public String getColumnImage() {
        // Example: phoneIcon "" and padIcon "a.png" gives "a.png". When both are blank, padIcon is
        // returned as it is, which may be null.
        String columnImage = phoneIcon;
        if (StringUtils.isBlank(columnImage)) {
            columnImage = padIcon;
        }
        return columnImage;
    }

    /**
     * Writes phoneIcon, so a non-blank value here is what getColumnImage returns afterwards.
     */
    public void setColumnImgUrl(String coulmnImgUrl) {
        this.phoneIcon = coulmnImgUrl;
    }

    @Override
    public String toString() {
        // Lists id, name, version, icons, top count, type, style, value, link, showcolumn and the
        // two counts; level, city code, keyword and the other flags are left out.
        return "Column [" +
                "columnId=" + columnId +
                ", columnName=" + columnName +
                ", columnVersion=" + columnVersion +
                ", phoneIcon=" + phoneIcon +
                ", padIcon=" + padIcon +
                ", columnTopNum=" + topCount +
                ", columnType=" + columnType +
                ",columnStyle=" + columnStyle +
                ", columnValue=" + columnValue +
                ",linkUrl= " + linkUrl +
                ", showcolumn=" + showcolumn +
                ", rssCount=" + rssCount +
                ", artCount=" + artCount + "]";
    }

    public String getFullNodeName() {
        // A null fullNodeName falls back to columnName. Otherwise each "->" becomes a comma, so
        // "A->B->C" gives "A,B,C". An empty fullNodeName is returned empty and does not fall back.
        if (fullNodeName == null)
            return columnName;
        else
            return fullNodeName.replaceAll("->", ",");
    }

    public void setFullNodeName(String fullNodeName) {
        this.fullNodeName = fullNodeName;
    }

    @Override
    public boolean equals(Object obj) {

        // Columns with equal columnId are equal whatever their other fields hold. An AreaBean with
        // the same id still does not match, because it fails the instanceof check.
        if (obj instanceof Column) {
            Column column = (Column) obj;
            return this.columnId == column.columnId;
        } else {
            // For any object that is not a Column, Object.equals compares identity, so the result
            // is false.
            return super.equals(obj);
        }
    }

    @Override
    public int hashCode() {
        // Returning columnId keeps hashCode consistent with equals.
        return columnId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getColumnType() {
        return columnType;
    }

    /**
     * A blank type yields 0. "201" yields 201, which equals TYPE_COLUMN_NEWS. Non-numeric text
     * such as "abc" throws NumberFormatException, which is caught and printed, and 0 is returned.
     */
    public int getColumnTypeIndex() {
        int columnTypeIndex = 0;
        try {
            if (!StringUtils.isBlank(columnType)) {
                columnTypeIndex = Integer.valueOf(columnType);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return columnTypeIndex;
    }

    public void setColumnType(String columnType) {
        this.columnType = columnType;
    }

    public String getColumnStyle() {
        return columnStyle;
    }

    /**
     * The local variable shadows the field, so this.columnStyle is needed to read the stored text.
     * There is no blank check, so null or "" makes Integer.valueOf throw NumberFormatException,
     * which is caught and printed, and 0 is returned.
     */
    public int getColumnStyleIndex() {
        int columnStyle = 0;
        try {
            columnStyle = Integer.valueOf(this.columnStyle);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return columnStyle;
    }

    public void setColumnStyle(String columnStyle) {
        this.columnStyle = columnStyle;
    }

    /**
     * Stores the decimal text of the int, so 3 becomes "3" and getColumnStyleIndex returns 3.
     */
    public void setColumnStyle(int columnStyle) {
        this.columnStyle = "" + columnStyle;
    }

    public boolean isChosenColumn() {
        return isChosenColumn;
    }

    public int getColumnLevel() {
        return columnLevel;
    }

    public void setColumnLevel(int columnLevel) {
        this.columnLevel = columnLevel;
    }

    public int getTopCount() {
        return topCount;
    }

    public void setTopCount(int topCount) {
        this.topCount = topCount;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * Returns this same instance, not a copy.
     */
    public Column getColumn() {
        return this;
    }
}
