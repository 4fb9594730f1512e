/*
 * Groups a member's bindings per third-party provider, with field names matching the JSON keys and
 * Account's PROVIDER_ constants; the WeChat and QQ entries each hold the platform user id and
 * nickname.
 */
package com.galvovex.xintianshui.memberCenter.beans;

import cn.sharesdk.sina.weibo.SinaWeibo;

public class ThirdAccounts {
    /**
     * 腾讯微信账户
     */
    public WechatAccount tencent_wechat;

    /**
     * 腾讯QQ账户
     */
    public QQAccount tencent_QQ;

    /**
     * 新浪微博账户
     */
    public SinaWeibo sina_weibo;

    // 微信账户信息
    public class WechatAccount {
        // 用户在平台的标识
        public String oid;
        // 平台账户的昵称
        public String nickname;
    }

    // QQ账户信息
    public class QQAccount {
        // 用户在平台的标识
        public String oid;
        // 平台账户的昵称
        public String nickname;
    }

    // 微博账户信息
    public class SinaWeiboAccount {
        // 用户在平台的标识
        public String oid;
        // 平台账户的昵称
        public String nickname;
    }
}
