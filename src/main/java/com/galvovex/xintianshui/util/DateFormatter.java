package com.galvovex.xintianshui.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时长与直播时间的显示格式
 */
public class DateFormatter {

    /** A duration in seconds as "mm:ss", or "h:mm:ss" from one hour on: 75 gives "01:15". */
    public static String formatDuration(long seconds) {
        long h = seconds / 3600, m = seconds % 3600 / 60, s = seconds % 60;
        return h > 0 ? String.format(Locale.US, "%d:%02d:%02d", h, m, s) : String.format(Locale.US, "%02d:%02d", m, s);
    }

    /** A "yyyy-MM-dd HH:mm:ss" time as "MM月dd日 HH:mm"; the text itself when it does not parse. */
    public static String formatDate(String time) {
        long millis = DateUtil.parseTimeMillis(time);
        return millis < 0 ? time : new SimpleDateFormat("MM月dd日 HH:mm", Locale.CHINA).format(new Date(millis));
    }
}
