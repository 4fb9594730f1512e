package com.galvovex.mobile.common;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 字符串工具：空白判断、服务端返回文本的整理、昵称解码、金额格式
 */
public class StringUtils {

    private static final Pattern UNICODE = Pattern.compile("\\\\u([0-9a-fA-F]{4})");

    /** null, "" and whitespace-only strings are blank. */
    public static boolean isBlank(String s) {
        return s == null || s.trim().length() == 0;
    }

    /** Only null and "" are empty; whitespace counts as content. */
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /** The trimmed text, "" for null. */
    public static String StringToString(String s) {
        return s == null ? "" : s.trim();
    }

    /**
     * Turns a server body into plain JSON text: trims it, drops a byte-order mark, and unwraps a
     * body that was sent as one quoted JSON string ("{\"a\":1}" becomes {"a":1}).
     */
    public static String formatJson(String s) {
        if (s == null) return null;
        String t = (s.startsWith("\uFEFF") ? s.substring(1) : s).trim();
        if (t.length() >= 2 && t.startsWith("\"") && t.endsWith("\"")) {
            t = t.substring(1, t.length() - 1).replace("\\\"", "\"").replace("\\\\", "\\");
        }
        return t;
    }

    /** Replaces \\uXXXX escapes (as in stored nicknames) with their characters. */
    public static String decode(String s) {
        if (s == null) return null;
        Matcher m = UNICODE.matcher(s);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            m.appendReplacement(sb, Matcher.quoteReplacement(String.valueOf((char) Integer.parseInt(m.group(1), 16))));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    /** HTML content as plain text: tags dropped, common entities replaced. */
    public static String stripTags(String html) {
        if (html == null) return "";
        return html.replaceAll("(?is)<(script|style)[^>]*>.*?</\\1>", "").replaceAll("<[^>]+>", "")
                .replace("&nbsp;", " ").replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&").trim();
    }

    /** A plain decimal number such as "12" or "-3.50". */
    public static boolean isNumeric(String s) {
        return s != null && s.matches("-?\\d+(\\.\\d+)?");
    }

    /** The number in s, 0 when s is no number. */
    public static double toDouble(String s) {
        return isNumeric(s) ? Double.parseDouble(s) : 0;
    }

    /** An amount with two decimals: 12.5 gives "12.50". */
    public static String formatMoney(double money) {
        return String.format(Locale.US, "%.2f", money);
    }

    public static String formatMoney(String money) {
        return formatMoney(toDouble(money));
    }
}
