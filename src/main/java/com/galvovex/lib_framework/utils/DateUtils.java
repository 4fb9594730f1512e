package com.galvovex.lib_framework.utils;

import android.annotation.SuppressLint;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {

    /**
     * Create a SimpleDateFormat for the given pattern.
     *
     * @param dateFormat The date format.
     * @return the date formatter.
     */
    @SuppressLint("SimpleDateFormat")
    private static SimpleDateFormat createFormat(String dateFormat) throws RuntimeException {
        // A new instance on every call, because SimpleDateFormat holds mutable state; it uses the
        // default locale and time zone.
        return new SimpleDateFormat(dateFormat);
    }

    /**
     * Return the formatted time string in the given format.
     * Values of at most 10 digits are taken as seconds.
     *
     * @param timeInMillis The time inMillis.
     * @param dateFormat   The date format.
     * @return the formatted time string in the given format.
     */
    @SuppressLint("SimpleDateFormat")
    public static String formatTime(long timeInMillis, String dateFormat) {
        SimpleDateFormat simpleDateFormat = createFormat(dateFormat);

        String timeInMillisStr = String.valueOf(timeInMillis);
        int length = timeInMillisStr.length();
        // Heuristic: 1700000000 (10 digits) becomes 1700000000000 ms. Millisecond inputs therefore
        // need at least 11 digits to be taken as-is.
        if (length <= 10)
            timeInMillis = timeInMillis * 1000;

        return simpleDateFormat.format(new Date(timeInMillis));
    }

    /**
     * 计算两个日期之间的天数
     * 
     * @param smdate 起始日期
     * @param bdate  结束日期
     * @return 相差天数
     */
    public static long daysBetween(String smdate, String bdate) throws Exception {
        // Only the yyyy-MM-dd part is read, and the result is absolute, so argument order doesn't
        // matter. For example, 2024-01-01 and 2024-01-03 give 172800000 / 86400000 = 2, using
        // truncating division. An unparseable date returns 0 instead of throwing.
        DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        long between_days = 0;

        try {
            Date sd = sdf.parse(smdate);
            Date bd = sdf.parse(bdate);
            long time1 = sd.getTime();
            long time2 = bd.getTime();
            long between = time1 < time2 ? time2 - time1 : time1 - time2;
            between_days = between / (1000 * 3600 * 24);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return between_days;           
    }

    /**
     * Return the relative time string.
     *
     * @param timeInMillis the time in millis
     * @return relative time string
     */
    public static String formatRelative(long timeInMillis) {
        String relTime = "";
        long currTime = System.currentTimeMillis();
        try {
            // Compares calendar days in the default zone. A later time on the same day gives a
            // negative diff and falls into "一分钟前".
            int daysBetween = (int) daysBetween(formatTime(timeInMillis, "yyyy-MM-dd"),
                                                formatTime(currTime, "yyyy-MM-dd"));
            // Today
            if (daysBetween == 0) {
                long diff = currTime - timeInMillis;
                // 60 s or less shows "一分钟前". 90 s shows "1分钟前" because the division truncates.
                if (diff < 1000 * 60 || diff == 1000 * 60) {
                    relTime = "一分钟前";
                } else if (diff < 1000 * 60 * 60) {
                    relTime = diff / (1000 * 60) + "分钟前";
                } else {
                    relTime = diff / (1000 * 60 * 60) + "小时前";
                }
            } else if (daysBetween < 365) {
                relTime = formatTime(timeInMillis, "MM-dd HH:mm");
            } else {
                relTime = formatTime(timeInMillis, "yy-MM-dd HH:mm");
            }
        } catch (Exception e) {
            return relTime;
        }
        return relTime;
    }


    /**
     * 字符串转毫秒
     *  2016-07-13T07:48:32Z
     * @param formatter 格式：yyyy-MM-dd HH:mm:ss.SSS
     * @param s e.g. 2014-11-11 11:58:22
     * @return milliseconds, or the current time if parsing fails
     */
    public static long parseToMillis(String formatter, String s) {
        // "2016-07-13T07:48:32Z" becomes "2016-07-13 07:48:32 ". The Z is dropped, so the time is
        // read in the default zone, not UTC.
        if (s.contains("Z")) s = s.replace("Z"," ");
        if (s.contains("T")) s = s.replace("T"," ");
        
        // A string accepted by StringUtils2.isNumeric is returned as a long with no unit
        // conversion.
        if (StringUtils2.isNumeric(s)) return Long.parseLong(s);

        boolean defaultFormat = formatter == null;
        if (formatter == null)
            formatter = "yyyy-MM-dd HH:mm:ss.SSS";
        SimpleDateFormat format = new SimpleDateFormat(formatter);
        Date date = null;
        try {
            date = format.parse(s);
        } catch (ParseException e) {
            if (defaultFormat) {
                try {
                    date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(s);
                } catch (ParseException e2) {
                    e2.printStackTrace();
                }
            } else {
                e.printStackTrace();
            }
        }
        // A parse failure returns the current time, which cannot be told apart from a successful
        // parse of now.
        return date == null ? System.currentTimeMillis() : date.getTime();
    }

    /**
     * 统计时间点到当前时间的间隔时间
     *
     * @param dateInMillis 时间点
     * @return -1 UnMillisOK; n minutes(from) dateInMillis to current.
     */
    public static int minutesSince(long dateInMillis) {
        long cur = System.currentTimeMillis();

        // Truncates, so 150000 ms ago gives 2. A time equal to now or in the future gives -1.
        long diff = cur - dateInMillis;
        if (diff > 0) {
            return (int) (diff / 1000 / 60);
        } else {
            return -1;
        }
    }

}
