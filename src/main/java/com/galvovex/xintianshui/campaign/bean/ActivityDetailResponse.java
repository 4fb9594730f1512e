/*
 * Holds an activity's detail reply, adding sign-up window, cost, deposit, shop and sign-up form
 * fields to the news detail fields it inherits. objectFromData turns the JSON into the whole tree
 * in one Gson call, filling the nested ShopsBean and SignFormBean lists from the same text. Most
 * fields are public and read directly, the rest go through accessors, and hasEnter stays text
 * until getHasEnter turns it into a number.
 */
package com.galvovex.xintianshui.campaign.bean;

import com.galvovex.xintianshui.newsdetail.bean.NewsDetailResponse;
import com.galvovex.mobile.common.StringUtils;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

public class ActivityDetailResponse extends NewsDetailResponse {

    public int countDiscuss;
    public String theNewsID;
    public String theContentUrl;
    public int statusEntry;
    public String endSignTime;
    public String organizer;
    public int participationType;
    public String position;

    public int participatorNum;
    public String attachments;
    public int costType;
    public String startTime;
    public double deposit;

    /**
     * targetNum is kept as text while participatorNum is an int, so comparing the two needs a
     * parse first.
     */
    public String targetNum;

    public String entryOrder;
    public String startSignTime;

    public int entryType;
    public String endTime;
    public double cost;
    public String activityStatus;
    public int limitShop;
    public int nameListExist;

    /**
     * Gson leaves a field at its Java default when the key is absent, so shops and signForm are
     * null rather than empty lists for replies without them; callers of the getters must allow for
     * null.
     */
    private List<ShopsBean> shops;
    private List<SignFormBean> signForm;  //预约报名格式

    /**
     * Stored as the text Gson read and converted to an int only by getHasEnter.
     */
    private String hasEnter;
    public int signup;
    private String linkattr;
    private String linkUrl;
    private int alipay;
    private int wxPay;
    private String ac_entryStatus;

    public String getAc_entryStatus() {
        return ac_entryStatus;
    }

    public void setAc_entryStatus(String ac_entryStatus) {
        this.ac_entryStatus = ac_entryStatus;
    }

    public int getWxPay() {
        return wxPay;
    }

    public void setWxPay(int wxPay) {
        this.wxPay = wxPay;
    }

    public int getAlipay() {
        return alipay;
    }

    public void setAlipay(int alipay) {
        this.alipay = alipay;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getLinkattr() {
        return linkattr;
    }

    public void setLinkattr(String linkattr) {
        this.linkattr = linkattr;
    }

    public int getSignup() {
        return signup;
    }

    public void setSignup(int signup) {
        this.signup = signup;
    }

    /**
     * Returns Gson's result, which is null for a null string; an IllegalArgumentException is
     * printed and also gives null, while Gson's JsonSyntaxException for malformed JSON is not an
     * IllegalArgumentException and reaches the caller.
     */
    public static ActivityDetailResponse objectFromData(String str) {
        try {
            return new Gson().fromJson(str, ActivityDetailResponse.class);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }
    }

    public List<ShopsBean> getShops() {
        return shops;
    }

    public void setShops(List<ShopsBean> shops) {
        this.shops = shops;
    }


    public List<SignFormBean> getSignForm() {
        return signForm;
    }

    public void setSignForm(List<SignFormBean> signForm) {
        this.signForm = signForm;
    }

    /**
     * Declared without static, so unlike SignFormBean each instance holds a reference to an
     * enclosing ActivityDetailResponse and can only be created through one.
     */
    public class ShopsBean implements Serializable {

        private String shopID;
        private String shopName;
        private String telphone;
        /**
         * Position and coordinates arrive as text, so any numeric use of longitude and latitude
         * must parse them first.
         */
        private String positionX;
        private String shopIcon;
        private String longitude;
        private String latitude;
        /**
         * Both counts are plain ints with no check between them here, and each is 0 when the reply
         * omits it.
         */
        private int totalNum;
        private int surplusRegistNum;

        public String getShopID() {
            return shopID;
        }

        public void setShopID(String shopID) {
            this.shopID = shopID;
        }

        public String getShopName() {
            return shopName;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }

        public String getTelphone() {
            return telphone;
        }

        public void setTelphone(String telphone) {
            this.telphone = telphone;
        }

        public String getPositionX() {
            return positionX;
        }

        public void setPositionX(String positionX) {
            this.positionX = positionX;
        }

        public String getShopIcon() {
            return shopIcon;
        }

        public void setShopIcon(String shopIcon) {
            this.shopIcon = shopIcon;
        }

        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public int getTotalNum() {
            return totalNum;
        }

        public void setTotalNum(int totalNum) {
            this.totalNum = totalNum;
        }

        public int getSurplusRegistNum() {
            return surplusRegistNum;
        }

        public void setSurplusRegistNum(int surplusRegistNum) {
            this.surplusRegistNum = surplusRegistNum;
        }
    }


    /**
     * Static, so it can be built on its own; the reply gives one of these per item of the sign-up
     * form list.
     */
    public static class SignFormBean implements Serializable {

        private String id;
        private String code;
        private int isneed;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public int getIsneed() {
            return isneed;
        }

        public void setIsneed(int isneed) {
            this.isneed = isneed;
        }
    }

    // hasEnter arrives as a string; an empty value counts as 0
    public int getHasEnter() {
        if (StringUtils.isEmpty(hasEnter)) {
            return 0;
        }
        // Integer.valueOf accepts only a decimal integer, so "1" gives 1 while "1.0" or " 1"
        // throws NumberFormatException to the caller; the Integer is then unboxed.
        return Integer.valueOf(hasEnter);
    }

    public void setHasEnter(String hasEnter) {
        this.hasEnter = hasEnter;
    }
}
