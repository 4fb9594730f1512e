/*
 * Carries one reward order: its activity, the cost and deposit amounts, payment serial numbers,
 * times, status, and the payment strings for WeChat and Alipay. It can be passed between Android
 * components as a Parcelable. writeToParcel and the Parcel constructor must list the fields in the
 * same order, because a Parcel is read back by position. CREATOR is the hook Android uses to
 * rebuild the object from that stream.
 */
package com.galvovex.xintianshui.memberCenter.beans;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Implements Parcelable so Android can copy it across Intent extras or Bundles.
 */
public class OrderInfoDataBean implements Parcelable {
    //订单编号
    private String rewardRecordID;
    //打赏活动的ID
    private String activityID;
    //活动标题
    private String activityTopic;
    //该活动是否押金得打赏
    private String hasDeposite;
    //金额
    private double cost;
    //该订单打赏押金得多少
    private double deposit;

    public void setDeposit(double deposit) {
        this.deposit = deposit;
    }

    //流水单号
    private String serialOrderNum;
    //支付后的流水号
    private String thirdOrderNum;
    //支付渠道
    private String payWay;
    //交易时间
    private String createTime;
    //完成时间
    private String finishTime;
    //订单状态
    private String orderStatus;
    //微信支付的字符串
    private String wxPay;
    //支付宝支付的字符串
    private String alipay;

    public String getWxPay() {
        return wxPay;
    }

    public void setWxPay(String wxPay) {
        this.wxPay = wxPay;
    }

    public String getAlipay() {
        return alipay;
    }

    public void setAlipay(String alipay) {
        this.alipay = alipay;
    }

    public String getRewardRecordID() {
        return rewardRecordID;
    }

    public void setRewardRecordID(String rewardRecordID) {
        this.rewardRecordID = rewardRecordID;
    }

    public String getActivityID() {
        return activityID;
    }

    public void setActivityID(String activityID) {
        this.activityID = activityID;
    }

    public String getActivityTopic() {
        return activityTopic;
    }

    public void setActivityTopic(String activityTopic) {
        this.activityTopic = activityTopic;
    }

    public String getHasDeposite() {
        return hasDeposite;
    }

    public void setHasDeposite(String hasDeposite) {
        this.hasDeposite = hasDeposite;
    }

    public double getCost() {
        return cost;
    }

    public void setCost(double cost) {
        this.cost = cost;
    }

    public double getDeposit() {
        return deposit;
    }

    public String getSerialOrderNum() {
        return serialOrderNum;
    }

    public void setSerialOrderNum(String serialOrderNum) {
        this.serialOrderNum = serialOrderNum;
    }

    public String getThirdOrderNum() {
        return thirdOrderNum;
    }

    public void setThirdOrderNum(String thirdOrderNum) {
        this.thirdOrderNum = thirdOrderNum;
    }

    public String getPayWay() {
        return payWay;
    }

    public void setPayWay(String payWay) {
        this.payWay = payWay;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getFinishTime() {
        return finishTime;
    }

    public void setFinishTime(String finishTime) {
        this.finishTime = finishTime;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    /**
     * Returns 0 because no field is a file descriptor, which is the only case this flag is meant
     * for.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes fourteen values in a fixed order: four strings, two doubles, then eight strings.
        // A new field must be appended here and read at the same point in the Parcel constructor.
        dest.writeString(this.rewardRecordID);
        dest.writeString(this.activityID);
        dest.writeString(this.activityTopic);
        dest.writeString(this.hasDeposite);
        // The two doubles sit between the fourth and fifth strings. The constructor must read them
        // at the same position, or every later field is read from the wrong bytes.
        dest.writeDouble(this.cost);
        dest.writeDouble(this.deposit);
        dest.writeString(this.serialOrderNum);
        dest.writeString(this.thirdOrderNum);
        dest.writeString(this.payWay);
        dest.writeString(this.createTime);
        dest.writeString(this.finishTime);
        dest.writeString(this.orderStatus);
        dest.writeString(this.wxPay);
        dest.writeString(this.alipay);
    }

    /**
     * The no-argument constructor leaves all strings null and both amounts at 0.0 until the
     * setters run.
     */
    public OrderInfoDataBean() {
    }

    /**
     * Reads the fields back in exactly the order writeToParcel wrote them; readString returns null
     * for strings that were null when written.
     */
    protected OrderInfoDataBean(Parcel in) {
        this.rewardRecordID = in.readString();
        this.activityID = in.readString();
        this.activityTopic = in.readString();
        this.hasDeposite = in.readString();
        this.cost = in.readDouble();
        this.deposit = in.readDouble();
        this.serialOrderNum = in.readString();
        this.thirdOrderNum = in.readString();
        this.payWay = in.readString();
        this.createTime = in.readString();
        this.finishTime = in.readString();
        this.orderStatus = in.readString();
        this.wxPay = in.readString();
        this.alipay = in.readString();
    }

    /**
     * Android looks this field up by the name CREATOR when unparcelling, so it must stay public
     * static final under this name.
     */
    public static final Parcelable.Creator<OrderInfoDataBean> CREATOR = new Parcelable.Creator<OrderInfoDataBean>() {
        @Override
        public OrderInfoDataBean createFromParcel(Parcel source) {
            return new OrderInfoDataBean(source);
        }

        @Override
        public OrderInfoDataBean[] newArray(int size) {
            return new OrderInfoDataBean[size];
        }
    };
}
