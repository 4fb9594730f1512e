/*
 * Holds a result of five values, a success flag, a message, a registration code, a
 * needs-verification flag and a verify URL, and lets it pass between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor must handle the fields in the same order
 * with the same types, or each value lands in the wrong field.
 */
package com.galvovex.xintianshui.campaign.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SignInfoResultBean implements Parcelable {

    private boolean success;
    private String message;
    private String registCode;
    private boolean needVerify;
    private String verifyUrl;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getRegistCode() {
        return registCode;
    }

    public void setRegistCode(String registCode) {
        this.registCode = registCode;
    }

    public boolean isNeedVerify() {
        return needVerify;
    }

    public void setNeedVerify(boolean needVerify) {
        this.needVerify = needVerify;
    }

    public String getVerifyUrl() {
        return verifyUrl;
    }

    public void setVerifyUrl(String verifyUrl) {
        this.verifyUrl = verifyUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each boolean goes out as one byte, 1 or 0; the constructor reads any non-zero byte back
        // as true.
        dest.writeByte(this.success ? (byte) 1 : (byte) 0);
        dest.writeString(this.message);
        dest.writeString(this.registCode);
        dest.writeByte(this.needVerify ? (byte) 1 : (byte) 0);
        dest.writeString(this.verifyUrl);
    }

    public SignInfoResultBean() {
    }

    protected SignInfoResultBean(Parcel in) {
        this.success = in.readByte() != 0;
        this.message = in.readString();
        this.registCode = in.readString();
        this.needVerify = in.readByte() != 0;
        this.verifyUrl = in.readString();
    }

    /**
     * Android finds this public static CREATOR by name to rebuild instances through the protected
     * constructor and to allocate typed arrays.
     */
    public static final Parcelable.Creator<SignInfoResultBean> CREATOR = new Parcelable.Creator<SignInfoResultBean>() {
        @Override
        public SignInfoResultBean createFromParcel(Parcel source) {
            return new SignInfoResultBean(source);
        }

        @Override
        public SignInfoResultBean[] newArray(int size) {
            return new SignInfoResultBean[size];
        }
    };
}
