/*
 * Wraps one order from the reply's data field; getData returns null if it was never set.
 */
package com.galvovex.xintianshui.memberCenter.beans;

/**
 * One order's detail: {data:order}.
 */
public class OrderInfoBean {
    private OrderInfoDataBean data;

    public OrderInfoDataBean getData() {
        return data;
    }
}
