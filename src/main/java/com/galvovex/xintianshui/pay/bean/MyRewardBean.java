/*
 * Carries one reward record: the article, amount, time, pay status, topic, order number and record
 * id. It can be passed between Android components through a Parcel. writeToParcel and the Parcel
 * constructor must handle the fields in the same order, and CREATOR is the entry point Android
 * uses to rebuild the object. MyRewardActivity puts it into an Intent this way.
 */
package com.galvovex.xintianshui.pay.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class MyRewardBean implements Parcelable {
    /**
     * Needed alongside the protected Parcel constructor so callers can build an empty bean and
     * fill it with setters.
     */
    public MyRewardBean() {
    }

    private int articleId;
    /**
     * Stored as a double, so amounts keep floating-point rounding; for example 0.1 + 0.2 is not
     * exactly 0.3.
     */
    private double money;
    /**
     * MyRewardActivity passes this to DateUtils.minutesSince to decide whether the order may still
     * be paid.
     */
    private long rewardTime;
    private int payStatus;
    private String articleTopic;
    private String orderNum;
    private String rewardRecordID;

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public String getRewardRecordID() {
        return rewardRecordID;
    }

    public void setRewardRecordID(String rewardRecordID) {
        this.rewardRecordID = rewardRecordID;
    }

    public int getArticleId() {
        return articleId;
    }

    public void setArticleId(int articleId) {
        this.articleId = articleId;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public long getRewardTime() {
        return rewardTime;
    }

    public void setRewardTime(long rewardTime) {
        this.rewardTime = rewardTime;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    public String getArticleTopic() {
        return articleTopic;
    }

    public void setArticleTopic(String articleTopic) {
        this.articleTopic = articleTopic;
    }


    @Override
    public String toString() {
        return "MyRewardBean{" +
                "articleId=" + articleId +
                ", money=" + money +
                ", rewardTime=" + rewardTime +
                ", payStatus=" + payStatus +
                ", articleTopic='" + articleTopic + '\'' +
                ", orderNum='" + orderNum + '\'' +
                ", rewardRecordID='" + rewardRecordID + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.articleId);
        dest.writeDouble(this.money);
        dest.writeLong(this.rewardTime);
        dest.writeInt(this.payStatus);
        dest.writeString(this.articleTopic);
        dest.writeString(this.orderNum);
        dest.writeString(this.rewardRecordID);
    }

    /**
     * Reads the fields back in exactly the order writeToParcel wrote them.
     */
    protected MyRewardBean(Parcel in) {
        this.articleId = in.readInt();
        this.money = in.readDouble();
        this.rewardTime = in.readLong();
        this.payStatus = in.readInt();
        this.articleTopic = in.readString();
        this.orderNum = in.readString();
        this.rewardRecordID = in.readString();
    }

    /**
     * Android looks this field up by the name CREATOR when it unparcels the extra.
     */
    public static final Parcelable.Creator<MyRewardBean> CREATOR = new Parcelable.Creator<MyRewardBean>() {
        @Override
        public MyRewardBean createFromParcel(Parcel source) {
            return new MyRewardBean(source);
        }

        @Override
        public MyRewardBean[] newArray(int size) {
            return new MyRewardBean[size];
        }
    };
}
