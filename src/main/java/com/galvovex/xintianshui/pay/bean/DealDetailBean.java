/*
 * Holds the details of one deal as seven plain fields: two amounts kept as text, a verify flag, a
 * registration code, a verify URL and two order numbers. They are filled either by the
 * all-arguments constructor or by the empty constructor followed by setters.
 */
package com.galvovex.xintianshui.pay.bean;

public class DealDetailBean {

    /**
     * Kept as a String and never parsed here, so any number formatting is passed through
     * unchanged.
     */
    private String cost;
    private String deposit;
    /**
     * Stays false unless it is set, both for the empty constructor and when nothing calls
     * setNeedVerify.
     */
    private boolean needVerify;
    private String registCode;
    private String verifyUrl;
    private String serialOrderNum;
    private String thirdOrderNum;

    public String getCost() {
        return cost;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public String getDeposit() {
        return deposit;
    }

    public void setDeposit(String deposit) {
        this.deposit = deposit;
    }

    public boolean isNeedVerify() {
        return needVerify;
    }

    public void setNeedVerify(boolean needVerify) {
        this.needVerify = needVerify;
    }

    public String getRegistCode() {
        return registCode;
    }

    public void setRegistCode(String registCode) {
        this.registCode = registCode;
    }

    public String getVerifyUrl() {
        return verifyUrl;
    }

    public void setVerifyUrl(String verifyUrl) {
        this.verifyUrl = verifyUrl;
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

    @Override
    public String toString() {
        // String fields are printed inside single quotes, so a null field shows as 'null' and can
        // be told apart from an empty one.
        return "DealDetailBean{" +
                "cost='" + cost + '\'' +
                ", deposit='" + deposit + '\'' +
                ", needVerify=" + needVerify +
                ", registCode='" + registCode + '\'' +
                ", verifyUrl='" + verifyUrl + '\'' +
                ", serialOrderNum='" + serialOrderNum + '\'' +
                ", thirdOrderNum='" + thirdOrderNum + '\'' +
                '}';
    }

    /**
     * Six of the seven parameters are Strings, so swapping two of them at a call site compiles
     * silently and puts values in the wrong fields.
     */
    public DealDetailBean(String cost, String deposit, boolean needVerify, String registCode, String verifyUrl, String serialOrderNum, String thirdOrderNum) {
        this.cost = cost;
        this.deposit = deposit;
        this.needVerify = needVerify;
        this.registCode = registCode;
        this.verifyUrl = verifyUrl;
        this.serialOrderNum = serialOrderNum;
        this.thirdOrderNum = thirdOrderNum;
    }

    /**
     * Leaves every String null and needVerify false until the setters are called.
     */
    public DealDetailBean() {
    }
}
