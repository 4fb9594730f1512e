/*
 * Holds the member's order list from the reply's data array; getData returns null if it was never
 * set.
 */
package com.galvovex.xintianshui.memberCenter.beans;

import java.util.List;

/**
 * The member's orders: {data:[order]}.
 */
public class MyOrderListBean {
    private List<OrderInfoDataBean> data;

    public List<OrderInfoDataBean> getData() {
        return data;
    }
}
