package com.galvovex.xintianshui.newsdetail.bean;

/**
 * The counts reply of a live broadcast, parsed with Gson and posted in EventMessage.CountsMessage.
 * No count is read from it yet.
 */
public class CountsBean {
}
