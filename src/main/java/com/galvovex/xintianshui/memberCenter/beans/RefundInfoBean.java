package com.galvovex.xintianshui.memberCenter.beans;

/**
 * The reply to a refund request: {code}.
 */
public class RefundInfoBean {
    private int code;

    public int getCode() {
        return code;
    }
}
