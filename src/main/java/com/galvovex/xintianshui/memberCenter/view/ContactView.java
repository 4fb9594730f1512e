package com.galvovex.xintianshui.memberCenter.view;

/**
 * Phone and email are shown separately, and each may arrive on its own.
 */
public interface ContactView {

    /**
     * 显示电话号码
     *
     * @param phone 电话号码
     */
    void showPhone(String phone);

    /**
     * 显示邮箱地址
     *
     * @param email 邮箱地址
     */
    void showEmail(String email);
}
