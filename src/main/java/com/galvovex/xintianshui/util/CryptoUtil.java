package com.galvovex.xintianshui.util;

import java.security.MessageDigest;

/**
 * 摘要：验证码与签名用MD5，登录密码以其MD5发送，不传明文
 */
public class CryptoUtil {

    /** Lower-case hex MD5 of the UTF-8 text. */
    public static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The password as it is sent to the member API. */
    public static String encrypt(String password) {
        return md5(password);
    }
}
