package com.galvovex.lib_framework.utils;

/**
 * String checks and formats shared by the screens.
 */
public class StringUtils2 {

    /** Null, empty, or the text "null" in any case. */
    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0 || "null".equalsIgnoreCase(text);
    }

    /** Empty (as isEmpty) or only whitespace. */
    public static boolean isBlank(String text) {
        return isEmpty(text) || text.trim().length() == 0;
    }

    /** Only ASCII digits, at least one. */
    public static boolean isNumeric(String text) {
        return text != null && text.matches("[0-9]+");
    }

    /** A server time such as "2014-11-11T11:58:22Z" or "2014-11-11 11:58:22.0" shown to the minute: "2014-11-11 11:58". */
    public static String formatTime(String time) {
        if (isBlank(time)) {
            return "";
        }
        String text = time.replace('T', ' ').replace("Z", "").trim();
        return text.length() > 16 ? text.substring(0, 16) : text;
    }
}
