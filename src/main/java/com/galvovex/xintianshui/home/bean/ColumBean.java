package com.galvovex.xintianshui.home.bean;

/**
 * EventBus event posted when a self-media subscription changes, so the column list reloads.
 */
public class ColumBean {
}
